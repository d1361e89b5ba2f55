/*
 * Binds the guide screen's pager, skip button and indicator container into the activity by id and
 * clears them on unbind. No listeners are attached, so the binding holds nothing but the target.
 */
package app.miteren.cn.activity;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class GuideActivityBinding<T extends GuideActivity> implements Unbinder {
  protected T target;

  public GuideActivityBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.guideViewpager = finder.findRequiredViewAsType(source, R.id.guide_viewpager, "field 'guideViewpager'", ViewPager.class);
    target.ivSkip = finder.findRequiredViewAsType(source, R.id.iv_skip, "field 'ivSkip'", ImageButton.class);
    // The view with id viewGroup lands in the field viewPoints. If that view is missing or is not
    // a ViewGroup, the Finder throws.
    target.viewPoints = finder.findRequiredViewAsType(source, R.id.viewGroup, "field 'viewPoints'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.guideViewpager = null;
    target.ivSkip = null;
    target.viewPoints = null;

    this.target = null;
  }
}
