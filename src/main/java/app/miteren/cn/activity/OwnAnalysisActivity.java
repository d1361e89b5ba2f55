/*
 * Lets the user write a personal analysis note for a question, or edit an existing one, and posts
 * it to the question-bank API as Gson JSON. A non-empty "userPreNoteString" extra switches the
 * screen to update mode. In that mode the text is prefilled, the button reads "更新" and submitting
 * calls QuestionAnalysis/Update with the ID from "userPreID". Otherwise it calls
 * QuestionAnalysis/Insert with the question ID. Each reply comes back to resultHandler tagged with
 * insertWhat or updateWhat. A ResultCode of 0 returns result 77 and closes the screen.
 */
package app.miteren.cn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.UserCollectGet;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

/**
 * 个人解析页
 */
public class OwnAnalysisActivity extends Activity implements View.OnClickListener {
    private CustomToast toaster;
    private String username;
    private LoadingDialog loadingDialog;
    private String questionId;
    EditText analysisEdit;
    Button submitButton;
    private ImageView dismissView;
    /**
     * Set only in onCreate; it decides which endpoint and payload the submit button uses.
     */
    private boolean isUpdate = false;

    /**
     * These what-codes must differ so resultHandler can tell which request answered. Because they
     * are final ints with constant values, they can be used as case labels.
     */
    private final int insertWhat = 1;
    private final int updateWhat = 2;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ownanalysis);
        toaster = new CustomToast(OwnAnalysisActivity.this);
        loadingDialog = new LoadingDialog(OwnAnalysisActivity.this);

        analysisEdit = (EditText) findViewById(R.id.et_own_analysis);
        submitButton = (Button) findViewById(R.id.btn_own_analysis);
        dismissView = (ImageView) findViewById(R.id.user_analy_dismiss);
        submitButton.setOnClickListener(this);
        dismissView.setOnClickListener(this);
        questionId = getIntent().getStringExtra("questionID");
        // "" when no user name is stored; it is sent as Username in both payloads.
        username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");

        String userPreNotes = getIntent().getStringExtra("userPreNoteString");
        if (!TextUtils.isEmpty(userPreNotes)) {    // 如果是修改用户自己写的笔记
            isUpdate = true;
            analysisEdit.setText("" + userPreNotes);
            // Puts the cursor at the end of the prefilled note.
            analysisEdit.setSelection(userPreNotes.length());
            submitButton.setText("更新");
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_own_analysis:
                // The text is trimmed, so a note made only of whitespace counts as empty and is
                // rejected.
                String analysisEditText = analysisEdit.getText().toString().trim();
                if (TextUtils.isEmpty(analysisEditText)) {
                    toaster.showMessage("解析内容不能为空");
                } else {
                    loadingDialog.show();
                    if (isUpdate){
                        String url = ApiEndpoints.tikuApiBaseUrl + "QuestionAnalysis/Update";
                        // The update payload carries ID, content and Username but no QuestionID.
                        // The insert payload below carries QuestionID instead of ID.
                        UserCollectGet collectPost = new UserCollectGet(new UserCollectGet.UserCollectGetData());
                        collectPost.Data.ID = getIntent().getStringExtra("userPreID");
                        collectPost.Data.content = analysisEditText;
                        collectPost.Data.Username = username;
                        LogUtils.log("确认修改解析json:" + new Gson().toJson(collectPost));
                        new HttpTask(AppUtils.getAppContext(), resultHandler, url, new Gson().toJson(collectPost), updateWhat).execute();
                    }else{
                        String url = ApiEndpoints.tikuApiBaseUrl + "QuestionAnalysis/Insert";
                        UserCollectGet collectPost = new UserCollectGet(new UserCollectGet.UserCollectGetData());
                        collectPost.Data.Username = username;
                        collectPost.Data.QuestionID = questionId;
                        collectPost.Data.content = analysisEditText;
                        new HttpTask(AppUtils.getAppContext(), resultHandler, url,new Gson().toJson(collectPost),insertWhat).execute();
                    }

                }
                break;
            case R.id.user_analy_dismiss:
                finish();
                break;
            default:
                break;
        }
    }

    private Handler resultHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case insertWhat:
                    // The loading dialog is closed before parsing, so it also closes when parsing
                    // fails.
                    AppUtils.dismissDialog(loadingDialog);
                    String insertResult = (String) msg.obj;
                    LogUtils.log("提交解析结果:" + insertResult);
                    try {
                        // A null reply makes fromJson return null, so reading Message throws. The
                        // catch turns that into the failure toast.
                        AppointmentInfo collectResult = new Gson().fromJson(insertResult, AppointmentInfo.class);
                        toaster.showMessage("" + collectResult.Message);
                        // Only ResultCode 0 returns result 77 and closes. Otherwise the server
                        // message is shown and the text stays for editing. Parse errors show a
                        // failure message.
                        if (collectResult.ResultCode == 0) {
                            setResult(77);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toaster.showMessage("提交失败，请重试");
                    }
                    break;
                case updateWhat:
                    AppUtils.dismissDialog(loadingDialog);
                    String updatResult = (String) msg.obj;
                    LogUtils.log("更新解析结果:" + updatResult);
                    try {
                        AppointmentInfo collectResult = new Gson().fromJson(updatResult, AppointmentInfo.class);
                        toaster.showMessage("" + collectResult.Message);
                        // Same rule as insert: only ResultCode 0 returns 77 and closes; any other
                        // code leaves the text open for editing.
                        if (collectResult.ResultCode == 0) {
                            setResult(77);
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toaster.showMessage("更新失败，请重试");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending replies so none are handled after the screen is destroyed.
        resultHandler.removeCallbacksAndMessages(null);
    }

}
