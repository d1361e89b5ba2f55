/*
 * Binds and clears the single TextView field myselfTeachClick on a MainMyselfStudyAdapter view
 * holder: the constructor looks it up by id through the Finder, and unbind nulls both it and the
 * target.
 */
package app.miteren.cn.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class MyselfStudyUnbinder<T extends MainMyselfStudyAdapter.ViewHolderMyselfStudy> implements Unbinder {
  protected T target;

  public MyselfStudyUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.myselfTeachClick = finder.findRequiredViewAsType(source, R.id.myself_teach_click, "field 'myselfTeachClick'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      // A second unbind throws, because the first one cleared the target.
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.myselfTeachClick = null;

    this.target = null;
  }
}
