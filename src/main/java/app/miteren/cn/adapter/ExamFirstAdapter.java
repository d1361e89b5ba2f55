/*
 * Binds a RecyclerView of top-level exam subjects. Each row shows the subject Name and an icon
 * whose URL is built from the subject's Sign, and a tap hands that subject's Children to the
 * registered OnFirstExamClickListener. The list and the listener are both set from outside, and
 * the adapter does not notify itself when the list changes.
 */
package app.miteren.cn.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.miteren.cn.bean.NewSubjectGetBean;
import app.miteren.cn.interf.OnFirstExamClickListener;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.List;

public class ExamFirstAdapter extends RecyclerView.Adapter {

    private List<NewSubjectGetBean.Data> subjects;

    private OnFirstExamClickListener clickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindExamItem((ExamFirstViewHolder) holder,position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createExamHolder(parent,viewType);
    }

    public ExamFirstViewHolder createExamHolder(ViewGroup parent, int viewType) {

        return new ExamFirstViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_exam_cfe_first, parent, false));
    }

    public void bindExamItem(ExamFirstViewHolder holder, final int position) {
        final NewSubjectGetBean.Data subject = subjects.get(position);
        holder.nameText.setText(subject.Name);

        // The icon path is the fixed prefix plus Sign plus ".png"; for example, Sign "A1" loads
        // .../examico/A1.png. The placeholder drawable shows until Glide delivers the image.
        com.bumptech.glide.Glide.with(AppUtils.getAppContext()).load("http://appconfig.example/upload/juzhen/1/examico/" + subject.Sign + ".png").placeholder(R.drawable.no_exam_sj).into(holder.icon);

        // The listener is replaced on every bind, so a recycled row reports the subject now at its
        // position, not the one it was created for.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null){
                    clickListener.itemClick(subject.Children);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, before setSubjects is called, counts as empty.
        return subjects == null ? 0 : subjects.size();
    }

    public void setSubjects(List<NewSubjectGetBean.Data> data) {
        this.subjects = data;
    }

    class ExamFirstViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView nameText;

        public ExamFirstViewHolder(View itemView) {
            super(itemView);

            icon = (ImageView) itemView.findViewById(R.id.item_select_exam_cfe_first_image);
            nameText = (TextView) itemView.findViewById(R.id.item_select_exam_cfe_first_text);
        }
    }

    public void setOnExamClickListener(OnFirstExamClickListener clickListener){
        this.clickListener = clickListener;
    }
}
