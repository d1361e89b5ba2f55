/*
 * Lists the people who backed an order, showing each one's avatar, name and time text. The list is
 * a public field set from outside. Every row is inflated and bound from scratch, with Butter Knife
 * filling the holder's fields.
 */
package app.miteren.cn.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.miteren.cn.bean.MyOrderDetailsBean;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.view.CircleImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.miteren.sjjuzhentiku.R;

import java.util.List;

public class MyDindanDetailsZhongChouAdapter extends BaseAdapter {

    /**
     * Can be null; getCount then reports 0 rows, so getView is never reached with a null list.
     */
    public List<MyOrderDetailsBean.Data.SupportList> supportList;

    @Override
    public int getCount() {
        return supportList!=null&& supportList.size()>0? supportList.size():0;
    }

    @Override
    public Object getItem(int i) {
        // Neither an item nor an id is exposed, so callers must read supportList directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh row is inflated for every call
        view = AppUtils.inflateWithTheme(R.layout.adapter_zhongchou_detail_people);
        // The holder is not stored on the view, and the convertView argument is overwritten by the
        // new inflation.
        ViewHolder holder=new ViewHolder(view);
        holder.zhongchouFenzhong.setText(supportList.get(i).TimeInfo);
        AppUtils.loadImage(holder.zhongchouTouxianDefault,supportList.get(i).HeadPic);
        holder.zhongchouName.setText(supportList.get(i).UserInfo);
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.zhongchou_touxian_default)
        CircleImageView zhongchouTouxianDefault;
        @BindView(R.id.zhongchou_name)
        TextView zhongchouName;
        @BindView(R.id.zhongchou_fenzhong)
        TextView zhongchouFenzhong;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only swaps the reference and does not refresh the list.
     */
    public void setSupportList( List<MyOrderDetailsBean.Data.SupportList> supportList) {
        this.supportList = supportList;
    }
}
