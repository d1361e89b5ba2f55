/*
 * Shows an HTML protocol in a WebView and can be opened in two ways. startProtocol passes a title
 * and HTML, and initData renders that HTML. startSignProtocolForResult passes sign-result and
 * submit beans instead; initData then shows the confirm button, hides yati_protocol_tv and renders
 * the bean's ProtocolContent. The confirm button opens UserSignProtocolActivity, and when that
 * returns request code 1 with result 100, this screen passes 100 back, posts
 * SIGN_PROTOCOL_SUCCESS_EVENT on RxBus and closes. initData relies on the fields that initViews
 * reads from the intent.
 */
package app.miteren.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.bean.UserSignProtocolSubmitBean;
import app.miteren.cn.bean.UserSignResultBean;
import app.miteren.cn.page_module.myself.activity.UserSignProtocolActivity;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.RxBus;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

public class YaTiProtocolActivity extends BaseActivity{
    @BindView(R.id.yati_protocol_wv)
    WebView yati_protocol_wv;
    @BindView(R.id.unsign_protocol_confirm)
    TextView unsign_protocol_confirm;
    String htmlContent;
    String title;
    public String type;
    private UserSignResultBean signBean;
    private UserSignProtocolSubmitBean submitBean;

    private TitleBar titleBar;
    /**
     * Opens the screen in direct-HTML mode; type is later passed on to ShengJiSeverActivity as
     * newtype.
     */
    public static void startProtocol(Activity activity,String type,String title, String htmlString){
        Intent it=new Intent(AppUtils.getAppContext(),YaTiProtocolActivity.class);
        it.putExtra("type",type);
        it.putExtra("title",title);
        it.putExtra("htmlString",htmlString);
        activity.startActivity(it);
    }
    //打开签署协议页面并等待结果
    public static void startSignProtocolForResult(Fragment fg,UserSignResultBean signBean,UserSignProtocolSubmitBean submitBean,String title) {

        // Started from a fragment with request code 2, so the result 100 set in onActivityResult
        // goes back to that fragment.
        Intent it = new Intent(AppUtils.getAppContext(), YaTiProtocolActivity.class);
        it.putExtra("title", title);


        it.putExtra("resultBean", signBean);
        it.putExtra("submitBean", submitBean);
        fg.startActivityForResult(it, 2);

    }

    @Override
    protected void initViews() {
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        htmlContent = getIntent().getStringExtra("htmlString");

        // Both beans are null in the startProtocol path, so initData uses htmlContent instead.
        signBean = (UserSignResultBean) getIntent().getSerializableExtra("resultBean");
        submitBean = (UserSignProtocolSubmitBean) getIntent().getSerializableExtra("submitBean");
    }

    @Override
    public void initData() {
        ButterKnife.bind(this);

        titleBar=new TitleBar(this);
        // Uses a default title when none was passed.
        titleBar.setTitle(title==null?"协议":title);
        titleBar.showBackButton();

        yati_protocol_wv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        //传入的协议内容
        if(!TextUtils.isEmpty(htmlContent)) {
            // HTML passed by startProtocol takes precedence over a sign bean.
            yati_protocol_wv.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
        }else if(signBean!=null){
            // Sign mode: the confirm button replaces yati_protocol_tv. When neither HTML nor a
            // bean is present, the WebView stays empty.
            unsign_protocol_confirm.setVisibility(View.VISIBLE);
            findViewById(R.id.yati_protocol_tv).setVisibility(View.GONE);
            yati_protocol_wv.loadDataWithBaseURL(null, signBean.Data.ProtocolContent, "text/html", "UTF-8", null);
        }
    }

    @OnClick({R.id.yati_protocol_tv,R.id.imageview_title_back,R.id.unsign_protocol_confirm})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.imageview_title_back:
                finish();
                break;
            case R.id.yati_protocol_tv:
                // Unlike YaTiBookFirstActivity, no protocol extra is added here.
                Intent intent = new Intent(AppUtils.getAppContext(), ShengJiSeverActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("newtype", type);
                startActivity(intent);
                break;
            case R.id.unsign_protocol_confirm :
                // onActivityResult acts only on request code 1, the value passed here.
                UserSignProtocolActivity.start(this,null,signBean,submitBean,
                        1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.log("YaTiProtocolActivity requestCode:"+requestCode+";"+"resultCode:"+resultCode);
        // Any other request or result code, including the user backing out, leaves this screen
        // open.
        if(requestCode==1&&resultCode==100){
            // The result is set before finish so the fragment that started this screen receives
            // 100.
            setResult(100);
            //通知签署成功
            RxBus.getInstance().post(AppConstants.SIGN_PROTOCOL_SUCCESS_EVENT);
            finish();
        }
    }

    @Override
    protected void initNetData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ya_ti_protocol;
    }


}
