/*
 * Asks the user in a dialog to allow access to their contacts, with the app's name in the message.
 * The confirm button runs the ConfirmCallback, if one is set, and then dismisses; the other button
 * only dismisses. The callback is read at click time, so setCallback works any time before the
 * confirm tap.
 */
package app.miteren.cn.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.miteren.sjjuzhentiku.R;

public class PermissionDialog extends Dialog {

    private TextView contentView;
    private ConfirmCallback callback;

    public PermissionDialog(@NonNull Activity activity) {
        super(activity, R.style.customDialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delectmessage_dialog);
        contentView = findViewById(R.id.dialog_contract_content);
        contentView.setText("请允许 " + AppUtils.getString(com.lecloud.skin.R.string.app_name) + " 访问您的通讯录信息同步到平台，将您与好友分配到高效的班级，更快的提高成绩，并顺利通过考试。");
        findViewById(R.id.dialog_contract_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               dismiss();
            }
        });
        findViewById(R.id.dialog_contract_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a callback, confirm only closes the dialog.
                if (callback != null) {
                    callback.onConfirm();
                }
                dismiss();
            }
        });
    }

    public void showDialog() {
        show();
        setCanceledOnTouchOutside(true);
    }

    /**
     * Any exception thrown by dismiss() is discarded.
     */
    public void dismissSafely() {
        try {
            dismiss();
        } catch (Exception e) {
        }
    }
    public void setCallback(ConfirmCallback callback) {
        this.callback = callback;
    }

    public interface ConfirmCallback {
        void onConfirm();
    }
}
