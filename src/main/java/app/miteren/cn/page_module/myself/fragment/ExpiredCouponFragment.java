/*
 * Fetches one category of the logged-in user's coupons and shows them in a list, or an empty-state
 * layout when none come back. onCreateView inflates the layout, attaches the adapter, shows the
 * empty layout and then calls loadCoupons(3). HttpTask hands the reply to the handler, which
 * parses it with Gson and switches between the list and the empty layout. The value 3 is sent to
 * the server as UseState and is also given to the adapter as its status, so the two must change
 * together.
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

public class ExpiredCouponFragment extends Fragment {

	private ListView listView;
	private CouponAdapter2 adapter;
	private MyouCouponsBean couponsBean = new MyouCouponsBean();
	private boolean loaded = false;
	private final int requestState = 1;
	private LayoutInflater inflater;
	private CustomToast helper;
	/**
	 * Created without a Looper argument, so it is bound to the Looper of the thread that
	 * constructs the fragment, and handleMessage runs there when it touches the views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				String josn = (String) msg.obj;
				try {
					// A null or empty reply makes Gson return null, and bean.State then throws
					// NullPointerException. That exception, and malformed JSON, both end in the
					// catch below and leave the views as they were.
					MyouCouponsBean bean = new Gson().fromJson(josn,
							MyouCouponsBean.class);
					if (bean.State == 1) {
						listView.setVisibility(View.VISIBLE);
						nullShowLayout.setVisibility(View.GONE);
						adapter.setCouponsAndStatus(bean, 3);
					} else {
						// Both branches pass the bean with status 3; only which view is visible
						// differs.
						adapter.setCouponsAndStatus(bean, 3);
						nullShowLayout.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
					}
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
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
	public View onCreateView(LayoutInflater _inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = _inflater;
		View view = inflater.inflate(R.layout.fragment_one,null);
		adapter = new CouponAdapter2(getActivity());
		listView = (ListView) view.findViewById(R.id.list);
		listView.setAdapter(adapter);

		nullShowLayout = (RelativeLayout) view.findViewById(R.id.fragment_null_show);

		// Starts in the empty state; only a reply with State 1 makes the list visible.
		listView.setVisibility(View.GONE);
		nullShowLayout.setVisibility(View.VISIBLE);
		adapter.notifyDataSetChanged();
		// Must run after adapter, listView and nullShowLayout are assigned, because the handler
		// reads all three when the reply arrives.
		loadCoupons(3);
		helper = new CustomToast(getActivity());
		return view;
	}

	private void loadCoupons(int useState) {
		String url = ApiEndpoints.apiAppBaseUrl + "YHCard.ashx";
		FormEncodingBuilder params = new FormEncodingBuilder();
		params.add("t", "list");
		params.add("UseState", useState+"");
		params.add("version", "2.0");
		// Falls back to an empty string when no username is stored; the cast throws
		// ClassCastException if a non-String value was saved under that key.
		params.add("username", (String) SpUtils.get(AppUtils.getAppContext(), "username",
				""));
		params.add("key", AppUtils.buildSign());

		// The last argument, 1, is the msg.what value the handler acts on.
		new HttpTask(getActivity(), handler, url, 1).execute(params.build());

	}
}
