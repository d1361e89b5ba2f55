/*
 * Receives JPush broadcasts and branches on the intent action. Registration, custom-message and
 * rich-push callbacks are only logged. A received notification may open an in-app dialog and play
 * a sound. An opened notification is parsed and handed to AdRouter. Both notification paths decode
 * the JSON extra into a LivingGetQuestionBean with Gson. Sounds play through one static
 * MediaPlayer that the completion listener releases and clears, so at most one sound plays at a
 * time.
 */
package cn.miteren.broadcastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

import app.miteren.cn.bean.LivingGetQuestionBean;
import app.miteren.cn.utils.ZhiBoDialog;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.AdRouter;
import app.miteren.cn.utils.LogUtils;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

public class MainActivityRecevier extends BroadcastReceiver {
    /**
     * Static so the playing sound outlives this receiver call. While it is non-null a sound is
     * still playing, and later notifications play nothing.
     */
    private static MediaPlayer mp = null;
    private static final String TAG = "JPush";

    /**
     * Shared completion callback that releases the finished player. It clears mp only if mp still
     * refers to that player, so a stale callback never drops a newer one.
     */
    private static final MediaPlayer.OnCompletionListener RELEASE_ON_COMPLETION = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer player) {
            player.release();
            if (mp == player) {
                mp = null;
            }
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        LogUtils.log("[MyReceiver] onReceive - " + intent.getAction() + ", extras: ");
        // Any exception in this block is printed and the broadcast is dropped, for example a
        // missing extras bundle or JSON that Gson rejects.
        try {
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtils.log("[MyReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtils.log("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.EXTRA") + ";message:" + bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                String result = bundle.getString("cn.jpush.android.ALERT");
                LogUtils.log("MyReceiver result:" + result);
                // The extra is a JSON string, and its ring field chooses the sound below.
                String extras = (String) bundle.get("cn.jpush.android.EXTRA");
                LogUtils.log("extra:" + extras);
                LivingGetQuestionBean livingGetQuestionBean = (new Gson()).fromJson(extras, LivingGetQuestionBean.class);
                LogUtils.log("ACTION_NOTIFICATION_OPENED type:" + livingGetQuestionBean.Type + ";typeAction:" + livingGetQuestionBean.TypeAction);

                //如果已经进入App内
                if (SysApplication.getInstance().hasActivityTag("mainActivity") && !SysApplication.getInstance().hasActivityTag("livingActivity") && !SysApplication.isAppInForeground()) {
                    // The receiver's context is not an activity, so FLAG_ACTIVITY_NEW_TASK is
                    // required. The dialog gets the parsed bean and the alert text.
                    Intent dialogIntent = new Intent(AppUtils.getAppContext(), ZhiBoDialog.class);
                    dialogIntent.putExtra("bean", livingGetQuestionBean);
                    dialogIntent.putExtra("dialogContent", result);
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(dialogIntent);
                }
                // Sound and the unread flag are skipped whenever the living activity is open,
                // whatever the dialog check decided.
                if (!SysApplication.getInstance().hasActivityTag("livingActivity")) {
                    // ring 1 marks LIVE_UNREAD in preferences and plays living_voice. ring 2 plays
                    // everyday_voice without touching the flag. Any other value stays silent.
                    if (livingGetQuestionBean.ring == 1) {
                        try {
                            SpUtils.put(AppUtils.getAppContext(), "LIVE_UNREAD", true);
                            // The unread flag is set even when a sound is already playing; only
                            // the playback is skipped.
                            if (mp == null) {
                                mp = MediaPlayer.create(AppUtils.getAppContext(), R.raw.living_voice);
                                mp.setOnCompletionListener(RELEASE_ON_COMPLETION);
                                mp.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (livingGetQuestionBean.ring == 2) {
                        try {
                            if (mp == null) {
                                mp = MediaPlayer.create(AppUtils.getAppContext(), R.raw.everyday_voice);
                                mp.setOnCompletionListener(RELEASE_ON_COMPLETION);
                                mp.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtils.log("[MyReceiver] 用户点击打开了通知");

                String extras = (String) bundle.get("cn.jpush.android.EXTRA");
                LogUtils.log("ACTION_NOTIFICATION_OPENED extra:" + extras);
                LivingGetQuestionBean livingGetQuestionBean = (new Gson()).fromJson(extras, LivingGetQuestionBean.class);
                LogUtils.log("ACTION_NOTIFICATION_OPENED type:" + livingGetQuestionBean.Type + ";typeAction:" + livingGetQuestionBean.TypeAction);
                // Navigation for the tapped notification is left to AdRouter, driven by the parsed
                // bean.
                AdRouter.route(livingGetQuestionBean);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtils.log("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
