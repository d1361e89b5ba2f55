/*
 * Lists past-exam entries for a section view in a RecyclerView. Each row is a single TextView
 * whose text is built from an entry's Year and QuestionType, and a tap is forwarded with the row
 * position to the item click listener. setHistory swaps the list without notifying, so the caller
 * must trigger a refresh.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.miteren.cn.bean.SelfSectionBean;
import app.miteren.cn.interf.OnRecyclerViewItemClickListener;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 按区间查看时的历年题的列表
 */
public class SectionHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<SelfSectionBean.Data.QuestionHistory> history;
    private OnRecyclerViewItemClickListener itemClickListener;

    public SectionHistoryAdapter(Context context) {
        this.context = context;
        // Starts empty, so getItemCount returns zero before setHistory is called.
        history = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryViewHolder(AppUtils.inflateWithTheme(R.layout.item_self_section_history));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast requires the root of the row layout to be a TextView.
        TextView itemView = (TextView) holder.itemView;
        itemView.setText(history.get(position).Year + history.get(position).QuestionType);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before a listener is set do nothing. The position is the one captured at
                // bind time.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // setHistory(null) is tolerated and shows no rows.
        return (history == null) ? 0 : history.size();
    }

    public void setHistory(List<SelfSectionBean.Data.QuestionHistory> list){
        this.history = list;
    }

    public void setItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Holds no extra fields, because the row view itself is the text view.
     */
    class HistoryViewHolder extends RecyclerView.ViewHolder{
        public HistoryViewHolder(View itemView) {
            super(itemView);
        }
    }
}
