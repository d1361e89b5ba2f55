/*
 * Binds the one text view of a SelectCourseMoreViewHolder in its constructor and clears it again
 * in unbind. Unbind may run only once per instance.
 */
package app.miteren.cn.holder;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class SelectCourseMoreViewHolderUnbinder<T extends SelectCourseMoreViewHolder> implements Unbinder {
    protected T target;

    public SelectCourseMoreViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        target.itemSelectCourseTv = finder.findRequiredViewAsType(source, R.id.item_select_course_tv, "field 'itemSelectCourseTv'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.itemSelectCourseTv = null;

        this.target = null;
    }
}
