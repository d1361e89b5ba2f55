/*
 * Binds and releases the two views a ZhongchouDindanRcyFragment uses. The constructor looks up the
 * TabLayout and the ViewPager by id in source and fails if either is absent or of the wrong type.
 * unbind clears both fields and drops the target.
 */
package app.miteren.cn.page_module.myself.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class ZhongchouDindanRcyFragmentBinder<T extends ZhongchouDindanRcyFragment> implements Unbinder {
    protected T target;

    public ZhongchouDindanRcyFragmentBinder(T target, Finder finder, Object source) {
        this.target = target;

        target.zhongdinTablayout = finder.findRequiredViewAsType(source, R.id.zhongdin_tablayout, "field 'zhongdinTablayout'", TabLayout.class);
        target.zhongdinViewpager = finder.findRequiredViewAsType(source, R.id.zhongdin_viewpager, "field 'zhongdinViewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, because the first call nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.zhongdinTablayout = null;
        target.zhongdinViewpager = null;

        this.target = null;
    }
}
