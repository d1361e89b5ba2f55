/*
 * Shows a welcome image, then routes the user to the next screen. If the main screen is already
 * running it waits 600 ms; otherwise it loads app config, and both success (showConfig) and
 * failure (showError, after the same delay) lead to routeNextPage. routeNextPage first requires
 * storage permission and re-enters through showConfig(null) once it is granted. It then sends
 * first launches to the guide and users without a username to login. Logged-in users without a
 * chosen zone go to AppTitles or an old-user lookup, and everyone else goes to MainActivity. The
 * lookup answers through showOldUsers or showError(Throwable).
 */
package app.miteren.cn.page_module;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.ImageView;

import app.miteren.cn.AppTitles;
import app.miteren.cn.activity.FirstShowLoginActivity;
import app.miteren.cn.activity.GuideActivity;
import app.miteren.cn.activity.SelectExamAndZoneActivity;
import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.bean.AppConfigBean;
import app.miteren.cn.bean.OldUserSelectBean;
import app.miteren.cn.config.AppConfigContract;
import app.miteren.cn.config.AppConfigPresenter;
import app.miteren.cn.page_module.account.OldUserContract;
import app.miteren.cn.page_module.account.OldUserPresenter;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.SpUtils;

import butterknife.BindView;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends BaseActivity implements AppConfigContract.AppConfigView, OldUserContract.OldUserView {
    @BindView(R.id.splash_imageview)
    ImageView splash_imageview;
    AppConfigPresenter configPresenter;
    OldUserPresenter splashPresenter;
    /**
     * Requested with code 101 both at first and on the retry from the permission dialog.
     */
    private String[] storagePermissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Set to 1 once zone selection is launched, so showOldUsers does not also open the main
     * screen; never reset.
     */
    private int zoneSelectStarted = 0;

    @Override
    protected void initViews() {
    }

    @Override
    public void initData() {
        configPresenter = new AppConfigPresenter(this);
        splashPresenter = new OldUserPresenter<>(this);
        // Picks one of two welcome images by the app id.
        if (AppUtils.getAppId().equals("00000000-0000-0000-0000-000000000000")) {
            splash_imageview.setImageResource(R.mipmap.welcome_zdwx);
        } else {
            splash_imageview.setImageResource(R.mipmap.welcome_jz1);
        }
    }

    @Override
    protected void initNetData() {
        // The tag is registered by MainActivity.initViews; when it is present the config load is
        // skipped and routing follows a short delay.
        if (!SysApplication.getInstance().hasActivityTag("mainActivity")) {
            configPresenter.loadAppConfig(0);
        } else {
            enterAfterDelay();
        }

    }

    public void enterAfterDelay() {
        // Waits 600 ms on a background timer, then routes on the main thread through
        // showConfig(null).
        Observable.timer(600, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long elapsed) {
                        showConfig(null);
                    }
                });
    }

    @Override
    public void showConfig(AppConfigBean bean) {
        // The config bean is not read here, so the null passed by the timer and permission paths
        // is fine.
        routeNextPage();
    }

    @Override
    public void showError(int errCode, String msg) {
        // A config failure still routes the user, after the 600 ms delay.
        enterAfterDelay();
    }

    private void routeNextPage() {
        // Without the permission nothing is routed; onPermissionsGranted or the dialog carries the
        // flow on.
        if (!hasPermissions(storagePermissions)) {
            requestAppPermissions(storagePermissions, 101);
        } else {
            boolean shouldFinish = false;
            // isFirstIn defaults to true when never stored, so a fresh install goes to
            // GuideActivity.
            boolean isFirstIn = (boolean) SpUtils.get(AppUtils.getAppContext(), "isFirstIn", true);
            boolean zoneSelected = (boolean) SpUtils.get(AppUtils.getAppContext(), "enter_select_zone", false);
            if (isFirstIn) {
                if ("1".equals("1")) {
                    SpUtils.put(AppUtils.getAppContext(), "examId", AppUtils.getAppId());//启动之后，默认的科目改为本次的考试ID
                }
                startActivity(new Intent(AppUtils.getAppContext(), GuideActivity.class));
                shouldFinish = true;
            } else if (!isFirstIn && TextUtils.isEmpty(AppUtils.getUsername())) {
                Intent intent = new Intent(AppUtils.getAppContext(), FirstShowLoginActivity.class);
                startActivity(intent);
                shouldFinish = true;
            } else if (!TextUtils.isEmpty(AppUtils.getUsername()) && !zoneSelected) {
                // If any of these twelve variant checks holds, the zone lookup is skipped and
                // AppTitles is launched; the return skips the shouldFinish step below.
                if (AppUtils.isVariantA() || AppUtils.isVariantE() || AppUtils.isVariantF() || AppUtils.isVariantH() || AppUtils.isVariantB() || AppUtils.isVariantC() || AppUtils.isVariantD() || AppUtils.isVariantG() || AppUtils.isVariantI() || AppUtils.isVariantJ() || AppUtils.isVariantL() || AppUtils.isVariantK()) {
                    AppTitles.launch(this);
                    finish();
                    return;
                } else {
                    // The splash stays open here; showOldUsers or showError(Throwable) moves on
                    // from it.
                    splashPresenter.loadOldUsers();//如果没选过地区，请求
                }
            } else {
                // When the main screen already exists, the splash only finishes and returns to it
                // instead of starting a second one.
                if (!SysApplication.getInstance().hasActivityTag("mainActivity")) {
                    startActivity(new Intent(AppUtils.getAppContext(), MainActivity.class));
                }
                shouldFinish = true;
            }
            if (shouldFinish) {
                finish();
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        super.onPermissionsGranted(requestCode);
        // Runs routing again now that the permission check passes.
        showConfig(null);
    }

    @Override
    public void onPermissionsDenied(int requestCode) {
        super.onPermissionsDenied(requestCode);
        // The rationale flag is true after a plain denial, so the dialog asks again; it is false
        // after "don't ask again", so the dialog opens the app's system settings page instead.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            showStoragePermissionDialog(true);
        } else {
            showStoragePermissionDialog(false);
        }
    }

    public void showStoragePermissionDialog(final boolean isMust) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("读写权限")
                .setMessage("必须要有读写权限才能播放及下载视频，否则应用可能会出错").setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A failure to start either action is swallowed, and the dialog
                                // simply closes.
                                try {
                                    if (isMust) {
                                        requestAppPermissions(storagePermissions, 101);
                                    } else {
                                        Intent intent = new Intent();
                                        // 将这个新的activity 的 flag 设置为 Intent.FLAG_ACTIVITY_NEW_TASK
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        // 设置 intent 的 action 等于ACTION_APPLICATION_DETAILS_SETTINGS
                                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                        // 设置 intent 的 data
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        // 开始 Activity
                                        startActivity(intent);
                                    }

                                } catch (Exception exception) {
                                }
                            }
                        });
        builder.show();
    }

    @Override
    public void showOldUsers(OldUserSelectBean selectBean) {
        // isNeedSelect 1 launches zone selection with the returned education and area name and
        // finishes the splash. Any other value saves enter_select_zone so later launches skip this
        // lookup, and the screen then opens MainActivity.
        if (selectBean.Data.isNeedSelect == 1) {
            zoneSelectStarted = 1;
            SelectExamAndZoneActivity.launch(this, selectBean.Data.education, selectBean.Data.areaName, 0);
            finish();
        } else {
            SpUtils.put(AppUtils.getAppContext(), "enter_select_zone", true);
        }
        // Checked after the branch, so the zone-selection path does not also start MainActivity.
        if (zoneSelectStarted == 0) {
            openMainActivity();
        }
    }

    @Override
    public void showError(Throwable e) {
        // A failed old-user lookup still lets the user into the main screen.
        openMainActivity();
    }

    public void openMainActivity() {
        // Starts MainActivity without the mainActivity tag check that routeNextPage makes.
        startActivity(new Intent(AppUtils.getAppContext(), MainActivity.class));
        finish();
    }

    @Override
    public void showLoading() {
        loadingDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        AppUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void showToast(String s) {
        toast.show(s);
    }

    @Override
    public void showErrorCode(int status) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splah;
    }

    @Override
    public Activity getHostActivity() {
        return this;
    }
}
