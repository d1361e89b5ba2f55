/*
 * Fills and later clears the thirteen view fields of a SelectCourseRecommendViewHolder or any
 * subclass of it. The constructor stores the target and looks up each view in source through the
 * Finder, which fails if a view is missing or of the wrong class. Unbind then sets the same
 * thirteen fields back to null and drops the target, so it can succeed only once.
 */
package app.miteren.cn.holder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.view.CartImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

/**
 * The type parameter lets the same unbinder serve subclasses such as
 * SelectCourseRecommendSimpleViewHolder, writing only the fields they inherit.
 */
public class SelectCourseRecommendViewHolderUnbinder<T extends SelectCourseRecommendViewHolder> implements Unbinder {
    protected T target;

    public SelectCourseRecommendViewHolderUnbinder(T target, Finder finder, Object source) {
        this.target = target;

        // Each lookup passes a description naming the field, so a failure can report which binding
        // broke. The requested class also checks the view's type; for example, the view at
        // course_other_picture must be an ImageView.
        target.courseOtherPicture = finder.findRequiredViewAsType(source, R.id.course_other_picture, "field 'courseOtherPicture'", ImageView.class);
        target.courseLimitPicture = finder.findRequiredViewAsType(source, R.id.course_limit_picture, "field 'courseLimitPicture'", ImageView.class);
        target.courseOtherUpdate = finder.findRequiredViewAsType(source, R.id.course_other_update, "field 'courseOtherUpdate'", TextView.class);
        target.courseOtherTitle = finder.findRequiredViewAsType(source, R.id.course_other_title, "field 'courseOtherTitle'", TextView.class);
        target.courseOtherTag = finder.findRequiredViewAsType(source, R.id.course_other_tag, "field 'courseOtherTag'", LinearLayout.class);
        target.courseOtherCurrentPrice = finder.findRequiredViewAsType(source, R.id.course_other_current_price, "field 'courseOtherCurrentPrice'", TextView.class);
        target.courseOtherTotalPrice = finder.findRequiredViewAsType(source, R.id.course_other_total_price, "field 'courseOtherTotalPrice'", TextView.class);
        target.studyAdapterShowIv = finder.findRequiredViewAsType(source, R.id.study_adapter_show_iv, "field 'studyAdapterShowIv'", CartImageView.class);
        target.itemCansalecount = finder.findRequiredViewAsType(source, R.id.item_cansalecount, "field 'itemCansalecount'", TextView.class);
        target.itemLimitsalecount = finder.findRequiredViewAsType(source, R.id.item_limitsalecount, "field 'itemLimitsalecount'", TextView.class);
        target.itemStopsaledate = finder.findRequiredViewAsType(source, R.id.item_stopsaledate, "field 'itemStopsaledate'", TextView.class);
        target.courseShowItemRll = finder.findRequiredViewAsType(source, R.id.course_show_item_rll, "field 'courseShowItemRll'", RelativeLayout.class);

        target.selectCourseLl = finder.findRequiredViewAsType(source, R.id.select_course_ll, "field 'selectCourseLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Reading the field into a local and checking it first makes a repeated unbind throw
        // IllegalStateException instead of writing into a holder that was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.courseOtherPicture = null;
        target.courseLimitPicture = null;
        target.courseOtherUpdate = null;
        target.courseOtherTitle = null;
        target.courseOtherTag = null;
        target.courseOtherCurrentPrice = null;
        target.courseOtherTotalPrice = null;
        target.studyAdapterShowIv = null;
        target.itemCansalecount = null;
        target.itemLimitsalecount = null;
        target.itemStopsaledate = null;
        target.courseShowItemRll = null;

        target.selectCourseLl = null;

        // Clearing target last releases the holder reference. It is also what the null check above
        // uses to detect a second call.
        this.target = null;
    }
}
