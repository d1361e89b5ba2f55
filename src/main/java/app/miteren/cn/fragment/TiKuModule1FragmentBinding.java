/*
 * Binds a layout to the target fragment: seven required views go into its fields, and eight more
 * views forward their clicks to the fragment's single onClick(View), which tells them apart by the
 * view passed in. The clickable views are kept in this object's own fields only so that unbind can
 * reach them again. Unbind clears the fragment fields, detaches every listener and then drops the
 * target; calling it again throws.
 */
package app.miteren.cn.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import app.miteren.cn.view.PagerSlidingTabStrip;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class TiKuModule1FragmentBinding<T extends TiKuModule1Fragment> implements Unbinder {
  protected T target;

  /**
   * Each of these fields holds a view that has only a click listener and no fragment field.
   */
  private View viewTitleBack;

  private View viewTitleBar;

  private View viewTitleRight;

  private View viewCollect;

  private View viewHistory;

  private View viewNote;

  private View viewError;

  private View viewRank;

  /**
   * Every lookup is required, so a missing id or a wrong view type fails while binding rather than
   * later; target is final so the listeners below can capture it.
   */
  public TiKuModule1FragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tiku_module_tablayout = finder.findRequiredViewAsType(source, R.id.tiku_module_tablayout, "field 'tiku_module_tablayout'", PagerSlidingTabStrip.class);
    target.tiku_module_viewpager = finder.findRequiredViewAsType(source, R.id.tiku_module_viewpager, "field 'tiku_module_viewpager'", ViewPager.class);
    target.ability_fehshu = finder.findRequiredViewAsType(source, R.id.ability_fehshu, "field 'ability_fehshu'", TextView.class);
    target.ability_zhenqu = finder.findRequiredViewAsType(source, R.id.ability_zhenqu, "field 'ability_zhenqu'", TextView.class);
    target.ability_duiti = finder.findRequiredViewAsType(source, R.id.ability_duiti, "field 'ability_duiti'", TextView.class);
    target.ability_zongshu = finder.findRequiredViewAsType(source, R.id.ability_zongshu, "field 'ability_zongshu'", TextView.class);
    target.ability_name = finder.findRequiredViewAsType(source, R.id.ability_name, "field 'ability_name'", TextView.class);
    // The description names the method that needs this view and appears in the error if the id is
    // not found.
    viewTitleBack = finder.findRequiredView(source, R.id.imageview_title_back, "method 'onClick'");
    // ButterKnife's debouncing listener drops repeated clicks that arrive before the main thread
    // re-enables it, so a fast double tap runs onClick once.
    viewTitleBack.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // The handler calls the target captured from the constructor, not this.target, so only
        // removing the listener in unbind stops clicks from reaching the fragment.
        target.onClick(view);
      }
    });
    viewTitleBar = finder.findRequiredView(source, R.id.textview_title_bar, "method 'onClick'");
    viewTitleBar.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    viewTitleRight = finder.findRequiredView(source, R.id.imageView_title_right, "method 'onClick'");
    viewTitleRight.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    viewCollect = finder.findRequiredView(source, R.id.main_module1_collect, "method 'onClick'");
    viewCollect.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    viewHistory = finder.findRequiredView(source, R.id.main_module1_history, "method 'onClick'");
    viewHistory.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    viewNote = finder.findRequiredView(source, R.id.main_module1_note, "method 'onClick'");
    viewNote.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    viewError = finder.findRequiredView(source, R.id.main_module1_error, "method 'onClick'");
    viewError.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    viewRank = finder.findRequiredView(source, R.id.main_module1_rank, "method 'onClick'");
    viewRank.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Only the seven fragment fields are cleared here; the click views were never stored in the
    // fragment.
    target.tiku_module_tablayout = null;
    target.tiku_module_viewpager = null;
    target.ability_fehshu = null;
    target.ability_zhenqu = null;
    target.ability_duiti = null;
    target.ability_zongshu = null;
    target.ability_name = null;

    // Each listener is removed before its reference is dropped, since afterwards this object could
    // no longer reach the view.
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
    viewTitleBar.setOnClickListener(null);
    viewTitleBar = null;
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
    viewNote.setOnClickListener(null);
    viewNote = null;
    viewError.setOnClickListener(null);
    viewError = null;
    viewRank.setOnClickListener(null);
    viewRank = null;

    // Cleared last, so a repeated unbind hits the null check above and throws.
    this.target = null;
  }
}
