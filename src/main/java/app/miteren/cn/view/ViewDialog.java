/*
 * Shows a caller-supplied view in a dialog, optionally with a theme. The view is attached only in
 * onCreate, so it must be given through a constructor before the dialog is first shown; the
 * single-argument constructor leaves it null. The dialog is always cancelable.
 */
package app.miteren.cn.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * 自定义View的Dialog
 */

public class ViewDialog extends Dialog{
    Context context;
    View contentView;

    public ViewDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ViewDialog(Context context, View view) {
        super(context);
        this.context = context;
        contentView = view;
    }

    public ViewDialog(Context context, int themeResId,View contentView) {
        super(context, themeResId);
        this.context = context;
        this.contentView = contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCancelable(true);
        setContentView(contentView);
    }
}
