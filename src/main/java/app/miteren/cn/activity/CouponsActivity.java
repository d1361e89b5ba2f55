/*
 * Shows the user's coupons in three tabs (unused, used, expired) by posting a list request for the
 * stored username and passing the parsed CouponsBean to a CouponsPagerAdapter. The request runs
 * through HttpTask with the handler field and pageType. The handler parses only messages tagged
 * with pageType, and only a State 1 response updates the adapter. The activity registers with
 * SysApplication in onCreate and unregisters in onDestroy.
 */
package app.miteren.cn.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import app.miteren.cn.adapter.CouponsPagerAdapter;
import app.miteren.cn.bean.CouponsBean;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.StatusBarUtils;
import app.miteren.cn.view.PagerScrollViewpager;
import app.miteren.cn.view.PagerSlidingTabStrip;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

public class CouponsActivity extends FragmentActivity implements View.OnClickListener {

    private TitleBar titleBar;
    private PagerSlidingTabStrip tabStrip;
    private PagerScrollViewpager viewPager;
    private CouponsPagerAdapter adapter;
    private String username;
    /**
     * Message tag shared by the request and the handler. A final field with a constant initializer
     * is a constant variable, which lets it serve as a case label below.
     */
    private final  int pageType=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_coupons);
        SysApplication.getInstance().addActivity(this);
        // Defaults to an empty string when no username is stored; the request is still sent with
        // it.
        username = (String) SpUtils.get(AppUtils.getAppContext(),"username","");
        initView();
    }

    private void initView() {
        titleBar = new TitleBar(this);
        titleBar.setTitle("优惠");
        titleBar.showBackButton().setOnClickListener(this);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_tabstrip);
        viewPager = (PagerScrollViewpager) findViewById(R.id.pager_viewpager);
        String[] mTitle = {"未使用", "已使用", "已过期"};
        tabStrip.setTabTitles(mTitle,this,tabStrip);
        adapter = new CouponsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        loadCoupons();
    }

    private void loadCoupons() {
        String url = ApiEndpoints.apiAppBaseUrl + "coupon.ashx";
        com.squareup.okhttp.FormEncodingBuilder params = new com.squareup.okhttp.FormEncodingBuilder();
        params.add("t", "list");
        params.add("username", username);
        params.add("key", AppUtils.buildSign());
        // handleMessage acts only on messages whose what equals pageType, the value given here.
        new HttpTask(this,handler, url, pageType)
                .execute(params.build());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageview_title_back:
                finish();
                break;
        }
    }
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case pageType:
                    String obj = (String) msg.obj;
                    LogUtils.log("coup:" +obj );
                    // Any failure reading or parsing the body is caught and leaves the pages as
                    // they were.
                    try {
                        Gson gson = new Gson();
                        CouponsBean bean = gson.fromJson(obj, CouponsBean.class);
                        // Responses with any other State are ignored without telling the user.
                        if (bean.State == 1) {
                            adapter.setCoupons(bean);
                            adapter.notifyDataSetChanged();
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    break;


            }

        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate so that the application's activity list does not keep
        // this instance.
        SysApplication.getInstance().removeActivity(this);
    }
}
