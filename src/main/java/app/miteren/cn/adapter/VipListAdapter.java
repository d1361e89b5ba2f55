/*
 * Lists purchasable VIP live courses in a ListView with the title, intro, current price,
 * struck-through original price and enrolment deadline. Tapping a row opens the VIP detail screen
 * and waits for a result. getView reuses rows through a VipListHolder tag and also stores the
 * holder it just bound in the holder field. The public handler reacts to messages: an error string
 * shows a network toast, and what 955 rewrites the intro of whichever row that field last pointed
 * to.
 */
package app.miteren.cn.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.miteren.cn.activity.PPLiveVIPDetailActivity;
import app.miteren.cn.bean.PPliveVipInfo;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.LogUtils;

import cn.miteren.sjjuzhentiku.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class VipListAdapter extends BaseAdapter {

    private final int mode = 1;
    private Activity activity;
    private PPliveVipInfo vipInfo;
    private Spanned priceText;
    /**
     * Shared by getView and the handler. It holds the holder of the most recently bound row, not
     * of any fixed position.
     */
    private VipListHolder holder;
    private CustomToast messageUtils;

    public VipListAdapter(Activity activity, PPliveVipInfo info) {
        this.activity = activity;
        vipInfo = info;
        messageUtils = new CustomToast(activity);
    }

    @Override
    public int getCount() {
        // A null info object or a null data list gives zero rows, and so does an empty list.
        if (vipInfo != null&& vipInfo.Data != null)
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
        final PPliveVipInfo.PPliveVipData vipData = vipInfo.Data.get(i);
        holder = null;
        if (contentView == null){
            holder = new VipListHolder();
            contentView = AppUtils.inflateWithTheme(R.layout.item_pplive_vip);
            holder.title = (TextView) contentView.findViewById(R.id.pplive_vip_title);
            holder.courseDetail = (TextView) contentView.findViewById(R.id.pplive_vip_coursedetail);
            holder.favourPrice = (TextView) contentView.findViewById(R.id.pplive_vip_favourPrice);
            holder.nowPrice = (TextView) contentView.findViewById(R.id.vip_now_price);
            holder.courseEnd = (TextView) contentView.findViewById(R.id.pplive_vip_courseend);
            // The icons are tinted once at inflation; the title and price icons go on the right
            // and the deadline icon on the left.
            holder.title.setCompoundDrawables(null,null,AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.vip_hot),R.attr.colorPagerText),null);
            holder.nowPrice.setCompoundDrawables(null,null,AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.vip_yuan),R.attr.colorPagerText),null);
            holder.courseEnd.setCompoundDrawables(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.vip_time_time),R.attr.colorPagerText),null,null,null);
            contentView.setTag(holder);
        }else {
            holder = (VipListHolder) contentView.getTag();
        }

        String courseEnd = vipData.CourseEnd;
        // CourseEnd must hold a millisecond count between its first '(' and first ')'; otherwise
        // substring or parseLong throws.
        String endtime = courseEnd.substring(courseEnd.indexOf("(") + 1, courseEnd.indexOf(")"));
        Date endDate = new Date(Long.parseLong(endtime));
        SimpleDateFormat dateFormat=new SimpleDateFormat("MM月dd日");
        String strdate = dateFormat.format(endDate);
        // The month-day date is drawn in red and followed by the deadline label.
        holder.courseEnd.setText(Html.fromHtml("<font color=#ff0000>"+strdate+"</font>"+"截止报名"));

        holder.nowPrice.setText(""+vipData.CurrentPrice);
        // Example: Price 199 gives " / 199", which is trimmed to "/ 199". The strikethrough from
        // index 1 then strikes " 199" and leaves the slash plain.
        holder.favourPrice.setText(" / "+vipData.Price);
        holder.favourPrice.setText(strikethrough(holder.favourPrice.getText().toString().trim()));
        holder.title.setText(vipData.Title);
        // ProductIntro must not be null. Intros that contain an img tag show a dots placeholder,
        // and all others are rendered as HTML text.
        if (vipData.ProductIntro.contains("<img")){
            LogUtils.log("data.P");
            holder.courseDetail.setText("....");
        }else {
            holder.courseDetail.setText(Html.fromHtml(vipData.ProductIntro));
        }

        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, PPLiveVIPDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("PPliveVipData",vipData);
                intent.putExtras(bundle);
                // With request code 100, the result comes back to this activity's onActivityResult
                // carrying that code.
                activity.startActivityForResult(intent,100);
            }
        });
        return contentView;
    }
    public void setVipInfo(PPliveVipInfo vipInfo){
        this.vipInfo = vipInfo;
    }
    class VipListHolder{
        public TextView title;
        public TextView courseDetail;
        public TextView nowPrice;
        public TextView favourPrice;
        public TextView courseEnd;
    }

    /**
     * The span runs from index 1 to the end and skips the first character, so text must not be
     * empty.
     */
    private SpannableString strikethrough(String text) {
        SpannableString spannableString = new SpannableString(text);
        StrikethroughSpan redSpan = new StrikethroughSpan();
        spannableString.setSpan(redSpan,1,text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }



    /**
     * A Handler made without a Looper binds to the Looper of the thread that constructs the
     * adapter, so its messages run on that thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        // obj must be a String or null; a null value throws inside the try below
                        // and is reported with the same network message.
                        String objString = (String) msg.obj;
                        LogUtils.log("PPLiveAdapter objString:"+objString);
                        try {

                            // Only the exact string "error" shows the message; any other string is
                            // only logged.
                            if (objString.equals("error")) {
                                messageUtils.showMessage(AppUtils.getString2(R.string.check_net));
                                return;
                            }

                        } catch (Exception e) {
                            messageUtils.showMessage(AppUtils.getString2(R.string.check_net));
                            e.printStackTrace();
                        }
                        break;
                    case 955:
                        // Writes to the holder of the last bound row; the field is null until
                        // getView has run at least once.
                        holder.courseDetail.setText("...");
                        break;
                }
            }
    };
}
