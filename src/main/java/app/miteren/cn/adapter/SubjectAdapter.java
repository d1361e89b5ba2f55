/*
 * Shows subjects as checkable rows grouped under text headings, using the mixed list built by
 * AppUtils.groupSubjects. String entries become title rows (view type 1), and every other entry is
 * cast to a subject and shown as a CheckBox. Ticking a box writes the state into that subject's
 * isMyselfCheck, so the data objects themselves hold the selection.
 */
package app.miteren.cn.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.miteren.cn.bean.NewSubjectGetBean;
import app.miteren.cn.holder.SelectSubjectViewHolder;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.List;

/**
 * 科目 适配器
 */
public class SubjectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setSubjects is called, which counts as no rows.
     */
    private List<Object> items;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            SubjectTitleViewHolder titleViewHolder = new SubjectTitleViewHolder(AppUtils.inflateItem(R.layout.item_select_subject_title,parent));
            return titleViewHolder;
        }else{
            SelectSubjectViewHolder itemViewHolder = new SelectSubjectViewHolder(AppUtils.inflateItem(R.layout.item_select_subject_content,parent));
            return itemViewHolder;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SubjectTitleViewHolder) {
            ((SubjectTitleViewHolder) holder).titleText.setText(((String) items.get(position)));
        }else if (holder instanceof SelectSubjectViewHolder){
            final SelectSubjectViewHolder itemViewHolder = (SelectSubjectViewHolder) holder;
            final NewSubjectGetBean.Data subject = (NewSubjectGetBean.Data) items.get(position);
            itemViewHolder.checkBox.setText(subject.Name);
            // The old listener is removed before setChecked, so restoring a recycled row's state
            // does not fire the previous subject's listener and overwrite its isMyselfCheck.
            itemViewHolder.checkBox.setOnCheckedChangeListener(null);
            itemViewHolder.checkBox.setChecked(subject.isMyselfCheck);
            itemViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    subject.isMyselfCheck = isChecked;
                    // Redraws every row after a change, so anything bound from the subjects' check
                    // state is updated.
                    SubjectAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0:items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-String entry is type 2 and will be cast to a subject when bound.
        if (items.get(position) instanceof String) {//返回标题
            return 1;
        } else {
            return 2;
        }
    }

    class SubjectTitleViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;

        public SubjectTitleViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.item_select_subject_title_name);
        }
    }

    public void setSubjects(List<NewSubjectGetBean.Data> subjects){
        // Replaces the rows with the grouped list without notifying; the caller must refresh the
        // adapter.
        this.items = AppUtils.groupSubjects(subjects);
    }
}
