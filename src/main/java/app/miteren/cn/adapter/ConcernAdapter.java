/*
 * Shows the user's followed exams as swipeable ListView rows, each with the exam name and a cancel
 * button. The host supplies the list and a click listener through the setters. getView reads the
 * list by position, and a tap on the cancel view passes the tapped view and the row position to
 * the listener, which decides what to do with that exam.
 */
package app.miteren.cn.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.miteren.cn.bean.UserConcernListBean;
import app.miteren.cn.interf.OnRecyclerViewItemClickListener;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.view.SwipeLayout;

import cn.miteren.sjjuzhentiku.R;

import java.util.List;

/**
 * 用户关注专区Adapter
 */
public class ConcernAdapter extends BaseAdapter {

    private List<UserConcernListBean.Data> concernList;
    private OnRecyclerViewItemClickListener itemClickListener;

    @Override
    public int getCount() {
        // A null list, as before setConcernList runs, reports zero rows, so getView is not called
        // while there is no data.
        return concernList == null ? 0 : concernList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ConcernViewHolder holder;
        // Recycled rows carry their holder in the view tag, so each inflated row runs its
        // findViewById lookups only once.
        if (view == null) {
            view = AppUtils.inflateWithTheme(R.layout.item_user_concern_list);
            holder = new ConcernViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ConcernViewHolder) view.getTag();
            // A recycled row may still be swiped open from the item it showed before, so it is
            // closed before showing a new item.
            holder.swipeLayout.close();
        }
        holder.examNameView.setText(concernList.get(position).ExamName);
        // A fresh listener is set on every bind, so the captured position is the item now shown
        // and not the one the recycled row first displayed.
        holder.cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position);
                }
            }
        });
        return view;
    }

    class ConcernViewHolder {
        // swiplayout
        SwipeLayout swipeLayout;
        TextView examNameView;
        TextView cancelView;

        public ConcernViewHolder(View itemView) {
            swipeLayout = (SwipeLayout) itemView
                    .findViewById(R.id.user_concern_swipe);
            examNameView = (TextView) itemView
                    .findViewById(R.id.user_concern_examname);
            cancelView = (TextView) itemView
                    .findViewById(R.id.cancel_user_concern_exam);
        }
    }


    /**
     * Only the reference is replaced; rows show the new list after the adapter is notified of the
     * change.
     */
    public void setConcernList(List<UserConcernListBean.Data> concernList) {
        this.concernList = concernList;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
