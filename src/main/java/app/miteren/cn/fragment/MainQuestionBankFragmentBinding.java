/*
 * Looks up views in source, stores fourteen of them in MainQuestionBankFragment's fields and wires
 * nine clickable views to the fragment's onViewClicked, passing the clicked view each time. Nine
 * private fields keep those clickable views so that unbind can detach their listeners, and five of
 * them have no fragment field at all. Unbind must follow the constructor and run only once. It
 * nulls the fourteen fields, clears the nine listeners and target, and throws
 * IllegalStateException on a repeat call.
 */
package app.miteren.cn.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.MyScrollViewZcfe;
import app.miteren.cn.view.AdLunBoPictureView;
import app.miteren.cn.view.ExpandLayout;
import app.miteren.cn.view.MainStudyModuleView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.DebouncingOnClickListener;

import cn.miteren.sjjuzhentiku.R;

// Binds the views and click handlers of MainQuestionBankFragment.
public class MainQuestionBankFragmentBinding<T extends MainQuestionBankFragment> implements Unbinder {
  /**
   * Cleared by unbind, and a null target means the bindings are already gone.
   */
  protected T target;

  private View titleRightImageView;

  private View changeButtonView;

  private View liveAdView;

  /**
   * pullDown is both a fragment field and a click view, so it is stored in both places and cleared
   * in both places during unbind.
   */
  private View pullDownView;

  private View collectView;

  private View errorsView;

  private View historyView;

  private View noteView;

  private View estimateView;

  /**
   * target is final so that the nine anonymous listeners can capture it, and each listener keeps a
   * reference to the fragment until it is removed.
   */
  public MainQuestionBankFragmentBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // For a view that has both a field and a handler, findRequiredView fetches it untyped and
    // castView then checks that it is an ImageView. The same View object also receives the
    // listener.
    view = finder.findRequiredView(source, R.id.imageView_title_right1, "field 'imageViewTitleRight1' and method 'onViewClicked'");
    target.imageViewTitleRight1 = finder.castView(view, R.id.imageView_title_right1, "field 'imageViewTitleRight1'", ImageView.class);
    titleRightImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every handler here calls the same onViewClicked, so the fragment must branch on the
        // passed view, for example on its id, to know which of the nine was tapped.
        target.onViewClicked(v);
      }
    });
    // findRequiredViewAsType combines the lookup and the type check. A missing id or a wrong class
    // throws IllegalStateException, and the quoted field name appears in the message.
    target.tvTitleRightTop1 = finder.findRequiredViewAsType(source, R.id.tv_title_right_top1, "field 'tvTitleRightTop1'", TextView.class);
    target.titleBarLayout = finder.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'titleBarLayout'", TextView.class);
    view = finder.findRequiredView(source, R.id.title_bar_change_button, "field 'titleBarChangeButton' and method 'onViewClicked'");
    target.titleBarChangeButton = finder.castView(view, R.id.title_bar_change_button, "field 'titleBarChangeButton'", TextView.class);
    changeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.questionLunBo = finder.findRequiredViewAsType(source, R.id.question_lun_bo, "field 'questionLunBo'", AdLunBoPictureView.class);
    target.questionModuleView = finder.findRequiredViewAsType(source, R.id.question_module_view, "field 'questionModuleView'", MainStudyModuleView.class);
    target.zCfeView = finder.findRequiredViewAsType(source, R.id.z_cfe_view, "field 'zCfeView'", MyScrollViewZcfe.class);
    target.llQuestionModule = finder.findRequiredViewAsType(source, R.id.ll_question_module, "field 'llQuestionModule'", LinearLayout.class);
    target.questionLunBoRl = finder.findRequiredViewAsType(source, R.id.question_lun_bo_rl, "field 'questionLunBoRl'", RelativeLayout.class);
    view = finder.findRequiredView(source, R.id.ll_live_ad, "field 'llLiveAd' and method 'onViewClicked'");
    target.llLiveAd = finder.castView(view, R.id.ll_live_ad, "field 'llLiveAd'", LinearLayout.class);
    liveAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.liveNum = finder.findRequiredViewAsType(source, R.id.live_num, "field 'liveNum'", TextView.class);
    target.liveLlContent = finder.findRequiredViewAsType(source, R.id.live_ll_content, "field 'liveLlContent'", LinearLayout.class);
    target.expandLayout = finder.findRequiredViewAsType(source, R.id.expandLayout, "field 'expandLayout'", ExpandLayout.class);
    view = finder.findRequiredView(source, R.id.pull_down, "field 'pullDown' and method 'onViewClicked'");
    target.pullDown = finder.castView(view, R.id.pull_down, "field 'pullDown'", TextView.class);
    pullDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // From here on, the views have only a handler and no fragment field, so each private field is
    // the binding's only reference to its view.
    view = finder.findRequiredView(source, R.id.question_collect_click, "method 'onViewClicked'");
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.question_errors_click, "method 'onViewClicked'");
    errorsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.question_history_click, "method 'onViewClicked'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.question_note_click, "method 'onViewClicked'");
    noteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.question_estimate_click, "method 'onViewClicked'");
    estimateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled before the listeners are removed. This order is safe because the
    // listeners are reached through the private View fields, not through the fragment.
    target.imageViewTitleRight1 = null;
    target.tvTitleRightTop1 = null;
    target.titleBarLayout = null;
    target.titleBarChangeButton = null;
    target.questionLunBo = null;
    target.questionModuleView = null;
    target.zCfeView = null;
    target.llQuestionModule = null;
    target.questionLunBoRl = null;
    target.llLiveAd = null;
    target.liveNum = null;
    target.liveLlContent = null;
    target.expandLayout = null;
    target.pullDown = null;

    // Without this step, the anonymous listeners would keep the fragment reachable from these
    // views after unbind.
    titleRightImageView.setOnClickListener(null);
    titleRightImageView = null;
    changeButtonView.setOnClickListener(null);
    changeButtonView = null;
    liveAdView.setOnClickListener(null);
    liveAdView = null;
    pullDownView.setOnClickListener(null);
    pullDownView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    errorsView.setOnClickListener(null);
    errorsView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    noteView.setOnClickListener(null);
    noteView = null;
    estimateView.setOnClickListener(null);
    estimateView = null;

    // target is cleared last, and the null check at the top of unbind uses it to reject a second
    // call.
    this.target = null;
  }
}
