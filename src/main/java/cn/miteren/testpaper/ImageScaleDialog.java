/*
 * Dialog that loads an image by URL through Universal Image Loader into a MatrixImageView. A
 * progress bar shows until the load completes or fails, and tapping the image view dismisses the
 * dialog. All setup happens in the constructor, so the caller only needs to call show().
 */
package cn.miteren.testpaper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.miteren.cn.interf.OnRecyclerViewItemClickListener;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.view.MatrixImageView;

import cn.miteren.sjjuzhentiku.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 查看图片的对话框
 */
public class ImageScaleDialog extends Dialog {
    private MatrixImageView imageView;
    private ProgressBar progressBar;
    public ImageScaleDialog(Context context, String url) {
        super(context, R.style.customDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.image_scale,null);
        // A 5000 dp minimum is wider than a screen, so the content takes the widest size the
        // dialog window allows.
        contentView.setMinimumWidth(AppUtils.dpToPx(5000.0));
        setContentView(contentView);
        imageView = (MatrixImageView) findViewById(R.id.image_scale_image);
        progressBar = (ProgressBar) findViewById(R.id.image_scale_progress);

        imageView.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                // Guarded so a tap after the dialog has closed does nothing.
                if (isShowing()) {
                    dismiss();
                }
            }
        });
        // A fresh identity matrix and FIT_CENTER start the image unscaled and centered.
        imageView.setImageMatrix(new Matrix());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        progressBar.setVisibility(View.VISIBLE);
        // loadImage fetches without binding to a view, so the bitmap is set by hand in
        // onLoadingComplete.
        ImageLoader.getInstance().loadImage(url, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // On failure only the spinner is hidden, and the image view stays empty.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }



}
