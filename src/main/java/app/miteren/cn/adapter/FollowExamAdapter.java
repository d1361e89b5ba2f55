/*
 * Shows a two-level list of exam groups as one flat RecyclerView list and lets the user mark up to
 * five entries. A group with children becomes a title row followed by one row per child. A group
 * without children becomes a single selectable row. getViewType and getItem walk the data with the
 * same running row counter to map a position back to this layout. setData seeds the shared
 * selectedIds set from entries with Status 1, and each row click adds or removes an id there and
 * passes the whole set to the SelectionListener. The listener must be set before setData for the
 * seeding to be reported.
 */
package app.miteren.cn.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.miteren.cn.bean.MyFollowExamBean;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.LogUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FollowExamAdapter extends RecyclerView.Adapter {
    Activity activity;
    /**
     * Groups as last passed to setData, held by reference; every row lookup walks this list from
     * the start.
     */
    private List<MyFollowExamBean.Data> data;
    /**
     * View type codes returned by getViewType and tested in onCreateViewHolder; any code other
     * than 0 or 1 builds a standalone-row holder.
     */
    private int TYPE_CHILD = 0;
    private int TYPE_FATHER = 1;
    private int TYPE_CHILD_ONE = 2;
    public List<MyFollowExamBean.Data.Children> children = new ArrayList<>();

    SelectionListener listener;
    /**
     * Ids of marked entries as text, shared by setData, every row's click handler and the listener
     * callback, which receives this same set object.
     */
    private Set<String> selectedIds;

    public FollowExamAdapter(Activity activity) {
        this.activity = activity;
        selectedIds = new HashSet<>();
        toaster = new CustomToast(activity);
    }


    /**
     * Adds to selectedIds the id of each child with Status 1, or of the group itself when it has
     * no children; the set is not cleared first, so ids from earlier calls stay. The listener is
     * called once per group with the set so far, so three groups give three callbacks. The list is
     * not refreshed here.
     */
    public void setData(List<MyFollowExamBean.Data> data) {
        this.data = data;
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).Children != null && data.get(i).Children.size() > 0) {
                    for (int j = 0; j < data.get(i).Children.size(); j++) {
                        if (data.get(i).Children.get(j).Status == 1) {
                            // Ids are stored as their text form, so Id 12 becomes "12", matching
                            // how the click handlers add and remove them.
                            selectedIds.add(data.get(i).Children.get(j).Id + "");
                        }
                    }

                } else {
                    if (data.get(i).Status == 1) {
                        selectedIds.add(data.get(i).Id + "");
                    }
                }
                if (listener != null) {
                    listener.onSelectionChanged(selectedIds);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // A standalone group row reuses the child layout but gets its own holder class, so
        // onBindViewHolder can route it to bindChildOne, which reads a group rather than a child.
        if (viewType == TYPE_CHILD) {
            return new ChildFollowExamHolder(AppUtils.inflateWithTheme(R.layout.adapter_follow_itemchildren));
        } else if (viewType == TYPE_FATHER) {
            return new FatherFollowExamHolder(AppUtils.inflateWithTheme(R.layout.adapter_follow_fatheritem));
        } else {
            return new ChildOneFollowExamHolder(AppUtils.inflateWithTheme(R.layout.adapter_follow_itemchildren));

        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Dispatch goes by holder class, not by position, so the holder chosen in
        // onCreateViewHolder decides which binder runs.
        if (viewHolder instanceof ChildFollowExamHolder) {
            bindChild((ChildFollowExamHolder) viewHolder, i);
        } else if (viewHolder instanceof FatherFollowExamHolder) {
            bindFather((FatherFollowExamHolder) viewHolder, i);
        } else {
            bindChildOne((ChildOneFollowExamHolder) viewHolder, i);

        }
    }

    @Override
    public int getItemViewType(int i) {
        // Each lookup also logs the total row count, which walks the whole data list again.
        LogUtils.log("position" + i + ",,,itemNum()::" + countItems());
        return getViewType(i);
    }

    @Override
    public int getItemCount() {
        return countItems();
    }

    /**
     * A group with Type 2 adds one row plus one per child whose Type is 0; any other group adds
     * one row. A Type 2 group with children typed 0, 0 and 1, plus one other group, gives 1 + 2 +
     * 1 = 4. Null or empty data gives 0.
     */
    public int countItems() {
        int count = 0;
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).Type == 2) {
                    count++;
                    if (data.get(i).Children != null && data.get(i).Children.size() > 0) {
                        for (int j = 0; j < data.get(i).Children.size(); j++) {
                            if (data.get(i).Children.get(j).Type == 0) {
                                count++;
                            }
                        }
                    }
                } else {
                    count++;
                }
            }
        }
        return count;
    }

    // Groups with children take a title row followed by one row per child; others take a single row.
    public int getViewType(int i) {
        // count holds the row index where the current group starts; for groups with 2 and 0
        // children, rows 0 to 3 map to father, child, child, standalone.
        int count = 0;
        if (data != null && data.size() > 0) {
            for (int j = 0; j < data.size(); j++) {
                if (data.get(j).Children != null && data.get(j).Children.size() > 0) {
                    if (i == count) {
                        return TYPE_FATHER;
                    }
                    count++;

                    if (i >= count && i < data.get(j).Children.size() + count) {
                        return TYPE_CHILD;
                    }
                    count = count + data.get(j).Children.size();
                } else {
                    if (i == count) {
                        return TYPE_CHILD_ONE;
                    }
                    count++;
                }
            }
        }
        // Positions past the last mapped row fall back to the title type.
        return TYPE_FATHER;
    }

    CustomToast toaster;

    /**
     * Shows the child's name and the tinted check mark when its id is in selectedIds. A click adds
     * the id only while fewer than 5 are selected, removes it if already present, otherwise shows
     * a limit toast, and in each case reports the set to the listener.
     */
    public void bindChild(ChildFollowExamHolder chs, int position) {
        LogUtils.log("子类类的postion" + position);
        try {
            // The cast assumes this row maps to a child; getItem returns a String for title rows
            // and a group for standalone rows.
            MyFollowExamBean.Data.Children child = (MyFollowExamBean.Data.Children) getItem(position);
            chs.followChildren.setText(child.Name);
            if (selectedIds != null && selectedIds.size() > 0) {
                if (selectedIds.contains(child.Id)) {

                    chs.followChildrenSelect.setVisibility(View.VISIBLE);
                    chs.followChildrenSelect.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.major_select),R.attr.colorTheme));
                } else {

                    chs.followChildrenSelect.setVisibility(View.GONE);
                }
            } else {
                chs.followChildrenSelect.setVisibility(View.GONE);
            }
            // The handler captures this child and holder, so it is set again on every bind to
            // match the recycled holder's new item.
            chs.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedIds != null) {
                        // With 5 ids selected, clicking an unmarked row reaches the toast branch,
                        // while clicking a marked row still removes it.
                        if (selectedIds.size() < 5 && !selectedIds.contains(child.Id)) {
                            selectedIds.add(child.Id + "");
                            chs.followChildrenSelect.setVisibility(View.VISIBLE);
                            chs.followChildrenSelect.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.major_select),R.attr.colorTheme));
                        } else if (selectedIds.contains(child.Id)) {
                            selectedIds.remove(child.Id + "");
                            chs.followChildrenSelect.setVisibility(View.GONE);
                        } else {
                            toaster.showMessage("最多添加5个关注哦");
                        }
                        if (listener != null)
                            listener.onSelectionChanged(selectedIds);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Applies the same display and toggle rules as bindChild to a group without children, which is
     * itself the selectable entry; both kinds of row count toward the same cap of 5.
     */
    public void bindChildOne(ChildOneFollowExamHolder chs, int position) {
        LogUtils.log("子类类的postion" + position);
        try {
            MyFollowExamBean.Data item = (MyFollowExamBean.Data) getItem(position);
            chs.followOneChildren.setText(item.Name);
            if (selectedIds != null && selectedIds.size() > 0) {
                if (selectedIds.contains(item.Id)) {

                    chs.followOneChildrenSelect.setVisibility(View.VISIBLE);
                    chs.followOneChildrenSelect.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.major_select),R.attr.colorTheme));
                } else {

                    chs.followOneChildrenSelect.setVisibility(View.GONE);
                }
            } else {
                chs.followOneChildrenSelect.setVisibility(View.GONE);
            }
            chs.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectedIds != null) {
                        if (selectedIds.size() < 5 && !selectedIds.contains(item.Id)) {
                            selectedIds.add(item.Id + "");
                            chs.followOneChildrenSelect.setVisibility(View.VISIBLE);
                            chs.followOneChildrenSelect.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.major_select),R.attr.colorTheme));
                        } else if (selectedIds.contains(item.Id)) {
                            selectedIds.remove(item.Id + "");
                            chs.followOneChildrenSelect.setVisibility(View.GONE);
                        } else {
                            toaster.showMessage("最多添加5个关注哦");
                        }
                        if (listener != null)
                            listener.onSelectionChanged(selectedIds);
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Shows the group Name, which getItem returns as a String for a title row.
     */
    public void bindFather(FatherFollowExamHolder chs, int position) {
        LogUtils.log("父类的postion" + position);
        try {
            String fatherTitle = (String) getItem(position);
            chs.followFather.setText(fatherTitle);
        } catch (Exception e) {
        }
    }

    /**
     * Holder for a child row; ButterKnife.bind in the constructor fills the fields from the
     * annotated view ids.
     */
    class ChildFollowExamHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.follow_children_select)
        ImageView followChildrenSelect;
        @BindView(R.id.follow_children)
        TextView followChildren;

        public ChildFollowExamHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Binds the same view ids as ChildFollowExamHolder because standalone rows inflate the same
     * layout.
     */
    class ChildOneFollowExamHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.follow_children_select)
        ImageView followOneChildrenSelect;
        @BindView(R.id.follow_children)
        TextView followOneChildren;


        public ChildOneFollowExamHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class FatherFollowExamHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.follow_father)
        TextView followFather;

        public FatherFollowExamHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the live selection set after each change, including once per group during setData.
     */
    public interface SelectionListener {
        void onSelectionChanged(Set<String> selectedIds);
    }

    // Returns the group title, the child or the standalone item shown at the given row.
    public Object getItem(int i) {
        // Uses the same running counter as getViewType: a title row yields the group Name as a
        // String, a child row yields Children.get(i - count), and a childless group yields the
        // group. For groups with 2 and 0 children, row 2 returns the second child and row 3 the
        // second group. Positions outside the rows give null.
        int count = 0;
        if (data != null && data.size() > 0) {
            for (int j = 0; j < data.size(); j++) {
                if (data.get(j).Children != null && data.get(j).Children.size() > 0) {
                    if (i == count) {
                        return data.get(j).Name + "";
                    }
                    count++;
                    if (i >= count && i < data.get(j).Children.size() + count) {
                        // This loop stops at k == i, so it picks the same child as indexing
                        // directly with i - count.
                        for (int k = count; k < data.get(j).Children.size() + count; k++) {
                            if (i == k) {
                                return data.get(j).Children.get(k - count);
                            }
                        }

                    }
                    count = count + data.get(j).Children.size();
                } else {
                    if (i == count) {
                        return data.get(j);
                    }
                    count++;
                }
            }
        }
        return null;

    }

}
