/*
 * Shows the paid-order list for the current user in the same way as the all-orders tab, but
 * fetches with "1" as the second argument and uses adapter mode 3. When it loads, it claims the
 * shared AppConstants.orderTabType with value 2, so its onResume refetches only while no other tab
 * has overwritten that value. Results arrive either through showOrders from the attached
 * OrderPresenter or as a JSON string on the Handler given to the adapter. After a successful
 * result, if orderTabType holds 1, it asks the MyZikaoIndicatorFragmentActivity instance to switch
 * to tab 1.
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

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

public class PaidOrderFragment extends Fragment implements MyselfContract.OrderView {

    private static final int MSG_LOAD_ORDERS = 0x01;

    private LayoutInflater inflater;

    private ListView listView;

    private OrderListAdapter adapter;

    private RelativeLayout emptyLayout;

    private CustomToast toastUtils;
    private LoadingDialog loadingDialog;

    private String userId;

    View rootView;

    OrderPresenter presenter;

    /**
     * Becomes true on the first visible hint and is never cleared afterwards.
     */
    public boolean visibleToUser = false;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // If the hint comes before onCreateView, rootView is null and loadOrders does nothing.
        // Because this flag stays true, the loadOrders call inside onCreateView then does the
        // fetch.
        if(isVisibleToUser) {
            LogUtils.log("可见");
            visibleToUser=true;
            loadOrders();
        }
    }

    private void loadOrders(){
        if(visibleToUser&&rootView!=null) {
            // Value 2 marks this tab as the one onResume should refresh; sibling tabs write their
            // own values into the same static field.
            AppConstants.orderTabType = 2;
            loadingDialog.showLoading(R.string.msg_load_ing);
            presenter.fetchOrders(userId,"1", "1", "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Does not check visibleToUser, so any resume while orderTabType is still 2 and
        // orderRefreshState is 0 causes a refetch.
        if (AppConstants.orderTabType == 2 && AppConstants.orderRefreshState == 0) {
            loadingDialog.showLoading(R.string.msg_load_ing);
            presenter.fetchOrders(userId,"1", "1", "");
            LogUtils.log(":::::::看到了");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(R.layout.activity_zikaoall, null);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.zikaoall_null_show);
        emptyLayout.setVisibility(View.GONE);
        listView = (ListView) rootView.findViewById(R.id.lv_zikaoall);
        // Mode 3 here matches the value passed to updateData; the all-orders tab uses 1 in both
        // places.
        adapter = new OrderListAdapter(getActivity(), handler, 3);
        listView.setAdapter(adapter);

        // The presenter and initUtils must both be ready before loadOrders, which uses presenter,
        // loadingDialog and userId.
        presenter = new OrderPresenter();
        presenter.attachView(this);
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
                    String ordersJson = (String) msg.obj;
                    LogUtils.log("我的已付款订单接口：" + ordersJson);
                    MyOrderZikaoBean myOrderZikaoBean = null;
                    try {
                        Gson gson = new Gson();
                        // Unparseable or null JSON, or a null Data list, throws here or just below
                        // and ends in the catch branch, which shows a toast and clears the
                        // adapter.
                        myOrderZikaoBean = gson.fromJson(ordersJson, MyOrderZikaoBean.class);
                        if (myOrderZikaoBean.ResultCode == 0) {
                            // The list is shown first and hidden again only when Data is empty, so
                            // ResultCode 0 with zero orders still ends in the empty layout.
                            emptyLayout.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            if (myOrderZikaoBean.Data.size() > 0) {
                                adapter.updateData(myOrderZikaoBean.Data, 3);
                                adapter.notifyDataSetChanged();
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                                listView.setVisibility(View.GONE);
                            }
                            // Reached only on ResultCode 0, after the list update. This fragment
                            // itself writes only 2, so the tab switch happens only when the value
                            // was set to 1 elsewhere before the result was handled.
                            if(AppConstants.orderTabType==1){
                                MyZikaoIndicatorFragmentActivity.getInstance().setCurrentTab(1);
                            }
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        toastUtils.showMessage("网络异常");
                        adapter.updateData(null, 3);
                        adapter.notifyDataSetChanged();
                    }

                    break;
            }
        }
    };

    @Override
    public void showOrders(MyOrderZikaoBean order) {
        // Applies the same rules as the handler, but a null order or a null Data list gives the
        // empty layout instead of an exception.
        if (order != null && order.ResultCode == 0) {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            if (order.Data != null && order.Data.size() > 0) {
                adapter.updateData(order.Data, 3);
                adapter.notifyDataSetChanged();
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
            if(AppConstants.orderTabType==1){
                MyZikaoIndicatorFragmentActivity.getInstance().setCurrentTab(1);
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
        // Concatenating with "" turns a null msg into the text "null".
        toastUtils.showMessage("" + msg);
    }

    @Override
    public void showErrorCode(int code) {

    }
}
