/*
 * Runs the "my" tab: it shows the logged-in account, routes taps on the header, study grid and
 * links to other screens, and renders unread badges from server state. On each resume it fills the
 * header from stored account data, asks AccountStatePresenter for the full user info when logged
 * in, and always asks for the badge state. The presenter answers through showUserAll and
 * showUserState, which write preferences and update views. Logged in means AppUtils.getUsername is
 * non-empty, and most destinations check it, sending logged-out users to Activity_Login.
 */
package app.miteren.cn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.FindPager.TuiJian;
import app.miteren.cn.activity.Activity_Login;
import app.miteren.cn.activity.RankOfAllActivity;
import app.miteren.cn.adapter.MainMyselfStudyAdapter;
import app.miteren.cn.base.BaseAbstractFragment;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.bean.AppUserStateResultBean;
import app.miteren.cn.bean.DefiniteBean;
import app.miteren.cn.bean.UserAllInfoBean;
import app.miteren.cn.interf.Activity_JifenMain;
import app.miteren.cn.page_module.MainActivity;
import app.miteren.cn.page_module.buy.activity.ShoppingCartActivity;
import app.miteren.cn.page_module.myself.activity.Activity_DownLoadManage;
import app.miteren.cn.page_module.myself.activity.Activity_WebView;
import app.miteren.cn.page_module.myself.activity.ChangeUserInfoActivity;
import app.miteren.cn.page_module.myself.activity.ClassCodeActivity;
import app.miteren.cn.page_module.myself.activity.ConCernCourseActivity;
import app.miteren.cn.page_module.myself.activity.MYouNewJuAnActivity;
import app.miteren.cn.page_module.myself.activity.MyCourseAddLuboActivity;
import app.miteren.cn.page_module.myself.activity.MyDindanRecActivity;
import app.miteren.cn.page_module.myself.activity.SettingActivity;
import app.miteren.cn.page_module.myself.activity.SignProtocolListActivity;
import app.miteren.cn.page_module.myself.activity.TongZhi_Activity;
import app.miteren.cn.page_module.myself.activity.ZhunShuTeachActivity;
import app.miteren.cn.page_module.myself.presenter.AccountStatePresenter;
import app.miteren.cn.page_module.myself.view.DefiniteView;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LoadingDialog2;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.view.CircleImageView;
import app.miteren.cn.zxing.activity.CaptureActivity;

import cn.miteren.sjjuzhentiku.R;

/**
 * MainActivity's fifth tab, the "my" page: account header, order / notice / protocol badges, a
 * grid of study entries (MainMyselfStudyAdapter) and links. Views and clicks are bound by
 * MainSelfFragmentBinder.
 */
public class MainSelfFragment extends BaseAbstractFragment implements DefiniteView {

    ImageView myselfScanClick;
    ImageView myselfNotice;
    TextView myselfNoticeRot;
    ImageView ivMyselfNoticeRot;
    RelativeLayout rlMyselfNoticeClick;
    CircleImageView myselfUserDefault;
    TextView mySelefUsername;
    TextView myselefNick;
    LinearLayout myInfoLlClick;
    TextView tvMyselfDindan;
    ImageView myselfDindanRot;
    TextView tvMyselfDindanRot;
    RelativeLayout rlMyselfOrderClick;
    TextView myShopCarClick;
    TextView myselfCouponClick;
    TextView userLeaderBoardClick;
    TextView myselfClassCodeClick;
    RecyclerView myRecycler;
    TextView myselfConnectionClick;
    TextView myselfSignProtocolNo;
    ImageView myselfProtocolRot;
    TextView tvMyselfProtocolRot;
    RelativeLayout rlMyselfProtocolClick;
    TextView myRecommendClick;
    TextView myselfSettingClick;

    /**
     * Created in initViews and returned by getPresenter; it delivers its results back through the
     * DefiniteView callbacks below.
     */
    private AccountStatePresenter presenter;
    /**
     * Shown in place of the points screen to logged-out or visitor users.
     */
    private LoadingDialog2 loginPromptDialog;

    @Override
    protected View getLayoutId() {
        return AppUtils.inflateWithTheme(R.layout.fragment_main_self);
    }

    @Override
    protected void initArgs(Bundle bundle) {
    }

    @Override
    protected void initViews(View view) {
        loginPromptDialog = new LoadingDialog2(getActivity(), 1);
        presenter = new AccountStatePresenter(this);
        MainMyselfStudyAdapter studyAdapter = new MainMyselfStudyAdapter();
        // Four columns, so the adapter's items wrap into rows of four.
        myRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        myRecycler.setAdapter(studyAdapter);
        studyAdapter.setOnItemClickListener(new MainMyselfStudyAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int type) {
                // The adapter reports an item type, not a position; openStudyItem maps that type
                // to a screen.
                openStudyItem(type);
            }
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fills the header first, so the stored name shows at once while the network requests run.
        showAccount();
        // The account state (badges) is requested on every resume, logged in or not.
        presenter.loadAppUserState();
    }

    /**
     * Name and nickname from preferences; the full user info is only requested with a username.
     */
    private void showAccount() {
        // Skips the header while the view fields are not bound.
        if (mySelefUsername == null) {
            return;
        }
        boolean loggedIn = !TextUtils.isEmpty(AppUtils.getUsername());
        mySelefUsername.setText(loggedIn ? AppUtils.getUsername() : "请登录/注册");
        myselefNick.setText(loggedIn ? AppUtils.getNickname() : "");
        if (loggedIn) {
            // This is the only place the user info is requested, so logged-out users never reach
            // showUserAll.
            presenter.loadUserInfo();
        } else {
            // When logged out, the avatar is reset to the default so a previous user's picture
            // does not remain.
            myselfUserDefault.setImageResource(R.mipmap.comment_default_head);
        }
    }

    private boolean isLoggedIn() {
        return !TextUtils.isEmpty(AppUtils.getUsername());
    }

    private void start(Class<?> cls) {
        startActivity(new Intent(AppUtils.getAppContext(), cls));
    }

    /**
     * Opens cls when logged in, else the login screen.
     */
    private void startLoggedIn(Class<?> cls) {
        start(isLoggedIn() ? cls : Activity_Login.class);
    }

    /**
     * Item types of MainMyselfStudyAdapter. Study report and the four record lists go through
     * AppUtils.jumpByType's type "99" (action 4 = ability report, 0-3 = record tab).
     */
    private void openStudyItem(int type) {
        // Types 1, 4 and 11 open without a login check; any type not listed, such as 10, does
        // nothing.
        switch (type) {
            case 1:
                start(ZhunShuTeachActivity.class);
                break;
            case 2:
                startLoggedIn(MyCourseAddLuboActivity.class);
                break;
            case 3:
                startLoggedIn(Activity_DownLoadManage.class);
                break;
            case 4:
                // Unlike types 5 to 8, the ability report opens without a login check.
                AppUtils.jumpByType(getActivity(), "", "99", "4", "", "", null, false);
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                if (isLoggedIn()) {
                    // Example: type 7 becomes action "2", which opens the third record tab.
                    AppUtils.jumpByType(getActivity(), "", "99", String.valueOf(type - 5), "", "", null, false);
                } else {
                    start(Activity_Login.class);
                }
                break;
            case 9:
                startLoggedIn(ConCernCourseActivity.class);
                break;
            case 11:
                start(RankOfAllActivity.class);
                break;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.myself_scan_click:
                start(CaptureActivity.class);
                break;
            case R.id.rl_myself_notice_click:
                if (isLoggedIn()) {
                    Intent intent = new Intent(AppUtils.getAppContext(), TongZhi_Activity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                } else {
                    start(Activity_Login.class);
                }
                break;
            case R.id.my_info_ll_click:
                startLoggedIn(ChangeUserInfoActivity.class);
                break;
            case R.id.rl_myself_order_click:
                if (isLoggedIn()) {
                    Intent intent = new Intent(AppUtils.getAppContext(), MyDindanRecActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    start(Activity_Login.class);
                }
                break;
            case R.id.my_shop_car_click:
                startLoggedIn(ShoppingCartActivity.class);
                break;
            case R.id.myself_coupon_click:
                startLoggedIn(MYouNewJuAnActivity.class);
                break;
            case R.id.user_leader_board_click:
                // Points are for full accounts only; guests and logged-out users get the prompt.
                Boolean isVisitor = (Boolean) SpUtils.get(getActivity(), "IsVisitor", false);
                // IsVisitor comes from preferences written by showUserAll and defaults to false
                // until that has run.
                if (!isLoggedIn() || isVisitor) {
                    loginPromptDialog.show();
                } else {
                    start(Activity_JifenMain.class);
                }
                break;
            case R.id.myself_class_code_click:
                startLoggedIn(ClassCodeActivity.class);
                break;
            case R.id.myself_connection_click:
                if (isLoggedIn()) {
                    Intent intent = new Intent(AppUtils.getAppContext(), Activity_WebView.class);
                    intent.putExtra("title", "联系客服");
                    // The support page URL is read from the CCUrl preference, which is written
                    // elsewhere.
                    intent.putExtra("url", (String) SpUtils.get(AppUtils.getAppContext(), "CCUrl", ""));
                    startActivity(intent);
                } else {
                    start(Activity_Login.class);
                }
                break;
            case R.id.rl_myself_protocol_click:
                // The protocol list and the recommendation page open without a login check.
                start(SignProtocolListActivity.class);
                break;
            case R.id.my_recommend_click:
                start(TuiJian.class);
                break;
            case R.id.myself_setting_click:
                startLoggedIn(SettingActivity.class);
                break;
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showUserAll(UserAllInfoBean userAllInfoBean) {
        // State 1 marks success; any other state, or a null bean, leaves the header and
        // preferences untouched.
        if (userAllInfoBean != null && userAllInfoBean.State == 1) {
            // Without a head picture the current avatar stays: either the default set by
            // showAccount or one loaded earlier.
            if (!TextUtils.isEmpty(userAllInfoBean.Data.HeadPic)) {
                AppUtils.loadImageWithPlaceholder(myselfUserDefault, userAllInfoBean.Data.HeadPic, R.mipmap.comment_default_head);
            }
            // These values outlive this screen; IsVisitor in particular gates the points entry in
            // onViewClicked.
            SpUtils.put(AppUtils.getAppContext(), "IsVisitor", userAllInfoBean.Data.IsVisitor);
            SpUtils.put(AppUtils.getAppContext(), "NickName", "" + userAllInfoBean.Data.NickName);
            SpUtils.put(AppUtils.getAppContext(), "ThAccount", "" + userAllInfoBean.Data.ThAccount);
            if (myselefNick != null) {
                // Re-reads the nickname through AppUtils so the stored update appears, and the
                // null check covers views that are not bound.
                myselefNick.setText(AppUtils.getNickname());
            }
        }
    }

    /**
     * Stores the unread counts, refreshes the host's tab badge, then the page's own badges:
     * ShowState 0 hides both views, 1 shows the dot, 2 shows the count.
     */
    @Override
    public void showUserState(AppUserStateResultBean userStateResultBean) {
        try {
            // ResultCode 0 is success here, unlike State 1 in showUserAll.
            if (userStateResultBean != null && userStateResultBean.ResultCode == 0) {
                SpUtils.put(AppUtils.getAppContext(), "InformNoReadCount", Integer.valueOf(userStateResultBean.Data.AppUserState.Count));
                SpUtils.put(AppUtils.getAppContext(), "InformNoReadCountType", Integer.valueOf(userStateResultBean.Data.AppUserState.ShowState));
                SpUtils.put(AppUtils.getAppContext(), "MySelfDindan", Integer.valueOf(userStateResultBean.Data.Order.Count));
                // The counts are written first, then a MainActivity host is asked to refresh its
                // tab badge; any other host is skipped.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).refreshTabBadge();
                }
                showBadge(userStateResultBean.Data.Inform, ivMyselfNoticeRot, myselfNoticeRot);
                showBadge(userStateResultBean.Data.Order, myselfDindanRot, tvMyselfDindanRot);
                showBadge(userStateResultBean.Data.userDeal, myselfProtocolRot, tvMyselfProtocolRot);
            }
        } catch (Exception e) {
            // Any exception, such as a missing section in Data, stops the remaining steps and is
            // only printed. Badges already updated keep their new state, and the rest keep the old
            // one.
            e.printStackTrace();
        }
    }

    private void showBadge(AppUserStateResultBean.AppUserStateResultBeanData.AppUserStateResultInfor state, ImageView dot, TextView count) {
        // INVISIBLE rather than GONE keeps the badge's space in the layout. Example: ShowState 2
        // with Count 5 hides the dot and shows "5", and any other ShowState leaves both views as
        // they were.
        if (state.ShowState == 0) {
            dot.setVisibility(View.INVISIBLE);
            count.setVisibility(View.INVISIBLE);
        } else if (state.ShowState == 1) {
            dot.setVisibility(View.VISIBLE);
            count.setVisibility(View.INVISIBLE);
        } else if (state.ShowState == 2) {
            dot.setVisibility(View.INVISIBLE);
            count.setVisibility(View.VISIBLE);
            count.setText("" + state.Count);
        }
    }

    /**
     * This page shows no definite-detail data, so the callback does nothing.
     */
    @Override
    public void showDefinite(DefiniteBean bean) {
    }
}
