/*
 * Connects the wallet screen. Four views are both stored on the activity and wired to
 * onViewClicked: the balance text, the coupons text, the view with id chongxuebi and the
 * pull-to-refresh list. The back button is wired without a field, and the xuebi_ll layout is
 * stored without a listener. Each clicked view also has a binder field, so unbind can detach it
 * after nulling the target's fields. A second unbind throws.
 */
package app.miteren.cn.page_module.myself.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.PullToRefresh.PullToRefreshListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class MyWalletBinder<T extends MyWalletActivity> implements Unbinder {
  protected T target;

  private View walletMoneyView;

  private View couponsView;

  private View xuebiView;

  private View walletListView;

  private View titleBackView;

  public MyWalletBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    view = finder.findRequiredView(source, R.id.tv_wallet_money, "field 'tvWalletMoney' and method 'onViewClicked'");
    target.tvWalletMoney = finder.castView(view, R.id.tv_wallet_money, "field 'tvWalletMoney'", TextView.class);
    walletMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_coupons, "field 'tvCoupons' and method 'onViewClicked'");
    target.tvCoupons = finder.castView(view, R.id.tv_coupons, "field 'tvCoupons'", TextView.class);
    couponsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The field name and the id differ here (chunXuebi against chongxuebi). The description string
    // names the field, so a failed lookup reports chunXuebi while the layout has to contain
    // chongxuebi.
    view = finder.findRequiredView(source, R.id.chongxuebi, "field 'chunXuebi' and method 'onViewClicked'");
    target.chunXuebi = finder.castView(view, R.id.chongxuebi, "field 'chunXuebi'", TextView.class);
    xuebiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_wallet, "field 'lvWallet' and method 'onViewClicked'");
    // lvWallet is cast to PullToRefreshListView, so the layout has to declare that class for this
    // id or the cast fails.
    target.lvWallet = finder.castView(view, R.id.lv_wallet, "field 'lvWallet'", PullToRefreshListView.class);
    walletListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Stored with no listener, unlike the four views above it.
    target.llXuebi = finder.findRequiredViewAsType(source, R.id.xuebi_ll, "field 'llXuebi'", LinearLayout.class);
    view = finder.findRequiredView(source, R.id.imageview_title_back, "method 'onViewClicked'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five clickable views share onViewClicked and pass the clicked view as argument, so
        // the handler's dispatch has to cover each id, including the back button, which the
        // activity has no field for.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvWalletMoney = null;
    target.tvCoupons = null;
    target.chunXuebi = null;
    target.lvWallet = null;
    target.llXuebi = null;

    // Listener removal uses the binder's own references because the target fields were nulled
    // above and the back button never had one.
    walletMoneyView.setOnClickListener(null);
    walletMoneyView = null;
    couponsView.setOnClickListener(null);
    couponsView = null;
    xuebiView.setOnClickListener(null);
    xuebiView = null;
    walletListView.setOnClickListener(null);
    walletListView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;

    this.target = null;
  }
}
