/*
 * Renders a leaderboard in a ListView. It picks a badge icon by rank, masks usernames that look
 * like phone numbers, and shows either a correct rate or a question count depending on type.
 * getView reuses rows through a RankHolder tag and reads every value from rankList at the
 * position. setRankList and setType swap the data and the mode without notifying the list.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.miteren.cn.bean.RankOfAllGetData;

import cn.miteren.sjjuzhentiku.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RankListAdapter extends BaseAdapter{

    private List<RankOfAllGetData> rankList;
    private Context context;
    private String type;

    public RankListAdapter(Context context, List<RankOfAllGetData> rankList, String type){
        this.context = context;
        this.rankList = rankList;
        this.type = type;
    }

    @Override
    public int getCount() {
        // rankList must not be null.
        return rankList.size();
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
        RankHolder holder = null;
        if (contentView == null ){
            holder = new RankHolder();
            contentView = View.inflate(context,R.layout.item_rankofall,null);
            holder.username = (TextView) contentView.findViewById(R.id.rank_username);
            holder.count = (TextView) contentView.findViewById(R.id.rank_count);
            contentView.setTag(holder);
        }else {
            holder = (RankHolder) contentView.getTag();
        }

        // Positions 0 to 2, the top three, get the first-place icon, and all other positions get
        // the normal icon.
        if (position < 3){
            Drawable draw = context.getResources().getDrawable(R.mipmap.rankofall_first);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its minimum size first; otherwise the icon would have zero size.
            draw.setBounds(0,0,draw.getMinimumWidth(),draw.getMinimumHeight());
            holder.username.setCompoundDrawablePadding(12);
            holder.username.setCompoundDrawables(draw,null,null,null);
        }else {
            Drawable draw = context.getResources().getDrawable(R.mipmap.rankofall_normal);
            draw.setBounds(0,0,draw.getMinimumWidth(),draw.getMinimumHeight());
            holder.username.setCompoundDrawablePadding(12);
            holder.username.setCompoundDrawables(draw,null,null,null);
        }
        holder.username.setText(""+maskPhone(rankList.get(position).Username));
        // type must not be null. "xueba" shows RightRate as a truncated percent, e.g. 0.875 gives
        // "87%"; any other type shows TestCount with a suffix.
        if (type.equals("xueba")){

            holder.count.setText((int)(rankList.get(position).RightRate*100)+"%");




        }else {
            holder.count.setText(""+rankList.get(position).TestCount+"道");
        }

        return contentView;
    }

    public String maskPhone(String phone){
        // Matches only 11 digits: a 1, then either a 3 and any digit or one of 59, 58, 88 and 89,
        // then eight more digits. The ^ and $ anchors make find() require the whole string.
        String regex = "^[1]([3][0-9]{1}|59|58|88|89)[0-9]{8}$";
        Pattern p = Pattern.compile(regex);

        Matcher m = p.matcher(phone);
        if (m.find()){

            // Keeps the first three and last four digits and replaces the middle four with
            // asterisks. Non-matching names come back unchanged, and phone must not be null
            // because matcher is called on it.
            return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        return phone;
    }

    class RankHolder{
        public TextView username;
        public TextView count;
    }


    public void setRankList(List<RankOfAllGetData> rankList){
        this.rankList = rankList;
    }

    public void setType(String type){
        this.type = type;
    }
}
