/*
 * Makes pictures in HTML text clickable and shows a tapped picture full screen in a zoomable
 * popup. As an Html.TagHandler, it lays an ImageClickSpan over the ImageSpan of an img tag.
 * Tapping that span resets the shared MatrixImageView, shows the popup with a progress bar, and
 * loads the URL with Universal Image Loader. A single lazily created instance owns the popup,
 * image view and progress bar, so every span shares them.
 */
package app.miteren.cn.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import app.miteren.cn.interf.OnRecyclerViewItemClickListener;
import app.miteren.cn.view.MatrixImageView;

import cn.miteren.sjjuzhentiku.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.Locale;

import org.xml.sax.XMLReader;

/**
 * 图片缩放帮助类
 * 点击图片,弹出一个popupWindown,可以放大缩小
 */
public class ImageScaleHelper implements Html.TagHandler {

    private Context context = AppUtils.getAppContext();
    private MatrixImageView imageView;
    private ProgressBar progressBar;
    private PopupWindow popupWindow;
    private static ImageScaleHelper instance;

    /**
     * Builds the popup view once; a tap on the image closes the popup while it is showing.
     */
    private ImageScaleHelper() {//初始化布局,和其中的控件
        View view = AppUtils.inflateWithTheme(R.layout.image_scale);
        imageView = (MatrixImageView) view.findViewById(R.id.image_scale_image);
        progressBar = (ProgressBar) view.findViewById(R.id.image_scale_progress);
        imageView.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                if (popupWindow != null && popupWindow.isShowing())
                    popupWindow.dismiss();
            }
        });
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The popup fills the screen, takes focus and accepts outside touches; 0x50000000 is black
        // at alpha 0x50 out of 0xFF, a translucent dim.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x50000000));
    }


    /**
     * Created on the first call and reused by every later call.
     */
    public static ImageScaleHelper getInstance() {
        if (instance == null)
            instance = new ImageScaleHelper();
        return instance;

    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        Log.i("ytp", "opening:" + opening);
        if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
            int len = output.length();
            ImageSpan[] tbImageSpan = output.getSpans(len - 1, len, ImageSpan.class);
            String imagUrl = tbImageSpan[0].getSource();
            Log.i("ytp", "imgURL:" + imagUrl);
            output.setSpan(new ImageClickSpan(context, imagUrl), len - 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }


    private class ImageClickSpan extends ClickableSpan {

        private String imageUrl;
        private Context context;

        public ImageClickSpan(Context context, String imagUrl) {
            this.context = context;
            this.imageUrl = imagUrl;
        }

        @Override
        public void onClick(View view) {
            Log.i("ytp", "点击了图片:url:" + imageUrl);
            // The image view is shared, so a fresh identity matrix with FIT_CENTER undoes any zoom
            // left over from the previous picture.
            imageView.setImageMatrix(new Matrix());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A completed or failed load hides the progress bar. The cancelled callback leaves it
            // visible.
            progressBar.setVisibility(View.VISIBLE);
            // Anchored to the tapped view's window; because the popup is full screen, the
            // bottom-centre gravity only fixes its origin.
            popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    Log.e("ytp", "image load failed:url:" + s + " reason:" + (failReason != null ? failReason.getType() : null));
                    // Clearing the drawable stops the previous picture from staying on screen
                    // after a failed load.
                    imageView.setImageDrawable(null);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                    imageView.setImageBitmap(loadedImage);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        }
    }


}
