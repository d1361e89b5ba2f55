/*
 * Wraps the inherited on-demand video view with its own control layer, inflated from one layout: a
 * title bar, play button, time labels, a seek bar with marked time points, a full-screen toggle, a
 * loading overlay, a replay panel and a purchase prompt. A data source call runs showVideoView,
 * which stores the source and a resume position and wires the seek bar. Player events in
 * notifyPlayerEvent then reveal the controls, seek to the stored position and start a
 * once-a-second progress loop. Each tick, handled on playHandler, updates the time label and seek
 * bar, reports any time point reached to the time-node listener and, in mode 2, stops at the seek
 * limit. onPause and onResume save and restore the position in seconds, and onDestroy stops the
 * loop and drops the player.
 */
package app.miteren.cn.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.miteren.cn.bean.VideoPointBean;
import app.miteren.cn.callback2.ResultCallback2;
import app.miteren.cn.interf.OnVideoTimeNodeListenter;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LayoutUtils;
import app.miteren.cn.utils.LogUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import cn.miteren.sjjuzhentiku.R;

import com.lecloud.sdk.player.IPlayer;
import com.lecloud.sdk.videoview.vod.VodVideoView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public abstract class AbstractVideoView extends VodVideoView implements View.OnClickListener {

    /**
     * Keeps the ProgressRunnable chain alive: run re-posts itself only while this is true. The
     * handler clears it when it finds no player, onDestroy clears it, and a play click that finds
     * it false sets it again and starts a new chain.
     */
    private boolean isPlaybackActive = true;

    /**
     * Set by onPause: PAUSE if the player was playing then, otherwise null, so onResume resumes
     * playback only after a pause it made itself.
     */
    PlayState playState;

    enum PlayState{
        PLAYING,PAUSE
    }

    /**
     * Called only when the completion event arrives, with the duration saved when the player was
     * prepared, in milliseconds as returned by player.getDuration.
     */
    protected abstract void onPositionTick(long time);

    private Context context;
    /**
     * Time points keyed by their Time value, which each progress tick compares with the whole
     * second of the play position; a later entry with the same Time replaces an earlier one.
     */
    private Map<Integer, VideoPointBean.Data> timePointMap;

    /**
     * 0 unless set by setDataSourceWithMode; only the value 2 changes behavior, in the progress
     * handler.
     */
    private int playMode;
    /**
     * Seconds of playback allowed in mode 2; a tick past it sends the player back to this second
     * and pauses it.
     */
    private int seekLimitSeconds;
    /**
     * Kept by setDataSource(String) so retryPlayback can reload a URL source when no bundle is
     * saved.
     */
    private String dataSourceUrl;
    /**
     * Bundle last passed to showVideoView; a URL source sets it to null, which steers
     * retryPlayback to the URL.
     */
    private Bundle savedBundle;
    private RelativeLayout buyRootView;
    private TextView buyButton;
    private TextView statusText;
    private LinearLayout resetLayout;
    /**
     * Set by a replay click; once true, the prepared event skips the seek to lastPosition for
     * every later preparation, since nothing in this class clears it.
     */
    private boolean resetRequested = false;
    /**
     * Allows one automatic reload on an error event; nothing in this class sets it back to true,
     * so later errors only show the loading overlay.
     */
    private boolean canRetry = true;
    /**
     * Resume position in seconds: onPause stores the player position divided by 1000, and the
     * prepared event and onResume seek to it times 1000.
     */
    private long lastPosition; 
    /**
     * Duration in milliseconds, copied from the player at the prepared event and passed to
     * onPositionTick on completion.
     */
    public long duration;
    private LinearLayout loadingLayout;
    private RelativeLayout playerBackground;
    private List<VideoPointBean.Data> pointDataList;
    private View playerLines;
    private ResultCallback2 goodListener;
    private OnVideoTimeNodeListenter timeNodeListener;
    private LinearLayout recordVideoRoot;
    private RelativeLayout playerContainer;
    private ImageView backButton;
    private TextView titleText;
    private ImageView coverImage;
    private ProgressBar loadingProgress;
    /**
     * Whether the control bar and detail row are shown; toggleControls flips it, and a time-point
     * tick shows the controls when it is false.
     */
    private boolean controlsVisible = true;
    private ImageView startButton;
    private TextView currentTimeText;
    /**
     * Its max is set to the duration in milliseconds, so its progress and the play position share
     * one unit.
     */
    private VideoPointSeekBar seekBar;
    private TextView maxTimeText;
    private ImageView fullScreenButton;
    /**
     * Replaced on every showVideoView call; ProgressRunnable re-posts whatever this field holds,
     * so a running chain moves on to the newest instance.
     */
    private ProgressRunnable progressTask;
    private LinearLayout detailLayout;
    private LinearLayout controlBar;

    public AbstractVideoView(Context context) {
        super(context);
        this.context = context;
        // Created before initViews so setPointData works any time after construction.
        this.timePointMap = new HashMap<>();
        initViews();
    }

    /**
     * Inflates the themed layout to fill this view, looks up the child views and routes clicks of
     * the back, start, replay and full-screen views and of the purchase panel's back view to
     * onClick. The cover image gets 16:9 scaled layout params, and the seek bar stays disabled
     * until the prepared event enables it.
     */
    private void initViews() {
        View rootView = AppUtils.inflateWithTheme(R.layout.record_total_layout);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(rootView , layoutParams);

        this.buyRootView = (RelativeLayout) rootView.findViewById(R.id.record_buy_rootview);
        this.buyButton = (TextView) rootView.findViewById(R.id.record_rightnow_buy);
        this.statusText = (TextView) rootView.findViewById(R.id.record_status_content);
        this.recordVideoRoot = (LinearLayout) rootView.findViewById(R.id.record_video_rootview);
        this.controlBar = (LinearLayout)rootView.findViewById(R.id.online_plyayer_ll);
        this.backButton = (ImageView) rootView.findViewById(R.id.online_player_back);
        this.titleText = (TextView) rootView.findViewById(R.id.online_play_title);
        this.playerContainer = (RelativeLayout) rootView.findViewById(R.id.online_player);
        this.coverImage = (ImageView) rootView.findViewById(R.id.online_iv_bg);
        this.loadingProgress = (ProgressBar) rootView.findViewById(R.id.online_player_pb);
        this.loadingLayout = (LinearLayout) rootView.findViewById(R.id.video_play_loading);
        this.resetLayout = (LinearLayout) rootView.findViewById(R.id.video_play_reset_player);
        this.detailLayout = (LinearLayout)rootView.findViewById(R.id.online_detail);
        this.startButton = (ImageView) rootView.findViewById(R.id.online_img_start);
        this.currentTimeText = (TextView) rootView.findViewById(R.id.online_txt_cur_time);
        this.seekBar = (VideoPointSeekBar) rootView.findViewById(R.id.online_seekbar);
        this.maxTimeText = (TextView) rootView.findViewById(R.id.online_txt_max_time);
        this.fullScreenButton = (ImageView) rootView.findViewById(R.id.online_full_screen);
        this.playerBackground = (RelativeLayout) rootView.findViewById(R.id.video_play_n_bgg);
        this.playerLines = rootView.findViewById(R.id.online_player_lines);

        rootView.findViewById(R.id.record_back_this).setOnClickListener(this);
        startButton.setOnClickListener(this);
        resetLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);

        coverImage.setLayoutParams(
                LayoutUtils.createScaledLayoutParams(AppUtils.getAppContext(), 16, 9));
        seekBar.setEnabled(false);
    }

    @Override
    public long getCurrentPosition() {
        // Reads the player without a null check, so it must not be called after onDestroy has
        // cleared the player.
        return player.getCurrentPosition();
    }

    public void setVideoTitle(String title) {
        // Joining with an empty string shows a null title as the text "null" rather than passing
        // null to setText.
        titleText.setText("" + title);
    }

    /**
     * Swaps the video area for the purchase panel and returns the buy button so the caller can
     * attach its own click handler. An empty or null button text hides the button; the status text
     * is shown in every case, a null one as "null".
     */
    public TextView showBuyPrompt(String buttonText, String status) {
        buyRootView.setVisibility(View.VISIBLE);
        recordVideoRoot.setVisibility(View.GONE);
        buyButton.setText("" + buttonText);
        statusText.setText("" + status);
        if (TextUtils.isEmpty(buttonText)) {
            buyButton.setVisibility(View.GONE);
        }

        return buyButton;
    }

    public IPlayer getPlayer() {
        return player;
    }

    @Override
    public void setDataSource(Bundle bundle) {
        // The base view loads the bundle first; showVideoView then saves the bundle for retries,
        // resets the resume position to 0 and rewires the controls.
        super.setDataSource(bundle);
        showVideoView(bundle, 0);
    }

    @Override
    public void setDataSource(String uu) {
        // The URL is kept for retryPlayback, and showVideoView receives null, which clears
        // savedBundle so a retry takes the URL path.
        super.setDataSource(uu);
        dataSourceUrl = uu;
        showVideoView(null, 0);
    }

    /**
     * Loads like setDataSource(Bundle) but also records the play mode and the seconds allowed in
     * mode 2, both read by the progress handler.
     */
    public void setDataSourceWithMode(Bundle bundle, int playMode, int limitSeconds) {
        super.setDataSource(bundle);
        this.playMode = playMode;
        this.seekLimitSeconds = limitSeconds;
        showVideoView(bundle, 0);
    }

    /**
     * Prepares the UI for a new load: it stores the bundle and resume position, makes a fresh
     * ProgressRunnable, shows the video area instead of the purchase panel, starts the loading
     * animation and sizes the player area for the current orientation. The seek bar listener is
     * replaced on each call, so only one is active.
     */
    public void showVideoView(Bundle dataBundle, long position) {
        this.savedBundle = dataBundle;
        this.lastPosition = position;
        LogUtils.log("PLAY_PREPARED showVideoView lastTime:" + position);
        progressTask = new ProgressRunnable();
        buyRootView.setVisibility(View.GONE);
        recordVideoRoot.setVisibility(View.VISIBLE);
        ImageView loadingIcon = (ImageView) this.findViewById(com.lecloud.skin.R.id.letv_skin_v4_letv_iv_loading_line);
        loadingIcon.setBackgroundResource(com.lecloud.skin.R.drawable.letv_skin_v4_loading);
        ((AnimationDrawable) loadingIcon.getBackground()).start();
        int orientation = this.getResources().getConfiguration().orientation;
        // Landscape fills the whole view; portrait uses 16:9 params scaled from the app context,
        // the same rule the full-screen and back buttons apply.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            playerContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            playerContainer.setLayoutParams(LayoutUtils.createScaledLayoutParams(
                    AppUtils.getAppContext(), 16, 9));
        }

        playerBackground.setOnClickListener(this);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Maps progress back to milliseconds as progress times duration over max. With max
                // set to the duration, a 600000 ms video at progress 150000 gives 150000 * 600000
                // / 600000 = 150000, which is formatted into the time label.
                int positionMs = (int) (seekBar.getProgress() * player.getDuration() / seekBar.getMax());
                currentTimeText.setText(AppUtils.formatDuration(positionMs));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same mapping as onProgressChanged; a value at or past the end is pulled back by
                // 2000 ms, so 600000 of a 600000 ms video becomes a seek to 598000.
                int value = (int) (seekBar.getProgress() * player.getDuration() / seekBar.getMax());
                if (value >= player.getDuration()) {
                    value = (int) (player.getDuration() - 2000);
                }
                player.seekTo(value);
                if (isPlayerReady()) {
                    player.retry();
                }
                LogUtils.log("onStopTrackingTouch value:" + value + ";;duration:" + player.getDuration());
                currentTimeText.setText(AppUtils.formatDuration(value));
            }
        });
    }

    /**
     * Hands the list to the seek bar for drawing and rebuilds the second-keyed map; a null list
     * leaves the map empty, so no tick reports a point. The list is also kept for the prepared
     * event to apply again after setMax.
     */
    public void setPointData(List<VideoPointBean.Data> list) {
        this.pointDataList = list;
        seekBar.setTimePointData(list);
        timePointMap.clear();
        if (list == null) {
            return;
        }

        for (VideoPointBean.Data data : list) {
            // A point with Time 90 matches any tick whose position lies between 90000 and 90999
            // ms.
            timePointMap.put(data.Time, data);
        }
    }

    public void setOnVideoTimeNodeListenter(OnVideoTimeNodeListenter listenter) {
        this.timeNodeListener = listenter;
    }

    public void toggleControls() {
        // Flips the visibility flag and shows or hides the control bar and detail row together.
        controlsVisible = !controlsVisible;
        if (controlsVisible) {
            controlBar.setVisibility(View.VISIBLE);
            detailLayout.setVisibility(View.VISIBLE);
        } else {
            controlBar.setVisibility(View.GONE);
            detailLayout.setVisibility(View.GONE);
        }

        if (controlsVisible) {
            Observable.timer(5, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1() {
                        @Override
                        public void call(Object aLong) {onTimeout((Long)aLong); }
                        public void onTimeout(Long tick) {

                        }
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when onPause saw the player playing: it restarts the player, seeks to the
        // saved second times 1000 (125 s becomes 125000 ms) and shows the pause icon.
        if (playState != null && playState == PlayState.PAUSE) {
            playState = PlayState.PLAYING;
            player.start();
            player.seekTo(lastPosition * 1000);
            startButton.setImageResource(R.mipmap.pause_video_df);
        }
    }

    public void resumePlayback() {
        // Shows the pause icon, which this class uses while playing, then starts the player;
        // pausePlayback does the reverse.
        startButton.setImageResource(R.mipmap.pause_video_df);
        player.start();
    }

    public void pausePlayback() {
        startButton.setImageResource(R.mipmap.start_video_df);
        player.pause();
    }

    public boolean isPlayerReady() {
        // True only for an existing player whose status equals 5; the seek bar's stop-tracking
        // handler uses it to decide whether to call retry after seeking.
        return player != null && player.getStatus() == 5;
    }

    @Override
    public void onPause() {
        // isPlaying is sampled before super.onPause runs, so the saved state reflects playback as
        // it was when the pause arrived.
        boolean wasPlaying = player.isPlaying();
        super.onPause();
        playState = wasPlaying ? PlayState.PAUSE : null;
        // Saved in whole seconds: a position of 125400 ms becomes 125, dropping the fraction.
        lastPosition = player.getCurrentPosition() / 1000;
        startButton.setImageResource(R.mipmap.start_video_df);
    }

    @Override
    protected void notifyPlayerEvent(int event, Bundle bundle) {
        // The base view handles each event first. 208 reveals and enables the controls, starts the
        // progress loop and applies the resume seek; 206 shows or hides the buffering spinner by
        // status code; 202 shows the replay panel and reports the final duration; 205 shows the
        // loading overlay and reloads the source once.
        super.notifyPlayerEvent(event, bundle);
        switch (event) {
            case 208:
                LogUtils.log("\u89c6\u9891\u51c6\u5907");
                seekBar.setEnabled(true);
                // Alpha 00 makes the background view fully transparent over the video.
                playerBackground.setBackgroundColor(Color.parseColor("#00ffffff"));
                loadingProgress.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.GONE);
                startButton.setImageResource(R.mipmap.pause_video_df);
                resetLayout.setVisibility(View.GONE);
                maxTimeText.setText(" / " + AppUtils.formatDuration(player.getDuration()));
                // The first run happens on a new thread. The runnable then re-posts itself on
                // playHandler, so later ticks run on the handler's thread. Pending ticks from an
                // earlier load are dropped first so only one chain runs.
                playHandler.removeCallbacksAndMessages(null);
                new Thread(progressTask).start();
                if (!resetRequested) {
                    LogUtils.log("PLAY_PREPARED lastTime:" + lastPosition + ";" + player.getDuration() / 1000);
                    // Clamps a resume point at or past the end to two seconds before it: with a
                    // 300000 ms duration, any value of 300 or more becomes 298, and seekTo then
                    // receives 298000.
                    if (lastPosition >= player.getDuration() / 1000) {
                        lastPosition = (player.getDuration() / 1000) - 2;
                    }
                    player.seekTo(lastPosition * 1000);
                }
                duration = player.getDuration();
                long durationMs = player.getDuration();
                // With max in milliseconds, the handler can set progress to the raw position.
                seekBar.setMax((int) durationMs);
                // Re-applies the stored points after the max has changed.
                if (pointDataList != null) {
                    seekBar.setTimePointData(pointDataList);
                }
                break;
            case 206:
                int code = bundle.getInt("status_code");
                LogUtils.log("PLAY_INFO code:" + code);
                // 500004 shows the spinner above the other views and 500005 hides it; any other
                // code changes nothing.
                if (code == 500004) {
                    loadingProgress.setVisibility(View.VISIBLE);
                    loadingProgress.bringToFront();
                }
                if (code == 500005) {
                    loadingProgress.setVisibility(View.GONE);
                }
                break;
            case 202:
                LogUtils.log("\u89c6\u9891\u64ad\u653e\u5b8c\u6210");
                resetLayout.setVisibility(View.VISIBLE);
                seekBar.setEnabled(false);
                // Reports the duration saved at preparation rather than reading the player
                // position.
                onPositionTick(duration);
                break;
            case 205:
                int error = bundle.getInt("status_code");
                Toast.makeText(AppUtils.getAppContext(), "\u89c6\u9891\u64ad\u653e\u51fa\u9519,\u6b63\u5728\u5c1d\u8bd5\u91cd\u65b0\u64ad\u653e..", Toast.LENGTH_SHORT).show();
                LogUtils.log("\u89c6\u9891\u51fa\u9519");
                resetLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                // Only the first error in this view's life triggers a reload; later errors leave
                // the loading overlay showing.
                if (canRetry) {
                    canRetry = false;
                    retryPlayback();
                }
                break;
        }
    }

    private void retryPlayback() {
        // Reloads through the matching setDataSource: the URL when no bundle is saved and a URL is
        // known, otherwise the saved bundle. Both paths run showVideoView again, which resets the
        // resume position to 0.
        if (savedBundle == null && !TextUtils.isEmpty(dataSourceUrl)) {
            setDataSource(dataSourceUrl);
        } else {
            setDataSource(savedBundle);
        }
    }
    /**
     * Called by the progress handler in mode 2 when a tick finds the position past the seek limit.
     */
    public void setOnRecordVodGoodListener(ResultCallback2 listener) {
        goodListener = listener;
    }

    public void seekToPosition(long position) {
        // Passes the position straight to the player, so the caller gives milliseconds, the unit
        // the other seeks here use; it does nothing once onDestroy has cleared the player.
        if (player != null) {
            player.seekTo(position);
        }
    }

    /**
     * Drives the progress loop: each run sends message 10 to playHandler and re-posts progressTask
     * one second later, as long as isPlaybackActive is true and a player exists. When either check
     * fails the chain ends, and only the prepared event or a play click starts a new one.
     */
    class ProgressRunnable implements Runnable {

        @Override
        public void run() {
            if (isPlaybackActive && player != null) {
                Message msg = Message.obtain();
                msg.what = 10;
                playHandler.sendMessage(msg);
                // Posts the field rather than this, so a runnable replaced by showVideoView still
                // schedules the newest instance.
                playHandler.postDelayed(progressTask, 1000);
            }
        }
    }

    // Message 10 is the once-a-second progress update posted by ProgressRunnable
    private Handler playHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 10:
                    if (player == null) {
                        isPlaybackActive = false;
                    } else {
                        // A paused or stopped player returns early: the chain keeps ticking, but
                        // labels, time points and the limit check wait until playback resumes.
                        if (!player.isPlaying()) {
                            return;
                        }
                        isPlaybackActive = true;
                        long positionMs = player.getCurrentPosition();
                        currentTimeText.setText(AppUtils.formatDuration(positionMs));
                        seekBar.setProgress((int) positionMs);
                        // Truncates to whole seconds, so 90999 ms gives 90, the key matched
                        // against the point map.
                        int currentSecond = (int) (positionMs / 1000);
                        if (timePointMap != null && timePointMap.containsKey(currentSecond)) {
                            // A zero-delay RxJava timer delivers the listener call on the main
                            // thread after this tick has finished; currentSecond is captured for
                            // the callback.
                            Observable.timer(0, TimeUnit.SECONDS)
                                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Action1() {
                                        @Override
                                        public void call(Object aLong) {onTick((Long)aLong);}
                                        public void onTick(Long tick) {
                                            if (timeNodeListener != null) {
                                                // Shows the controls when hidden before reporting
                                                // the point.
                                                if (!controlsVisible) {
                                                    toggleControls();
                                                }
                                                // Type 7 points are reported with the detail row's y
                                                // less the back button's height and the player
                                                // lines' y plus the status bar height; other points
                                                // with the marker's x on the seek bar plus the bar's
                                                // x, and the bar's y plus the detail row's y.
                                                if (timePointMap.get(currentSecond).Type == 7) {
                                                    int systemBarHeight = 0;
                                                    // The status bar height comes from the platform
                                                    // dimension resource; 0 is used when the lookup
                                                    // finds nothing.
                                                    int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                                                    if (resourceId > 0) {
                                                        systemBarHeight = context.getResources().getDimensionPixelSize(resourceId);
                                                    }
                                                    timeNodeListener.arrivalTimeNode(currentSecond, timePointMap.get(currentSecond),
                                                            detailLayout.getY() - backButton.getMeasuredHeight(),
                                                            playerLines.getY() + systemBarHeight);
                                                } else {
                                                    timeNodeListener.arrivalTimeNode(currentSecond, timePointMap.get(currentSecond),
                                                            seekBar.getTimePointX(currentSecond) + seekBar.getX(),
                                                            seekBar.getY() + detailLayout.getY());
                                                }
                                            }
                                        }
                                    });
                        }

                        // Mode 2 stops playback once the allowed number of seconds is passed
                        if (playMode == 2) {
                            // Compares whole seconds with the limit: with a limit of 60, a tick at
                            // 60900 ms plays on, while one at 61000 ms seeks back to 60000 ms,
                            // pauses and notifies the listener.
                            if (positionMs / 1000 > seekLimitSeconds) {
                                startButton.setImageResource(R.mipmap.start_video_df);
                                getPlayer().seekTo(seekLimitSeconds * 1000);
                                getPlayer().pause();
                                if (goodListener != null) {
                                    goodListener.onSuccess();
                                }
                            }
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        // Each case that casts the context to Activity assumes this view lives in an Activity. The
        // full-screen button swaps orientation and player size; back leaves landscape or, in
        // portrait, finishes the activity; start toggles playback; the replay panel reloads the
        // source.
        switch (view.getId()) {
            case R.id.online_full_screen:
                if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    playerContainer.setLayoutParams(LayoutUtils.createScaledLayoutParams(AppUtils.getAppContext(), 16, 9));
                } else {
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    playerContainer.setLayoutParams(params);
                }
                break;
            case R.id.online_img_start:
                if (player.isPlaying()) {
                    startButton.setImageResource(R.mipmap.start_video_df);
                    player.pause();
                } else {
                    // Starts a new progress chain only when the handler had marked playback
                    // inactive.
                    if (!isPlaybackActive) {
                        isPlaybackActive = true;
                        new Thread(progressTask).start();
                    }
                    player.start();
                    startButton.setImageResource(R.mipmap.pause_video_df);
                }
                break;
            case R.id.online_player_back:
                if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    playerContainer.setLayoutParams(LayoutUtils.createScaledLayoutParams(AppUtils.getAppContext(), 16, 9));
                } else {
                    ((Activity) context).finish();
                }
                break;
            case R.id.record_back_this:
                ((Activity) this.getContext()).finish();
                break;
            case R.id.video_play_n_bgg:
                toggleControls();
                break;
            case R.id.video_play_reset_player:
                resetLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                retryPlayback();
                // The prepared event checks this flag and then skips the resume seek.
                resetRequested = true;
                break;
        }
    }

    @Override
    public void onDestroy() {
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

        context = null;
        isPlaybackActive = false;

        if (playHandler != null) {
            // Removing every queued message and runnable keeps a pending tick from reaching
            // handleMessage after teardown.
            playHandler.removeCallbacksAndMessages(null);
            playHandler = null;
        }

        if (player != null) {
            player = null;
        }

        if (progressTask != null) {
            progressTask = null;
        }
    }
}
