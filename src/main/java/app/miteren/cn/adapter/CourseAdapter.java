/*
 * Shows one course section in a RecyclerView: free courses, recommended courses or course
 * packages, chosen by courseType. The rows are that section's list items followed by one trailing
 * "more" row. setCourseData supplies both the selector and the data; getItemCount and
 * getItemViewType read them to size the list and place the more row last. onBindViewHolder indexes
 * the chosen list by adapter position. Taps on course rows hand the course's DetailUrl to the
 * CourseClickListener, while the more row opens CurriculumNewActivity.
 */
package app.miteren.cn.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.miteren.cn.activity.CurriculumNewActivity;
import app.miteren.cn.bean.CourseAllBean;
import app.miteren.cn.bean.CourseXBean;
import app.miteren.cn.holder.SelectCourseMoreViewHolder;
import app.miteren.cn.holder.SelectCourseRecommendSimpleViewHolder;
import app.miteren.cn.holder.SelectCourseRecommendViewHolder;
import app.miteren.cn.holder.SelectCourseSmartassViewHolder;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter {

    /**
     * Selects the section: 1 free, 2 recommended, 3 package. Any other value gives an item count
     * of 0.
     */
    int courseType;

    CourseXBean.Data courseData;
    /**
     * View type codes. freeType, recommendType and packageType equal the courseType value that
     * selects their section, and moreType marks the trailing row.
     */
    public int recommendType = 2;
    public int freeType = 1;
    public int packageType = 3;
    public int moreType = 4;
    /**
     * Receives DetailUrl on row taps; rows ignore taps while it is null.
     */
    CourseClickListener clickListener;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Free and recommended rows share the item_course_other layout but use different holder
        // classes; package rows use the combo layout.
        if (viewType == freeType) {
            SelectCourseRecommendViewHolder selectCourseRecommendViewHolder = new SelectCourseRecommendViewHolder(AppUtils.inflateWithTheme(R.layout.item_course_other));

            return selectCourseRecommendViewHolder;
        }
        if (viewType == recommendType) {
            SelectCourseRecommendSimpleViewHolder selectCourseRecommendViewHolder= new SelectCourseRecommendSimpleViewHolder(AppUtils.inflateWithTheme(R.layout.item_course_other));

            return selectCourseRecommendViewHolder;
        }

        if (viewType == packageType) {
            SelectCourseSmartassViewHolder selectCourseSmartassViewHolder = new SelectCourseSmartassViewHolder(AppUtils.inflateWithTheme(R.layout.item_course_combo));

            return selectCourseSmartassViewHolder;
        }
        if (viewType == moreType) {
            // This row is inflated against parent with attachToRoot false, so LayoutInflater
            // applies its layout attributes using the RecyclerView's params.
            SelectCourseMoreViewHolder selectCourseMoreViewHolder = new SelectCourseMoreViewHolder(LayoutInflater.from(AppUtils.getAppContext()).inflate(R.layout.item_course_more, parent, false));
            return selectCourseMoreViewHolder;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // List rows use the adapter position directly as the list index, because positions 0 to
        // size-1 are the items and the more row comes after them. Holders are recycled, so every
        // field is set again on each bind.
        if (getItemViewType(position) == freeType) {
            ((SelectCourseRecommendViewHolder)holder).courseOtherTotalPrice.getPaint().setFlags(((SelectCourseRecommendViewHolder)holder).courseOtherTotalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//设置文字中间加横线
            // The free branch is the only one that strikes through the original price. Glide loads
            // the cover image into the row asynchronously.
            com.bumptech.glide.Glide.with(AppUtils.getAppContext()).load(courseData.FreeCourse.list.get(position).Img).into(((SelectCourseRecommendViewHolder)holder).courseOtherPicture);
            ((SelectCourseRecommendViewHolder)holder).courseOtherTitle.setText(courseData.FreeCourse.list.get(position).Title+"");
            ((SelectCourseRecommendViewHolder)holder).selectCourseLl.setBackground(AppUtils.getDrawable2(R.drawable.record_select_course_ff_bg));
            ((SelectCourseRecommendViewHolder)holder).courseOtherCurrentPrice.setText("¥" + courseData.FreeCourse.list.get(position).CurrentPrice);
            ((SelectCourseRecommendViewHolder)holder).courseOtherTotalPrice.setText("¥" + courseData.FreeCourse.list.get(position).Price);
            //添加标签
            List<CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList.Tags> tagsList = courseData.FreeCourse.list.get(position).Tags;
            ((SelectCourseRecommendViewHolder)holder).courseOtherTag.removeAllViews();
            //添加标签
            for (int i = 0; i < tagsList.size(); i++) {
                // A new tag view is inflated for each tag. The container was emptied just before,
                // so a recycled row does not keep the previous course's tags.
                final View tag = AppUtils.inflateWithTheme(R.layout.item_course_other_tags);
                TextView subTagTextView = (TextView) tag.findViewById(R.id.item_course_other_tags_tv);
                subTagTextView.setText("" + tagsList.get(i).Title);
                // mutate gives this tag its own copy of the background, so changing its stroke
                // does not recolor other tags sharing the same drawable state.
                GradientDrawable mGradientDrawable = (GradientDrawable) subTagTextView.getBackground().mutate();            //需先获取drawable
                // Color.parseColor throws IllegalArgumentException for any string it cannot read,
                // including "null" when a tag has no Color, and that stops the bind.
                mGradientDrawable.setStroke(AppUtils.dpToPx(0.5), Color.parseColor("" + tagsList.get(i).Color));  //把颜色字符串转换为color后设置描边
                subTagTextView.setTextColor(Color.parseColor("" + tagsList.get(i).Color));
                ((SelectCourseRecommendViewHolder)holder).courseOtherTag.addView(tag);
            }
            ((SelectCourseRecommendViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The list is read when the tap happens, so the URL comes from whatever course
                    // sits at this position in the current courseData.
                    if (clickListener != null)
                        clickListener.onItemClick(courseData.FreeCourse.list.get(position).DetailUrl);
                }
            });
        }

        // Same steps as the free branch, applied to RecommondCourse, except the original price is
        // not struck through.
        if (getItemViewType(position) == recommendType) {
            ((SelectCourseRecommendSimpleViewHolder)holder).selectCourseLl.setBackground(AppUtils.getDrawable2(R.drawable.record_select_course_ff_bg));
            com.bumptech.glide.Glide.with(AppUtils.getAppContext()).load(courseData.RecommondCourse.list.get(position).Img).into(((SelectCourseRecommendSimpleViewHolder)holder).courseOtherPicture);
            ((SelectCourseRecommendSimpleViewHolder)holder).courseOtherTitle.setText(courseData.RecommondCourse.list.get(position).Title + "");
            ((SelectCourseRecommendSimpleViewHolder)holder).selectCourseLl.setBackground(AppUtils.getDrawable2(R.drawable.record_select_course_ff_bg));
            ((SelectCourseRecommendSimpleViewHolder)holder).courseOtherCurrentPrice.setText("¥" + courseData.RecommondCourse.list.get(position).CurrentPrice);
            ((SelectCourseRecommendSimpleViewHolder)holder).courseOtherTotalPrice.setText("¥" + courseData.RecommondCourse.list.get(position).Price);

            //添加标签
            final List<CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList.Tags> tagsList = courseData.RecommondCourse.list.get(position).Tags;
            ((SelectCourseRecommendSimpleViewHolder)holder).courseOtherTag.removeAllViews();
            //添加标签
            for (int i = 0; i < tagsList.size(); i++) {
                final View tag = AppUtils.inflateWithTheme(R.layout.item_course_other_tags);
                TextView subTagTextView = (TextView) tag.findViewById(R.id.item_course_other_tags_tv);
                subTagTextView.setText("" + tagsList.get(i).Title);
                GradientDrawable mGradientDrawable = (GradientDrawable) subTagTextView.getBackground().mutate();            //需先获取drawable
                mGradientDrawable.setStroke(AppUtils.dpToPx(0.5), Color.parseColor("" + tagsList.get(i).Color));
                subTagTextView.setTextColor(Color.parseColor("" + tagsList.get(i).Color));
                ((SelectCourseRecommendSimpleViewHolder)holder).courseOtherTag.addView(tag);
            }
            ((SelectCourseRecommendSimpleViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (clickListener != null)
                        clickListener.onItemClick(courseData.RecommondCourse.list.get(position).DetailUrl);
                }
            });

        }

        // Package rows show title, description, price range and the share of users who chose the
        // package, followed by a strip of teacher images.
        if (getItemViewType(position) == packageType) {
            ((SelectCourseSmartassViewHolder)holder).selectCourseName.setText(courseData.PackageType.list.get(position).Title);
            ((SelectCourseSmartassViewHolder)holder).selectCourseState.setText(courseData.PackageType.list.get(position).Discription);
            ((SelectCourseSmartassViewHolder)holder).selectCourseMoney.setText(courseData.PackageType.list.get(position).PriceRange);
            ((SelectCourseSmartassViewHolder)holder).selectCoursePerson.setText(courseData.PackageType.list.get(position).Percentage + "%用户选择");
            //添加老师,先移除原先的子View
            ((SelectCourseSmartassViewHolder)holder).selectCoursePersonLl.removeAllViews();
            CourseAllBean.CourseAllData.SysClassTaocan sysClassTaocan = courseData.PackageType.list.get(position);
            // At most three teacher photos appear; a fourth teacher turns into the teach_more icon
            // and ends the loop. Five teachers give 3 photos plus the icon, 4 views in all. Three
            // teachers give exactly 3 photos and no icon.
            for (int i = 0; i < courseData.PackageType.list.get(position).teacher.size(); i++) {
                final View tag = AppUtils.inflateWithTheme(R.layout.item_course_teach_img);

                ImageView teacherImg = (ImageView) tag.findViewById(R.id.item_course_teach);
                if (i <= 2) {

                    com.bumptech.glide.Glide.with(AppUtils.getAppContext()).load(sysClassTaocan.teacher.get(i)).into(teacherImg);
                } else if (i == 3) {

                    com.bumptech.glide.Glide.with(AppUtils.getAppContext()).load(R.drawable.teach_more).into(teacherImg);
                    ((SelectCourseSmartassViewHolder)holder).selectCoursePersonLl.addView(tag);
                    // The icon was added just above, so the loop exits here instead of reaching
                    // the shared addView below.
                    break;
                }
                ((SelectCourseSmartassViewHolder)holder).selectCoursePersonLl.addView(tag);
            }
            ((SelectCourseSmartassViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (clickListener != null)
                        clickListener.onItemClick(courseData.PackageType.list.get(position).DetailUrl);
                }
            });
        }
        // The more row has no data to bind; it only gets a click handler.
        if (getItemViewType(position) == moreType) {

            ((SelectCourseMoreViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent curriNewsIntent = new Intent(AppUtils.getAppContext(), CurriculumNewActivity.class);
                    // The activity is started from the application context rather than an
                    // Activity, and Android requires FLAG_ACTIVITY_NEW_TASK for that.
                    curriNewsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppUtils.getAppContext().startActivity(curriNewsIntent);
                }
            });
        }
    }


    public void setClickListener(CourseClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public int getItemCount() {
        // Counts the chosen section's items plus one more row, so courseType 2 with 4 recommended
        // courses gives 5. A missing or empty section, or null courseData, gives 0, which means no
        // more row either.
        int itemCount = 0;

        if (courseData != null) {
            if (courseType == 1) {
                if (courseData.FreeCourse != null && courseData.FreeCourse.list != null && courseData.FreeCourse.list.size() > 0) {

                    itemCount = itemCount + courseData.FreeCourse.list.size() + 1;
                }
            } else if (courseType == 2) {
                if (courseData.RecommondCourse != null && courseData.RecommondCourse.list != null && courseData.RecommondCourse.list.size() > 0) {

                    itemCount = itemCount + courseData.RecommondCourse.list.size() + 1;
                }
            } else if (courseType == 3) {
                if (courseData.PackageType != null && courseData.PackageType.list != null && courseData.PackageType.list.size() > 0) {

                    itemCount = itemCount + courseData.PackageType.list.size() + 1;
                }
            }
        }
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // itemType advances in step with i, so the loop returns the section type for any position
        // below the list size and gives moreType after that. With 3 free courses, positions 0 to 2
        // are freeType and position 3 is moreType.
        if (courseType == 1) {
            if (courseData.FreeCourse != null && courseData.FreeCourse.list != null && courseData.FreeCourse.list.size() > 0) {
                int itemType = 0;
                for (int i = 0; i < courseData.FreeCourse.list.size(); i++) {

                    if (itemType == position) {
                        return freeType;
                    } else
                        itemType = itemType + 1;
                }
                return moreType;
            }
        } else if (courseType == 2) {
            if (courseData.RecommondCourse != null && courseData.RecommondCourse.list != null && courseData.RecommondCourse.list.size() > 0) {
                int itemType = 0;
                for (int i = 0; i < courseData.RecommondCourse.list.size(); i++) {

                    if (itemType == position) {
                        return recommendType;
                    } else
                        itemType = itemType + 1;
                }
                return moreType;
            }
        } else if (courseType == 3) {
            if (courseData.PackageType != null && courseData.PackageType.list != null && courseData.PackageType.list.size() > 0) {
                int itemType = 0;
                for (int i = 0; i < courseData.PackageType.list.size(); i++) {

                    if (itemType == position) {
                        return packageType;
                    } else
                        itemType = itemType + 1;
                }
                return moreType;
            }
        }
        // Reached only when the chosen section is missing or empty, a case getItemCount already
        // reports as zero rows.
        return 0;
    }

    /**
     * Replaces both the section selector and the data without calling notifyDataSetChanged, so the
     * caller must refresh the list.
     */
    public void setCourseData(int CurriculumType, CourseXBean.Data courseData) {
        this.courseType = CurriculumType;
        this.courseData = courseData;
    }

    /**
     * Receives the DetailUrl of the tapped course row.
     */
    public interface CourseClickListener {
        void onItemClick(String DetailUrl);
    }
}
