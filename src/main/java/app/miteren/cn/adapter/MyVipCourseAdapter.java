/*
 * Lists a user's VIP live courses in a ListView, one row per entry of vipInfo.Data. Each row shows
 * the title, lesson progress, the course date range and the next live date, plus a button that
 * opens the course detail screen. getView inflates and tints a row once, caches its TextViews in a
 * MyVipCourseHolder tag, and refills them from the entry at that position on every call. Dates
 * come from server strings that hold a millisecond count between parentheses.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.miteren.cn.activity.PPLiveMyCourseDetailActivity;
import app.miteren.cn.bean.PPliveVipInfo;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyVipCourseAdapter extends BaseAdapter {


    private PPliveVipInfo vipInfo;
    private Context context;

    public MyVipCourseAdapter(Context context,PPliveVipInfo info){
        this.context = context;
        vipInfo = info;
    }

    @Override
    public int getCount() {
        // A null info object, a null data list and an empty list all count as zero rows, so
        // getView is not called for them.
        if (vipInfo != null && vipInfo.Data != null && vipInfo.Data.size() > 0)
            return vipInfo.Data.size();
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
    public View getView(int i, View contentView, ViewGroup viewGroup) {
        // The position is in range because getCount returned Data.size().
        final PPliveVipInfo.PPliveVipData vipData = vipInfo.Data.get(i);
        MyVipCourseHolder holder = null;
        if (contentView == null){
            holder =new MyVipCourseHolder();
            contentView = AppUtils.inflateWithTheme(R.layout.item_my_vip_cource);
            holder.title = (TextView) contentView.findViewById(R.id.pplive_my_title);
            holder.totalCount = (TextView) contentView.findViewById(R.id.pplive_my_total);
            holder.date = (TextView) contentView.findViewById(R.id.my_vip_date);
            holder.nextPlayTime = (TextView) contentView.findViewById(R.id.next_playing_time);
            holder.detailList = (TextView) contentView.findViewById(R.id.my_course_detail_list);
            // The icons are tinted only when a row is inflated; recycled rows keep them, so only
            // the texts and the listener are reset below.
            holder.totalCount.setCompoundDrawables(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.course_hour),R.attr.colorPagerText),null,null,null);
            holder.date.setCompoundDrawables(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.date_date),R.attr.colorPagerText),null,null,null);
            holder.nextPlayTime.setCompoundDrawables(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.next_play),R.attr.colorPagerText),null,null,null);
            holder.detailList.setBackgroundDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.look_course_list_bg),R.attr.colorPagerText));
            contentView.setTag(holder);
        }else {
            holder = (MyVipCourseHolder) contentView.getTag();
        }
        holder.title.setText(""+vipData.Title);
        // Shows EndCount in the default colour, then a grey "/ActivityCount" with a unit;
        // TextUtils.concat keeps the font span that Html.fromHtml produced. Example: EndCount 3
        // and ActivityCount 10 give " 3" followed by a grey "/10" and the unit.
        holder.totalCount.setText(TextUtils.concat(" "+vipData.EndCount, Html.fromHtml("<font color='#797979'>"+"/"+ vipData.ActivityCount+"课时"+"</font>")));

        // A null or empty NextTime shows the placeholder text instead of a date.
        if (TextUtils.isEmpty(vipData.NextTime)){
            holder.nextPlayTime.setText("暂无直播");
        }else {
            String nextPlayTime = vipData.NextTime;
            // Takes the digits between the first '(' and the first ')'. Missing brackets make
            // substring throw, and non-digit content makes parseLong throw, so a non-empty
            // NextTime must carry a millisecond count.
            String nextPlayTimeString = nextPlayTime.substring(nextPlayTime.indexOf("(") + 1, nextPlayTime.indexOf(")"));
            Date DateNextPlayTime = new Date(Long.parseLong(nextPlayTimeString));
            // Formats the date as year-month-day in the device's default time zone.
            SimpleDateFormat dateFormatNextPlayTime = new SimpleDateFormat("yyyy年MM月dd日");
            String strDateNextPlayTime = dateFormatNextPlayTime.format(DateNextPlayTime);

            holder.nextPlayTime.setText("下次直播时间: "+strDateNextPlayTime);
        }

        // The listener is replaced on every bind, so a click in a recycled row opens the entry
        // currently shown.
        holder.detailList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PPLiveMyCourseDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("PPliveVipData",vipData);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        String courseEnd = vipData.CourseEnd;
        String courseStart  = vipData.CourseBegin;
        // CourseEnd and CourseBegin use the same parenthesised millisecond format. Unlike
        // NextTime, they are not checked for empty, so both must always be present.
        String endtime = courseEnd.substring(courseEnd.indexOf("(") + 1, courseEnd.indexOf(")"));
        String starttime = courseStart.substring(courseStart.indexOf("(") + 1, courseStart.indexOf(")"));
        Date endDate = new Date(Long.parseLong(endtime));
        Date startDate = new Date(Long.parseLong(starttime));
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy年MM月dd日");

        String startString = dateFormat.format(startDate);
        String endString = dateFormat.format(endDate);

        holder.date.setText(""+startString+" ~ "+endString);
        return contentView;
    }
    /**
     * Replaces the data without notifying the list, so callers call notifyDataSetChanged
     * afterwards.
     */
    public void setVipInfo(PPliveVipInfo vipInfo){
        this.vipInfo = vipInfo;
    }


    class MyVipCourseHolder{
        public TextView title;
        public TextView totalCount;
        public TextView date;
        public TextView nextPlayTime;
        public TextView detailList;
    }
}
