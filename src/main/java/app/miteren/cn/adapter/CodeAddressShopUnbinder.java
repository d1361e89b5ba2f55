/*
 * Binds the four views of a CodeAddressShopAdapter.ViewHolderItem by id in the constructor and
 * clears them again in unbind, under Butter Knife's Unbinder contract.
 */
package app.miteren.cn.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class CodeAddressShopUnbinder<T extends CodeAddressShopAdapter.ViewHolderItem> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType throws, naming the field, when an id is missing or the view has another
   * type, so a failed lookup surfaces at bind time.
   */
  public CodeAddressShopUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.codeshopIv = finder.findRequiredViewAsType(source, R.id.codeshop_iv, "field 'codeshopIv'", ImageView.class);
    target.codeshopTitle = finder.findRequiredViewAsType(source, R.id.codeshop_title, "field 'codeshopTitle'", TextView.class);
    target.codeshopNum = finder.findRequiredViewAsType(source, R.id.codeshop_num, "field 'codeshopNum'", TextView.class);
    target.llCodeshop = finder.findRequiredViewAsType(source, R.id.llcodeshop, "field 'llCodeshop'", LinearLayout.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.codeshopIv = null;
    target.codeshopTitle = null;
    target.codeshopNum = null;
    target.llCodeshop = null;

    this.target = null;
  }
}
