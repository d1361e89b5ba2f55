/*
 * Order list screen with three tabs (all, unpaid and paid) that the base indicator activity builds
 * through setupTabs. The intent extra type picks the tab to open, and that choice is copied into
 * AppConstants.orderTabIndex. While the screen is visible it reports page start and page end to
 * the analytics service.
 */
package app.miteren.cn.activity;

import android.content.Intent;
import android.os.Bundle;

import app.miteren.cn.fragment.AllOrderFragment;
import app.miteren.cn.fragment.MyOrderZikaoFragment;
import app.miteren.cn.fragment.PaidOrderFragment;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.LogUtils;

import com.baidu.mobstat.StatService;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

/**
 * 我的订单
 */
public class MyDindanZikaoActivity extends MyZikaoIndicatorFragmentActivity {

    /**
     * Tab ids; setupTabs also returns one of them to name the chosen tab.
     */
    public static final int TAB_ALL=0;
    public static final int TAB_UNPAID=1;
    public static final int TAB_PAID=2;
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onPageStart(this,"我的订单界面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this,"我的订单界面");
    }

    @Override
    protected int setupTabs(List<TabInfo> tabs) {
        // type defaults to 1 when absent. 1 selects all orders, 2 selects unpaid, and any other
        // value, such as 0 or 3, falls through to paid.
        type = getIntent().getIntExtra("type",1);
        LogUtils.log("typesupplyTabs数据：："+type);
        tabs.add(new TabInfo(TAB_ALL, "全部", AllOrderFragment.class));
        tabs.add(new TabInfo(TAB_UNPAID, "待付款", MyOrderZikaoFragment.class));
        tabs.add(new TabInfo(TAB_PAID, "已付款", PaidOrderFragment.class));
        if (type==1){
            AppConstants.orderTabIndex=0;
            return TAB_ALL;
        }else if (type==2){
            AppConstants.orderTabIndex=1;
            return TAB_UNPAID;
        }else {
            AppConstants.orderTabIndex=2;
            return TAB_PAID;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so its callbacks receive them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);//友盟
    }
}
