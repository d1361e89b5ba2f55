/*
 * Extends the animated loading dialog and inserts a message TextView into the same parent that
 * holds R.id.imageview_loading. Every showLoading variant sets or clears the message first and
 * then shows the dialog only if it is not already showing. dismissLoading and showSafely swallow
 * any exception that the window throws while its activity is going away.
 */
package app.miteren.cn.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.miteren.sjjuzhentiku.R;

/**
 * The app's loading indicator (dialogfragment.LoadingDialog's animation) with an optional
 * message under it.
 */
public class LoadingDialog extends app.miteren.cn.dialogfragment.LoadingDialog {

    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        View image = findViewById(R.id.imageview_loading);
        // If the layout has no such view, or its parent is not a ViewGroup, messageView stays null
        // and every message is silently ignored.
        if (image != null && image.getParent() instanceof ViewGroup) {
            messageView = new TextView(context);
            messageView.setGravity(Gravity.CENTER);
            messageView.setVisibility(View.GONE);
            ((ViewGroup) image.getParent()).addView(messageView);
        }
    }

    public void showLoading() {
        // Clears any message left from an earlier call, so a plain showLoading shows only the
        // animation.
        setMessage(null);
        showSafely();
    }

    public void showLoading(int messageRes) {
        showLoading(getContext().getString(messageRes));
    }

    public void showLoading(String message) {
        setMessage(message);
        showSafely();
    }

    public void setMessage(int messageRes) {
        setMessage(getContext().getString(messageRes));
    }

    private void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
            // A null or empty message hides the view, so no blank line is left under the
            // animation.
            messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    public void dismissLoading() {
        try {
            if (isShowing()) {
                dismiss();
            }
        } catch (Exception e) {
            // the window may already be gone with its activity
        }
    }

    private void showSafely() {
        try {
            // The isShowing check makes repeated show calls harmless while the dialog is already
            // up.
            if (!isShowing()) {
                show();
            }
        } catch (Exception e) {
            // the activity may be finishing
        }
    }
}
