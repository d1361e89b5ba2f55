/*
 * Finds six views of the order screen and stores them on the activity: a back image, three radio
 * buttons, their radio group and a frame layout. No listeners are attached, so any click or check
 * handling lives in the activity. unbind nulls the six fields and throws if called twice.
 */
package app.miteren.cn.page_module.myself.activity;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class MyDindanRecBinder<T extends MyDindanRecActivity> implements Unbinder {
  protected T target;

  /**
   * target is not final here because no anonymous listener captures it. Every lookup is still
   * required and throws if an id is missing or the view is of another class.
   */
  public MyDindanRecBinder(T target, Finder finder, Object source) {
    this.target = target;

    // The back image is only stored; nothing in this binder makes it clickable.
    target.orderBackImageview = finder.findRequiredViewAsType(source, R.id.order_back_imageview, "field 'orderBackImageview'", ImageView.class);
    target.myOrderRb = finder.findRequiredViewAsType(source, R.id.my_order_rb, "field 'myOrderRb'", RadioButton.class);
    target.myFenqiRb = finder.findRequiredViewAsType(source, R.id.my_fenqi_rb, "field 'myFenqiRb'", RadioButton.class);
    target.myProtocolRb = finder.findRequiredViewAsType(source, R.id.my_protocol_rb, "field 'myProtocolRb'", RadioButton.class);
    target.myOrderprotcolManager = finder.findRequiredViewAsType(source, R.id.my_orderprotcol_manager, "field 'myOrderprotcolManager'", RadioGroup.class);
    target.dindanVgmain = finder.findRequiredViewAsType(source, R.id.dindan_vgmain, "field 'dindanVgmain'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.orderBackImageview = null;
    target.myOrderRb = null;
    target.myFenqiRb = null;
    target.myProtocolRb = null;
    target.myOrderprotcolManager = null;
    target.dindanVgmain = null;

    this.target = null;
  }
}
