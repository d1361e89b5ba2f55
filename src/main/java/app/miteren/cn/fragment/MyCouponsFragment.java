/*
 * Shows one list of the user's coupons, with each row styled by a status code. The owner pushes
 * data in with setCoupons, which replaces the bean and the status and asks the adapter to redraw.
 * onCreateView builds the list and attaches the one adapter created with the fragment, so data set
 * before or after the view exists is shown. The inner adapter reads coupons and type straight from
 * the fragment on every call, so those two fields are the state they share. Tapping a row opens
 * the coupon detail screen with the coupon number and the status.
 */
package app.miteren.cn.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.activity.MyouNewCouponXQ;
import app.miteren.cn.bean.MyouCouponsBean;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.StatusBarUtils;

import cn.miteren.sjjuzhentiku.R;

public class MyCouponsFragment extends Fragment {

    private LoadingDialog loadingDialog;

    private LayoutInflater inflater;

    private ListView listView;
    /**
     * Starts as an empty bean, so the adapter has something to read before setCoupons is first
     * called.
     */
    private MyouCouponsBean coupons = new MyouCouponsBean();

    /**
     * Created with the fragment rather than in onCreateView, so setCoupons can notify it even
     * before any view exists.
     */
    private CouponAdapter adapter = new CouponAdapter();

    private boolean hasRequested = false; // 是否请求过网络

    int type;//0，可使用的；1已使用；2已过期

    /**
     * Both arguments are stored as given. Type is expected to be 0, 1 or 2; any other value
     * matches none of the branches in getView, so rows keep their layout defaults.
     */
    public void setCoupons(MyouCouponsBean coupons, int type) {
        this.coupons = coupons;
        this.type = type;

        adapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only while coupons has been set to null, and at most once per fragment. It only
        // logs and sets hasRequested; it starts no request.
        if (isVisibleToUser && !hasRequested && coupons == null) {
            LogUtils.log("加载请求网络数据..");
            hasRequested = true;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through a theme wrapper over the application context, so the list uses the
        // theme id returned by StatusBarUtils.
        this.inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity().getApplicationContext(), StatusBarUtils.getThemeResId()));
        loadingDialog = new LoadingDialog(getActivity());
        View view = this.inflater.inflate(R.layout.fragment_myounew_coupons, null);
        listView = view.findViewById(R.id.fragment_coupons_myounew);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return view;
    }

    // region 适配器
    class CouponAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The log is wrapped because Data may be null, and a failure here must not stop the
            // count from being returned.
            try {
                LogUtils.log("getEveryDayInfo大小：" + coupons.Data.size());
            } catch (Exception e) {
            }
            if (coupons.Data == null || coupons.Data.size() <= 0) {
                return 0;
            } else {
                return coupons.Data.size();
            }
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
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // A new holder and a new row are built on every call and replace the recycled view
            // passed in, so nothing carries over from earlier rows.
            CouponViewHolder couponViewHolder = new CouponViewHolder();

            view = AppUtils.inflateWithTheme(R.layout.item_myounewcoupon_list);
            couponViewHolder.moneyView = view.findViewById(R.id.coupon_money);
            couponViewHolder.titleView = view.findViewById(R.id.tv_coupon_title);
            couponViewHolder.timeView = view.findViewById(R.id.tv_coupon_time);
            couponViewHolder.typeView = view.findViewById(R.id.tv_coupon_type);
            couponViewHolder.discountView = view.findViewById(R.id.tv_discript);
            couponViewHolder.rightRoot = view.findViewById(R.id.rl_coupon_right);
            couponViewHolder.rightContent = view.findViewById(R.id.ll_coupon_right);
            couponViewHolder.couponIcon = view.findViewById(R.id.iv_coupon);
            couponViewHolder.yuanView = view.findViewById(R.id.iv_yuan);

            // Any exception while filling the row is swallowed, which leaves the row partly filled
            // instead of crashing the list.
            try {
                couponViewHolder.moneyView.setText("" + coupons.Data.get(i).YhMoney);  //优惠金额
                couponViewHolder.titleView.setText(coupons.Data.get(i).Title); //标题
                couponViewHolder.timeView.setText("有效期至：" + coupons.Data.get(i).ExpireTime); //过期时间
                couponViewHolder.discountView.setText("满" + coupons.Data.get(i).YhLimit + "元使用");
                //0，可使用的；1已使用；2已过期
                if (type == 0) {
                    couponViewHolder.typeView.setText("使用");
                    couponViewHolder.rightRoot.setPadding(0, AppUtils.dpToPx(20), 0, AppUtils.dpToPx(20));
                    couponViewHolder.rightRoot.setBackgroundDrawable(AppUtils.getDrawable2(R.mipmap.you_yong_yes));
                    couponViewHolder.couponIcon.setVisibility(View.GONE);
                    couponViewHolder.rightContent.setVisibility(View.VISIBLE);
                    couponViewHolder.moneyView.setTextColor(Color.parseColor("#ff6700"));
                } else if (type == 1) {
                    couponViewHolder.rightRoot.setPadding(0, AppUtils.dpToPx(20), 0, AppUtils.dpToPx(20));
                    couponViewHolder.rightRoot.setBackgroundDrawable(AppUtils.getDrawable2(R.mipmap.you_guoqi_bg));
                    couponViewHolder.couponIcon.setVisibility(View.GONE);
                    couponViewHolder.typeView.setText("已使用");
                    couponViewHolder.typeView.setTextColor(Color.parseColor("#ffffff"));
                    couponViewHolder.typeView.setVisibility(View.VISIBLE);
                    couponViewHolder.discountView.setVisibility(View.GONE);
                    couponViewHolder.moneyView.setTextColor(Color.parseColor("#999999"));
                } else if (type == 2) {
                    couponViewHolder.rightRoot.setPadding(0, 0, 0, 0);
                    couponViewHolder.rightRoot.setBackgroundDrawable(AppUtils.getDrawable2(R.mipmap.you_guoqi_bg));
                    couponViewHolder.couponIcon.setVisibility(View.VISIBLE);
                    couponViewHolder.rightContent.setVisibility(View.GONE);
                    couponViewHolder.moneyView.setTextColor(Color.parseColor("#999999"));
                }
                // Runs after the status branches and decides the discount line's visibility last,
                // so it overrides them. With YhLimit 0 the row would otherwise read "满0元使用", and
                // for used coupons the line is always hidden. For example, type 0 with YhLimit 50
                // shows "满50元使用", while type 2 with YhLimit 0 hides it.
                if (coupons.Data.get(i).YhLimit == 0 || type == 1) {
                    couponViewHolder.discountView.setVisibility(View.GONE);
                } else {
                    couponViewHolder.discountView.setVisibility(View.VISIBLE);
                }
                LogUtils.log("state::" + coupons);
            } catch (Exception e) {
            }

            try {
                // The listener captures the final position i but reads coupons and type when the
                // click happens. After a later setCoupons, the same position therefore sends the
                // new list's coupon number and the new status.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(AppUtils.getAppContext(), MyouNewCouponXQ.class);
                        intent.putExtra("yhNumber", coupons.Data.get(i).YhNumber);
                        intent.putExtra("type", type);
                        startActivity(intent);
                    }
                });
            } catch (Exception e) {
            }
            return view;
        }

        /**
         * Holds the row's views. It is filled on each call and is not attached to the row as a
         * tag.
         */
        public class CouponViewHolder {
            private TextView moneyView;
            private TextView titleView;
            private TextView timeView;
            private TextView typeView;
            private TextView discountView;
            private RelativeLayout rightRoot;
            private LinearLayout rightContent;
            private ImageView couponIcon;
            private TextView yuanView;
        }
    }
}
// endregion
