/*
 * Shows one page of orders, filtered by the OrderStatus argument and fetched through
 * OrderPresenter. initData is the only place that fetches, and it runs only while the page is
 * visible and the needLoad flag is set. setUserVisibleHint, onResume when
 * AppConstants.orderRefreshFlag is 1, and adapter message 2 each set the flag and call it.
 * showOrders hands the rows to the adapter with a mode number matching the filter, or swaps the
 * list for the empty layout.
 */
package app.miteren.cn.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.miteren.cn.adapter.OrderListAdapter;
import app.miteren.cn.base.BaseFragment;
import app.miteren.cn.bean.MyOrderZikaoBean;
import app.miteren.cn.page_module.myself.address.MyselfContract;
import app.miteren.cn.page_module.myself.address.OrderPresenter;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import butterknife.BindView;
import butterknife.Unbinder;

import cn.miteren.sjjuzhentiku.R;

public class ZhongChouListFragment extends BaseFragment implements MyselfContract.OrderView {

    @BindView(R.id.lv_zikaoall)
    ListView lvZikaoall;
    @BindView(R.id.zikaoall_null_show)
    RelativeLayout zikaoallNullShow;

    public static final int DEFAULT_TYPE = 2;
    public String userId;
    private boolean userVisible;
    /**
     * Comes from the "signEnum" argument and falls back to ALLDINDAN when the argument is missing.
     */
    private OrderStatus signType;
    private OrderListAdapter adapter;
    public OrderPresenter presenter;
    /**
     * One-shot flag: initData clears it before fetching, so repeated calls make one request until
     * something sets it again; starting true lets the first visible call fetch.
     */
    private boolean needLoad = true;

    public static ZhongChouListFragment newInstance(OrderStatus signEnum) {
        Bundle bundle = new Bundle();
        ZhongChouListFragment fragment = new ZhongChouListFragment();
        bundle.putSerializable("signEnum", signEnum);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        LogUtils.log("是什么状态：" + isVisibleToUser);
        // The bound list is null until the view exists, so before that only the visibility flag is
        // recorded.
        if (isVisibleToUser && lvZikaoall != null) {
            needLoad = true;
            initData();
        }
    }

    @Override
    protected View getLayoutId() {
        return AppUtils.inflateWithTheme(R.layout.activity_zikaoall);
    }

    @Override
    protected void initArgs(Bundle bundle) {
        if (bundle != null) {
            signType = (OrderStatus) bundle.get("signEnum");
        }
        if (signType == null) {
            signType = OrderStatus.ALLDINDAN;
        }
    }

    @Override
    protected void initViews(View mainView) {
        userId = AppUtils.getAppId();
        presenter = new OrderPresenter();
        presenter.attachView(this);
        zikaoallNullShow.setVisibility(View.GONE);
        // The adapter gets handler so it can post message 2 back to trigger a reload.
        adapter = new OrderListAdapter(getActivity(), handler, 1);
        lvZikaoall.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // Every request passes userId, "" and "2". The last argument is "" for ALLDINDAN and "1",
        // "2", "3" for the other filters in enum order.
        if (userVisible && needLoad) {
            needLoad = false;
            switch (signType) {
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

    @Override
    public void showOrders(MyOrderZikaoBean bean) {
        // The empty layout replaces the list when the bean is null, ResultCode is non-zero, or
        // Data is null or empty; in those cases the adapter keeps its previous rows.
        if (bean != null && bean.ResultCode == 0) {
            zikaoallNullShow.setVisibility(View.GONE);
            lvZikaoall.setVisibility(View.VISIBLE);
            if (bean.Data != null && bean.Data.size() > 0) {
                // Mode numbers come from this switch rather than from ordinals: ALLDINDAN 1,
                // NONOMOMEY 2, YESMOMEY 3, TERMINATED 4.
                switch (signType) {
                    case ALLDINDAN:
                        LogUtils.log("众筹订单全部请求数据");
                        adapter.updateData(bean.Data, 1);
                        adapter.notifyDataSetChanged();
                        break;
                    case NONOMOMEY:
                        LogUtils.log("众筹订单众筹中请求数据");
                        adapter.updateData(bean.Data, 2);
                        adapter.notifyDataSetChanged();
                        break;
                    case YESMOMEY:
                        LogUtils.log("众筹订单已完成请求数据");
                        adapter.updateData(bean.Data, 3);
                        adapter.notifyDataSetChanged();
                        break;
                    case TERMINATED:
                        LogUtils.log("众筹订单已终止请求数据");
                        adapter.updateData(bean.Data, 4);
                        adapter.notifyDataSetChanged();
                        break;
                }
            } else {
                zikaoallNullShow.setVisibility(View.VISIBLE);
                lvZikaoall.setVisibility(View.GONE);
            }
        } else {
            zikaoallNullShow.setVisibility(View.VISIBLE);
            lvZikaoall.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorCode(int resultCode) {
    }

    @Override
    public void showLoading() {
        AppUtils.showDialog(loadingDialog);
    }

    @Override
    public void hideLoading() {
        AppUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void showToast(String str) {
        toast.showText(str);
    }

    @Override
    public void onResume() {
        super.onResume();
        // orderRefreshFlag is read here but not reset, so every visible page that resumes while it
        // is 1 reloads.
        if (userVisible && lvZikaoall != null && AppConstants.orderRefreshFlag == 1) {
            needLoad = true;
            initData();
        }
    }

    Unbinder unbinder2;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 2 from the adapter marks a load pending and calls initData.
            if (msg.what == 2) {
                needLoad = true;
                initData();
            }
        }
    };

    /**
     * Reordering the constants does not change the request values or adapter modes, since both are
     * picked by name in switches.
     */
    public enum OrderStatus {
        ALLDINDAN, NONOMOMEY, YESMOMEY, TERMINATED
    }
}
