/*
 * Holds the views of a recommended-course row: pictures, title, prices, sale counts, a stop date,
 * a cart image and two containers. ButterKnife fills each annotated field from the item view
 * during construction, so the fields are set before an adapter first touches the holder.
 */
package app.miteren.cn.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.view.CartImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.miteren.sjjuzhentiku.R;

public class SelectCourseRecommendViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.course_other_picture)
    public ImageView courseOtherPicture;
    @BindView(R.id.course_limit_picture)
    public ImageView courseLimitPicture;
    @BindView(R.id.course_other_update)
    public TextView courseOtherUpdate;
    @BindView(R.id.course_other_title)
    public TextView courseOtherTitle;
    @BindView(R.id.course_other_tag)
    public LinearLayout courseOtherTag;
    @BindView(R.id.course_other_current_price)
    public TextView courseOtherCurrentPrice;
    @BindView(R.id.course_other_total_price)
    public TextView courseOtherTotalPrice;
    /**
     * Typed as CartImageView, so the view with this id must be that class or a subclass of it.
     */
    @BindView(R.id.study_adapter_show_iv)
    public CartImageView studyAdapterShowIv;
    @BindView(R.id.item_cansalecount)
    public TextView itemCansalecount;
    @BindView(R.id.item_limitsalecount)
    public TextView itemLimitsalecount;
    @BindView(R.id.item_stopsaledate)
    public TextView itemStopsaledate;
    @BindView(R.id.course_show_item_rll)
    public RelativeLayout courseShowItemRll;

    @BindView(R.id.select_course_ll)
    public LinearLayout selectCourseLl;

    /**
     * Binding runs in this constructor, before any subclass constructor body, so subclasses see
     * these fields already set.
     */
    public SelectCourseRecommendViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
