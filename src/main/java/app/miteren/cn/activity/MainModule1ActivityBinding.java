/*
 * Binds the main screen's pager, radio group and three tab buttons into the activity, and makes a
 * click on any tab button reload network data. Each tab view is found once, kept privately so its
 * listener can be removed, and cast to MainRadioButton for the activity field. unbind, called once
 * after the constructor, nulls the five fields, detaches the three listeners and drops the target.
 */
package app.miteren.cn.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import app.miteren.cn.view.MainRadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class MainModule1ActivityBinding<T extends MainModule1Activity> implements Unbinder {
  protected T target;

  private View tikuView;

  private View zhangjieView;

  private View myselfView;

  public MainModule1ActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.main_module1_viewpager = finder.findRequiredViewAsType(source, R.id.main_module1_viewpager, "field 'main_module1_viewpager'", ViewPager.class);
    target.main_module1_radiogroup = finder.findRequiredViewAsType(source, R.id.main_module1_radiogroup, "field 'main_module1_radiogroup'", RadioGroup.class);
    tikuView = finder.findRequiredView(source, R.id.main_module1_tiku, "field 'main_module1_tiku' and method 'initNetData'");
    // castView throws if the view at main_module1_tiku is not a MainRadioButton, so the layout and
    // this class must agree.
    target.main_module1_tiku = finder.castView(tikuView, R.id.main_module1_tiku, "field 'main_module1_tiku'", MainRadioButton.class);
    // The listener calls initNetData with no argument, so all three tabs trigger the same reload
    // and this call does not tell the activity which tab was tapped.
    tikuView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.initNetData();
      }
    });
    zhangjieView = finder.findRequiredView(source, R.id.main_module1_zhangjie, "field 'main_module1_zhangjie' and method 'initNetData'");
    target.main_module1_zhangjie = finder.castView(zhangjieView, R.id.main_module1_zhangjie, "field 'main_module1_zhangjie'", MainRadioButton.class);
    zhangjieView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.initNetData();
      }
    });
    myselfView = finder.findRequiredView(source, R.id.main_module1_myself, "field 'main_module1_myself' and method 'initNetData'");
    target.main_module1_myself = finder.castView(myselfView, R.id.main_module1_myself, "field 'main_module1_myself'", MainRadioButton.class);
    myselfView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.initNetData();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.main_module1_viewpager = null;
    target.main_module1_radiogroup = null;
    target.main_module1_tiku = null;
    target.main_module1_zhangjie = null;
    target.main_module1_myself = null;

    // Detaching here stops a later tab click from calling initNetData on an activity whose view
    // fields are already null.
    tikuView.setOnClickListener(null);
    tikuView = null;
    zhangjieView.setOnClickListener(null);
    zhangjieView = null;
    myselfView.setOnClickListener(null);
    myselfView = null;

    this.target = null;
  }
}
