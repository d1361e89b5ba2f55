package app.miteren.cn.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import app.miteren.cn.activity.Activity_Login;
import app.miteren.cn.activity.GetBackPassActivity;
import cn.miteren.sjjuzhentiku.R;

/**
 * The prompt shown to visitors (guest accounts): log in, or complete the account (bind a phone),
 * or close it. Type 1 offers both, type 2 only logging in. The close view is handed out so
 * callers can continue with what the visitor tapped.
 */
public class LoadingDialog2 extends Dialog implements View.OnClickListener {

    private final Activity activity;
    private final View closeView;

    public LoadingDialog2(Activity activity, int type) {
        super(activity, R.style.customDialog);
        this.activity = activity;
        setContentView(R.layout.dialogload_prompt);
        View perfect = findViewById(R.id.btn_perfect);
        perfect.setOnClickListener(this);
        perfect.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_login).setOnClickListener(this);
        closeView = findViewById(R.id.img_delectprompt);
        closeView.setOnClickListener(this);
    }

    public void showDialog() {
        if (!activity.isFinishing() && !isShowing()) {
            show();
        }
    }

    public void dismissDialog() {
        try {
            if (isShowing()) {
                dismiss();
            }
        } catch (Exception e) {
            // the window may already be gone with its activity
        }
    }

    public View getCloseView() {
        return closeView;
    }

    @Override
    public void onClick(View v) {
        dismissDialog();
        if (v.getId() == R.id.btn_login) {
            activity.startActivity(new Intent(activity, Activity_Login.class));
        } else if (v.getId() == R.id.btn_perfect) {
            Intent intent = new Intent(activity, GetBackPassActivity.class);
            intent.putExtra("type", "1");
            activity.startActivity(intent);
        }
    }
}
