package app.miteren.cn.page_module.myself.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.activity.Activity_Login;
import app.miteren.cn.activity.MainModule1Activity;
import app.miteren.cn.base.BaseAbstractFragment;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.bean.AppUserStateResultBean;
import app.miteren.cn.bean.DefiniteBean;
import app.miteren.cn.bean.UserAllInfoBean;
import app.miteren.cn.interf.Activity_JifenMain;
import app.miteren.cn.page_module.MainActivity;
import app.miteren.cn.page_module.myself.activity.Activity_DownLoadManage;
import app.miteren.cn.page_module.myself.activity.Activity_WebView;
import app.miteren.cn.page_module.myself.activity.ChangeUserInfoActivity;
import app.miteren.cn.page_module.myself.activity.ClassCodeActivity;
import app.miteren.cn.page_module.myself.activity.ConCernCourseActivity;
import app.miteren.cn.page_module.myself.activity.FindActivity;
import app.miteren.cn.page_module.myself.activity.MYouNewJuAnActivity;
import app.miteren.cn.page_module.myself.activity.MyCourseAddLuboActivity;
import app.miteren.cn.page_module.myself.activity.MyDindanRecActivity;
import app.miteren.cn.page_module.myself.activity.MyWalletActivity;
import app.miteren.cn.page_module.myself.activity.NengliPingguActivity;
import app.miteren.cn.page_module.myself.activity.PartTakeActivity;
import app.miteren.cn.page_module.myself.activity.SettingActivity;
import app.miteren.cn.page_module.myself.activity.SignProtocolListActivity;
import app.miteren.cn.page_module.myself.activity.SubjectActivity;
import app.miteren.cn.page_module.myself.activity.TongZhi_Activity;
import app.miteren.cn.page_module.myself.activity.UserConcernExamActivity;
import app.miteren.cn.page_module.myself.activity.ZhunShuTeachActivity;
import app.miteren.cn.page_module.myself.presenter.AccountStatePresenter;
import app.miteren.cn.page_module.myself.view.DefiniteView;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LoadingDialog2;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.view.CircleImageView;
import app.miteren.cn.zxing.activity.CaptureActivity;

import butterknife.BindView;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * 个人中心
 */
public class MySelfFragment extends BaseAbstractFragment implements DefiniteView {
    private AccountStatePresenter presenter;
    private LoadingDialog2 rankLoadingDialog;

    @Override
    protected View getLayoutId() {
        return AppUtils.inflateWithTheme(R.layout.fragment_my_self);
    }

    @Override
    protected void initArgs(Bundle arguments) {

    }

    @Override
    protected void initViews(View view) {
        // rankLoadingDialog is created here and used by the leaderboard click, so initViews must run
        // before any click.
        rankLoadingDialog = new LoadingDialog2(getActivity(), 1);
        // An empty username shows the login or register prompt instead.
        myselefUsername.setText(TextUtils.isEmpty(AppUtils.getUsername()) ? "请登录/注册" : AppUtils.getUsername());
        // presenter is only assigned here. onResume calls it without a null check, so initViews
        // has to run before onResume.
        presenter = new AccountStatePresenter(this);
        // 获取我的定制列表
        presenter.loadDefiniteInfo();
        // The offline entry and the order row are always shown, and the second order row is always
        // hidden.
        myselfOffine.setVisibility(View.VISIBLE);

        rlMyselfDindan.setVisibility(View.VISIBLE);
        zikaoMydindan.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log("MyselfFragment onResume");
        if (myselefUsername != null) {
            myselefUsername.setText(TextUtils.isEmpty(AppUtils.getUsername()) ? "请登录/注册" : AppUtils.getUsername());
        }
        // Full user info is only requested when a username exists. Without one, the avatar is
        // reset to the default head.
        if (!TextUtils.isEmpty(AppUtils.getUsername())) {
            presenter.loadUserInfo();
        } else {
            myselfUserDefault.setImageResource(R.mipmap.comment_default_head);
        }
        // The account state is requested on every resume, logged in or not. The result arrives in
        // showUserState.
        presenter.loadAppUserState();
    }

    /**
     * 登录成功，获取登录成功的状态然后跳转到对应的页面
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 1 marks a successful login. Codes 3 to 8 match the login requests in
        // onViewClicked and open the screen the user had tapped. Code 2 stays on this page. Codes
        // 9 and 10 have no branch, so nothing opens after those logins.
        if (requestCode == 1 && resultCode == 1) {
            startActivity(new Intent(AppUtils.getAppContext(), MYouNewJuAnActivity.class));
        } else if (requestCode == 2 && resultCode == 1) {
            // 登录后不做跳转
        } else if (requestCode == 3 && resultCode == 1) {
            startActivity(new Intent(AppUtils.getAppContext(), ClassCodeActivity.class));
        } else if (requestCode == 4 && resultCode == 1) {
            startActivity(new Intent(AppUtils.getAppContext(), PartTakeActivity.class));
        } else if (requestCode == 5 && resultCode == 1) {
            Intent intent = new Intent(AppUtils.getAppContext(), SubjectActivity.class);
            intent.putExtra("title", "收藏 错题 历史 笔记");
            intent.putExtra("type", 1);
            startActivity(intent);
        } else if (requestCode == 6 && resultCode == 1) {
            startActivity(new Intent(AppUtils.getAppContext(), SettingActivity.class));
        } else if (requestCode == 7 && resultCode == 1) {
            startActivity(new Intent(AppUtils.getAppContext(), Activity_DownLoadManage.class));
        } else if (requestCode == 8 && resultCode == 1) {
            startActivity(new Intent(AppUtils.getAppContext(), ConCernCourseActivity.class));
        }
    }

    /**
     * 根据定制列表动态添加条目
     */
    private void addMenuItems(final List<DefiniteBean.Data> list) {
        for (int i = 0; i < list.size(); i++) {
            final TextView textView = new TextView(AppUtils.getAppContext());
            textView.setText(list.get(i).Title);
            // The icon loads asynchronously, so the item first appears as text only. The callback
            // attaches the icon later through the captured textView. If the load fails,
            // onLoadingComplete never runs and the item stays without an icon.
            ImageLoader.getInstance().loadImage(list.get(i).Ico, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    LogUtils.log("加载图片完成onLoadingComplete");

                    Drawable drawable = new BitmapDrawable(loadedImage);
                    // setCompoundDrawables draws nothing unless bounds are set, so the icon is
                    // fixed to a 20dp by 20dp square here.
                    drawable.setBounds(0, 0, AppUtils.dpToPx(20.0), AppUtils.dpToPx(20.0));
                    textView.setCompoundDrawables(drawable, null, null, null);
                }
            });
            textView.setCompoundDrawablePadding(AppUtils.dpToPx(8.0));
            textView.setPadding(AppUtils.dpToPx(12.0), AppUtils.dpToPx(12.0), AppUtils.dpToPx(5.0), AppUtils.dpToPx(12.0));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(params);
            // The view keeps this same params object, so setting the margin after setLayoutParams
            // still applies once the item is added. The 1dp bottom gap between white items lets
            // the container's background show through as a divider.
            params.bottomMargin = AppUtils.dpToPx(1.0);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextSize(16);
            textView.setBackgroundColor(Color.parseColor("#ffffff"));
            textView.setTextColor(Color.parseColor("#565656"));
            // The click listener needs a fixed copy of i. The loop variable has already reached
            // list.size() by the time any click happens.
            final int index = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type and TypeAction are turned into strings by concatenating them with an
                    // empty string. For example, Type 3 becomes "3".
                    AppUtils.jumpByType(getActivity(), "", list.get(index).Type + "", list.get(index).TypeAction + "", list.get(index).Url, "", null, false);

                }
            });
            myselfLlRootviewAdd.addView(textView);
        }
    }

    /**
     * Refreshes the name and avatar only when no user is logged in.
     */
    public void refreshLoginState() {
        // Everything inside this block runs only when the username is empty and the name view is
        // bound.
        if (TextUtils.isEmpty(AppUtils.getUsername()) && myselefUsername != null) {
            if (myselefUsername != null) {
                myselefUsername.setText(AppUtils.getUsername());
            }
            if (!TextUtils.isEmpty(AppUtils.getUsername())) {
                presenter.loadUserInfo();
            } else {
                myselfUserDefault.setImageResource(R.mipmap.comment_default_head);
            }
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showUserAll(UserAllInfoBean userAllInfoBean) {
        // Nothing is updated unless State is 1. The head picture is only replaced when HeadPic is
        // non-empty, so the current image stays otherwise.
        if (userAllInfoBean != null && userAllInfoBean.State == 1) {
            if (!userAllInfoBean.Data.HeadPic.equals("")) {
                AppUtils.loadImageWithPlaceholder(myselfUserDefault, userAllInfoBean.Data.HeadPic, R.mipmap.comment_default_head);
            }
            // These cached values are read later. IsVisitor controls the leaderboard click.
            // Concatenating with "" stores a null NickName or ThAccount as the text "null".
            SpUtils.put(AppUtils.getAppContext(), "IsVisitor", userAllInfoBean.Data.IsVisitor);
            SpUtils.put(AppUtils.getAppContext(), "NickName", "" + userAllInfoBean.Data.NickName);
            SpUtils.put(AppUtils.getAppContext(), "ThAccount", "" + userAllInfoBean.Data.ThAccount);
        }
    }

    /**
     * 更新未读角标及底部导航
     */
    @Override
    public void showUserState(AppUserStateResultBean userStateResultBean) {
        // A missing nested object in the response throws here. The exception is only logged, and
        // every badge update after that point is skipped for this response.
        try {
            // The three counts are saved to preferences before the host activity's tab badges are
            // refreshed.
            if (userStateResultBean != null && userStateResultBean.ResultCode == 0) {
                //通知数量
                SpUtils.put(AppUtils.getAppContext(), "InformNoReadCount", Integer.valueOf(userStateResultBean.Data.AppUserState.Count));
                //通知数量标签类型
                SpUtils.put(AppUtils.getAppContext(), "InformNoReadCountType", Integer.valueOf(userStateResultBean.Data.AppUserState.ShowState));
                //订单条数
                SpUtils.put(AppUtils.getAppContext(), "MySelfDindan", Integer.valueOf(userStateResultBean.Data.Order.Count));

                // Only these two host activities get a tab badge refresh. Any other host still
                // gets the stored counts and the in-page dots.
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).refreshTabBadge();
                } else if (getActivity() instanceof MainModule1Activity) {
                    ((MainModule1Activity) getActivity()).refreshTabBadge();
                }

                // ShowState picks the badge style. 0 hides both views, 1 shows only the dot image,
                // and 2 shows only the number text. For example, ShowState 2 with Count 5 shows
                // "5".
                if (userStateResultBean.Data.Inform.ShowState == 0) {
                    ivMyselfNoticeRot.setVisibility(View.INVISIBLE);
                    myselfNoticeRot.setVisibility(View.INVISIBLE);
                } else if (userStateResultBean.Data.Inform.ShowState == 1) {
                    ivMyselfNoticeRot.setVisibility(View.VISIBLE);
                    myselfNoticeRot.setVisibility(View.INVISIBLE);
                } else if (userStateResultBean.Data.Inform.ShowState == 2) {
                    ivMyselfNoticeRot.setVisibility(View.INVISIBLE);
                    myselfNoticeRot.setVisibility(View.VISIBLE);
                    myselfNoticeRot.setText("" + userStateResultBean.Data.Inform.Count);
                }

                if (userStateResultBean.Data.Message.ShowState == 0) {
                    myselfMessageRot.setVisibility(View.INVISIBLE);
                    tvMyselfMessageRot.setVisibility(View.INVISIBLE);
                } else if (userStateResultBean.Data.Message.ShowState == 1) {
                    myselfMessageRot.setVisibility(View.VISIBLE);
                    tvMyselfMessageRot.setVisibility(View.INVISIBLE);
                } else if (userStateResultBean.Data.Message.ShowState == 2) {
                    myselfMessageRot.setVisibility(View.INVISIBLE);
                    tvMyselfMessageRot.setVisibility(View.VISIBLE);
                    tvMyselfMessageRot.setText("" + userStateResultBean.Data.Message.Count);
                }

                if (userStateResultBean.Data.Order.ShowState == 0) {
                    myselfDindanRot.setVisibility(View.INVISIBLE);
                    tvMyselfDindanRot.setVisibility(View.INVISIBLE);
                } else if (userStateResultBean.Data.Order.ShowState == 1) {
                    myselfDindanRot.setVisibility(View.VISIBLE);
                    tvMyselfDindanRot.setVisibility(View.INVISIBLE);
                } else if (userStateResultBean.Data.Order.ShowState == 2) {
                    myselfDindanRot.setVisibility(View.INVISIBLE);
                    tvMyselfDindanRot.setVisibility(View.VISIBLE);
                    tvMyselfDindanRot.setText("" + userStateResultBean.Data.Order.Count);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 添加定制
     */
    @Override
    public void showDefinite(DefiniteBean definiteBean) {
        // An empty list, a null result or a non-zero ResultCode adds nothing. addMenuItems appends
        // to the container without clearing it, so every successful call adds another full set of
        // items.
        if (definiteBean != null && definiteBean.ResultCode == 0 &&
                definiteBean.Data != null && definiteBean.Data.size() > 0) {
            addMenuItems(definiteBean.Data);
        }
    }


    /**
     * 更新订单未读设置
     */
    public void showZikaoOrderBadge(AppUserStateResultBean userStateResultBean) {
        // Every level of the response is null-checked here, and this method has no try/catch. A
        // ShowState outside 0 to 2 leaves both views as they were.
        if (userStateResultBean != null && userStateResultBean.Data != null && userStateResultBean.Data.Order != null) {
            if (userStateResultBean.Data.Order.ShowState == 0) {
                zikaoMyselfDindanRot.setVisibility(View.INVISIBLE);
                zikaoTvMyselfDindanRot.setVisibility(View.INVISIBLE);
            } else if (userStateResultBean.Data.Order.ShowState == 1) {
                zikaoMyselfDindanRot.setVisibility(View.VISIBLE);
                zikaoTvMyselfDindanRot.setVisibility(View.INVISIBLE);
            } else if (userStateResultBean.Data.Order.ShowState == 2) {
                zikaoMyselfDindanRot.setVisibility(View.INVISIBLE);
                zikaoTvMyselfDindanRot.setVisibility(View.VISIBLE);
                zikaoTvMyselfDindanRot.setText("" + userStateResultBean.Data.Order.Count);
            }
        }
    }

    @BindView(R.id.myselef_username)
    TextView myselefUsername;
    @BindView(R.id.myself_user_default)
    CircleImageView myselfUserDefault;

    @BindView(R.id.iv_myself_notice_rot)
    ImageView ivMyselfNoticeRot;

    @BindView(R.id.myself_notice_rot)
    TextView myselfNoticeRot;//通知条数
    @BindView(R.id.myself_message_rot)
    ImageView myselfMessageRot;//消息条数
    @BindView(R.id.tv_myself_message_rot)
    TextView tvMyselfMessageRot;//消息右上角为数字的样式
    @BindView(R.id.myself_dindan_rot)
    ImageView myselfDindanRot;//订单条数 样式1
    @BindView(R.id.tv_myself_dindan_rot)
    TextView tvMyselfDindanRot;//订单条数 样式2

    @BindView(R.id.myself_offine)
    TextView myselfOffine;

    @BindView(R.id.zikao_mydindan)
    RelativeLayout zikaoMydindan;
    //zikao mydindan
    @BindView(R.id.zikao_myself_dindan_rot)
    ImageView zikaoMyselfDindanRot;
    @BindView(R.id.zikao_tv_myself_dindan_rot)
    TextView zikaoTvMyselfDindanRot;

    @BindView(R.id.myself_partake_rot)
    ImageView myselfPartakeRot;//参加考试的条数 样式1
    @BindView(R.id.tv_myself_partake_rot)
    TextView tvMyselfPartakeRot;//参加考试的条数 样式2

    @BindView(R.id.myself_protocol_rot)
    ImageView myselfProtocolRot;//报名协议 样式1
    @BindView(R.id.tv_myself_protocol_rot)
    TextView tvMyselfProtocolRot;//报名协议 样式2

    @BindView(R.id.tv_myself_dindan)
    TextView tvMyselfDindan;//你的订单

    @BindView(R.id.myself_notice)
    TextView myselfNotice;
    @BindView(R.id.rl_myself_notice)
    RelativeLayout rlMyselfNotice;//通知
    @BindView(R.id.myself_message)
    TextView myselfMessage;
    @BindView(R.id.rl_myself_message)
    RelativeLayout rlMyselfMessage;//消息
    @BindView(R.id.myself_mycourse)
    TextView myselfMycourse;//我的课程
    @BindView(R.id.myself_playrecord)
    TextView myselfPlayrecord;//回放录音
    @BindView(R.id.myself_coupon)
    TextView myselfCoupon;//我的钱包
    @BindView(R.id.myself_dindan)
    TextView myselfDindan;//我的订单
    @BindView(R.id.rl_myself_dindan)
    RelativeLayout rlMyselfDindan;
    @BindView(R.id.myself_teach)
    TextView myselfTeach;//老师专属
    @BindView(R.id.myself_classcode)
    TextView myselfClasscode;//班级码
    @BindView(R.id.myself_evalution)
    TextView myselfEvalution;//能力测评
    @BindView(R.id.myself_allrecord)
    TextView myselfAllrecord;//我的随堂记录（收藏 错题 历史 笔记）
    @BindView(R.id.myself_partake)
    TextView myselfPartake;//我参加的考试
    @BindView(R.id.rl_myself_partake)
    RelativeLayout rlMyselfPartake;
    @BindView(R.id.myself_sign_protocol)
    TextView myselfSignProtocol;//报名协议
    @BindView(R.id.rl_myself_protocol)
    RelativeLayout rlMyselfProtocol;//报名协议
    @BindView(R.id.myself_concern)
    TextView myselfConcern;//我关注的课程
    @BindView(R.id.myself_concern_exam)
    TextView myselfConcernExam;//我关注的考试
    @BindView(R.id.myself_setting)
    TextView myselfSetting;//设置
    @BindView(R.id.myself_connection_kefu)
    TextView myselfConnectionKefu;//联系客服
    @BindView(R.id.myself_ll_rootview_add)
    LinearLayout myselfLlRootviewAdd;//动态添加列表项
    @BindView(R.id.user_leaderboard)
    TextView userLeaderboard;


    /**
     * Each id listed here must exist in the inflated layout, and each one is handled by a case in
     * the switch below.
     */
    @OnClick({R.id.myself_user_default, R.id.myself_notice,
            R.id.myself_mycourse, R.id.myself_scan, R.id.myself_allrecord,
            R.id.myself_partake, R.id.myself_coupon, R.id.myself_playrecord,
            R.id.myself_dindan, R.id.myself_teach, R.id.myself_classcode,
            R.id.myself_evalution, R.id.myself_concern_exam, R.id.myself_offine,
            R.id.myself_concern, R.id.myself_setting, R.id.myself_connection_kefu, R.id.myself_sign_protocol,
            R.id.rl_myself_notice, R.id.rl_myself_message, R.id.rl_myself_dindan, R.id.rl_myself_partake, R.id.rl_myself_protocol,
            R.id.tv_myself_dindan, R.id.user_leaderboard
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.user_leaderboard:
                LogUtils.log("点击积分按钮");
                // The default is false when the user info has never been loaded. In that case only
                // an empty username sends the user to the dialog.
                Boolean isVisitor = (Boolean) SpUtils.get(getActivity(), "IsVisitor", false);
                // Users who are not logged in, and visitors, only see the loading dialog. The
                // points screen opens only for full accounts.
                if (TextUtils.isEmpty(AppUtils.getUsername()) || isVisitor) {
                    rankLoadingDialog.show();
                } else {
                    rankLoadingDialog.dismiss();
                    startActivity(new Intent(AppUtils.getAppContext(), Activity_JifenMain.class));
                }
                break;
            case R.id.myself_user_default://头像
                if (!TextUtils.isEmpty(AppUtils.getUsername())) {
                    startActivity(new Intent(AppUtils.getAppContext(), ChangeUserInfoActivity.class));
                } else {
                    startActivity(new Intent(AppUtils.getAppContext(), Activity_Login.class));
                }
                break;
            case R.id.myself_notice://通知
            case R.id.rl_myself_notice://通知
                if (!TextUtils.isEmpty(AppUtils.getUsername())) {
                    Intent intent = new Intent(AppUtils.getAppContext(), TongZhi_Activity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                } else {
                    // Request codes 9 and 10 have no matching case in onActivityResult.
                    startActivityForResult(new Intent(AppUtils.getAppContext(), Activity_Login.class), 9);
                }
                break;
            case R.id.rl_myself_message://消息
                if (!TextUtils.isEmpty(AppUtils.getUsername())) {
                    Intent intent = new Intent(AppUtils.getAppContext(), TongZhi_Activity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    startActivityForResult(new Intent(AppUtils.getAppContext(), Activity_Login.class), 10);
                }
                break;
            case R.id.myself_mycourse://我的课程
                if (!TextUtils.isEmpty(AppUtils.getUsername())) {
                    startActivity(new Intent(AppUtils.getAppContext(), MyCourseAddLuboActivity.class));
                } else {
                    startActivityForResult(new Intent(AppUtils.getAppContext(), Activity_Login.class), 2);
                }
                break;
            case R.id.myself_classcode://班级码
                if (!TextUtils.isEmpty(AppUtils.getUsername())) {
                    startActivity(new Intent(AppUtils.getAppContext(), ClassCodeActivity.class));
                } else {
                    startActivityForResult(new Intent(AppUtils.getAppContext(), Activity_Login.class), 3);
                }
                break;
            case R.id.myself_partake://我参加的考试
            case R.id.rl_myself_partake:
                if (!TextUtils.isEmpty(AppUtils.getUsername())) {
                    startActivity(new Intent(AppUtils.getAppContext(), PartTakeActivity.class));
                } else {
                    startActivityForResult(new Intent(AppUtils.getAppContext(), Activity_Login.class), 4);
                }
                break;
            case R.id.myself_allrecord://我的随堂笔记
                if (!TextUtils.isEmpty(AppUtils.getUsername())) {
                    Intent intent = new Intent(AppUtils.getAppContext(), SubjectActivity.class);
                    intent.putExtra("title", "收藏 错题 历史 笔记");
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    startActivityForResult(new Intent(AppUtils.getAppContext(), Activity_Login.class), 5);
                }

                break;
            case R.id.myself_coupon://我的钱包
                if (!TextUtils.isEmpty(AppUtils.getUsername())) {
                    startActivity(new Intent(AppUtils.getAppContext(), MyWalletActivity.class));
                } else {
                    startActivityForResult(new Intent(AppUtils.getAppContext(), Activity_Login.class), 1);
                }
                break;
            case R.id.myself_dindan://我的订单
            case R.id.rl_myself_dindan://我的订单
            case R.id.tv_myself_dindan://我的订单
                if (!TextUtils.isEmpty(AppUtils.getUsername())) {
                    Intent intent = new Intent(AppUtils.getAppContext(), MyDindanRecActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    // This login is not started for a result, so no screen opens after it.
                    startActivity(new Intent(AppUtils.getAppContext(), Activity_Login.class));
                }
                break;
            case R.id.myself_evalution://能力评估
                if (!TextUtils.isEmpty(AppUtils.getUsername())) {
                    startActivity(new Intent(AppUtils.getAppContext(), NengliPingguActivity.class));
                } else {
                    startActivity(new Intent(AppUtils.getAppContext(), Activity_Login.class));
                }
                break;
            case R.id.myself_playrecord://回放录音
                // These entries open without a login check.
                startActivity(new Intent(AppUtils.getAppContext(), FindActivity.class));
                break;
            case R.id.myself_scan:
                startActivity(new Intent(AppUtils.getAppContext(), CaptureActivity.class));
                break;
            case R.id.myself_setting://设置
                if (!TextUtils.isEmpty(AppUtils.getUsername())) {
                    startActivity(new Intent(AppUtils.getAppContext(), SettingActivity.class));
                } else {
                    startActivityForResult(new Intent(AppUtils.getAppContext(), Activity_Login.class), 6);
                }
                break;
            // No login check here either.
            case R.id.myself_teach://老师专属
                LogUtils.log("老师专属");
                startActivity(new Intent(AppUtils.getAppContext(), ZhunShuTeachActivity.class));
                break;
            case R.id.myself_offine:
                if (!TextUtils.isEmpty(AppUtils.getUsername())) {
                    startActivity(new Intent(AppUtils.getAppContext(), Activity_DownLoadManage.class));
                } else {
                    startActivityForResult(new Intent(AppUtils.getAppContext(), Activity_Login.class), 7);
                }
                break;
            case R.id.myself_concern://关注的课程
                if (!TextUtils.isEmpty(AppUtils.getUsername())) {
                    startActivity(new Intent(AppUtils.getAppContext(), ConCernCourseActivity.class));
                } else {
                    startActivityForResult(new Intent(AppUtils.getAppContext(), Activity_Login.class), 8);
                }
                break;
            // No login check here either.
            case R.id.myself_sign_protocol://报名协议
            case R.id.rl_myself_protocol://报名协议
                startActivity(new Intent(AppUtils.getAppContext(), SignProtocolListActivity.class));
                break;
            // No login check here either.
            case R.id.myself_concern_exam://关注的考试
                startActivity(new Intent(AppUtils.getAppContext(), UserConcernExamActivity.class));
                break;
            case R.id.myself_connection_kefu://联系客服
                if (!TextUtils.isEmpty(AppUtils.getUsername())) {
                    Intent intent = new Intent(AppUtils.getAppContext(), Activity_WebView.class);
                    // The customer service URL comes from preferences. It is empty if it was never
                    // stored.
                    String url = (String) SpUtils.get(AppUtils.getAppContext(), "CCUrl", "");
                    intent.putExtra("title", "联系客服");
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(AppUtils.getAppContext(), Activity_Login.class));
                }
                break;
        }
    }
}
