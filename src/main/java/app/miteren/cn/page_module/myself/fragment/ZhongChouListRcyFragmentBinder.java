/*
 * Binds and releases the two views a ZhongChouListRcyFragment uses. The constructor looks up the
 * empty-state RelativeLayout and the RecyclerView by id in source and fails if either is absent or
 * of the wrong type. unbind clears both fields and drops the target.
 */
package app.miteren.cn.page_module.myself.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class ZhongChouListRcyFragmentBinder<T extends ZhongChouListRcyFragment> implements Unbinder {
    protected T target;

    public ZhongChouListRcyFragmentBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.zikaoallNullShow = finder.findRequiredViewAsType(source, R.id.zikaoall_null_show, "field 'zikaoallNullShow'", RelativeLayout.class);
        target.lvZikaoall = finder.findRequiredViewAsType(source, R.id.lv_zikaoall, "field 'lvZikaoall'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, because the first call nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.zikaoallNullShow = null;
        target.lvZikaoall = null;

        this.target = null;
    }
}
