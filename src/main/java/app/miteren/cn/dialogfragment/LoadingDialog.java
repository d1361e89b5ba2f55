/*
 * A Dialog in the customDialog style whose only content is an ImageView, into which Glide loads an
 * animated GIF drawable, so showing the dialog shows an animated loading image.
 */
package app.miteren.cn.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import cn.miteren.sjjuzhentiku.R;

import com.bumptech.glide.Glide;

public class LoadingDialog extends Dialog {
    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.customDialog);  //设置样式
        setContentView(R.layout.dialog_loading_comon);
        //太阳花的布局view
        ImageView view = (ImageView) findViewById(R.id.imageview_loading);
        //使用ImageView显示动画
        Glide.with(context).load(R.drawable.loading_cfe).asGif().into(view);

    }
}
