/*
 * Shows a protocol for the user to sign with real name and ID number, then posts the signature.
 * start puts the clicked UserSignResultBean, the submit bean and a page type into the intent and
 * launches with request code 1, from the activity or, when that is null, from the fragment.
 * onCreate creates the toast and loading dialog, then initViews finds the views and initData fills
 * them from the extras; typePage 1 hides the protocol text and the web view. submitSign checks the
 * inputs, picks the endpoint from typePage, fills the bean, and runs an HttpTask whose reply
 * reaches the handler as message 1. In that message, ResultCode 0 sets result 100 and closes the
 * page.
 */
package app.miteren.cn.page_module.myself.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.UserSignProtocolSubmitBean;
import app.miteren.cn.bean.UserSignResultBean;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

/**用户签署协议页面*/

public class UserSignProtocolActivity extends AppCompatActivity implements View.OnClickListener{

    private WebView protocolWebView;//协议展示区域
    private EditText nameInput,idInput;//姓名与身份证号输入框
    private TextView confirmButton;
    private TextView protocolStar,protocolText;
    private UserSignResultBean signResult;
    private int typePage;//协议内容展示的来源区分
    private final int defaultType=1;
    private UserSignProtocolSubmitBean submitBean;
    private CustomToast toaster;
    private LoadingDialog loadingDialog;

    /**
     * Created while the activity is being constructed, so it runs on that thread's looper and can
     * dismiss the dialog and call finish. Only what == 1 is handled, matching the code passed to
     * HttpTask.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 1:
                    AppUtils.dismissDialog(loadingDialog);
                    String response=(String)msg.obj;
                    LogUtils.log("用户点击提交签署协议:"+response);
                    // Parse failures are caught and printed. The page stays open, and the dialog
                    // has already been dismissed.
                    try {
                        Gson gsons=new Gson();
                        AppointmentInfo info=gsons.fromJson(response, AppointmentInfo.class);
                        toaster.show(""+info.Message);
                        if (info.ResultCode==0){
                            // Result code 100 is what the caller sees on a successful signing.
                            setResult(100);//通知调用方
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    public static void start(Activity activity, Fragment fragment, UserSignResultBean signResult,
                             UserSignProtocolSubmitBean submitBean, int type) {
        Intent intent = new Intent(AppUtils.getAppContext(), UserSignProtocolActivity.class);
        intent.putExtra("UserSignResultBean", signResult);//本次点击的数据实体
        intent.putExtra("submitBean", submitBean);//用户准备提交签署协议的数据实体
        intent.putExtra("typePage", type);//协议内容展示的来源区分
        // activity takes precedence over fragment. When both are null, nothing is started.
        if (activity != null) {
            activity.startActivityForResult(intent, 1);
        } else if (fragment != null) {
            fragment.startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_sign_protocol);
        toaster = new CustomToast(this);
        loadingDialog = new LoadingDialog(this);
        initViews();
        initData();
    }

    /**初始化控件*/
    private void initViews() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("签署协议");
        titleBar.showBackButton().setOnClickListener(this);
        nameInput= (EditText) this.findViewById(R.id.sign_protocol_username);
        idInput= (EditText) this.findViewById(R.id.sign_protocol_identif);
        confirmButton= (TextView) this.findViewById(R.id.sign_protocol_confirm);
        protocolWebView= (WebView) this.findViewById(R.id.sign_protocol_webview);
        protocolText=(TextView) this.findViewById(R.id.user_sign_protocol_text);
        protocolStar = (TextView) this.findViewById(R.id.user_sign_protocol_xingxing);
        confirmButton.setOnClickListener(this);

        // Returning true consumes every long press, so the web view's own long-press handling does
        // not run.
        protocolWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
    }

    /**初始化数据*/
    private void initData() {
        // signResult is dereferenced below without a null check, so callers must always pass it.
        signResult= (UserSignResultBean) getIntent().getSerializableExtra("UserSignResultBean");
        submitBean= (UserSignProtocolSubmitBean) getIntent().getSerializableExtra("submitBean");
        typePage=getIntent().getIntExtra("typePage",0);
        // typePage 1 hides the protocol area. Any other value shows the protocol text and the
        // HTML.
        if (typePage==1){
            protocolText.setVisibility(View.GONE);
            protocolStar.setVisibility(View.GONE);
            protocolWebView.setVisibility(View.GONE);
        }else{
            //显示协议说明与协议内容
            protocolText.setText(""+signResult.Data.ProtocolInfo);
            // ProtocolTitle is loaded as HTML with no base URL, and link taps go through the
            // client set below.
            protocolWebView.loadDataWithBaseURL(null, ""+signResult.Data.ProtocolTitle, "text/html", "UTF-8", null);
            protocolWebView.getSettings().setJavaScriptEnabled(true);
            protocolWebView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, final String s) {
                    Intent intent = new Intent(AppUtils.getAppContext(), Activity_WebView.class);
                    intent.putExtra("url", s);
                    intent.putExtra("title", "用户协议");
                    startActivity(intent);
                    return true;
                }
            });
        }

        // Prefills the stored name and ID when they are non-empty.
        if(!TextUtils.isEmpty(signResult.Data.RealName))
            nameInput.setText(signResult.Data.RealName);
        if(!TextUtils.isEmpty(signResult.Data.UserSign))
        idInput.setText(signResult.Data.UserSign);
        // Puts the cursor at the end of the text, or at 0 when the value is null.
        nameInput.setSelection(signResult.Data.RealName==null?0:signResult.Data.RealName.length());
        idInput.setSelection(signResult.Data.UserSign==null?0:signResult.Data.UserSign.length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.sign_protocol_confirm:
                submitSign();
                break;
            case R.id.imageview_title_back:
                finish();
                break;
        }
    }

    /**
     * 提交用户签署的协议
     */
    private void submitSign() {
        // Checks run in order: name present, ID present, ID valid. The first failure shows a
        // prompt and stops before the loading dialog appears.
        if(TextUtils.isEmpty(nameInput.getText().toString().trim())){
            toaster.show("请填写真实姓名...");
            return;
        }
        if(TextUtils.isEmpty(idInput.getText().toString().trim())){
            toaster.show("请输入身份证号...");
            return;
        }
        if (!AppUtils.isIdCardNumber(idInput.getText().toString().trim())){
            toaster.show("请输入正确身份证号...");
            return;
        }
        //1：选择提交地址
        loadingDialog.showLoading();
        String apiUrl = "";
        // typePage 0 posts to SignProtocol. Any other value, including 1, posts to
        // SignUserProtocol.
        if(typePage==0) {
            apiUrl = ApiEndpoints.apiMvcBaseUrl + "Protocol/SignProtocol";
        }else{
            apiUrl = ApiEndpoints.apiMvcBaseUrl + "Protocol/SignUserProtocol";
            // An empty Id on the submit bean marks the request as IsSignAll.
            if(TextUtils.isEmpty(submitBean.Id)){
                submitBean.IsSignAll=true;
            }
        }
        //2：填充上姓名与身份证
        submitBean.RealName=nameInput.getText().toString().trim();
        submitBean.UserSign=idInput.getText().toString().trim();
        //3：后向服务器发送数据
        Gson gsons=new Gson();
        LogUtils.log("签署协议提交的json:"+gsons.toJson(submitBean));

        // The last argument 1 is the message code the handler switches on when the reply arrives.
        HttpTask httpTask=new HttpTask(AppUtils.getAppContext(),
                handler,
                apiUrl,gsons.toJson(submitBean),
                1);
        httpTask.execute();
    }
}
