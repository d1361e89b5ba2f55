/*
 * Shows no dialog of its own: both show overloads hand the page URL to AppUtils.shareByConfig.
 * They pass a fixed title built from the app name, a fixed description, the shareType
 * configuration and optional placeholder values. A toast reports success, failure or cancel.
 */
package app.miteren.cn.utils;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cn.miteren.sjjuzhentiku.R;

/**
 * Shares a page of the app (the title-bar share button) with the share configuration shareType.
 */
public class ShareDialog {

    private final Activity activity;
    private final int shareType;

    public ShareDialog(Activity activity, int shareType) {
        this.activity = activity;
        this.shareType = shareType;
    }

    public void show(View anchor, String url) {
        share(url);
    }

    /** paperType fills the configuration's first placeholder. */
    public void show(View anchor, String url, int paperType) {
        // The number is turned into a string for the placeholder; paperType 3 is passed as "3".
        share(url, "" + paperType);
    }

    /**
     * params is empty when show is called without a paperType.
     */
    private void share(String url, String... params) {
        AppUtils.shareByConfig(activity,
                "给你推荐一款刷题神器:" + activity.getString(R.string.app_name),
                "给你推荐一款刷题神器，答题听课一步到位，快来试试吧！",
                url, new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        // The callbacks run on the given activity, so toasts use its context.
                        Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        Toast.makeText(activity, "分享失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        Toast.makeText(activity, "分享取消", Toast.LENGTH_SHORT).show();
                    }
                }, shareType, params);
    }
}
