/*
 * Connects the footer views of an order row to the fields of a MyDindanOrderAdapter.TailInfo
 * holder through ButterKnife's Finder, and clears them through the Unbinder contract. The
 * constructor fills fifteen text, layout and progress-bar fields in one pass, and unbind empties
 * the same fifteen. Because unbind drops the target, each binding can be released only once.
 */
package app.miteren.cn.adapter;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public  class OrderTailInfoBinding<T extends MyDindanOrderAdapter.TailInfo> implements Unbinder {
    /**
     * The holder whose fields are bound; null after unbind.
     */
    protected T target;

    /**
     * Every view is required. If any id is missing from source, the lookup throws partway through,
     * and the message names the quoted field.
     */
    public OrderTailInfoBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.zikao_allinfor = finder.findRequiredViewAsType(source, R.id.zikao_allinfor, "field 'zikao_allinfor'", TextView.class);
        // The only view cast to ProgressBar; the rest are TextView or LinearLayout. A view of
        // another type fails the type check during lookup.
        target.zhongchou_bar = finder.findRequiredViewAsType(source, R.id.zhongchou_bar, "field 'zhongchou_bar'", ProgressBar.class);
        target.zhongchou_morey = finder.findRequiredViewAsType(source, R.id.zhongchou_morey, "field 'zhongchou_morey'", TextView.class);
        target.zhongchou_pople = finder.findRequiredViewAsType(source, R.id.zhongchou_pople, "field 'zhongchou_pople'", TextView.class);
        target.ll_zhongchou_bar = finder.findRequiredViewAsType(source, R.id.ll_zhongchou_bar, "field 'll_zhongchou_bar'", LinearLayout.class);
        target.zikaoall_gofukuan = finder.findRequiredViewAsType(source, R.id.zikaoall_gofukuan, "field 'zikaoall_gofukuan'", TextView.class);
        target.zikaoall_orderdeldct = finder.findRequiredViewAsType(source, R.id.zikaoall_orderdeldct, "field 'zikaoall_orderdeldct'", TextView.class);
        target.zikaoall_huifu = finder.findRequiredViewAsType(source, R.id.zikaoall_huifu, "field 'zikaoall_huifu'", TextView.class);
        target.zikaoall_lianxi = finder.findRequiredViewAsType(source, R.id.zikaoall_lianxi, "field 'zikaoall_lianxi'", TextView.class);
        target.zikaoall_tuikuan = finder.findRequiredViewAsType(source, R.id.zikaoall_tuikuan, "field 'zikaoall_tuikuan'", TextView.class);
        target.zikaoall_daifu = finder.findRequiredViewAsType(source, R.id.zikaoall_daifu, "field 'zikaoall_daifu'", TextView.class);
        target.zhongchou_bujiao = finder.findRequiredViewAsType(source, R.id.zhongchou_bujiao, "field 'zhongchou_bujiao'", TextView.class);
        target.zhongchou_zhaoren = finder.findRequiredViewAsType(source, R.id.zhongchou_zhaoren, "field 'zhongchou_zhaoren'", TextView.class);
        target.zikao_zongshu = finder.findRequiredViewAsType(source, R.id.zikao_zongshu, "field 'zikao_zongshu'", LinearLayout.class);
        target.ll_zikaoall = finder.findRequiredViewAsType(source, R.id.ll_zikaoall, "field 'll_zikaoall'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Copying target to a local lets the whole method work on one reference; a repeat call
        // throws IllegalStateException.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing each field releases the row's views, so the holder no longer keeps them alive.
        target.zikao_allinfor = null;
        target.zhongchou_bar = null;
        target.zhongchou_morey = null;
        target.zhongchou_pople = null;
        target.ll_zhongchou_bar = null;
        target.zikaoall_gofukuan = null;
        target.zikaoall_orderdeldct = null;
        target.zikaoall_huifu = null;
        target.zikaoall_lianxi = null;
        target.zikaoall_tuikuan = null;
        target.zikaoall_daifu = null;
        target.zhongchou_bujiao = null;
        target.zhongchou_zhaoren = null;
        target.zikao_zongshu = null;
        target.ll_zikaoall = null;

        // Dropping target marks this binding as spent.
        this.target = null;
    }
}
