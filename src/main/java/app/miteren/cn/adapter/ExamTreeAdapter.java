/*
 * Flattens a two-level category tree into one RecyclerView sequence. Each top-level category
 * becomes a header row (view type 1) followed by one row per entry in its Children (view type 2).
 * getItemCount, getItemAt and getItemViewType all walk the categories list with the same running
 * offset, so they agree on which category or child sits at each position. On a GridLayoutManager,
 * headers span the whole width while children fill single cells. A child whose ClassID equals the
 * current exam id is highlighted, and tapping a child's title passes that child to the registered
 * listener.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.miteren.cn.bean.AppConfigBean;
import app.miteren.cn.interf.OnRecyclerViewItemClickListener;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.List;

public class ExamTreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Null until setCategories is called, and every position lookup treats null as no rows.
     * setCategories stores the reference without notifying.
     */
    private List<AppConfigBean.Data.AppApplication.Children> categories;
    private OnRecyclerViewItemClickListener itemClickListener;

    public ExamTreeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1, including the 0 returned for out-of-range positions, gets the
        // child layout.
        if (viewType == 1) {
            //加载父布局
            ParentViewHolder parentViewHolder = new ParentViewHolder(AppUtils.inflateWithTheme(R.layout.item_select_exam));
            return parentViewHolder;
        } else {
            //加载子布局
            ChildViewHolder childViewHolder = new ChildViewHolder(AppUtils.inflateWithTheme(R.layout.item_select_exam_child));
            return childViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AppConfigBean.Data.AppApplication.Children category = (AppConfigBean.Data.AppApplication.Children) getItemAt(position);
        if (holder instanceof ParentViewHolder) {
            ParentViewHolder viewHolder = (ParentViewHolder) holder;
            viewHolder.parentName.setText("" + category.Title);
            com.bumptech.glide.Glide.with(AppUtils.getAppContext()).load(category.TypeIco).into(viewHolder.parentImage);
        } else if (holder instanceof ChildViewHolder) {
            ChildViewHolder viewHolder = (ChildViewHolder) holder;
            viewHolder.titleText.setText(category.Title + "");
            //设置当前选中的样式
            if (!TextUtils.isEmpty(AppUtils.getExamId()) && category.ClassID.equals(AppUtils.getExamId())) {
                viewHolder.titleText.setTextColor(AppUtils.getColor2(R.color.colorAccount));
            } else {
                viewHolder.titleText.setTextColor(Color.parseColor("#444444"));
            }

            // Only the title TextView is clickable. The listener is rebound on each bind, so a
            // recycled row reports its current child.
            viewHolder.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, category);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Each category adds 1 for its header plus its child count; for example, categories with
        // 2, 0 and 1 children give 3 + 1 + 2 = 6 rows.
        int count = 0;

        if (categories != null) {
            for (int i = 0; i < categories.size(); i++) {
                int p = 0;
                if (categories.get(i).Children != null) {
                    p = categories.get(i).Children.size();
                }
                count = count + p + 1;//标题和子分类个数
            }
            return count;
        } else {
            return 0;
        }
    }

    /**
     * 获取Item
     */
    public Object getItemAt(int position) {
        // m is the position of the current category's header, and that category's children occupy
        // m+1 through m+groupCount. Example with child counts 2, 0, 1: position 2 moves m to 3 in
        // the first category, and since 3 > 2 it returns child 2 - (3 - 2) = 1. Position 4 passes
        // the first two categories with m at 3 and then 4, and matches the third header. A
        // position at or beyond getItemCount falls through to the Integer 0, so callers must stay
        // below getItemCount.
        int groupCount = 0;
        int m = 0;
        AppConfigBean.Data.AppApplication.Children groupEntity;//数据实体
        if (categories != null) {
            for (int i = 0; i < categories.size(); i++) {
                if (position == m) {
                    //返回对应项的数据
                    groupEntity = categories.get(i);
                    return groupEntity;
                } else {
                    m++;
                    if (categories.get(i).Children != null) {
                        groupCount = categories.get(i).Children.size();
                    } else {
                        groupCount = 0;
                    }
                    m = m + groupCount;
                    if (m > position) {
                        //返回对应项的数据
                        groupEntity = categories.get(i).Children.get(position - (m - groupCount));
                        return groupEntity;
                    }
                }
            }
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same offset walk as getItemAt. A position equal to a header offset returns 1,
        // any position before the next header offset returns 2, and positions past the last row
        // return 0.
        int groupCount = 0;
        if (categories != null) {
            int count = 0;
            for (int i = 0; i < categories.size(); i++) {
                if (position == count) {//如果是标题
                    return 1;//如果是父标题，返回1  如果是子标题，返回2
                } else {
                    if (categories.get(i).Children != null) {
                        groupCount = categories.get(i).Children.size();
                    } else {
                        groupCount = 0;
                    }
                    count = count + groupCount + 1;//标题和子分类个数
                    if (count > position) {
                        return 2;//如果是父标题，返回1  如果是子标题，返回2
                    }
                }
            }
        }
        return 0;
    }

    /**
     * 合并网格布局样式
     */
    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The span lookup is installed only if the layout manager is already a GridLayoutManager
        // when the adapter is attached, so the layout manager has to be set before the adapter.
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            //设置标题占据一行
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers take the full span count so each one starts a new line, and children
                    // take one cell each. For example, with 3 spans a category with 5 children
                    // shows a header line, then rows of 3 and 2.
                    switch (getItemViewType(position)) {
                        case 1:
                            return ((GridLayoutManager) layoutManager).getSpanCount();
                        case 2:
                            return 1;
                        default:
                            return 0;
                    }
                }
            });
        }
    }

    /**
     * 父布局
     */
    class ParentViewHolder extends RecyclerView.ViewHolder {

        public TextView parentName;
        public ImageView parentImage;

        public ParentViewHolder(View itemView) {
            super(itemView);
            parentName = (TextView) itemView.findViewById(R.id.item_parentname);
            parentImage = (ImageView) itemView.findViewById(R.id.item_parent_image);
        }
    }


    /**
     * 子布局
     */
    class ChildViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;

        public ChildViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.select_exam_child);
        }
    }

    public void setCategories(List<AppConfigBean.Data.AppApplication.Children> categories) {
        this.categories = categories;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
