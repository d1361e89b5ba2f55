/*
 * Loads the user's order list through OrderPresenter and shows it in a list, or shows an empty
 * placeholder. Loading starts only once the fragment is visible to the user and also has its view.
 * Both setUserVisibleHint and onCreateView check this, since either can come first, and onResume
 * loads again when the shared refresh flags in AppConstants ask for it. Results arrive either
 * through showOrders from the presenter or as a raw JSON string in a handler message. Both paths
 * store the order count under "MySelfDindan" and may switch the host activity to tab 1.
 */
package app.miteren.cn.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.miteren.cn.activity.MyZikaoIndicatorFragmentActivity;
import app.miteren.cn.adapter.OrderListAdapter;
import app.miteren.cn.bean.MyOrderZikaoBean;
import app.miteren.cn.page_module.myself.address.MyselfContract;
import app.miteren.cn.page_module.myself.address.OrderPresenter;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

public class MyOrderZikaoFragment extends Fragment implements MyselfContract.OrderView {
    /**
     * Message codes handled by handler, which is also given to OrderListAdapter.
     */
    private static final int MSG_ORDER_RESULT = 1;
    private static final int MSG_REQUEST_ORDERS = 2;

    private String userId;

    /**
     * Set to true the first time the fragment becomes visible and never reset here, so from then
     * on every call to loadOrders passes this check.
     */
    public boolean userVisible = false; //是否看到Fragment了

    private RelativeLayout emptyView;

    private LayoutInflater inflater;

    private ListView listView;

    private LoadingDialog loadingDialog;

    private CustomToast toast;

    private OrderListAdapter orderAdapter;

    public OrderPresenter presenter;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //如果对用户可见则加载数据
        if (isVisibleToUser) {
            LogUtils.log("可见");
            userVisible = true;
            loadOrders();
        }
    }

    private void loadOrders() {
        // Both checks are needed because setUserVisibleHint can run before onCreateView. A
        // non-null rootView also means presenter and loadingDialog exist, since onCreateView
        // creates them before it calls this method.
        if (userVisible && rootView != null) {
            // With this flag set, a result arriving through the handler, and a successful one
            // through showOrders, switches MyZikaoIndicatorFragmentActivity to tab 1.
            AppConstants.orderPageFlag = 1;
            loadingDialog.showLoading(R.string.msg_load_ing);
            presenter.fetchOrders(userId, "0", "1", "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again on return only when another screen has set orderRefreshFlag to 1 with
        // orderRefreshSource 0. The flags are left unchanged here.
        if (AppConstants.orderRefreshFlag == 1) {
            if (AppConstants.orderRefreshSource == 0) {
                loadingDialog.showLoading(R.string.msg_load_ing);
                presenter.fetchOrders(userId, "0", "1", "");
                LogUtils.log(":::::::NoMomey看到了");
            }
        }
    }

    /**
     * Stays null until onCreateView, which is what loadOrders checks before fetching.
     */
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.log(":::::::NoMomeyonCreateView看到了");
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.activity_zikaoall, null);
        emptyView = rootView.findViewById(R.id.zikaoall_null_show);
        emptyView.setVisibility(View.GONE);
        listView = rootView.findViewById(R.id.lv_zikaoall);
        // The adapter gets this fragment's handler so it can post messages back. The value 2 is
        // passed again with every updateData call below.
        orderAdapter = new OrderListAdapter(getActivity(), handler, 2);
        listView.setAdapter(orderAdapter);
        presenter = new OrderPresenter();
        presenter.attachView(this);
        // initData must run before loadOrders, because loadOrders needs userId and loadingDialog.
        initData();
        loadOrders();
        return rootView;
    }


    private void initData() {
        userId = AppUtils.getAppId();
        toast = new CustomToast(getActivity());
        loadingDialog = new LoadingDialog(getActivity());
    }

    @Override
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        loadingDialog.dismiss();
    }

    @Override
    public void showErrorCode(int resultCode) {

    }

    @Override
    public void showToast(String message) {
        toast.showMessage(""+message);
    }

    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // 查看订单
                case MSG_ORDER_RESULT:
                    // The dialog is closed first, so it goes away on every outcome, including a
                    // parse failure.
                    loadingDialog.dismiss();
                    String result = (String) msg.obj;
                    LogUtils.log("我的未付款订单接口：" + result);
                    MyOrderZikaoBean zikaoOrder;
                    try {
                        // Gson returns null for a null or empty string. Reading ResultCode then
                        // throws, and the catch below handles it.
                        zikaoOrder = new Gson().fromJson(result, MyOrderZikaoBean.class);
                        if (zikaoOrder.ResultCode == 0) {
                            emptyView.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            //存储订单的数量
                            SpUtils.put(AppUtils.getAppContext(), "MySelfDindan", zikaoOrder.Data.size());
                            if (zikaoOrder.Data.size() <= 0) {
                                emptyView.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            } else {
                                orderAdapter.updateData(zikaoOrder.Data, 2);
                                orderAdapter.notifyDataSetChanged();
                            }
                            if (AppConstants.orderPageFlag == 1) {
                                MyZikaoIndicatorFragmentActivity.getInstance().setCurrentTab(1);
                            }
                        } else {
                            SpUtils.put(AppUtils.getAppContext(), "MySelfDindan", 0);
                            if (AppConstants.orderPageFlag == 1) {
                                MyZikaoIndicatorFragmentActivity.getInstance().setCurrentTab(1);
                            }
                            emptyView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        SpUtils.put(AppUtils.getAppContext(), "MySelfDindan", 0);
                        toast.showMessage("网络异常");
                        orderAdapter.updateData(null, 2);
                        orderAdapter.notifyDataSetChanged();
                    }
                    break;
                // Fetches again without showing the loading dialog.
                case MSG_REQUEST_ORDERS:
                    presenter.fetchOrders(userId, "0", "1", "");
                    break;
            }
        }
    };

    /**
     * Handles the result the same way as the handler path, with two differences. A null Data
     * counts as an empty list instead of an error, and a failed result does not switch tabs.
     */
    @Override
    public void showOrders(MyOrderZikaoBean zikaoOrders) {
        if (zikaoOrders != null && zikaoOrders.ResultCode == 0) {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            //存储订单的数量
            SpUtils.put(AppUtils.getAppContext(), "MySelfDindan", zikaoOrders.Data != null ? zikaoOrders.Data.size() : 0);
            if (zikaoOrders.Data != null && zikaoOrders.Data.size() > 0) {
                orderAdapter.updateData(zikaoOrders.Data, 2);
                orderAdapter.notifyDataSetChanged();
            } else {
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
            if (AppConstants.orderPageFlag == 1) {
                MyZikaoIndicatorFragmentActivity.getInstance().setCurrentTab(1);
            }
        } else {
            SpUtils.put(AppUtils.getAppContext(), "MySelfDindan", 0);
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
    }
}
