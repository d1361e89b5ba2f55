/*
 * Connects the views of a MainSelfFragment's layout to the fragment's fields, and for some of
 * those views attaches click listeners that all forward to the fragment's onViewClicked. The
 * constructor looks up each id in source through the Finder, so the layout must already exist when
 * it runs. unbind reverses the work: it nulls the fragment's fields, detaches every listener added
 * here and releases the fragment, and it may be called only once. Each view that gets a listener
 * is also kept in a private field, so unbind can still reach it after the fragment's own fields
 * are cleared.
 */
package app.miteren.cn.fragment;

import android.support.v7.widget.RecyclerView;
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
 * T may be MainSelfFragment or a subclass. The fields written here are accessed directly, so they
 * cannot be private in MainSelfFragment.
 */
public class MainSelfFragmentBinder<T extends MainSelfFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the sign of a second call.
   */
  protected T target;

  /**
   * These twelve fields hold exactly the views that receive a click listener, one field per
   * listener, so unbind can detach each one.
   */
  private View scanClickView;

  private View noticeClickView;

  private View infoClickView;

  private View orderClickView;

  private View shopCarClickView;

  private View couponClickView;

  private View leaderBoardClickView;

  private View classCodeClickView;

  private View connectionClickView;

  private View protocolClickView;

  private View recommendClickView;

  private View settingClickView;

  /**
   * source is what the Finder searches for ids, such as a root view. Fields are filled in the
   * order of the lookups below, so a missing required id stops construction part-way through.
   */
  public MainSelfFragmentBinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for every clickable view; it holds the looked-up view only long enough to cast it,
    // store it and attach its listener.
    View view;
    // The description string names the field and method, and it appears in the error raised when
    // the id is not found in source.
    view = finder.findRequiredView(source, R.id.myself_scan_click, "field 'myselfScanClick' and method 'onViewClicked'");
    // castView checks the view against the declared class. A layout that uses another widget type
    // for this id therefore fails here, not at first use.
    target.myselfScanClick = finder.castView(view, R.id.myself_scan_click, "field 'myselfScanClick'", ImageView.class);
    scanClickView = view;
    // Every listener passes the clicked view to the same onViewClicked, so the fragment must tell
    // the views apart itself. DebouncingOnClickListener drops a click that follows another too
    // closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are found and cast in one call. They are not kept here,
    // because unbind only needs to null the fragment's field.
    target.myselfNotice = finder.findRequiredViewAsType(source, R.id.myself_notice, "field 'myselfNotice'", ImageView.class);
    target.myselfNoticeRot = finder.findRequiredViewAsType(source, R.id.myself_notice_rot, "field 'myselfNoticeRot'", TextView.class);
    target.ivMyselfNoticeRot = finder.findRequiredViewAsType(source, R.id.iv_myself_notice_rot, "field 'ivMyselfNoticeRot'", ImageView.class);
    view = finder.findRequiredView(source, R.id.rl_myself_notice_click, "field 'rlMyselfNoticeClick' and method 'onViewClicked'");
    target.rlMyselfNoticeClick = finder.castView(view, R.id.rl_myself_notice_click, "field 'rlMyselfNoticeClick'", RelativeLayout.class);
    noticeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // CircleImageView is an app view class; the cast fails if the layout puts a different view
    // under this id.
    target.myselfUserDefault = finder.findRequiredViewAsType(source, R.id.myself_user_default, "field 'myselfUserDefault'", CircleImageView.class);
    target.mySelefUsername = finder.findRequiredViewAsType(source, R.id.myselef_username, "field 'mySelefUsername'", TextView.class);
    target.myselefNick = finder.findRequiredViewAsType(source, R.id.myselef_nick, "field 'myselefNick'", TextView.class);
    view = finder.findRequiredView(source, R.id.my_info_ll_click, "field 'myInfoLlClick' and method 'onViewClicked'");
    target.myInfoLlClick = finder.castView(view, R.id.my_info_ll_click, "field 'myInfoLlClick'", LinearLayout.class);
    infoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMyselfDindan = finder.findRequiredViewAsType(source, R.id.tv_myself_dindan, "field 'tvMyselfDindan'", TextView.class);
    target.myselfDindanRot = finder.findRequiredViewAsType(source, R.id.myself_dindan_rot, "field 'myselfDindanRot'", ImageView.class);
    target.tvMyselfDindanRot = finder.findRequiredViewAsType(source, R.id.tv_myself_dindan_rot, "field 'tvMyselfDindanRot'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_myself_order_click, "field 'rlMyselfOrderClick' and method 'onViewClicked'");
    target.rlMyselfOrderClick = finder.castView(view, R.id.rl_myself_order_click, "field 'rlMyselfOrderClick'", RelativeLayout.class);
    orderClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.my_shop_car_click, "field 'myShopCarClick' and method 'onViewClicked'");
    target.myShopCarClick = finder.castView(view, R.id.my_shop_car_click, "field 'myShopCarClick'", TextView.class);
    shopCarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.myself_coupon_click, "field 'myselfCouponClick' and method 'onViewClicked'");
    target.myselfCouponClick = finder.castView(view, R.id.myself_coupon_click, "field 'myselfCouponClick'", TextView.class);
    couponClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.user_leader_board_click, "field 'userLeaderBoardClick' and method 'onViewClicked'");
    target.userLeaderBoardClick = finder.castView(view, R.id.user_leader_board_click, "field 'userLeaderBoardClick'", TextView.class);
    leaderBoardClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.myself_class_code_click, "field 'myselfClassCodeClick' and method 'onViewClicked'");
    target.myselfClassCodeClick = finder.castView(view, R.id.myself_class_code_click, "field 'myselfClassCodeClick'", TextView.class);
    classCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The RecyclerView is only bound here; its adapter and layout manager are not set.
    target.myRecycler = finder.findRequiredViewAsType(source, R.id.my_recycler, "field 'myRecycler'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.myself_connection_click, "field 'myselfConnectionClick' and method 'onViewClicked'");
    target.myselfConnectionClick = finder.castView(view, R.id.myself_connection_click, "field 'myselfConnectionClick'", TextView.class);
    connectionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.myselfSignProtocolNo = finder.findRequiredViewAsType(source, R.id.myself_sign_protocol_no, "field 'myselfSignProtocolNo'", TextView.class);
    target.myselfProtocolRot = finder.findRequiredViewAsType(source, R.id.myself_protocol_rot, "field 'myselfProtocolRot'", ImageView.class);
    target.tvMyselfProtocolRot = finder.findRequiredViewAsType(source, R.id.tv_myself_protocol_rot, "field 'tvMyselfProtocolRot'", TextView.class);
    view = finder.findRequiredView(source, R.id.rl_myself_protocol_click, "field 'rlMyselfProtocolClick' and method 'onViewClicked'");
    target.rlMyselfProtocolClick = finder.castView(view, R.id.rl_myself_protocol_click, "field 'rlMyselfProtocolClick'", RelativeLayout.class);
    protocolClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.my_recommend_click, "field 'myRecommendClick' and method 'onViewClicked'");
    target.myRecommendClick = finder.castView(view, R.id.my_recommend_click, "field 'myRecommendClick'", TextView.class);
    recommendClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The last click binding. A new clickable view needs a field above, a block like this one, and
    // matching lines in unbind.
    view = finder.findRequiredView(source, R.id.myself_setting_click, "field 'myselfSettingClick' and method 'onViewClicked'");
    target.myselfSettingClick = finder.castView(view, R.id.myself_setting_click, "field 'myselfSettingClick'", TextView.class);
    settingClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the null check and the field writes on the same reference.
    T target = this.target;
    // A second call throws, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field the constructor set on the fragment, so the fragment stops holding views
    // from the bound layout.
    target.myselfScanClick = null;
    target.myselfNotice = null;
    target.myselfNoticeRot = null;
    target.ivMyselfNoticeRot = null;
    target.rlMyselfNoticeClick = null;
    target.myselfUserDefault = null;
    target.mySelefUsername = null;
    target.myselefNick = null;
    target.myInfoLlClick = null;
    target.tvMyselfDindan = null;
    target.myselfDindanRot = null;
    target.tvMyselfDindanRot = null;
    target.rlMyselfOrderClick = null;
    target.myShopCarClick = null;
    target.myselfCouponClick = null;
    target.userLeaderBoardClick = null;
    target.myselfClassCodeClick = null;
    target.myRecycler = null;
    target.myselfConnectionClick = null;
    target.myselfSignProtocolNo = null;
    target.myselfProtocolRot = null;
    target.tvMyselfProtocolRot = null;
    target.rlMyselfProtocolClick = null;
    target.myRecommendClick = null;
    target.myselfSettingClick = null;

    // Removing each listener drops the view's reference to the anonymous listener, which captures
    // target. Nulling the field then releases the view from this binder.
    scanClickView.setOnClickListener(null);
    scanClickView = null;
    noticeClickView.setOnClickListener(null);
    noticeClickView = null;
    infoClickView.setOnClickListener(null);
    infoClickView = null;
    orderClickView.setOnClickListener(null);
    orderClickView = null;
    shopCarClickView.setOnClickListener(null);
    shopCarClickView = null;
    couponClickView.setOnClickListener(null);
    couponClickView = null;
    leaderBoardClickView.setOnClickListener(null);
    leaderBoardClickView = null;
    classCodeClickView.setOnClickListener(null);
    classCodeClickView = null;
    connectionClickView.setOnClickListener(null);
    connectionClickView = null;
    protocolClickView.setOnClickListener(null);
    protocolClickView = null;
    recommendClickView.setOnClickListener(null);
    recommendClickView = null;
    settingClickView.setOnClickListener(null);
    settingClickView = null;

    // Cleared last, after every use of target above; this null is what the check at the start of
    // unbind detects.
    this.target = null;
  }
}
