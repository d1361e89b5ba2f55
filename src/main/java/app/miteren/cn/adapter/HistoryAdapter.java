/*
 * Lists the user's past paper attempts, and each row shows the title, a date and two buttons whose
 * meaning depends on whether the attempt was finished. Both buttons start requests rather than
 * navigating. Continuing or redoing posts a rebuilt paper record to the last-detail endpoint, and
 * viewing the analysis posts the record ID to the detail endpoint. Each request shows the loading
 * dialog first and then runs through HttpTask with the shared handler and a request code. The
 * username read from preferences at construction goes into every request.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.miteren.cn.bean.GetLastDetailAndSubmit;
import app.miteren.cn.bean.HistroyLog;
import app.miteren.cn.bean.ViewAnswerBean;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends BaseAdapter {

    /**
     * This list may be null. getCount treats null as empty, but getView and the request methods
     * index the list directly.
     */
    public List<HistroyLog.HistroyData> histories;
    public Context context;
    public Handler handler;
    private LoadingDialog loadingHelper;
    /**
     * The username is read once in the constructor with an empty default and is never read again
     * afterwards.
     */
    private String username;

    /**
     * These codes are handed to HttpTask along with each request: retryExercise sends 7 and
     * loadAnswerAnalysis sends 10.
     */
    private final int lastDetailRequestCode = 7;
    private final int submitRequestCode = 6;
    private final int detailRequestCode = 10;

    public final int displayLimit = 5;

    /**
     * Leaves every field null, so getCount reports 0 until histories is assigned.
     */
    HistoryAdapter() {

    }

    public HistoryAdapter(List<HistroyLog.HistroyData> histories, Context context, Handler handler, LoadingDialog loadingHelper) {
        this.histories = histories;
        this.context = context;
        this.handler = handler;
        this.loadingHelper = loadingHelper;
        username = (String) SpUtils.get(context, "username", "");
    }


    @Override
    public int getCount() {
        return histories != null ? histories.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return histories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HistoryViewHolder viewHolder;
        if (convertView == null) {

            convertView = AppUtils.inflateWithTheme(R.layout.item_history_execise);
            viewHolder = new HistoryViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HistoryViewHolder) convertView.getTag();
        }
        viewHolder.titleView.setText(histories.get(position).PaperTitle);
        // Status 0 marks an unfinished attempt. Its action button reads continue, the analysis
        // button is greyed and made unclickable, and the date comes from CreateTime. Any other
        // status offers redo, an enabled analysis button and the SubmitTime date.
        if (histories.get(position).Status == 0) {
            viewHolder.actionButton.setText("继续");
            viewHolder.lookButton.setText("未完成");
            viewHolder.lookButton.setClickable(false);
            viewHolder.lookButton.setBackgroundColor(Color.parseColor("#cccccc"));
            // Keeps the first 11 characters; a shorter timestamp makes substring throw.
            String createTime = histories.get(position).CreateTime.substring(0, 11);
            viewHolder.timeView.setText(createTime);

        } else {
            viewHolder.actionButton.setText("重做");
            viewHolder.lookButton.setText("查看解析");
            viewHolder.lookButton.setBackgroundColor(Color.parseColor("#F5A623"));
            viewHolder.lookButton.setClickable(true);
            viewHolder.lookButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadAnswerAnalysis(position);
                }
            });
            String createTime = histories.get(position).SubmitTime.substring(0, 11);
            viewHolder.timeView.setText(createTime);

        }

        // The text is read back after the branch above has set it. Both outcomes call
        // retryExercise, so continue and redo send the same request.
        final String buttonText = (String) viewHolder.actionButton.getText();
        viewHolder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if ("继续".equals(buttonText)) {
                    retryExercise(position);
                } else {
                    retryExercise(position);
                }
            }
        });
        return convertView;
    }


    /**
     * Shows the loading dialog, wraps the username and the record ID in a ViewAnswerBean and posts
     * its JSON to PaperHistory/GetDetail.
     */
    protected void loadAnswerAnalysis(int position) {
        loadingHelper.showLoading();
        HistroyLog.HistroyData histroyData = histories.get(position);
        String url = ApiEndpoints.tikuApiBaseUrl + "PaperHistory/GetDetail";
        ViewAnswerBean.ViewAnsweData viewAnsweData = new ViewAnswerBean.ViewAnsweData();
        ViewAnswerBean viewAnswerBean = new ViewAnswerBean(viewAnsweData);
        viewAnsweData.Username = username;
        viewAnsweData.ID = histroyData.ID;
        LogUtils.log("HistoryExeAdapter id:" + new Gson().toJson(viewAnswerBean));
        new HttpTask(context, handler, url, new Gson().toJson(viewAnswerBean), detailRequestCode).execute();
    }

    /**
     * Rebuilds the attempt from the stored record, with Status and UserScore both forced to 0, and
     * posts it as JSON to PaperHistory/GetLastDetail.
     */
    protected void retryExercise(int position) {
        loadingHelper.showLoading(R.string.msg_load_ing);
        HistroyLog.HistroyData histroyData = histories.get(position);
        String id = histroyData.ID;
        GetLastDetailAndSubmit.GetLastDetailAndSubmitData getLatestRecordData = new GetLastDetailAndSubmit.GetLastDetailAndSubmitData();
        GetLastDetailAndSubmit getLastDetailBeen = new GetLastDetailAndSubmit(getLatestRecordData);
        String url = ApiEndpoints.tikuApiBaseUrl + "PaperHistory/GetLastDetail";
        //状态是0
        getLatestRecordData.Status = 0;
        getLatestRecordData.Source = histroyData.Source;
        getLatestRecordData.PassingScore = histroyData.PassingScore;
        getLatestRecordData.Username = username;
        getLatestRecordData.PaperID = histroyData.PaperID;
        getLatestRecordData.TotalScore = histroyData.TotalScore;
        getLatestRecordData.SubjectID = histroyData.SubjectID;
        getLatestRecordData.ExamID = histroyData.ExamID;
        getLatestRecordData.PaperTitle = histroyData.PaperTitle;
        getLatestRecordData.CreateTime = histroyData.CreateTime;
        getLatestRecordData.UserScore = 0;
        new HttpTask(context, handler, url, new Gson().toJson(getLastDetailBeen), lastDetailRequestCode).execute();
    }


    /**
     * Replaces the list without refreshing the view, so the caller must call notifyDataSetChanged.
     */
    public void setHistories(ArrayList<HistroyLog.HistroyData> histories) {
        this.histories = histories;
    }

    class HistoryViewHolder {
        TextView titleView;
        TextView actionButton;
        TextView timeView;
        TextView lookButton;

        HistoryViewHolder(View view) {
            titleView = view.findViewById(R.id.histroy_velue);
            actionButton = view.findViewById(R.id.history_do);
            // The action button's tinted background is set once per holder, so recycled rows keep
            // it.
            actionButton.setBackgroundDrawable(AppUtils.tintDrawable(
                    AppUtils.getDrawable2(R.mipmap.linianzhenti_exeise), R.attr.colorTheme));
            timeView = view.findViewById(R.id.history_people);
            lookButton = view.findViewById(R.id.history_look);
        }
    }
}
