/*
 * Shows degree options in a RecyclerView as cards, each with a title and an image loaded through
 * Glide, and highlights each option whose isSelect flag is true. The host sets the list and an
 * OnUserDegreeClick listener. A tap on a card reports only its position. The highlight comes
 * entirely from the isSelect values in the data, so moving it means changing those flags and
 * rebinding the rows.
 */
package app.miteren.cn.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.miteren.cn.bean.UserDegreeBean;
import app.miteren.cn.interf.OnUserDegreeClick;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.List;

/**
 * 用户学历Adapter
 */
public class DegreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<UserDegreeBean.Data.Degrees> degrees;
    private OnUserDegreeClick degreeClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, because every row uses the same layout.
        return new DegreeViewHolder(AppUtils.inflateWithTheme(R.layout.item_user_fill_degree));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // degrees is read without a null check; getItemCount returns 0 while it is null, so no
        // bind happens then.
        UserDegreeBean.Data.Degrees degree = degrees.get(position);
        final DegreeViewHolder viewHolder = (DegreeViewHolder) holder;
        viewHolder.titleView.setText(degree.Title);
        // The image is loaded as a Bitmap with the application context, and the custom target puts
        // the finished bitmap straight into the card's ImageView.
        com.bumptech.glide.Glide.with(AppUtils.getAppContext()).load(degree.Img).asBitmap().into(new com.bumptech.glide.request.target.BitmapImageViewTarget(viewHolder.imageView) {
            @Override
            public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
                viewHolder.imageView.setImageBitmap(bitmap);
            }
        });
        // Both states are always written: selected cards get 10dp elevation and a grey background,
        // and others are flat and transparent. This way a recycled holder never keeps the look of
        // the item it showed before.
        viewHolder.cardView.setCardElevation(AppUtils.dpToPx(degree.isSelect ? 10.0 : 0.0));
        // 设置CardView的背景颜色
        viewHolder.cardView.setCardBackgroundColor(degree.isSelect ? Color.parseColor("#c4c4c4") : AppUtils.getColor2(android.R.color.transparent));
        // 设置TextView的文字颜色
        viewHolder.titleView.setTextColor(Color.parseColor(degree.isSelect ? "#417cff" : "#333333"));
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (degreeClickListener != null) {
                    // position is the value captured at bind time, so it matches the data only
                    // while the list is rebound after any change.
                    degreeClickListener.degreeClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Logs the count on every call, and RecyclerView calls this often.
        LogUtils.log("getItemCount ::" + (degrees == null ? 0 : degrees.size()));
        return degrees != null ? degrees.size() : 0;
    }

    public void setDegreeClickListener(OnUserDegreeClick degreeClickListener) {
        this.degreeClickListener = degreeClickListener;
    }

    /**
     * Only the reference is replaced; cards change once the adapter is notified.
     */
    public void setDegrees(List<UserDegreeBean.Data.Degrees> degrees) {
        this.degrees = degrees;
    }

    class DegreeViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView titleView;
        public CardView cardView;

        public DegreeViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.item_user_fill_imageview);
            titleView = (TextView) itemView.findViewById(R.id.item_user_fill_textview);
            cardView = (CardView) itemView.findViewById(R.id.item_user_fill_cardview);
        }
    }
}
