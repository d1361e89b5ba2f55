/*
 * Shows the participation screen with three entries (my asks, my responses, my analyses), each
 * opening its own screen, plus a badge on each entry that the server fills in. Each time the
 * activity resumes, loadUserState sends the stored exam id and user name as JSON through HttpTask.
 * The reply comes back on stateHandler, which parses it with Gson and sets each entry's dot and
 * count views. The activity joins SysApplication's activity list in onCreate and leaves it in
 * onDestroy.
 */
package app.miteren.cn.page_module.myself.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.activity.MyAnalysisActivity;
import app.miteren.cn.activity.PartTakeDetailActivity;
import app.miteren.cn.bean.AppUserStateBean;
import app.miteren.cn.bean.AppUserStateResultBean;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.StatusBarUtils;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

public class PartTakeActivity extends Activity implements View.OnClickListener {

    private TitleBar titleBar;
    private String userName;

    /**
     * One row, dot and count per entry; stateHandler switches each dot/count pair together from
     * the matching section of the server reply.
     */
    private RelativeLayout myAskLayout, responseLayout, analysisLayout;
    private ImageView myAskDot, responseDot, analysisDot;
    private TextView myAskCount, responseCount, analysisCount;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置沉浸式
        StatusBarUtils.setStatusBar(this);

        // The layout must be set before initViews, because every findViewById there reads from it.
        setContentView(R.layout.activity_part_take);

        SysApplication.getInstance().addActivity(this);

        SpUtils.get(this, "username", "");
        initViews();
    }

    private void initViews() {
        titleBar = new TitleBar(this);
        titleBar.setTitle("参与");
        // The back view reports to this activity, and onClick finishes on the imageview_title_back
        // id.
        titleBar.showBackButton().setOnClickListener(this);

        TextView myAsk = (TextView) findViewById(R.id.parttake_myask);
        myAsk.setOnClickListener(this);

        TextView response = (TextView) findViewById(R.id.parttake_response);
        response.setOnClickListener(this);

        TextView analysis = (TextView) findViewById(R.id.my_analysis);
        analysis.setOnClickListener(this);

        // Both the label and the row around it are clickable and lead to the same place in
        // onClick, so the whole row acts as one target.
        myAskLayout = (RelativeLayout) findViewById(R.id.rl_parttake_myask);
        myAskLayout.setOnClickListener(this);
        myAskDot = (ImageView) findViewById(R.id.parttake_myask_rot);
        myAskCount = (TextView) findViewById(R.id.tv_parttake_myask_rot);

        responseLayout = (RelativeLayout) findViewById(R.id.rl_parttake_response);
        responseLayout.setOnClickListener(this);
        responseDot = (ImageView) findViewById(R.id.parttake_response_rot);
        responseCount = (TextView) findViewById(R.id.tv_parttake_response_rot);

        analysisLayout = (RelativeLayout) findViewById(R.id.rl_my_analysis);
        analysisLayout.setOnClickListener(this);
        analysisDot = (ImageView) findViewById(R.id.my_analysis_rot);
        analysisCount = (TextView) findViewById(R.id.tv_my_analysis_rot);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each case pairs a label id with its row id. The int extra "type" is 0 for the ask entry
        // and 1 for the response entry when opening PartTakeDetailActivity. The analysis entry
        // opens MyAnalysisActivity with no extra.
        switch (v.getId()) {
            case R.id.imageview_title_back:
                finish();
                break;
            case R.id.parttake_myask:
            case R.id.rl_parttake_myask:
                intent = new Intent(AppUtils.getAppContext(), PartTakeDetailActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.parttake_response:
            case R.id.rl_parttake_response:
                intent = new Intent(AppUtils.getAppContext(), PartTakeDetailActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.my_analysis:
            case R.id.rl_my_analysis:
                intent = new Intent(AppUtils.getAppContext(), MyAnalysisActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SysApplication.getInstance().removeActivity(this);
    }

    @Override
    protected void onResume() {
        // Loading here rather than in onCreate refreshes the badges each time the page comes back
        // to the front, for example after returning from a detail screen.
        super.onResume();
        loadUserState();
    }

    /**
     * Message code handed to HttpTask and checked in stateHandler, so only this reply updates the
     * badges.
     */
    private static final int MSG_LOAD_STATE = 0x01;

    /**
     * Builds the request body from SharedPreferences on every call, so a changed exam or login is
     * picked up; a missing key sends an empty string. The reply arrives later on stateHandler.
     */
    public void loadUserState() {
        String url = ApiEndpoints.tikuApiBaseUrl + "AppUserState/GetAppUserParticipationState";
        AppUserStateBean appUserStateBean = new AppUserStateBean();
        AppUserStateBean.AppUserStateBeanData data = new AppUserStateBean.AppUserStateBeanData();
        data.SysClassId = (String) SpUtils.get(AppUtils.getAppContext(), "examId", "");
        data.UserName = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        appUserStateBean.Data = data;
        LogUtils.log("未读消息数量::" + new Gson().toJson(appUserStateBean));
        new HttpTask(AppUtils.getAppContext(), stateHandler, url, new Gson().toJson(appUserStateBean), MSG_LOAD_STATE).execute();
    }

    /**
     * Created as a field initializer while the activity is built on the main thread, so
     * handleMessage runs on that thread and may touch views directly.
     */
    Handler stateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_LOAD_STATE) {
                // msg.obj holds the raw response text. Parsing happens inside the try, so
                // malformed JSON or a missing Data section only prints a stack trace and leaves
                // the badges unchanged.
                String instruction = (String) msg.obj;
                LogUtils.log("消息信息：" + instruction);
                try {
                    AppUserStateResultBean resultBean = new Gson().fromJson(instruction, AppUserStateResultBean.class);
                    // Only ResultCode 0 updates the badges; any other code keeps whatever they
                    // showed before.
                    if (resultBean.ResultCode == 0) {
                        //我的提问
                        if (resultBean.Data.Question.ShowState == 0) {
                            myAskDot.setVisibility(View.INVISIBLE);
                            myAskCount.setVisibility(View.INVISIBLE);
                        } else if (resultBean.Data.Question.ShowState == 1) {
                            myAskDot.setVisibility(View.VISIBLE);
                            myAskCount.setVisibility(View.INVISIBLE);
                        } else if (resultBean.Data.Question.ShowState == 2) {
                            myAskDot.setVisibility(View.INVISIBLE);
                            myAskCount.setVisibility(View.VISIBLE);
                            // Joining with "" makes a CharSequence, so setText never treats the
                            // number as a string resource id.
                            myAskCount.setText(resultBean.Data.Question.Count + "");
                        }
                        //我的回答
                        if (resultBean.Data.Answer.ShowState == 0) {
                            responseDot.setVisibility(View.INVISIBLE);
                            responseCount.setVisibility(View.INVISIBLE);
                        } else if (resultBean.Data.Answer.ShowState == 1) {
                            responseDot.setVisibility(View.VISIBLE);
                            responseCount.setVisibility(View.INVISIBLE);
                        } else if (resultBean.Data.Answer.ShowState == 2) {
                            responseDot.setVisibility(View.INVISIBLE);
                            responseCount.setVisibility(View.VISIBLE);
                            responseCount.setText(resultBean.Data.Answer.Count + "");
                        }
                        //我的解析
                        if (resultBean.Data.Analysis.ShowState == 0) {
                            analysisDot.setVisibility(View.INVISIBLE);
                            analysisCount.setVisibility(View.INVISIBLE);
                        } else if (resultBean.Data.Analysis.ShowState == 1) {
                            analysisDot.setVisibility(View.VISIBLE);
                            analysisCount.setVisibility(View.INVISIBLE);
                        } else if (resultBean.Data.Analysis.ShowState == 2) {
                            analysisDot.setVisibility(View.INVISIBLE);
                            analysisCount.setVisibility(View.VISIBLE);
                            analysisCount.setText(resultBean.Data.Analysis.Count + "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

}
