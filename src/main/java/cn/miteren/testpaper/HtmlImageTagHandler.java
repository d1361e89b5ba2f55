/*
 * Html tag handler that acts on img tags. It finds the ImageSpan on the last character of the text
 * built so far and lays a clickable span over it, so tapping the image opens it in an
 * ImageScaleDialog. One shared instance is kept, and each getInstance call replaces its context.
 */
package cn.miteren.testpaper;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;

import java.util.Locale;

import org.xml.sax.XMLReader;

/**
 * 自定义html标签处理器
 */
public class HtmlImageTagHandler implements Html.TagHandler{

    private static HtmlImageTagHandler instance;
    private Context context;


    /**
     * Spans already created keep the context they were given; only spans made afterwards use the
     * new one.
     */
    public static HtmlImageTagHandler getInstance(Context context){
        if(instance == null){
            instance = new HtmlImageTagHandler(context);
        }
        instance.context = context;

        return instance;
    }

    private HtmlImageTagHandler(Context context){
        this.context = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        Log.i("imgtag","opening:"+opening);
        if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
            // Expects the text to end with an image character. With an empty output or no
            // ImageSpan there, the lookup throws.
            int len = output.length();
            ImageSpan[] images = output.getSpans(len-1, len, ImageSpan.class);
            String imgURL = images[0].getSource();
            Log.i("imgtag", "imgURL:"+imgURL);
            output.setSpan(new ImageClickSpan(context, imgURL), len-1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }

    private class ImageClickSpan extends ClickableSpan{
        private Context context;
        private String imageUrl;

        public ImageClickSpan(Context context, String imageUrl) {
            this.context = context;

            this.imageUrl = imageUrl;
        }

        @Override
        public void onClick(View widget) {
            Log.i("imgtag", "点击了图片:url:" + imageUrl);
            ImageScaleDialog dialog = new ImageScaleDialog(context, imageUrl);
            dialog.show();
        }
    }
}
