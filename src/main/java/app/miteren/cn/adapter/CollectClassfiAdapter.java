/*
 * Feeds an ExpandableListView with a two-level list in which chapters are the groups and each
 * chapter's sections are its children, and both levels are drawn from the same row layout through
 * one holder class. The chapter list arrives through setChapters and the click callback through
 * setCollectClickListener. The mode given to the constructor only picks the label and icon of each
 * row's button. Each button press reports whether a chapter or a section was tapped, with the
 * chapter id and, for a section, the section id. setChapters only swaps the reference and does not
 * notify the list.
 */
package app.miteren.cn.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.bean.CollectChapterAndSectionBean;
import app.miteren.cn.interf.OnCollectClassfiClick;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.List;

public class CollectClassfiAdapter extends BaseExpandableListAdapter{
    public CollectClassfiAdapter(int mode) {
        this.mode = mode;
    }

    /**
     * Each chapter's Data list holds its sections, which use the same data type as the chapter.
     * Until setChapters is called this is null and the list shows no groups.
     */
    private List<CollectChapterAndSectionBean.CollectChapterAndSectionData> chapters;
    private OnCollectClassfiClick collectClickListener;
    /**
     * A mode of 3 or 4 gives every row a view button; any other value gives a test button.
     */
    private int mode;

    @Override
    public int getGroupCount() {
        return chapters == null ? 0 : chapters.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // The list only asks for existing groups, so chapters is non-null here. A chapter whose
        // Data is null counts as having no sections.
        return chapters.get(groupPosition).Data == null ? 0 : chapters.get(groupPosition).Data.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return chapters.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return chapters.get(groupPosition).Data.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, not data ids, so they shift when the chapters are replaced; false
        // tells the list not to rely on them.
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final CollectChapterAndSectionBean.CollectChapterAndSectionData chapter = chapters.get(groupPosition);
        // Rows are recycled, so every property below is set on each bind; otherwise a reused row
        // would keep the previous chapter's padding, lines or button state.
        CollectClassfiViewHolder holder = null;
        if (convertView == null) {
            convertView = AppUtils.inflateWithTheme(R.layout.item_group_collect_classfi);
            holder = new CollectClassfiViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (CollectClassfiViewHolder) convertView.getTag();
        // Group rows use no icon padding, while section rows shift the icon by 1dp.
        holder.icon.setPadding(0, 0, 0, 0);
        holder.titleText.setText(chapter.Name);
        holder.countText.setText(chapter.Count + "道");
        holder.icon.setSelected(isExpanded);
        Drawable drawable = AppUtils.getDrawable2(R.drawable.test_point);
        drawable = AppUtils.tintDrawable(drawable, R.attr.colorPagerText);
        holder.icon.setImageDrawable(drawable);
        // The connector above the icon is 1dp wide and 9dp tall here, against 15dp on section
        // rows. It is hidden on chapters because nothing sits above a chapter.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dpToPx(1), AppUtils.dpToPx(9));
        params.leftMargin = AppUtils.dpToPx(8);
        holder.upLine.setLayoutParams(params);
        holder.upLine.setVisibility(View.INVISIBLE);
        // The line below the icon joins a chapter to its sections. It shows only when the chapter
        // is expanded and has at least one section, so an empty or null Data list keeps it hidden.
        if (chapter.Data != null && chapter.Data.size() > 0) {
            holder.downLine.setVisibility(isExpanded ? View.VISIBLE : View.INVISIBLE);
        } else
            holder.downLine.setVisibility(View.INVISIBLE);
        // modes 3 and 4 only view the questions instead of testing
        if(mode==3||mode==4){
            holder.testButton.setText("查看");
            holder.testButton.setCompoundDrawables(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.user_notes_look_icon), R.attr.colorTheme), null, null,null);
        }else{
            holder.testButton.setText("测试");
            holder.testButton.setCompoundDrawables(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.latest_collect_start_button), R.attr.colorTheme), null, null,null);
        }
        // A fresh listener is set on each bind so that a recycled button reports the chapter it
        // now shows. true marks a chapter tap, and no section id is sent.
        holder.testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(collectClickListener!=null){
                    collectClickListener.collectClassfiClick(true, chapter.Id, null);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Each section is an entry of its chapter's Data list, so this is only reached for
        // chapters whose Data is non-null.
        final CollectChapterAndSectionBean.CollectChapterAndSectionData child = chapters.get(groupPosition).Data.get(childPosition);
        CollectClassfiViewHolder holder = null;
        if (convertView == null) {
            convertView = AppUtils.inflateWithTheme(R.layout.item_group_collect_classfi);
            holder = new CollectClassfiViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (CollectClassfiViewHolder) convertView.getTag();
        holder.titleText.setText(child.Name);
        holder.countText.setText(child.Count + "道");
        Drawable drawable = AppUtils.getDrawable2(R.mipmap.kaodianlianxi_center);
        drawable = AppUtils.tintDrawable(drawable, R.attr.colorPagerText);
        holder.icon.setImageDrawable(drawable);
        // The taller 15dp upper line on section rows lets consecutive sections form one continuous
        // line under their chapter.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dpToPx(1), AppUtils.dpToPx(15));
        params.leftMargin = AppUtils.dpToPx(8);
        holder.upLine.setLayoutParams(params);
        holder.icon.setPadding(AppUtils.dpToPx(1), 0, 0, 0);
        // The last section's lower line is GONE, which ends the connector at the bottom of the
        // chapter.
        holder.downLine.setVisibility(isLastChild ? View.GONE : View.VISIBLE);
        // modes 3 and 4 only view the questions instead of testing
        if(mode==3||mode==4){
            holder.testButton.setText("查看");
            holder.testButton.setCompoundDrawables(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.user_notes_look_icon), R.attr.colorTheme), null, null,null);
        }else{
            holder.testButton.setText("测试");
            holder.testButton.setCompoundDrawables(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.latest_collect_start_button), R.attr.colorTheme), null, null,null);
        }
        holder.testButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(collectClickListener!=null){
                    // false marks a section tap. The chapter id is looked up in chapters at click
                    // time through the captured group position, and it is sent with the section's
                    // own id.
                    collectClickListener.collectClassfiClick(false, chapters.get(groupPosition).Id, child.Id);
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Section rows are not selectable, so taps act only through the button.
        return false;
    }

    public void setChapters(List<CollectChapterAndSectionBean.CollectChapterAndSectionData> chapters) {
        this.chapters = chapters;
    }

    /**
     * Caches a row's views so that binds avoid repeated findViewById. Group and section rows share
     * it because both inflate the same layout.
     */
    class CollectClassfiViewHolder {
        public View upLine, downLine;
        public ImageView icon;
        public TextView titleText, countText, testButton;

        public CollectClassfiViewHolder(View view) {
            this.upLine = view.findViewById(R.id.collect_classfi_upline);
            this.icon = (ImageView) view.findViewById(R.id.collect_classfi_icon);
            this.downLine = view.findViewById(R.id.collect_classfi_downline);
            this.titleText = (TextView) view.findViewById(R.id.collect_classfi_title);
            this.countText = (TextView) view.findViewById(R.id.collect_classfi_count);
            this.testButton = (TextView) view.findViewById(R.id.collect_classfi_test);
        }
    }

    public void setCollectClickListener(OnCollectClassfiClick collectClickListener) {
        this.collectClickListener = collectClickListener;
    }
}
