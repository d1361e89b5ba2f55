/*
 * Shows one status tab of the paged order list. Each instance gets an OrderStatus from its
 * arguments, asks OrderPresenter for matching orders while visible, and receives them in
 * showOrders, which replaces the adapter data, rebinds one row or shows the empty layout. Loads
 * start from setUserVisibleHint, from onResume when a row position is pending, from the handler
 * message, and from two of the three RxBus subscriptions registered in initViews; the third only
 * stores the pending row. initViews must run before any load because it creates the presenter, and
 * onDestroyView unregisters the subscriptions.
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
import app.miteren.cn.utils.WrapContentRcyLinearLayoutManager;

import butterknife.BindView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import cn.miteren.sjjuzhentiku.R;

public class ZhongChouListRcyFragment extends BaseFragment implements MyselfContract.OrderView {
    /**
     * Message code that the handler treats as a request for a full reload.
     */
    public static final int MSG_REFRESH = 0x0002;
    /**
     * Null until initViews runs; load paths call it without a null check.
     */
    public OrderPresenter presenter;
    public String userId;
    @BindView(R.id.lv_zikaoall)
    RecyclerView lvZikaoall;
    /*
   * true : 整体刷新
   * false: 局部刷新*/
    boolean replaceData = true;

    /**
     * Static, so all four pages share it, and 0 means nothing is pending. Example: row 5 arrives
     * with refreshFlag 1, the next onResume of a visible page reloads with replaceData false, and
     * showOrders rebinds row 5 and resets this to 0. A row-0 event never causes a partial reload.
     */
    static int pendingPosition;
    private MyDindanOrderAdapter adapter;
    @BindView(R.id.zikaoall_null_show)
    RelativeLayout zikaoallNullShow;
    /**
     * Static and shared by all four tab pages. initArgs of each page and the parent's selectTab
     * overwrite it; loadOrders first sets it back to its own page's status.
     */
    public static OrderStatus orderStatus;
    // 第二步，定义RxBus订阅对象，方便取消订阅
    Observable normalSubscription;
    Observable refreshSubscription;
    Observable positionSubscription;

    /**
     * Set only by setUserVisibleHint; every fetch path checks it, so hidden pages never fetch.
     */
    private boolean visibleToUser;


    /**
     * Stored under "signEnum", the key initArgs reads back.
     */
    public static ZhongChouListRcyFragment newInstance(OrderStatus signEnum) {
        Bundle args = new Bundle();
        ZhongChouListRcyFragment fragment = new ZhongChouListRcyFragment();
        args.putSerializable("signEnum", signEnum);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Becoming visible triggers a full reload; the lvZikaoall check skips calls that arrive before
     * the views are bound.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        LogUtils.log("众筹。。。。。。。。。是什么状态：" + isVisibleToUser);
        if (visibleToUser && lvZikaoall != null) {
            initData();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A partial reload runs only when a nonzero row is pending. If the page is hidden,
        // loadOrders does nothing and replaceData stays false until the next initData.
        if(pendingPosition != 0){
            LogUtils.log("局部请求数据。。。。。。。。。");
            replaceData = false ;
            loadOrders();
        }
    }

    @Override
    protected View getLayoutId() {
        return AppUtils.inflateWithTheme(R.layout.activity_zikaoreyall);
    }

    /**
     * With null arguments the shared status keeps whatever another page or the parent last wrote;
     * it falls back to ALLDINDAN only while it is still null.
     */
    @Override
    protected void initArgs(Bundle arguments) {
        if (arguments != null) {
            orderStatus = (OrderStatus) arguments. get("signEnum");
        }
        //容错处理
        if (orderStatus == null) {
            orderStatus = OrderStatus.ALLDINDAN;
        }
    }


    /**
     * Each subscription is observed on the main thread, so its handler may touch views.
     */
    @Override
    protected void initViews(View view) {
        userId = AppUtils.getAppId();
        presenter = new OrderPresenter();
        presenter.attachView(this);

        zikaoallNullShow.setVisibility(View.GONE);
        adapter = new MyDindanOrderAdapter(getActivity(), handler, 1, 1);
        lvZikaoall.setLayoutManager(new WrapContentRcyLinearLayoutManager(AppUtils.getAppContext()));
        lvZikaoall.setAdapter(adapter);

        // 第三步，注册订阅事件，并且设置在主线程中回调
        positionSubscription = RxBus.getInstance().register(AppConstants.rxPrefix + "4", Integer.class);
        positionSubscription.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        handlePosition((Integer) o);
                    }
                    public void  handlePosition(Integer position) {
                        // Runs in every live page, visible or not; any refreshFlag other than 1
                        // clears the pending row.
                        if (AppConstants.refreshFlag == 1) {
                            LogUtils.log("接受的position：："+position);
                            pendingPosition = position;
                        } else {
                            pendingPosition = 0 ;
                        }
                    }
                });


        // The String payload is ignored. Only a visible, bound page reloads, and only with
        // refreshFlag 1. A selectedTab outside 0 to 3 leaves the status unchanged.
        refreshSubscription = RxBus.getInstance().register(AppConstants.rxPrefix + "3", String.class);
        refreshSubscription.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        LogUtils.log("众筹。。。。。。。。。onResume"+visibleToUser);
                        // 第四步：对事件进行处理
                        if (visibleToUser && lvZikaoall != null) {
                            // 判断刷新标识
                            if (AppConstants.refreshFlag == 1) {
                                //刷新整个地方
                                switch (ZhongchouDindanRcyFragment.selectedTab) {
                                    case 0:
                                        orderStatus = OrderStatus.ALLDINDAN;
                                        break;
                                    case 1:
                                        orderStatus = OrderStatus.NONOMOMEY;
                                        break;
                                    case 2:
                                        orderStatus = OrderStatus.YESMOMEY;
                                        break;
                                    case 3:
                                        orderStatus = OrderStatus.TERMINATED;
                                        break;
                                }
                                initData();
                            }

                        }
                    }
                });


        // 第三步，注册订阅事件，并且设置在主线程中回调
        normalSubscription = RxBus.getInstance().register(AppConstants.rxKey + "1", Integer.class);
        normalSubscription.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        handleTab((Integer) o);
                    }

                    // Fetches directly instead of through loadOrders, so the arguments are not
                    // reread and replaceData keeps its value, which decides in showOrders between
                    // a full update and a one-row update. A tab outside 0 to 3 fetches nothing.
                    public void handleTab(Integer tab) {
                        // Drops events while the fragment has no view.
                        if (getView() != null) {
                            // 第四步：对事件进行处理
                            LogUtils.log("普通订单mSubscription执行");
                            if (visibleToUser) {
                                switch (tab) {
                                    case 0:
                                        orderStatus = OrderStatus.ALLDINDAN;
                                        LogUtils.log("众筹订单全部mSubscription");
                                        presenter.fetchOrders(userId, "", "2", "");
                                        break;
                                    case 1:
                                        orderStatus = OrderStatus.NONOMOMEY;
                                        LogUtils.log("众筹订单众筹中mSubscription");
                                        presenter.fetchOrders(userId, "", "2", "1");
                                        break;
                                    case 2:
                                        orderStatus = OrderStatus.YESMOMEY;
                                        LogUtils.log("众筹订单已完成mSubscription");
                                        presenter.fetchOrders(userId, "", "2", "2");
                                        break;
                                    case 3:
                                        orderStatus = OrderStatus.TERMINATED;
                                        LogUtils.log("众筹订单已终止mSubscription");
                                        presenter.fetchOrders(userId, "", "2", "3");
                                        break;
                                }
                            }
                        }
                    }
                });
    }


    /**
     * Clearing the recycled view pool stops the full reload from reusing held row views. Needs
     * lvZikaoall bound.
     */
    @Override
    protected void initData() {
        if (visibleToUser) {
            //清除各个地方的缓存
            lvZikaoall.getRecycledViewPool().clear();
            //第一次调用或者调用全部
            replaceData = true;
            loadOrders();
        }
    }


    /**
     * 加载订单接口
     */
    public void  loadOrders() {
        // Calling initArgs first guarantees a non-null status for the switch; the response arrives
        // in showOrders.
        if (visibleToUser) {
            initArgs(getArguments());
            switch (orderStatus) {
                case ALLDINDAN:
                    LogUtils.log("众筹订单全部");
                    presenter.fetchOrders(userId, "", "2", "");
                    break;
                case NONOMOMEY:
                    LogUtils.log("众筹订单众筹中");
                    presenter.fetchOrders(userId, "", "2", "1");
                    break;
                case YESMOMEY:
                    LogUtils.log("众筹订单已完成");
                    presenter.fetchOrders(userId, "", "2", "2");
                    break;
                case TERMINATED:
                    LogUtils.log("众筹订单已终止");
                    presenter.fetchOrders(userId, "", "2", "3");
                    break;
            }
        }

    }


    /**
     * Rows appear only for ResultCode 0 with non-empty Data; a null bean, another ResultCode or
     * empty Data shows the empty layout instead. After a partial reload with empty Data,
     * pendingPosition and replaceData are not reset.
     */
    @Override
    public void showOrders(MyOrderZikaoBean orderZikaoBean) {

        if (orderZikaoBean != null) {
            if (orderZikaoBean.ResultCode == 0) {
                zikaoallNullShow.setVisibility(View.GONE);
                lvZikaoall.setVisibility(View.VISIBLE);
                if (orderZikaoBean.Data != null && orderZikaoBean.Data.size() > 0) {
                    if (replaceData){
                        adapter.updateData(AppUtils.buildOrderItems(orderZikaoBean.Data), AppUtils.itemTypes, 1);
                    }else {
                        LogUtils.log("局部刷新数据。。。。。。。。。");
                        //局部刷新
                        adapter.notifyItemChanged(pendingPosition,AppUtils.buildOrderItems(orderZikaoBean.Data));
                        // Resetting both makes the next load a full one and stops onResume from
                        // repeating the partial reload.
                        pendingPosition = 0 ;
                        replaceData = true ;
                    }
                } else {
                    //无数据回复到申请
                    zikaoallNullShow.setVisibility(View.VISIBLE);
                    lvZikaoall.setVisibility(View.GONE);
                }
            } else {
                //无数据回复到申请
                try {
                    zikaoallNullShow.setVisibility(View.VISIBLE);
                    lvZikaoall.setVisibility(View.GONE);
                } catch (Exception e) {
                }
            }
        } else {
            try {
                //无数据回复到申请
                zikaoallNullShow.setVisibility(View.VISIBLE);
                lvZikaoall.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }


    }

    @Override
    public void showErrorCode(int code) {
    }

    @Override
    public void showLoading() {
        // Consuming BACK keeps the loading dialog open while a request runs, and other keys pass
        // on. The listener is set again on each call.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {//监控按键
                    LogUtils.log("点击返回");
                    return true;
                }
                LogUtils.log("点击返回没有没有");
                return false;
            }
        });
        AppUtils.showDialog(loadingDialog);
    }

    @Override
    public void hideLoading() {
        AppUtils.dismissDialog(loadingDialog);
    }


    @Override
    public void showToast(String msg) {
        toast.show(msg);
    }


    /**
     * Uses the same keys as initViews, so each view creation is paired with one unregistration.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.log("众筹。。。。。。。。。。。onDestroyView");
        //取消订阅
        RxBus.getInstance().unregister(AppConstants.rxKey + "1", normalSubscription);
        RxBus.getInstance().unregister(AppConstants.rxPrefix + "3", refreshSubscription);
        RxBus.getInstance().unregister(AppConstants.rxPrefix + "4", positionSubscription);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log("众筹。。。。。。。。。。。onDestroy");
    }





    /**
     * The no-argument constructor ties it to the Looper of the thread that builds the fragment.
     * MSG_REFRESH triggers a full reload, and other codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REFRESH:
                    initData();
                    break;
            }
        }
    };

    /**
     * The order matches the parent's tabs 0 to 3 and the fetch codes empty, "1", "2" and "3".
     */
    public enum OrderStatus{
        ALLDINDAN,NONOMOMEY,YESMOMEY,TERMINATED
    }
}
