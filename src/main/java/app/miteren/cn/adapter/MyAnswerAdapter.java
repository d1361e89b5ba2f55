/*
 * Feeds a list view from a MyAskBean. Each row shows one question with asker, time and title,
 * followed by a nested copy of the same row layout for each answer. Until setAskBean supplies data
 * with a non-empty Data list, getCount reports zero. Rows are recycled through an AnswerViewHolder
 * stored as the view tag, and the answer container is rebuilt on every bind.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.bean.MyAskBean;
import app.miteren.cn.view.CircleImageView;

import cn.miteren.sjjuzhentiku.R;

public class MyAnswerAdapter extends BaseAdapter{
    private Context context;
    private MyAskBean askBean;


    public MyAnswerAdapter(Context context){
        this.context=context;


    }

    @Override
    public int getCount() {
        // Returns zero for a missing bean, a missing Data list or an empty one, so getView is not
        // asked for rows in those cases.
        if (askBean != null && askBean.Data != null && askBean.Data.size() > 0) {
            return askBean.Data.size();
        } else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        return getAnswerData(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the raw entry for a position, which is valid only below getCount.
     */
    public MyAskBean.Data getAnswerData(int position){
         return askBean.Data.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      AnswerViewHolder  ansHolder;
       View view = null;
        // New rows inflate the layout and cache their child views in the holder; recycled rows
        // take the holder back from the view tag.
        if (convertView == null) {
            ansHolder = new AnswerViewHolder();
            view = LinearLayout.inflate(context, R.layout.item_myanswer_list, null);

            ansHolder.rootLayout = (LinearLayout) view.findViewById(R.id.ll);
            ansHolder.rootLayout.setBackgroundColor(0xFFF8F8F8);
            ansHolder.avatar = (CircleImageView) view.findViewById(R.id.item_myanswer_circleimg);
            ansHolder.timeText = (TextView) view.findViewById(R.id.item_myanswer_tv_questiontime);
            ansHolder.questionText = (TextView) view.findViewById(R.id.item_myanswer_tv_question);
            ansHolder.stateText = (TextView) view.findViewById(R.id.item_myanswer_tv_state);
            ansHolder.answerContainer  =(LinearLayout)view.findViewById(R.id.item_myanswer_linear_order);
            view.setTag(ansHolder);
        }
        else {
            view = convertView;
            ansHolder = (AnswerViewHolder)view.getTag();
        }

        ansHolder.timeText.setText(getAnswerData(position).UserName + " 于 " + getAnswerData(position).CreateTime + "问");
        ansHolder.questionText.setText(getAnswerData(position).qTitle);

        // Answer rows are added by hand, so the container is cleared first; otherwise a recycled
        // row would keep the previous question's answers.
        ansHolder.answerContainer.removeAllViews();
        if(getAnswerData(position).Answerlist != null && getAnswerData(position).Answerlist.size() > 0){
            for (int i =0; i< getAnswerData(position).Answerlist.size(); i++) {

                // Each answer reuses the question row layout, indented by 30 raw pixels, since
                // setPadding takes pixels rather than dp.
                View answerRoot = LinearLayout.inflate(context, R.layout.item_myanswer_list, null);
                answerRoot.setPadding(30, 0, 0, 0);
                CircleImageView avatar = (CircleImageView) answerRoot.findViewById(R.id.item_myanswer_circleimg);
                avatar.setBackgroundResource(R.mipmap.icon_response);
                TextView timeText = (TextView) answerRoot.findViewById(R.id.item_myanswer_tv_questiontime);
                TextView questionText = (TextView) answerRoot.findViewById(R.id.item_myanswer_tv_question);
                TextView stateText = (TextView) answerRoot.findViewById(R.id.item_myanswer_tv_state);

                MyAskBean.Data.Answerlist answerlist = getAnswerData(position).Answerlist.get(i);
                timeText.setText("我 于 " +answerlist.CreateTime + "答");
                questionText.setText(answerlist.aContent);
                // Best answers show the label 最佳 in the accent color, and other answers hide the
                // state view. Every answer view is freshly inflated, so no earlier state needs
                // resetting.
                if (answerlist.Best) {
                    stateText.setBackgroundColor(Color.TRANSPARENT);
                    stateText.setText("最佳");
                    stateText.setTextColor(context.getResources().getColor(R.color.colorAccount));
                } else {
                    stateText.setVisibility(View.GONE);

                }
                ansHolder.answerContainer.addView(answerRoot);
            }

        }


        return view;
    }

    public void setAskBean(MyAskBean askBean) {
        this.askBean = askBean;
    }

    /**
     * Child views of one question row, found once when the row is inflated and reused whenever the
     * row is recycled.
     */
    class AnswerViewHolder{
        LinearLayout rootLayout;
        CircleImageView avatar;
        TextView timeText;
        TextView questionText;
        TextView stateText;
        LinearLayout answerContainer;

    }
}
