/*
 * Binds a list of live-lesson records to rows that show the teacher, title, time range, portrait
 * and a status label, and turns taps on the label or row into booking, cancelling, live-viewing or
 * playback requests. Each request runs as an HttpTask that posts its reply to messageHandler under
 * a message code. The handler dismisses the loading dialog, parses the JSON with Gson, and then
 * shows a message, opens the live screen, schedules a reminder alarm or starts the playback
 * activity. reserveLive sets appointTime before its detail request, and the MSG_REMIND reply reads
 * it later, so the two share state through that field. Both constructors cast the context to
 * Activity, so the adapter must be built with an Activity.
 */
package app.miteren.cn.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.FindPager.AlarmScheduler;
import app.miteren.cn.FindPager.ReminderAlarm;
import app.miteren.cn.activity.Activity_Login;
import app.miteren.cn.activity.OnlineVideoPlayActivity;
import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.LivingInfo;
import app.miteren.cn.bean.PPLiveHomePageInfo.PPLiveHomePageData;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AdRouter;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.view.CircleImageView;

import cn.miteren.sjjuzhentiku.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.FormEncodingBuilder;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PPLiveHomeAdapter extends BaseAdapter implements PreferenceManager.OnActivityResultListener {


    /**
     * Used to start the login, live and playback screens and to host the HTTP tasks. The
     * constructors cast it to Activity for the two dialogs.
     */
    private Context context;

    /**
     * Backs every row. getCount returns its size, and getView reads entries by position and
     * changes their LiveStatus in place after a tap.
     */
    private List<PPLiveHomePageData> items;

    /**
     * When true, rows show "HH:mm-HH:mm" at text size 12. When false, they show "MM-dd
     * HH:mm-HH:mm" at size 10.
     */
    private boolean compactTime;

    /**
     * Together with showAll, decides whether the status label is visible and whether tapping the
     * row does anything.
     */
    private boolean listMode;

    /**
     * Start time of the lesson most recently booked. The MSG_REMIND branch reads it when the
     * detail reply arrives, so it holds only the latest value.
     */
    private long appointTime;

    /**
     * Codes that tell messageHandler which request a reply belongs to. MSG_LIVING and MSG_REMIND
     * share one parsing branch.
     */
    private final int MSG_APPOINT = 1;
    private final int MSG_CANCEL = 2;
    private final int MSG_LIVING = 3;
    private final int MSG_PLAYBACK = 4;
    private final int MSG_REMIND = 5;

    /**
     * Read at construction and read again on each "预约" tap. Sent as UserName with booking and
     * cancel requests.
     */
    private String username;

    private boolean playbackMode;

    /**
     * Shows the result and error texts from messageHandler.
     */
    private CustomToast messageDialog;

    /**
     * Shown before each request and dismissed at the top of each handler branch.
     */
    private LoadingDialog loadingDialog;


    /**
     * When true, it overrides listMode: the status label stays visible and row taps are enabled.
     */
    private boolean showAll = false;

    /**
     * Leaves showAll false.
     */
    public PPLiveHomeAdapter(Context context, List<PPLiveHomePageData> items, boolean compactTime, boolean listMode) {
        this.context = context;
        this.items = items;
        this.compactTime = compactTime;
        this.listMode = listMode;
        messageDialog = new CustomToast((Activity) context);
        username = (String) SpUtils.get(context, "username", "");
        loadingDialog = new LoadingDialog((Activity) context);
    }


    public PPLiveHomeAdapter(Context context, List<PPLiveHomePageData> items, boolean compactTime, boolean listMode, boolean showAll) {
        this.context = context;
        this.items = items;
        this.compactTime = compactTime;
        this.listMode = listMode;
        this.showAll = showAll;

        messageDialog = new CustomToast((Activity) context);
        username = (String) SpUtils.get(context, "username", "");
        loadingDialog = new LoadingDialog((Activity) context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // A recycled row keeps its holder in the view tag, so lookups and the label visibility run
        // only once per new view.
        if (convertView == null) {
            holder = new ViewHolder();
            view = AppUtils.inflateWithTheme(R.layout.item_pplive_homepage);

            holder.headImage = (CircleImageView) view.findViewById(R.id.pplive_homepage_head);
            holder.teacherText = (TextView) view.findViewById(R.id.pplive_homepage_teachername);
            holder.statusText = (TextView) view.findViewById(R.id.pplive_homepage_living);
            holder.timeText = (TextView) view.findViewById(R.id.pplive_homepage_time);
            holder.titleText = (TextView) view.findViewById(R.id.pplive_homepage_title);

            holder.itemLayout = (LinearLayout) view.findViewById(R.id.item_homepage_ll);
            holder.clickLayout = (LinearLayout) view.findViewById(R.id.pplive_homepage_ll);

            // Runs only when the view is created. This is enough because listMode and showAll have
            // no setters.
            if (listMode && !showAll) {
                holder.statusText.setVisibility(View.GONE);
            } else {
                holder.statusText.setVisibility(View.VISIBLE);

            }

            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // Times arrive as text with epoch milliseconds inside parentheses. For example, a
        // BeginTime containing "(1500000000000)" parses to 1500000000000. Text without both
        // parentheses makes substring or parseLong throw.
        final PPLiveHomePageData item = items.get(position);
        holder.teacherText.setText(item.TeacherName);
        holder.titleText.setText(item.ActivityTitle);
        final String fromTime = item.BeginTime;
        String toTime = item.EndTime;

        final long goTime = Long.parseLong(fromTime.substring(fromTime.indexOf("(") + 1, fromTime.indexOf(")")));
        final long endTime = Long.parseLong(toTime.substring(toTime.indexOf("(") + 1, toTime.indexOf(")")));

        // Maps LiveStatus to an icon and label: 0 live, 1 booked, 2 bookable, 3 playback, 4 coming
        // soon. Any other value leaves whatever label a recycled view last had.
        if (item.LiveStatus == 0) {
            setCompoundIcon(R.mipmap.pplive_homepage_ing, holder.statusText);
            holder.statusText.setText("直播中");
        } else if (item.LiveStatus == 1) {
            setCompoundIcon(R.mipmap.pplive_homepage_appoint, holder.statusText);
            holder.statusText.setText("已预约");
        } else if (item.LiveStatus == 2) {
            setCompoundIcon(R.mipmap.pplive_homepage_unappoint, holder.statusText);
            holder.statusText.setText("预约");
        } else if (item.LiveStatus == 3) {
            setCompoundIcon(R.mipmap.pplive_homepage_end, holder.statusText);
            holder.statusText.setText("查看回放");
        } else if (item.LiveStatus == 4) {
            setCompoundIcon(R.mipmap.pplive_homepage_unappoint, holder.statusText);
            holder.statusText.setText("敬请期待");
        }

        if (compactTime) {
            holder.timeText.setText(formatTime(goTime, "HH:mm") + "-" + formatTime(endTime, "HH:mm"));
            holder.timeText.setTextSize(12);
        } else {
            holder.timeText.setText(formatTime(goTime, "MM-dd HH:mm") + "-" + formatTime(endTime, "HH:mm"));
            holder.timeText.setTextSize(10);
        }

        // An empty portrait URL skips loading, so a recycled view keeps its previous image.
        if (!TextUtils.isEmpty(item.TeacherPortrait)) {
            ImageLoader.getInstance().displayImage(item.TeacherPortrait, holder.headImage);
        }

        //点击事件
        if (!listMode && compactTime || showAll) {
            holder.clickLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingDialog.showLoading(R.string.msg_load_ing);
                    // Status 3 rows fetch playback details. All other statuses fetch live details
                    // and open the live screen.
                    if (item.LiveStatus == 3) {
                        loadPlayback(item.ID);

                    } else {
                        loadLiveDetail(item.ID, false);
                    }

                }
            });
        } else {
            holder.clickLayout.setOnClickListener(null);
        }

        // The anonymous listener needs an effectively final reference, and holder is assigned in
        // two branches.
        final ViewHolder holderRef = holder;
        holder.statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The action is chosen by the visible label text, so these strings must match the
                // ones set above exactly. The label and item.LiveStatus are changed before the
                // server replies, so a redraw keeps the new state.
                String text = (String) holderRef.statusText.getText();
                LogUtils.log("PPLiveAdapter text:" + text);

                if (text.equals("预约")) {
                    // 获取用户名
                    username = (String) SpUtils.get(context, "username", "");
                    // Without a stored username, the login screen opens and nothing is booked.
                    if (TextUtils.isEmpty(username)) {
                        context.startActivity(new Intent(AppUtils.getAppContext(), Activity_Login.class));
                    } else {
                        loadingDialog.showLoading(R.string.msg_load_ing);
                        // Two requests start here: the booking post and, through reserveLive, a
                        // detail fetch for the reminder. The loading dialog closes on whichever
                        // reply arrives first.
                        requestAppoint(item.ID);
                        LogUtils.log("直播时间：" + item.BeginTime);
                        reserveLive(item.ID, goTime);
                        setCompoundIcon(R.mipmap.pplive_homepage_appoint, holderRef.statusText);
                        holderRef.statusText.setText("已预约");
                        item.LiveStatus = 1;
                    }
                } else if (text.equals("已预约")) {
                    loadingDialog.showLoading(R.string.msg_load_ing);
                    cancelAppointment(item.ID);
                    // Drops what reserveLive stored and armed for this lesson.
                    SpUtils.remove(AppUtils.getAppContext(), item.ID);
                    // Uses the lesson's start time to find the alarm that the MSG_REMIND branch
                    // scheduled with appointTime.
                    new ReminderAlarm(context).cancel(goTime);
                    setCompoundIcon(R.mipmap.pplive_homepage_unappoint, holderRef.statusText);
                    holderRef.statusText.setText("预约");
                    item.LiveStatus = 2;
                } else if (text.equals("直播中")) {
                    loadingDialog.showLoading(R.string.msg_load_ing);
                    loadLiveDetail(item.ID, false);
                } else if (text.equals("查看回放")) {
                    // Not guarded by a login check here; loadPlayback's reply handler checks the
                    // stored username.
                    loadPlayback(item.ID);
                }
            }
        });

        return view;
    }

    /**
     * 预约提醒
     */
    public void reserveLive(String activityId, long goTime) {
        // Stores the start time under the activity id so the cancel path can remove it. Setting
        // appointTime before loadLiveDetail is needed because the reply handler reads it when it
        // schedules the alarm.
        SpUtils.put(AppUtils.getAppContext(), activityId, goTime);
        LogUtils.log("预约时间：" + formatTime(goTime, "yyyy-MM-dd HH:mm:ss"));
        this.appointTime = goTime;
        loadLiveDetail(activityId, true);
    }

    /**
     * 设置icon
     */
    private void setCompoundIcon(int id, TextView textView) {
        // setCompoundDrawables draws nothing useful without bounds, so the icon gets its minimum
        // size first. It is placed below the text.
        Drawable drawable = AppUtils.getDrawable2(id);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, null, drawable);
    }

    /**
     * 预约
     */
    private void requestAppoint(String id) {
        // Posts t=add with the activity id, username and the signature from buildSign. The reply
        // arrives as MSG_APPOINT.
        String url = ApiEndpoints.liveBaseUrl + "LiveActivityAppointment.ashx";

        FormEncodingBuilder params = new FormEncodingBuilder();
        params.add("t", "add");
        params.add("ActivityID", id);
        params.add("UserName", username);

        params.add("key", AppUtils.buildSign());

        new HttpTask(context, messageHandler, url, MSG_APPOINT).execute(params.build());
    }

    /**
     *  取消预约
     */
    private void cancelAppointment(String id){
        // Same endpoint and fields as requestAppoint, but with t=delete. The reply arrives as
        // MSG_CANCEL.
        String url = ApiEndpoints.liveBaseUrl + "LiveActivityAppointment.ashx";

        FormEncodingBuilder params = new FormEncodingBuilder();
        params.add("t", "delete");
        params.add("ActivityID", id);
        params.add("UserName", username);

        params.add("key", AppUtils.buildSign());

        new HttpTask(context, messageHandler, url, MSG_CANCEL).execute(params.build());
    }


    /**
     * 直播详情 + 预约提醒
     */
    private void loadLiveDetail(String id, boolean playbackMode1) {
        // Shared field. The reply's message code decides how that reply is handled.
        playbackMode = playbackMode1;

        // This local shadows the field and is read fresh from preferences. The stored examId is
        // sent as ClassID.
        String username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        String examId = (String) SpUtils.get(AppUtils.getAppContext(), "examId", "");
        String urlString = ApiEndpoints.liveBaseUrl + "LiveActivity.ashx?t=detail&id=" + id + "&username=" + username + "&ClassID=" + examId + "&IsNewVersion=1";

        // true yields MSG_REMIND, so the reply schedules a reminder. false yields MSG_LIVING, so
        // the reply opens the live screen.
        new HttpTask(context, messageHandler, urlString, playbackMode1 ? MSG_REMIND : MSG_LIVING).execute();
    }

    /**
     * 直播回放
     */
    protected void loadPlayback(String id) {
        // Shows the dialog again even when the caller already did. The query has no username.
        loadingDialog.showLoading();

        String urlString = ApiEndpoints.liveBaseUrl + "LiveActivity.ashx?t=detail&id=" + id;

        new HttpTask(context, messageHandler, urlString, MSG_PLAYBACK).execute();
    }

    /**
     * Built with the no-argument Handler constructor, so replies are handled on the thread that
     * created the adapter, which must have a Looper.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_APPOINT:
                    AppUtils.dismissDialog(loadingDialog);
                    // "error" is the reply text this branch treats as a failed request. Parse
                    // failures show the same network message. Each return leaves handleMessage at
                    // once.
                    String string = (String) msg.obj;

                    try {
                        if (string.equals("error")) {
                            messageDialog.showMessage(AppUtils.getString2(R.string.check_net));
                            return;
                        }

                        AppointmentInfo info = new Gson().fromJson(string, AppointmentInfo.class);
                        // Only the message "成功" shows a confirmation; any other server message is
                        // ignored silently. The label already changed at tap time either way.
                        if (info.Message.equals("成功")) {
                            messageDialog.showMessage("预约成功");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        messageDialog.showMessage(AppUtils.getString2(R.string.check_net));
                    }
                    break;

                case MSG_CANCEL:
                    AppUtils.dismissDialog(loadingDialog);
                    string = (String) msg.obj;

                    try {
                        if (string.equals("error")) {
                            messageDialog.showMessage(AppUtils.getString2(R.string.check_net));
                            return;
                        }

                        AppointmentInfo info = new Gson().fromJson(string, AppointmentInfo.class);
                        if (info.Message.equals("成功")) {
                            messageDialog.showMessage("取消预约");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        messageDialog.showMessage(AppUtils.getString2(R.string.check_net));
                    }
                    break;

                case MSG_LIVING:
                case MSG_REMIND:
                    AppUtils.dismissDialog(loadingDialog);
                    string = (String) msg.obj;
                    LogUtils.log("PPLiveAdapter living:" + string);
                    if (string.equals("error")) {
                        messageDialog.showMessage(AppUtils.getString2(R.string.check_net));
                        return;
                    }

                    try {
                        LivingInfo info = new Gson().fromJson(string, LivingInfo.class);
                        // Reading the first video throws when VideoInfo is empty. The catch then
                        // shows the network message, and neither the screen nor the alarm is set
                        // up.
                        LogUtils.log("PPLiveAdapter activityId:" + info.Data.VideoInfo.get(0).Activityid);

                        if (msg.what == MSG_LIVING) {
                            AdRouter.openLive(info, context);
                        } else {
                            // Replaces the static reminderAlarm on AlarmScheduler each time. The
                            // reminder fires at appointTime and carries a bundle built from the
                            // first video's activity id and the course id. The "5" and "0"
                            // arguments are passed on unchanged.
                            AlarmScheduler.reminderAlarm = new ReminderAlarm(context);
                            AlarmScheduler.reminderAlarm.schedule(appointTime, AppUtils.buildActionBundle(info.Data.VideoInfo.get(0).Activityid), info.Data.LiveCourseID, "5", "0");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        messageDialog.showMessage(AppUtils.getString2(R.string.check_net));
                    }
                    break;
                case MSG_PLAYBACK:
                    AppUtils.dismissDialog(loadingDialog);
                    // Login is checked only when the reply arrives. Without a username, the login
                    // screen opens and the reply is discarded.
                    if (TextUtils.isEmpty((String) SpUtils.get(context,"username",""))) {
                        context.startActivity(new Intent(AppUtils.getAppContext(), Activity_Login.class));
                    } else {
                        string = (String) msg.obj;
                        LogUtils.log("PPLiveAdapter playback:" + string);
                        if (string.equals("error")) {
                            messageDialog.showMessage(AppUtils.getString2(R.string.check_net));
                            return;
                        }
                        try {
                            LivingInfo info = new Gson().fromJson(string, LivingInfo.class);

                            // An empty VideoUnique means there is nothing to play, so only a
                            // message is shown.
                            if (info.Data.VideoInfo.get(0).VideoUnique.equals("")) {
                                messageDialog.showMessage("暂无播放视频");
                                return;
                            }

                            // The player receives the first video's play bundle plus the lesson
                            // details. "title" is put twice, and the later value replaces the
                            // first.
                            Intent intent = new Intent(AppUtils.getAppContext(), OnlineVideoPlayActivity.class);
                            intent.putExtra("video", AppUtils.buildPlayBundle(info.Data.VideoInfo.get(0).UserUnique, info.Data.VideoInfo.get(0).VideoUnique));
                            intent.putExtra("title", "" + info.Data.ActivityTitle);
                            intent.putExtra("id", info.Data.VideoInfo.get(0).LiveActivityId);
                            intent.putExtra("activityId", info.Data.ID);
                            intent.putExtra("liveId", info.Data.LiveCourseID);
                            intent.putExtra("MemberCount", info.Data.MemberCount);
                            intent.putExtra("beginTime", info.Data.BeginTime);
                            intent.putExtra("endTime", info.Data.EndTime);
                            intent.putExtra("title", info.Data.ActivityTitle);
                            intent.putExtra("TeacherName", info.Data.TeacherName);
                            context.startActivity(intent);  //进入回放
                        } catch (Exception e) {
                            e.printStackTrace();

                            messageDialog.showMessage(AppUtils.getString2(R.string.check_net));
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Only swaps the list. The caller must call notifyDataSetChanged for rows to redraw.
     */
    public void setData(List<PPLiveHomePageData> list) {
        this.items = list;
    }

    /**
     * Takes effect on the next getView for each row.
     */
    public void setCompactTime(boolean compactTime) {
        this.compactTime = compactTime;
    }

    /**
     * Builds a new formatter on each call, using the default locale and time zone. For example,
     * pattern "HH:mm" turns a millisecond value into hours and minutes of that zone.
     */
    private String formatTime(long time, String pattern) {
        Date date = new Date(time);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        String str = format.format(date);
        return str;
    }


    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return true;
    }

    /**
     * Caches the row's child views so recycled rows skip findViewById.
     */
    class ViewHolder {
        public CircleImageView headImage;
        public TextView titleText;
        public TextView teacherText;
        public TextView timeText;
        public TextView statusText;
        public LinearLayout itemLayout;
        public LinearLayout clickLayout;
    }
}
