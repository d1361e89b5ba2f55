/*
 * Bridge object for page script in a test-paper WebView; openImage forwards the address of a
 * clicked image to other code over RxBus.
 */
package app.miteren.cn.interf;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import app.miteren.cn.bean.NewTestRxBusBean;
import app.miteren.cn.utils.RxBus;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

public class NewTestPaPerJavaScriptInterface {

    //webView本身
    private final WebView webView;

    /**
     * 构造函数
     */
    public NewTestPaPerJavaScriptInterface(WebView webView) {
        this.webView = webView;
    }


    /**
     * Packs the URL with status 2 into a bean and posts it under the tag "NewTestPaPerFragment",
     * so it reaches whatever subscribes to that tag.
     */
    @JavascriptInterface
    public void openImage(String img) {
        LogUtils.log("点击图片openImage："+img);
        NewTestRxBusBean newTestRxBusBean = new NewTestRxBusBean();
        newTestRxBusBean.setImageUrl(img);
        newTestRxBusBean.setStatus(2);
        RxBus.getInstance().post("NewTestPaPerFragment", newTestRxBusBean);
    }

    /**
     * webView大小。h5
     */
    @JavascriptInterface
    public void resize(final float height) {
        LogUtils.log("高度啊：resize："+height);


        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

}
