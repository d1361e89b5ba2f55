/*
 * Fetches a list of live sessions for the stored exam and user, then shows it, or shows a "none"
 * text when nothing comes back. onCreate reads examId and username from SpUtils. onCreateView sets
 * up the adapter over an empty list and starts the request. HttpTask delivers the response string
 * to the handler, which parses it and swaps the adapter's data.
 */
package app.miteren.cn.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.miteren.cn.adapter.PPLiveHomeAdapter;
import app.miteren.cn.bean.PPLiveHomePageInfo;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;
import com.http.request.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近直播的碎片
 */

public class RecentLivingFragment extends Fragment {

    private List<PPLiveHomePageInfo.PPLiveHomePageData> livingList;

    private PPLiveHomeAdapter adapter;

    private ListView listView;

    private TextView emptyView;

    private String examId;
    private String username;
    private boolean selectable;

    private final int MSG_LIVING_LIST = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values default to an empty string when nothing has been saved, so the request can
        // go out with an empty class id.
        examId = (String) SpUtils.get(AppUtils.getAppContext(), "examId", "");
        username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = AppUtils.inflateWithTheme(R.layout.fragment_recent_living);

        listView = view.findViewById(R.id.recent_homepage_lv);
        emptyView = view.findViewById(R.id.recent_none_tv);

        livingList = new ArrayList<>();
        // The adapter starts on an empty list. The handler later replaces its data through setData
        // instead of adding to livingList.
        adapter = new PPLiveHomeAdapter(getActivity(), livingList, selectable, false);
        listView.setAdapter(adapter);

        loadLivingList();

        return view;
    }

    private void loadLivingList() {
        String url = ApiEndpoints.liveBaseUrl + "LiveActivity.ashx";
        RequestParams params = new RequestParams();
        params.put("t", "list");
        params.put("sysClassId", examId);
        // When no user name is stored, UserName is left out of the request entirely rather than
        // sent empty.
        if (!TextUtils.isEmpty(username))
            params.put("UserName", username);
        params.put("key", AppUtils.buildSign());
        // The response string comes back to handler in a message whose what is MSG_LIVING_LIST.
        new HttpTask(AppUtils.getAppContext(), handler, url, MSG_LIVING_LIST).execute(params.build());
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LIVING_LIST: {
                    String result = (String) msg.obj;
                    LogUtils.log("PPLiveActivity result:" + result);
                    Gson gson = new Gson();
                    try {
                        // For a null or empty response Gson returns null, so reading Data throws.
                        // The catch then shows the empty view, just as it does for malformed JSON.
                        PPLiveHomePageInfo data = gson.fromJson(result, PPLiveHomePageInfo.class);
                        // A missing list and an empty list both show the "none" text.
                        if (data.Data != null && data.Data.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);

                            adapter.setData(data.Data);
                            adapter.notifyDataSetChanged();
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                    break;
                }
            }
        }

    };

}
