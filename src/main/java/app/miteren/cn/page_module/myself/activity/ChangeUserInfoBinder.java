/*
 * Connects the profile-editing layout to its activity. The constructor looks up each required view
 * by id in the given source and stores it in the matching field of the target. It also hooks eight
 * clickable views to the target's single onViewClicked handler. The binder keeps its own
 * references to those clickable views, so unbind can detach their listeners after the target's
 * fields have been nulled. Construction has to come after the layout exists in source, and unbind
 * works once per binder; a second call throws.
 */
package app.miteren.cn.page_module.myself.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.view.CircleImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class ChangeUserInfoBinder<T extends ChangeUserInfoActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in; unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  protected T target;

  /**
   * Separate handle on the back button, even though target.imageviewTitleBack holds the same view,
   * because unbind nulls the target fields before it removes the listeners.
   */
  private View titleBackView;

  /**
   * Like titleBackView, each of these fields holds one clickable view only so unbind can clear its
   * listener.
   */
  private View userUpHeaderView;

  private View changeNicketView;

  private View concernExamView;

  private View changeWeixinView;

  private View changePassView;

  private View qualificationsRllView;

  private View changeAccountView;

  /**
   * target is final because each anonymous listener below captures it. source is what the Finder
   * searches, so every id used here must exist in its layout, or the required lookup throws an
   * exception whose message uses the quoted description.
   */
  public ChangeUserInfoBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType does the lookup and the cast together, so a missing id and a view of
    // another class both fail on this line; the description string only feeds the error message.
    target.textviewTitleBar = finder.findRequiredViewAsType(source, R.id.textview_title_bar, "field 'textviewTitleBar'", TextView.class);
    View view;
    // A view that is both stored and clickable is looked up once as a plain View and then cast, so
    // the same instance serves the field, the listener and titleBackView.
    view = finder.findRequiredView(source, R.id.imageview_title_back, "field 'imageviewTitleBack' and method 'onViewClicked'");
    target.imageviewTitleBack = finder.castView(view, R.id.imageview_title_back, "field 'imageviewTitleBack'", ImageView.class);
    titleBackView = view;
    // DebouncingOnClickListener ignores a click that arrives before the main thread has run the
    // re-enable posted by the previous click, so a quick double tap reaches onViewClicked only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view in this binder calls the same method with the clicked view, so
        // onViewClicked has to tell them apart, for example by p0.getId(). A new clickable row
        // needs a case there as well as a block here.
        target.onViewClicked(p0);
      }
    });
    target.textviewTitleRight = finder.findRequiredViewAsType(source, R.id.textview_title_right, "field 'textviewTitleRight'", TextView.class);
    target.imageViewTitleRight = finder.findRequiredViewAsType(source, R.id.imageView_title_right, "field 'imageViewTitleRight'", ImageView.class);
    target.imageviewTitleRightLeft = finder.findRequiredViewAsType(source, R.id.imageview_title_right_left, "field 'imageviewTitleRightLeft'", ImageView.class);
    target.tvTitleRightTop = finder.findRequiredViewAsType(source, R.id.tv_title_right_top, "field 'tvTitleRightTop'", TextView.class);
    target.titlebarRootviewFl = finder.findRequiredViewAsType(source, R.id.titlebar_rootview_fl, "field 'titlebarRootviewFl'", FrameLayout.class);
    // userUploadHeader is only stored and gets no listener; the clickable view is userUpHeader,
    // bound next.
    target.userUploadHeader = finder.findRequiredViewAsType(source, R.id.user_upload_header, "field 'userUploadHeader'", CircleImageView.class);
    view = finder.findRequiredView(source, R.id.user_up_header, "field 'userUpHeader' and method 'onViewClicked'");
    target.userUpHeader = finder.castView(view, R.id.user_up_header, "field 'userUpHeader'", RelativeLayout.class);
    userUpHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.usernameNiket = finder.findRequiredViewAsType(source, R.id.username_niket, "field 'usernameNiket'", TextView.class);
    view = finder.findRequiredView(source, R.id.change_nicket, "field 'changeNicket' and method 'onViewClicked'");
    target.changeNicket = finder.castView(view, R.id.change_nicket, "field 'changeNicket'", RelativeLayout.class);
    changeNicketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.sexChangeMan = finder.findRequiredViewAsType(source, R.id.sex_change_man, "field 'sexChangeMan'", RadioButton.class);
    target.sexChangeFemale = finder.findRequiredViewAsType(source, R.id.sex_change_female, "field 'sexChangeFemale'", RadioButton.class);
    // The two radio buttons and their group are stored without listeners, so any reaction to a
    // change of selection has to be set up by the activity itself.
    target.sexChangeRg = finder.findRequiredViewAsType(source, R.id.sex_change_rg, "field 'sexChangeRg'", RadioGroup.class);
    view = finder.findRequiredView(source, R.id.user_concern_exam, "field 'userConcernExam' and method 'onViewClicked'");
    target.userConcernExam = finder.castView(view, R.id.user_concern_exam, "field 'userConcernExam'", TextView.class);
    concernExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.change_user_weixin, "field 'changeUserWeixin' and method 'onViewClicked'");
    target.changeUserWeixin = finder.castView(view, R.id.change_user_weixin, "field 'changeUserWeixin'", TextView.class);
    changeWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.change_user_pass, "field 'changeUserPass' and method 'onViewClicked'");
    target.changeUserPass = finder.castView(view, R.id.change_user_pass, "field 'changeUserPass'", TextView.class);
    changePassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.userQualificationsName = finder.findRequiredViewAsType(source, R.id.user_qualifications_name, "field 'userQualificationsName'", TextView.class);
    view = finder.findRequiredView(source, R.id.user_qualifications_rll, "field 'userQualificationsRll' and method 'onViewClicked'");
    target.userQualificationsRll = finder.castView(view, R.id.user_qualifications_rll, "field 'userQualificationsRll'", RelativeLayout.class);
    qualificationsRllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.change_user_account, "field 'changeUserAccount' and method 'onViewClicked'");
    target.changeUserAccount = finder.castView(view, R.id.change_user_account, "field 'changeUserAccount'", TextView.class);
    changeAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Runs in three steps: the target fields are nulled, then the listeners, which capture target,
   * are removed from the views, and then target is cleared.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // The only guard against a repeat call: after the first unbind, this.target is null, so a
    // second call throws here instead of reaching the null view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.textviewTitleBar = null;
    target.imageviewTitleBack = null;
    target.textviewTitleRight = null;
    target.imageViewTitleRight = null;
    target.imageviewTitleRightLeft = null;
    target.tvTitleRightTop = null;
    target.titlebarRootviewFl = null;
    target.userUploadHeader = null;
    target.userUpHeader = null;
    target.usernameNiket = null;
    target.changeNicket = null;
    target.sexChangeMan = null;
    target.sexChangeFemale = null;
    target.sexChangeRg = null;
    target.userConcernExam = null;
    target.changeUserWeixin = null;
    target.changeUserPass = null;
    target.userQualificationsName = null;
    target.userQualificationsRll = null;
    target.changeUserAccount = null;

    // These removals go through the binder's own fields because target.imageviewTitleBack and the
    // other target fields were set to null just above.
    titleBackView.setOnClickListener(null);
    titleBackView = null;
    userUpHeaderView.setOnClickListener(null);
    userUpHeaderView = null;
    changeNicketView.setOnClickListener(null);
    changeNicketView = null;
    concernExamView.setOnClickListener(null);
    concernExamView = null;
    changeWeixinView.setOnClickListener(null);
    changeWeixinView = null;
    changePassView.setOnClickListener(null);
    changePassView = null;
    qualificationsRllView.setOnClickListener(null);
    qualificationsRllView = null;
    changeAccountView.setOnClickListener(null);
    changeAccountView = null;

    // Clearing target last marks the binder as spent for the check at the top of unbind.
    this.target = null;
  }
}
