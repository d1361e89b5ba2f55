package app.miteren.cn.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.miteren.sjjuzhentiku.R;

/**
 * Offers the free unlock of a locked item. The first int is the unlock way (1 share, 2 a good
 * review in the app market, 4 adding the teacher's WeChat); the second the kind of item (1 class
 * hour, 2 paper, 3 test point, 4 self-study section, 5 new-style paper).
 * <p>
 * Ways 2 and 4 leave the app: the time and item are kept in shareTime / shareId, and the page
 * that resumes submits the unlock once enough time has passed (way 4 also sets shareMode 1).
 * Way 1 on papers and test points is shared by the page itself: papers get message 7 and test
 * points message 31 with the node's payload (its GetChapterCountChildren); other items are shared here and the unlock result
 * reaches the handler as message 20 (see AdRouter.requestShareResult).
 */
public class UnlockDialog extends AlertDialog {

    private static final int TYPE_CLASS_HOUR = 1;
    private static final int TYPE_PAPER = 2;
    private static final int TYPE_TEST_POINT = 3;

    /** Start of the pending share/review/WeChat unlock in epoch ms; -1 or 0 when none. */
    public static long shareTime = -1;
    /** Id of the item the pending unlock is for. */
    public static String shareId = "";
    /** 1 when the pending unlock is by WeChat. */
    public static int shareMode;

    private static final List<UnlockDialog> showing = new ArrayList<>();

    private final Context context;
    private final int unlockWay;
    private final int type;
    private final Handler handler;
    private TreeNode node;
    private String itemId;
    private String weixin = "";

    public UnlockDialog(Context context, int unlockWay, int type, Handler handler) {
        super(context);
        this.context = context;
        this.unlockWay = unlockWay;
        this.type = type;
        this.handler = handler;
        setCanceledOnTouchOutside(true);
        setButton(BUTTON_NEGATIVE, "取消", (DialogInterface.OnClickListener) null);
        setButton(BUTTON_POSITIVE, positiveText(), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                unlock();
            }
        });
        setMessage(messageText());
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showing.remove(UnlockDialog.this);
            }
        });
    }

    public UnlockDialog(Context context, int unlockWay, int type, Handler handler, String itemId) {
        this(context, unlockWay, type, handler);
        this.itemId = itemId;
    }

    public UnlockDialog(Context context, int unlockWay, int type, Handler handler, TreeNode node) {
        this(context, unlockWay, type, handler);
        this.node = node;
        this.itemId = node != null && node.getSecondaryData() != null ? node.getSecondaryData().toString() : null;
    }

    public UnlockDialog(Context context, int unlockWay, int type, Handler handler, TreeNode node, int mode) {
        this(context, unlockWay, type, handler, node);
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin == null ? "" : weixin;
        setMessage(messageText());
    }

    @Override
    public void show() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        showing.add(this);
        super.show();
    }

    /** Closes every unlock dialog on screen. */
    public static void dismissAll() {
        for (UnlockDialog dialog : new ArrayList<>(showing)) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // window already gone
            }
        }
        showing.clear();
    }

    /** Forgets the pending unlock. */
    public static void reset() {
        shareTime = -1;
        shareId = "";
        shareMode = 0;
    }

    private String positiveText() {
        switch (unlockWay) {
            case 1:
                return "去分享";
            case 2:
                return "去好评";
            case 4:
                return "复制微信号";
            default:
                return "确定";
        }
    }

    private String messageText() {
        switch (unlockWay) {
            case 1:
                return "分享给好友即可免费解锁";
            case 2:
                return "去应用市场给我们好评，返回后即可免费解锁";
            case 4:
                return "添加老师微信即可免费解锁" + (TextUtils.isEmpty(weixin) ? "" : "\n微信号：" + weixin);
            default:
                return "解锁后即可学习";
        }
    }

    private void unlock() {
        if (itemId != null) {
            shareId = itemId;
        }
        switch (unlockWay) {
            case 1:
                share();
                break;
            case 2:
                shareTime = new Date().getTime();
                shareMode = 0;
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (type == TYPE_PAPER) {
                    send(6, null);
                }
                break;
            case 4:
                shareTime = new Date().getTime();
                shareMode = 1;
                AppUtils.copyText(weixin);
                AppUtils.jumpToWeixin(context);
                break;
        }
    }

    private void share() {
        if (type == TYPE_PAPER) {
            send(7, null);
        } else if (type == TYPE_TEST_POINT) {
            send(31, node != null ? node.getPayload() : null);
        } else if (context instanceof Activity) {
            final String id = shareId;
            AppUtils.shareByConfig((Activity) context,
                    "给你推荐一款刷题神器:" + context.getString(R.string.app_name),
                    "给你推荐一款刷题神器，答题听课一步到位，快来试试吧！",
                    ApiEndpoints.zhuntikuBaseUrl + "?subjectID=" + AppUtils.getSubjectId() + "&sign=" + AppUtils.getSignKey(),
                    new UMShareListener() {
                        @Override
                        public void onResult(SHARE_MEDIA platform) {
                            AdRouter.requestShareResult(id, type == TYPE_CLASS_HOUR ? 0 : 6, 1, handler);
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, Throwable t) {
                            LogUtils.log("分享失败");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform) {
                            LogUtils.log("分享取消");
                        }
                    }, AppConstants.CHAPTER_UNLOCK_SHARE);
        }
    }

    private void send(int what, Object obj) {
        if (handler != null) {
            Message.obtain(handler, what, obj).sendToTarget();
        }
    }
}
