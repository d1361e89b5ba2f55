/*
 * Shows the user's notices (type 0) or messages (type 1) for the saved exam, in pages of 15 with
 * pull-to-refresh, and supports opening, marking read and clearing all. Each server call goes
 * through HttpTask with its own what code, and all replies come back to responseHandler. pageIndex
 * is shared state: pull-down resets it to 1, pull-up increments it, and a failed page rolls it
 * back. notices is the list behind both the adapter and the item click.
 */
package app.miteren.cn.page_module.myself.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.PullToRefresh.PullToRefreshBase;
import app.miteren.cn.PullToRefresh.PullToRefreshListView;
import app.miteren.cn.activity.TongZhiDetails_Activity;
import app.miteren.cn.adapter.NoticeMessageAdapter;
import app.miteren.cn.bean.CartMessBean;
import app.miteren.cn.bean.DeleteAll_Bean;
import app.miteren.cn.bean.NoticeMessageBean;
import app.miteren.cn.bean.TongZhiDetails_Bean;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.StatusBarUtils;
import app.miteren.cn.view.ViewDialog;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class TongZhi_Activity extends Activity implements View.OnClickListener {
    private RelativeLayout emptyView;
    private String username;
    private ListView listView;
    private PullToRefreshListView refreshListView;
    private TitleBar titleBar;
    private List<Map<String, Object>> dataMaps;
    private LoadingDialog loadingDialog;
    /**
     * 1-based page to request. Page 1 replaces notices, and any higher page appends to it.
     */
    private int pageIndex = 1;
    private NoticeMessageAdapter noticeAdapter;
    /**
     * The what codes route each HttpTask reply to its case in responseHandler.
     */
    private final int loadWhat = 1;
    private final int notifyWhat = 3;
    private final int readWhat = 0;
    private final int deleteWhat = 4;
    private int type; //0通知；1消息
    private ViewDialog deleteDialog;

    /**
     * Starts empty; it is replaced by the server's list on page 1 and appended to in place on
     * later pages.
     */
    private List<NoticeMessageBean.NoticeMessageData> notices = new ArrayList<>();
    private String examId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.tongzhi_activity);
        SysApplication.getInstance().addActivity(this);
        // Username and examId come from preferences and go into both the list and the clear
        // request bodies.
        username = (String) SpUtils.get(this, "username", "");
        examId = (String) SpUtils.get(this, "examId", "");
        Intent intent = getIntent();
        if (intent != null) {
            // type stays 0, and the title reads as notices, when no intent or extra is given.
            type = intent.getIntExtra("type", 0);
        }
        loadingDialog = new LoadingDialog(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart and onPageEnd must use the same page name so StatService can pair them into
        // one visit.
        StatService.onPageStart(this, "通知界面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "通知界面");
    }

    public void initViews() {
        titleBar = new TitleBar(this);
        if (type == 0)
            titleBar.setTitle("通知");
        else
            titleBar.setTitle("消息");
        titleBar.showBackButton().setOnClickListener(this);
        // The right-hand title icon is the delete button; its click reaches onClick and opens the
        // clear confirmation.
        ImageView imageView = titleBar.showRightImage();
        imageView.setImageResource(R.mipmap.delete);
        imageView.setOnClickListener(this);
        noticeAdapter = new NoticeMessageAdapter(this);
        refreshListView = (PullToRefreshListView) findViewById(R.id.LV_TongZhi);
        emptyView = (RelativeLayout) findViewById(R.id.tongzhi_null_show);
        // The list inside the pull-to-refresh wrapper; adapter and item clicks are attached to it,
        // not to the wrapper.
        listView = refreshListView.getRefreshableView();
        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting to page 1 makes the handler replace the list instead of appending.
                pageIndex = 1;
                // Update the LastUpdatedLabel
                String label = (new SimpleDateFormat("yyyy-MM-dd HH:mm")).format(new Date());
                refreshListView.setLastUpdatedLabel(label);
                loadNotices();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = (new SimpleDateFormat("yyyy-MM-dd HH:mm")).format(new Date());
                refreshListView.setLastUpdatedLabel(label);
                // The page is advanced before the request. If the reply fails, the handler undoes
                // this so the next pull-up asks for the same page again.
                pageIndex++;
                loadNotices();
            }
        });
        listView.setAdapter(noticeAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int index, long l) {
                try {
                    Intent intent = new Intent(TongZhi_Activity.this, TongZhiDetails_Activity.class);
                    intent.putExtra("ID", notices.get(index).Id);
                    startActivity(intent);
                    // The item is marked read locally, and a repaint is posted through notifyWhat
                    // without waiting for the server. markRead's reply is only logged. The try
                    // also absorbs an index outside notices.
                    notices.get(index).IsRead = 1;
                    noticeAdapter.setNotices(notices);
                    responseHandler.sendEmptyMessage(notifyWhat);
                    markRead(notices.get(index).Id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        loadNotices();
    }


    /**
     * Builds the nested request body Data{Query{Username, SysClassId, Type}, PageInfo{CurrentPage,
     * PageSize}}, serialises it with Gson and posts it. The reply arrives as loadWhat. For
     * example, a second pull-up sends CurrentPage 3 with PageSize 15.
     */
    public void loadNotices() {
        loadingDialog.showLoading();
        String url = ApiEndpoints.tikuRootUrl + "api/AppUserMessage/GetList";
        TongZhiDetails_Bean tongZhiDetailsBean = new TongZhiDetails_Bean();
        TongZhiDetails_Bean.TongZhi_details_Data tongZhiDetailsData = new TongZhiDetails_Bean.TongZhi_details_Data();
        TongZhiDetails_Bean.TongZhi_details_Data.TongZhi_detailsQuery tongZhiDetailsQuery = new TongZhiDetails_Bean.TongZhi_details_Data.TongZhi_detailsQuery();
        TongZhiDetails_Bean.TongZhi_details_Data.TongZhi_detailsPageInfo tongZhiDetailsPageInfo = new TongZhiDetails_Bean.TongZhi_details_Data.TongZhi_detailsPageInfo();
        tongZhiDetailsPageInfo.CurrentPage = pageIndex;
        tongZhiDetailsPageInfo.PageSize = 15;
        tongZhiDetailsQuery.Username = username;
        tongZhiDetailsQuery.SysClassId = examId;
        tongZhiDetailsQuery.Type = type;
        tongZhiDetailsData.Query = tongZhiDetailsQuery;
        tongZhiDetailsData.PageInfo = tongZhiDetailsPageInfo;
        tongZhiDetailsBean.Data = tongZhiDetailsData;
        new HttpTask(this, responseHandler, url, new Gson().toJson(tongZhiDetailsBean), loadWhat).execute();
        LogUtils.log("测试数据A:" + new Gson().toJson(tongZhiDetailsBean));
    }

    private Handler responseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String result;
            switch (msg.what) {
                case readWhat:
                    result = (String) msg.obj;
                    LogUtils.log("设置该消息为已读：" + result);
                    break;
                case loadWhat:
                    AppUtils.dismissDialog(loadingDialog);
                    result = (String) msg.obj;
                    LogUtils.log("通知：" + result);
                    try {
                        NoticeMessageBean noticeMessageBean = new Gson().fromJson(result, NoticeMessageBean.class);
                        // On ResultCode 0, page 1 adopts the server's list object itself and later
                        // pages add to it. A non-zero code on page 1 shows the empty view and
                        // hides the delete icon. On a later page it only steps back: a failed page
                        // 3 returns pageIndex to 2.
                        if (noticeMessageBean.ResultCode == 0) {
                            if (pageIndex == 1)
                                notices = noticeMessageBean.Data;
                            else
                                notices.addAll(noticeMessageBean.Data);
                            noticeAdapter.setNotices(notices);
                            // The adapter is re-attached here because confirming clear-all sets it
                            // to null.
                            if (listView.getAdapter() == null)
                                listView.setAdapter(noticeAdapter);
                            noticeAdapter.notifyDataSetChanged();
                            emptyView.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            titleBar.showRightImage().setVisibility(View.VISIBLE);
                        } else if ((pageIndex == 1)) {
                            emptyView.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            titleBar.showRightImage().setVisibility(View.GONE);
                        } else {
                            pageIndex--;
                        }
                    } catch (Exception e) {
                        // Any exception (bad JSON, missing fields) rolls back a page above 1 and
                        // shows the empty view, hiding even pages already loaded.
                        e.printStackTrace();
                        if (pageIndex > 1)
                            pageIndex--;
                        emptyView.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                    // Both refresh indicators are completed, since this one case serves pull-down
                    // and pull-up alike.
                    refreshListView.onPullDownRefreshComplete();
                    refreshListView.onPullUpRefreshComplete();
                    break;
                case notifyWhat:
                    noticeAdapter.notifyDataSetChanged();
                    break;
                // The clear reply is only logged; the screen was already emptied when the user
                // confirmed.
                case deleteWhat:
                    result = (String) msg.obj;
                    LogUtils.log("删除数据:" + result);
                    break;
            }
        }
    };

    /**
     * Sends the notice id as the Data of a CartMessBean. The reply comes back as readWhat and is
     * only logged. The application context is passed, unlike the list and clear requests.
     */
    public void markRead(String id) {
        String url = ApiEndpoints.tikuRootUrl + "api/AppUserMessage/SetRead";
        CartMessBean readBean = new CartMessBean();
        readBean.Data = id;
        LogUtils.log("通知：" + new Gson().toJson(readBean));
        new HttpTask(AppUtils.getAppContext(), responseHandler, url, new Gson().toJson(readBean), readWhat).execute();
    }

    /**
     * Clears every item for this user, exam and type. Type is sent here as a string, while the
     * list request sends it as an int.
     */
    public void clearAll() {
        String url = ApiEndpoints.tikuRootUrl + "api/AppUserMessage/Clear";
        DeleteAll_Bean deleteAll = new DeleteAll_Bean();
        DeleteAll_Bean.DeleteAll deleteData = new DeleteAll_Bean.DeleteAll();
        deleteData.Username = username;
        deleteData.Type = "" + type;
        deleteData.SysClassId = examId;
        deleteAll.Data = deleteData;
        new HttpTask(this, responseHandler, url, new Gson().toJson(deleteAll), deleteWhat).execute();
        LogUtils.log("测试数据A:" + new Gson().toJson(deleteAll));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_title_right:
                showClearDialog();//删除
                break;
            case R.id.imageview_title_back:
                finish();
                break;
            // This case has no break, so it falls into the next one, whose check finds the dialog
            // already dismissed.
            case R.id.login_cancel:
                if (deleteDialog != null && deleteDialog.isShowing())
                    deleteDialog.dismiss();
            case R.id.login_dialog_cancel:
                if (deleteDialog != null && deleteDialog.isShowing())
                    deleteDialog.dismiss();
                break;
            // Confirming empties the screen at once, by detaching the adapter and showing the
            // empty view, before the server answers clearAll.
            case R.id.login_submit:
                listView.setAdapter(null);
                clearAll();
                emptyView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                if (deleteDialog != null && deleteDialog.isShowing())
                    deleteDialog.dismiss();
                break;
        }
    }

    //删除的dialog
    protected void showClearDialog() {
        // Reuses the login dialog layout with its texts replaced, and routes its three buttons to
        // this activity's onClick. A new dialog is created on every call and kept in deleteDialog
        // so onClick can dismiss it.
        View view = AppUtils.inflateWithTheme(R.layout.login_dialog);
        view.findViewById(R.id.login_submit).setOnClickListener(this);
        view.findViewById(R.id.login_cancel).setOnClickListener(this);
        view.findViewById(R.id.login_dialog_cancel).setOnClickListener(this);
        TextView contentView = (TextView) view.findViewById(R.id.login_dialog_content);
        contentView.setText("确认要清空消息?");
        ((TextView) view.findViewById(R.id.login_cancel)).setText("取消");
        ((TextView) view.findViewById(R.id.login_submit)).setText("确认");
        deleteDialog = new ViewDialog(this, R.style.customDialog, view);
        deleteDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate, removing this instance from SysApplication's
        // activity list.
        SysApplication.getInstance().removeActivity(this);
    }
}
