package app.miteren.cn.page_module.buy.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import app.miteren.cn.view.ListViewOnMeasure;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

/**
 * Binds 22 fields of ConfirmUserOrderActivity and sends 4 clicks to its onClick.
 */
public class ConfirmUserOrderActivity_ViewBinding<T extends ConfirmUserOrderActivity> implements Unbinder {
  protected T target;

  private View viewImageviewTitleBack;

  private View viewInvoiceProtocolIv;

  private View viewOrderCommit;

  private View viewSelectZoneTv;

  public ConfirmUserOrderActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.commit_invoice_ll = finder.findRequiredViewAsType(source, R.id.commit_invoice_ll, "field 'commit_invoice_ll'", LinearLayout.class);
    target.commit_user_address = finder.findRequiredViewAsType(source, R.id.commit_user_address, "field 'commit_user_address'", EditText.class);
    target.commit_user_tel = finder.findRequiredViewAsType(source, R.id.commit_user_tel, "field 'commit_user_tel'", EditText.class);
    target.commit_user_username = finder.findRequiredViewAsType(source, R.id.commit_user_username, "field 'commit_user_username'", EditText.class);
    target.commitinfo_edittext_taxid = finder.findRequiredViewAsType(source, R.id.commitinfo_edittext_taxid, "field 'commitinfo_edittext_taxid'", EditText.class);
    target.commitinfo_invoice_rg = finder.findRequiredViewAsType(source, R.id.commitinfo_invoice_rg, "field 'commitinfo_invoice_rg'", RadioGroup.class);
    target.commitinfo_root_ll = finder.findRequiredViewAsType(source, R.id.commitinfo_root_ll, "field 'commitinfo_root_ll'", LinearLayout.class);
    target.commitinfo_taxid = finder.findRequiredViewAsType(source, R.id.commitinfo_taxid, "field 'commitinfo_taxid'", LinearLayout.class);
    target.coupon_info_ll = finder.findRequiredViewAsType(source, R.id.coupon_info_ll, "field 'coupon_info_ll'", LinearLayout.class);
    target.coupon_list = finder.findRequiredViewAsType(source, R.id.coupon_list, "field 'coupon_list'", ListViewOnMeasure.class);
    target.input_invoice_toggle_button = finder.findRequiredViewAsType(source, R.id.input_invoice_toggle_button, "field 'input_invoice_toggle_button'", ToggleButton.class);
    target.input_postalcode = finder.findRequiredViewAsType(source, R.id.input_postalcode, "field 'input_postalcode'", EditText.class);
    target.invoice_input_et = finder.findRequiredViewAsType(source, R.id.invoice_input_et, "field 'invoice_input_et'", EditText.class);
    target.invoice_price = finder.findRequiredViewAsType(source, R.id.invoice_price, "field 'invoice_price'", TextView.class);
    view = finder.findRequiredView(source, R.id.invoice_protocol_iv, "field 'invoice_protocol_iv' and method 'onClick'");
    target.invoice_protocol_iv = finder.castView(view, R.id.invoice_protocol_iv, "field 'invoice_protocol_iv'", CheckBox.class);
    viewInvoiceProtocolIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lv_goods_list = finder.findRequiredViewAsType(source, R.id.lv_goods_list, "field 'lv_goods_list'", ListViewOnMeasure.class);
    view = finder.findRequiredView(source, R.id.order_commit, "field 'order_commit' and method 'onClick'");
    target.order_commit = finder.castView(view, R.id.order_commit, "field 'order_commit'", Button.class);
    viewOrderCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.select_zone_tv, "field 'select_zone_tv' and method 'onClick'");
    target.select_zone_tv = finder.castView(view, R.id.select_zone_tv, "field 'select_zone_tv'", TextView.class);
    viewSelectZoneTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.total_money = finder.findRequiredViewAsType(source, R.id.total_money, "field 'total_money'", TextView.class);
    target.total_thing_havebuy = finder.findRequiredViewAsType(source, R.id.total_thing_havebuy, "field 'total_thing_havebuy'", TextView.class);
    target.user_address_rootview = finder.findRequiredViewAsType(source, R.id.user_address_rootview, "field 'user_address_rootview'", LinearLayout.class);
    target.user_protocol_wb = finder.findRequiredViewAsType(source, R.id.user_protocol_wb, "field 'user_protocol_wb'", WebView.class);
    view = finder.findRequiredView(source, R.id.imageview_title_back, "method 'onClick'");
    viewImageviewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commit_invoice_ll = null;
    target.commit_user_address = null;
    target.commit_user_tel = null;
    target.commit_user_username = null;
    target.commitinfo_edittext_taxid = null;
    target.commitinfo_invoice_rg = null;
    target.commitinfo_root_ll = null;
    target.commitinfo_taxid = null;
    target.coupon_info_ll = null;
    target.coupon_list = null;
    target.input_invoice_toggle_button = null;
    target.input_postalcode = null;
    target.invoice_input_et = null;
    target.invoice_price = null;
    target.invoice_protocol_iv = null;
    target.lv_goods_list = null;
    target.order_commit = null;
    target.select_zone_tv = null;
    target.total_money = null;
    target.total_thing_havebuy = null;
    target.user_address_rootview = null;
    target.user_protocol_wb = null;

    viewImageviewTitleBack.setOnClickListener(null);
    viewImageviewTitleBack = null;
    viewInvoiceProtocolIv.setOnClickListener(null);
    viewInvoiceProtocolIv = null;
    viewOrderCommit.setOnClickListener(null);
    viewOrderCommit = null;
    viewSelectZoneTv.setOnClickListener(null);
    viewSelectZoneTv = null;

    this.target = null;
  }
}
