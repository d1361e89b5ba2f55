/*
 * Shows a strip of days, each with its date and weekday, and highlights one selected day. At first
 * nothing is selected, and the first bound row whose entry is marked Today becomes selected during
 * binding. A tap stores the tapped position and tells the listener, but does not redraw the rows
 * itself.
 */
package app.miteren.cn.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.miteren.cn.bean.ZLiveListBean;
import app.miteren.cn.utils.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.List;

public class ZLiveWeekAdapter extends RecyclerView.Adapter {

    /**
     * Starts as an empty list so the adapter can be attached before setDays is called.
     */
    List<ZLiveListBean.Data> days = new ArrayList<>();

    OnDaySelectListener dayListener;

    /**
     * Chosen lazily in onBindViewHolder, so only rows that have actually been bound can become the
     * default today selection.
     */
    int selectedPosition = -1;      // 当前选中（高亮）的天索引,  == -1, 默认没选中

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = AppUtils.inflateWithTheme( R.layout.ll_zhen_zhi_bo);
        return new ZLiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ZLiveViewHolder zLiveViewHolder = (ZLiveViewHolder) holder;
        zLiveViewHolder.weerDd.setText(days.get(position).Day);
        zLiveViewHolder.weerEe.setText(days.get(position).Week);
        // Every row is first drawn dimmed so a recycled row drops any old highlight, then the
        // selected one is highlighted again.
        dimDay(zLiveViewHolder.weerDd);

        if (selectedPosition == -1) {
            // If no bound row is marked Today, selectedPosition stays -1 and nothing is
            // highlighted.
            if (days.get(position).Today) {
                selectedPosition = position;
                highlightDay(zLiveViewHolder.weerDd);
            }
        } else if (selectedPosition == position) {
            highlightDay(zLiveViewHolder.weerDd);
        }

        zLiveViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap changes nothing, not even the stored selection.
                if (dayListener != null) {
                    // Only the index changes here; the old and new rows keep their look until the
                    // list is bound again.
                    selectedPosition = position;
                    dayListener.onDaySelected(position);
                }
            }
        });
    }

    public void highlightDay(TextView textView) {
        // White comes from the com.lecloud.skin resources, while the dimmed color uses the app's
        // own resources.
        textView.setTextColor(AppUtils.getColor2(com.lecloud.skin.R.color.white));
        textView.setBackground(AppUtils.getDrawable2( R.drawable.z_live_week_true_bg));
    }

    public void dimDay(TextView textView) {
        textView.setTextColor(AppUtils.getColor2( R.color.textColor46));
        textView.setBackground(AppUtils.getDrawable2( R.drawable.z_live_week_false_bg));
    }

    @Override
    public int getItemCount() {
        return days != null && days.size() > 0 ? days.size() : 0;
    }

    public class ZLiveViewHolder extends RecyclerView.ViewHolder {

        @BindView( R.id.weer_ee)
        TextView weerEe;
        @BindView( R.id.weer_dd)
        TextView weerDd;

        public ZLiveViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Replaces the list reference without refreshing and without resetting selectedPosition.
     */
    public void setDays(List<ZLiveListBean.Data> days) {
        this.days = days;
    }

    public void setOnDaySelectListener(OnDaySelectListener listener) {
        this.dayListener = listener;
    }

    public interface OnDaySelectListener {
        public void onDaySelected(int position);
    }
}
