/*
 * Shows the installed app's version name under a title built from the app name, and leads the
 * feedback entry either straight to the suggestion screen or, when no username is stored, through
 * login first. The username is read in onCreate and read again in onActivityResult. A login that
 * returns result code 1 for request 0 then goes on to the suggestion screen. The back button
 * closes the screen, and onDestroy takes it out of the activity list kept by SysApplication.
 */
package app.miteren.cn.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.StatusBarUtils;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

public class AboutZhunTiKuActivity extends AppCompatActivity implements View.OnClickListener{

    private TextView versionView;
    /**
     * Cached login name from SpUtils; an empty value means nobody is logged in, so feedback clicks
     * go to the login screen instead.
     */
    private String userName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_about_zhun_ti_ku);
        userName = (String) SpUtils.get(AppUtils.getAppContext(), "username","");

        // The feedback row and the title bar back button share this listener, and onClick tells
        // them apart by view id.
        findViewById(R.id.suggestion_user).setOnClickListener(this);
        versionView = (TextView) findViewById(R.id.version_tv);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("关于"+ AppUtils.getString2(com.lecloud.skin.R.string.app_name));
        titleBar.showBackButton().setOnClickListener(this);
        //获取包管理者
        PackageManager pm = getPackageManager();
        //获取指定包名的安装包信息
        PackageInfo packageInfo = null;
        try {
            // Flag 0 asks only for the basic package info, which already includes versionName.
            packageInfo = pm.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        String versionName = packageInfo.versionName;
        versionView.setText(versionName);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_title_back:   //返回键
                finish();
                break;
            case R.id.suggestion_user:   //建议反馈
                // TextUtils.isEmpty treats both null and "" as not logged in.
                if (!TextUtils.isEmpty(userName)){
                    Intent intent = new Intent(AppUtils.getAppContext(),Activity_Suggestion.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(AppUtils.getAppContext(),Activity_Login.class);
                    // Request code 0 is matched in onActivityResult so the user can continue to
                    // the suggestion screen after logging in.
                    startActivityForResult(intent,0);
                }
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Read again before checking the result, so later clicks see any username the login screen
        // saved, even when the result code is not 1.
        userName = (String) SpUtils.get(AppUtils.getAppContext(), "username","");
        // Only result code 1 for request 0 counts as a finished login; any other result, such as
        // backing out, leaves the user on this screen.
        if (requestCode == 0 && resultCode == 1){
            Intent intent = new Intent(AppUtils.getAppContext(),Activity_Suggestion.class);
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysApplication.getInstance().removeActivity(this);
    }
}
