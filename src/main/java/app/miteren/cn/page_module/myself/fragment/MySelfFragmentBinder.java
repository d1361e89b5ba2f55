/*
 * Connects views found in a layout to fields of a MySelfFragment and sends their clicks to its
 * onViewClicked. The constructor looks up each id through the Finder, casts the view to the
 * field's type and stores it on the target. For clickable views it also keeps the view in a
 * private field and attaches a debounced listener that forwards the clicked view. unbind must run
 * once, after construction: it clears the target's fields, removes every stored listener and drops
 * the target, and a second call throws.
 */
package app.miteren.cn.page_module.myself.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.view.CircleImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

/**
 * The type bound lets the same binder serve MySelfFragment or a subclass. It writes the target's
 * fields directly, so those fields must be visible from this package.
 */
public class MySelfFragmentBinder<T extends MySelfFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a sign that the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Each of these private fields holds a view that got a click listener, kept only so unbind can
   * remove that listener. Views bound without a listener have no copy here.
   */
  private View myselfUserDefaultView;

  private View userLeaderboardView;

  private View myselfTeachView;

  private View myselfCouponView;

  private View myselfMycourseView;

  private View myselfOffineView;

  private View myselfDindanView;

  private View myselfPlayrecordView;

  private View myselfClasscodeView;

  private View tvMyselfDindanView;

  private View rlMyselfDindanView;

  private View myselfConcernView;

  private View myselfConcernExamView;

  private View myselfAllrecordView;

  private View myselfEvalutionView;

  private View myselfSignProtocolView;

  private View rlMyselfProtocolView;

  private View rlMyselfMessageView;

  private View myselfNoticeView;

  private View rlMyselfNoticeView;

  private View myselfPartakeView;

  private View rlMyselfPartakeView;

  private View myselfConnectionKefuView;

  private View myselfSettingView;

  private View myselfScanView;

  /**
   * The finder decides how ids are looked up in source. A missing id or a wrong type throws out of
   * this constructor at the first failure, leaving the fields and listeners set before that point
   * in place.
   */
  public MySelfFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The quoted description is used only in the error Finder raises when the id is absent, and it
    // names both the field and the click method that need the view.
    view = finder.findRequiredView(source, R.id.myself_user_default, "field 'myselfUserDefault' and method 'onViewClicked'");
    // castView checks the view against CircleImageView and fails with the given description if the
    // type does not match.
    target.myselfUserDefault = finder.castView(view, R.id.myself_user_default, "field 'myselfUserDefault'", CircleImageView.class);
    myselfUserDefaultView = view;
    // The anonymous listener captures the constructor's target parameter, not this.target, so it
    // keeps the fragment reachable until unbind removes it from the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every bound click goes to this one method with only the view as argument, so
        // onViewClicked has to tell the sources apart from the view it receives.
        target.onViewClicked(clickedView);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call for views that need no
    // listener; the username text gets no click handling.
    target.myselefUsername = finder.findRequiredViewAsType(source, R.id.myselef_username, "field 'myselefUsername'", TextView.class);
    view = finder.findRequiredView(source, R.id.user_leaderboard, "field 'userLeaderboard' and method 'onViewClicked'");
    target.userLeaderboard = finder.castView(view, R.id.user_leaderboard, "field 'userLeaderboard'", TextView.class);
    userLeaderboardView = view;
    // Butter Knife's debouncer drops any click, on any view using this listener type, that comes
    // before the re-enable posted after the previous click has run. Two fast taps therefore reach
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Each clickable entry repeats the same four steps: find, cast and assign, remember the view,
    // attach the listener. A new entry also needs its field nulled and its listener removed in
    // unbind.
    view = finder.findRequiredView(source, R.id.myself_teach, "field 'myselfTeach' and method 'onViewClicked'");
    target.myselfTeach = finder.castView(view, R.id.myself_teach, "field 'myselfTeach'", TextView.class);
    myselfTeachView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.myself_coupon, "field 'myselfCoupon' and method 'onViewClicked'");
    target.myselfCoupon = finder.castView(view, R.id.myself_coupon, "field 'myselfCoupon'", TextView.class);
    myselfCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.myself_mycourse, "field 'myselfMycourse' and method 'onViewClicked'");
    target.myselfMycourse = finder.castView(view, R.id.myself_mycourse, "field 'myselfMycourse'", TextView.class);
    myselfMycourseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.myself_offine, "field 'myselfOffine' and method 'onViewClicked'");
    target.myselfOffine = finder.castView(view, R.id.myself_offine, "field 'myselfOffine'", TextView.class);
    myselfOffineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // myselfDindan, tvMyselfDindan and rlMyselfDindan each get their own listener, so each of them
    // reaches onViewClicked as a different view.
    view = finder.findRequiredView(source, R.id.myself_dindan, "field 'myselfDindan' and method 'onViewClicked'");
    target.myselfDindan = finder.castView(view, R.id.myself_dindan, "field 'myselfDindan'", TextView.class);
    myselfDindanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // These three are bound without listeners and have no private copy, so unbind only nulls their
    // fields on the target.
    target.zikaoMyselfDindanRot = finder.findRequiredViewAsType(source, R.id.zikao_myself_dindan_rot, "field 'zikaoMyselfDindanRot'", ImageView.class);
    target.zikaoTvMyselfDindanRot = finder.findRequiredViewAsType(source, R.id.zikao_tv_myself_dindan_rot, "field 'zikaoTvMyselfDindanRot'", TextView.class);
    target.zikaoMydindan = finder.findRequiredViewAsType(source, R.id.zikao_mydindan, "field 'zikaoMydindan'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.myself_playrecord, "field 'myselfPlayrecord' and method 'onViewClicked'");
    target.myselfPlayrecord = finder.castView(view, R.id.myself_playrecord, "field 'myselfPlayrecord'", TextView.class);
    myselfPlayrecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.myself_classcode, "field 'myselfClasscode' and method 'onViewClicked'");
    target.myselfClasscode = finder.castView(view, R.id.myself_classcode, "field 'myselfClasscode'", TextView.class);
    myselfClasscodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_myself_dindan, "field 'tvMyselfDindan' and method 'onViewClicked'");
    target.tvMyselfDindan = finder.castView(view, R.id.tv_myself_dindan, "field 'tvMyselfDindan'", TextView.class);
    tvMyselfDindanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // In this pair myselfDindanRot is the ImageView and tvMyselfDindanRot the TextView.
    target.myselfDindanRot = finder.findRequiredViewAsType(source, R.id.myself_dindan_rot, "field 'myselfDindanRot'", ImageView.class);
    target.tvMyselfDindanRot = finder.findRequiredViewAsType(source, R.id.tv_myself_dindan_rot, "field 'tvMyselfDindanRot'", TextView.class);
    // Cast to RelativeLayout rather than TextView, so the fragment's field must accept that type.
    view = finder.findRequiredView(source, R.id.rl_myself_dindan, "field 'rlMyselfDindan' and method 'onViewClicked'");
    target.rlMyselfDindan = finder.castView(view, R.id.rl_myself_dindan, "field 'rlMyselfDindan'", RelativeLayout.class);
    rlMyselfDindanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.myself_concern, "field 'myselfConcern' and method 'onViewClicked'");
    target.myselfConcern = finder.castView(view, R.id.myself_concern, "field 'myselfConcern'", TextView.class);
    myselfConcernView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.myself_concern_exam, "field 'myselfConcernExam' and method 'onViewClicked'");
    target.myselfConcernExam = finder.castView(view, R.id.myself_concern_exam, "field 'myselfConcernExam'", TextView.class);
    myselfConcernExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.myself_allrecord, "field 'myselfAllrecord' and method 'onViewClicked'");
    target.myselfAllrecord = finder.castView(view, R.id.myself_allrecord, "field 'myselfAllrecord'", TextView.class);
    myselfAllrecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.myself_evalution, "field 'myselfEvalution' and method 'onViewClicked'");
    target.myselfEvalution = finder.castView(view, R.id.myself_evalution, "field 'myselfEvalution'", TextView.class);
    myselfEvalutionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.myself_sign_protocol, "field 'myselfSignProtocol' and method 'onViewClicked'");
    target.myselfSignProtocol = finder.castView(view, R.id.myself_sign_protocol, "field 'myselfSignProtocol'", TextView.class);
    myselfSignProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Same pairing as the dindan dots: the unprefixed field is the ImageView and the tv one the
    // TextView.
    target.myselfProtocolRot = finder.findRequiredViewAsType(source, R.id.myself_protocol_rot, "field 'myselfProtocolRot'", ImageView.class);
    target.tvMyselfProtocolRot = finder.findRequiredViewAsType(source, R.id.tv_myself_protocol_rot, "field 'tvMyselfProtocolRot'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_myself_protocol, "field 'rlMyselfProtocol' and method 'onViewClicked'");
    target.rlMyselfProtocol = finder.castView(view, R.id.rl_myself_protocol, "field 'rlMyselfProtocol'", RelativeLayout.class);
    rlMyselfProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // myselfMessage and its two dots get no listener; clicks for this row come only through
    // rlMyselfMessage below.
    target.myselfMessage = finder.findRequiredViewAsType(source, R.id.myself_message, "field 'myselfMessage'", TextView.class);
    target.tvMyselfMessageRot = finder.findRequiredViewAsType(source, R.id.tv_myself_message_rot, "field 'tvMyselfMessageRot'", TextView.class);
    target.myselfMessageRot = finder.findRequiredViewAsType(source, R.id.myself_message_rot, "field 'myselfMessageRot'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rl_myself_message, "field 'rlMyselfMessage' and method 'onViewClicked'");
    target.rlMyselfMessage = finder.castView(view, R.id.rl_myself_message, "field 'rlMyselfMessage'", RelativeLayout.class);
    rlMyselfMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.myself_notice, "field 'myselfNotice' and method 'onViewClicked'");
    target.myselfNotice = finder.castView(view, R.id.myself_notice, "field 'myselfNotice'", TextView.class);
    myselfNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Here the types swap: myselfNoticeRot is the TextView and ivMyselfNoticeRot the ImageView,
    // unlike the dindan and protocol pairs.
    target.myselfNoticeRot = finder.findRequiredViewAsType(source, R.id.myself_notice_rot, "field 'myselfNoticeRot'", TextView.class);
    target.ivMyselfNoticeRot = finder.findRequiredViewAsType(source, R.id.iv_myself_notice_rot, "field 'ivMyselfNoticeRot'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rl_myself_notice, "field 'rlMyselfNotice' and method 'onViewClicked'");
    target.rlMyselfNotice = finder.castView(view, R.id.rl_myself_notice, "field 'rlMyselfNotice'", RelativeLayout.class);
    rlMyselfNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // As with notice, dindan and protocol, both the text view and its rl container carry
    // listeners.
    view = finder.findRequiredView(source, R.id.myself_partake, "field 'myselfPartake' and method 'onViewClicked'");
    target.myselfPartake = finder.castView(view, R.id.myself_partake, "field 'myselfPartake'", TextView.class);
    myselfPartakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // tvMyselfPartakeRot is the TextView and myselfPartakeRot the ImageView.
    target.tvMyselfPartakeRot = finder.findRequiredViewAsType(source, R.id.tv_myself_partake_rot, "field 'tvMyselfPartakeRot'", TextView.class);
    target.myselfPartakeRot = finder.findRequiredViewAsType(source, R.id.myself_partake_rot, "field 'myselfPartakeRot'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rl_myself_partake, "field 'rlMyselfPartake' and method 'onViewClicked'");
    target.rlMyselfPartake = finder.castView(view, R.id.rl_myself_partake, "field 'rlMyselfPartake'", RelativeLayout.class);
    rlMyselfPartakeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.myself_connection_kefu, "field 'myselfConnectionKefu' and method 'onViewClicked'");
    target.myselfConnectionKefu = finder.castView(view, R.id.myself_connection_kefu, "field 'myselfConnectionKefu'", TextView.class);
    myselfConnectionKefuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.myself_setting, "field 'myselfSetting' and method 'onViewClicked'");
    target.myselfSetting = finder.castView(view, R.id.myself_setting, "field 'myselfSetting'", TextView.class);
    myselfSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Bound as a field only; there is no click handling for this container.
    target.myselfLlRootviewAdd = finder.findRequiredViewAsType(source, R.id.myself_ll_rootview_add, "field 'myselfLlRootviewAdd'", LinearLayout.class);
    // myself_scan is bound only for its click. There is no target field, so the description names
    // just the method, and unbind only removes its listener.
    view = finder.findRequiredView(source, R.id.myself_scan, "method 'onViewClicked'");
    myselfScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the field once into a local variable, which the null check and all the clears below
    // then use.
    T target = this.target;
    // A repeated unbind throws here instead of failing later with a NullPointerException on the
    // view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this the fragment's view fields are null, so the fragment must not use them until it
    // is bound again.
    target.myselfUserDefault = null;
    target.myselefUsername = null;
    target.userLeaderboard = null;
    target.myselfTeach = null;
    target.myselfCoupon = null;
    target.myselfMycourse = null;
    target.myselfOffine = null;
    target.myselfDindan = null;
    target.zikaoMyselfDindanRot = null;
    target.zikaoTvMyselfDindanRot = null;
    target.zikaoMydindan = null;
    target.myselfPlayrecord = null;
    target.myselfClasscode = null;
    target.tvMyselfDindan = null;
    target.myselfDindanRot = null;
    target.tvMyselfDindanRot = null;
    target.rlMyselfDindan = null;
    target.myselfConcern = null;
    target.myselfConcernExam = null;
    target.myselfAllrecord = null;
    target.myselfEvalution = null;
    target.myselfSignProtocol = null;
    target.myselfProtocolRot = null;
    target.tvMyselfProtocolRot = null;
    target.rlMyselfProtocol = null;
    target.myselfMessage = null;
    target.tvMyselfMessageRot = null;
    target.myselfMessageRot = null;
    target.rlMyselfMessage = null;
    target.myselfNotice = null;
    target.myselfNoticeRot = null;
    target.ivMyselfNoticeRot = null;
    target.rlMyselfNotice = null;
    target.myselfPartake = null;
    target.tvMyselfPartakeRot = null;
    target.myselfPartakeRot = null;
    target.rlMyselfPartake = null;
    target.myselfConnectionKefu = null;
    target.myselfSetting = null;
    target.myselfLlRootviewAdd = null;

    // Removing the listeners means the views no longer hold the anonymous listeners, or the target
    // they captured; each stored view is then dropped as well.
    myselfUserDefaultView.setOnClickListener(null);
    myselfUserDefaultView = null;
    userLeaderboardView.setOnClickListener(null);
    userLeaderboardView = null;
    myselfTeachView.setOnClickListener(null);
    myselfTeachView = null;
    myselfCouponView.setOnClickListener(null);
    myselfCouponView = null;
    myselfMycourseView.setOnClickListener(null);
    myselfMycourseView = null;
    myselfOffineView.setOnClickListener(null);
    myselfOffineView = null;
    myselfDindanView.setOnClickListener(null);
    myselfDindanView = null;
    myselfPlayrecordView.setOnClickListener(null);
    myselfPlayrecordView = null;
    myselfClasscodeView.setOnClickListener(null);
    myselfClasscodeView = null;
    tvMyselfDindanView.setOnClickListener(null);
    tvMyselfDindanView = null;
    rlMyselfDindanView.setOnClickListener(null);
    rlMyselfDindanView = null;
    myselfConcernView.setOnClickListener(null);
    myselfConcernView = null;
    myselfConcernExamView.setOnClickListener(null);
    myselfConcernExamView = null;
    myselfAllrecordView.setOnClickListener(null);
    myselfAllrecordView = null;
    myselfEvalutionView.setOnClickListener(null);
    myselfEvalutionView = null;
    myselfSignProtocolView.setOnClickListener(null);
    myselfSignProtocolView = null;
    rlMyselfProtocolView.setOnClickListener(null);
    rlMyselfProtocolView = null;
    rlMyselfMessageView.setOnClickListener(null);
    rlMyselfMessageView = null;
    myselfNoticeView.setOnClickListener(null);
    myselfNoticeView = null;
    rlMyselfNoticeView.setOnClickListener(null);
    rlMyselfNoticeView = null;
    myselfPartakeView.setOnClickListener(null);
    myselfPartakeView = null;
    rlMyselfPartakeView.setOnClickListener(null);
    rlMyselfPartakeView = null;
    myselfConnectionKefuView.setOnClickListener(null);
    myselfConnectionKefuView = null;
    myselfSettingView.setOnClickListener(null);
    myselfSettingView = null;
    // Cleared like the others even though it has no field on the target.
    myselfScanView.setOnClickListener(null);
    myselfScanView = null;

    // Set last, so the check at the top throws on any later call.
    this.target = null;
  }
}
