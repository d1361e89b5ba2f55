/*
 * Shows the user's coupon list in a ListView. onCreateView inflates the layout, attaches a
 * CouponAdapter2 and starts one form-encoded request with UseState 2. The HttpTask reply arrives
 * on resultHandler, which parses the JSON into MyouCouponsBean, passes it to the adapter and
 * switches between the list and the empty-state layout according to State.
 */
package app.miteren.cn.page_module.myself.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.miteren.cn.adapter.CouponAdapter2;
import app.miteren.cn.bean.MyouCouponsBean;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.SpUtils;

import cn.miteren.sjjuzhentiku.R;

import com.squareup.okhttp.FormEncodingBuilder;
import com.google.gson.Gson;

public class CouponListFragment extends Fragment {

    private LayoutInflater layoutInflater;
    private CouponAdapter2 couponAdapter;
    private MyouCouponsBean couponsBean = new MyouCouponsBean();
    private CustomToast loadingDialog;
    private ListView listView;
    private RelativeLayout nullView;
    private boolean hintShown = false;
    private final int defaultState = 1;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (!hintShown && (couponsBean == null)) {
                hintShown = true;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {


        layoutInflater = inflater;
        View view = inflater.inflate(R.layout.fragment_one, null);
        couponAdapter = new CouponAdapter2(getActivity());
        listView = (ListView) view.findViewById(R.id.list);
        listView.setAdapter(couponAdapter);
        nullView = (RelativeLayout)view.findViewById(R.id.fragment_null_show);
        // The fragment starts in the empty state. The handler reveals the list only for a reply
        // with State 1, so a failed or unparsed reply leaves this layout showing.
        listView.setVisibility(View.GONE);
        nullView.setVisibility(View.VISIBLE);
        couponAdapter.notifyDataSetChanged();

        loadCoupons(2);
        loadingDialog = new CustomToast(getActivity());

        return view;
    }


    /**
     * Builds the POST body for the list call. The username comes from shared preferences and falls
     * back to an empty string when none is stored. useState is sent as decimal text, so 2 becomes
     * "2".
     */
    private void loadCoupons(int useState) {
        String mUrl = ApiEndpoints.apiAppBaseUrl + "YHCard.ashx";
        FormEncodingBuilder params = new FormEncodingBuilder();
        params.add("t", "list");
        params.add("UseState",""+useState);
        params.add("version", "2.0");
        params.add("username", (String) SpUtils.get(AppUtils.getAppContext(), "username", ""));
        params.add("key", AppUtils.buildSign());
        HttpTask httpTask = new HttpTask(getActivity(), resultHandler, mUrl, 1);
        httpTask.execute(params.build());
    }

    /**
     * Built with the no-argument constructor, so messages run on the looper of the thread that
     * constructs the fragment, which is where the views below are changed.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String json = (String) msg.obj;
                    try {
                        Gson gson = new Gson();
                        MyouCouponsBean myCoupons = gson.fromJson(json, MyouCouponsBean.class);
                        // State 1 shows the list. Any other value still hands the parsed bean to
                        // the adapter but keeps the empty-state layout. If parsing throws or
                        // yields null, the catch only logs and the views stay as they were.
                        if(myCoupons.State == 1){
                            nullView.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            couponAdapter.setCouponsAndStatus(myCoupons, 2);
                        }else {
                            couponAdapter.setCouponsAndStatus(myCoupons, 2);
                            nullView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                        couponAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    };

}
