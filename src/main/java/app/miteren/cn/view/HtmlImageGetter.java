/*
 * Supplies images for HTML text shown in a TextView. getDrawable returns an empty placeholder at
 * once and starts an asynchronous load through the ImageLoader singleton. When the bitmap arrives,
 * it is shrunk to at most the screen width and stored in the placeholder, and the TextView's text
 * is set again so the image gets laid out. The screen width is read once, in the constructor.
 */
package app.miteren.cn.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

class HtmlImageGetter implements Html.ImageGetter {

    TextView textView;
    Context context;
    /**
     * Display width in pixels at construction time; it is the largest width a loaded image is
     * allowed to keep.
     */
    int screenWidth;

    public HtmlImageGetter(TextView textView, Context context) {
        this.context = context;
        this.textView = textView;
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public Drawable getDrawable(String source) {
        // Has no bitmap and empty bounds until the load completes, so it draws nothing and takes
        // no space at first.
        final HtmlBitmapDrawable drawable = new HtmlBitmapDrawable();
        ImageLoader.getInstance().loadImage(source, new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {

            @Override
            public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
                int newWidth = screenWidth;
                // Images are only shrunk, never enlarged. For example, a 1440-pixel-wide bitmap on
                // a 1080-pixel screen gets scale 0.75 and becomes 1080 wide, while an 800-wide one
                // keeps scale 1.
                float scale = bitmap.getWidth() > newWidth ? (float) newWidth / bitmap.getWidth() : 1f;
                Matrix matrix = new Matrix();
                matrix.postScale(scale, scale);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
                drawable.bitmap = bitmap;
                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                
                textView.invalidate();// 刷新该TextView的显示
                // Setting the same text again makes the TextView lay out its spans again, so the
                // new bounds take effect; invalidate alone would only redraw with the old empty
                // size.
                textView.setText(textView.getText());
            }
        });

        return drawable;
    }

    public class HtmlBitmapDrawable extends BitmapDrawable {
        /**
         * Set by the load listener; stays null until then, and draw skips drawing while it is
         * null.
         */
        protected Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }

    /**
     * 适配图片
     * 
     * @param context
     */
    public Rect getImageBounds(Context context) {
        // Casts context to Activity, so the caller must pass one. The result is the full window
        // width with a 4:3 height; for example, width 1080 gives Rect(0, 0, 1080, 810).
        int winWidth = ((Activity) context).getWindowManager()
                .getDefaultDisplay().getWidth();
        int iw = winWidth;
        int ih = iw * 3 / 4;
        return new Rect(0, 0, iw, ih);
    }
}
