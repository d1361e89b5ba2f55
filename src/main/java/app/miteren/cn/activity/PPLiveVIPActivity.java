/*
 * Lists VIP live courses in two tabs that share one ListView: all courses for the stored exam id,
 * and the current user's courses. examId and username are read from SpUtils in onCreate, and
 * username is read again on every resume. Each tab posts a signed form to its own endpoint through
 * HttpTask. A single handler tells the replies apart by their what code, parses them into
 * PPliveVipInfo and hands the result to that tab's adapter, showing emptyView when there is no
 * data or the reply fails. The all-courses list loads first, and the my-courses list reloads when
 * a child screen returns result 100 for request 100.
 */
package app.miteren.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.miteren.cn.adapter.MyVipCourseAdapter;
import app.miteren.cn.adapter.VipListAdapter;
import app.miteren.cn.bean.PPliveVipInfo;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.StatusBarUtils;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

public class PPLiveVIPActivity extends Activity implements View.OnClickListener {
    private TextView allCourseTab, myCourseTab, emptyView;
    private ListView listView;
    private VipListAdapter allCourseAdapter;
    private MyVipCourseAdapter myCourseAdapter;
    /**
     * Shared by both tabs: each reply overwrites it. The empty instance made in onCreate is only
     * what both adapters hold until their first reply.
     */
    private PPliveVipInfo vipInfo;
    private TitleBar titleBar;
    private LoadingDialog loadingDialog;
    private CustomToast toast;
    /**
     * examId is read once in onCreate, while username is refreshed in onResume; both default to an
     * empty string when nothing is stored.
     */
    private String examId, username;
    /**
     * Each request's code selects its branch in the handler.
     */
    private final int allCourseWhat = 1, myCourseWhat = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_pplive_vip);
        SysApplication.getInstance().addActivity(this);
        toast = new CustomToast(this);
        loadingDialog = new LoadingDialog(this);
        vipInfo = new PPliveVipInfo();
        examId = (String) SpUtils.get(this, "examId", "");
        username = (String) SpUtils.get(this, "username", "");
        initViews();

    }


    private void initViews() {
        titleBar = new TitleBar(this);
        titleBar.setTitle("VIP直播");
        titleBar.showBackButton().setOnClickListener(this);
        allCourseTab = (TextView) findViewById(R.id.pplive_vip_allcourse);
        allCourseTab.setOnClickListener(this);
        myCourseTab = (TextView) findViewById(R.id.pplive_vip_my);
        myCourseTab.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.pplive_vip_lv);
        emptyView = (TextView) findViewById(R.id.pplive_vip_none);
        allCourseAdapter = new VipListAdapter(this, vipInfo);
        myCourseAdapter = new MyVipCourseAdapter(this, vipInfo);
        listView.setAdapter(allCourseAdapter);
        // The first load is triggered from here, so the all-courses tab is what shows when the
        // screen opens.
        requestAllCourses();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read so that a username changed while this screen was paused is sent by the next
        // my-courses request.
        username = (String) SpUtils.get(this, "username", "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_title_back:
                finish();
                break;
            case R.id.pplive_vip_allcourse:
                // The adapter is switched before the request, so the list shows that adapter's
                // previous data until the reply arrives.
                listView.setAdapter(allCourseAdapter);
                allCourseTab.setBackgroundResource(R.drawable.image_sliding_block);
                myCourseTab.setBackgroundResource(R.drawable.sliding_tab_strip_background);
                // Padding is set again after each background change because setting a background
                // resource can replace the view's padding with the drawable's padding.
                allCourseTab.setPadding(0, AppUtils.dpToPx(8.0), 0, AppUtils.dpToPx(8.0));
                myCourseTab.setPadding(0, AppUtils.dpToPx(8.0), 0, AppUtils.dpToPx(8.0));
                requestAllCourses();
                break;
            case R.id.pplive_vip_my:
                // requestMyCourses does its own tab switching, so the same visual switch also
                // happens when it is called from onActivityResult.
                requestMyCourses();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 combined with result code 100 reloads the user's courses. Any
        // other pair leaves the list as it is.
        if (requestCode == 100 && resultCode == 100) {
            requestMyCourses();
        }
    }

    //所有课程
    private void requestAllCourses() {
        loadingDialog.showLoading(R.string.msg_load_ing);
        String url = ApiEndpoints.liveBaseUrl + "livecourse.ashx";
        // Sent as a form-encoded POST body with OkHttp's builder. The key field carries the value
        // from AppUtils.buildSign on every call.
        com.squareup.okhttp.FormEncodingBuilder params = new com.squareup.okhttp.FormEncodingBuilder();
        params.add("t", "list");
        params.add("sysClassIds", examId);
        params.add("key", AppUtils.buildSign());
        new HttpTask(this, handler, url, allCourseWhat).execute(params.build());
    }

    //我的课程
    private void requestMyCourses() {
        listView.setAdapter(myCourseAdapter);
        allCourseTab.setBackgroundResource(R.drawable.sliding_tab_strip_background);
        myCourseTab.setBackgroundResource(R.drawable.image_sliding_block);
        allCourseTab.setPadding(0, AppUtils.dpToPx(8.0), 0, AppUtils.dpToPx(8.0));
        myCourseTab.setPadding(0, AppUtils.dpToPx(8.0), 0, AppUtils.dpToPx(8.0));
        loadingDialog.showLoading(R.string.msg_load_ing);
        String url = ApiEndpoints.liveBaseUrl + "MyLiveCourse.ashx";
        com.squareup.okhttp.FormEncodingBuilder params = new com.squareup.okhttp.FormEncodingBuilder();
        params.add("t", "list");
        params.add("SysClassIds", examId);
        params.add("UserName", username);
        params.add("key", AppUtils.buildSign());
        new HttpTask(this, handler, url, myCourseWhat).execute(params.build());
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case allCourseWhat:
                    AppUtils.dismissDialog(loadingDialog);
                    String obj = (String) msg.obj;
                    LogUtils.log("PPLiveVipActivity obj:" + obj);
                    try {
                        Gson gson = new Gson();
                        vipInfo = gson.fromJson(obj, PPliveVipInfo.class);
                        // A non-empty Data list replaces the adapter's data. An empty one only
                        // shows emptyView, and the adapter keeps whatever it held before.
                        if (vipInfo.Data != null && vipInfo.Data.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            allCourseAdapter.setVipInfo(vipInfo);
                            allCourseAdapter.notifyDataSetChanged();
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // Any failure, including a null reply, shows the check-network message,
                        // clears the adapter by giving it null and shows emptyView.
                        toast.showMessage(AppUtils.getString(R.string.check_net));
                        allCourseAdapter.setVipInfo(null);
                        allCourseAdapter.notifyDataSetChanged();
                        emptyView.setVisibility(View.VISIBLE);
                        e.printStackTrace();
                    }
                    break;
                case myCourseWhat:
                    AppUtils.dismissDialog(loadingDialog);
                    String mycourse = (String) msg.obj;
                    LogUtils.log("PPLiveVIPActivity mycourse:" + mycourse);
                    AppUtils.dismissDialog(loadingDialog);
                    try {
                        Gson gson = new Gson();
                        // Parsed into the same shared vipInfo field as the all-courses reply, so
                        // whichever reply arrives last is what the field holds.
                        vipInfo = gson.fromJson(mycourse, PPliveVipInfo.class);
                        if (vipInfo.Data != null && vipInfo.Data.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            myCourseAdapter.setVipInfo(vipInfo);
                            myCourseAdapter.notifyDataSetChanged();
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        toast.showMessage(AppUtils.getString(R.string.check_net));
                        // Like the all-courses failure path, this clears the adapter and shows
                        // emptyView, so no stale list stays visible after a failed reload.
                        myCourseAdapter.setVipInfo(null);
                        emptyView.setVisibility(View.VISIBLE);
                        myCourseAdapter.notifyDataSetChanged();
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate.
        SysApplication.getInstance().removeActivity(this);
    }
}
