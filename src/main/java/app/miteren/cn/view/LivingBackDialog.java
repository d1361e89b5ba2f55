/*
 * Dialog shown near the top of the screen that offers to continue, exit, add WeChat or consult
 * online. Continue only dismisses it. Exit dismisses it and finishes the host activity. The WeChat
 * and online-consult entries are handed to the host only when it is a LivingActivity.
 * setWeixinVisible shows or hides the WeChat entry.
 */
package app.miteren.cn.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.miteren.cn.activity.LivingActivity;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

/**
 * 返回的弹窗(退出或者继续学习)
 * 
 */

public class LivingBackDialog extends Dialog implements View.OnClickListener {
    private Activity activity;

    private boolean weixinVisible;

    public LivingBackDialog(Activity activity) {
        super(activity, R.style.customDialog);
        this.activity = activity;

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Gravity TOP makes params.y an offset from the top edge, so the dialog sits 110dp below
        // it, horizontally centred.
        window.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        params.y = AppUtils.dpToPx(110.0);
        window.setAttributes(params);

        // The layout must be set before bindClickListeners, because findViewById needs the
        // inflated views.
        setContentView(R.layout.dialog_living_back);
        
        setCanceledOnTouchOutside(true);

        bindClickListeners();
    }

    private void bindClickListeners() {
        findViewById(R.id.living_continue).setOnClickListener(this);
        findViewById(R.id.living_exit).setOnClickListener(this);
        findViewById(R.id.living_consult_online).setOnClickListener(this);
        findViewById(R.id.lliving_addweixin_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lliving_addweixin_back:
                // When the host is not a LivingActivity, the click does nothing and the dialog
                // stays open.
                if (activity instanceof LivingActivity) {
                    ((LivingActivity) activity).openWeixin();
                    dismiss();
                }
                break;
            case R.id.living_consult_online:
                if (activity instanceof LivingActivity) {
                    ((LivingActivity) activity).openCustomerService();
                    dismiss();
                }
                break;
            case R.id.living_continue:
                dismiss();
                break;
            case R.id.living_exit:
                // With a null activity, the exit button leaves the dialog open.
                if (activity != null) {
                    dismiss();
                    activity.finish();
                }
                break;
        }
    }
    public void setWeixinVisible(boolean visible) {
        this.weixinVisible = visible;

        // GONE removes the entry from the layout entirely, so the other rows close up around it.
        findViewById(R.id.lliving_addweixin_back).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
