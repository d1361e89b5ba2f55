/*
 * Backs a ListView-style category column. Each row shows a category's ShortTitle and an icon
 * fetched through Universal Image Loader. The row whose index matches the position saved under
 * "ExamCateGoryPosition" in SpUtils is drawn in the accent colour on white, and the other rows are
 * black on light grey. Rows reuse their views through a holder kept in the view tag, and the
 * holder remembers which icon URL it last requested so that late image callbacks can be matched to
 * the right row.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.miteren.cn.bean.ZDWXExamBean;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.SpUtils;

import cn.miteren.sjjuzhentiku.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ExamCategoryAdapter extends BaseAdapter{

    private Context context;

    /**
     * Starts empty so getCount returns 0 before setData is called. setData swaps in the caller's
     * list reference and does not notify, so the caller must call notifyDataSetChanged.
     */
    private List<ZDWXExamBean.Data> data;


    public ExamCategoryAdapter(Context context) {
        this.context = context;
        data = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return data.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        if (convertView == null) {
            convertView = AppUtils.inflateWithTheme(R.layout.item_selectexam_first);
            holder = new CategoryViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        // String concatenation turns a null ShortTitle into the text "null" instead of throwing.
        holder.titleView.setText(""+data.get(position).ShortTitle);
        //设置选中状态 颜色,背景
        if (position == (Integer) SpUtils.get(AppUtils.getAppContext(),"ExamCateGoryPosition", 0)) {//选中项
            holder.titleView.setTextColor(AppUtils.getColor2(R.color.colorAccount));
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {//其他项
            holder.titleView.setTextColor(Color.parseColor("#000000"));
            convertView.setBackgroundColor(Color.parseColor("#f4f4f4"));
        }

        final ImageView icon = holder.iconView;
        final String iconUri = ""+data.get(position).Ico;
        final CategoryViewHolder iconHolder = holder;
        // A recycled row gets a new URL here, so a slow load started for its previous position
        // fails the equals check in the callback and cannot overwrite the new icon.
        iconHolder.iconUri = iconUri;
        ImageLoader.getInstance().loadImage(iconUri, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener(){
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                if (iconUri.equals(iconHolder.iconUri)) {
                    icon.setImageBitmap(loadedImage);
                }
            }
        });
        return convertView;
    }

    class CategoryViewHolder {
        public TextView titleView;
        public ImageView iconView;
        public String iconUri;

        public CategoryViewHolder(View itemView) {
            iconView = (ImageView) itemView.findViewById(R.id.iv_select_left);
            titleView = (TextView) itemView.findViewById(R.id.tv_selctexam);
        }
    }


    public void setData(List<ZDWXExamBean.Data> categories) {
        data = categories;
    }
}
