/*
 * Shows a course page URL in a WebView that has a JavaScript bridge named "android". The URL comes
 * either from the "courseURL" argument read in onCreate or from loadCourse. Before the view
 * exists, loadCourse keeps the URL in the field and in the arguments; after that, it loads the URL
 * straight away. When a page finishes, a script passes the body height to the bridge's resize.
 * onDestroy removes the bridge and tears the WebView down.
 */
package app.miteren.cn.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import app.miteren.cn.interf.SelfJavascriptInterface;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import cn.miteren.sjjuzhentiku.R;

public class CourseDetailFragment extends Fragment {
    private WebView webView;
    private TextView tipText;
    private String courseUrl;
    private SelfJavascriptInterface jsInterface;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            courseUrl = getArguments().getString("courseURL");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = AppUtils.inflateWithTheme(R.layout.fragment_self_course_detail);
        webView = (WebView) view.findViewById(R.id.fragment_self_course_wv);
        tipText = (TextView) view.findViewById(R.id.fragment_self_course_tv);
        // Returning true consumes the long press, so the WebView's own long-press handling never
        // runs.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUserAgentString(AppUtils.getUserAgent());
        // With no URL the WebView keeps its layout visibility and the tip text stays shown.
        if (!TextUtils.isEmpty(courseUrl)) {
            webView.loadUrl(courseUrl);
            webView.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.GONE);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Calls resize on the object registered under "android" below, passing the
                // rendered height of the page body.
                webView.loadUrl("javascript:android.resize(document.body.getBoundingClientRect().height)");
                super.onPageFinished(view, url);
                LogUtils.log("webview " + view.getContentHeight() + ";view");
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LogUtils.log("webview onPageStarted");
            }
        });

        //实现调用android方法的接口
        jsInterface = new SelfJavascriptInterface(getActivity(), webView);
        webView.addJavascriptInterface(jsInterface, "android");
        return view;
    }

    public void loadCourse(String url) {
        LogUtils.log("课程详情url:" + url);
        courseUrl = url;
        if (webView != null) {
            webView.loadUrl(url);
            webView.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.GONE);
        } else {
            // The field set above is what onCreateView loads; the bundle also supplies the URL if
            // onCreate runs after this call.
            Bundle bundle = new Bundle();
            bundle.putString("courseURL", url);
            setArguments(bundle);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The bridge is removed and the view is detached from its parent before destroy. The
            // field is then cleared, so a later loadCourse takes the no-view branch.
            webView.removeJavascriptInterface("android");
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
        jsInterface = null;
    }
}
