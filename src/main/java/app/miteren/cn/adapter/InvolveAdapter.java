/*
 * Feeds an ExpandableListView with chapters as groups and their sections as children. Both come
 * from a list of SaveInvolve items, each holding chapter fields and a child list of sections.
 * Group and child rows inflate the same layout and keep their looked-up views in an
 * InvolveViewHolder stored as the row's tag, so recycled rows skip the lookups. Group rows show
 * the chapter name, a total and correct-count line and a progress bar, and switch icon and
 * connecting line with the expanded state. Child rows hide the progress bar and show the section's
 * name and counts.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;

import app.miteren.cn.bean.SaveInvolve;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.List;

public class InvolveAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<SaveInvolve> items;

    public InvolveAdapter(Context context, List<SaveInvolve> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Assumes the group has a non-null child list; getChildrenCount reports 0 for a null list,
        // so no child is asked for there.
        return items.get(groupPosition).child.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions within the group, matching hasStableIds returning false.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        InvolveViewHolder viewHolder ;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are looked up once and kept in the tag.
        if(convertView == null){
            viewHolder = new InvolveViewHolder();
           convertView = AppUtils.inflate(R.layout.item_involve_group);
            viewHolder.title = convertView.findViewById(R.id.involve_title);
            viewHolder.info = convertView.findViewById(R.id.involve_info);
            viewHolder.progress = convertView.findViewById(R.id.involve_pb);
            viewHolder.groupLine = convertView.findViewById(R.id.involve_group_line);
            viewHolder.exeResultUpline = convertView.findViewById(R.id.exe_result_upline);
            viewHolder.testpointIcon=convertView.findViewById(R.id.testpoint_iv);
            viewHolder.testpointGroupUpline = convertView.findViewById(R.id.testpoint_group_upline);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (InvolveViewHolder) convertView.getTag();
        }
        // Child rows show the upper connector line, which group rows set invisible.
        viewHolder.testpointGroupUpline.setVisibility(View.VISIBLE);
        // The last child hides its lower line so the connecting line ends at the final section of
        // the group.
        if(isLastChild){
            viewHolder.groupLine.setVisibility(View.GONE);
        }else{
            viewHolder.groupLine.setVisibility(View.VISIBLE);
        }
        Drawable testpointDrawable = AppUtils.getDrawable(R.mipmap.kaodianlianxi_center);
        Drawable colorThem = AppUtils.tintDrawable(testpointDrawable, R.attr.colorPagerText);
        viewHolder.testpointIcon.setImageDrawable(colorThem);
        // Visibility is set on every bind rather than once, since a recycled row keeps whatever it
        // had before.
        viewHolder.exeResultUpline.setVisibility(View.GONE);
        viewHolder.progress.setVisibility(View.GONE);
        viewHolder.title.setText(items.get(groupPosition).child.get(childPosition).getSectionName());
        // Builds HTML so both counts appear enlarged and coloured: a section with 10 questions and
        // 7 correct shows 10 in dark grey and 7 in green.
        viewHolder.info.setText(Html.fromHtml("共 <font color=#262626><big>"+items.get(groupPosition).child.get(childPosition).getSectionCount()+"</big></font>"+" 道,"+"答对 <font color=#00ff00><big>"+
                items.get(groupPosition).child.get(childPosition).getTrueSectionCount()+"</big></font> 道"));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list counts as no children.
        return items.get(groupPosition).child == null ? 0 : items.get(groupPosition).child.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null list gives an empty view instead of a crash.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        InvolveViewHolder viewHolder ;
        if(convertView == null){
            viewHolder = new InvolveViewHolder();
            convertView = AppUtils.inflate(R.layout.item_involve_group);
            viewHolder.title = convertView.findViewById(R.id.involve_title);
            viewHolder.info = convertView.findViewById(R.id.involve_info);
            viewHolder.progress = convertView.findViewById(R.id.involve_pb);
            viewHolder.groupLine = convertView.findViewById(R.id.involve_group_line);
            viewHolder.testpointIcon = convertView.findViewById(R.id.testpoint_iv);
            viewHolder.testpointGroupUpline = convertView.findViewById(R.id.testpoint_group_upline);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = ((InvolveViewHolder) convertView.getTag());
        }

        // Group rows force the upper connector to 1dp by 3dp; INVISIBLE still keeps that space,
        // unlike GONE.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(AppUtils.dpToPx(1.0), AppUtils.dpToPx(3.0));
        viewHolder.testpointGroupUpline.setLayoutParams(lp);
        viewHolder.testpointGroupUpline.setVisibility(View.INVISIBLE);
        Drawable testpointDrawable;
        // Expanded groups use the second icon and show the lower line leading into the children;
        // collapsed groups drop that line.
        if(isExpanded){
            testpointDrawable = AppUtils.getDrawable(R.mipmap.kaodianlianxi_second);
            viewHolder.groupLine.setVisibility(View.VISIBLE);
        }else{
            testpointDrawable = AppUtils.getDrawable(R.mipmap.kaodianlianxi_first);
            viewHolder.groupLine.setVisibility(View.GONE);
        }
        Drawable colorThem = AppUtils.tintDrawable(testpointDrawable, R.attr.colorPagerText);
        viewHolder.testpointIcon.setImageDrawable(colorThem);
        // Concatenation turns chapterName into a String, so a null name shows as the text null.
        viewHolder.title.setText(items.get(groupPosition).chapterName+"");
        viewHolder.info.setText(Html.fromHtml("共 <font color=#262626><big>"+items.get(groupPosition).chapterCount+"</big></font>"+" 道,"+"答对 <font color=#00ff00><big>"+
                items.get(groupPosition).truechapterCount+"</big></font> 道"));
        // Progress is correct answers out of the total: 20 questions with 15 correct fills three
        // quarters of the bar.
        viewHolder.progress.setMax(items.get(groupPosition).chapterCount);
        viewHolder.progress.setProgress(items.get(groupPosition).truechapterCount);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected or clicked through the list.
        return false;
    }
}
