/*
 * Dialog showing a QR code image with WeChat and QQ ids taken from qrCodeInfo. In onCreate it
 * inflates the layout, looks up the views, fills them and wires two buttons, in that order. One
 * button shares the app through shareByConfig and reports the outcome through messageCallback. The
 * other hands off to LivingActivity.openWeixin when the host is a LivingActivity.
 */
package app.miteren.cn.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.miteren.cn.activity.LivingActivity;
import app.miteren.cn.bean.LivingInfo;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.LoadingDialog;

import cn.miteren.sjjuzhentiku.R;

import com.umeng.socialize.UMShareListener;

/**
 * 微信号二维码对话框
 * 
 */

public class LivingWeixinDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private ImageView qrCodeImage;
    private TextView weixinNameView;
    private TextView qqNameView;
    private LivingInfo.Data.QRCodeInfo qrCodeInfo;
    private CustomToast messageCallback;
    private LoadingDialog activityHelper;

    /**
     * qrCodeInfo must not be null when the dialog is first shown, since bindData reads its fields
     * in onCreate.
     */
    public LivingWeixinDialog(Activity activity, LivingInfo.Data.QRCodeInfo qrCodeInfo, CustomToast messageCallback, LoadingDialog activityHelper) {
        super(activity, R.style.customDialog);
        this.activity = activity;
        this.qrCodeInfo = qrCodeInfo;
        this.messageCallback = messageCallback;
        this.activityHelper = activityHelper;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.dialog_living_weixin);

        // initViews must run before bindData, whose setText and loadImage calls use the fields it
        // fills.
        initViews();
        bindData();
        
        setCanceledOnTouchOutside(true);
    }

    private void bindData() {

        AppUtils.loadImage(qrCodeImage, qrCodeInfo.QRCodeUrl);
        // The WeChat and QQ values are shown with fixed labels; a null value would show as the
        // text null.
        weixinNameView.setText("微信：" + qrCodeInfo.WeiXin);
        qqNameView.setText("Q  Q：" + qrCodeInfo.QQ);   
        
        findViewById(R.id.living_turnweixin).setOnClickListener(this);
        findViewById(R.id.living_addweixin).setOnClickListener(this);
        
    }

    private void initViews() {
        qrCodeImage = (ImageView) findViewById(R.id.dialog_living_weixin_qrcode);
        weixinNameView = (TextView) findViewById(R.id.dialog_living_weixinname);
        qqNameView = (TextView) findViewById(R.id.dialog_living_qqname);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.living_turnweixin:
                share();
                // The dialog closes as soon as sharing starts, so the results are reported through
                // messageCallback, not through this dialog.
                dismiss();
                break;
            case R.id.living_addweixin:
                // For any other host activity, this button does nothing and the dialog stays open.
                if (activity instanceof LivingActivity) {
                    ((LivingActivity) activity).openWeixin();
                    dismiss();
                }
                break;
        }

    }
    
    /**
     * 分享
     */
	private void share() {
		
		// The app name is read from the video skin library's string resources, not from this app's
		// own resources.
		String title = "给你推荐一款刷题神器：" + AppUtils.getString2(com.lecloud.skin.R.string.app_name);
		String content = "给你推荐一款刷题神器，答题听课一步到位，快来试试吧！";
		
		// Passes the QR code url and AppConstants.SHARE_URL along with the title and content.
		// Success, failure and cancel each become a short message.
		AppUtils.shareByConfig(activity, title, content, qrCodeInfo.QRCodeUrl, new UMShareListener() {
			
			@Override
			public void onResult(com.umeng.socialize.bean.SHARE_MEDIA arg0) {
				messageCallback.showMessage("转发成功");
			}
			
			@Override
			public void onError(com.umeng.socialize.bean.SHARE_MEDIA arg0, Throwable arg1) {
				messageCallback.showMessage("转发失败");
			}
			
			@Override
			public void onCancel(com.umeng.socialize.bean.SHARE_MEDIA arg0) {
				messageCallback.showMessage("转发取消");
			}
		}, AppConstants.SHARE_URL);
	}

}
