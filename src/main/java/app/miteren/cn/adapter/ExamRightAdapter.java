/*
 * Backs the right-hand column of a two-level exam picker. Each row shows a child exam's
 * ShortTitle, and the row whose Id equals the exam id stored under "examId" in SpUtils is drawn in
 * the accent colour, while the others are black. Views are reused through an ExamRightHolder kept
 * in the row's tag.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.miteren.cn.bean.ZDWXExamBean;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.SpUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.List;

public class ExamRightAdapter extends BaseAdapter {

    private Context context;
    private List<ZDWXExamBean.Data> data;

    public ExamRightAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ExamRightHolder holder;
        if (convertView == null) {
            convertView = AppUtils.inflateWithTheme(R.layout.item_selectexam_right);
            holder = new ExamRightHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.select_exam_right);
            convertView.setTag(holder);
        } else {
            holder = (ExamRightHolder) convertView.getTag();
        }

        holder.nameText.setText(data.get(position).ShortTitle+"");
        // The stored id is read on every getView, so a selection saved elsewhere shows after the
        // next redraw without resetting the data.
        String examid= (String) SpUtils.get(AppUtils.getAppContext(),"examId","");
        if(data.get(position).Id.equals(examid)){
            holder.nameText.setTextColor(AppUtils.getColor2(R.color.colorAccount));
        }else{
            holder.nameText.setTextColor(Color.parseColor("#000000"));
        }
        return convertView;
    }

    /**
     * Replaces the list reference without notifying; the caller must call notifyDataSetChanged to
     * redraw.
     */
    public void setData(List<ZDWXExamBean.Data> childdata) {
        data = childdata;
    }
}
