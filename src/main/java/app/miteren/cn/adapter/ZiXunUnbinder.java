/*
 * Binds the single xiangqTv text view of a ZiXunAddEventAdapter.ViewHolderZiXun by id and clears
 * it in unbind, under Butter Knife's Unbinder contract.
 */
package app.miteren.cn.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class ZiXunUnbinder<T extends ZiXunAddEventAdapter.ViewHolderZiXun> implements Unbinder {
  protected T target;

  public ZiXunUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.xiangqTv = finder.findRequiredViewAsType(source, R.id.xiangq_tv, "field 'xiangqTv'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because target is set to null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.xiangqTv = null;

    this.target = null;
  }
}
