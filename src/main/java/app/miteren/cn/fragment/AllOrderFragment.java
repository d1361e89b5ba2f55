/*
 * Shows the full order list for the current app user in a ListView, and switches to an empty-state
 * layout when a request fails or returns no orders. A fetch starts in three cases: when the tab
 * becomes visible, at the end of onCreateView if the tab was already marked visible, and on resume
 * while the shared AppConstants.orderTabType still holds this tab's value 0 and orderRefreshState
 * is 0. Results reach the screen in two ways: through showOrders, part of the
 * MyselfContract.OrderView interface the OrderPresenter is attached to, or as a raw JSON string on
 * the Handler that is also given to the adapter.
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

import app.miteren.cn.adapter.OrderListAdapter;
import app.miteren.cn.bean.MyOrderZikaoBean;
import app.miteren.cn.page_module.myself.address.MyselfContract;
import app.miteren.cn.page_module.myself.address.OrderPresenter;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

public class AllOrderFragment extends Fragment implements MyselfContract.OrderView {

    View rootView;
    OrderPresenter presenter;

    private LayoutInflater inflater;

    private ListView listView;

    private OrderListAdapter adapter;

    private static final int MSG_LOAD_ORDERS = 0x01;
    private static final int MSG_RELOAD_ORDERS = 0x02;

    private RelativeLayout emptyLayout;

    private String userId;

    private CustomToast toastUtils;
    private LoadingDialog loadingDialog;

    /**
     * Becomes true the first time the tab is shown and is never set back to false, so after that
     * loadOrders depends only on the view existing.
     */
    public boolean visibleToUser = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView. In that case rootView is still null and
        // loadOrders skips, but the flag stays set, so the loadOrders call at the end of
        // onCreateView does the fetch.
        if (isVisibleToUser) {
            LogUtils.log("可见");
            visibleToUser = true;
            loadOrders();
        }
    }

    /**
     * Writes 0 into the shared orderTabType before fetching. This is what lets this fragment's
     * onResume, rather than a sibling tab's, repeat the fetch later.
     */
    private void loadOrders() {
        if (visibleToUser && rootView != null) {
            AppConstants.orderTabType = 0;
            loadingDialog.showLoading(R.string.msg_load_ing);
            // The second argument is "" here, where PaidOrderFragment passes "1"; the other
            // arguments are the same in both.
            presenter.fetchOrders(userId, "", "1", "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches only while this tab was the last to claim orderTabType (value 0) and
        // orderRefreshState is 0. Unlike loadOrders, it does not check visibleToUser.
        if (AppConstants.orderTabType == 0 && AppConstants.orderRefreshState == 0) {
            loadingDialog.showLoading(R.string.msg_load_ing);
            presenter.fetchOrders(userId, "", "1", "");
            LogUtils.log(":::::::看到了");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        LogUtils.log("onCreateView");
        // Inflated with a null parent, so the layout root's XML layout params are not resolved
        // against the container.
        rootView = inflater.inflate(R.layout.activity_zikaoall, null);
        // The presenter must be attached before loadOrders runs at the end of this method, because
        // loadOrders calls fetchOrders on it.
        presenter = new OrderPresenter();
        presenter.attachView(this);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.zikaoall_null_show);
        emptyLayout.setVisibility(View.GONE);
        listView = (ListView) rootView.findViewById(R.id.lv_zikaoall);
        // The adapter receives this fragment's handler and mode 1, the same value passed to
        // updateData below.
        adapter = new OrderListAdapter(getActivity(), handler, 1);
        listView.setAdapter(adapter);
        // Must run before loadOrders, which shows loadingDialog and passes userId.
        initUtils();
        loadOrders();
        return rootView;
    }

    private void initUtils() {
        userId = AppUtils.getAppId();
        toastUtils = new CustomToast(getActivity());
        loadingDialog = new LoadingDialog(getActivity());
    }

    /**
     * 接口返回结果
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOAD_ORDERS:
                    loadingDialog.dismiss();
                    // msg.obj must be a JSON String. A null or malformed body, or a null Data
                    // list, throws inside the try, and the catch branch shows a toast and clears
                    // the adapter with null.
                    String ordersJson = (String) msg.obj;
                    LogUtils.log("我的全部订单接口：" + ordersJson);
                    MyOrderZikaoBean myOrderZikaoBean = null;
                    try {
                        Gson gson = new Gson();
                        myOrderZikaoBean = gson.fromJson(ordersJson, MyOrderZikaoBean.class);
                        // ResultCode 0 with at least one order shows the list. ResultCode 0 with
                        // an empty list, or any other code, shows the empty layout instead.
                        if (myOrderZikaoBean.ResultCode == 0) {
                            if (myOrderZikaoBean.Data.size() > 0) {
                                emptyLayout.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                                adapter.updateData(myOrderZikaoBean.Data, 1);
                                adapter.notifyDataSetChanged();
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        toastUtils.showMessage("网络异常");
                        adapter.updateData(null, 1);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case MSG_RELOAD_ORDERS:
                    // Refetches without showing the loading dialog and without touching
                    // orderTabType.
                    presenter.fetchOrders(userId, "", "1", "");
                    break;

            }
        }
    };

    @Override
    public void showOrders(MyOrderZikaoBean order) {
        // Applies the same visibility rules as the handler, but a null order or a null Data list
        // gives the empty state instead of throwing.
        if (order != null && order.ResultCode == 0) {
            if (order.Data != null && order.Data.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                adapter.updateData(order.Data, 1);
                adapter.notifyDataSetChanged();
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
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
    public void showToast(String msg) {
        // Concatenating with "" turns a null msg into the text "null" instead of passing null on.
        toastUtils.showMessage("" + msg);
    }

    @Override
    public void showErrorCode(int code) {

    }
}
