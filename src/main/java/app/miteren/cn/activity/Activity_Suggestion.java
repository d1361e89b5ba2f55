/*
 * Collects feedback text and posts it as a form to the suggestion endpoint through HttpTask, whose
 * reply reaches the handler's onReply. An empty or whitespace-only entry is refused before any
 * request is made. On success the screen closes; otherwise the server's Message is shown and the
 * user can submit again.
 */
package app.miteren.cn.activity;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.HttpTask;

import cn.miteren.sjjuzhentiku.R;

import com.squareup.okhttp.FormEncodingBuilder;

import org.json.JSONObject;

/**
 * 建议反馈, opened from the About screen for a logged-in user: the text is posted to suggestion.ashx
 * (ApiEndpoints.suggestionPage) with the user's name and key.
 */
public class Activity_Suggestion extends BaseActivity {

    /**
     * Message code given to HttpTask for this request, the only one the screen sends.
     */
    private static final int MSG_SUBMIT = 1;
    private EditText contentEdit;

    private final Handler handler = new HttpTask.Reply(this) {
        @Override
        protected void onReply(String body) throws Exception {
            JSONObject json = new JSONObject(body);
            // Either reply shape counts as success: State equal to 1 or ResultCode equal to 0.
            // optInt returns -1 for a missing key, so an absent field never matches.
            if (json.optInt("State", -1) == 1 || json.optInt("ResultCode", -1) == 0) {
                toast.showMessage("提交成功，感谢您的反馈");
                finish();
            } else {
                toast.showMessage(json.optString("Message"));
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_suggestion;
    }

    @Override
    protected void initViews() {
        contentEdit = (EditText) findViewById(R.id.suggestion_content);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("建议反馈");
        titleBar.showBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.suggestion_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // Trimmed before the check so input made only of spaces is refused.
        String content = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            toast.showMessage("请输入您的建议");
            return;
        }
        loadingDialog.showLoading();
        // The form carries t set to add, the logged-in user's name and key, the app id and the
        // trimmed text.
        new HttpTask(this, handler, ApiEndpoints.apiAppBaseUrl + ApiEndpoints.suggestionPage, MSG_SUBMIT)
                .execute(new FormEncodingBuilder()
                        .add("t", "add")
                        .add("username", AppUtils.getUsername())
                        .add("key", AppUtils.getLoginSign())
                        .add("sysClassId", AppUtils.getAppId())
                        .add("content", content)
                        .build());
    }

    /**
     * Nothing loads on open; the only request is the one sent by submit.
     */
    @Override
    public void initData() {
    }

    @Override
    protected void initNetData() {
    }
}
