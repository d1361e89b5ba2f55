/*
 * Shows the user's wallet. A header with the balance and coupon count is loaded through
 * WalletPresenter.loadWalletUser, and a pull-to-refresh list of account records is loaded page by
 * page through loadAccountRecord. The presenter replies via showWallet and showAccountRecord. The
 * page field tracks the last requested page: pulling down restarts at 1, pulling up asks for the
 * next page, and records are either replaced or appended. The balance is requested again in
 * onResume, so returning from the recharge or coupon screens shows fresh figures.
 */
package app.miteren.cn.page_module.myself.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.miteren.cn.PullToRefresh.PullToRefreshBase;
import app.miteren.cn.PullToRefresh.PullToRefreshListView;
import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.bean.AccountRecordBean;
import app.miteren.cn.bean.WalletUserBean;
import app.miteren.cn.page_module.myself.presenter.WalletPresenter;
import app.miteren.cn.page_module.myself.view.WalletHolder;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.List;

public class MyWalletActivity extends BaseActivity implements WalletHolder.WalletView {
    @BindView(R.id.tv_wallet_money)
    TextView               tvWalletMoney;
    @BindView(R.id.tv_coupons)
    TextView               tvCoupons;
    @BindView(R.id.lv_wallet)
    PullToRefreshListView  lvWallet;
    /**
     * Page numbers start at 1 and are sent to the presenter as strings.
     */
    private   int page = 1;
    private   ListView listView;
    private   WalletPresenter presenter;
    private   List<AccountRecordBean.Data.AccountRecordList> records;
    private   WalletAdapter adapter;
    @BindView(R.id.xuebi_ll)
    LinearLayout llXuebi;
    @BindView(R.id.chongxuebi)
    TextView chunXuebi;

    @Override
    protected void onResume() {
        super.onResume();
        //重新获取数据
        if (presenter!=null) {
            presenter.loadWalletUser();
        }
    }

    @Override
    public void initData() {
        ButterKnife.bind(this);
        presenter = new WalletPresenter();
        presenter.attachView(this);
        updateLastUpdatedLabel();
        adapter = new WalletAdapter();
        listView = lvWallet.getRefreshableView();
        listView.setSelector(android.R.color.transparent);
        listView.setAdapter(adapter);
        listView.setDividerHeight(1);
        presenter.loadWalletUser();
        lvWallet.onPullDownRefreshComplete();
        lvWallet.onPullUpRefreshComplete();
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("钱包");
        titleBar.showBackButton();
        // records starts out empty; the first page-1 response replaces it with the response's own
        // list.
        records = new ArrayList<>();
        lvWallet.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                updateLastUpdatedLabel();
                // A pull-down always restarts from the first page, and its response replaces the
                // list.
                page= 1;
                presenter.loadAccountRecord(""+page);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                updateLastUpdatedLabel();
                // Page is advanced before the request; for example, after pages 1 and 2 have
                // loaded, a pull-up asks for page 3.
                page++;
                presenter.loadAccountRecord(""+page);
            }
        });
        updateLastUpdatedLabel();
        listView = lvWallet.getRefreshableView();
        listView.setSelector(android.R.color.transparent);
        listView.setAdapter(adapter);
        listView.setDividerHeight(1);
        presenter.loadAccountRecord(""+page);
        lvWallet.onPullDownRefreshComplete();
        lvWallet.onPullUpRefreshComplete();
        // Channels 1 and 2 hide the section that holds the recharge entry.
        if (LogUtils.channel==1||LogUtils.channel==2){
            llXuebi.setVisibility(View.GONE);
        }
    }

    public void updateLastUpdatedLabel() {
        String label = AppUtils.formatNow("yyyy-MM-dd HH:mm");
        lvWallet.setLastUpdatedLabel(label);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initNetData() {

    }


    @OnClick({2131296933, 2131298199, 2131298132, 2131296483, 2131297244})
    public void onViewClicked(View view) {
        // The lv_wallet case deliberately does nothing, while the coupon and recharge cases open
        // their screens.
        switch (view.getId()) {
            case R.id.imageview_title_back:
                finish();
                break;
            case R.id.tv_coupons:
                startActivity(new Intent(AppUtils.getAppContext(), MYouNewJuAnActivity.class));
                break;
            case R.id.lv_wallet:
                break;
            case R.id.chongxuebi:
                //进入充学币的页面
                startActivity(new Intent(AppUtils.getAppContext(),XuebiRechargerActivity.class));
                break;
        }
    }

    @Override
    public void showWallet(WalletUserBean walletUserBean) {
        // State 1 means success. Any other state only toasts the server Message and leaves the
        // header unchanged.
        if (walletUserBean.State==1) {
            tvWalletMoney.setText(walletUserBean.Data.TotalMoney+"元");
            tvCoupons.setText("优惠券："+walletUserBean.Data.YHCardCount+"张");
        }else {
            ToastUtil.show(walletUserBean.Message);
        }
    }

    @Override
    public void showAccountRecord(AccountRecordBean accountRecordBean) {
        if (accountRecordBean.State==1) {
           // Page 1 takes the response's list object itself, so later pages are appended into that
           // same list.
           if (page==1) {
               records = accountRecordBean.Data.AccountRecordList;
           }else {
               records.addAll(accountRecordBean.Data.AccountRecordList);
           }
            adapter.setRecords(records);
            adapter.notifyDataSetChanged();
        }else {
            // A failed page is rolled back so the next pull-up asks for it again; for example, if
            // page 3 fails, page returns to 2 and the next pull-up requests 3 once more.
            if (page>1) {
                page--;
            }
            ToastUtil.show(accountRecordBean.Message);
        }
        // Both refresh indicators are stopped whatever the outcome, so a failed load does not
        // leave the spinner running.
        lvWallet.onPullDownRefreshComplete();
        lvWallet.onPullUpRefreshComplete();
    }


    @Override
    public void showLoading() {
        if (loadingDialog!=null) {
            loadingDialog.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        AppUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void showToast(String s) {
        ToastUtil.show("" + s);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The activity is removed from the app-wide activity registry held by SysApplication.
        SysApplication.getInstance().removeActivity(this);
    }

    @Override
    public void showErrorCode(int errorCode) {

    }

    class WalletAdapter extends BaseAdapter {
        /**
         * After setRecords this field holds the same list as the activity's records, so appends
         * made there show here after notifyDataSetChanged.
         */
        public List<AccountRecordBean.Data.AccountRecordList> records;

        @Override
        public int getCount() {
            try {
                // A null list throws here, the exception is caught, and the count falls through to
                // 0.
                if (records.size()>0) {
                    return records.size();
                }
            } catch (Exception e) {
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            WalletViewHolder holder;
            if (convertView==null) {
                convertView = LayoutInflater.from(MyWalletActivity.this).inflate(R.layout.item_wallet,null);
                holder = new WalletViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder = (WalletViewHolder) convertView.getTag();
            }
            try {
                // The amount string from the server is shown with the "学币" unit appended.
                holder.moneyText.setText(records.get(position).VariAmountString+"学币");
                holder.timeText.setText(records.get(position).CreateTime);
                holder.typeText.setText(records.get(position).Discription);
            } catch (Exception e) {
            }
            return convertView;
        }
        public void setRecords(List<AccountRecordBean.Data.AccountRecordList> records){
            this.records = records;
        }
    }

    /**
     * The holder is static, so it keeps no reference to the activity. It looks up its three text
     * views once per inflated row.
     */
    static class WalletViewHolder {
        private TextView typeText;
        private TextView timeText;
        private TextView moneyText;
        public WalletViewHolder(View view) {
            typeText = (TextView) view.findViewById(R.id.tv_wallettype);
            timeText= (TextView) view.findViewById(R.id.tv_wallettime);
            moneyText = (TextView) view.findViewById(R.id.tv_walletmoney);
        }
    }
}
