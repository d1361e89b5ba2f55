/*
 * Base activity that runs a fixed start-up sequence and handles runtime permission requests for
 * its subclasses. onCreate registers the activity with SysApplication, sets up the status bar and
 * portrait orientation, and inflates the layout. It then creates the loading dialog and toast,
 * binds views with ButterKnife, and calls initViews, initData and initNetData in that order.
 * Permission handling keeps one shared requestCode field between requestAppPermissions and
 * onRequestPermissionsResult, and reports the outcome through the overridable onPermissionsGranted
 * and onPermissionsDenied hooks.
 */
package app.miteren.cn.base;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.StatusBarTintManager;
import app.miteren.cn.utils.StatusBarUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.miteren.application.SysApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity: binds views with ButterKnife and handles runtime permission requests.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Created in onCreate after setContentView, so loadingDialog and toast are null until then.
     * BaseAbstractActivity's showLoading, hideLoading and showToast rely on them being set.
     */
    public LoadingDialog loadingDialog;
    public CustomToast toast;
    /**
     * Holds the ButterKnife binding returned at the bind call in onCreate.
     */
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Pairs with removeActivity in onDestroy, so the application-wide list holds exactly the
        // activities between those two calls.
        SysApplication.getInstance().addActivity(this);
        StatusBarUtils.setStatusBar(this);
        // Runs after the status bar is set up and before the layout is inflated. Subclasses can
        // override it for work that must happen before setContentView.
        beforeSetContentView();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The layout comes from the subclass's getLayoutId resource id.
        setContentView(getLayoutId());
        loadingDialog = new LoadingDialog(this);
        toast = new CustomToast(this);
        // Binding must come after setContentView so the views exist, and before initViews so the
        // bound fields are ready when subclasses use them.
        unbinder = ButterKnife.bind(this);
        // The three hooks run in a fixed order: views first, then local data, then network data,
        // so initNetData can rely on both earlier steps.
        initViews();
        initData();
        initNetData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysApplication.getInstance().removeActivity(this);
    }

    /**
     * Restarts the current activity without transition animations.
     */
    public void restartActivity() {
        // Reuses the intent that launched this activity, so its extras and action carry over to
        // the restarted instance.
        Intent intent = getIntent();
        // Zero transitions are set around both finish and startActivity, and
        // FLAG_ACTIVITY_NO_ANIMATION is added, so neither the exit nor the re-entry animates.
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**
     * Initialize the contents of the Activity's content view i.e. Layout XML file
     *
     * @return layout resource id
     */
    public abstract int getLayoutId();

    /**
     * Hook called before the content view is set.
     */
    protected void beforeSetContentView() {

    }

    /**
     * Initialize the view element such as TextView, EditTest etc
     */
    protected abstract void initViews();

    /**
     * Initialize any form data to be displayed on the view elements
     */
    public abstract void initData();

    /**
     * Initialize or fetch the data from the web service
     */
    protected abstract void initNetData();

    /**
     * On API 19 and above it sets or clears FLAG_TRANSLUCENT_STATUS in the window flags and writes
     * the attributes back; below API 19 it does nothing. For example, `|=` turns that one bit on
     * and `&= ~` turns only that bit off, leaving other flags as they were.
     */
    protected void setTranslucentStatus(boolean isTranslucent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = getWindow();
            WindowManager.LayoutParams attr = win.getAttributes();
            if (isTranslucent) {
                attr.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            } else {
                attr.flags &= ~WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            }
            win.setAttributes(attr);

        }
    }

    /**
     * Makes the status bar translucent first, then tints it with statusColor through a
     * StatusBarTintManager. On versions below KitKat both steps are skipped.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void setStatusBarColor(int statusColor) {
        setTranslucentStatus(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarTintManager tintManager = new StatusBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(statusColor);
        }
    }

    /**
     * Code of the most recent requestAppPermissions call. A second request made before the first
     * result arrives overwrites it, and results carrying any other code are ignored.
     */
    private int requestCode;

    /**
     * 请求权限
     *
     * @param permissions 请求的权限
     * @param requestCode 请求权限的请求码
     */
    public void requestAppPermissions(String[] permissions, int requestCode) {
        this.requestCode = requestCode;
        // If every permission is already held, the granted hook is called at once and no system
        // dialog is shown.
        if (hasPermissions(permissions)) {
            onPermissionsGranted(this.requestCode);
        } else {
            // Only the permissions that getDeniedPermissions returns are passed to the system
            // request, under the stored code.
            List<String> deniedPermissions = getDeniedPermissions(permissions);
            ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[deniedPermissions.size()]), this.requestCode);
        }
    }

    /**
     * Below API 23 it returns true, since permissions are granted at install time there. Otherwise
     * it returns false at the first permission not granted. An empty array returns true.
     */
    public boolean hasPermissions(String[] permissions) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED)
                    return false;
            }
        }
        return true;
    }

    /**
     * 获取申请成功回调函数
     *
     * @param requestCode 请求码
     */
    public void onPermissionsGranted(int requestCode) {
        // The default only logs the code; subclasses override it to continue the work that needed
        // the permission.
        LogUtils.log("获取权限成功=" + requestCode);
    }

    /**
     * 获取失败回调函数
     *
     * @param requestCode 请求码
     */
    public void onPermissionsDenied(int requestCode) {
        // The default only logs the code; subclasses override it to react to a refusal.
        LogUtils.log("获取权限失败=" + requestCode);
    }

    /**
     * 过滤获取没获取成功的权限
     *
     * @param permissions
     * @return 还没获取权限的集合
     */
    private List<String> getDeniedPermissions(String[] permissions) {
        // A permission is added when it is not granted, or when
        // shouldShowRequestPermissionRationale returns true for it.
        List<String> requestList = new ArrayList<>();//定义普通集合
        for (String per : permissions) {
            int permissionState = ContextCompat.checkSelfPermission(this, per);
            if (permissionState != PackageManager.PERMISSION_GRANTED || ActivityCompat.shouldShowRequestPermissionRationale(this, per)) {
                requestList.add(per);
            }
        }
        return requestList;
    }

    /**
     * Only results matching the stored requestCode are handled. allGranted returns true for an
     * empty grantResults array, so an empty result is reported as granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == this.requestCode) {
            if (allGranted(grantResults)) {
                onPermissionsGranted(this.requestCode);
            } else {
                onPermissionsDenied(this.requestCode);
            }
        }
    }

    /**
     * Shows a dialog saying a required permission is missing. Cancel only closes it, while confirm
     * opens this app's system settings page through openAppSettings.
     */
    private void showPermissionDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示信息")
                .setMessage("当前应用缺少必要权限，该功能暂时无法使用。如若需要，请单击【确定】按钮前往设置中心进行权限授权。")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings();
                    }
                })
                .show();
    }

    /**
     * 启动应用的设置
     */
    private void openAppSettings() {
        // Opens the system details page for this app, addressed by a "package:" URI built from
        // getPackageName().
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

    /**
     * Returns false at the first result that is not PERMISSION_GRANTED, and true otherwise,
     * including for an empty array.
     */
    private boolean allGranted(final int[] grantResults) {
        for (final int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
