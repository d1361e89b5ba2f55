/*
 * Binds fourteen views of a screen into its activity's fields; three of them, two images and one
 * text, also forward taps to the activity's onViewClicked. The constructor fails at once if any
 * required view is missing or has the wrong type. unbind nulls all fourteen fields and detaches
 * the three listeners, and it may run only once.
 */
package app.miteren.cn.page_module.myself.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.view.CircleImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

/**
 * Generic over the activity type, so subclasses can reuse the binding.
 */
public class ZhunShuTeachActivity_ViewBinding<T extends ZhunShuTeachActivity> implements Unbinder {
  protected T target;

  /**
   * These three View fields exist only so unbind can remove the click listeners attached in the
   * constructor.
   */
  private View zhuanshuBackView;

  private View orderTverweimaView;

  private View orderImgerweimaView;

  public ZhunShuTeachActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Clickable views are found with findRequiredView and then cast separately, so the same View
    // object can be both the field value and the listener host.
    view = finder.findRequiredView(source, R.id.zhuanshu_title_back, "field 'zhuanshuTitleBack' and method 'onViewClicked'");
    target.zhuanshuTitleBack = finder.castView(view, R.id.zhuanshu_title_back, "field 'zhuanshuTitleBack'", ImageView.class);
    zhuanshuBackView = view;
    // Debounced, so rapid repeated taps reach onViewClicked once; the handler gets the tapped view
    // to tell the three sources apart.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.order_tverweima, "field 'orderTverweima' and method 'onViewClicked'");
    target.orderTverweima = finder.castView(view, R.id.order_tverweima, "field 'orderTverweima'", TextView.class);
    orderTverweimaView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Display-only views are found and cast in one call and get no listener.
    target.teachContext = finder.findRequiredViewAsType(source, R.id.teach_context, "field 'teachContext'", TextView.class);
    view = finder.findRequiredView(source, R.id.order_imgerweima, "field 'orderImgerweima' and method 'onViewClicked'");
    target.orderImgerweima = finder.castView(view, R.id.order_imgerweima, "field 'orderImgerweima'", ImageView.class);
    orderImgerweimaView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llOrderErweima = finder.findRequiredViewAsType(source, R.id.ll_order_erweima, "field 'llOrderErweima'", LinearLayout.class);
    target.zhujiaoTvtitle1 = finder.findRequiredViewAsType(source, R.id.zhujiao_tvtitle1, "field 'zhujiaoTvtitle1'", TextView.class);
    target.zhujiaoTvtitle2 = finder.findRequiredViewAsType(source, R.id.zhujiao_tvtitle2, "field 'zhujiaoTvtitle2'", TextView.class);
    // The required type is the app's own CircleImageView, so the cast fails if the layout uses a
    // plain image view here.
    target.zhujiaoTeachImg = finder.findRequiredViewAsType(source, R.id.zhujiao_teach_img, "field 'zhujiaoTeachImg'", CircleImageView.class);
    target.zhujiaoTeachName = finder.findRequiredViewAsType(source, R.id.zhujiao_teach_name, "field 'zhujiaoTeachName'", TextView.class);
    target.zhujiaoYesllData = finder.findRequiredViewAsType(source, R.id.zhujiao_yesll_data, "field 'zhujiaoYesllData'", LinearLayout.class);
    target.zhujiaoNoData = finder.findRequiredViewAsType(source, R.id.zhujiao_no_data, "field 'zhujiaoNoData'", ImageView.class);
    target.zhujiaoNoTv = finder.findRequiredViewAsType(source, R.id.zhujiao_no_tv, "field 'zhujiaoNoTv'", TextView.class);
    target.zhujiaoNollData = finder.findRequiredViewAsType(source, R.id.zhujiao_noll_data, "field 'zhujiaoNollData'", LinearLayout.class);
    target.zhujiaoName = finder.findRequiredViewAsType(source, R.id.zhujiao_name, "field 'zhujiaoName'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Repeated unbind throws here instead of calling setOnClickListener on views already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.zhuanshuTitleBack = null;
    target.orderTverweima = null;
    target.teachContext = null;
    target.orderImgerweima = null;
    target.llOrderErweima = null;
    target.zhujiaoTvtitle1 = null;
    target.zhujiaoTvtitle2 = null;
    target.zhujiaoTeachImg = null;
    target.zhujiaoTeachName = null;
    target.zhujiaoYesllData = null;
    target.zhujiaoNoData = null;
    target.zhujiaoNoTv = null;
    target.zhujiaoNollData = null;
    target.zhujiaoName = null;

    // Detaching the listeners removes the views' indirect reference to the activity through
    // target.
    zhuanshuBackView.setOnClickListener(null);
    zhuanshuBackView = null;
    orderTverweimaView.setOnClickListener(null);
    orderTverweimaView = null;
    orderImgerweimaView.setOnClickListener(null);
    orderImgerweimaView = null;

    // Null target is the marker the check above tests for.
    this.target = null;
  }
}
