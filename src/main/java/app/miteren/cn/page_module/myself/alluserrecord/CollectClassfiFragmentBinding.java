/*
 * Butter Knife view binding for CollectClassfiFragment: the constructor finds an expandable list
 * view and a no-data text view in source and stores them in the fragment's fields, and unbind sets
 * both fields back to null.
 */
package app.miteren.cn.page_module.myself.alluserrecord;

import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class CollectClassfiFragmentBinding<T extends CollectClassfiFragment> implements Unbinder {
    protected T target;

    public CollectClassfiFragmentBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.expandableListView = finder.findRequiredViewAsType(source, R.id.classfi_collect_expandablelistview, "field 'expandableListView'", ExpandableListView.class);
        target.classfi_collect_nodata = finder.findRequiredViewAsType(source, R.id.classfi_collect_nodata, "field 'classfi_collect_nodata'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call throws here, because the first one sets target to null, so each
        // binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.expandableListView = null;
        target.classfi_collect_nodata = null;

        this.target = null;
    }
}
