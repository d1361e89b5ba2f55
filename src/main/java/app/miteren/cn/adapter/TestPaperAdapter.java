/*
 * Shows test papers in a RecyclerView, each row with a title, a count of people who have taken it
 * and a start control. Only the start control is clickable, and a click hands the paper's ID, not
 * the row position, to the listener registered through setOnItemClickListener. setPapers does not
 * redraw by itself, so the caller must notify the adapter afterwards.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.miteren.cn.bean.TestPaper;
import app.miteren.cn.interf.OnRecyclerViewItemClickListener;

import cn.miteren.sjjuzhentiku.R;

import java.util.List;

/**
 * 使用RecyclerView的适配器（用来获得item的点击事件）
 */
public class TestPaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<TestPaper> papers;
    private OnRecyclerViewItemClickListener itemClickListener;

    public TestPaperAdapter(Context context) {
        super();
        this.context = context;
    }

   // 新建view
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout params declared on the item root are not resolved
        // against the RecyclerView.
        TestPaperHolder holder = new TestPaperHolder(LayoutInflater.from(parent.getContext()).inflate
                (R.layout.item_module2_test, null, false));
        return holder;
    }


    // 绑定数据
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TestPaper testPaper = papers.get(position);
        TestPaperHolder testHolder = (TestPaperHolder) holder;
        // Appending an empty string turns a null Title into the text "null" instead of throwing.
        testHolder.titleView.setText(testPaper.Title + "");
        testHolder.countView.setText(testPaper.TestCount + "人做过");
        // The listener is replaced on every bind and captures this row's paper, so a recycled
        // holder reports the paper it currently shows.
        testHolder.startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(v, testPaper.ID);
            }
        });
    }


    //你只需要在这个方法中计算出你的数据有几条
    @Override
    public int getItemCount() {
        // The list is null until setPapers is called, and a null list yields zero rows.
        return papers == null ? 0 : papers.size();
    }

    public void setPapers(List<TestPaper> papers) {
        this.papers = papers;
    }

    // item点击事件
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    class TestPaperHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView startButton;
        TextView countView;

        public TestPaperHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_module2_testname);
            startButton = (TextView) itemView.findViewById(R.id.item_module2_starttest);
            countView = (TextView) itemView.findViewById(R.id.item_module2_hasdocount);
        }
    }
}
