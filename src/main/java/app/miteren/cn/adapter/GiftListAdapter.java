/*
 * Shows gift records in a RecyclerView, each row with an image loaded by URL and a title. The list
 * starts empty and setGifts replaces it whole. onCreateViewHolder builds a GiftHolder that caches
 * the two views, and onBindViewHolder fills them from the item at the bound position.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.miteren.cn.bean.RecordDetailBean;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import cn.miteren.sjjuzhentiku.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GiftListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    private Context context;
    private List<RecordDetailBean.RecordDetailData.Gifts> gifts;

    public GiftListAdapter(Context context){
        this.context = context;
        gifts = new ArrayList<>();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    /**
     * Inflates through the themed helper and ignores parent and viewType, so every row uses the
     * same layout.
     */
    public GiftHolder createHolder(ViewGroup parent,int viewType){
        View view = AppUtils.inflateWithTheme(R.layout.item_pro_intro_book);
        GiftHolder holder = new GiftHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GiftHolder holder = (GiftHolder) viewHolder;
        // Universal Image Loader fetches the picture from the Img URL and sets it on the cached
        // ImageView.
        ImageLoader.getInstance().displayImage(gifts.get(position).Img,holder.productPicture);
        // Concatenating with an empty string turns any title value into text, null included.
        holder.productIntro.setText(""+gifts.get(position).Title);
        LogUtils.log("设置数据:"+gifts.get(position).Title);
    }

    @Override
    public int getItemCount() {
        LogUtils.log("getItemCount gifts.size:"+gifts.size());
        return gifts.size();
    }
    class GiftHolder extends RecyclerView.ViewHolder{

        private ImageView productPicture;
        private TextView productIntro;
        public GiftHolder(View view){
            super(view);
            productPicture = (ImageView) view.findViewById(R.id.product_picture);
            productIntro = (TextView) view.findViewById(R.id.product_intro);
        }
    }
    /**
     * Replaces the list reference without notifying anything, so callers must call
     * notifyDataSetChanged afterwards. The list must not be null because getItemCount calls size()
     * on it.
     */
    public void setGifts(List<RecordDetailBean.RecordDetailData.Gifts> gifts){
        this.gifts = gifts;
    }
}
