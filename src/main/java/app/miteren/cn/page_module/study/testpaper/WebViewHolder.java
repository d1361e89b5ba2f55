package app.miteren.cn.page_module.study.testpaper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import cn.miteren.sjjuzhentiku.R;

/**
 * The question content row (item_newtestpaper_webview).
 */
public class WebViewHolder extends RecyclerView.ViewHolder {
    public WebView webView;

    public WebViewHolder(View itemView) {
        super(itemView);
        webView = (WebView) itemView.findViewById(R.id.newtest_webview);
    }
}
