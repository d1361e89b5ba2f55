/*
 * Stores three views of this screen on its activity: the list, a text view with id
 * nodata_user_concern_exam and an image view. No listeners are attached, so list item clicks and
 * any other handling are set up by the activity. unbind nulls the three fields and throws on a
 * repeat call.
 */
package app.miteren.cn.page_module.myself.activity;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class UserConcernExamBinder<T extends UserConcernExamActivity> implements Unbinder {
  protected T target;

  /**
   * target need not be final since no listener captures it. Each lookup throws if its id is
   * missing or the view is of a different class.
   */
  public UserConcernExamBinder(T target, Finder finder, Object source) {
    this.target = target;

    target.user_concern_list = finder.findRequiredViewAsType(source, R.id.user_concern_list, "field 'user_concern_list'", ListView.class);
    target.nodata_user_concern_exam = finder.findRequiredViewAsType(source, R.id.nodata_user_concern_exam, "field 'nodata_user_concern_exam'", TextView.class);
    target.cancrel_concern_default_image = finder.findRequiredViewAsType(source, R.id.cancrel_concern_default_image, "field 'cancrel_concern_default_image'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.user_concern_list = null;
    target.nodata_user_concern_exam = null;
    target.cancrel_concern_default_image = null;

    this.target = null;
  }
}
