/*
 * Requests the courses for the stored exam id and shows them in a list, or shows an empty-state
 * text. The adapter is built in onCreateView before any data exists, and the request starts right
 * after. The handler later parses the reply into vipInfo and hands the whole object to the
 * adapter.
 */
package app.miteren.cn.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.miteren.cn.adapter.VipListAdapter;
import app.miteren.cn.bean.PPliveVipInfo;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;
import com.http.request.RequestParams;

/**
 * 推荐课程的碎片
 */

public class RecommCourseFragment extends Fragment {

    private String examId;

    private ListView listView;
    private TextView emptyView;
    private VipListAdapter adapter;

    private PPliveVipInfo vipInfo;

    private final int MSG_COURSE_LIST = 1;

    public RecommCourseFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Defaults to an empty string when no exam id has been saved.
        examId = (String) SpUtils.get(AppUtils.getAppContext(), "examId", "");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = AppUtils.inflateWithTheme(R.layout.fragment_recomm_course);

        emptyView = view.findViewById(R.id.recomm_none);
        listView = view.findViewById(R.id.recomm_lv);
        // vipInfo stays null until a response has been parsed. The adapter gets data only through
        // setVipInfo in the handler.
        adapter = new VipListAdapter(getActivity(), vipInfo);
        listView.setAdapter(adapter);

        loadCourses();
        return view;
    }

    private void loadCourses() {
        String url = ApiEndpoints.liveBaseUrl + "livecourse.ashx";
        RequestParams params = new RequestParams();
        params.put("t", "list");
        // Sent under the key sysClassIds; the value is the single stored exam id.
        params.put("sysClassIds", examId);
        params.put("key", AppUtils.buildSign());
        new HttpTask(getActivity(), handler, url, MSG_COURSE_LIST).execute(params.build());
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_COURSE_LIST:
                    String result = (String) msg.obj;
                    LogUtils.log("相关课程:" + result);
                    Gson gson = new Gson();
                    try {
                        // The parsed object replaces vipInfo even when it turns out empty. For an
                        // empty reply Gson returns null, so the next line throws into the catch.
                        vipInfo = gson.fromJson(result, PPliveVipInfo.class);
                        if (vipInfo.Data !=null && vipInfo.Data.size() > 0) {
                            listView.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            adapter.setVipInfo(vipInfo);
                            adapter.notifyDataSetChanged();
                        } else {
                            // Only the empty text is switched on here; the list keeps whatever
                            // visibility it had.
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


}
