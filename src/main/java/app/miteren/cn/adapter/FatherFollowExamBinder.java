/*
 * Binds a FatherFollowExamHolder to its layout by looking up the required text view and storing it
 * on the holder. unbind clears that field and the target, and a second unbind throws because the
 * target is already null.
 */
package app.miteren.cn.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

/**
 * Binder
 */
public class FatherFollowExamBinder<T extends FollowExamAdapter.FatherFollowExamHolder> implements Unbinder {
    protected T target;
    public FatherFollowExamBinder(T target, Finder finder, Object source) {
        this.target = target;
        target.followFather = finder.findRequiredViewAsType(source, R.id.follow_father, "field 'followFather'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.followFather = null;
        this.target = null;
    }
}
