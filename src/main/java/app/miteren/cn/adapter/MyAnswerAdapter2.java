/*
 * Lists the user's questions from a MyAskBean. Each row shows the creation time, the question
 * title rendered from HTML, and a status label. The label is red "未解决" when Status is 1 and shows
 * "已解决" in the account color otherwise. setAskBean replaces the data without notifying, so the
 * caller must refresh the list.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.bean.MyAskBean;
import app.miteren.cn.view.CircleImageView;

import cn.miteren.sjjuzhentiku.R;

public class MyAnswerAdapter2 extends BaseAdapter {
    private Context context;
    /**
     * Starts as an empty bean so the list can render before data arrives. getCount also returns 0
     * when the bean or its Data is null.
     */
    private MyAskBean askBean;
    public static final int REQUEST_CODE = 222;

    public MyAnswerAdapter2(Context context) {
        this.context = context;
        askBean = new MyAskBean();
    }

    @Override
    public int getCount() {
        if (askBean != null && askBean.Data != null) {
            return askBean.Data.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyAnswerViewHolder holder;
        if (convertView == null) {
            holder = new MyAnswerViewHolder();
            convertView = LinearLayout.inflate(context, R.layout.item_myanswer_list, null);
            holder.rootLayout = convertView.findViewById(R.id.ll);
            // Every row uses the same background, so it is set once when the row is inflated
            // rather than on each bind.
            holder.rootLayout.setBackgroundColor(0xfff8f8f8);
            holder.avatarView = convertView.findViewById(R.id.item_myanswer_circleimg);
            holder.timeView = convertView.findViewById(R.id.item_myanswer_tv_questiontime);
            holder.questionView = convertView.findViewById(R.id.item_myanswer_tv_question);
            holder.statusView = convertView.findViewById(R.id.item_myanswer_tv_state);
            holder.orderLayout = convertView.findViewById(R.id.item_myanswer_linear_order);
            convertView.setTag(holder);
        } else {
            holder = (MyAnswerViewHolder) convertView.getTag();
        }
        // For example, a CreateTime of T is shown as "我 于 T问".
        holder.timeView.setText("我 于 " + askBean.Data.get(position).CreateTime + "问");
        // Html.fromHtml renders any tags in qTitle as styled text instead of showing them
        // literally.
        holder.questionView.setText(Html.fromHtml(askBean.Data.get(position).qTitle));
        // Clears any background so only the text color marks the status.
        holder.statusView.setBackgroundColor(Color.TRANSPARENT);
        // Only Status 1 counts as unresolved; 0 or any other value is shown as resolved.
        if (askBean.Data.get(position).Status == 1) {
            holder.statusView.setTextColor(Color.parseColor("#ff0000"));
            holder.statusView.setText("未解决");
        } else {
            holder.statusView.setTextColor(context.getResources().getColor(R.color.colorAccount));
            holder.statusView.setText("已解决");
        }
        // Emptied on every bind so a recycled row keeps no child views from its earlier item.
        // Nothing is added back here.
        holder.orderLayout.removeAllViews();
        return convertView;
    }

    public void setAskBean(MyAskBean askBean) {
        this.askBean = askBean;
    }

    class MyAnswerViewHolder {
        LinearLayout rootLayout;
        CircleImageView avatarView;
        TextView timeView;
        TextView questionView;
        TextView statusView;
        LinearLayout orderLayout;
    }
}
