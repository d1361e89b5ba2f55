/*
 * Binds the self-exam course detail screen to its activity. The constructor looks up a tab layout,
 * pager, cart image, title, price, discount and progress views, toolbar and app bar, storing each
 * on the activity after a type check. It attaches debounced listeners to eight controls, all
 * forwarding to the activity's onClick. Three of those controls have no activity field and are
 * reachable only through this binder. unbind must run once: it nulls all twenty-one activity
 * fields, detaches the eight listeners and drops the target.
 */
package app.miteren.cn.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.miteren.cn.view.CartImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class SelfExamCourseDetailActivityBinder<T extends SelfExamCourseDetailActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared last in unbind; a null value means the bindings are gone.
   */
  protected T target;

  /**
   * The eight View fields below match the eight listeners set in the constructor and exist so
   * unbind can remove them.
   */
  private View freeStudyView;

  private View continueOrStartView;

  private View continueView;

  private View readEstimateView;

  private View backView;

  private View cartView;

  private View kefuView;

  private View sharedDetailView;

  public SelfExamCourseDetailActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // This field is bound as a TabLayout; findRequiredViewAsType throws IllegalStateException if
    // the view with this id is of another type.
    target.pagerSlidingTabStrip = finder.findRequiredViewAsType(source, R.id.self_exam_pager_tabstrip, "field 'pagerSlidingTabStrip'", TabLayout.class);
    target.self_exam_pager_viewpager = finder.findRequiredViewAsType(source, R.id.self_exam_pager_viewpager, "field 'self_exam_pager_viewpager'", ViewPager.class);
    // The type check accepts a CartImageView or a subclass of it.
    target.self_exam_imageview_intro = finder.findRequiredViewAsType(source, R.id.self_exam_imageview_intro, "field 'self_exam_imageview_intro'", CartImageView.class);
    target.self_exam_title = finder.findRequiredViewAsType(source, R.id.self_exam_title, "field 'self_exam_title'", TextView.class);
    // Current price, previous price and discount are three separate TextViews. Any missing id
    // aborts binding with an exception before later views are looked up.
    target.self_exam_current_price = finder.findRequiredViewAsType(source, R.id.self_exam_current_price, "field 'self_exam_current_price'", TextView.class);
    target.self_exam_pre_price = finder.findRequiredViewAsType(source, R.id.self_exam_pre_price, "field 'self_exam_pre_price'", TextView.class);
    target.self_exam_discount = finder.findRequiredViewAsType(source, R.id.self_exam_discount, "field 'self_exam_discount'", TextView.class);
    target.self_exam_progress_text = finder.findRequiredViewAsType(source, R.id.self_exam_progress_text, "field 'self_exam_progress_text'", TextView.class);
    // Typed as ProgressBar, so the layout must use that class or a subclass for this id.
    target.self_exam_progress_pb = finder.findRequiredViewAsType(source, R.id.self_exam_progress_pb, "field 'self_exam_progress_pb'", ProgressBar.class);
    target.self_exam_pbuy = finder.findRequiredViewAsType(source, R.id.self_exam_pbuy, "field 'self_exam_pbuy'", TextView.class);
    // Free-study is both an activity field and a click source; the single looked-up View is cast
    // for the field and kept in freeStudyView.
    view = finder.findRequiredView(source, R.id.self_exam_freestudy, "field 'self_exam_freestudy' and method 'onClick'");
    target.self_exam_freestudy = finder.castView(view, R.id.self_exam_freestudy, "field 'self_exam_freestudy'", TextView.class);
    freeStudyView = view;
    // DebouncingOnClickListener lets only the first of several rapid clicks through until the main
    // thread runs its re-enable post. That gate is shared by every such listener, including ones
    // on other screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        // Every listener here calls the same onClick, so the activity tells free study, continue,
        // estimate, back, cart, service and share apart by the view it receives.
        target.onClick(v);
      }
    });
    target.self_exam_studytotal = finder.findRequiredViewAsType(source, R.id.self_exam_studytotal, "field 'self_exam_studytotal'", TextView.class);
    // continueorstart and continue_tv are distinct ids with distinct fields and listeners, yet
    // both forward to the same handler.
    view = finder.findRequiredView(source, R.id.self_exam_continueorstart, "field 'self_exam_continueorstart' and method 'onClick'");
    target.self_exam_continueorstart = finder.castView(view, R.id.self_exam_continueorstart, "field 'self_exam_continueorstart'", TextView.class);
    continueOrStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.self_exam_continue_tv, "field 'self_exam_continue_tv' and method 'onClick'");
    target.self_exam_continue_tv = finder.castView(view, R.id.self_exam_continue_tv, "field 'self_exam_continue_tv'", TextView.class);
    continueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.self_exam_read_eatimate, "field 'self_exam_read_eatimate' and method 'onClick'");
    target.self_exam_read_eatimate = finder.castView(view, R.id.self_exam_read_eatimate, "field 'self_exam_read_eatimate'", TextView.class);
    readEstimateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    // App bar, toolbar and the title-area views are stored without listeners, so unbind only nulls
    // them.
    target.self_exam_appbar = finder.findRequiredViewAsType(source, R.id.self_exam_appbar, "field 'self_exam_appbar'", AppBarLayout.class);
    target.self_course_toolbar = finder.findRequiredViewAsType(source, R.id.self_course_toolbar, "field 'self_course_toolbar'", Toolbar.class);
    target.self_course_title = finder.findRequiredViewAsType(source, R.id.self_course_title, "field 'self_course_title'", TextView.class);
    target.tv_title_right_top = finder.findRequiredViewAsType(source, R.id.tv_title_right_top, "field 'tv_title_right_top'", TextView.class);
    target.imageView_title_right = finder.findRequiredViewAsType(source, R.id.imageView_title_right, "field 'imageView_title_right'", ImageView.class);
    // The back icon is cast to ImageView for its field and also gets a listener, so it appears in
    // both cleanup lists of unbind.
    view = finder.findRequiredView(source, R.id.self_course_backview, "field 'self_course_backview' and method 'onClick'");
    target.self_course_backview = finder.castView(view, R.id.self_course_backview, "field 'self_course_backview'", ImageView.class);
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    // Cart, service and share are click-only: they get no activity field, and the binder fields
    // are the only references kept to them.
    view = finder.findRequiredView(source, R.id.self_course_cart, "method 'onClick'");
    cartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.self_exam_kefu_tv, "method 'onClick'");
    kefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.selfexam_shareddetail, "method 'onClick'");
    sharedDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call instead of hitting the nulled view fields further down.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared, so the activity holds no view references
    // after unbinding.
    target.pagerSlidingTabStrip = null;
    target.self_exam_pager_viewpager = null;
    target.self_exam_imageview_intro = null;
    target.self_exam_title = null;
    target.self_exam_current_price = null;
    target.self_exam_pre_price = null;
    target.self_exam_discount = null;
    target.self_exam_progress_text = null;
    target.self_exam_progress_pb = null;
    target.self_exam_pbuy = null;
    target.self_exam_freestudy = null;
    target.self_exam_studytotal = null;
    target.self_exam_continueorstart = null;
    target.self_exam_continue_tv = null;
    target.self_exam_read_eatimate = null;
    target.self_exam_appbar = null;
    target.self_course_toolbar = null;
    target.self_course_title = null;
    target.tv_title_right_top = null;
    target.imageView_title_right = null;
    target.self_course_backview = null;

    // Listeners are removed before the binder drops each view. The anonymous listeners capture the
    // target, so leaving them attached would keep it reachable from the views.
    freeStudyView.setOnClickListener(null);
    freeStudyView = null;
    continueOrStartView.setOnClickListener(null);
    continueOrStartView = null;
    continueView.setOnClickListener(null);
    continueView = null;
    readEstimateView.setOnClickListener(null);
    readEstimateView = null;
    backView.setOnClickListener(null);
    backView = null;
    cartView.setOnClickListener(null);
    cartView = null;
    kefuView.setOnClickListener(null);
    kefuView = null;
    sharedDetailView.setOnClickListener(null);
    sharedDetailView = null;

    // Cleared last so the null check above reports any later unbind call.
    this.target = null;
  }
}
