/*
 * Shows a subject's wrong-answer chapters in an expandable list and fetches a chapter's detail
 * when its group is opened. onCreate parses the "chapter" extra into chapterInfo, which supplies
 * the groups. initView hands chapterInfo and an empty detailInfo to WrongExerciseAdapter. Opening
 * a group clears the shown children and sends a request to the GetCategoryGroupCount endpoint.
 * dataHandler gets the JSON reply on the main thread and, when ResultCode is 0, gives it to the
 * adapter as the child data. The expand listener and the handler share detailInfo, and whichever
 * reply arrives last is what the adapter shows.
 */
package app.miteren.cn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

import app.miteren.cn.adapter.WrongExerciseAdapter;
import app.miteren.cn.bean.GetCategoryGroupInfo;
import app.miteren.cn.bean.WrongChapterInfo;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.StatusBarUtils;
import app.miteren.cn.titlebar.TitleBar;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

public class WrongExeciseChangeDetailActivity extends Activity implements View.OnClickListener {
    //初次解析buket
    private WrongChapterInfo chapterInfo;

    //二次解析bucket
    private WrongChapterInfo detailInfo;

    //按知识点的 知识点 ID
    private String selectedCategoryId = null;
    private String subjectId;
    private CustomToast toastHelper;
    private String username;
    private String subjectName;

    private TitleBar titleBar;
    //主页的列表框

    private ExpandableListView expandableListView;
    private WrongExerciseAdapter adapter;

    /**
     * The message code given to HttpTask and matched in dataHandler, so both sides must use the
     * same value.
     */
    private final int loadMessageWhat=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_wrong_exe_change_detail);
        SysApplication.getInstance().addActivity(this);
        chapterInfo = new WrongChapterInfo();
        detailInfo = new WrongChapterInfo();
        toastHelper = new CustomToast(this);

        // The stored username defaults to an empty string when none is saved, and it goes into
        // every category request.
        username = (String) SpUtils.get(this, "username", "");

        String wrongOneInfo = getIntent().getStringExtra("chapter");
        subjectId = getIntent().getStringExtra("subjectID");
        subjectName = getIntent().getStringExtra("subjectName");
        // Replaces the placeholder created above, so the groups come only from the chapter extra.
        chapterInfo = new Gson().fromJson(wrongOneInfo, WrongChapterInfo.class);
        initView();
    }

    private void initView() {
        titleBar=new TitleBar(this);
        titleBar.setTitle(subjectName);
        titleBar.showBackButton().setOnClickListener(this);
        expandableListView = (ExpandableListView) findViewById(R.id.wrong_detail_elv);
        // The adapter keeps the detailInfo object passed here, so later replacements of the field
        // reach it only through setChildInfo.
        adapter = new WrongExerciseAdapter(this, expandableListView, chapterInfo, detailInfo, subjectId, selectedCategoryId);
        expandableListView.setAdapter(adapter);
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // A fresh empty WrongChapterInfo drops the previous group's children while this
                // group's request is pending; when Id is null the old detail object stays.
                if(chapterInfo.Data.get(groupPosition).Id!=null){
                    detailInfo = new WrongChapterInfo();
                }
                adapter.setChildInfo(detailInfo);
                adapter.notifyDataSetChanged();

                // The request is sent even when Id is null, and the request body then carries a
                // null category.
                loadCategoryGroupCount(chapterInfo.Data.get(groupPosition).Id);

            }
        });
    }

    private void loadCategoryGroupCount(String CategoryId){
        String url = ApiEndpoints.tikuApiBaseUrl + "UserError/GetCategoryGroupCount";
        new HttpTask(this,dataHandler,url,buildCategoryGroupRequest(CategoryId),loadMessageWhat).execute();
    }

    /**
     * Wraps the category and the stored username in GetCategoryGroupInfo and serializes them with
     * ToJSONSerialize, which gives the body HttpTask posts.
     */
    private String buildCategoryGroupRequest(String CategoryId) {
        GetCategoryGroupInfo info=new GetCategoryGroupInfo();
        GetCategoryGroupInfo.GetCategoryGroupData data=new GetCategoryGroupInfo.GetCategoryGroupData();
        data.setCategoryID(CategoryId);
        data.setUsername(username);
        info.setData(data);
        return info.ToJSONSerialize();
    }

    /**
     * Created on the main thread, so HttpTask replies are handled there and can update the adapter
     * directly.
     */
    private Handler dataHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case loadMessageWhat://错题列表
                    String section=(String)msg.obj;
                    LogUtils.log("WrongExexiseActivity section:"+section);
                    try {
                        // Replaces the shared detailInfo even when the result code is not 0.
                        detailInfo=new Gson().fromJson(section,WrongChapterInfo.class);

                        if(detailInfo.ResultCode==0){
                            adapter.setChildInfo(detailInfo);
                            adapter.notifyDataSetChanged();

                        }else{
                            toastHelper.showMessage("暂无数据");
                        }
                    } catch (Exception e) {
                        // Malformed JSON, or a null reply that leaves detailInfo null, ends here
                        // and shows the check-network message.
                        e.printStackTrace();
                        toastHelper.showMessage(AppUtils.getString2(R.string.check_net));
                    }

                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only the title bar's back button is registered with this listener.
        if (v.getId() == R.id.imageview_title_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the entry that onCreate added to SysApplication.
        SysApplication.getInstance().removeActivity(this);
    }

}
