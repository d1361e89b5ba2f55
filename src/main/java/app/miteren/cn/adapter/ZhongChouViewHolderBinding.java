/*
 * Binds a CircleImageView and two text views of a MyDindanDetailsZhongChouAdapter.ViewHolder from
 * source through ButterKnife, and clears them on unbind.
 */
package app.miteren.cn.adapter;

import android.widget.TextView;

import app.miteren.cn.view.CircleImageView;

import butterknife.Unbinder;

import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public  class ZhongChouViewHolderBinding<T extends MyDindanDetailsZhongChouAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * All three views are required; a missing id or a view of the wrong type makes the lookup
     * throw.
     */
    public ZhongChouViewHolderBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.zhongchouTouxianDefault = finder.findRequiredViewAsType(source, R.id.zhongchou_touxian_default, "field 'zhongchouTouxianDefault'", CircleImageView.class);
        target.zhongchouFenzhong = finder.findRequiredViewAsType(source, R.id.zhongchou_fenzhong, "field 'zhongchouFenzhong'", TextView.class);
        target.zhongchouName = finder.findRequiredViewAsType(source, R.id.zhongchou_name, "field 'zhongchouName'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, since target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.zhongchouTouxianDefault = null;
        target.zhongchouFenzhong = null;
        target.zhongchouName = null;

        this.target = null;
    }
}
