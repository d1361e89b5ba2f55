/*
 * Receives WeChat payment results through the WeChat SDK's event handler interface and passes them
 * to g.a. On creation it hands itself to g.a as both the activity and the handler, and each
 * response that later arrives in onResp is forwarded together with this activity. Exceptions from
 * either call are printed, not rethrown.
 */
package cn.miteren.jszzhuntiku.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.vivo.unionsdk.h.g;

/**
 * 微信支付返回回调页
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXPayEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The same object is passed twice, once as the Activity and once as the
            // IWXAPIEventHandler whose callbacks follow.
            g.a(this, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        try {
            g.a(this, baseResp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
