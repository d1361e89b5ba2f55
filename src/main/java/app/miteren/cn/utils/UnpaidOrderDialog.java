/*
 * Tells the user how many orders are still unpaid and offers to open the order list. Cancel only
 * dismisses the dialog. The other button starts MyDindanRecActivity with the int extra "type" set
 * to 2 and then dismisses. The count is fixed at construction and placed between a fixed prefix
 * and suffix in onCreate; for example, 3 shows as the digit 3 inside the sentence.
 */
package app.miteren.cn.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.miteren.cn.page_module.myself.activity.MyDindanRecActivity;

import cn.miteren.sjjuzhentiku.R;

public class UnpaidOrderDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private ImageView promptImage;
    private int unpaidCount;

    public UnpaidOrderDialog(Activity activity, int unpaidCount) {
        super(activity, R.style.customDialog);
        this.context = activity;
        this.unpaidCount = unpaidCount;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dindannum_dialog);
        ((TextView) findViewById(R.id.dindannum_tv)).setText("您有" + unpaidCount + "个订单尚未支付，是");
        findViewById(R.id.dindanlogin_cancel).setOnClickListener(this);
        findViewById(R.id.tvgo_dindanzhifu).setOnClickListener(this);

    }

    public void showDialog() {
        show();
        setCanceledOnTouchOutside(true);
    }

    /**
     * Any exception thrown by dismiss() is discarded, so callers need no guard.
     */
    public void dismissSafely() {
        try {
            dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dindanlogin_cancel:
                dismissSafely();
                break;
            case R.id.tvgo_dindanzhifu:
                // The Intent is built with the application context but started from the owning
                // Activity, so no new-task flag is needed.
                Intent intent = new Intent(AppUtils.getAppContext(), MyDindanRecActivity.class);
                intent.putExtra("type", 2);
                context.startActivity(intent);
                dismissSafely();
                break;

        }
    }
}
