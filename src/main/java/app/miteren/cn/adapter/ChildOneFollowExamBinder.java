/*
 * Binds a ChildOneFollowExamHolder to its item layout by looking up the selection image and the
 * text view and storing them on the holder. unbind clears them and the held target, and throws if
 * it is called again.
 */
package app.miteren.cn.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

/**
 * Binder
 */
public class ChildOneFollowExamBinder<T extends FollowExamAdapter.ChildOneFollowExamHolder> implements Unbinder {
    protected T target;
    public ChildOneFollowExamBinder(T target, Finder finder, Object source) {
        this.target = target;
        // Uses the same view ids as the ChildFollowExamHolder binding and only writes them into
        // the holder's followOne fields.
        target.followOneChildrenSelect = finder.findRequiredViewAsType(source, R.id.follow_children_select, "field 'followOneChildrenSelect'", ImageView.class);
        target.followOneChildren = finder.findRequiredViewAsType(source, R.id.follow_children, "field 'followOneChildren'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.followOneChildrenSelect = null;
        target.followOneChildren = null;
        this.target = null;
    }
}
