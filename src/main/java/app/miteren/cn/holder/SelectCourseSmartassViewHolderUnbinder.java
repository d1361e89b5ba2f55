/*
 * Binds the six view fields of a SelectCourseSmartassViewHolder or subclass through a Finder in
 * the constructor and nulls the same six in unbind. A missing view, or one of the wrong class,
 * makes the lookup fail during construction. Unbind is allowed once, after which the stored target
 * is null.
 */
package app.miteren.cn.holder;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class SelectCourseSmartassViewHolderUnbinder<T extends SelectCourseSmartassViewHolder> implements Unbinder {
    protected T target;

    public SelectCourseSmartassViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // The quoted field name passed with each lookup identifies the binding in any failure
        // message.
        target.selectCourseName = finder.findRequiredViewAsType(source, R.id.select_course_name, "field 'selectCourseName'", TextView.class);
        target.selectCourseState = finder.findRequiredViewAsType(source, R.id.select_course_state, "field 'selectCourseState'", TextView.class);
        target.selectCourseMoney = finder.findRequiredViewAsType(source, R.id.select_course_money, "field 'selectCourseMoney'", TextView.class);
        target.selectCoursePerson = finder.findRequiredViewAsType(source, R.id.select_course_person, "field 'selectCoursePerson'", TextView.class);

        target.selectCourseLl = finder.findRequiredViewAsType(source, R.id.select_course_ll, "field 'selectCourseLl'", LinearLayout.class);
        target.selectCoursePersonLl = finder.findRequiredViewAsType(source, R.id.select_course_person_ll, "field 'selectCoursePersonLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws IllegalStateException because the first one left target null at
        // its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.selectCourseName = null;
        target.selectCourseState = null;
        target.selectCourseMoney = null;
        target.selectCoursePerson = null;
        target.selectCourseLl = null;
        target.selectCoursePersonLl = null;

        this.target = null;
    }
}
