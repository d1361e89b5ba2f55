/*
 * Shows a list of coupons in a ListView and passes the position from the fragment's arguments to
 * CouponAdapter. Coupons may arrive through setCoupons before or after the view exists. They are
 * always kept in the field, then either applied when onViewCreated builds the adapter or pushed
 * straight into an existing adapter and refreshed.
 */
package app.miteren.cn.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.miteren.cn.adapter.CouponAdapter;
import app.miteren.cn.bean.CouponsBean;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import cn.miteren.sjjuzhentiku.R;

public class CouponsFragment extends Fragment {
    /**
     * Latest coupons given to setCoupons, kept so that a view created later can still use them;
     * null until then.
     */
    private CouponsBean coupons;
    private View rootView;
    private CouponAdapter adapter;
    private int position=0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before the fragment is created; with no "position" key, getInt
        // gives 0.
        position = getArguments().getInt("position");
        LogUtils.log("Fragment position::" + position);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = AppUtils.inflateWithTheme(R.layout.fragment_coupons);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView lv = (ListView) view.findViewById(R.id.fragment_coupons_lv);
        /**
         * 传递给每个fragment的position，具体情况外面会传进去。我这边需要在设置Adapter的时候传进去。
         */
        adapter = new CouponAdapter(getActivity(),position);
        // Coupons set earlier are handed over here; otherwise the adapter starts without any.
        if (coupons != null) adapter.setCouponsBean(coupons);
        lv.setAdapter(adapter);
    }

    /**
     * Before onViewCreated the coupons are only kept; the adapter created there takes them.
     */
    public void setCoupons(CouponsBean coupons){
        this.coupons = coupons;
        if (adapter == null) return;
        adapter.setCouponsBean(coupons);
        //此处需要刷新Adapter
        adapter.notifyDataSetChanged();
    }

}
