/*
 * Binds two required TextViews of a ZLiveWeekAdapter.ZLiveViewHolder when constructed, and clears
 * them in unbind. Because unbind nulls target, a second call throws IllegalStateException.
 */
package app.miteren.cn.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

/**
 * 直播周视图ViewHolder的控件绑定
 */
public class ZLiveViewHolderUnbinder<T extends ZLiveWeekAdapter.ZLiveViewHolder> implements Unbinder {
	protected T target;

	public ZLiveViewHolderUnbinder(T target, Finder finder, Object source) {
		this.target = target;
		target.weerEe = finder.findRequiredViewAsType(source, R.id.weer_ee, "field 'weerEe'", TextView.class);
		target.weerDd = finder.findRequiredViewAsType(source, R.id.weer_dd, "field 'weerDd'", TextView.class);
	}

	@Override
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target.weerEe = null;
		target.weerDd = null;
		this.target = null;
	}
}
