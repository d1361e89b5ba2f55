/*
 * Static notice screen with no data. onCreate applies the status-bar styling, inflates the layout
 * and builds a title bar whose back button finishes the activity and whose right slot shows a
 * delete icon.
 */
package app.miteren.cn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.StatusBarUtils;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

public class TongZhiNull_Activity extends Activity {


    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.tongzhinull_activity);
        initTitleBar();
    }


    public void initTitleBar() {
        titleBar = new TitleBar(this);
        titleBar.setTitle("通知");
        titleBar.showBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.showRightImage().setImageResource(R.mipmap.delete);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters this activity from the SysApplication instance once it is destroyed.
        SysApplication.getInstance().removeActivity(this);
    }
}
