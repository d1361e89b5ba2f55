/*
 * Binds a study fragment's layout views to fields on that fragment, and routes clicks from eleven
 * of those views to the fragment's single onClick method. The constructor looks up each view by
 * resource id under the given source, then stores it on the target, wires a listener, or both.
 * Views that get a listener are also kept in this class's own fields. unbind reverses all of it:
 * it nulls every target field, detaches each listener and finally drops the target. It may run
 * only once per binding.
 */
package app.miteren.cn.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.view.MainStudyModuleView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

/**
 * The type parameter lets a subclass of StudyZhunFragment be bound without casts, as long as it
 * keeps the same fields and onClick method.
 */
public class StudyZhunFragmentBinding<T extends StudyZhunFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind completes; unbind treats null as the sign that the
   * bindings were already cleared.
   */
  protected T target;

  /**
   * These eleven fields keep a handle on every view given a click listener, including the six
   * whose views are never stored on the target, so unbind can still reach them to detach the
   * listener.
   */
  private View viewStudyAdCanel;

  private View viewStudyFragmentAdimage;

  private View viewStudyFragmentAdimageNew;

  private View viewImageViewTitleRight;

  private View viewMainLastContinueClick;

  private View viewTextviewTitleBar;

  private View viewStudyAdCanelNew;

  private View viewImageviewTitleBack;

  private View viewStudyUpgradeConfirm;

  private View viewStudyUpgradeConfirmNew;

  private View viewMainDismissLastButton;


  /**
   * Lookups run in a fixed order against source. A missing id or a view of the wrong type makes
   * the finder throw at that lookup, leaving the target fields assigned before it already set and
   * the later ones untouched.
   */
  public StudyZhunFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // A scratch variable reused for each view that needs both a field and a listener, or only a
    // listener.
    View view;
    target.moduleView = finder.findRequiredViewAsType(source, R.id.fragment_study_module_view, "field 'moduleView'", MainStudyModuleView.class);
    // The resource id here does not match the field name, so renaming either side means checking
    // both.
    target.fragment_study_newrcv = finder.findRequiredViewAsType(source, R.id.fragment_studyzhun_newrcv, "field 'fragment_study_newrcv'", RecyclerView.class);
    target.fragment_study_rootviewll = finder.findRequiredViewAsType(source, R.id.fragment_study_rootviewll, "field 'fragment_study_rootviewll'", LinearLayout.class);
    target.fragment_study_showzhangjie = finder.findRequiredViewAsType(source, R.id.fragment_study_showzhangjie, "field 'fragment_study_showzhangjie'", CoordinatorLayout.class);
    // Stored as a plain View with no cast, so any widget type with this id binds without error.
    target.main_title = finder.findRequiredView(source, R.id.main_title, "field 'main_title'");
    // Find and cast are split here because the same view is needed twice, as a typed field and as
    // the listener's host. The description names both uses so a lookup error points to both.
    view = finder.findRequiredView(source, R.id.study_ad_canel, "field 'study_ad_canel' and method 'onClick'");
    target.study_ad_canel = finder.castView(view, R.id.study_ad_canel, "field 'study_ad_canel'", ImageView.class);
    viewStudyAdCanel = view;
    // The anonymous listener captures the final target parameter. The debouncing base class calls
    // doClick in place of onClick, so rapid repeat taps do not reach the fragment as separate
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // Every listener in this constructor forwards to this same target.onClick, so that method
        // has to tell the eleven views apart by the view it receives, typically by its id.
        target.onClick(view);
      }
    });
    target.study_ad_rll = finder.findRequiredViewAsType(source, R.id.study_ad_rll, "field 'study_ad_rll'", RelativeLayout.class);
    target.study_ad_rll_new = finder.findRequiredViewAsType(source, R.id.study_ad_rll_new, "field 'study_ad_rll_new'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.study_fragment_adimage, "field 'study_fragment_adimage' and method 'onClick'");
    target.study_fragment_adimage = finder.castView(view, R.id.study_fragment_adimage, "field 'study_fragment_adimage'", ImageView.class);
    viewStudyFragmentAdimage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.study_fragment_adimage_new, "field 'study_fragment_adimage_new' and method 'onClick'");
    target.study_fragment_adimage_new = finder.castView(view, R.id.study_fragment_adimage_new, "field 'study_fragment_adimage_new'", ImageView.class);
    viewStudyFragmentAdimageNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // Unlike the neighbouring ImageView fields, this one is not passed through castView; the field
    // receives the raw View.
    view = finder.findRequiredView(source, R.id.imageView_title_right, "field 'imageView_title_right' and method 'onClick'");
    target.imageView_title_right = view;
    viewImageViewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.study_upgrade_ll = finder.findRequiredViewAsType(source, R.id.study_upgrade_ll, "field 'study_upgrade_ll'", LinearLayout.class);
    target.study_upgrad_title = finder.findRequiredViewAsType(source, R.id.study_upgrad_title, "field 'study_upgrad_title'", TextView.class);
    target.study_upgrade_progress = finder.findRequiredViewAsType(source, R.id.study_upgrade_progress, "field 'study_upgrade_progress'", ProgressBar.class);
    target.study_upgrade_ll_new = finder.findRequiredViewAsType(source, R.id.study_upgrade_ll_new, "field 'study_upgrade_ll_new'", LinearLayout.class);
    target.study_upgrad_title_new = finder.findRequiredViewAsType(source, R.id.study_upgrad_title_new, "field 'study_upgrad_title_new'", TextView.class);
    target.study_upgrade_progress_new = finder.findRequiredViewAsType(source, R.id.study_upgrade_progress_new, "field 'study_upgrade_progress_new'", ProgressBar.class);
    target.study_new_tabLayout = finder.findRequiredViewAsType(source, R.id.study_new_tabLayout, "field 'study_new_tabLayout'", TabLayout.class);
    target.study_new_viewpager = finder.findRequiredViewAsType(source, R.id.study_new_viewpager, "field 'study_new_viewpager'", ViewPager.class);
    target.main_continue_last_study = finder.findRequiredViewAsType(source, R.id.main_continue_last_study, "field 'main_continue_last_study'", LinearLayout.class);
    target.main_last_textview = finder.findRequiredViewAsType(source, R.id.main_last_textview, "field 'main_last_textview'", TextView.class);
    // Like the views above it, this one is needed both as a typed TextView on the target and as a
    // click source.
    view = finder.findRequiredView(source, R.id.main_last_continue_click, "field 'main_last_continue_click' and method 'onClick'");
    target.main_last_continue_click = finder.castView(view, R.id.main_last_continue_click, "field 'main_last_continue_click'", TextView.class);
    viewMainLastContinueClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.forecastScore = finder.findRequiredViewAsType(source, R.id.fragment_study_forecast_score, "field 'forecastScore'", TextView.class);
    target.forecastScoreNoChapter = finder.findRequiredViewAsType(source, R.id.fragment_study_forecast_score_no_chapter, "field 'forecastScoreNoChapter'", TextView.class);
    // From here on the views get a listener only. The target has no field for them, so the local
    // field on the next line is the only reference this binding keeps, and the description
    // mentions just the method.
    view = finder.findRequiredView(source, R.id.textview_title_bar, "method 'onClick'");
    viewTextviewTitleBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.study_ad_canel_new, "method 'onClick'");
    viewStudyAdCanelNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.imageview_title_back, "method 'onClick'");
    viewImageviewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.study_upgrade_confirm, "method 'onClick'");
    viewStudyUpgradeConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.study_upgrade_confirm_new, "method 'onClick'");
    viewStudyUpgradeConfirmNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.main_dismiss_last_button, "method 'onClick'");
    viewMainDismissLastButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  /**
   * After unbind, this binding cannot be reused; a second call fails at the null check below.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // Example: calling unbind twice nulls everything on the first call. The second call then sees
    // target as null and throws IllegalStateException, before touching any field or view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears all twenty-four view fields the constructor set, so the target holds no view
    // references once unbound.
    target.moduleView = null;
    target.fragment_study_newrcv = null;
    target.fragment_study_rootviewll = null;
    target.fragment_study_showzhangjie = null;
    target.main_title = null;
    target.study_ad_canel = null;
    target.study_ad_rll = null;
    target.study_ad_rll_new = null;
    target.study_fragment_adimage = null;
    target.study_fragment_adimage_new = null;
    target.imageView_title_right = null;
    target.study_upgrade_ll = null;
    target.study_upgrad_title = null;
    target.study_upgrade_progress = null;
    target.study_upgrade_ll_new = null;
    target.study_upgrad_title_new = null;
    target.study_upgrade_progress_new = null;
    target.study_new_tabLayout = null;
    target.study_new_viewpager = null;
    target.main_continue_last_study = null;
    target.main_last_textview = null;
    target.main_last_continue_click = null;
    target.forecastScore = null;
    target.forecastScoreNoChapter = null;

    // Each listener is an anonymous class holding the target. Clearing it breaks the chain from
    // view to listener to fragment, and the field is then nulled so this binding lets go of the
    // view as well.
    viewStudyAdCanel.setOnClickListener(null);
    viewStudyAdCanel = null;
    viewStudyFragmentAdimage.setOnClickListener(null);
    viewStudyFragmentAdimage = null;
    viewStudyFragmentAdimageNew.setOnClickListener(null);
    viewStudyFragmentAdimageNew = null;
    viewImageViewTitleRight.setOnClickListener(null);
    viewImageViewTitleRight = null;
    viewMainLastContinueClick.setOnClickListener(null);
    viewMainLastContinueClick = null;
    viewTextviewTitleBar.setOnClickListener(null);
    viewTextviewTitleBar = null;
    viewStudyAdCanelNew.setOnClickListener(null);
    viewStudyAdCanelNew = null;
    viewImageviewTitleBack.setOnClickListener(null);
    viewImageviewTitleBack = null;
    viewStudyUpgradeConfirm.setOnClickListener(null);
    viewStudyUpgradeConfirm = null;
    viewStudyUpgradeConfirmNew.setOnClickListener(null);
    viewStudyUpgradeConfirmNew = null;
    viewMainDismissLastButton.setOnClickListener(null);
    viewMainDismissLastButton = null;

    // Cleared last, after every listener is detached. This is what arms the already-cleared check
    // for any later call.
    this.target = null;
  }
}
