/*
 * Butter Knife binding for LiveActivity. The constructor looks up the two recyclers, the list
 * container, the empty-data layout and its text into the activity's fields; each lookup is
 * required, so a missing id fails at bind time. unbind nulls all five fields and the target, and a
 * second call throws. No click listeners are bound here, so there is nothing to detach.
 */
package app.miteren.cn.page_module.live.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class LiveActivityUnbinder<T extends LiveActivity> implements Unbinder {
  protected T target;

  public LiveActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.zhiWeerTime = finder.findRequiredViewAsType(source, R.id.zhi_weer_time, "field 'zhiWeerTime'", RecyclerView.class);
    target.zhiWeerRecycler = finder.findRequiredViewAsType(source, R.id.zhi_weer_recycler, "field 'zhiWeerRecycler'", RecyclerView.class);
    target.zLiveList = finder.findRequiredViewAsType(source, R.id.z_live_list, "field 'zLiveList'", LinearLayout.class);
    target.zLiveNoData = finder.findRequiredViewAsType(source, R.id.rl_empty_data, "field 'zLiveNoData'", RelativeLayout.class);
    target.noDataTV = finder.findRequiredViewAsType(source, R.id.empty_data, "field 'noDataTV'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end, so this catches a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.zhiWeerTime = null;
    target.zhiWeerRecycler = null;
    target.zLiveList = null;
    target.zLiveNoData = null;
    target.noDataTV = null;

    this.target = null;
  }
}
