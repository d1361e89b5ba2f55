/*
 * Connects the header views of an order row to the fields of a MyDindanOrderAdapter.HeadInfo
 * holder, and releases them again through ButterKnife's Unbinder contract.
 */
package app.miteren.cn.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public  class OrderHeadInfoBinding<T extends MyDindanOrderAdapter.HeadInfo> implements Unbinder {
    protected T target;

    /**
     * Each lookup uses the Finder on source and requires the view. A missing id or a view of the
     * wrong type makes ButterKnife throw, with the quoted field name in the message.
     */
    public OrderHeadInfoBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.aoall_zikCreateTime = finder.findRequiredViewAsType(source, R.id.aoall_zikCreateTime, "field 'aoall_zikCreateTime'", TextView.class);
        target.zikaoall_order = finder.findRequiredViewAsType(source, R.id.zikaoall_order, "field 'zikaoall_order'", TextView.class);
        target.zikaoall_jishi = finder.findRequiredViewAsType(source, R.id.zikaoall_jishi, "field 'zikaoall_jishi'", TextView.class);
        target.zikao_title_time = finder.findRequiredViewAsType(source, R.id.zikao_title_time, "field 'zikao_title_time'", RelativeLayout.class);
        target.ll_zikaoall = finder.findRequiredViewAsType(source, R.id.ll_zikaoall, "field 'll_zikaoall'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // A second unbind call finds target null and throws. Otherwise every bound field is
        // cleared before the holder reference is dropped.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.aoall_zikCreateTime = null;
        target.zikaoall_order = null;
        target.zikaoall_jishi = null;
        target.zikao_title_time = null;
        target.ll_zikaoall = null;

        this.target = null;
    }
}
