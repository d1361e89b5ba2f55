/*
 * Shows recommended courses in one RecyclerView with two row layouts, chosen per item by its type
 * field. getItemViewType maps type 2 to a package row and everything else to view type 1,
 * onCreateViewHolder inflates the matching holder, and onBindViewHolder dispatches on the holder
 * class to bindPackage or bindCourse before attaching the row click. The optional AddWeiXinBean is
 * shared by all package rows and decides whether their add-WeChat button appears; setting it
 * redraws the list.
 */
package app.miteren.cn.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.bean.AddWeiXinBean;
import app.miteren.cn.bean.CourseAllBean;
import app.miteren.cn.bean.TestResultRecommendCourseBean;
import app.miteren.cn.interf.OnRecyclerViewItemClickListener;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.TeacherRecommendDialog;
import app.miteren.cn.view.CourseCircleProgressBar;

import butterknife.ButterKnife;

import cn.miteren.sjjuzhentiku.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Courses recommended on the exercise and test result screens. A course of type 2 is a class
 * package, shown with its study percentage, description, price and the add-WeChat button; any
 * other type is shown as a course card with picture, tags, price, sale info and stop-sale date.
 * A click reports the row position (an Integer) to the listener.
 */
public class DaTiExeciseTuijianShopAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Matched against each course's type field and also used as the view type of package rows.
     */
    private static final int TYPE_PACKAGE = 2;

    /**
     * Needed as the owner of TeacherRecommendDialog when the add-WeChat button is tapped.
     */
    private final Activity activity;
    private List<TestResultRecommendCourseBean.Data.CourseList> courseList;
    private OnRecyclerViewItemClickListener itemClickListener;
    private AddWeiXinBean addWeiXinBean;

    public DaTiExeciseTuijianShopAdpter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Does not notify the adapter; callers refresh the list themselves after replacing it.
     */
    public void setCourseList(List<TestResultRecommendCourseBean.Data.CourseList> courseList) {
        this.courseList = courseList;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The WeChat info behind the add-WeChat button of package rows.
     */
    public void setAddWeiXinBean(AddWeiXinBean addWeiXinBean) {
        this.addWeiXinBean = addWeiXinBean;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: a course with type 2 gets view type 2 and a package layout, while type 0, 1 or
        // 3 all collapse to view type 1.
        return courseList.get(position).type == TYPE_PACKAGE ? TYPE_PACKAGE : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PACKAGE) {
            // View type 2 inflates the package layout into the ExeciseTest holder; every other
            // view type falls through to ExeciseTaocan.
            return new ExeciseTest(AppUtils.inflateWithTheme(R.layout.item_execise_test));
        }
        return new ExeciseTaocan(AppUtils.inflateWithTheme(R.layout.item_execise_taocan));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TestResultRecommendCourseBean.Data.CourseList course = courseList.get(position);
        // Dispatch uses the holder class, which onCreateViewHolder tied to the view type, so the
        // cast in each branch matches.
        if (holder instanceof ExeciseTest) {
            bindPackage((ExeciseTest) holder, course);
        } else {
            bindCourse((ExeciseTaocan) holder, course);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The listener receives the clicked view and the position captured when the
                    // row was bound.
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    private void bindPackage(ExeciseTest holder, TestResultRecommendCourseBean.Data.CourseList course) {
        holder.shopPackagePb.showPercentage(course.Percentage, holder.shopPackagePb);
        holder.shopPackageTitle.setText(course.ProductsTitle + "");
        holder.shopPackageIntro.setText(course.Description + "");
        holder.shopPricerange.setText(course.Price + "");
        // The button shows only when the bean, its Data and a true IsShow are all present.
        // Otherwise it is hidden, which also clears a button left visible on a recycled row.
        if (addWeiXinBean != null && addWeiXinBean.Data != null && Boolean.TRUE.equals(addWeiXinBean.Data.IsShow)) {
            holder.shopAddweixin.setVisibility(View.VISIBLE);
            holder.shopAddweixin.setText(addWeiXinBean.Data.ButtonTitle + "");
            holder.shopAddweixin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The anonymous listener reads the field at click time, so the dialog gets
                    // whichever bean was set last.
                    new TeacherRecommendDialog(activity, addWeiXinBean).show();
                }
            });
        } else {
            holder.shopAddweixin.setVisibility(View.GONE);
        }
    }

    private void bindCourse(ExeciseTaocan holder, TestResultRecommendCourseBean.Data.CourseList course) {
        ImageLoader.getInstance().displayImage(course.Img, holder.taocanIv);
        holder.taocanTitleTv.setText(course.ProductsTitle + "");
        holder.taocanSpan.setText(tagText(course.Tags));
        // Prefixes the yuan sign to the current price.
        holder.taocanCurrentPrice.setText("¥" + course.CurrentPrice);
        holder.taocanTvLimit.setText(course.SaleInfo == null ? "" : course.SaleInfo);
        // The sale-count view is hidden on every course row.
        holder.taocanTvCansalecount.setVisibility(View.GONE);
        // Reset first so a recycled row never keeps the stop-sale date of the course it showed
        // before.
        holder.taocanTvStopSaleDate.setText("");
        if (!TextUtils.isEmpty(course.StopSaleDate)) {
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                // parse reads a leading yyyy-MM-dd and ignores trailing text such as a time part,
                // so format then yields the date alone. A string that does not start with that
                // pattern throws, and the field stays empty.
                Date date = formatter.parse(course.StopSaleDate);
                holder.taocanTvStopSaleDate.setText(formatter.format(date) + "停售");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The tag titles, each in its own colour, separated by spaces.
     */
    private CharSequence tagText(List<CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList.Tags> tags) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (tags == null) {
            return text;
        }
        for (CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList.Tags tag : tags) {
            // The space is added only before the second and later tags, so the text has no leading
            // or trailing space.
            if (text.length() > 0) {
                text.append(' ');
            }
            int start = text.length();
            text.append(tag.Title + "");
            try {
                // The span covers just the title appended above. Example: tags "A" then "BC" give
                // "A BC", coloured over indices 0 to 1 and 2 to 4.
                text.setSpan(new ForegroundColorSpan(Color.parseColor(tag.Color)), start, text.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Exception e) {
                // A missing or malformed colour leaves the tag in the default colour.
            }
        }
        return text;
    }

    @Override
    public int getItemCount() {
        // Zero until setCourseList is given a list, so getItemViewType and onBindViewHolder are
        // never reached with a null list.
        return courseList == null ? 0 : courseList.size();
    }

    /**
     * Holder for non-package course cards; its fields are filled by ButterKnife's binder for this
     * class.
     */
    public class ExeciseTaocan extends RecyclerView.ViewHolder {
        ImageView taocanIv;
        TextView taocanTitleTv;
        TextView taocanSpan;
        TextView taocanCurrentPrice;
        LinearLayout taocanLl;
        TextView taocanTvCansalecount;
        TextView taocanTvLimit;
        TextView taocanTvStopSaleDate;
        LinearLayout llDati;

        public ExeciseTaocan(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for package rows of type 2, whose progress ring shows the course's study percentage.
     */
    public class ExeciseTest extends RecyclerView.ViewHolder {
        CourseCircleProgressBar shopPackagePb;
        TextView shopPackageTitle;
        TextView shopPackageIntro;
        TextView shopPricerange;
        TextView shopAddweixin;

        public ExeciseTest(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
