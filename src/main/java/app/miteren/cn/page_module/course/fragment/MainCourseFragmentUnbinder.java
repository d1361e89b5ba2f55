/*
 * Butter Knife binding for MainCourseFragment: the constructor looks up each of five required
 * views in source by id and assigns it to the matching fragment field. unbind sets those fields
 * and the stored target back to null.
 */
package app.miteren.cn.page_module.course.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.miteren.cn.view.AdLunBoPictureView;
import app.miteren.cn.view.WrapContentHeightViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class MainCourseFragmentUnbinder<T extends MainCourseFragment> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails when a view is missing or has another type, and the field-name
   * string is used in that error message.
   */
  public MainCourseFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.fragment_course_rcv = finder.findRequiredViewAsType(source, R.id.fragment_course_rcv, "field 'fragment_course_rcv'", RecyclerView.class);
    target.adLunBoPictureView = finder.findRequiredViewAsType(source, R.id.fragment_course_picture_view, "field 'adLunBoPictureView'", AdLunBoPictureView.class);
    target.fragment_course_btDots = finder.findRequiredViewAsType(source, R.id.fragment_course_btDots, "field 'fragment_course_btDots'", LinearLayout.class);
    target.fragment_course_btvp = finder.findRequiredViewAsType(source, R.id.fragment_course_btvp, "field 'fragment_course_btvp'", WrapContentHeightViewPager.class);
    target.course_rcv_rootview = finder.findRequiredViewAsType(source, R.id.course_rcv_rootview, "field 'course_rcv_rootview'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a second call throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fragment_course_rcv = null;
    target.adLunBoPictureView = null;
    target.fragment_course_btDots = null;
    target.fragment_course_btvp = null;
    target.course_rcv_rootview = null;

    this.target = null;
  }
}
