/*
 * Fills the activity's tab layout and view pager fields from the layout, by id and type, and
 * clears both on unbind so the activity stops holding its views.
 */
package app.miteren.cn.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

/**
 * Binds 2 fields of AllUserRecordActivity.
 */
public class AllUserRecordActivity_Unbinder<T extends AllUserRecordActivity> implements Unbinder {
  protected T target;

  public AllUserRecordActivity_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class.
    target.all_user_record_tablayout = finder.findRequiredViewAsType(source, R.id.all_user_record_tablayout, "field 'all_user_record_tablayout'", TabLayout.class);
    target.all_user_record_viewpager = finder.findRequiredViewAsType(source, R.id.all_user_record_viewpager, "field 'all_user_record_viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.all_user_record_tablayout = null;
    target.all_user_record_viewpager = null;

    this.target = null;
  }
}
