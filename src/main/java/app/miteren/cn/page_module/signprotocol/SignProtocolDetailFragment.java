/*
 * Shows one tab of the user's agreements, either unsigned or already signed, chosen by the enum
 * stored in its arguments. The list loads lazily: it is requested only when the tab is visible and
 * its views are bound, and only until one reply has been parsed. In the unsigned tab, tapping an
 * item signs that agreement, and the one-key button sends a sign request with no Id. A successful
 * sign reply opens a follow-up activity, and a result code of 100 from it reloads the list. The
 * unsigned tab also reloads whenever the REFRESH_SIGN_PROTOCOL event is posted on RxBus.
 */
package app.miteren.cn.page_module.signprotocol;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.activity.YaTiProtocolActivity;
import app.miteren.cn.activity.YatiLookDetailActivity;
import app.miteren.cn.adapter.ProtocolAdapter;
import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BaseFragment;
import app.miteren.cn.bean.UserProtocolListBean;
import app.miteren.cn.bean.UserSignProtocolSubmitBean;
import app.miteren.cn.bean.UserSignResultBean;
import app.miteren.cn.interf.OnRecyclerViewItemClickListener;
import app.miteren.cn.page_module.myself.activity.UserSignProtocolActivity;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.RxBus;

import butterknife.BindView;
import butterknife.OnClick;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import retrofit2.adapter.rxjava.Result;

/**
 * 用户签署的协议
 */

public class SignProtocolDetailFragment extends BaseFragment {

    @BindView(R.id.sign_protocol_detail_recycleview)
    RecyclerView sign_protocol_detail_recycleview;
    @BindView(R.id.onekey_sign_detail)
    TextView onekey_sign_detail;

    @BindView(R.id.sign_detail_nodata)
    TextView sign_detail_nodata;
    @BindView(R.id.sign_detail_ll)
    LinearLayout sign_detail_ll;

    /**
     * Holds the latest value from setUserVisibleHint. initData checks it so an off-screen tab does
     * not load.
     */
    private boolean visibleToUser;
    /**
     * Set once a list reply has been parsed, whatever its ResultCode. A network error leaves it
     * false, so the next time the tab becomes visible the load is retried.
     */
    private boolean dataLoaded = false;
    ProtocolAdapter protocolAdapter;

    private boolean refreshPending;

    private Observable rxBusSubscription;
    /**
     * Holds the most recently started subscription. Each request and the RxBus subscription
     * overwrite it, and onDestroy unsubscribes whichever one it holds at that point.
     */
    private Subscription subscription;
    private SignStatus signStatus;

    public enum SignStatus {
        ALREADYSIGN, UNSIGN
    }

    /**
     * Stores the status under "signEnum", the key initArgs reads back.
     */
    public static SignProtocolDetailFragment newInstance(SignStatus signStatus) {

        Bundle args = new Bundle();
        SignProtocolDetailFragment fragment = new SignProtocolDetailFragment();
        args.putSerializable("signEnum", signStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        this.visibleToUser = isVisibleToUser;

        if (isVisibleToUser) {
            // The bound-view check prevents a load before the views exist, since a ViewPager can
            // report visibility before the view is created. initData then decides whether a
            // request is due.
            if (sign_protocol_detail_recycleview != null) initData();
        }
    }

    @Override
    protected View getLayoutId() {
        return AppUtils.inflateWithTheme(R.layout.fragment_sign_protocol_detail);
    }

    @Override
    protected void initArgs(Bundle bundle) {
        if (bundle != null) {
            signStatus = (SignStatus) bundle.get("signEnum");
        }
        // A missing or null argument falls back to the unsigned tab.
        if (signStatus == null) {
            signStatus = SignStatus.UNSIGN;
        }
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initViews(View view) {
        protocolAdapter = new ProtocolAdapter();
        sign_protocol_detail_recycleview.setLayoutManager(new LinearLayoutManager(getActivity()));
        sign_protocol_detail_recycleview.setAdapter(protocolAdapter);
        protocolAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                if (data instanceof UserProtocolListBean.UserProtocolListData) {
                    UserProtocolListBean.UserProtocolListData userProtocolListData = (UserProtocolListBean.UserProtocolListData) data;
                    if (signStatus == SignStatus.UNSIGN) {//未签署----直接签署
                        signProtocol(userProtocolListData.Id);
                    } else {//已签署的查看协议
                        openProtocolDetail(userProtocolListData);
                    }
                }
            }
        });
        // Only the unsigned tab listens for refresh events. onDestroy unregisters under the same
        // condition, so registration and removal stay paired.
        if (signStatus == SignStatus.UNSIGN) {
            rxBusSubscription = RxBus.getInstance().register(AppConstants.REFRESH_SIGN_PROTOCOL, Object.class);
            subscription = rxBusSubscription.subscribe(new Action1<Object>() {
                @Override
                public void call(Object o) {
                    loadProtocolList();
                }
            });
        }
    }

    /**
     * 加载协议列表
     */
    private void loadProtocolList() {
        loadingDialog.show();

        UserSignProtocolSubmitBean userSignProtocolSubmitBean = new UserSignProtocolSubmitBean();
        // Status 0 requests unsigned agreements and 1 requests signed ones. The one-key button is
        // shown only for the unsigned list.
        if (signStatus == SignStatus.UNSIGN) {
            userSignProtocolSubmitBean.status = 0;
            onekey_sign_detail.setVisibility(View.VISIBLE);
        } else {
            userSignProtocolSubmitBean.status = 1;
            onekey_sign_detail.setVisibility(View.GONE);
        }
        LogUtils.log("获取用户协议:" + new Gson().toJson(userSignProtocolSubmitBean));
        subscription = ApiRequests.submitSignProtocolBean(userSignProtocolSubmitBean)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        handleResponse(result);
                    }

                    public void handleResponse(Result<String> result) {
                        AppUtils.dismissDialog(loadingDialog);
                        UserProtocolListBean userProtocolListBean = new Gson().fromJson(result
                                .response().body(), UserProtocolListBean.class);
                        // Marked as loaded before ResultCode is checked, so a server-side error is
                        // not retried automatically on the next visibility change.
                        dataLoaded = true;
                        if (userProtocolListBean.ResultCode == 0) {//表示成功
                            protocolAdapter.setProtocolList(userProtocolListBean.Data);
                            protocolAdapter.notifyDataSetChanged();
                        } else {
                            toast.showMessage("" + userProtocolListBean.Message);
                        }

                        // The empty-state view depends only on whether Data is non-empty. A
                        // successful reply with null or no items therefore still shows the no-data
                        // text.
                        if (userProtocolListBean.Data != null && userProtocolListBean.Data.size() > 0) {
                            sign_detail_nodata.setVisibility(View.GONE);
                            sign_detail_ll.setVisibility(View.VISIBLE);
                        } else {
                            sign_detail_nodata.setVisibility(View.VISIBLE);
                            sign_detail_ll.setVisibility(View.GONE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    // Unlike the shared sign error path, a failed list load also switches to the
                    // no-data view.
                    public void handleError(Throwable error) {
                        error.printStackTrace();
                        toast.showMessage(AppUtils.getString2(R.string.check_net));
                        sign_detail_nodata.setVisibility(View.VISIBLE);
                        sign_detail_ll.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    protected void initData() {
        if (visibleToUser && !dataLoaded) {
            loadProtocolList();
        }
    }

    @OnClick(R.id.onekey_sign_detail)
    public void oneKeySign(View view) {
        signProtocol(null);
    }

    /**
     * 签署协议，Id为null时一键签署
     */
    private void signProtocol(final String Id) {
        // A null Id means one-key signing. Id and the request bean are captured so the success
        // path can pass both to handleSignResult, and the request body is that bean serialized by
        // Gson.
        loadingDialog.show();
        final UserSignProtocolSubmitBean userSignProtocolSubmitBean = new UserSignProtocolSubmitBean();
        userSignProtocolSubmitBean.Id = Id;
        LogUtils.log("未签署协议json:"+new Gson().toJson(userSignProtocolSubmitBean));
        subscription = ApiRequests.getCourseSignInfo(new Gson().toJson(userSignProtocolSubmitBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        handleResponse(result);
                    }

                    public void handleResponse(Result<String> result) {
                        AppUtils.dismissDialog(loadingDialog);
                        UserSignResultBean userSignResultBean = new Gson().fromJson(result
                                .response().body(), UserSignResultBean.class);
                        // ResultCode 0 continues to the follow-up activity, 9 reloads the list
                        // instead, and any other code shows the server message.
                        if (userSignResultBean.ResultCode == 0) {
                            handleSignResult(userSignResultBean,Id,userSignProtocolSubmitBean);
                        } else if (userSignResultBean.ResultCode == 9) {
                            loadProtocolList();
                        } else {
                            toast.showMessage("" + userSignResultBean.Message);
                        }
                    }
                }, errorAction);
    }

    /**
     * Shared by sign requests. It logs the error and shows the network-check text without changing
     * the list views.
     */
    private Action1<Throwable> errorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            handleError(throwable);
        }

        public void handleError(Throwable error) {
            error.printStackTrace();
            toast.showMessage(AppUtils.getString2(R.string.check_net));
        }
    };

    /**
     * 处理返回信息
     */
    private void handleSignResult(UserSignResultBean userSignResultBean,String signedId,UserSignProtocolSubmitBean userSignProtocolSubmitBean) {
        //一键签署
        if (TextUtils.isEmpty(signedId)) {
            // An empty or null Id, as sent by oneKeySign, opens the one-key signing screen with
            // request code 1. A real Id opens the single-agreement signing screen for a result.
            UserSignProtocolActivity.start(null, this, userSignResultBean, userSignProtocolSubmitBean, 1);
        } else {//单个签署
            YaTiProtocolActivity.startSignProtocolForResult(this,userSignResultBean,userSignProtocolSubmitBean,"查看协议");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log("SignProtocolDetailFragment requestCode:"+requestCode+";resultCode:"+resultCode);
        // Only result code 100 triggers a reload; the request code is not checked.
        if(resultCode == 100){
            loadProtocolList();
        }
    }

    private void openProtocolDetail(UserProtocolListBean.UserProtocolListData userProtocolListData) {
        // Passes the agreement's Url as downloadUrl, together with a fixed title.
        Intent intent = new Intent(AppUtils.getAppContext(), YatiLookDetailActivity.class);
        intent.putExtra("downloadUrl", userProtocolListData.Url);
        intent.putExtra("title", "查看协议");
        startActivity(intent);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (signStatus == SignStatus.UNSIGN) {
            RxBus.getInstance().unregister(AppConstants.REFRESH_SIGN_PROTOCOL, rxBusSubscription);
        }
        // Cancels the last held subscription so that a reply arriving after destruction does not
        // reach the released views.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

}
