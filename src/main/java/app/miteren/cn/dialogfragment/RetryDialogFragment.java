/*
 * Shows a modal retry prompt after a failed load and hands the user's choice to an
 * OnLivingPreErrorListener supplied through newInstance. It reuses the submit_dialog layout, hides
 * that layout's close icon and relabels the two text buttons as exit and reload. The dialog
 * ignores outside touches and the Back key. The only way to close it is one of the two buttons,
 * which calls backThisView or retryGetData and then dismisses, but only when a listener is set.
 */
package app.miteren.cn.dialogfragment;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import app.miteren.cn.interf.OnLivingPreErrorListener;

import cn.miteren.sjjuzhentiku.R;

public class RetryDialogFragment extends DialogFragment implements View.OnClickListener {

    private OnLivingPreErrorListener listener;

    private View rootView;
    private TextView contentView;
    private TextView cancelButton;
    private TextView retryButton;

    /**
     * The listener is set on the instance rather than put in an arguments Bundle, and the fragment
     * takes no arguments.
     */
    public static RetryDialogFragment newInstance(OnLivingPreErrorListener listener) {
        RetryDialogFragment retryDialog = new RetryDialogFragment();
        retryDialog.setListener(listener);
        return retryDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Color 0 is fully transparent, so only the inflated layout's own background is visible
        // around the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for KEYCODE_BACK consumes both the down and up Back events, so
                // Back cannot close the dialog; every other key returns false and keeps its
                // default handling.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        rootView = inflater.inflate(R.layout.submit_dialog, null);
        contentView = (TextView) rootView.findViewById(R.id.submit_dialog_content);
        // With the close icon gone, the exit and reload buttons are the only controls left on the
        // dialog.
        rootView.findViewById(R.id.login_dialog_cancel).setVisibility(View.GONE);
        cancelButton = (TextView) rootView.findViewById(R.id.submit_cancel);
        retryButton = (TextView) rootView.findViewById(R.id.submit_submit);
        contentView.setText("网络大哥加载失败了，要不要再试一次~");
        retryButton.setText("重新加载");
        cancelButton.setText("我要退出");
        retryButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_cancel:
                // Each branch dismisses only inside the null check, so with no listener a click
                // does nothing and the dialog stays open.
                if (listener != null) {
                    listener.backThisView();
                    dismiss();
                }
                break;
            case R.id.submit_submit:
                if (listener != null) {
                    listener.retryGetData();
                    dismiss();
                }
                break;
        }
    }

    public void setListener(OnLivingPreErrorListener listener) {
        this.listener = listener;
    }

}
