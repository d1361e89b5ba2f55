/*
 * Shows a ranking list for the saved exam with two boards, answer count ("tiba") and accuracy
 * ("xueba"), each over two periods, today ("day") or all time ("total"). The fields rankOfAllType
 * and type hold the current board and period, and together they pick the endpoint and sort field:
 * day/count 1, day/accuracy 2, total/count 0, total/accuracy 1. Every request goes through
 * getDateInfo, which builds the body, then Gson, then an HttpTask tagged RANK_EVERYDAY_DATA. The
 * reply comes back to resultHandler, which dismisses the loading dialog and fills or clears the
 * shared RankListAdapter. initView starts with the daily answer-count ranking.
 */
package app.miteren.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.miteren.cn.adapter.RankListAdapter;
import app.miteren.cn.bean.RankOfAllGetData;
import app.miteren.cn.bean.RankOfAllGetDataInfo;
import app.miteren.cn.bean.RankOfAllInfo;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.StatusBarUtils;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class RankOfAllActivity extends Activity implements View.OnClickListener {

    private ImageView back;
    private TextView tibaBang, xuebaBang, everyDay, total, rankNum, switchSubjectTV;
    private View everyLine, totalLine;
    private ListView lv_rank;
    private CustomToast customToast;
    /**
     * Holds the last non-empty list the server returned; resultHandler replaces it, and the
     * adapter receives each new list through setRankList.
     */
    private List<RankOfAllGetData> rankOfAllGetData;
    private RankListAdapter adapter;
    private LoadingDialog loadingDialog;
    private String examId, examName;

    /**
     * Current board, either "tiba" (answer count) or "xueba" (accuracy); the adapter is told the
     * same value so its rows match the board.
     */
    private String rankOfAllType = "tiba";

    /**
     * Serves both as the message code that resultHandler accepts for every request and as sort
     * field 1, the daily answer-count order.
     */
    private final int RANK_EVERYDAY_DATA = 1;

    /**
     * Current period, "day" or "total"; board clicks read it so that switching boards keeps the
     * period the user chose.
     */
    private String type = "day";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_rankofall);
        SysApplication.getInstance().addActivity(this);
        customToast = new CustomToast(this);
        rankOfAllGetData = new ArrayList<>();
        loadingDialog = new LoadingDialog(this);
        // Both values default to an empty string when nothing has been saved; examId goes into
        // every request's ExamID.
        examId = (String) SpUtils.get(this, "examId", "");
        examName = (String) SpUtils.get(this, "examType", "");
        initView();
    }

    private void initView() {
        back = (ImageView) findViewById(R.id.rank_back);
        back.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.rank_return), R.attr.colorPagerText));
        tibaBang = (TextView) findViewById(R.id.tibabang);
        xuebaBang = (TextView) findViewById(R.id.xuebabang);
        rankNum = (TextView) findViewById(R.id.rank_num);
        everyDay = (TextView) findViewById(R.id.rank_everyday);
        total = (TextView) findViewById(R.id.rank_total);
        everyLine = findViewById(R.id.rank_everyday_line);
        totalLine = findViewById(R.id.rank_total_line);
        lv_rank = (ListView) findViewById(R.id.lv_rank);
        switchSubjectTV = (TextView) findViewById(R.id.switch_subject);
        ImageView shared = (ImageView) findViewById(R.id.rankof_shared);
        shared.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.shared_user), R.attr.colorPagerText));
        shared.setOnClickListener(this);
        switchSubjectTV.setText("" + examName);

        // The adapter starts with the same empty list and board value; later replies swap the list
        // through setRankList rather than mutating this one.
        adapter = new RankListAdapter(this, rankOfAllGetData, rankOfAllType);
        lv_rank.setAdapter(adapter);

        back.setOnClickListener(this);
        tibaBang.setOnClickListener(this);
        xuebaBang.setOnClickListener(this);
        everyDay.setOnClickListener(this);
        total.setOnClickListener(this);

        //初始化为题霸榜选中状态
        tibaBang.setBackgroundDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.tiba_select), R.attr.colorPagerText));
        // The initial tab images match the default "tiba" board and the daily request made next.
        xuebaBang.setBackgroundDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.xueba_unselect), R.attr.colorPagerText));

        //初始化每日排名
        getRankListDataInit(RANK_EVERYDAY_DATA);
    }


    /**
     * 按给定排序方式请求每日排行数据
     */
    private void getRankListDataInit(int sortType) {
        // sortType flows straight into SortField; callers pass 1 for daily count or 2 for daily
        // accuracy.
        RankOfAllInfo info = getDateInfo(sortType);
        Gson gson = new Gson();
        String json = gson.toJson(info);
        // Daily rankings use the UserDayStatistics endpoint, and all-time rankings use
        // UserStatistics.
        String url = ApiEndpoints.tikuApiBaseUrl + "UserDayStatistics/GetPage";

        // The task posts the JSON body and hands its result string to resultHandler under message
        // code RANK_EVERYDAY_DATA.
        new HttpTask(this, resultHandler, url, json, RANK_EVERYDAY_DATA).execute();
    }


    /**
     * Builds the request for the first page of ten rows, filtered to today's date and the saved
     * exam id and ordered by sortType. The all-time endpoint receives the same Day field.
     */
    private RankOfAllInfo getDateInfo(int sortType) {
        Date date = new Date();
        // The date is formatted in the device's local time zone as year/month/day with slashes.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        String today = simpleDateFormat.format(date);

        //设置pageInfo
        RankOfAllInfo.RankOfAllData.RankOfAllPageInfo pageInfo = new RankOfAllInfo.RankOfAllData.RankOfAllPageInfo();
        // CurrentPage 0 with PageSize 10 asks only for the first ten ranks; no later page is
        // requested anywhere here.
        pageInfo.PageSize = 10;
        pageInfo.CurrentPage = 0;
        //设置RankOfAllQuery
        RankOfAllInfo.RankOfAllData.RankOfAllQuery query = new RankOfAllInfo.RankOfAllData.RankOfAllQuery();
        query.Day = today;
        query.ExamID = examId;
        //设置RankOfAllData
        RankOfAllInfo.RankOfAllData rankOfAllData = new RankOfAllInfo.RankOfAllData(pageInfo, query);

        //排序
        rankOfAllData.SortField = sortType;

        // The request body wraps the paging, query and sort settings in RankOfAllInfo, which Gson
        // then turns into JSON.
        RankOfAllInfo info = new RankOfAllInfo(rankOfAllData);

        return info;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rank_back:
                finish();
                break;
            case R.id.tibabang:
                // Each request path shows the loading dialog first, and resultHandler dismisses it
                // when the reply arrives.
                loadingDialog.showLoading(R.string.msg_load_ing);
                rankOfAllType = "tiba";
                // The board is set on the adapter at once, and the handler applies it again when
                // the new list arrives.
                adapter.setType(rankOfAllType);
                everyDay.setText("每日答题量排行");
                total.setText("总答题量排行");
                // The period stays as it was, so a daily view requests sort 1 on the daily
                // endpoint and an all-time view requests sort 0 on UserStatistics.
                if (type.equals("day")) {//每日答题量排行
                    setTabStyle(R.mipmap.tiba_select, android.R.color.white, R.mipmap.xueba_unselect,
                            R.color.colorAccount, "每日答题量");
                    getRankListDataInit(RANK_EVERYDAY_DATA);
                } else {//总答题量
                    // Sort field 0 on the all-time endpoint means total answer count.
                    RankOfAllInfo info = getDateInfo(0);
                    Gson gson1 = new Gson();
                    String json1 = gson1.toJson(info);
                    String url1 = ApiEndpoints.tikuApiBaseUrl + "UserStatistics/GetPage";
                    new HttpTask(this, resultHandler, url1, json1, RANK_EVERYDAY_DATA).execute();
                    setTabStyle(R.mipmap.tiba_select, android.R.color.white, R.mipmap.xueba_unselect,
                            R.color.colorAccount, "总答题量");
                }

                break;
            case R.id.xuebabang:
                loadingDialog.showLoading(R.string.msg_load_ing);
                rankOfAllType = "xueba";
                adapter.setType(rankOfAllType);
                Log.i("ytt", "你好啊");
                everyDay.setText("每日正确率排行");
                total.setText("总正确率排行");
                if (type.equals("day")) {
                    setTabStyle(R.mipmap.tiba_unselect, R.color.colorAccount,
                            R.mipmap.xueba_select, android.R.color.white, "每日正确率");
                    // RANK_EVERYDAY_DATA + 1 gives sort field 2, the daily accuracy order.
                    getRankListDataInit(RANK_EVERYDAY_DATA + 1);
                } else {
                    setTabStyle(R.mipmap.tiba_unselect, R.color.colorAccount,
                            R.mipmap.xueba_select, android.R.color.white, "总正确率");
                    // Sort field 1 on the all-time endpoint means total accuracy.
                    RankOfAllInfo info = getDateInfo(1);
                    Gson gson1 = new Gson();
                    String json1 = gson1.toJson(info);
                    String url1 = ApiEndpoints.tikuApiBaseUrl + "UserStatistics/GetPage";
                    new HttpTask(this, resultHandler, url1, json1, RANK_EVERYDAY_DATA).execute();
                }
                break;
            case R.id.rank_everyday:
                // type changes before the request so that later board clicks also stay on the
                // daily period.
                type = "day";
                loadingDialog.showLoading(R.string.msg_load_ing);
                everyDay.setTextColor(AppUtils.getColor2(R.color.colorAccount));
                everyLine.setBackgroundColor(AppUtils.getColor2(R.color.colorAccount));
                total.setTextColor(Color.parseColor("#000000"));
                totalLine.setBackgroundColor(Color.parseColor("#eeeeee"));
                // The board already chosen decides the sort: "xueba" requests 2 and any other
                // value requests 1.
                if (rankOfAllType.equals("xueba")) {//请求每日正确率排行
                    rankNum.setText("每日正确率");
                    getRankListDataInit(RANK_EVERYDAY_DATA + 1);
                } else {//请求每日答题量排行
                    rankNum.setText("每日答题量");
                    getRankListDataInit(RANK_EVERYDAY_DATA);
                }
                break;
            case R.id.rank_total:
                // Switching to all time always calls UserStatistics/GetPage, with sort 1 for
                // accuracy and 0 for answer count.
                type = "total";
                loadingDialog.showLoading(R.string.msg_load_ing);
                setRankTabColors("#000000", "#eeeeee", "#ff0000", "#ff0000");
                everyDay.setTextColor(Color.parseColor("#000000"));
                everyLine.setBackgroundColor(Color.parseColor("#eeeeee"));
                total.setTextColor(AppUtils.getColor2(R.color.colorAccount));
                totalLine.setBackgroundColor(AppUtils.getColor2(R.color.colorAccount));
                if (rankOfAllType.equals("xueba")) {//请求总体正确率排行
                    rankNum.setText("总正确率");
                    RankOfAllInfo info = getDateInfo(1);
                    Gson gson1 = new Gson();
                    String json1 = gson1.toJson(info);
                    String url1 = ApiEndpoints.tikuApiBaseUrl + "UserStatistics/GetPage";
                    new HttpTask(this, resultHandler, url1, json1, RANK_EVERYDAY_DATA).execute();
                } else {//请求总答题量排行
                    rankNum.setText("总答题量");
                    RankOfAllInfo info = getDateInfo(0);
                    Gson gson1 = new Gson();
                    String json1 = gson1.toJson(info);
                    String url1 = ApiEndpoints.tikuApiBaseUrl + "UserStatistics/GetPage";
                    new HttpTask(this, resultHandler, url1, json1, RANK_EVERYDAY_DATA).execute();
                }

                break;

            case R.id.rankof_shared:
                // The literal comparison is always false, so the id is the examId saved in
                // SpUtils, with an empty default.
                String appDownloadId = "1".equals("2") ? "11111111-1111-1111-1111-111111111111" : (String) SpUtils.get(AppUtils.getAppContext(), "examId", "");
                // Shares a title built from the app_name string, a fixed text and a download
                // address carrying that id; only a successful share shows a toast, and errors and
                // cancels do nothing.
                AppUtils.shareByConfig(this, "给你推荐一款刷题神器:" + AppUtils.getString2(com.lecloud.skin.R.string.app_name),
                        "给你推荐一款刷题神器，答题听课一步到位，快来试试吧！", "http://download.example/Download/Index?id=" + appDownloadId, new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        customToast.showMessage("分享成功");
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                    }

                }, AppConstants.APP_DOWNLOAD_TITLE);

                break;

            default:
                break;
        }
    }

    /**
     * Sets both board tabs' background images (tinted with colorPagerText) and text colors, and
     * writes text into the rank column header.
     */
    private void setTabStyle(int tibaSrc, int tibaColor, int xuebaSrc, int xuebaColor, String text) {
        tibaBang.setBackgroundDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(tibaSrc), R.attr.colorPagerText));
        tibaBang.setTextColor(AppUtils.getColor2(tibaColor));
        xuebaBang.setBackgroundDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(xuebaSrc), R.attr.colorPagerText));
        xuebaBang.setTextColor(AppUtils.getColor2(xuebaColor));
        rankNum.setText(text);
    }

    /**
     * Each argument is a color string for Color.parseColor, such as "#000000"; a malformed string
     * makes parseColor throw IllegalArgumentException.
     */
    private void setRankTabColors(String everyDayColor, String everyLineColor, String totalColor, String totalLineColor) {
        everyDay.setTextColor(Color.parseColor(everyDayColor));
        everyLine.setBackgroundColor(Color.parseColor(everyLineColor));
        total.setTextColor(Color.parseColor(totalColor));
        totalLine.setBackgroundColor(Color.parseColor(totalLineColor));
    }

    /**
     * Handler() with no looper binds to the thread that builds the activity, which is the main
     * thread, so the UI can be changed in handleMessage.
     */
    public Handler resultHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Every request uses the same code, so a late reply from an earlier tab click still
            // replaces the list.
            if (msg.what == RANK_EVERYDAY_DATA) {
                // The dialog is dismissed before parsing, so it closes on every outcome, including
                // the catch below.
                AppUtils.dismissDialog(loadingDialog);
                String result = (String) msg.obj;
                try {
                    // A result equal to "error" clears the list and shows the network message
                    // instead of parsing.
                    if (result.equals("error")) {
                        adapter.setRankList(new ArrayList<RankOfAllGetData>());
                        adapter.notifyDataSetChanged();
                        customToast.showMessage(AppUtils.getString2(R.string.check_net));
                    } else {
                        Gson gson = new Gson();
                        RankOfAllGetDataInfo info = gson.fromJson(result, RankOfAllGetDataInfo.class);
                        // Success needs ResultCode 0 and a non-null, non-empty Data list; any
                        // other reply clears the list and shows "暂无数据".
                        if (info.ResultCode == 0 && null != info.Data && info.Data.size() > 0) {
                            rankOfAllGetData = info.Data;
                            adapter.setRankList(rankOfAllGetData);
                            // The board is applied again so the rows render for the board current
                            // when the reply arrives.
                            adapter.setType(rankOfAllType);
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter.setRankList(new ArrayList<RankOfAllGetData>());
                            adapter.notifyDataSetChanged();
                            customToast.showMessage("暂无数据");
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON or a null result ends up here, and the list is cleared
                    // as for an empty result.
                    e.printStackTrace();
                    adapter.setRankList(new ArrayList<RankOfAllGetData>());
                    adapter.notifyDataSetChanged();
                    customToast.showMessage("暂无数据");
                }
            }
        }

    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so it can finish a share and call the listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addActivity registration made in onCreate.
        SysApplication.getInstance().removeActivity(this);
    }


}
