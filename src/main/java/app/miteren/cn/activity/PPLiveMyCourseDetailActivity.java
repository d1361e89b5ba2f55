/*
 * Shows one VIP live course passed in the intent as a serializable extra and the list of its live
 * sessions. onCreate reads the course, builds an adapter on an empty list, shows a loading dialog,
 * fills the header and HTML description in initViews, then requests the session list by course Id.
 * The reply comes back through the handler under liveListWhat. The handler parses it with Gson,
 * sets the live-status label from the first session and swaps the data into the adapter. Two tabs
 * switch between the description text and the session list by visibility, and the activity is
 * registered with SysApplication from onCreate until onDestroy.
 */
package app.miteren.cn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.miteren.cn.adapter.PPLiveHomeAdapter;
import app.miteren.cn.bean.PPLiveHomePageInfo;
import app.miteren.cn.bean.PPliveVipInfo;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HtmlImageGetter;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.StatusBarUtils;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class PPLiveMyCourseDetailActivity extends Activity implements View.OnClickListener {

    private LoadingDialog loadingDialog;
    private ImageView playButton;
    private TextView learnStatusText, startDateText, endDateText, livingStatusText, totalHourText,
            detailTab, detailListTab, detailText;
    private ProgressBar progressBar;
    private ListView listView;
    /**
     * Read from the "PPliveVipData" extra in onCreate before initViews and requestLiveActivities,
     * both of which dereference it, so the extra must be present or those calls throw
     * NullPointerException.
     */
    private PPliveVipInfo.PPliveVipData course;
    private PPLiveHomeAdapter adapter;
    private CustomToast toast;
    /**
     * The same code starts the HttpTask and selects the branch in handleMessage, so the two must
     * stay equal.
     */
    private final int liveListWhat = 1;
    /**
     * Starts empty only so the adapter has a list when it is built, before the list is replaced
     * through setData in the handler.
     */
    private List<PPLiveHomePageInfo.PPLiveHomePageData> homePageList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_mycourse_vip_detail);
        SysApplication.getInstance().addActivity(this);
        loadingDialog = new LoadingDialog(this);
        toast = new CustomToast(this);
        course = (PPliveVipInfo.PPliveVipData) getIntent().getSerializableExtra("PPliveVipData");
        homePageList = new ArrayList<>();
        adapter = new PPLiveHomeAdapter(this, homePageList, false, true, true);
        // Shown before the request starts and dismissed at the top of the liveListWhat branch, so
        // it closes for every reply, including ones that fail to parse.
        loadingDialog.showLoading(R.string.msg_load_ing);
        // initViews must run before the request because the reply writes to livingStatusText and
        // the adapter, which need the views found and the adapter attached.
        initViews();
        requestLiveActivities();

    }

    // 获取直播列表
    private void requestLiveActivities() {
        // The course Id is appended as a query parameter, so a course with Id 12 requests
        // "...LiveActivity.ashx?t=getLiveActivitys&LiveCourseID=12" with no form body.
        String url = ApiEndpoints.liveBaseUrl+"LiveActivity.ashx?t=getLiveActivitys&LiveCourseID="+course.Id;
        new HttpTask(AppUtils.getAppContext(), handler, url, liveListWhat).execute();
    }


    private void initViews() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("课程详情");
        titleBar.showBackButton().setOnClickListener(this);
        playButton = (ImageView) findViewById(R.id.mycourse_play);
        learnStatusText = (TextView) findViewById(R.id.mycourse_learn_status);
        startDateText = (TextView) findViewById(R.id.mycourse_start_date);
        endDateText = (TextView) findViewById(R.id.mycourse_end_date);
        progressBar = (ProgressBar) findViewById(R.id.mycourse_vip_pb);
        totalHourText = (TextView) findViewById(R.id.mycourse_vip_totalhour);
        livingStatusText = (TextView) findViewById(R.id.mycourse_vip_living);
        detailTab = (TextView) findViewById(R.id.mycourse_vip_detail);
        detailListTab = (TextView) findViewById(R.id.mycourse_vip_detail_list);
        detailText = (TextView) findViewById(R.id.mycourse_vip_detail_tv);
        listView = (ListView) findViewById(R.id.mycourse_vip_lv);

        // Concatenating with "" turns the formatted result into a String, and the pattern keeps
        // only month and day, so the year is not shown.
        startDateText.setText("" + AppUtils.formatTimestamp(course.CourseBegin, "MM月dd日"));
        endDateText.setText("" + AppUtils.formatTimestamp(course.CourseEnd, "MM月dd日"));

        // The bar runs from 0 to the number of lessons and is filled by the number already
        // finished, so EndCount 3 and ActivityCount 10 give a bar at 30% and text reading 3/10,
        // with the 3 in red.
        progressBar.setMax(course.ActivityCount);
        progressBar.setProgress(course.EndCount);
        totalHourText.setText(Html.fromHtml("直播进度:<font color='#ff0000'>" + course.EndCount + "</font>/" + course.ActivityCount + "课时"));
        HtmlImageGetter htmlImageGetter = new HtmlImageGetter(detailText);
        // CourseDetail is rendered as HTML, and Html.fromHtml calls the getter for each img tag it
        // meets. The getter is built on detailText so images can be shown in that view.
        detailText.setText(Html.fromHtml(course.CourseDetail, htmlImageGetter, null));
        LogUtils.log("PPLiveMyCourseDetailActivity data.CourseDetail:" + course.CourseDetail);

        listView.setAdapter(adapter);

        detailTab.setOnClickListener(this);
        detailListTab.setOnClickListener(this);
    }

    /**
     * Created during field initialisation on the main thread, so handleMessage runs on the UI
     * thread and may touch views directly.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case liveListWhat:
                    AppUtils.dismissDialog(loadingDialog);
                    String obj = (String) msg.obj;
                    LogUtils.log("PPLIveMycourseActivity objMy:" + obj);
                    try {
                        Gson gson = new Gson();
                        // If obj is null, Gson returns null, and reading pplh.Data then throws;
                        // the catch below turns that into the no-data toast.
                        PPLiveHomePageInfo pplh = gson.fromJson(obj, PPLiveHomePageInfo.class);
                        if (pplh.Data != null && pplh.Data.size() > 0) {
                            // Only the first session decides the label: LiveStatus 0 shows the
                            // live-now text and icon, and any other value shows the coming-soon
                            // text and icon.
                            if (pplh.Data.get(0).LiveStatus != 0) {
                                livingStatusText.setText("敬请期待");
                                // setCompoundDrawables uses the drawable's existing bounds instead
                                // of measuring it, so the drawable must already have bounds for
                                // the icon under the text to appear.
                                livingStatusText.setCompoundDrawables(null, null, null, AppUtils.getBoundedDrawable(R.mipmap.pplive_homepage_unappoint));
                            } else {
                                livingStatusText.setText("直播中");
                                livingStatusText.setCompoundDrawables(null, null, null, AppUtils.getBoundedDrawable(R.mipmap.pplive_homepage_ing));
                            }
                            adapter.setData(pplh.Data);
                            adapter.notifyDataSetChanged();
                        } else {
                            // An empty reply still clears the adapter, so sessions from an earlier
                            // reply are not left on screen.
                            adapter.setData(new ArrayList<PPLiveHomePageInfo.PPLiveHomePageData>());
                            adapter.notifyDataSetChanged();
                            toast.showMessage("暂无数据");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast.showMessage("暂无数据");
                    }
                    break;
            }
        }
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageview_title_back:
                finish();
                break;
            // The tab holding the sliding-block background is the selected one, and each tab shows
            // its own view and hides the other.
            case R.id.mycourse_vip_detail:
                detailTab.setBackgroundResource(R.drawable.image_sliding_block);
                detailListTab.setBackgroundResource(R.drawable.sliding_tab_strip_background);
                detailText.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                break;
            case R.id.mycourse_vip_detail_list:
                detailTab.setBackgroundResource(R.drawable.sliding_tab_strip_background);
                detailListTab.setBackgroundResource(R.drawable.image_sliding_block);
                detailText.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate.
        SysApplication.getInstance().removeActivity(this);
    }
}
