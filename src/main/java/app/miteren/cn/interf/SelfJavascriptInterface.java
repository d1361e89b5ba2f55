/*
 * Bridge object for page script in a WebView. resize fits the WebView's height to the page, two
 * methods open course screens, and the rest forward to a JSInteractive listener. The navigation
 * methods call context.startActivity, so they need the two-argument constructor. The forwarding
 * methods do nothing until setOnJSInteractive has supplied a listener.
 */
package app.miteren.cn.interf;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.miteren.cn.activity.SelfExamCourseDetailActivity;
import app.miteren.cn.activity.SelfExamSectionDetailActivity;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

/**
 * webview与h5交互
 */
public class SelfJavascriptInterface {


    private WebView self_section_content_webview;
    private Context context;
    //原生JS互动接口
    private JSInteractive onJSInteractive;


    /**
     * 用于解析富文本
     *
     * @param self_section_content_webview 显示内容的webview
     */
    public SelfJavascriptInterface(WebView self_section_content_webview) {
        this.self_section_content_webview = self_section_content_webview;
    }

    public SelfJavascriptInterface(Context context, WebView self_section_content_webview) {
        this.context = context;
        this.self_section_content_webview = self_section_content_webview;
    }

    /**
     * 更新webview的宽高
     */
    @JavascriptInterface
    public void resize(final float height) {
        // Script calls arrive off the UI thread, so the layout change is posted to it. The height
        // is in dp. Under a LinearLayout parent the view gets dpToPx(height) plus dpToPx(12.0),
        // and under a RelativeLayout exactly dpToPx(height). Width always matches the parent, and
        // any other layout type is left alone.
        AppUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                LogUtils.log("高度啊：resize："+height);
                if (self_section_content_webview.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    self_section_content_webview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(height) + AppUtils.dpToPx(12.0)));
                }

                // This check sees the params just set above, which are not RelativeLayout params,
                // so at most one branch applies.
                if (self_section_content_webview.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                    self_section_content_webview.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(height)));
                }


            }
        });
    }

    /**
     * 免费试学跳转
     *
     * @param productID Id
     */
    @JavascriptInterface
    public void freeStudy(String productID, String sectionID) {
        LogUtils.log("SelfJavascriptInterface selfCourseDetail productID:" + productID+";sectionID:"+sectionID);

        // The intent is built from the application context but started from the stored context.
        // Extra keys are case-sensitive and differ from the "productId" key used in
        // selfCourseDetail.
        Intent intent = new Intent(AppUtils.getAppContext(), SelfExamSectionDetailActivity.class);
        intent.putExtra("ProductsId", productID);
        intent.putExtra("SectionId", sectionID);
        context.startActivity(intent);

    }

    /**
     * 跳转课程详情
     *
     * @param productID Id
     */
    @JavascriptInterface
    public void selfCourseDetail(String productID) {
        LogUtils.log("SelfJavascriptInterface selfCourseDetail productID:" + productID);
        Intent intent = new Intent(AppUtils.getAppContext(), SelfExamCourseDetailActivity.class);
        intent.putExtra("productId", productID);
        context.startActivity(intent);

    }

    /**
     * 0.等待加载资源;1.暂停获取交卷倒数时间和答案;2.开启定时器开始倒数;3.原生页面答案加载;
     *
     * @param status status
     */
    @JavascriptInterface
    public void startLoadingTest(int status) {
        LogUtils.log("SelfJavascriptInterface 调用方法 startLoadingTest");
        // Status codes follow the Javadoc above; with no listener set, the call is dropped.
        if (onJSInteractive != null)
            onJSInteractive.jSInteractive(status);
    }


    /**
     * 设置回调JS交互接口。
     *
     * @param onJSInteractive jsInteractive
     */
    public void setOnJSInteractive(JSInteractive onJSInteractive) {
        // Replacing the listener redirects all later forwarded calls; passing null silences them.
        this.onJSInteractive = onJSInteractive;
    }


    @JavascriptInterface
    public void openImage(String img) {
        LogUtils.log("点击图片openImage：" + img);
        if (onJSInteractive != null)
            onJSInteractive.openImage(img);
    }

    /**
     * h5js调用，通知原生交互数据。
     */
    @JavascriptInterface
    public void changeLabel() {
        if (onJSInteractive != null)
            onJSInteractive.changeLabel();
    }

    /**
     * h5js调用，暂停原生音频。
     */
    @JavascriptInterface
    public void PauseAPPAudio() {
        LogUtils.log("SelfJavascriptInterface PauseAPPAudio");
        if (onJSInteractive != null)
            onJSInteractive.PauseAudio();
    }
}
