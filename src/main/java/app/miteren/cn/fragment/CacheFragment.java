/*
 * Shows one button that either opens the download manager or asks the server for the videos of the
 * current class hour and downloads them. setCourseInfo sets the class hour and video ids and picks
 * the button label from the local download database. It needs the view to exist, because it writes
 * to the button. A tap posts a form through HttpTask, and downloadHandler receives the JSON reply
 * tagged with loadType. Each returned video that is not yet in the database is recorded there and
 * then started through DownloadCenter. A reply with state 15 opens a logout dialog whose button
 * leads to the login screen.
 */
package app.miteren.cn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.miteren.cn.activity.Activity_Login;
import app.miteren.cn.bean.VideoPlayBean;
import app.miteren.cn.chapter.data.DownloadDbManager;
import app.miteren.cn.page_module.myself.activity.Activity_DownLoadManage;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.view.ViewDialog;

import cn.miteren.sjjuzhentiku.R;

import com.squareup.okhttp.FormEncodingBuilder;
import com.google.gson.Gson;
import com.lecloud.sdk.download.control.DownloadCenter;

import java.util.ArrayList;

public class CacheFragment extends Fragment implements View.OnClickListener {
    private TextView downloadButton;                //缓存按钮
    private LoadingDialog loadingDialog;            //进度条
    private DownloadDbManager downloadDao;
    private String classHourId;                     //章节课ID
    private String videoId;
    /**
     * Videos from the last successful reply; each is either skipped as already stored or stored
     * and downloaded.
     */
    private ArrayList<VideoPlayBean.VideoPlayData> videoList;
    private CustomToast toast;
    /**
     * Tag passed to HttpTask so its reply reaches downloadHandler with msg.what equal to this
     * value; other message codes are ignored.
     */
    private final int loadType = 1;
    private String userName;
    private String examId;
    /**
     * Stays null until showLogoutDialog runs; onClick dismisses whichever dialog was created last.
     */
    private ViewDialog logoutDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        downloadDao = new DownloadDbManager(getActivity());
        loadingDialog = new LoadingDialog(getActivity());
        // Username and exam id are read once per fragment with "" as the default, so a later
        // change in preferences is not seen until the fragment is created again.
        userName = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        examId = (String) SpUtils.get(AppUtils.getAppContext(), "examId", "");
        toast = new CustomToast(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = AppUtils.inflateWithTheme(R.layout.fragment_cache_zhangjie);
        downloadButton = (TextView) view.findViewById(R.id.cache_download);
        downloadButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cache_download) {
            // The label decides the mode: any text containing "查看", as set by setCourseInfo or
            // after a successful reply, opens the download list instead of sending another
            // request.
            if(downloadButton.getText().toString().contains("查看")){
                startActivity(new Intent(AppUtils.getAppContext(), Activity_DownLoadManage.class));
            } else {
                startDownload();
            }
        } else if (v.getId() == R.id.login_out_tv) {
            startActivity(new Intent(AppUtils.getAppContext(), Activity_Login.class));
            logoutDialog.dismiss();
        }
    }

    /**
     * 发送下载请求
     */
    private void startDownload() {
        // Without a class hour id, for example before setCourseInfo, no request is sent and only a
        // toast appears.
        if (!TextUtils.isEmpty(classHourId)) {
            loadingDialog.showLoading(R.string.msg_load_ing);
            String url = ApiEndpoints.apiAppBaseUrl + "letv.ashx";
            FormEncodingBuilder params = new FormEncodingBuilder();
            params.add("classHoursId",classHourId);
            params.add("username", userName);
            params.add("sysClassId", examId);
            params.add("key", AppUtils.getLoginSign());
            // The loading dialog shown above is dismissed in downloadHandler once the reply
            // arrives.
            new HttpTask(AppUtils.getAppContext(), downloadHandler, url, loadType).execute(params.build());
        } else {
            toast.showMessage("下载中断");
        }
    }

    /**
     * 通过DownloadCenter下载视频
     */
    private void downloadVideo2(String uu, String vu) {
        LogUtils.log("uu:" + uu + ";vu:" + vu);
        // A failure in the download call is only printed, so the "started" toast is skipped for
        // that video.
        try {
            DownloadCenter.getInstances(AppUtils.getAppContext()).downloadVideo("", uu, vu);
            toast.showMessage("视频开始下载...");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLogoutDialog() {
        final View content = AppUtils.inflateWithTheme(R.layout.login_out_dialog);
        content.findViewById(R.id.login_out_tv).setOnClickListener(this);
        logoutDialog = new ViewDialog(getActivity(), R.style.customDialog, content);
        logoutDialog.show();
    }

    /**
     * Stores the ids for the next request. The label depends on whether videoId already has a row
     * in the local download table.
     */
    public void setCourseInfo(String classHourId, String videoId) {
        this.classHourId = classHourId;
        this.videoId = videoId;
        if (downloadDao.isVideoExists(videoId)) {
            downloadButton.setText("查看下载列表");
        } else {
            downloadButton.setText("立即下载");
        }
    }

    /**
     * 下载请求返回的消息内容
     */
    private Handler downloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == loadType) {
                AppUtils.dismissDialog(loadingDialog);
                String json = (String) msg.obj;
                LogUtils.log("服务器返回下载信息:" + json);
                try {
                    VideoPlayBean data = new Gson().fromJson(json, VideoPlayBean.class);
                    // State 1 is success. The label switches to the list view at once, so a second
                    // tap opens the manager instead of requesting again.
                    if (data.State == 1) {
                        downloadButton.setText("查看下载列表");
                        videoList  = (ArrayList) data.Data;
                        for (int i = 0; i < videoList.size(); i++) {
                            // Rows are keyed by vu. Videos already stored are skipped, so repeated
                            // replies neither duplicate rows nor restart downloads. A new row is
                            // written with status "new" before its download starts.
                            if (!downloadDao.isVideoExists(videoList.get(i).vu)) {
                                downloadDao.insertVideoPlayData(videoList.get(i), "new");
                                downloadVideo2(videoList.get(i).uu, videoList.get(i).vu);
                            }
                        }
                    } else if (data.State == 15) {
                        showLogoutDialog();
                    } else {
                        toast.showMessage("" + data.Message);
                    }
                } catch (Exception e) {
                    toast.showMessage(AppUtils.getString(R.string.check_net));
                    e.printStackTrace();
                }
            }
        }
    };
}
