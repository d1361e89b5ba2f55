/*
 * Lays out recent live classes for a RecyclerView from a list of date groups, each holding a
 * LiveDate and a List of sessions. When isToday is false, every group contributes a date header
 * row followed by its sessions; when it is true, only the sessions appear, back to back.
 * countItems, resolveViewType, getDateTitle and getLiveItem each walk the groups with the same
 * running position cursor, so they must change together. Session rows show an image, title,
 * teacher, time, a status label chosen by ClassHoursStatus and a paid marker. Clicks go to the
 * registered listener with a code telling which part was tapped.
 */
package app.miteren.cn.adapter;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.bean.LiveNewBean;
import app.miteren.cn.interf.OnLiveRecyclerViewItemClickListener;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.view.CircleImageView;

import cn.miteren.sjjuzhentiku.R;

import java.util.List;

public class LiveNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<LiveNewBean.Data.RcentLive> liveData;
    /**
     * Header and session view types; onCreateViewHolder gives any type other than TYPE_TITLE a
     * session row.
     */
    private final int TYPE_TITLE = 0x00;//定义标题
    private final int TYPE_ITEM = 0x01;//定义菜单
    private OnLiveRecyclerViewItemClickListener itemClickListener;
    /**
     * Set together with liveData in setLiveData. It switches header rows off and also lets any
     * session row's body be tapped.
     */
    private boolean isToday;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            //创建分组布局
            LiveTitleViewHolder itemHolder = new LiveTitleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_new_title, parent, false));
            return itemHolder;
        }else {
            //加载布局
            LiveItemViewHolder holder = new LiveItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pplive_homepage, parent, false));
            return holder;
        }
    }

    public void setOnItemClickListener(OnLiveRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //判断显示菜单还是标题
        if (holder instanceof LiveTitleViewHolder) {
            LiveTitleViewHolder titleHolder = (LiveTitleViewHolder) holder;
            //设置所属分组
            if (!TextUtils.isEmpty(getDateTitle(position))) {
                titleHolder.titleText.setText(getDateTitle(position) + "");
            }
        }
        //判断显示菜单还是标题
        if (holder instanceof LiveItemViewHolder) {
            bindItemView((LiveItemViewHolder) holder, position);
        }
    }

    private void bindItemView(LiveItemViewHolder holder, final int position) {

        final LiveNewBean.Data.RcentLive.RcentLiveList item = getLiveItem(position);

        // The live_photo_type string resource picks the picture: "1" loads TeacherPortrait, and
        // "2" loads ProductsImg when that is non-empty. Both paths run only when TeacherPortrait
        // is non-empty; otherwise the default head image is set.
        if(!TextUtils.isEmpty(item.TeacherPortrait)){
            //获取的是老师的头像
            if (AppUtils.getAppContext().getResources().getString(R.string.live_photo_type).equals("1")) {
                com.bumptech.glide.Glide.with(AppUtils.getAppContext()).load(item.TeacherPortrait+"").into(holder.headImage);
            }else{
                //获取班级图片(课程轮播图片)
                if (!TextUtils.isEmpty(item.ProductsImg) && AppUtils.getAppContext().getResources().getString(R.string.live_photo_type).equals("2")) {
                    com.bumptech.glide.Glide.with(AppUtils.getAppContext()).load(item.ProductsImg+"").into(holder.headImage);
                }
            }

        }else{
            //如果老师没有配置头像,显示默认图片
            holder.headImage.setImageResource(R.mipmap.user_head);
        }

        holder.titleText.setText(item.ActivityTitle+"");
        holder.teacherName.setText(item.TeacherName+"");
        holder.timeText.setText(item.LiveTime+"");

        // Statuses 3 and 4 share the same HTML text, the appointment count in orange followed by
        // the label, and differ only in their icon. Statuses 5 and 6 are identical. Any other
        // status leaves the label as the view last showed it.
        switch (item.ClassHoursStatus){

            case 2:

                setStatusText(R.mipmap.pplive_homepage_ing, holder.livingStatus, "直播中");

                break;
            case 3:
                String statusHtml = "<font color='#FF6700'>"+item.AppointmentCount+"</font>人预约";

                setStatusText(R.mipmap.pplive_homepage_unappoint, holder.livingStatus, statusHtml);
                break;
            case 4:

                String statusHtml1 = "<font color='#FF6700'>"+item.AppointmentCount+"</font>人预约";
                setStatusText(R.mipmap.pplive_homepage_appoint, holder.livingStatus, statusHtml1);

                break;
            case 5:
                setStatusText(R.mipmap.pplive_homepage_end, holder.livingStatus, "查看回放");

                break;
            case 6:
                setStatusText(R.mipmap.pplive_homepage_end, holder.livingStatus, "查看回放");
                break;
        }

        // Visibility is set in both branches because holders are recycled and would otherwise keep
        // the previous row's state.
        if (item.IsFree){
            holder.costIcon.setVisibility(View.GONE);
        }else{
            holder.costIcon.setVisibility(View.VISIBLE);
        }

        holder.livingStatus.setTag(position);
        holder.livingStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener!=null) {
                    itemClickListener.onLiveItemClick(v, item, 1);
                }
            }
        });

        holder.clickLayout.setTag(position);
        holder.clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row body reports click type 0, but only when today's list is shown or the
                // session has CanStudy set; otherwise the tap does nothing. The status label above
                // always reports type 1.
                if (itemClickListener!=null&&(isToday || item.CanStudy)) {
                    itemClickListener.onLiveItemClick(v, item,0);
                }
            }
        });
    }

    /**
     * setCompoundDrawables uses the drawable's bounds, hence the setBounds call to its minimum
     * size first. The new icon goes only into the sides that already hold a drawable, so the
     * layout decides where it appears; for example, a label with a left drawable gets the new icon
     * on the left. Html.fromHtml turns the font tag into coloured text.
     */
    private void setStatusText(int mipmap, TextView textView, String string) {
        Drawable drawable = AppUtils.getDrawable2(mipmap);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        Drawable[] drawables = textView.getCompoundDrawables();
        textView.setCompoundDrawables(drawables[0] != null ? drawable : null,
                drawables[1] != null ? drawable : null,
                drawables[2] != null ? drawable : null,
                drawables[3] != null ? drawable : null);
        textView.setText(Html.fromHtml(string));
    }

    @Override
    public int getItemCount() {
        return countItems();
    }

    @Override
    public int getItemViewType(int position) {
        return resolveViewType(position);
    }

    //获取时间
    private String getDateTitle(int myPosition) {
        // Walks header positions only: each group moves the cursor by 1 plus its size, and a
        // cursor match returns that group's LiveDate. No match returns an empty string.
        int position = 0;//位置游标
        for (int i = 0; i < liveData.size(); i++) {
            if (position == myPosition) {//匹配标题
                return liveData.get(i).LiveDate;
            } else {
                position++;//位置游标
                position = position + groupSize(i);//加上子列表的长度
            }
        }
        return "";
    }

    private int groupSize(int i) {
        return liveData.get(i).List == null ? 0 : liveData.get(i).List.size();
    }

    //设置数据
    public void setLiveData(boolean isToday,List<LiveNewBean.Data.RcentLive> dayLiveData) {
        // Logging reads dayLiveData.size(), so the list must not be null. The adapter is not
        // notified here; the caller must refresh it.
        LogUtils.log("isToday:"+isToday+";dayLiveData:"+dayLiveData.size());
        this.isToday = isToday;
        this.liveData = dayLiveData;
    }

    public LiveNewBean.Data.RcentLive.RcentLiveList getLiveItem(int myPosition) {
        // Outside today mode, the cursor first steps over the group's header and then over each
        // session. Example with group sizes 2, 0, 1: position 5 moves past header 0, sessions 1
        // and 2, and headers 3 and 4, then returns the third group's only session. In today mode,
        // sessions map straight to 0, 1, 2 and so on. A position past the end returns null.
        int position = 0;//位置游标
        LiveNewBean.Data.RcentLive.RcentLiveList groupEntity;//数据实体
        for (int i = 0; i < liveData.size(); i++) {
            if(!isToday){
                position++;
            }
            if (liveData.get(i).List != null) {//分组非空
                for (int j = 0; j < liveData.get(i).List.size(); j++) {//遍历分组
                    if (position == myPosition) {//位置匹配
                        groupEntity = liveData.get(i).List.get(j);
                        return groupEntity;
                    }
                    position++;//游标加1
                }
            }
        }
        return null;
    }

    /**
     * 获取Item总数
     */
    public int countItems() {
        // Null or empty data gives 0. Otherwise the result is the session total, plus one header
        // per group outside today mode; for example, sizes 2, 0, 1 give 3 sessions + 3 headers =
        // 6.
        int count = 0;
        if (liveData == null || liveData.size() <= 0) {
            return 0;
        }
        for (int i = 0; i < liveData.size(); i++) {
            count = count + groupSize(i);//添加分组下对象个数
        }

        if(!isToday){
            count += liveData.size();//添加组数个
        }

        return count;
    }

    public int resolveViewType(int mPosition) {
        if(isToday){
            return TYPE_ITEM;
        }
        int position = 0;//位置游标
        for (int i = 0; i < liveData.size(); i++) {
            if (position == mPosition) {//如果是标题
                return TYPE_TITLE;
            } else {
                position++;//位置游标
                //判断当个分组中viewType分布
                if (mPosition >= position && mPosition < position + groupSize(i)) {
                    return TYPE_ITEM;
                } else {
                    position = position + groupSize(i);//跳转到下一个分组
                }
            }
        }
        return TYPE_ITEM;//默认类型
    }


    class LiveItemViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView headImage;
        public TextView livingStatus;
        public TextView teacherName;
        public TextView timeText;
        public TextView titleText;
        public LinearLayout itemLayout;
        public LinearLayout clickLayout;
        public ImageView costIcon;

        public LiveItemViewHolder(View itemView) {
            super(itemView);
            headImage = (CircleImageView) itemView.findViewById(R.id.pplive_homepage_head);
            teacherName = (TextView) itemView.findViewById(R.id.pplive_homepage_teachername);
            livingStatus = (TextView) itemView.findViewById(R.id.pplive_homepage_living);
            timeText = (TextView) itemView.findViewById(R.id.pplive_homepage_time);
            titleText = (TextView) itemView.findViewById(R.id.pplive_homepage_title);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.item_homepage_ll);
            clickLayout = (LinearLayout) itemView.findViewById(R.id.pplive_homepage_ll);
            costIcon = (ImageView) itemView.findViewById(R.id.pplive_homepage_cost);
        }
    }

    class LiveTitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        public LiveTitleViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.item_live_new_tv);
        }
    }
}
