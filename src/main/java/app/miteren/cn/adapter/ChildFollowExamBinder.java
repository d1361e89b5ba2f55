/*
 * Binds a ChildFollowExamHolder to its item layout. The constructor looks up the selection image
 * and the text view by id, fails if either is absent, and stores both on the holder. unbind clears
 * both fields and the held target.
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
public class ChildFollowExamBinder<T extends FollowExamAdapter.ChildFollowExamHolder> implements Unbinder {
    protected T target;
    public ChildFollowExamBinder(T target, Finder finder, Object source) {
        this.target = target;
        target.followChildrenSelect = finder.findRequiredViewAsType(source, R.id.follow_children_select, "field 'followChildrenSelect'", ImageView.class);
        target.followChildren = finder.findRequiredViewAsType(source, R.id.follow_children, "field 'followChildren'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind sets target to null, so a second call lands here and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.followChildrenSelect = null;
        target.followChildren = null;
        this.target = null;
    }
}
