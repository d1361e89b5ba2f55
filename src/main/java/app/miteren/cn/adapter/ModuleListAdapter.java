/*
 * Shows app-config modules in a RecyclerView, one item per module. Each item has a padded 55dp
 * icon loaded with Glide and the module title. A tap routes the module's action through AdRouter.
 * The adapter creates a single holder type over the same item_module_app layout that the grid
 * adapter uses.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.bean.AppConfigBean;
import app.miteren.cn.utils.AdRouter;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块
 */

public class ModuleListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Starts empty; getItemCount treats null or empty as zero items.
     */
    private List<AppConfigBean.Data.Modules> modules;

    public ModuleListAdapter(Context context) {
        this.context = context;
        modules = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ModuleItemHolder(AppUtils.inflateWithTheme(R.layout.item_module_app));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This adapter creates no other holder type, so the check passes for each item it creates.
        if(holder instanceof ModuleItemHolder){
            ModuleItemHolder viewHolder = (ModuleItemHolder) holder;
            // Padding is reapplied on every bind: 25dp on the sides and 30dp at top and bottom.
            viewHolder.root.setPadding(AppUtils.dpToPx(25.0), AppUtils.dpToPx(30.0), AppUtils.dpToPx(25.0), AppUtils.dpToPx(30.0));
            final AppConfigBean.Data.Modules module = modules.get(position);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppUtils.dpToPx(55.0), AppUtils.dpToPx(55.0));
            lp.gravity = Gravity.CENTER;
            viewHolder.icon.setLayoutParams(lp);
            com.bumptech.glide.Glide.with(AppUtils.getAppContext()).load(module.Ico).into(viewHolder.icon);
            viewHolder.title.setText(module.Title + "");
            // The listener captures this position's module, so a recycled holder routes the right
            // action.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdRouter.route(module.ModuleAction);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if (modules != null && modules.size() > 0) {
            return modules.size();
        }
        return 0;
    }

    /**
     * Does not notify the RecyclerView; the caller must refresh after setting.
     */
    public void setModules(List<AppConfigBean.Data.Modules> modules) {
        this.modules = modules;
    }

    /**
     * Caches the root, icon and title views of one item row.
     */
    class ModuleItemHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public LinearLayout root;

        public ModuleItemHolder(View convertView) {
            super(convertView);
            root = (LinearLayout) convertView.findViewById(R.id.module_rootviewll);
            icon = (ImageView) convertView.findViewById(R.id.module_imageview);
            title = (TextView) convertView.findViewById(R.id.module_title);
        }
    }
}
