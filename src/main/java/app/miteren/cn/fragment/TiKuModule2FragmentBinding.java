/*
 * Binds a layout to the target fragment and routes clicks from ten views to its single
 * onClick(View). Two of those views, module2_tiku_everyday and module2_tiku_high, are also stored
 * in fragment fields. Each of them is found once as a plain View and cast to TextView for the
 * field, while the plain View is kept here for unbind. The other eight are click-only and use the
 * same ids as the module 1 binding. Unbind clears both fragment fields, detaches all ten listeners
 * and drops the target, after which a second call throws.
 */
package app.miteren.cn.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class TiKuModule2FragmentBinding<T extends TiKuModule2Fragment> implements Unbinder {
  protected T target;

  private View viewEveryday;

  private View viewHigh;

  private View viewTitleBack;

  private View viewTitleBar;

  private View viewTitleRight;

  private View viewCollect;

  private View viewHistory;

  private View viewNote;

  private View viewError;

  private View viewRank;

  public TiKuModule2FragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // One local variable is reused for both views that are bound as a field and a click source
    // together.
    View view;
    // The description covers both uses, so a missing view reports that both the field and the
    // onClick method need it.
    view = finder.findRequiredView(source, R.id.module2_tiku_everyday, "field 'module2_tiku_everyday' and method 'onClick'");
    // castView checks the found view against TextView; any other widget type fails binding here.
    target.module2_tiku_everyday = finder.castView(view, R.id.module2_tiku_everyday, "field 'module2_tiku_everyday'", TextView.class);
    // Kept as the untyped View so that unbind can remove the listener even after the fragment
    // field is nulled.
    viewEveryday = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All handlers call the same onClick, so the fragment must switch on the view's id to know
        // which view was tapped.
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.module2_tiku_high, "field 'module2_tiku_high' and method 'onClick'");
    target.module2_tiku_high = finder.castView(view, R.id.module2_tiku_high, "field 'module2_tiku_high'", TextView.class);
    viewHigh = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // These eight title-bar and main_module1 views carry only a click listener and have no
    // fragment field.
    viewTitleBack = finder.findRequiredView(source, R.id.imageview_title_back, "method 'onClick'");
    viewTitleBack.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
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

    // Only these two fragment fields were set, so only they are cleared.
    target.module2_tiku_everyday = null;
    target.module2_tiku_high = null;

    // Each listener goes before its reference; the handlers hold the constructor's target, so
    // leaving them in place would keep calling into the fragment.
    viewEveryday.setOnClickListener(null);
    viewEveryday = null;
    viewHigh.setOnClickListener(null);
    viewHigh = null;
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

    // Nulled last, so a repeat call fails the check above.
    this.target = null;
  }
}
