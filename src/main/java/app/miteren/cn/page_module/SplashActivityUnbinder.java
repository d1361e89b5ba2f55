/*
 * Binds SplashActivity's welcome image for ButterKnife and clears it on unbind; a second unbind
 * throws because target is then null.
 */
package app.miteren.cn.page_module;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class SplashActivityUnbinder<T extends SplashActivity> implements Unbinder {
  protected T target;

  public SplashActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Throws if the layout has no splash_imageview.
    target.splash_imageview = finder.findRequiredViewAsType(source, R.id.splash_imageview, "field 'splash_imageview'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.splash_imageview = null;

    this.target = null;
  }
}
