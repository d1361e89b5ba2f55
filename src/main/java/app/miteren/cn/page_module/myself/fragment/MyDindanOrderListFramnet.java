/*
 * Shows a user's orders in a RecyclerView filtered by payment status (all, unpaid, paid), fetching
 * them through OrderPresenter and receiving the result in the OrderView callbacks. Loads start
 * from visibility changes, onResume, the adapter's handler message and three RxBus events, and
 * each path ends in presenter.fetchOrders and then showOrders. The filter and the pending item
 * position are static, so every instance of this fragment reads and writes the same values. Loads
 * are gated on visibleToUser, and showOrders either replaces all adapter data or, after a position
 * event, updates one item.
 */
package app.miteren.cn.page_module.myself.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.miteren.cn.adapter.MyDindanOrderAdapter;
import app.miteren.cn.base.BaseFragment;
import app.miteren.cn.bean.MyOrderZikaoBean;
import app.miteren.cn.page_module.myself.address.MyselfContract;
import app.miteren.cn.page_module.myself.address.OrderPresenter;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.RxBus;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.WrapContentRcyLinearLayoutManager;

import butterknife.BindView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import cn.miteren.sjjuzhentiku.R;

/**
 * description：订单界面列表
 */
public class MyDindanOrderListFramnet extends BaseFragment implements MyselfContract.OrderView {
    @BindView(R.id.lv_zikaoall)
    RecyclerView lvZikaoall;
    @BindView(R.id.zikaoall_null_show)
    RelativeLayout zikaoallNullShow;
    private MyDindanOrderAdapter adapter;
    /**
     * True makes showOrders replace the whole list; false makes it update only the item at
     * receivedPosition, after which it is set back to true.
     */
    public boolean fullRefresh = true;
    private OrderPresenter presenter;
    private String userId;

    public enum OrderFilter{
        全部,待付款,已付款,
    }
    /**
     * Chooses the status argument passed to fetchOrders: 全部 sends "", 待付款 sends "0", 已付款 sends
     * "1".
     */
    public static OrderFilter currentFilter;

    /**
     * Kept so onDestroy can unregister each one under the same key it was registered with.
     */
    Observable orderStatusSubscription;
    Observable resumeSubscription;
    Observable positionSubscription;

    /**
     * Set only in setUserVisibleHint; initData, loadOrders and two of the event handlers do
     * nothing while it is false.
     */
    boolean visibleToUser;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser=isVisibleToUser;
        LogUtils.log("普通。。。。。。。。。setUserVisibleHint"+isVisibleToUser);
        // The null check skips loading when the hint arrives before the views are bound and
        // initViews has run.
        if(isVisibleToUser&&lvZikaoall!=null){
            initData();
        }
    }
    /**
     * A non-zero value marks an item to refresh on the next resume; it is set by the position
     * event and cleared after the partial update in showOrders.
     */
    static int receivedPosition;
    @Override
    public void onResume() {
        super.onResume();
        // Clearing fullRefresh here is what sends the following showOrders call down the
        // single-item branch.
        if(receivedPosition!=0){
            LogUtils.log("局部请求数据。。。。。。。。。");
            fullRefresh = false;
            loadOrders();
        }
    }

    /**
     * Stores the filter under "arguments", the key initArgs reads back.
     */
    public static MyDindanOrderListFramnet newInstance(OrderFilter filter){
        Bundle bundle = new Bundle();
        MyDindanOrderListFramnet fragment = new MyDindanOrderListFramnet();
        bundle.putSerializable("arguments",filter);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View getLayoutId() {
        return AppUtils.inflateWithTheme(R.layout.activity_zikaoreyall);
    }

    @Override
    protected void initArgs(Bundle bundle) {
        // With no bundle the filter falls back to showing all orders.
        if(bundle!=null){
            currentFilter = (OrderFilter) bundle.get("arguments");
        }else {
            currentFilter = OrderFilter.全部;
        }
    }

    @Override
    protected void initViews(View view) {
        // The handler lets the adapter ask this fragment to reload by sending MSG_REFRESH.
        adapter = new MyDindanOrderAdapter(getActivity(),handler,1,1);
        lvZikaoall.setLayoutManager(new WrapContentRcyLinearLayoutManager(AppUtils.getAppContext()));
        lvZikaoall.setAdapter(adapter);
        presenter = new OrderPresenter();
        presenter.attachView(this);
        userId = AppUtils.getAppId();
        //接受Item位置
        positionSubscription = RxBus.getInstance().register(AppConstants.ORDER_EVENT_PREFIX + "4", Integer.class);
        positionSubscription.subscribeOn(Schedulers.io())//执行线程
                .observeOn(AndroidSchedulers.mainThread())//监听线程
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        onPositionReceived(integer);
                    }

                    public void onPositionReceived(Integer integer){
                        // The position is kept only while AppConstants.SAVE_MORE is 0; any other
                        // value clears it, so the next resume does no partial load.
                        if(AppConstants.SAVE_MORE==0){
                            LogUtils.log("接受的position：："+integer);
                            receivedPosition =integer;
                        }else {
                            receivedPosition =0;
                        }
                    }
                });
        resumeSubscription = RxBus.getInstance().register(AppConstants.ORDER_EVENT_PREFIX + "3", String.class);
        resumeSubscription.subscribeOn(Schedulers.io())//执行线程
                .observeOn(AndroidSchedulers.mainThread())//监听线程
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        LogUtils.log("普通。。。。。。。。。onResume"+visibleToUser);
                        // Maps the parent's tab index (0, 1, 2) to a filter, then initData does a
                        // full reload; loadOrders then sets the filter again from this fragment's
                        // arguments.
                        if(visibleToUser&&lvZikaoall!=null&&AppConstants.SAVE_MORE==0){
                            LogUtils.log("普通onResume");
                            switch (MyDindanOrderFrament.currentTab){
                                case 0://全部订单
                                    currentFilter = OrderFilter.全部;
                                    break;
                                case 1://待付款
                                    currentFilter = OrderFilter.待付款;
                                    break;
                                case 2://已付款
                                    currentFilter = OrderFilter.已付款;
                                    break;
                            }
                            initData();
                        }
                    }
                });
        //订单状态
        orderStatusSubscription = RxBus.getInstance().register(AppConstants.ORDER_EVENT_PREFIX + "1", Integer.class);
        orderStatusSubscription.subscribeOn(Schedulers.io())//执行线程
                .observeOn(AndroidSchedulers.mainThread())//监听线程
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        onOrderStatusChanged(integer);
                    }

                    public void onOrderStatusChanged(Integer integer){
                        // Calls the presenter directly instead of going through loadOrders, so
                        // fullRefresh keeps its current value and integers other than 0, 1 and 2
                        // are ignored.
                        if(getView()!=null&&visibleToUser){
                            LogUtils.log("普通订单mSubscription执行::"+integer);
                            switch (integer){//全部 待付款 已付款
                                case 0://全部
                                    currentFilter = OrderFilter.全部;
                                    LogUtils.log("全部订单mSubscription");
                                    presenter.fetchOrders(userId, "", "1", "");
                                    break;
                                case 1://0--待付款，1---已付款
                                    currentFilter = OrderFilter.待付款;
                                    LogUtils.log("待付款mSubscription");
                                    presenter.fetchOrders(userId, "0", "1", "");
                                    break;
                                case 2://已付款
                                    currentFilter = OrderFilter.已付款;
                                    LogUtils.log("已付款mSubscription");
                                    presenter.fetchOrders(userId, "1", "1", "");
                                    break;
                            }
                        }
                    }
                });
    }

    @Override
    protected void initData() {
        if(visibleToUser){
            fullRefresh = true;
            loadOrders();
        }
    }

    public void loadOrders(){
        if(visibleToUser){
            // The shared filter may hold another tab's value, so the visible tab sets its own.
            initArgs(getArguments());
            // Clearing the pool before the fetch stops cached item views from being reused when
            // the new data arrives.
            lvZikaoall.getRecycledViewPool().clear();
            switch (currentFilter){
                case 全部:
                    LogUtils.log("全部订单");
                    presenter.fetchOrders(userId, "", "1", "");
                    break;
                case 待付款:
                    LogUtils.log("待付款");
                    presenter.fetchOrders(userId, "0", "1", "");
                    break;
                case 已付款:
                    LogUtils.log("已付款");
                    presenter.fetchOrders(userId, "1", "1", "");
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        LogUtils.log("普通.............onDestroyView");
        super.onDestroyView();
    }

    private static final int MSG_REFRESH = 2;
    /**
     * Created with no Looper argument, so messages run on the thread that constructs the fragment.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==MSG_REFRESH){
                //更新界面
                loadOrders();
            }
        }
    };
    MyOrderZikaoBean orderBean;
    @Override
    public void showOrders(MyOrderZikaoBean orders) {
        if (orders!=null) {
            if (orders.ResultCode == 0) {
                orderBean = orders;
                zikaoallNullShow.setVisibility(View.GONE);
                lvZikaoall.setVisibility(View.VISIBLE);
                //判断是否是全部刷新
                LogUtils.log("isAdapterNotify::"+fullRefresh);
                if (orders.Data!=null&&orders.Data.size() > 0) {
                    if(fullRefresh){
                        // Only the unpaid tab records its count: with 3 unpaid orders it saves 3
                        // under "MySelfDindan" and posts 1 on event key "2".
                        if(currentFilter==OrderFilter.待付款){
                            //保存未付款订单的个数
                            SpUtils.put(AppUtils.getAppContext(),"MySelfDindan", Integer.valueOf(orders.Data.size()));
                            RxBus.getInstance().post(AppConstants.ORDER_EVENT_PREFIX+"2", Integer.valueOf(1));
                        }
                        adapter.updateData(AppUtils.buildOrderItems(orders.Data),AppUtils.itemTypes,1);
                    }else {
                        LogUtils.log("局部刷新数据。。。。。。。。。");
                        // The built item list is passed as the change payload for the single
                        // position; resetting the position and flag afterwards makes the next load
                        // a full one again.
                        adapter.notifyItemChanged(receivedPosition, AppUtils.buildOrderItems(orders.Data));
                        receivedPosition = 0;
                        fullRefresh = true;
                    }
                } else {
                    // On the unpaid tab an empty list saves a count of 0 and posts the same event,
                    // so the stored count does not stay at an older value.
                    if(currentFilter==OrderFilter.待付款){
                        //保存未付款订单的个数
                        SpUtils.put(AppUtils.getAppContext(),"MySelfDindan",Integer.valueOf(0));
                        RxBus.getInstance().post(AppConstants.ORDER_EVENT_PREFIX+"2", Integer.valueOf(1));
                    }
                    zikaoallNullShow.setVisibility(View.VISIBLE);
                    lvZikaoall.setVisibility(View.GONE);
                    toast.show(orders.Message);
                }
            } else {
                // Any exception thrown while updating the count or the views is caught and
                // ignored.
                try{
                    if(currentFilter==OrderFilter.待付款){
                        //保存未付款订单的个数
                        SpUtils.put(AppUtils.getAppContext(),"MySelfDindan",Integer.valueOf(0));
                        RxBus.getInstance().post(AppConstants.ORDER_EVENT_PREFIX+"2", Integer.valueOf(1));
                    }
                    zikaoallNullShow.setVisibility(View.VISIBLE);
                    lvZikaoall.setVisibility(View.GONE);
                }catch (Exception e){}
            }
        }else {
            try{
                if(currentFilter==OrderFilter.待付款){
                    //保存未付款订单的个数
                    SpUtils.put(AppUtils.getAppContext(),"MySelfDindan",Integer.valueOf(0));
                    RxBus.getInstance().post(AppConstants.ORDER_EVENT_PREFIX+"2", Integer.valueOf(1));
                }
                zikaoallNullShow.setVisibility(View.VISIBLE);
                lvZikaoall.setVisibility(View.GONE);
            }catch (Exception e){}
        }
    }

    @Override
    public void showErrorCode(int errorCode) {

    }

    @Override
    public void showLoading() {
        /**
         * 加载框拦截返回键。
         */
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key keeps the dialog open until hideLoading dismisses it;
                // other keys are passed on.
                if(keyCode== KeyEvent.KEYCODE_BACK){
                    LogUtils.log("点击返回");
                    return true;
                }else{
                    LogUtils.log("点击返回没有没有");
                    return false;
                }
            }
        });
        loadingDialog.show();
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
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log("普通.............onDestroy");
        // 注销RxBus事件
        RxBus.getInstance().unregister(AppConstants.ORDER_EVENT_PREFIX + "1", orderStatusSubscription);
        RxBus.getInstance().unregister(AppConstants.ORDER_EVENT_PREFIX + "3", resumeSubscription);
        RxBus.getInstance().unregister(AppConstants.ORDER_EVENT_PREFIX + "4", positionSubscription);
    }
}
