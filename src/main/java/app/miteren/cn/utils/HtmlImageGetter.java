/*
 * Html.fromHtml calls getDrawable once for each img source, and each call returns an empty
 * placeholder with zero bounds while Glide loads the bitmap in the background. When the bitmap
 * arrives, the callback scales its size to the TextView's content width and stores it in the
 * placeholder's inner drawable. It then sets the same text again so the layout picks up the new
 * bounds. The placeholder and the callback share only the inner field: the callback writes it, and
 * draw reads it.
 */
package app.miteren.cn.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Loads the <img> pictures of HTML text into its TextView: each picture takes no space until it
 * has loaded, then shows at most as wide as the TextView (scaled to keep its proportions), and
 * the text is laid out again.
 */
public class HtmlImageGetter implements Html.ImageGetter {

    private final TextView textView;

    public HtmlImageGetter(TextView textView) {
        this.textView = textView;
    }

    @Override
    public Drawable getDrawable(String source) {
        final UrlDrawable drawable = new UrlDrawable();
        Glide.with(textView.getContext().getApplicationContext()).load(source).asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // Content width without padding; this is 0 or less before the TextView has
                        // been laid out, and then the picture keeps its own size.
                        int maxWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                        if (maxWidth > 0 && width > maxWidth) {
                            // Multiplying before dividing keeps integer precision; for a 1200x800
                            // bitmap and maxWidth 600, height = 800*600/1200 = 400 and width
                            // becomes 600.
                            height = height * maxWidth / width;
                            width = maxWidth;
                        }
                        drawable.inner = new BitmapDrawable(textView.getResources(), bitmap);
                        drawable.inner.setBounds(0, 0, width, height);
                        // The outer bounds set the space the span takes in the text, and the inner
                        // bounds set the size the bitmap is drawn at, so both need the same size.
                        drawable.setBounds(0, 0, width, height);
                        // Setting the same text again makes the TextView measure and lay out once
                        // more, so the span takes its new height instead of the zero it started
                        // with.
                        textView.setText(textView.getText());
                    }
                });
        return drawable;
    }

    private static class UrlDrawable extends BitmapDrawable {
        Drawable inner;

        @Override
        public void draw(Canvas canvas) {
            // Null until the bitmap has loaded, so the placeholder draws nothing until then.
            if (inner != null) {
                inner.draw(canvas);
            }
        }
    }
}
