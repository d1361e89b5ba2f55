/*
 * Binds the five views of a test package row into its target holder in ButterKnife's style. The
 * constructor fills the target's fields with required views found by id, and unbind nulls those
 * fields and forgets the target.
 */
package app.miteren.cn.adapter;

import android.widget.TextView;

import app.miteren.cn.view.CourseCircleProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class ExeciseTestUnbinder<T extends DaTiExeciseTuijianShopAdpter.ExeciseTest> implements Unbinder {
  protected T target;

  public ExeciseTestUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not of the requested class; for
    // example, shop_package_pb must be a CourseCircleProgressBar.
    target.shopPackagePb = finder.findRequiredViewAsType(source, R.id.shop_package_pb, "field 'shopPackagePb'", CourseCircleProgressBar.class);
    target.shopPackageTitle = finder.findRequiredViewAsType(source, R.id.shop_package_title, "field 'shopPackageTitle'", TextView.class);
    target.shopPackageIntro = finder.findRequiredViewAsType(source, R.id.shop_package_intro, "field 'shopPackageIntro'", TextView.class);
    target.shopPricerange = finder.findRequiredViewAsType(source, R.id.shop_pricerange, "field 'shopPricerange'", TextView.class);
    target.shopAddweixin = finder.findRequiredViewAsType(source, R.id.shop_addweixin, "field 'shopAddweixin'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shopPackagePb = null;
    target.shopPackageTitle = null;
    target.shopPackageIntro = null;
    target.shopPricerange = null;
    target.shopAddweixin = null;

    this.target = null;
  }
}
