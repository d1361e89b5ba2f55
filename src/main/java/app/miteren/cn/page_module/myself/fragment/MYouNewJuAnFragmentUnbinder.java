/*
 * Binds the recycler view and the empty-state layout of an MYouNewJuAnFragment in the constructor,
 * and clears those fields in unbind, which may run only once.
 */
package app.miteren.cn.page_module.myself.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class MYouNewJuAnFragmentUnbinder<T extends MYouNewJuAnFragment> implements Unbinder {
  protected T target;

  public MYouNewJuAnFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or if the view has another
    // type.
    target.youRecycler = finder.findRequiredViewAsType(source, R.id.you_recycler, "field 'youRecycler'", RecyclerView.class);
    target.fragmentNullShow = finder.findRequiredViewAsType(source, R.id.fragment_null_show, "field 'fragmentNullShow'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.youRecycler = null;
    target.fragmentNullShow = null;

    this.target = null;
  }
}
