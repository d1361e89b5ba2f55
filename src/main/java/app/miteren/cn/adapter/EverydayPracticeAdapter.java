/*
 * Shows a list of daily practice sets as two rows per day. The even row holds the day's date
 * heading, and the odd row holds the practice title, the question count and how many people have
 * done it. Row types come from position parity, and onBindViewHolder halves the row index to find
 * the day. A tap on a practice row reports that day index to the listener set through
 * setItemClickListener.
 */
package app.miteren.cn.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.miteren.cn.bean.GetEveryDayInfo;
import app.miteren.cn.interf.OnRecyclerViewItemClickListener;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class EverydayPracticeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<GetEveryDayInfo.Data> days;
    private OnRecyclerViewItemClickListener itemClickListener;


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 is the date heading and type 2 is the practice row, matching what getItemViewType
        // returns.
        if (viewType == 1) {
            return new DateTitleViewHolder(AppUtils.inflateWithTheme(R.layout.item_everyday_title));
        } else if (viewType == 2) {
            return new PracticeViewHolder(AppUtils.inflateWithTheme(R.layout.item_fragment_lianxi));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // each day occupies two rows: a date title followed by its practice entry
        int position = i / 2;
        if (holder instanceof DateTitleViewHolder) {
            DateTitleViewHolder dateHolder = (DateTitleViewHolder) holder;
            int day = days.get(position).Day;
            String dayTitle = null;
            try {
                // Day holds a number in yyyyMMdd form, which is parsed and then rendered again as
                // month and day. A parse failure is only logged and leaves the heading text
                // unchanged.
                Date date = new SimpleDateFormat("yyyyMMdd").parse(day + "");
                String dayDate = new SimpleDateFormat("MM月dd日").format(date);
                // The first day in the list gets a fixed word as its label instead of its date.
                if (position == 0) {
                    dayTitle = "今天";
                    dateHolder.dateView.setText(dayTitle);
                } else {
                    dateHolder.dateView.setText("" + dayDate);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (holder instanceof PracticeViewHolder) {
            PracticeViewHolder practiceHolder = (PracticeViewHolder) holder;
            practiceHolder.titleView.setText("《" + days.get(position).Day + " " + days.get(position).SubjectName + "》每日一练");
            String questionIds = days.get(position).QuestionsID;
            // The count is the number of comma-separated IDs, so "3,8,12" gives 3; an empty string
            // still yields 1.
            practiceHolder.countView.setText("" + questionIds.split(",").length + "道");
            practiceHolder.countView.setBackgroundDrawable(AppUtils.tintDrawable(
                    AppUtils.getDrawable2(R.mipmap.linianzhenti_exeise), R.attr.colorPagerText));

            practiceHolder.doView.setText(days.get(position).DoCount + "人做过");

            practiceHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (itemClickListener != null) {
                        // Reports the day index, not the adapter row, so a tap on row 5 passes 2.
                        itemClickListener.onItemClick(view, position);
                    }
                }
            });
        }

    }


    @Override
    public int getItemViewType(int position) {
        if (position % 2 == 0) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getItemCount() {
        // Returns twice the day count: three days give six rows, and rows 4 and 5 both map to day
        // 2.
        return days == null ? 0 : days.size() * 2;
    }

    public void setDays(List<GetEveryDayInfo.Data> days) {
        // This setter triggers no refresh, so the caller must notify the adapter afterwards.
        this.days = days;
    }

    public void setItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class DateTitleViewHolder extends RecyclerView.ViewHolder {

        public TextView dateView;

        public DateTitleViewHolder(View view) {
            super(view);
            dateView = view.findViewById(R.id.everyday_date_title);
        }
    }

    class PracticeViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView countView;
        public TextView doView;

        public PracticeViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.lianxi_title);
            countView = view.findViewById(R.id.lianxi_count);
            doView = view.findViewById(R.id.tv_do);
        }

    }

}
