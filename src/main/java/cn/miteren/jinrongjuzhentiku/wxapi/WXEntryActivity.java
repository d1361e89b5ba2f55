/*
 * Adds nothing; WeChat callbacks for this package are handled entirely by Umeng's
 * WXCallbackActivity.
 */
package cn.miteren.jinrongjuzhentiku.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
