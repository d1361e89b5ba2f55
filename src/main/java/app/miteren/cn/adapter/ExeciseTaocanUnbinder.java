/*
 * Binds the views of one package row to the fields of its target holder in ButterKnife's style,
 * then clears them again. The constructor finds each required view by id in source through the
 * Finder and stores it in the matching target field. unbind sets all of those fields to null and
 * drops the target, so it can run only once.
 */
package app.miteren.cn.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class ExeciseTaocanUnbinder<T extends DaTiExeciseTuijianShopAdpter.ExeciseTaocan> implements Unbinder {
  protected T target;

  public ExeciseTaocanUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the given field text, if the id is absent or the view
    // is of another class. The layout must therefore contain all nine ids with these types.
    target.taocanIv = finder.findRequiredViewAsType(source, R.id.taocan_iv, "field 'taocanIv'", ImageView.class);
    target.taocanTitleTv = finder.findRequiredViewAsType(source, R.id.taocan_title_tv, "field 'taocanTitleTv'", TextView.class);
    target.taocanSpan = finder.findRequiredViewAsType(source, R.id.taocan_span, "field 'taocanSpan'", TextView.class);
    target.taocanCurrentPrice = finder.findRequiredViewAsType(source, R.id.taocan_currentprice, "field 'taocanCurrentPrice'", TextView.class);
    target.taocanLl = finder.findRequiredViewAsType(source, R.id.taocan_ll, "field 'taocanLl'", LinearLayout.class);
    target.taocanTvCansalecount = finder.findRequiredViewAsType(source, R.id.taocan_tv_cansalecount, "field 'taocanTvCansalecount'", TextView.class);
    target.taocanTvLimit = finder.findRequiredViewAsType(source, R.id.taocan_tv_limit, "field 'taocanTvLimit'", TextView.class);
    target.taocanTvStopSaleDate = finder.findRequiredViewAsType(source, R.id.taocan_tv_stopSaleDate, "field 'taocanTvStopSaleDate'", TextView.class);
    target.llDati = finder.findRequiredViewAsType(source, R.id.ll_dati, "field 'llDati'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.taocanIv = null;
    target.taocanTitleTv = null;
    target.taocanSpan = null;
    target.taocanCurrentPrice = null;
    target.taocanLl = null;
    target.taocanTvCansalecount = null;
    target.taocanTvLimit = null;
    target.taocanTvStopSaleDate = null;
    target.llDati = null;

    // The target is dropped last, which is what lets the check above catch a repeated unbind.
    this.target = null;
  }
}
