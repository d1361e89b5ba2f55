/*
 * Binds LatestCollectFragment's recycler view and its no-data text view from source through Butter
 * Knife, and unbind clears both. The fragment's fields are usable only after the constructor has
 * run and until unbind is called.
 */
package app.miteren.cn.page_module.myself.alluserrecord;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class LatestCollectFragmentBinding<T extends LatestCollectFragment> implements Unbinder {
    protected T target;

    public LatestCollectFragmentBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.recyclerView = finder.findRequiredViewAsType(source, R.id.fragment_latest_recycleview, "field 'recyclerView'", RecyclerView.class);
        target.latest_collect_nodata = finder.findRequiredViewAsType(source, R.id.latest_collect_nodata, "field 'latest_collect_nodata'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerView = null;
        target.latest_collect_nodata = null;

        // With target nulled, any later unbind call throws instead of writing to a fragment that
        // has already been released.
        this.target = null;
    }
}
