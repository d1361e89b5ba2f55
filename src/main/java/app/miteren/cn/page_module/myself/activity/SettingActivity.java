/*
 * Settings screen for choosing the download storage, switching night mode and signing out. It also
 * opens the zone, about, login and download-manager screens, and in debug builds switches the API
 * link. onCreate reads the user name, exam id and visitor flag from SharedPreferences, builds the
 * save-path dialog, requests the stored exam zone and then wires the views. Choosing storage takes
 * two steps: the dialog's radio icons set useSdCard in memory, and only the save button writes
 * "s_downloadpath". The zone label is filled both from the server reply on zoneHandler and from
 * the result of SettingZoneActivity.
 */
package app.miteren.cn.page_module.myself.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.miteren.cn.activity.AboutZhunTiKuActivity;
import app.miteren.cn.activity.DynamicLoginActivity;
import app.miteren.cn.activity.SettingZoneActivity;
import app.miteren.cn.bean.InsertUserZoneBean;
import app.miteren.cn.bean.UserSetZoneBean;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.DebugConfig;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.StatusBarUtils;
import app.miteren.cn.view.ViewDialog;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.util.Set;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {
    private CustomToast toastHelper;
    private String userName, examId;
    private TextView downloadText, changeUrlText;
    private ImageView rootCardCheck, sdCardCheck;
    ViewDialog savePathDialog;
    /**
     * The pending storage choice. initViews seeds it from the stored path and the dialog's radio
     * icons change it; it is written to storage only on save.
     */
    private boolean useSdCard;
    /**
     * rootDownloadPath and sdDownloadPath are the two candidates computed in initViews;
     * downloadPath is the value last saved.
     */
    String rootDownloadPath, sdDownloadPath, downloadPath;
    boolean isVisitor;

    public TextView selectZoneText;
    /**
     * Sent with the zone request and also expected back as the result code; onActivityResult
     * checks both.
     */
    private final int ZONE_REQUEST_CODE = 0x01;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置沉浸式
        StatusBarUtils.setStatusBar(this);

        setContentView(R.layout.activity_setting);
        SysApplication.getInstance().addActivity(this);
        toastHelper = new CustomToast(this);
        userName = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        examId = (String) SpUtils.get(AppUtils.getAppContext(), "examId", "");
        isVisitor = (boolean) SpUtils.get(AppUtils.getAppContext(), "IsVisitor", false);

        // The dialog view is inflated and its listeners are set up front, so onClick only has to
        // show it.
        View savePathView = AppUtils.inflateWithTheme(R.layout.setting_change_saveaddress);
        savePathDialog = new ViewDialog(this, R.style.customDialog, savePathView);
        rootCardCheck = (ImageView) savePathView.findViewById(R.id.rootcard);
        rootCardCheck.setOnClickListener(this);
        sdCardCheck = (ImageView) savePathView.findViewById(R.id.sdcard);
        sdCardCheck.setOnClickListener(this);
        savePathView.findViewById(R.id.nosavepath).setOnClickListener(this);
        savePathView.findViewById(R.id.savepath).setOnClickListener(this);
        TextView rootText = (TextView) savePathView.findViewById(R.id.rootcard_tv);
        // Free-space texts are computed once here and are not refreshed while the dialog lives.
        rootText.setText("内置存储卡:" + AppUtils.getAvailableStorage(false) + "GB");
        TextView sdText = (TextView) savePathView.findViewById(R.id.sdcard_tv);
        sdText.setText("外置存储卡:" + AppUtils.getAvailableStorage(true) + "GB");
        // The reply is handled by zoneHandler on the main looper, which cannot run until this
        // onCreate returns. By then initViews below has already assigned selectZoneText.
        loadUserZone();//获取用户报考地区
        initViews();
    }

    private void initViews() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("设置");
        titleBar.showBackButton().setOnClickListener(this);

        TextView versionText = (TextView) findViewById(R.id.myself_app);
        versionText.setText("关于" + AppUtils.getString(com.lecloud.skin.R.string.app_name));
        versionText.setOnClickListener(this);
        findViewById(R.id.myself_exit_login).setOnClickListener(this);
        findViewById(R.id.myself_mode_night).setOnClickListener(this);
        findViewById(R.id.setting_zone).setOnClickListener(this);
        findViewById(R.id.myself_download_manager).setOnClickListener(this);
        findViewById(R.id.myself_change_login).setOnClickListener(this);
        selectZoneText = (TextView) findViewById(R.id.setting_select_zone);

        downloadText = (TextView) findViewById(R.id.setting_download);
        downloadText.setOnClickListener(this);
        try {
            rootDownloadPath = AppUtils.getStoragePath(AppUtils.getAppContext(), false) + "/zhuntiku/play";
            // The SD candidate points into this package's own Movies directory under Android/data
            // on external storage, built from getPackageName().
            sdDownloadPath = AppUtils.getStoragePath(AppUtils.getAppContext(), true) + "/Android/data/" + getPackageName() + "/files/Movies";
            LogUtils.log("getPackageName:" + getPackageName() + ";rootpath:" + rootDownloadPath + ";sdpath:" + sdDownloadPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        downloadPath = (String) SpUtils.get(AppUtils.getAppContext(), "s_downloadpath", "");
        LogUtils.log("path:" + downloadPath);
        // Only an exact match with the internal path selects internal storage; any other stored
        // value, including the empty default, is shown as the external card. For example, when
        // nothing has been saved yet, "" is read and useSdCard becomes true.
        if (rootDownloadPath.equals(downloadPath)) {
            downloadText.setText("下载设置(内置存储卡:" + AppUtils.getAvailableStorage(false) + "GB)");
            useSdCard = false;
        } else {
            downloadText.setText("下载设置(外置存储卡:" + AppUtils.getAvailableStorage(true) + "GB)");
            useSdCard = true;
        }
        // The link switch is made visible and wired only when DebugConfig.isDebug is true;
        // otherwise changeUrlText stays null.
        if (DebugConfig.isDebug) {
            changeUrlText = (TextView) findViewById(R.id.change_url);
            changeUrlText.setVisibility(View.VISIBLE);
            changeUrlText.setOnClickListener(this);
            // A stored true shows the formal-link label and false shows the test-link label, so
            // the label names the link currently in use.
            if ((boolean) SpUtils.get(AppUtils.getAppContext(), AppConstants.KEY_URL_SWITCH, false)) {
                changeUrlText.setText("正式链接(点击切换)");
            } else {
                changeUrlText.setText("测试链接(点击切换)");

            }
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.imageview_title_back:
                finish();
                break;
            case R.id.setting_zone:
                intent = new Intent(AppUtils.getAppContext(), SettingZoneActivity.class);
                // Started for a result so the chosen zone name returns through onActivityResult.
                startActivityForResult(intent, ZONE_REQUEST_CODE);
                break;
            case R.id.myself_app:
                intent = new Intent(AppUtils.getAppContext(), AboutZhunTiKuActivity.class);
                startActivity(intent);
                break;
            case R.id.myself_change_login:
                intent = new Intent(AppUtils.getAppContext(), DynamicLoginActivity.class);
                startActivity(intent);
                break;
            case R.id.myself_download_manager:
                intent = new Intent(AppUtils.getAppContext(), Activity_DownLoadManage.class);
                startActivity(intent);
                break;
            case R.id.myself_exit_login:
                // Signing out blanks the stored user name and password and clears the JPush alias
                // with an empty string; the callback only logs the result code.
                SpUtils.put(AppUtils.getAppContext(), "username", "");
                SpUtils.put(AppUtils.getAppContext(), "password", "");
                JPushInterface.setAlias(SettingActivity.this, "", new TagAliasCallback() {
                    @Override
                    public void gotResult(int i, String s, Set<String> set) {
                        LogUtils.log("MainActivity resultCode:" + "设置别名" + "：" + s + ";;;" + "resultCode=" + i);
                    }
                });
                Toast.makeText(AppUtils.getAppContext(), "退出登录成功", Toast.LENGTH_SHORT).show();
                finish();
                break;
            case R.id.myself_mode_night:
                // Flips the stored theme flag and calls recreate(), which rebuilds this activity
                // and runs onCreate again with the new value.
                boolean mode = (boolean) SpUtils.get(AppUtils.getAppContext(), "theme", false);
                SpUtils.put(AppUtils.getAppContext(), "theme", !mode);
                recreate();
                break;
            case R.id.change_url:
                refreshUrlText(true);
                break;
            case R.id.rootcard:
                // The radio icons only change useSdCard and the icons, tinting the chosen one with
                // colorTheme; nothing is stored until savepath.
                useSdCard = false;
                rootCardCheck.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable(R.mipmap.radiotype_yes), R.attr.colorTheme));
                sdCardCheck.setImageDrawable(AppUtils.getDrawable(R.mipmap.radiotype_no));
                break;
            case R.id.sdcard:
                useSdCard = true;
                sdCardCheck.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable(R.mipmap.radiotype_yes), R.attr.colorTheme));
                rootCardCheck.setImageDrawable(AppUtils.getDrawable(R.mipmap.radiotype_no));
                break;
            case R.id.setting_download:
                // The dialog opens only when external storage reports MEDIA_MOUNTED, the SD path
                // is non-empty and its free-space text is not "0.00"; every other case shows the
                // same toast.
                String sdcard = Environment.getExternalStorageState();
                if (sdcard.equals(Environment.MEDIA_MOUNTED)) {
                    String sdPath = AppUtils.getStoragePath(AppUtils.getAppContext(), true);
                    if (!TextUtils.isEmpty(sdPath) && !AppUtils.getAvailableStorage(true).equals("0.00")) {
                        savePathDialog.show();
                    } else {
                        toastHelper.showMessage("您没有可切换的外置存储卡");
                    }
                } else {
                    toastHelper.showMessage("您没有可切换的外置存储卡");
                }
                break;
            case R.id.nosavepath:
                // Cancel closes the dialog without saving, but any radio choice already made stays
                // in useSdCard.
                if (savePathDialog != null && savePathDialog.isShowing()) {
                    savePathDialog.dismiss();
                }
                break;
            case R.id.savepath:
                if (savePathDialog != null && savePathDialog.isShowing()) {
                    savePathDialog.dismiss();
                }
                // Stores the chosen candidate path and updates the label to match.
                // AppUtils.initDownloadPath() runs only after the preference holds the new value.
                if (useSdCard) {
                    SpUtils.put(AppUtils.getAppContext(), "s_downloadpath", sdDownloadPath);
                    downloadText.setText("下载设置(外置存储卡:" + AppUtils.getAvailableStorage(true) + "GB)");
                } else {
                    SpUtils.put(AppUtils.getAppContext(), "s_downloadpath", rootDownloadPath);
                    downloadText.setText("下载设置(内置存储卡:" + AppUtils.getAvailableStorage(false) + "GB)");
                }
                AppUtils.initDownloadPath();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the current flag, stores its negation when asked, then picks the label from the old
     * value, which names the new one. For example, with true stored it writes false and shows the
     * test-link label, the same mapping initViews uses for false.
     */
    private void refreshUrlText(boolean isChangeShow) {
        boolean state = (boolean) SpUtils.get(AppUtils.getAppContext(), AppConstants.KEY_URL_SWITCH, false);
        if (isChangeShow) {
            SpUtils.put(AppUtils.getAppContext(), AppConstants.KEY_URL_SWITCH, !state);
        }
        if (state) {
            changeUrlText.setText("测试链接(点击切换)");
        } else {
            changeUrlText.setText("正式链接(点击切换)");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applied only when both the request code and the result code equal ZONE_REQUEST_CODE (1);
        // the result intent carries the name under "zoneName".
        if (requestCode == ZONE_REQUEST_CODE && resultCode == ZONE_REQUEST_CODE) {
            String zoneName = data.getStringExtra("zoneName");
            selectZoneText.setText("" + zoneName);
        }
    }
    //获取用户选择的报考地区
    private static final int MSG_LOAD_ZONE = 0x01;

    /**
     * Posts the user name and exam id read in onCreate; the reply arrives on zoneHandler.
     */
    public void loadUserZone() {
        String url = ApiEndpoints.tikuApiBaseUrl + "ApplyArea/GetApplyArea";
        InsertUserZoneBean insertUserZoneBean = new InsertUserZoneBean();
        InsertUserZoneBean.InsertUserZoneData data = new InsertUserZoneBean.InsertUserZoneData();
        data.UserName = userName;
        data.SysClassId = examId;
        insertUserZoneBean.Data = data;
        new HttpTask(AppUtils.getAppContext(), zoneHandler, url, new Gson().toJson(insertUserZoneBean), MSG_LOAD_ZONE).execute();
    }

    Handler zoneHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LOAD_ZONE) {
                String instruction = (String) msg.obj;
                LogUtils.log("获取用户报考地区:" + instruction);
                try {
                    UserSetZoneBean bean = new Gson().fromJson(instruction, UserSetZoneBean.class);
                    // Only ResultCode 0 sets the label to AreaName; parse errors or a missing Data
                    // section are printed and the label keeps its text.
                    if (bean.ResultCode == 0) {
                        selectZoneText.setText(bean.Data.AreaName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysApplication.getInstance().removeActivity(this);
        // Drops any pending zone reply so it is not handled after the activity is gone.
        zoneHandler.removeCallbacksAndMessages(null);
    }
}
