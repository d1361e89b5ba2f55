/*
 * Fills a grid from one of two data sets: modules from the app config, or course configs. The
 * count follows modules when it has items, and otherwise courseConfigs. In getView, each binding
 * block runs only when its own list is non-empty. A module tap plays a scale animation and routes
 * the module's action only once the animation ends. A course tap opens CurriculumNewActivity with
 * the course's search fields.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import app.miteren.cn.activity.CurriculumNewActivity;
import app.miteren.cn.bean.AppConfigBean;
import app.miteren.cn.bean.CourseAllBean;
import app.miteren.cn.utils.AdRouter;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.List;

public class ModuleGridAdapter extends BaseAdapter {
    private Context context;
    private List<AppConfigBean.Data.Modules> modules;
    private ArrayList<CourseAllBean.CourseAllData.CourseConfig> courseConfigs;
    /**
     * Chooses the module icon size: four columns or fewer use dimension resources, and more
     * columns use a 35dp square.
     */
    private int columnCount;

    public ModuleGridAdapter(Context context, int columnCount) {
        this.context = context;
        this.columnCount = columnCount;
        // Starts empty rather than null, so getCount falls through to courseConfigs until modules
        // are set.
        modules = new ArrayList<>();
    }

    @Override
    public int getCount() {
        if(modules != null && modules.size() > 0){
            return modules.size();
        }else if(courseConfigs != null && courseConfigs.size() > 0){
            return courseConfigs.size();
        }else{
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Items are never looked up through the adapter; getView reads the lists directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ModuleViewHolder holder;
        if (convertView == null) {
            convertView = AppUtils.inflateWithTheme(R.layout.item_module_app);
            holder = new ModuleViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ModuleViewHolder) convertView.getTag();
        }
        if(modules != null && modules.size() > 0){
            final AppConfigBean.Data.Modules module = modules.get(position);

            // For example, a 5-column grid fails the columnCount <= 4 test, so both sides become
            // dpToPx(35.0).
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(columnCount <= 4 ? AppUtils.getDimensionPixelSize2(R.dimen.model_size_w) : AppUtils.dpToPx(35.0), columnCount <= 4 ? AppUtils.getDimensionPixelSize2(R.dimen.model_size_h) : AppUtils.dpToPx(35.0));
            lp.gravity = Gravity.CENTER;
            holder.icon.setLayoutParams(lp);

            com.bumptech.glide.Glide.with(AppUtils.getAppContext()).load(module.Ico).into(holder.icon);
            holder.title.setText(module.Title + "");

            final View itemView = convertView;
            // Routing is done in onAnimationEnd, so the scale animation always finishes before the
            // module's action runs.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Animation anim = AnimationUtils.loadAnimation(context, R.anim.study_icon_scale);
                    itemView.startAnimation(anim);
                    anim.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            AdRouter.route(module.ModuleAction);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });

                }
            });
        }

        // Course icons always use a fixed 37dp square, whatever the column count.
        if(courseConfigs != null && courseConfigs.size() > 0){
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppUtils.dpToPx(37.0), AppUtils.dpToPx(37.0));
            lp.gravity = Gravity.CENTER;
            holder.icon.setLayoutParams(lp);
            final CourseAllBean.CourseAllData.CourseConfig courseConfig = courseConfigs.get(position);
            com.bumptech.glide.Glide.with(AppUtils.getAppContext()).load(courseConfig.Ico).into(holder.icon);
            holder.title.setText(courseConfig.Title + "");
            // The intent is built with the app context but started through the adapter's context.
            // It carries five Searcher fields as extras.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent curriculumIntent = new Intent(AppUtils.getAppContext(), CurriculumNewActivity.class);
                    curriculumIntent.putExtra("SubjectType", courseConfig.Searcher.SubjectType);
                    curriculumIntent.putExtra("TaocanType", courseConfig.Searcher.TaocanType);
                    curriculumIntent.putExtra("ProductsCourseType", courseConfig.Searcher.ProductsCourseType);
                    curriculumIntent.putExtra("ProOrder", courseConfig.Searcher.ProOrder);
                    curriculumIntent.putExtra("ProductsTypes", courseConfig.Searcher.ProductsTypes);
                    context.startActivity(curriculumIntent);
                }
            });
        }
        return convertView;
    }

    /**
     * Does not notify the view; a null list counts as empty.
     */
    public void setModules(List<AppConfigBean.Data.Modules> modules) {
        this.modules = modules;
    }

    /**
     * Takes effect only when modules is empty or null, and does not notify the view.
     */
    public void setCourseConfigs(ArrayList<CourseAllBean.CourseAllData.CourseConfig> courseConfigs) {
        this.courseConfigs = courseConfigs;
    }
}
