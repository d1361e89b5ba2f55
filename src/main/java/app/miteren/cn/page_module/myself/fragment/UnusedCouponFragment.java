/*
 * Loads one category of the user's coupons, sent as UseState 1, and shows them in a list or an
 * empty-state layout, with a loading dialog around the request. onCreateView builds the dialog,
 * inflates the layout, attaches the adapter and shows the empty layout, then calls loadCoupons.
 * loadCoupons shows the dialog and starts HttpTask with the handler. The handler closes the
 * dialog, parses the JSON reply and shows either the list or the empty layout, giving the adapter
 * status 1 in both cases.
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
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.SpUtils;

import cn.miteren.sjjuzhentiku.R;

import com.squareup.okhttp.FormEncodingBuilder;
import com.google.gson.Gson;

public class UnusedCouponFragment extends Fragment {

    private LoadingDialog loadingDialog;
    private ListView listView;
    private CouponAdapter2 adapter;
    private MyouCouponsBean couponsBean = new MyouCouponsBean();
    private boolean loaded = false;
    private final int requestState = 1;
    private LayoutInflater inflater;
    private CustomToast helper;
    /**
     * Bound to the Looper of the thread that constructs the fragment; it acts only on what == 1,
     * the code given to HttpTask in loadCoupons.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Dismissed before parsing, so the dialog closes even when the reply is null or
                // not valid JSON.
                AppUtils.dismissDialog(loadingDialog);
                String josn = (String) msg.obj;
                try {
                    // A null or empty reply gives a null bean, and bean.State then throws
                    // NullPointerException. That is caught below just like malformed JSON, and the
                    // views stay as they were.
                    MyouCouponsBean bean = new Gson().fromJson(josn, MyouCouponsBean.class);
                    if (bean.State == 1) {
                        nullShowLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        // Status 1 matches the UseState value sent with the request; both branches
                        // pass the bean and differ only in visibility.
                        adapter.setCouponsAndStatus(bean, 1);
                    } else {
                        listView.setVisibility(View.GONE);
                        nullShowLayout.setVisibility(View.VISIBLE);
                        adapter.setCouponsAndStatus(bean, 1);
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    private RelativeLayout nullShowLayout;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !loaded && couponsBean == null) {
            loaded = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater _inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = _inflater;
        // Must exist before loadCoupons runs, because loadCoupons calls showLoading on it.
        loadingDialog = new LoadingDialog(getActivity());
        View view = inflater.inflate(R.layout.fragment_one, null);
        adapter = new CouponAdapter2(getActivity());
        listView = (ListView) view.findViewById(R.id.list);
        listView.setAdapter(adapter);
        nullShowLayout = (RelativeLayout)view.findViewById(R.id.fragment_null_show);

        // The empty layout is shown until a reply with State 1 arrives.
        listView.setVisibility(View.GONE);
        nullShowLayout.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        // Sends requestState as the form field, for example 1 becomes UseState=1, and the handler
        // uses the same 1 as the adapter status.
        loadCoupons(requestState);
        helper = new CustomToast(getActivity());
        return view;
    }

    private void loadCoupons(final int useState) {
        // The handler's what == 1 branch is the only place that dismisses this dialog.
        loadingDialog.showLoading(R.string.msg_load_ing);
        String url = ApiEndpoints.apiAppBaseUrl + "YHCard.ashx";
        FormEncodingBuilder params = new FormEncodingBuilder();
        params.add("t", "list");
        params.add("UseState", useState + "");
        params.add("version", "2.0");
        // Falls back to an empty string when no username is stored; the cast throws
        // ClassCastException if a non-String value was saved under that key.
        params.add("username", (String) SpUtils.get(AppUtils.getAppContext(), "username",
                ""));
        params.add("key", AppUtils.buildSign());

        // The last argument, 1, is the message code the handler checks before it dismisses the
        // dialog and parses the reply.
        new HttpTask(getActivity(), handler, url, 1).execute(params.build());

    }

}
