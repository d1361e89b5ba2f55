/*
 * Wires StudyZhunConcernFragment's views by hand, the way a ButterKnife binding does. The
 * constructor looks up each required view in source, casts it into the fragment's field, and
 * attaches debouncing click listeners that call concern or dismiss(View). The three clickable
 * views are kept in fields so unbind can later detach their listeners. unbind nulls the fragment's
 * view fields and the listeners and then clears target, so a second unbind throws
 * IllegalStateException.
 */
package app.miteren.cn.dialogfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class StudyZhunConcernFragmentUnbinder<T extends StudyZhunConcernFragment> implements Unbinder {
    protected T target;
    private View submitView;
    private View cancelView;
    private View closeView;

    /**
     * findRequiredView throws when an id is absent from source, so the layout must contain all
     * four ids.
     */
    public StudyZhunConcernFragmentUnbinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.submit_dialog_content = finder.findRequiredViewAsType(source, R.id.submit_dialog_content, "field 'submit_dialog_content'", TextView.class);
        View view;
        view = finder.findRequiredView(source, R.id.submit_submit, "field 'submit_submit' and method 'concern'");
        target.submit_submit = finder.castView(view, R.id.submit_submit, "field 'submit_submit'", TextView.class);
        submitView = view;
        // ButterKnife's debouncing listener drops clicks that arrive before the previous click's
        // re-enable post has run, so a double tap on submit triggers a single concern call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.concern(v);
            }
        });
        view = finder.findRequiredView(source, R.id.submit_cancel, "field 'submit_cancel' and method 'dismiss'");
        target.submit_cancel = finder.castView(view, R.id.submit_cancel, "field 'submit_cancel'", TextView.class);
        cancelView = view;
        // The cancel text and the close icon share the same handler, dismiss(View).
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dismiss(v);
            }
        });
        view = finder.findRequiredView(source, R.id.login_dialog_cancel, "field 'login_dialog_cancel' and method 'dismiss'");
        target.login_dialog_cancel = finder.castView(view, R.id.login_dialog_cancel, "field 'login_dialog_cancel'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dismiss(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A local copy is checked, so bindings that are already cleared fail fast instead of
        // writing into a null target.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.submit_dialog_content = null;
        target.submit_submit = null;
        target.submit_cancel = null;
        target.login_dialog_cancel = null;

        // Removing each listener drops the view's reference to target held by the anonymous class,
        // and then the view reference itself is released.
        submitView.setOnClickListener(null);
        submitView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        closeView.setOnClickListener(null);
        closeView = null;

        this.target = null;
    }
}
