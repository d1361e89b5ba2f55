/*
 * Looks up three TextViews in source and stores them in a NewPeopleDialog's fields. unbind clears
 * those fields and may be called only once per binding.
 */
package app.miteren.cn.view;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class NewPeopleDialogBinding<T extends NewPeopleDialog> implements Unbinder {
  protected T target;

  public NewPeopleDialogBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or is not a TextView, so
    // construction fails fast on a layout mismatch.
    target.tv = finder.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.btCancelNewPeople = finder.findRequiredViewAsType(source, R.id.bt_cancel_new_people, "field 'btCancelNewPeople'", TextView.class);
    target.btLoginNewPeople = finder.findRequiredViewAsType(source, R.id.bt_login_new_people, "field 'btLoginNewPeople'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv = null;
    target.btCancelNewPeople = null;
    target.btLoginNewPeople = null;

    this.target = null;
  }
}
