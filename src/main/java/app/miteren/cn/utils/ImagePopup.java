/*
 * Builds the popup's whole view tree in code on the application context: a black FrameLayout with
 * the ImageView filling it and a ProgressBar centred on top. Both fields are public and final, so
 * the caller loads the picture into imageView and hides loadingView itself. Click listeners on the
 * root and on the image each call dismiss.
 */
package app.miteren.cn.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

/**
 * Full-screen preview of a picture from a question: the caller puts the image in imageView and
 * hides loadingView once it has loaded. A tap closes it.
 */
public class ImagePopup extends PopupWindow {

    public final ImageView imageView;
    public final ProgressBar loadingView;

    public ImagePopup() {
        // Both dimensions are MATCH_PARENT, so the popup covers the whole window it is shown over.
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Context context = AppUtils.getAppContext();
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        imageView = new ImageView(context);
        root.addView(imageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(context);
        root.addView(loadingView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The image fills the root, so it gets its own listener; a tap on the picture then closes
        // the popup just as a tap on the black around it does.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
        setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        // Focusable, so the popup takes key events while it is shown, including Back.
        setFocusable(true);
    }
}
