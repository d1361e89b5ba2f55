/*
 * Builds a dialog in code from either a teacher recommendation bean or an add-WeChat bean, and
 * both go through one private constructor that takes plain strings. That constructor stacks
 * centered texts, an optional QR image and a WeChat line in a padded vertical layout, and empty
 * strings add no view. The positive button is added only when a WeChat id exists; it copies that
 * id and then opens WeChat through the activity.
 */
package app.miteren.cn.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.bean.AddWeiXinBean;
import app.miteren.cn.bean.OrderTeachTuiJIanBean;

/**
 * Recommends a teacher's WeChat: title, text, QR code and WeChat id, with a button that copies
 * the id and opens WeChat.
 */
public class TeacherRecommendDialog extends AlertDialog {

    private final Activity activity;

    public TeacherRecommendDialog(Activity activity, OrderTeachTuiJIanBean.Data.TeacherInfo teacher) {
        this(activity, teacher.MainTitle, teacher.SubTitle, teacher.TeacherName, teacher.TeacherInfo,
                teacher.QrCodeUrl, teacher.Weixin, teacher.WeixinInfo);
    }

    public TeacherRecommendDialog(Activity activity, AddWeiXinBean bean) {
        // Each field falls back to an empty string when Data or WchatInfo is null, and subtitle
        // and name are always empty here, so this dialog shows at most the title, info, QR code
        // and WeChat line.
        this(activity, bean.Data != null && bean.Data.WchatInfo != null ? bean.Data.WchatInfo.Title : "", "", "",
                bean.Data != null && bean.Data.WchatInfo != null ? bean.Data.WchatInfo.Info : "",
                bean.Data != null && bean.Data.WchatInfo != null ? bean.Data.WchatInfo.QrCodeUrl : "",
                bean.Data != null && bean.Data.WchatInfo != null ? bean.Data.WchatInfo.Weixin : "",
                bean.Data != null && bean.Data.WchatInfo != null ? bean.Data.WchatInfo.WeixinInfo : "");
    }

    private TeacherRecommendDialog(Activity activity, String title, String subTitle, String name, String info,
                                   String qrCodeUrl, final String weixin, String weixinInfo) {
        super(activity);
        this.activity = activity;
        setTitle(title);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = AppUtils.dpToPx(16);
        content.setPadding(pad, pad, pad, pad);
        addText(content, subTitle);
        addText(content, name);
        addText(content, info);
        // No ImageView is created without a URL, so the layout never holds an empty 160 dp square.
        if (!TextUtils.isEmpty(qrCodeUrl)) {
            ImageView qrCode = new ImageView(activity);
            int size = AppUtils.dpToPx(160);
            content.addView(qrCode, new LinearLayout.LayoutParams(size, size));
            AppUtils.loadImage(qrCode, qrCodeUrl);
        }
        // WeixinInfo wins over the bare id; with only the id the line reads 微信号： followed by it,
        // and with neither the empty string makes addText skip the line.
        addText(content, TextUtils.isEmpty(weixinInfo) ? (TextUtils.isEmpty(weixin) ? "" : "微信号：" + weixin) : weixinInfo);
        setView(content);
        // Closing needs no handler, because an AlertDialog button closes the dialog after its
        // click.
        setButton(BUTTON_NEGATIVE, "关闭", (DialogInterface.OnClickListener) null);
        if (!TextUtils.isEmpty(weixin)) {
            setButton(BUTTON_POSITIVE, "复制微信号并打开微信", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    AppUtils.copyText(weixin);
                    AppUtils.jumpToWeixin(TeacherRecommendDialog.this.activity);
                }
            });
        }
    }

    private void addText(LinearLayout content, String text) {
        if (!TextUtils.isEmpty(text)) {
            TextView view = new TextView(activity);
            view.setText(text);
            view.setGravity(Gravity.CENTER);
            content.addView(view);
        }
    }

    @Override
    public void show() {
        // Showing is skipped once the activity is finishing, since its window may be going away.
        if (!activity.isFinishing()) {
            super.show();
        }
    }
}
