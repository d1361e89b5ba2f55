/*
 * Works as a loading page that fetches live course details and then hands off to the live screen.
 * newIntent packs the live and product ids, and initViews reads them back. initNetData requests
 * the details through ApiRequests while a non-cancelable loading dialog is shown. On success
 * AdRouter.openLive takes over and this page finishes; on a bad state or a network error, a
 * RetryDialogFragment offers to repeat the request or leave. The back key is blocked, and the
 * subscription is dropped in onDestroy.
 */
package app.miteren.cn.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.bean.LivingInfo;
import app.miteren.cn.dialogfragment.RetryDialogFragment;
import app.miteren.cn.interf.OnLivingPreErrorListener;
import app.miteren.cn.utils.AdRouter;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import retrofit2.adapter.rxjava.Result;

public class LivingShowPreActivity extends BaseActivity {

    private RetryDialogFragment errorDialog;
    private String productId;
    private String liveId;
    private Subscription subscription;

    /**
     * The extra keys "liveId" and "productID" must match what initViews reads, including the
     * letter case.
     */
    public static Intent newIntent(String liveId, String productId) {
        Intent intent = new Intent(AppUtils.getAppContext(), LivingShowPreActivity.class);
        intent.putExtra("liveId", liveId);
        intent.putExtra("productID", productId);
        return intent;
    }

    @Override
    protected void initViews() {
        // initNetData reads these two fields, so they must be set before it runs.
        liveId = getIntent().getStringExtra("liveId");
        productId = getIntent().getStringExtra("productID");
    }

    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    public void initData() {
        tabLayout = (TabLayout) findViewById(R.id.living_tablayout);
        viewPager = (ViewPager) findViewById(R.id.living_viewpager);
        tabLayout.addTab(tabLayout.newTab().setText("聊天室"));
        tabLayout.addTab(tabLayout.newTab().setText("目录"));
        tabLayout.addTab(tabLayout.newTab().setText("相关推荐"));
        tabLayout.setupWithViewPager(viewPager);

        // Retry reruns the whole request; back finishes the page, which is the way out while the
        // back key is blocked.
        errorDialog = RetryDialogFragment.newInstance(new OnLivingPreErrorListener() {
            @Override
            public void retryGetData() {
                initNetData();
            }

            @Override
            public void backThisView() {
                finish();
            }
        });

        RelativeLayout rll = (RelativeLayout) findViewById(R.id.living_rll_big);
        // The header is sized at 16:9 of the screen width, less 20dp; for example, a 1080px-wide
        // screen gives 607px before dpToPx(20) is subtracted.
        int viewHeight = (int) (AppUtils.getScreenWidth(LivingShowPreActivity.this) * 9f / 16f);
        rll.getLayoutParams().height = viewHeight - AppUtils.dpToPx(20);
    }

    @Override
    protected void initNetData() {
        // With an empty liveId no request is sent and no dialog appears.
        if (!TextUtils.isEmpty(liveId)) {
            loadingDialog.showLoading();
            // The dialog is made non-cancelable so it cannot be dismissed while the request is
            // still running.
            loadingDialog.setCancelable(false);
            subscription = ApiRequests.getCourseDetail(liveId, productId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<String>>() {
                        @Override
                        public void call(Result<String> resultRx) {
                            AppUtils.dismissDialog(loadingDialog);
                            LogUtils.log("MainActivity请求直播:" + resultRx.response().body());
                            LivingInfo info = new Gson().fromJson(resultRx.response().body(), LivingInfo.class);
                            // State 1 hands the parsed info to AdRouter.openLive, then closes this
                            // page with no transition animation so the switch to the live screen
                            // looks direct.
                            if (info.State == 1) {
                                if (info.Data.VideoInfo != null && !info.Data.VideoInfo.isEmpty()) {
                                    LogUtils.log("PPLiveAdapter activityId:" + info.Data.VideoInfo.get(0).Activityid);
                                }
                                AdRouter.openLive(info, LivingShowPreActivity.this);
                                finish();
                                overridePendingTransition(0, 0);
                            } else {
                                // Any other State shows the server Message and then the retry
                                // dialog.
                                toast.showMessage("" + info.Message);
                                if (null != errorDialog) {
                                    errorDialog.show(getSupportFragmentManager(), "LivingPreDialogFragment");
                                }
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // Network and conversion failures end here with the network-check
                            // message and the same retry dialog.
                            throwable.printStackTrace();
                            toast.showMessage(AppUtils.getString2(R.string.check_net));
                            if (null != errorDialog) {
                                errorDialog.show(getSupportFragmentManager(), "LivingPreDialogFragment");
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing keeps the callbacks from running against a finished activity while the
        // request is still pending.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and does nothing, so the page is left only through success or
        // the retry dialog's back action.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_play_no_skin;
    }
}
