/*
 * Shows a dialog asking the user to upgrade, filled from an UpdateAppBean.Data. The back key is
 * swallowed and outside touches don't cancel, so it closes only through its buttons. The download
 * button hands Address to the listener and dismisses, the close text asks the listener to finish
 * the app, and the dismiss icon just closes. UpdateStatus decides which of the close text or the
 * dismiss icon is shown.
 */
package app.miteren.cn.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.miteren.cn.bean.UpdateAppBean;
import app.miteren.cn.interf.OnUpdateItemClick;

import cn.miteren.sjjuzhentiku.R;

/**
 * 更新提示弹窗
 */

public class UpdateAppDialog extends Dialog implements View.OnClickListener {

    private TextView confirmButton;
    private TextView closeButton;
    private ImageView dismissButton;
    private TextView tipsTitle;
    private TextView tipsContent;
    /**
     * Must be non-null; refreshContent reads it as soon as the dialog is created.
     */
    private UpdateAppBean.Data updateData;
    /**
     * Set through setOnUpdateItemClick. While it is null, the download and close buttons do
     * nothing and the dialog stays open.
     */
    private OnUpdateItemClick clickListener;

    public UpdateAppDialog(@NonNull Context context, UpdateAppBean.Data data) {
        super(context, R.style.customDialog);
        updateData = data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_app_layout);
        setCanceledOnTouchOutside(false);
        tipsTitle = (TextView) findViewById(R.id.update_tips);
        tipsContent = (TextView) findViewById(R.id.update_tips_content);
        confirmButton = (TextView) findViewById(R.id.update_textview_button);
        //取消，直接关闭app
        closeButton = (TextView) findViewById(R.id.update_textview_close);
        //取消
        dismissButton = (ImageView) findViewById(R.id.update_button_dismiss);

        closeButton.setOnClickListener(this);
        dismissButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        refreshContent();
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击回退按钮，不做任何事情
            // Returning true consumes the back key, so it neither cancels nor dismisses the
            // dialog.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);//其他按键交给父类处理
        }
    }

    private void refreshContent() {
        // A nonzero status shows only the close-app text, so the user can update or close the app
        // but cannot just dismiss. Zero shows the dismiss icon instead.
        if (updateData.UpdateStatus != 0) {
            closeButton.setVisibility(View.VISIBLE);
            dismissButton.setVisibility(View.GONE);
        } else {
            closeButton.setVisibility(View.GONE);
            dismissButton.setVisibility(View.VISIBLE);
        }
        tipsTitle.setText("是否升级到" + updateData.VersionNo + "版本？");
        // The concatenation always passes a String to fromHtml; a null Description becomes the
        // text "null".
        tipsContent.setText(Html.fromHtml(updateData.Description + ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.update_textview_button://下载
                if (clickListener != null) {
                    // The dialog is dismissed only when a listener exists to start the download.
                    clickListener.downloadAPK(updateData.Address);
                    dismiss();
                }
                break;
            case R.id.update_textview_close://关闭app
                if (clickListener != null) {
                    clickListener.finishThisApp();
                }
                break;
            case R.id.update_button_dismiss://点击关闭
                dismiss();
                break;
        }
    }

    public void setOnUpdateItemClick(OnUpdateItemClick listener) {
        clickListener = listener;
    }
}
