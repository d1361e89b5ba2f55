/*
 * Runs the daily practice screen: a title bar whose back button closes the screen and whose right
 * image opens a share dialog. It registers with the application's activity list while alive and
 * reports page start and end to Baidu statistics. Activity results are passed to the Umeng share
 * API.
 */
package app.miteren.cn.page_module.study.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.ShareDialog;
import app.miteren.cn.utils.StatusBarUtils;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.baidu.mobstat.StatService;
import com.umeng.socialize.UMShareAPI;

/**
 * 描述：每日一练
 */
public class EveryDayExeciseActivity extends FragmentActivity implements View.OnClickListener {

    private TitleBar titleBar;
    ImageView iv_more_download;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android refuses
        // window feature requests once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_meiriyilian);
        // Paired with removeActivity in onDestroy, so the application-wide list drops this screen
        // when it is destroyed.
        SysApplication.getInstance().addActivity(this);
        titleBar=new TitleBar(this);
        titleBar.setTitle("每日一练");
        titleBar.showBackButton().setOnClickListener(this);
        iv_more_download = titleBar.showRightImage();
        iv_more_download.setImageResource(R.mipmap.title_more);
        iv_more_download.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses the same label as onPause, so the statistics service can pair the start and end of
        // this page.
        StatService.onPageStart(this, "每日一练");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "每日一练");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share flows started from the dialog come back through here, and forwarding the result
        // lets the Umeng share API finish its callbacks.
        UMShareAPI.get(EveryDayExeciseActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysApplication.getInstance().removeActivity(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_title_right:
                String userJson = (String) SpUtils.get(AppUtils.getAppContext(), "sign", "");
                ShareDialog shareView = new ShareDialog(EveryDayExeciseActivity.this, AppConstants.EVERY_DAY_SHARE);
                // The dialog is anchored to the right image, and the shared link is the base URL
                // with the sign key added as the sign query parameter.
                shareView.show(iv_more_download, ApiEndpoints.zhuntikuBaseUrl+"?sign="+AppUtils.getSignKey());
                break;
            case R.id.imageview_title_back:
                finish();
                break;
            default:
                break;
        }
    }
}
