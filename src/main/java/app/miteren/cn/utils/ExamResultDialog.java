/*
 * Shows an exam result in a dialog: the score, the total, the percentage of others beaten, the
 * average and the accuracy, plus a picture, two lines of text and a button label chosen from the
 * correct/total ratio. The button shares a message through AppUtils.shareByConfig, picked from the
 * same three tiers, and then closes the dialog; the close icon only dismisses. All values are
 * fixed by the constructor and drawn in onCreate, which the Dialog runs when it is first shown.
 */
package app.miteren.cn.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.miteren.sjjuzhentiku.R;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.DecimalFormat;

public class ExamResultDialog extends Dialog implements View.OnClickListener {

    private TextView scoresText, totalScoreText, defeatText, averageText, accuracyText, resultOneText, resultTwoText;
    private ImageView resultImage;
    private ImageView promptImage;
    private Button actionButton;
    private double defeatRate;
    private double averageRate;
    /**
     * Computed from correctCount and totalCount in onCreate and again on each button click.
     */
    private double ratio;
    private int totalCount, correctCount = 0, totalScore;
    private Activity ownerActivity;
    private String shareText, examTitle;
    public int averageScore;

    public ExamResultDialog(Activity activity, int totalCount, int correctCount, double averageRate, int totalScore, double defeatRate, int averageScore, String shareText, String examTitle) {
        super(activity, R.style.customDialog);
        this.ownerActivity = activity;
        this.totalCount = totalCount;
        this.correctCount = correctCount;
        this.totalScore = totalScore;
        this.defeatRate = defeatRate;
        this.averageRate = averageRate;
        this.shareText = shareText;
        this.averageScore = averageScore;
        this.examTitle = examTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_text_examination_result_share);

        promptImage = (ImageView) findViewById(R.id.examination_img_delectprompt);
        promptImage.setOnClickListener(this);
        promptImage.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.prompt_delect), R.attr.colorTheme));

        resultImage = (ImageView) findViewById(R.id.examination_test_result_img);

        scoresText = (TextView) findViewById(R.id.examination_test_result_scores);
        totalScoreText = (TextView) findViewById(R.id.examination_total_score);
        defeatText = (TextView) findViewById(R.id.examination_result_defeat);
        averageText = (TextView) findViewById(R.id.examination_result_average);
        accuracyText = (TextView) findViewById(R.id.examination_yours_accuracy);

        resultOneText = (TextView) findViewById(R.id.examination_tv_result_one);
        resultTwoText = (TextView) findViewById(R.id.examination_tv_result_two);
        actionButton = (Button) findViewById(R.id.examination_btn_result);
        actionButton.setOnClickListener(this);


        // Keeps one decimal place and at least one integer digit; for example, 87.26 is shown as
        // 87.3.
        DecimalFormat decimalFormat = new DecimalFormat("#####0.0");
        LogUtils.log("UserScore:" + averageRate);
        scoresText.setText(decimalFormat.format(averageRate) + "");
        totalScoreText.setText("总分：   " + totalScore);
        defeatText.setText(defeatRate + "%");
        averageText.setText("" + averageScore);

        LogUtils.log("正确率::" + (correctCount * 1.0) / (totalCount * 1.0));
        // Both counts are converted to double so the division is not integer division: 7 of 10
        // gives 0.7, not 0. A totalCount of 0 gives NaN, or Infinity when correctCount is
        // positive.
        ratio = (correctCount * 1.0) / (totalCount * 1.0);
        // The fraction is scaled to a percentage, for example 15 of 20 gives 75, and "%" is
        // appended after it.
        accuracyText.setText(AppUtils.formatMoney((correctCount * 100.0) / (totalCount * 1.0)) + "%");

        // There are three tiers: below 0.6, from 0.6 up to but not including 0.8, and 0.8 or more.
        // For example, 11/20 = 0.55 is the lowest tier, 14/20 = 0.7 the middle and 16/20 = 0.8 the
        // top. NaN fails both comparisons and lands in the top tier.
        if (ratio < 0.6) {
            resultImage.setImageResource(R.mipmap.test_result_down);
            resultOneText.setText("什么，正确率这么低？");
            resultTwoText.setText("赶紧邀请好友来鞭策我吧。");
            actionButton.setText("找人鞭策");
        } else if (ratio >= 0.6 && ratio < 0.8) {
            resultImage.setImageResource(R.mipmap.test_result_yes);
            resultOneText.setText("好像还不错哦！");
            resultTwoText.setText("快和好友比比谁对的多");
            actionButton.setText("比一比");
        } else {
            resultImage.setImageResource(R.mipmap.great_result);
            resultOneText.setText("哇喔，正确率这么高，好厉害的样子！");
            resultTwoText.setText("赶紧去炫耀一下吧！");
            actionButton.setText("炫耀一下");
        }

    }

    /**
     * Touch-outside cancelling is enabled only after show() has returned.
     */
    public void showDialog() {
        show();
        setCanceledOnTouchOutside(true);
    }
    /**
     * Any exception thrown by dismiss() is swallowed, so callers need no guard.
     */
    public void dismissSafely() {
        try {
            dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.examination_img_delectprompt:
                dismissSafely();
                break;
            case R.id.examination_btn_result:
                // Uses the same thresholds as onCreate, so the shared message matches the tier on
                // screen. The fail message passes only the exam title as extra arguments; the
                // other two pass the title and the formatted accuracy.
                ratio = (correctCount * 1.0) / (totalCount * 1.0);
                if (ratio < 0.6) {
                    AppUtils.shareByConfig(ownerActivity, "我正在" + AppUtils.getString(com.lecloud.skin.R.string.app_name) + "刷题～考试失利啦，求监督！", "一不小心考砸了…不能气馁，继续努力！下次争取拿100！", shareText, shareListener, AppConstants.SHARE_TYPE_EXAM_FAIL, new String[]{examTitle});
                } else if (ratio >= 0.6 && ratio < 0.8) {
                    AppUtils.shareByConfig(ownerActivity, "我正在" + AppUtils.getString(com.lecloud.skin.R.string.app_name) + "刷题～考得还不错，快来比比谁厉害！", "我在" + AppUtils.getString(com.lecloud.skin.R.string.app_name) + "模拟考试正确率达" + AppUtils.formatMoney((correctCount * 100.0) / (totalCount * 1.0)) + "%，感觉还不错，你也来试试？", shareText, shareListener, AppConstants.SHARE_TYPE_EXAM_PASS, examTitle,AppUtils.formatMoney((correctCount * 100.0) / (totalCount * 1.0)));
                } else {
                    AppUtils.shareByConfig(ownerActivity, "我正在" + AppUtils.getString(com.lecloud.skin.R.string.app_name) + "刷题～考试成绩逆天啦，求超越！", "我在" + AppUtils.getString(com.lecloud.skin.R.string.app_name) + "模拟考试正确率达" + AppUtils.formatMoney((correctCount * 100.0) / (totalCount * 1.0)) + "%，就是这么傲娇，不服来战！", shareText, shareListener, AppConstants.SHARE_TYPE_EXAM_GREAT,examTitle,AppUtils.formatMoney((correctCount * 100.0) / (totalCount * 1.0)));
                }
                // Runs after shareByConfig returns, whatever the outcome of the share.
                dismissSafely();
                break;
        }
    }
    /**
     * Only a successful share gives feedback, as a short toast; errors and cancels are ignored.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ownerActivity, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };
}
