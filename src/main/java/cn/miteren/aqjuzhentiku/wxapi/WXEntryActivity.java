/*
 * Empty subclass whose whole behaviour is inherited from WXCallbackActivity.
 */
package cn.miteren.aqjuzhentiku.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
