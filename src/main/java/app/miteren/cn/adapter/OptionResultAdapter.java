/*
 * Shows per-option vote results for a live question in a ListView. Each row gives the option name,
 * a progress bar and a percentage taken from its selection share, and how many people chose it.
 * Rows are inflated once and their views are cached in an OptionHolder tag for reuse.
 */
package app.miteren.cn.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.miteren.cn.bean.LivingQuestionResultBean;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.List;

public class OptionResultAdapter extends BaseAdapter {
    private List<LivingQuestionResultBean.Data.OptionStatistics> options;
    public OptionResultAdapter(List<LivingQuestionResultBean.Data.OptionStatistics> options){
        this.options = options;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
        if (options != null)
            return options.size();
        return 0;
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
    public View getView(int position, View contentView, ViewGroup viewGroup) {
        OptionHolder holder = null;
        if (contentView == null){
            holder = new OptionHolder();
            contentView = AppUtils.inflateWithTheme(R.layout.item_receiver_result);
            holder.name = (TextView) contentView.findViewById(R.id.receiver_result_name);
            holder.progressBar = (ProgressBar) contentView.findViewById(R.id.testpoint_pb);
            holder.rate = (TextView) contentView.findViewById(R.id.receiver_result_rate);
            holder.choice = (TextView) contentView.findViewById(R.id.receiver_result_choice);
            contentView.setTag(holder);
        }else {
            holder = (OptionHolder) contentView.getTag();
        }
        // SelectPercent is a fraction, and multiplying by 100 then casting truncates it. Example:
        // 0.456 gives progress 45 on the bar's scale.
        int rate = (int) (options.get(position).SelectPercent * 100);
        holder.name.setText(options.get(position).OptionName);
        holder.progressBar.setProgress(rate);
        double selectPercent = options.get(position).SelectPercent;
        // The label keeps one decimal, so 0.456 shows 45.6 while the bar shows 45; the formatting
        // follows the default locale.
        holder.rate.setText(String.format("%.1f",selectPercent*100));
        // Shows the raw SelectCount followed by a fixed suffix.
        holder.choice.setText(options.get(position).SelectCount+"人选择");

        return contentView;
    }

    class OptionHolder{
        public TextView name;
        public ProgressBar progressBar;
        public TextView rate;
        public TextView choice;
    }


}
