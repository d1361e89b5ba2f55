/*
 * Lists a user's coupons for one fixed status. The status given to the constructor picks which of
 * the three lists inside a CouponsBean is shown and how each row is drawn. setCouponsBean swaps in
 * the list for that status, and getView reads rows from it by position. Row views are reused
 * through a holder kept in each view's tag.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.bean.ConpusInfo;
import app.miteren.cn.bean.CouponsBean;
import app.miteren.cn.utils.LogUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.List;

/**
 * @Descrip: 优惠券 Adapter
 */
public class CouponAdapter extends BaseAdapter {
    private Context context;
    private CouponsBean couponsBean;
    /**
     * Rows to draw. The constructor starts this as an empty list, so the list shows nothing until
     * setCouponsBean supplies data.
     */
    private List<ConpusInfo> coupons;

    // 0: 未使用 1: 已使用 2: 已过期
    private int state = 0;

    public CouponAdapter(Context context, int state) {
        this.context = context;
        this.state = state;
        couponsBean = new CouponsBean();
        coupons = new ArrayList<>();
    }

    @Override
    public int getCount() {
        try {
            // A null list and an empty list both give a count of 0.
            if (coupons != null && coupons.size() > 0) {
                return coupons.size();
            } else {
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns no item for any position; row data lives only in coupons.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder;
        // A new row is inflated and its views are looked up only once; recycled rows carry their
        // holder in the tag.
        if (convertView == null) {
            holder = new CouponViewHolder();
            convertView = LinearLayout.inflate(context, R.layout.item_mycoupon_list, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_mycoupon_iv);
            holder.title = (TextView) convertView.findViewById(R.id.item_mycoupon_tv_name);
            holder.date = (TextView) convertView.findViewById(R.id.item_mycoupon_tv_date);
            holder.state = (TextView) convertView.findViewById(R.id.item_mycoupon_tv_state);

            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }
        holder.title.setText(coupons.get(position).Title);
        LogUtils.log("state::" + state);
        // Each branch sets the icon, the date text and the status label, so a recycled row never
        // keeps another status's look. Status 0 shows the expiry date and hides the label. Status
        // 1 shows 已使用 in place of a date. Any other value, including 2, shows the expiry date with
        // a visible 已过期 label.
        if (state == 0) {
            holder.icon.setImageResource(R.mipmap.u_coupons1);
            holder.date.setText("有效期至" + coupons.get(position).ExpireTime1);
            holder.state.setVisibility(View.GONE);
        } else if (state == 1) {
            holder.icon.setImageResource(R.mipmap.u_coupons2);
            holder.date.setText("已使用");
            holder.state.setVisibility(View.GONE);
        } else {
            holder.icon.setImageResource(R.mipmap.u_coupons2);
            holder.date.setText("有效期至" + coupons.get(position).ExpireTime1);
            holder.state.setVisibility(View.VISIBLE);
            holder.state.setText("已过期");
        }
        return convertView;
    }

    public class CouponViewHolder {
        public ImageView icon;

        public TextView title;
        public TextView date;
        public TextView state;
    }

    /**
     * Takes NotUsed, Used or Expired from the bean's Data for status 0, 1 or 2; any other status
     * leaves the current list as it was. No notifyDataSetChanged is called here, so the caller
     * must notify before the list redraws.
     */
    public void setCouponsBean(CouponsBean couponsBean) {
        this.couponsBean = couponsBean;
        if (state == 0) {
            coupons = couponsBean.Data.NotUsed;
        } else if (state == 1) {
            coupons = couponsBean.Data.Used;
        } else if (state == 2) {
            coupons = couponsBean.Data.Expired;
        }
    }
}
