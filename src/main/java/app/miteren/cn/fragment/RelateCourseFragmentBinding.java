/*
 * Binds the related-course fragment's views, ButterKnife style. The constructor looks up six
 * required views in source and writes them into the fragment's fields, and unbind sets each of
 * them back to null.
 */
package app.miteren.cn.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class RelateCourseFragmentBinding<T extends RelateCourseFragment> implements Unbinder {
    protected T target;

    public RelateCourseFragmentBinding(T target, Finder finder, Object source) {

        this.target = target;

        // findRequiredViewAsType fails during construction if an id is not found or the view is
        // not of the given class, so the layout and the field types must match.
        target.relateLv = finder.findRequiredViewAsType(source, R.id.relate_lv, "field 'relateLv'", RecyclerView.class);
        target.llZanwu = finder.findRequiredViewAsType(source, R.id.ll_zanwu, "field 'llZanwu'", TextView.class);
        target.relate_account = finder.findRequiredViewAsType(source, R.id.relate_account, "field 'relate_account'", TextView.class);
        target.relate_show_price = finder.findRequiredViewAsType(source, R.id.relate_show_price, "field 'relate_show_price'", TextView.class);
        target.relate_account_rll = finder.findRequiredViewAsType(source, R.id.relate_account_rll, "field 'relate_account_rll'", RelativeLayout.class);
        target.relate_rll_rootview = finder.findRequiredViewAsType(source, R.id.relate_rll_rootview, "field 'relate_rll_rootview'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The target is dropped at the end of unbind, so a second call throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.relateLv = null;
        target.llZanwu = null;
        target.relate_account = null;
        target.relate_show_price = null;
        target.relate_account_rll = null;
        target.relate_rll_rootview = null;

        this.target = null;
    }
}
