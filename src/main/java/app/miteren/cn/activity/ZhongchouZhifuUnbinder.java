/*
 * Connects ZhongchouZhifuActivity's view fields to views found in its layout and forwards five
 * click targets, including the title back button, to the activity's onViewClicked. The constructor
 * does every lookup at once. unbind reverses it: it nulls the activity fields, detaches each
 * listener and drops the target, and a second call then throws. The five private View fields exist
 * only so that unbind can reach the clickable views, since the back button has no field on the
 * activity.
 */
package app.miteren.cn.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

/**
 * Binds 12 fields of ZhongchouZhifuActivity and sends 5 clicks to its onViewClicked.
 */
public class ZhongchouZhifuUnbinder<T extends ZhongchouZhifuActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * Kept only for unbind, because the activity has no field for the back button.
   */
  private View viewImageviewTitleBack;

  private View viewZhongchouFaqiBut;

  private View viewZhongchouXieyi;

  private View viewZhongchouXieyiLook;

  private View viewZhongchouZhifuTime;

  public ZhongchouZhifuUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for each clickable view: it is found once, cast into the activity field, stored for
    // unbind and given the click forwarder.
    View view;
    // Each findRequired call throws if the id is absent from source, and the quoted text names the
    // field in that error. A layout change that removes one of these ids therefore fails at bind
    // time rather than later.
    target.faqiZhongchou = finder.findRequiredViewAsType(source, R.id.faqi_zhongchou, "field 'faqiZhongchou'", TextView.class);
    target.haoyouZhichi = finder.findRequiredViewAsType(source, R.id.haoyou_zhichi, "field 'haoyouZhichi'", TextView.class);
    target.zhongchouSusser = finder.findRequiredViewAsType(source, R.id.zhongchou_susser, "field 'zhongchouSusser'", TextView.class);
    target.kaitongke = finder.findRequiredViewAsType(source, R.id.kaitongke, "field 'kaitongke'", TextView.class);
    target.zhongchouShere = finder.findRequiredViewAsType(source, R.id.zhongchou_shere, "field 'zhongchouShere'", EditText.class);
    view = finder.findRequiredView(source, R.id.zhongchou_xieyi, "field 'zhongchouXieyi' and method 'onViewClicked'");
    target.zhongchouXieyi = finder.castView(view, R.id.zhongchou_xieyi, "field 'zhongchouXieyi'", ImageView.class);
    viewZhongchouXieyi = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the previous
    // one has been handled, so a double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zhongchou_xieyi_look, "field 'zhongchouXieyiLook' and method 'onViewClicked'");
    target.zhongchouXieyiLook = finder.castView(view, R.id.zhongchou_xieyi_look, "field 'zhongchouXieyiLook'", TextView.class);
    viewZhongchouXieyiLook = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etZhongchouMywho = finder.findRequiredViewAsType(source, R.id.et_zhongchou_mywho, "field 'etZhongchouMywho'", EditText.class);
    target.zhongchouYouxiaoTime = finder.findRequiredViewAsType(source, R.id.zhongchou_youxiao_time, "field 'zhongchouYouxiaoTime'", TextView.class);
    view = finder.findRequiredView(source, R.id.zhongchou_zhifu_time, "field 'zhongchouZhifuTime' and method 'onViewClicked'");
    target.zhongchouZhifuTime = finder.castView(view, R.id.zhongchou_zhifu_time, "field 'zhongchouZhifuTime'", RelativeLayout.class);
    viewZhongchouZhifuTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.zhongchou_faqi_but, "field 'zhongchouFaqiBut' and method 'onViewClicked'");
    target.zhongchouFaqiBut = finder.castView(view, R.id.zhongchou_faqi_but, "field 'zhongchouFaqiBut'", Button.class);
    viewZhongchouFaqiBut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.zhongchouShum = finder.findRequiredViewAsType(source, R.id.zhongchou_shum, "field 'zhongchouShum'", WebView.class);
    // The back arrow is looked up only for its click; nothing is stored on the activity.
    view = finder.findRequiredView(source, R.id.imageview_title_back, "method 'onViewClicked'");
    viewImageviewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise reach the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.faqiZhongchou = null;
    target.haoyouZhichi = null;
    target.zhongchouSusser = null;
    target.kaitongke = null;
    target.zhongchouShere = null;
    target.zhongchouXieyi = null;
    target.zhongchouXieyiLook = null;
    target.etZhongchouMywho = null;
    target.zhongchouYouxiaoTime = null;
    target.zhongchouZhifuTime = null;
    target.zhongchouFaqiBut = null;
    target.zhongchouShum = null;

    // Clearing the listeners removes the anonymous forwarders, which hold the activity through
    // target.
    viewImageviewTitleBack.setOnClickListener(null);
    viewImageviewTitleBack = null;
    viewZhongchouFaqiBut.setOnClickListener(null);
    viewZhongchouFaqiBut = null;
    viewZhongchouXieyi.setOnClickListener(null);
    viewZhongchouXieyi = null;
    viewZhongchouXieyiLook.setOnClickListener(null);
    viewZhongchouXieyiLook = null;
    viewZhongchouZhifuTime.setOnClickListener(null);
    viewZhongchouZhifuTime = null;

    // Cleared last so the guard above treats this binder as spent.
    this.target = null;
  }
}
