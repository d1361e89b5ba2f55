/*
 * Shows subjects as check boxes in a RecyclerView and ticks the one whose id matches the stored
 * current subject. onCreateViewHolder and onBindViewHolder forward to the public
 * createSubjectHolder and bindSubjectHolder. A click saves the subject's id and name to
 * preferences, then reports the position and id to the listener set through setItemClickListener.
 */
package app.miteren.cn.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.miteren.cn.bean.MultSubjectSaveBean;
import app.miteren.cn.holder.SelectSubjectViewHolder;
import app.miteren.cn.interf.OnMultItemClickListener;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.SpUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.List;

public class SubjectAdapter3 extends RecyclerView.Adapter<SelectSubjectViewHolder> {

    private List<MultSubjectSaveBean> subjects;
    private OnMultItemClickListener itemClickListener;

    @Override
    public SelectSubjectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSubjectHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SelectSubjectViewHolder holder, int position) {
        bindSubjectHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 items, so binding never reads a missing list.
        return subjects == null ? 0 : subjects.size();
    }

    public SelectSubjectViewHolder createSubjectHolder(ViewGroup viewGroup, int viewType) {
        return new SelectSubjectViewHolder(AppUtils.inflateItem(R.layout.item_select_subject_content, viewGroup));
    }

    public void bindSubjectHolder(SelectSubjectViewHolder holder, final int position) {
        // Changes the check box's existing LinearLayout params in place, so the cast throws if its
        // parent uses another params type; on every bind the margins become 0 and the width
        // becomes wrap content.
        LinearLayout.LayoutParams textParams = (LinearLayout.LayoutParams) holder.checkBox.getLayoutParams();
        textParams.leftMargin = 0;
        textParams.rightMargin = 0;
        textParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        final MultSubjectSaveBean subject = subjects.get(position);
        holder.checkBox.setText(subject.subjectName);

        // Both branches set the state, so a recycled holder never keeps the previous subject's
        // tick.
        if (AppUtils.getSubjectId().equals(subject.subjectId)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Without a listener the click saves nothing; with one, preferences are written
                // before the callback, so the listener already reads the new subjectId.
                if (itemClickListener != null) {

                    SpUtils.put(AppUtils.getAppContext(), "subjectId", subject.subjectId);
                    SpUtils.put(AppUtils.getAppContext(), "subjectName", subject.subjectName);
                    itemClickListener.itemClick(position, subject.subjectId);
                }

            }
        });
    }

    /**
     * Stores the list by reference and sends no change notification; the caller has to notify the
     * adapter.
     */
    public void setSubjects(List<MultSubjectSaveBean> subjects) {
        this.subjects = subjects;
    }

    public void setItemClickListener(OnMultItemClickListener listener) {
        itemClickListener = listener;
    }
}
