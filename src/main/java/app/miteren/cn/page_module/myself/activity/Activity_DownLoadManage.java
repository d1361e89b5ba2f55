/*
 * Manages offline course videos across two tabs: downloaded videos grouped by course, read from
 * DownloadDbManager, and queued download tasks, read from DownloadCenter. The observer's callbacks
 * refresh the task list, and each task in state 3 has its save path written to the database and is
 * dropped from the list. The adapters post messages to handler: code 10 opens a course, 110 checks
 * or unchecks a video, and 20 toggles a task. The fields viewMode and courseOpened decide which
 * adapter the single listView shows. selectedVideos collects the vu keys of checked rows for
 * select-all and bulk delete.
 */
package app.miteren.cn.page_module.myself.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.miteren.cn.adapter.CourseListAdapter;
import app.miteren.cn.adapter.DownloadingAdapter;
import app.miteren.cn.adapter.VideoListAdapter;
import app.miteren.cn.bean.VideoInfoBean;
import app.miteren.cn.bean.VideoPlayBean;
import app.miteren.cn.chapter.data.DownloadDbManager;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.StatusBarUtils;

import cn.miteren.sjjuzhentiku.R;

import com.lecloud.sdk.download.control.DownloadCenter;
import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.lecloud.sdk.download.observer.LeDownloadObserver;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理
 */
public class Activity_DownLoadManage extends Activity implements View.OnClickListener {

    private TitleBar titleBar;
    private Button downloadButton, downloadingButton;
    private TextView downloadedIndicator, downloadingIndicator, selectAllButton, deleteButton;
    private ListView listView;
    /**
     * Course titles from the database. A position sent by the course adapter as msg.arg1 in
     * message 10 indexes this list, and an entry is removed once its last video is deleted.
     */
    private ArrayList<String> courseIds;
    private VideoListAdapter downloadedAdapter;
    private CourseListAdapter courseDownloadAdapter;
    private DownloadingAdapter downloadTaskAdapter;
    private LinearLayout bottomBar;
    /**
     * Holds the vu strings of checked rows in the list being edited. Message 110 and select-all
     * fill it; cancel, delete, the title delete icon and select-all clear it.
     */
    private List<String> selectedVideos = new ArrayList<>();
    private RelativeLayout emptyView;
    private DownloadDbManager downloadDbHelper;
    /**
     * Stays null until a course is opened through message 10; after that it keeps the last opened
     * course's videos, so switching back to the downloaded tab can reuse them.
     */
    private ArrayList<VideoInfoBean> downloadedVideos;
    private int currentCourseIndex;
    /**
     * 1 means the downloaded tab (course list or one course's videos) is shown, and 2 means the
     * downloading tab; every branch in onClick checks it to pick downloadedAdapter or
     * downloadTaskAdapter.
     */
    private int viewMode = 1;
    /**
     * Set to 1 while one course's video list is shown. The downloaded-tab button and the back key
     * use it to decide between that list and the course list.
     */
    private int courseOpened = 0;
    /**
     * Last list fetched from DownloadCenter, with state-3 entries removed. It backs the
     * downloading tab, its select-all and its delete.
     */
    private List<LeDownloadInfo> downloadInfos;
    private DownloadCenter downloadCenter;
    private Context context;
    private ArrayList<VideoPlayBean.VideoPlayData> playDataList;
    private String downloadPath;

    /**
     * Registered in onCreate and unregistered in onDestroy. Most callbacks end in
     * refreshDownloadList, so progress and state changes redraw the task list.
     */
    private LeDownloadObserver downloadObserver = new LeDownloadObserver() {

        @Override
        public void onGetVideoInfoRate(LeDownloadInfo downloadInfo, List<String> list) {
        }

        @Override
        public void onDownloadInit(LeDownloadInfo downloadInfo, String errorMsg) {
            LogUtils.log("下载初始化:" + errorMsg);
            // When the save path is longer than 285 characters, the path and the file name are
            // URL-decoded in place on the info object. Any exception is only printed, so the
            // refresh below still runs.
            try {
                LogUtils.log("file length:" + downloadInfo.getFileSavePath().length() + ";file:" + downloadInfo.getFileSavePath());
                if (downloadInfo.getFileSavePath().length()>285){
                    downloadInfo.setFileSavePath(URLDecoder.decode(downloadInfo.getFileSavePath(),"UTF-8"));
                    downloadInfo.setFileName(URLDecoder.decode(downloadInfo.getFileName(),"UTF-8"));
                    LogUtils.log("info.path:"+downloadInfo.getFileSavePath());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            refreshDownloadList();
        }

        @Override
        public void onDownloadFailed(LeDownloadInfo downloadInfo, String errorMsg) {
            LogUtils.log("下载失败:" + errorMsg);
            refreshDownloadList();

        }

        // Applies the same path and name decoding as onDownloadInit, but it does not refresh the
        // list.
        @Override
        public void onDownloadWait(LeDownloadInfo downloadInfo) {
            LogUtils.log("onDownloadWait");
            try {
                LogUtils.log("file length:" + downloadInfo.getFileSavePath().length() + ";file:" + downloadInfo.getFileSavePath());
                if (downloadInfo.getFileSavePath().length()>285){
                    downloadInfo.setFileSavePath(URLDecoder.decode(downloadInfo.getFileSavePath(),"UTF-8"));
                    downloadInfo.setFileName(URLDecoder.decode(downloadInfo.getFileName(),"UTF-8"));
                    LogUtils.log("info.path:"+downloadInfo.getFileSavePath());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onDownloadCancel(LeDownloadInfo downloadInfo) {
            refreshDownloadList();
        }

        @Override
        public void onDownloadProgress(LeDownloadInfo downloadInfo) {
            refreshDownloadList();
        }

        @Override
        public void onDownloadStart(LeDownloadInfo downloadInfo) {
            LogUtils.log("onDownloadStart" + downloadInfo.getFileName());
            refreshDownloadList();
        }

        @Override
        public void onDownloadStop(LeDownloadInfo downloadInfo) {
            LogUtils.log("onDownloadStop" + downloadInfo.getFileName());
            refreshDownloadList();
        }

        @Override
        public void onDownloadSuccess(LeDownloadInfo downloadInfo) {
            LogUtils.log("onDownloadSuccess" + downloadInfo.getFileName());
            // 若本地文件不存在，重新下载该视频
            File file = new File(downloadInfo.getFileSavePath());
            // If the saved file is missing, the task is cancelled with the true flag and queued
            // again from its uu and vu, the same call downloadVideo3 makes. When the file exists,
            // the list is refreshed twice, here and after the if.
            if (file.exists()) {
                refreshDownloadList();
            } else {
                LogUtils.log("文件不存在");
                downloadCenter.cancelDownload(downloadInfo, true);
                downloadCenter.downloadVideo("", downloadInfo.getUu(), downloadInfo.getVu());

            }
            refreshDownloadList();
        }
    };

    /**
     * Does the same removal pass as refreshDownloadList but never touches the task adapter, so
     * initViews can call it before downloadTaskAdapter exists. Example: for states [A=1, B=3,
     * C=3], i=1 removes B and steps back to 0. The next pass finds C at index 1, removes it and
     * steps back again, which leaves [A]. Without the i-- the entry that shifts into the freed
     * slot would be skipped.
     */
    public void removeFinishedDownloads() {
        downloadInfos = downloadCenter.getDownloadInfoList();
        if (downloadInfos == null || downloadInfos.size() == 0) {
            return;
        } else {
            for (int i = 0; i < downloadInfos.size(); i++) {
                if (downloadInfos.get(i).getDownloadState() == 3) {
                    LeDownloadInfo downloadInfo = downloadInfos.get(i);
                    downloadInfos.remove(downloadInfo);
                    downloadDbHelper.updateLocalPath(downloadInfo.getVu(), downloadInfo.getFileSavePath());
                    i--;
                }
            }
        }
    }

    /**
     * Re-fetches the task list and writes each state-3 task's vu and save path to the database
     * through updateLocalPath, then pushes the remaining tasks to the adapter. On a null or empty
     * list it returns before the adapter call, so the adapter keeps showing its previous rows.
     */
    private void refreshDownloadList()
    {
        downloadInfos = downloadCenter.getDownloadInfoList();
        if (downloadInfos == null || downloadInfos.size() == 0) {
            return;
        } else {
            for (int i = 0; i < downloadInfos.size(); i++) {
                if (downloadInfos.get(i).getDownloadState() == 3) {
                    //下载完成后添加到数据库。
                    LeDownloadInfo downloadInfo = downloadInfos.get(i);
                    // Removing by object and stepping i back keeps the scan in step with the
                    // shrinking list; the removeFinishedDownloads comment traces an example.
                    downloadInfos.remove(downloadInfo);
                    downloadDbHelper.updateLocalPath(downloadInfo.getVu(), downloadInfo.getFileSavePath());
                    i--;
                }
            }

            downloadTaskAdapter.setDownloads(downloadInfos, listView, emptyView);
        }
    }

    /**
     * The order matters. downloadDbHelper must exist before initViews, because VideoListAdapter
     * and removeFinishedDownloads use it. downloadTaskAdapter is built only after initViews, once
     * listView and emptyView are found. The save path is set before any queued downloads from the
     * intent start.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_downloadmanage);
        context = this;
        downloadCenter = DownloadCenter.getInstances(getApplicationContext());
        downloadCenter.registerDownloadObserver(downloadObserver);
        downloadInfos = downloadCenter.getDownloadInfoList();
        downloadDbHelper = new DownloadDbManager(Activity_DownLoadManage.this);
        courseIds = downloadDbHelper.getCourseTitles();
        initViews();
        // Reads the download folder from shared preferences. Both branches below make sure the
        // folder and a .nomedia file exist, so the media scanner skips the videos. Each branch
        // then hands the folder to DownloadCenter with a trailing slash.
        downloadPath = (String) SpUtils.get(Activity_DownLoadManage.this, "s_downloadpath", "");
        if (new File(downloadPath).exists()) {
            String privatefile = downloadPath + "/.nomedia";
            LogUtils.log("Activity_DownLoadManage privatefile:" + privatefile);
            File file = new File(privatefile);
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            downloadCenter.setDownloadSavePath(downloadPath + "/");
        } else {
            File file = new File(downloadPath);
            try {
                // Any failure creating the folder or the .nomedia file is only printed; the save
                // path is still set afterwards.
                file.mkdirs();
                String privatefile = downloadPath + "/.nomedia";
                LogUtils.log("Activity_DownLoadManage privatefile:" + privatefile);
                File privteV4File = new File(privatefile);
                if (!privteV4File.exists()) {
                    privteV4File.createNewFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            LogUtils.log("下载地址:" + downloadPath);
            downloadCenter.setDownloadSavePath(downloadPath + "/");
        }

        downloadTaskAdapter = new DownloadingAdapter(this, handler);
        downloadTaskAdapter.setDownloads(downloadInfos, listView, emptyView);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {

                // Reads a serializable list of play data under the key "alvib" and queues one
                // download for each entry's uu and vu pair.
                playDataList = (ArrayList) bundle.getSerializable("alvib");
                //开始视频下载
                if (playDataList != null && playDataList.size() > 0) {
                    for (int j = 0; j < playDataList.size(); j++) {
                        LogUtils.log("alvib.get(i).getUu():" + playDataList.get(j).uu + "; alvib.get(i).getVu():" + playDataList.get(j).vu);
                        downloadVideo3(playDataList.get(j).uu, playDataList.get(j).vu);
                    }
                }
                // viewMode is still its initial 1 here, so any launch that carries an extras
                // bundle opens on the downloading tab with the delete icon shown and the bottom
                // bar hidden.
                if (viewMode == 1) {
                    updateTabStyle(2);
                    downloadTaskAdapter.setMode(1);
                    listView.setAdapter(downloadTaskAdapter);
                    setEditMode(true);
                    bottomBar.setVisibility(View.GONE);
                    viewMode = 2;
                }
            }
        }
    }

    /**
     * Builds the title bar and both video adapters and starts the list on the course list. The
     * adapters get handler, so their row actions arrive as messages.
     */
    private void initViews() {
        titleBar = new TitleBar(this);
        titleBar.setTitle("下载管理");
        titleBar.showBackButton().setImageResource(R.mipmap.nav_back);
        titleBar.showBackButton().setOnClickListener(this);

        emptyView = (RelativeLayout) findViewById(R.id.view_no_show);

        downloadedAdapter = new VideoListAdapter(this, handler, downloadDbHelper);
        courseDownloadAdapter = new CourseListAdapter(this, handler);
        listView = (ListView) findViewById(R.id.downloadmanage_lv);
        listView.setSelector(android.R.color.transparent);
        listView.setDividerHeight(1);
        courseDownloadAdapter.setData(courseIds, listView, emptyView);
        listView.setAdapter(courseDownloadAdapter);
        downloadButton = (Button) findViewById(R.id.downloadmanage_btn_download);
        downloadingButton = (Button) findViewById(R.id.downloadmanage_btn_downloading);
        downloadedIndicator = (TextView) findViewById(R.id.downloadmanage_tv_download);
        downloadingIndicator = (TextView) findViewById(R.id.downloadmanage_tv_downloading);
        downloadButton.setOnClickListener(this);
        downloadingButton.setOnClickListener(this);

        bottomBar = (LinearLayout) findViewById(android.support.design.R.id.bottom);
        selectAllButton = (TextView) findViewById(R.id.view_bottom_all);
        selectAllButton.setOnClickListener(this);
        deleteButton = (TextView) findViewById(R.id.view_bottom_delete);
        deleteButton.setOnClickListener(this);
        // Clears state-3 tasks into the database before onCreate hands the remaining tasks to the
        // task adapter.
        removeFinishedDownloads();
    }

    /**
     * Exceptions are only printed, so one failing entry does not stop the queuing loop in
     * onCreate.
     */
    private void downloadVideo3(String uu, String vu) {
        LogUtils.log("uu:" + uu + ";vu:" + vu);
        try {
            DownloadCenter mDownloadCenter = DownloadCenter.getInstances(getApplicationContext());
            mDownloadCenter.downloadVideo("", uu, vu);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregistering the observer and dropping pending handler messages stop download callbacks and
     * adapter messages from reaching views after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downloadCenter != null) {
            downloadCenter.unregisterDownloadObserver(downloadObserver);
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Receives row events from the adapters; message codes that are not listed below are ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10://点击课程
                    // arg1 is the course position in courseIds, and arg2 chooses the "old" (0) or
                    // "new" (any other value) record set passed to getVideoInfos.
                    currentCourseIndex = msg.arg1;
                    String value = msg.arg2 == 0 ? "old" : "new";
                    LogUtils.log("Activity_DownLoadManager value:" + value);
                    downloadedAdapter.setMode(1);
                    downloadedVideos = downloadDbHelper.getVideoInfos(courseIds.get(currentCourseIndex), value);
                    downloadedAdapter.setVideos(downloadedVideos);
                    // The newly opened course starts with every row unchecked and the adapter in
                    // mode 1, the non-edit mode.
                    downloadedAdapter.setAllChecked(downloadedVideos, false);
                    listView.setAdapter(downloadedAdapter);
                    setEditMode(true);
                    courseOpened = 1;

                    updateEmptyView();
                    break;
                // obj carries a video's vu. arg1 equal to 1 adds it to the selection once, and any
                // other value removes it; then the delete button count is refreshed.
                case 110:
                    String info = (String) msg.obj;
                    if (msg.arg1 == 1) {
                        if (!selectedVideos.contains(info))
                            selectedVideos.add(info);
                    } else {
                        if (selectedVideos.contains(info))
                            selectedVideos.remove(info);
                    }
                    updateDeleteButton(selectedVideos);
                    break;
                //停止，开启下载队列中的任务
                case 20:
                    LeDownloadInfo downloadInfo = (LeDownloadInfo) msg.obj;
                    handleDownloadAction(downloadInfo);
                    break;

            }
        }
    };

    /**
     * Maps the task state to an action: 1 stops (pause), 2 resumes, 4 and 6 retry, 3 does nothing,
     * and 7 shows a no-authorization toast. Any other state is ignored.
     */
    private void handleDownloadAction(LeDownloadInfo info) {
        if (info.getDownloadState() == 1) {
            //暂停下载
            downloadCenter.stopDownload(info);
        } else if (info.getDownloadState() == 2) {
            //恢复下载
            downloadCenter.resumeDownload(info);
        } else if (info.getDownloadState() == 4) {
            downloadCenter.retryDownload(info);
        } else if (info.getDownloadState() == 3) {
        } else if (info.getDownloadState() == 6) {
            downloadCenter.retryDownload(info);
        } else if (info.getDownloadState() == 7) {
            //提示无播放权限
            Toast.makeText(getApplicationContext(), "No Authorization.", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * With 3 selected, the button reads "删除(3)", turns red and is enabled. With 0 selected, it
     * goes back to grey and disabled, and the select-all label resets to "全选".
     */
    private void updateDeleteButton(List<String> objects) {
        int size = objects.size();
        if (size > 0) {
            deleteButton.setText("删除(" + size + ")");
            deleteButton.setTextColor(Color.RED);
            deleteButton.setEnabled(true);
        } else {
            selectAllButton.setText("全选");
            deleteButton.setText("删除");
            deleteButton.setTextColor(Color.parseColor("#666666"));
            deleteButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Right-side "取消" text leaves edit mode. It clears the selection, unchecks every row
            // of the active list and returns its adapter to mode 1.
            case R.id.textview_title_right://取消
                setEditMode(true);
                bottomBar.setVisibility(View.GONE);
                selectedVideos.clear();
                if (viewMode == 1) {
                    downloadedAdapter.setAllChecked(downloadedVideos, false);
                    downloadedAdapter.setMode(1);
                } else {
                    downloadTaskAdapter.setDownloadsAndCheckState(downloadInfos, false, listView, emptyView);
                    downloadTaskAdapter.setMode(1);
                }
                break;
            case R.id.imageview_title_back:
                finish();
                break;
            case R.id.downloadmanage_btn_download:

                // Acts only when coming from the downloading tab. If a course was open, its cached
                // video list is shown again; otherwise the course list is reloaded from the
                // database.
                if (viewMode == 2) {
                    if (courseOpened == 1) {
                        viewMode = 1;
                        updateTabStyle(1);
                        downloadedAdapter.setMode(1);
                        downloadedAdapter.setVideos(downloadedVideos);
                        downloadedAdapter.setAllChecked(downloadedVideos, false);
                        listView.setAdapter(downloadedAdapter);
                        setEditMode(true);
                        updateEmptyView();
                        break;
                    }
                    switchTab(1, false);
                    viewMode = 1;
                }
                break;
            case R.id.downloadmanage_btn_downloading:


                // Acts only when coming from the downloaded tab. It refreshes the tasks first, so
                // the emptiness check below sees the current list.
                if (viewMode == 1) {
                    updateTabStyle(2);
                    downloadTaskAdapter.setMode(1);
                    refreshDownloadList();
                    listView.setAdapter(downloadTaskAdapter);
                    setEditMode(true);
                    bottomBar.setVisibility(View.GONE);
                    viewMode = 2;

                    try {
                        // With no tasks left, the title delete icon is hidden, because there is
                        // nothing to select.
                        if (downloadInfos != null && downloadInfos.size() != 0) {

                        } else {
                            setEditMode(false);
                        }
                    } catch (Exception e) {
                        setEditMode(false);
                    }
                }
                break;

            // Title delete icon enters edit mode. It shows the bottom bar, resets the selection
            // and labels, turns the right text into a "取消" button and puts the active adapter into
            // mode 2 with all rows unchecked.
            case R.id.imageView_title_right:
                setEditMode(false);
                bottomBar.setVisibility(View.VISIBLE);
                selectedVideos.clear();
                selectAllButton.setText("全选");
                deleteButton.setText("删除");
                deleteButton.setTextColor(Color.parseColor("#666666"));

                titleBar.showRightText().setText("取消");
                titleBar.showRightText().setBackgroundDrawable(getResources().getDrawable(R.drawable.ask_color_bg));

                titleBar.showRightText().setOnClickListener(this);
                if (viewMode == 1) {
                    downloadedAdapter.setAllChecked(downloadedVideos, false);
                    downloadedAdapter.setMode(2);
                } else {
                    downloadTaskAdapter.setDownloadsAndCheckState(downloadInfos, false, listView, emptyView);
                    downloadTaskAdapter.setMode(2);
                }

                break;
            case R.id.view_bottom_all:
                // The label text is the toggle state: "全选" selects every row of the active list by
                // vu, and any other label clears the selection.
                if (selectAllButton.getText().toString().equals("全选")) {
                    if (viewMode == 1) {
                        selectedVideos.clear();
                        for (int i = 0; i < downloadedVideos.size(); i++) {
                            if (!selectedVideos.contains(downloadedVideos.get(i).getVu())) {
                                selectedVideos.add(downloadedVideos.get(i).getVu());
                            }
                        }
                        downloadedAdapter.setAllChecked(downloadedVideos, true);
                    } else {
                        downloadTaskAdapter.setDownloadsAndCheckState(downloadInfos, true, listView, emptyView);
                        selectedVideos.clear();
                        for (int j = 0; j < downloadInfos.size(); j++) {
                            if (!selectedVideos.contains(downloadInfos.get(j).getVu())) {
                                selectedVideos.add(downloadInfos.get(j).getVu());
                            }
                        }
                    }
                    selectAllButton.setText("取消全选");

                    // The delete button is enabled only if select-all actually collected at least
                    // one vu.
                    if (selectedVideos.size() > 0) {
                        deleteButton.setText("删除(" + selectedVideos.size() + ")");
                        deleteButton.setTextColor(Color.RED);
                        deleteButton.setEnabled(true);
                    }
                } else {
                    if (viewMode == 1) {
                        downloadedAdapter.setAllChecked(downloadedVideos, false);
                        selectedVideos.clear();
                    } else {
                        downloadTaskAdapter.setDownloadsAndCheckState(downloadInfos, false, listView, emptyView);
                        selectedVideos.clear();
                    }
                    selectAllButton.setText("全选");
                    deleteButton.setText("删除");
                    deleteButton.setTextColor(Color.parseColor("#666666"));
                    deleteButton.setEnabled(false);
                }
                break;
            case R.id.view_bottom_delete:
                // For each selected vu, matching downloaded videos lose their file, their database
                // row and any queued task with that vu. Once the course has no videos left, it is
                // removed from courseIds and the screen goes back to the course list.
                if (viewMode == 1) {
                    for (int i = 0; i < selectedVideos.size(); i++) {
                        for (int j = 0; j < downloadedVideos.size(); j++) {
                            if (selectedVideos.get(i).equals(downloadedVideos.get(j).getVu())) {

                                VideoInfoBean downloadedVideo = downloadedVideos.get(j);
                                downloadedVideos.remove(downloadedVideo);
                                String videoPath = downloadedVideo.getPath();
                                LogUtils.log("Activity_DownLoadManage 文件夹下的路径:" + videoPath);
                                File file = new File(videoPath);
                                if (file.exists()) {
                                    file.delete();
                                }
                                downloadDbHelper.deleteVideo(downloadedVideo.getVu());
                                cancelVideoDownloads(downloadedVideo.getVu());
                                downloadedAdapter.setVideos(downloadedVideos);
                                if (downloadedVideos.size() == 0) {
                                    // currentCourseIndex still points at the open course, because
                                    // only message 10 sets it.
                                    courseIds.remove(currentCourseIndex);
                                    courseDownloadAdapter.setData(courseIds, listView, emptyView);
                                    switchTab(1, false);
                                    courseOpened = 0;
                                }
                            }
                        }
                    }
                } else {
                    // For each selected vu, the matching task is cancelled with the true flag, its
                    // database row is deleted, and the task list shrinks and is redrawn.
                    for (int i = 0; i < selectedVideos.size(); i++) {
                        for (int j = 0; j < downloadInfos.size(); j++) {
                            if (selectedVideos.get(i).equals(downloadInfos.get(j).getVu())) {

                                LeDownloadInfo downloadInfo = downloadInfos.get(j);
                                downloadDbHelper.deleteVideo(downloadInfo.getVu());
                                downloadCenter.cancelDownload(downloadInfo, true);
                                downloadInfos.remove(downloadInfo);
                                downloadTaskAdapter.setDownloads(downloadInfos, listView, emptyView);

                            }
                        }
                    }
                }
                // After either delete path, the selection is cleared and both adapters go back to
                // mode 1. The delete icon stays only if the active list still has rows.
                selectedVideos.clear();
                Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                downloadedAdapter.setMode(1);
                downloadTaskAdapter.setMode(1);
                if (viewMode == 1) {
                    if (downloadedVideos != null && downloadedVideos.size() > 0) {
                        setEditMode(true);
                    } else {
                        setEditMode(false);
                    }
                } else {
                    if (downloadInfos != null && downloadInfos.size() > 0) {
                        setEditMode(true);
                    } else {
                        setEditMode(false);
                    }
                }

                bottomBar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Scans DownloadCenter's current list and cancels every task whose vu matches. It then redraws
     * from the downloadInfos field, not from the list it just fetched.
     */
    private void cancelVideoDownloads(String vu) {
        List<LeDownloadInfo> canceledDownloadInfoList = downloadCenter.getDownloadInfoList();
        if (canceledDownloadInfoList == null || canceledDownloadInfoList.size() == 0) {
            return;
        } else {
            for (int i = 0; i < canceledDownloadInfoList.size(); i++) {
                if (canceledDownloadInfoList.get(i).getVu().equals(vu)) {
                    downloadCenter.cancelDownload(canceledDownloadInfoList.get(i), true);
                }
            }
            downloadTaskAdapter.setDownloads(downloadInfos, listView, emptyView);
        }
    }

    /**
     * true hides the right text and sets the right image to the delete icon, which routes its
     * clicks to onClick. false hides both.
     */
    private void setEditMode(boolean btnVisible) {
        if (btnVisible) {

            titleBar.showRightText().setVisibility(View.GONE);
            titleBar.showRightImage().setImageResource(R.mipmap.u_delete);
            titleBar.showRightImage().setOnClickListener(this);

        } else {

            titleBar.showRightText().setVisibility(View.GONE);
            titleBar.showRightImage().setVisibility(View.GONE);
        }
    }

    /**
     * Creates a new DownloadDbManager and reloads the course titles, so courses whose videos were
     * all deleted drop out. Then it shows the course list with the bottom bar hidden.
     */
    private void switchTab(int tabMark, boolean editMode) {
        updateTabStyle(tabMark);
        downloadDbHelper = new DownloadDbManager(Activity_DownLoadManage.this);
        courseIds = downloadDbHelper.getCourseTitles();
        courseDownloadAdapter.setData(courseIds, listView, emptyView);
        listView.setAdapter(courseDownloadAdapter);

        setEditMode(editMode);
        bottomBar.setVisibility(View.GONE);
    }

    /**
     * Index 1 highlights the downloaded tab and index 2 the downloading tab. Each shows its own
     * indicator and hides the other; any other index changes nothing.
     */
    private void updateTabStyle(int index) {
        switch (index) {
            case 1:
                downloadButton.setTextColor(AppUtils.getColor(R.color.colorAccount));
                downloadingButton.setTextColor(getResources().getColor(com.lecloud.skin.R.color.black));
                downloadedIndicator.setVisibility(View.VISIBLE);
                downloadingIndicator.setVisibility(View.GONE);
                break;
            case 2:
                downloadButton.setTextColor(getResources().getColor(com.lecloud.skin.R.color.black));
                downloadingButton.setTextColor(AppUtils.getColor(R.color.colorAccount));
                downloadedIndicator.setVisibility(View.GONE);
                downloadingIndicator.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back from an open course on the downloaded tab returns to the course list. Anywhere else
        // it closes the activity. It returns true, so the key is always consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (courseOpened == 1 && viewMode == 1) {
                courseOpened = 0;
                switchTab(1, false);
            } else {
                courseOpened = 0;
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Used only for a course's video list. With no videos, the list is swapped for the empty view
     * and the delete icon is hidden.
     */
    private void updateEmptyView(){
        if (downloadedVideos == null || downloadedVideos.size() == 0) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            setEditMode(false);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }
}
