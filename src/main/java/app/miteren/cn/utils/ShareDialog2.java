/*
 * Builds an AlertDialog whose message is a summary of the counts, with a close button and a share
 * button. The share button passes url to AppUtils.shareByConfig with the paper share configuration
 * and paperId as its value. The title includes the formatted correctness rate, and the outcome is
 * only logged.
 */
package app.miteren.cn.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cn.miteren.sjjuzhentiku.R;

/**
 * The exercise result (right / wrong of single and multiple choice, overall rate) with a button
 * that shares the paper's page.
 */
public class ShareDialog2 extends AlertDialog {

    public ShareDialog2(final Activity activity, int singleTrue, int singleFalse, int singleTotal,
                        int mulTrue, int mulFalse, int mulTotal, double rate, final String url, final String paperId) {
        super(activity);
        setTitle("练习结果");
        // For example, singleTrue 8, singleTotal 10 and singleFalse 2 give "答对 8/10，答错 2"; rate
        // goes through AppUtils.formatPercent and a percent sign is added after it.
        setMessage("单选题：答对 " + singleTrue + "/" + singleTotal + "，答错 " + singleFalse + "\n"
                + "多选题：答对 " + mulTrue + "/" + mulTotal + "，答错 " + mulFalse + "\n"
                + "正确率：" + AppUtils.formatPercent(rate) + "%");
        // A null listener adds a button that only closes the dialog, because AlertDialog buttons
        // dismiss it on click.
        setButton(BUTTON_NEGATIVE, "关闭", (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, "分享", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Unlike ShareDialog, the outcome is written to the debug log instead of a toast,
                // and the configuration is the fixed SHARE_PAPER_CONFIG with paperId as its
                // placeholder.
                AppUtils.shareByConfig(activity,
                        "我在" + activity.getString(R.string.app_name) + "练习的正确率是" + AppUtils.formatPercent(rate) + "%",
                        "给你推荐一款刷题神器，答题听课一步到位，快来试试吧！",
                        url, new UMShareListener() {
                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                LogUtils.log("分享成功");
                            }

                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {
                                LogUtils.log("分享失败");
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA platform) {
                                LogUtils.log("分享取消");
                            }
                        }, AppConstants.SHARE_PAPER_CONFIG, paperId);
            }
        });
    }
}
