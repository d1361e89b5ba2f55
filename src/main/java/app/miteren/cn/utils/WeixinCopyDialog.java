/*
 * Shows a bottom-anchored dialog with a WeChat contact card built from a WeixinShowInfo: logo,
 * title, account text, button text and a description. Tapping the copy row copies the WeChat id,
 * asks AppUtils to open WeChat after a delay, and closes the dialog. In the description, the
 * character ranges listed in ChangeColorList can be turned into red HTML text.
 */
package app.miteren.cn.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.bean.AppointmentInfo;

import cn.miteren.sjjuzhentiku.R;

public class WeixinCopyDialog extends Dialog implements View.OnClickListener {

    ImageView cancelButton;
    TextView confirmButton;
    ImageView logoView;
    TextView nameView;
    TextView weixinNumView;
    TextView infoView;
    LinearLayout copyLayout;
    /**
     * When this is null, onCreate fills nothing, the layout keeps its defaults, and the copy row
     * copies nothing.
     */
    public AppointmentInfo.WeixinShowInfo weixinInfo;
    private CustomToast toastHelper;
    private LoadingDialog loadingDialog;

    public WeixinCopyDialog(Activity context, AppointmentInfo.WeixinShowInfo cash) {
        super(context, R.style.DetailsBuyTheme);
        toastHelper = new CustomToast(context);
        loadingDialog = new LoadingDialog(context);
        weixinInfo = cash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_yuyuesuccess);
        // Outside taps do not close the dialog; only the cancel icon or the copy row do.
        this.setCanceledOnTouchOutside(false);
        // Full width, wrap height, pinned to the bottom of the screen, with a strong dim behind
        // it.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.dimAmount = 0.8f;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(layoutParams);
        cancelButton = (ImageView) findViewById(R.id.yuyue_cencle);
        confirmButton = (TextView) findViewById(R.id.yuyue_secc);
        logoView = (ImageView) findViewById(R.id.yuyueweixin_img);
        infoView = (TextView) findViewById(R.id.yuyue_succ_miaoshu);
        nameView = (TextView) findViewById(R.id.yuyueweixin_name);
        weixinNumView = (TextView) findViewById(R.id.yuyueweixin_num);
        copyLayout = (LinearLayout) findViewById(R.id.ll_weixin_fuzhi);
        cancelButton.setOnClickListener(this);
        copyLayout.setOnClickListener(this);
        if (weixinInfo != null) {
            confirmButton.setText(weixinInfo.FuncTips);
            AppUtils.loadImage(logoView, weixinInfo.Logo);
            nameView.setText(weixinInfo.Title);
            weixinNumView.setText(weixinInfo.WeixinInfo);
            StringBuilder colorString = new StringBuilder();
            boolean hasAdd = true;
            // Each entry is an inclusive [start, end] index pair into Info, expected in ascending,
            // non-overlapping order. The plain text between spans is copied as is, and each span
            // is wrapped in a red font tag.
            if (weixinInfo.ChangeColorList != null && weixinInfo.ChangeColorList.size() > 0) {
                for (int i = 0; i < weixinInfo.ChangeColorList.size(); i++) {
                    // If any pair has a start past Info's length, an end at or beyond its length,
                    // or a start not below its end, all highlighting is abandoned and Info is
                    // shown plain.
                    if (weixinInfo.ChangeColorList.get(i).get(0) > weixinInfo.Info.length() ||
                            weixinInfo.ChangeColorList.get(i).get(1) >= weixinInfo.Info.length() ||
                            weixinInfo.ChangeColorList.get(i).get(0) >= weixinInfo.ChangeColorList.get(i).get(1)) {
                        hasAdd = false;
                        break;
                    }
                    if (i == 0) {//第一个
                        colorString.append(weixinInfo.Info.substring(0, weixinInfo.ChangeColorList.get(i).get(0)));
                    } else {
                        // Plain text from just after the previous span's end up to this span's
                        // start.
                        colorString.append(weixinInfo.Info.substring(weixinInfo.ChangeColorList.get(i - 1).get(1) + 1, weixinInfo.ChangeColorList.get(i).get(0)));
                    }
                    colorString.append("<font color='#FF5A4D'>" + weixinInfo.Info.subSequence(weixinInfo.ChangeColorList.get(i).get(0), weixinInfo.ChangeColorList.get(i).get(1) + 1) + "</font>");

                    // Example: Info "abcdefghij" with [[2,4],[7,8]] builds "ab", red "cde", "fg",
                    // red "hi", and then "j" from index 9 as the tail.
                    if (i == weixinInfo.ChangeColorList.size() - 1) {
                        if (weixinInfo.Info.length() > weixinInfo.ChangeColorList.get(i).get(1)) {
                            colorString.append(weixinInfo.Info.substring(weixinInfo.ChangeColorList.get(i).get(1) + 1));
                        }
                    }
                }
            }
            // An empty builder, which happens when there is no highlight list, also falls back to
            // the plain Info.
            if (hasAdd && colorString.length() > 0) {
                LogUtils.log("截取：" + colorString.toString());
                infoView.setText(Html.fromHtml(colorString.toString()));
            } else {
                infoView.setText(weixinInfo.Info);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_weixin_fuzhi:
                if (weixinInfo != null) {
                    // Copies the Weixin field, which is a different field from the WeixinInfo text
                    // shown on the card.
                    AppUtils.copyToClipboard(AppUtils.getAppContext(), weixinInfo.Weixin);
                }
                // Runs even when weixinInfo is null, showing the given message while WeChat is
                // opened.
                AppUtils.openWeixinAfterDelay(AppUtils.getAppContext(), loadingDialog, toastHelper, "微信号复制成功，正在为您打开微信...");
                dismissDialog();
                break;
            case R.id.yuyue_cencle:
                dismissDialog();
                break;
        }
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        try {
            dismiss();
        } catch (Exception e) {
        }
    }
}
