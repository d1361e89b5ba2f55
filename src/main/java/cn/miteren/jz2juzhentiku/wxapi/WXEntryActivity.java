/*
 * Adds nothing; WeChat callbacks for this package are handled entirely by Umeng's
 * WXCallbackActivity.
 */
package cn.miteren.jz2juzhentiku.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
