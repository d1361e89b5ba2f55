/*
 * Hosts the user's order pages. A regular order fragment and a protocol fragment are stacked in
 * one container and switched by hiding one and showing the other when the radio group changes. The
 * current tab is kept in the shared static AppConstants.orderTabIndex, and each switch also posts
 * a tab event on RxBus. Listeners are registered through the static setters; when a new intent
 * arrives, loadListByType reads its "type" extra and forwards it only to the listener of the
 * current tab. onDestroy clears both listeners and resets the tab index to 0.
 */
package app.miteren.cn.page_module.myself.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.miteren.cn.interf.ZhongChouDinDanInterface;
import app.miteren.cn.page_module.myself.fragment.MyDindanOrderFrament;
import app.miteren.cn.page_module.myself.fragment.ZhongchouDindanRcyFragment;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.RxBus;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.miteren.sjjuzhentiku.R;

import com.baidu.mobstat.StatService;

/**
 * 我的订单主页面
 */

public class MyDindanRecActivity extends FragmentActivity{


    @BindView(R.id.order_back_imageview)
    ImageView orderBackImageview;
    @BindView(R.id.my_order_rb)
    RadioButton myOrderRb;
    @BindView(R.id.my_fenqi_rb)
    RadioButton myFenqiRb;
    @BindView(R.id.my_protocol_rb)
    RadioButton myProtocolRb;
    @BindView(R.id.my_orderprotcol_manager)
    RadioGroup myOrderprotcolManager;
    @BindView(R.id.dindan_vgmain)
    FrameLayout dindanVgmain;

    public Fragment orderFragment;
    public Fragment protocolFragment;


    int type;
    public static String TAG = "MyDindanRecActivity";
    /**
     * These listeners are static so they can be set without a reference to this instance. They
     * stay set until onDestroy nulls them.
     */
    static ZhongChouDinDanInterface orderListener;
    static ZhongChouDinDanInterface protocolListener;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent!=null){
            // setIntent is needed because loadListByType reads getIntent(); without it, the
            // original launch intent's type would be used.
            setIntent(intent);
            loadListByType();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dindan_main);
        ButterKnife.bind(this);
        //返回按钮
        orderBackImageview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // After recreation the fragment manager restores the fragments itself, so they are looked
        // up by the same tags used when adding them, and no second copies are added.
        if (savedInstanceState!=null){
            orderFragment = getSupportFragmentManager().findFragmentByTag("orderFragment");
            protocolFragment = getSupportFragmentManager().findFragmentByTag("protocolFragment");
        }
        // If either fragment is missing, both are created and added again.
        if (orderFragment==null||protocolFragment==null){
        orderFragment = new MyDindanOrderFrament();
        protocolFragment = new ZhongchouDindanRcyFragment();

        getSupportFragmentManager().beginTransaction().add(R.id.dindan_vgmain,orderFragment,"orderFragment").commit();
        getSupportFragmentManager().beginTransaction().add(R.id.dindan_vgmain,protocolFragment,"protocolFragment").commit();
        // The initial state shows the order fragment and hides the protocol fragment, which
        // matches orderTabIndex starting at 0.
        getSupportFragmentManager().beginTransaction().hide(protocolFragment).show(orderFragment).commit();
        }
        // On channels 1 and 2 the order button is restyled and the protocol button is hidden, so
        // users see only the order tab button.
        if (LogUtils.channel==1||LogUtils.channel==2){
            myOrderRb.setBackgroundResource(R.drawable.zhijiao_zhuti_bg);
            myOrderRb.setTextColor(getResources().getColorStateList(com.lecloud.skin.R.color.white));
            myProtocolRb.setVisibility(View.GONE);
        }
        //切换订单类型订单和协议
        myOrderprotcolManager.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                switch (i){
                    case R.id.my_order_rb:
                        RxBus.getInstance().post(AppConstants.orderTabEvent);
                        AppConstants.orderTabIndex=0;
                        getSupportFragmentManager().beginTransaction().hide(protocolFragment).show(orderFragment).commit();
                        break;
                    case R.id.my_protocol_rb:
                        RxBus.getInstance().post(AppConstants.protocolTabEvent);
                        AppConstants.orderTabIndex=1;
                        getSupportFragmentManager().beginTransaction().hide(orderFragment).show(protocolFragment).commit();
                        break;

                }
            }
        });
    }

    public int loadListByType(){
        // 通知刷新页面数据
        type = getIntent().getIntExtra("type",1);
        LogUtils.log("主界面得到的type："+type);
        // A listener is notified only while its tab is current; for example, with index 1 and no
        // protocol listener registered, nothing is notified.
        if (orderListener!=null&&AppConstants.orderTabIndex==0){
            orderListener.zhongChouListTyoe(type);
        }else if (protocolListener!=null&&AppConstants.orderTabIndex==1){
            protocolListener.zhongChouListTyoe(type);
        }
        return type;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page start here and the page end in onPause use the same page name, so StatService
        // can pair them.
        StatService.onPageStart(this,"我的订单界面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this,"我的订单界面");
    }
    public static void setOrderListener(ZhongChouDinDanInterface listener){
        orderListener = listener;
    }
    public static void setProtocolListener(ZhongChouDinDanInterface listener){
        protocolListener = listener;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The index is static, so it is reset here to keep the next instance from opening with a
        // stale tab value.
        AppConstants.orderTabIndex=0;
        orderListener = null;
        protocolListener = null;
    }
}
