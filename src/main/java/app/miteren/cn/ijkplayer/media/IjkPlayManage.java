package app.miteren.cn.ijkplayer.media;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.miteren.cn.callback2.ResultCallback2;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import cn.miteren.sjjuzhentiku.R;

/**
 * Player view for a lesson's MP4 link, on the framework MediaPlayer over a SurfaceView. It shows
 * the title, a play/pause button, the position, a seek bar and a full-screen switch. With lockType
 * 2 playback stops once freeLength seconds are passed and the listener's onSuccess is called, as
 * in AbstractVideoView.
 */
public class IjkPlayManage extends RelativeLayout implements SurfaceHolder.Callback, View.OnClickListener,
        SeekBar.OnSeekBarChangeListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {

    private final Activity activity;
    private final SurfaceView surfaceView;
    private final ProgressBar loadingProgress;
    private final TextView statusText;
    private final TextView titleText;
    private final LinearLayout controlBar;
    private final ImageView startButton;
    private final TextView currentTimeText;
    private final SeekBar seekBar;
    private final TextView maxTimeText;
    protected final TextView fullScreenButton;

    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private String url;
    private boolean prepared;
    private boolean startWhenPrepared;
    /**
     * Milliseconds: where the source seeks to once prepared, afterwards the last position read.
     */
    private int positionMs;
    /**
     * Set by pause() and release(false) when playback was going on, so resume() continues it.
     */
    private boolean resumeOnReturn;
    private boolean seekBarTracking;
    private int playMode;
    /**
     * In seconds; used only when playMode is 2.
     */
    private int limitSeconds;
    private ResultCallback2 goodListener;
    private int videoWidth;
    private int videoHeight;
    /**
     * Ticks run on the main looper even while this view is not attached to a window.
     */
    private final Handler tickHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs once a second while playing: updates the time and the seek bar, then onTick.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || !prepared || !mediaPlayer.isPlaying()) {
                return;
            }
            positionMs = mediaPlayer.getCurrentPosition();
            currentTimeText.setText(AppUtils.formatDuration(positionMs));
            if (!seekBarTracking) {
                seekBar.setProgress(positionMs);
            }
            onTick(positionMs);
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                tickHandler.postDelayed(this, 1000);
            }
        }
    };

    public IjkPlayManage(Activity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(Color.BLACK);

        surfaceView = new SurfaceView(activity);
        surfaceView.getHolder().addCallback(this);
        surfaceView.setOnClickListener(this);
        LayoutParams surfaceParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        surfaceParams.addRule(CENTER_IN_PARENT);
        addView(surfaceView, surfaceParams);

        loadingProgress = new ProgressBar(activity);
        LayoutParams centerParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        centerParams.addRule(CENTER_IN_PARENT);
        addView(loadingProgress, centerParams);

        statusText = createText(activity);
        statusText.setPadding(dp(12), dp(8), dp(12), dp(8));
        statusText.setVisibility(GONE);
        statusText.setOnClickListener(this);
        addView(statusText, new LayoutParams(centerParams));

        titleText = createText(activity);
        titleText.setSingleLine(true);
        titleText.setPadding(dp(12), dp(8), dp(12), dp(8));
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.addRule(ALIGN_PARENT_TOP);
        addView(titleText, titleParams);

        controlBar = new LinearLayout(activity);
        controlBar.setOrientation(LinearLayout.HORIZONTAL);
        controlBar.setGravity(Gravity.CENTER_VERTICAL);
        controlBar.setBackgroundColor(0x80000000);
        controlBar.setPadding(dp(4), 0, dp(8), 0);
        startButton = new ImageView(activity);
        startButton.setImageResource(R.mipmap.start_video_df);
        startButton.setPadding(dp(8), dp(8), dp(8), dp(8));
        startButton.setOnClickListener(this);
        controlBar.addView(startButton, new LinearLayout.LayoutParams(dp(40), dp(40)));
        currentTimeText = createText(activity);
        currentTimeText.setText(AppUtils.formatDuration(0));
        controlBar.addView(currentTimeText);
        seekBar = new SeekBar(activity);
        seekBar.setEnabled(false);
        seekBar.setOnSeekBarChangeListener(this);
        controlBar.addView(seekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        maxTimeText = createText(activity);
        maxTimeText.setText(" / " + AppUtils.formatDuration(0));
        controlBar.addView(maxTimeText);
        fullScreenButton = createText(activity);
        fullScreenButton.setText("全屏");
        fullScreenButton.setPadding(dp(8), dp(8), 0, dp(8));
        fullScreenButton.setOnClickListener(this);
        controlBar.addView(fullScreenButton);
        LayoutParams barParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        barParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(controlBar, barParams);
    }

    private TextView createText(Activity activity) {
        TextView textView = new TextView(activity);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return textView;
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Plays url from lastTime seconds. With lockType 2 only the first freeLength seconds play.
     */
    public void play(String url, String title, int lastTime, int lockType, int freeLength) {
        titleText.setText("" + title);
        this.playMode = lockType;
        this.limitSeconds = freeLength;
        open(url, lastTime * 1000, true);
    }

    /**
     * Drops any current source and prepares url asynchronously; once prepared it seeks to startMs
     * and starts when autoStart is set.
     */
    protected void open(String url, int startMs, boolean autoStart) {
        releasePlayer();
        this.url = url;
        this.positionMs = startMs;
        this.startWhenPrepared = autoStart;
        statusText.setVisibility(GONE);
        loadingProgress.setVisibility(VISIBLE);
        startButton.setImageResource(R.mipmap.start_video_df);
        seekBar.setEnabled(false);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
        mediaPlayer.setScreenOnWhilePlaying(true);
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(url));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtils.log("IjkPlayManage open failed:" + url + ";" + e);
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Position in milliseconds; before the source is prepared, the position it will start from.
     */
    public int getCurrentPosition() {
        if (mediaPlayer != null && prepared) {
            positionMs = mediaPlayer.getCurrentPosition();
        }
        return positionMs;
    }

    /**
     * Pauses for the host's onPause; resume() continues only what was playing (or about to).
     */
    public void pause() {
        resumeOnReturn = isPlayingOrStarting();
        startWhenPrepared = false;
        pausePlayback();
    }

    public void resume() {
        if (!resumeOnReturn) {
            return;
        }
        resumeOnReturn = false;
        if (mediaPlayer == null) {
            if (url != null) {
                open(url, positionMs, true);
            }
        } else if (prepared) {
            startPlayback();
        } else {
            startWhenPrepared = true;
        }
    }

    /**
     * Frees the player. With clearTargetState false, resume() opens the source again at the
     * position reached when playback was going on.
     */
    public void release(boolean clearTargetState) {
        boolean wasPlaying = isPlayingOrStarting();
        releasePlayer();
        resumeOnReturn = !clearTargetState && (resumeOnReturn || wasPlaying);
    }

    public void setOnRecordVodGoodListener(ResultCallback2 listener) {
        this.goodListener = listener;
    }

    private boolean isPlayingOrStarting() {
        if (mediaPlayer == null) {
            return false;
        }
        return prepared ? mediaPlayer.isPlaying() : startWhenPrepared;
    }

    private void releasePlayer() {
        tickHandler.removeCallbacks(tick);
        if (mediaPlayer != null) {
            if (prepared) {
                positionMs = mediaPlayer.getCurrentPosition();
            }
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    protected void startPlayback() {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        statusText.setVisibility(GONE);
        mediaPlayer.start();
        startButton.setImageResource(R.mipmap.pause_video_df);
        tickHandler.removeCallbacks(tick);
        tickHandler.post(tick);
    }

    protected void pausePlayback() {
        tickHandler.removeCallbacks(tick);
        if (mediaPlayer != null && prepared) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            positionMs = mediaPlayer.getCurrentPosition();
        }
        startButton.setImageResource(R.mipmap.start_video_df);
    }

    protected void seekTo(int position) {
        positionMs = position;
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(position);
        }
        currentTimeText.setText(AppUtils.formatDuration(position));
        seekBar.setProgress(position);
    }

    /**
     * Called once a second while playing, with the position in milliseconds.
     */
    protected void onTick(int position) {
        // Strictly greater, as in AbstractVideoView: with a limit of 300 playback goes on through
        // 300.999 s, then returns to 300 s, pauses and tells the listener.
        if (playMode == 2 && position / 1000 > limitSeconds) {
            seekTo(limitSeconds * 1000);
            pausePlayback();
            if (goodListener != null) {
                goodListener.onSuccess();
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        loadingProgress.setVisibility(GONE);
        int duration = mp.getDuration();
        seekBar.setMax(Math.max(duration, 0));
        seekBar.setEnabled(true);
        maxTimeText.setText(" / " + AppUtils.formatDuration(Math.max(duration, 0)));
        // A start point at or past the end is pulled back 2 s, as in AbstractVideoView.
        if (duration > 0 && positionMs >= duration) {
            positionMs = Math.max(duration - 2000, 0);
        }
        if (positionMs > 0) {
            seekTo(positionMs);
        }
        if (startWhenPrepared) {
            startPlayback();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        LogUtils.log("IjkPlayManage 播放完成");
        tickHandler.removeCallbacks(tick);
        positionMs = mp.getDuration();
        startButton.setImageResource(R.mipmap.start_video_df);
        statusText.setText("播放完成，点击重新播放");
        statusText.setVisibility(VISIBLE);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtils.log("IjkPlayManage 视频出错 what:" + what + ";extra:" + extra);
        tickHandler.removeCallbacks(tick);
        prepared = false;
        loadingProgress.setVisibility(GONE);
        seekBar.setEnabled(false);
        startButton.setImageResource(R.mipmap.start_video_df);
        statusText.setText("视频播放出错，点击重试");
        statusText.setVisibility(VISIBLE);
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            loadingProgress.setVisibility(VISIBLE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            loadingProgress.setVisibility(GONE);
        }
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoWidth = width;
        videoHeight = height;
        fitSurface();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(new Runnable() {
            @Override
            public void run() {
                fitSurface();
            }
        });
    }

    /**
     * Sizes the surface to the largest rectangle of the video's aspect ratio inside this view.
     */
    private void fitSurface() {
        int width = getWidth();
        int height = getHeight();
        if (videoWidth == 0 || videoHeight == 0 || width == 0 || height == 0) {
            return;
        }
        LayoutParams params = (LayoutParams) surfaceView.getLayoutParams();
        if ((long) videoWidth * height > (long) width * videoHeight) {
            params.width = width;
            params.height = (int) ((long) width * videoHeight / videoWidth);
        } else {
            params.height = height;
            params.width = (int) ((long) height * videoWidth / videoHeight);
        }
        surfaceView.setLayoutParams(params);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == startButton) {
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                pausePlayback();
            } else if (mediaPlayer != null && !prepared) {
                startWhenPrepared = true;
            } else {
                startPlayback();
            }
        } else if (view == statusText) {
            // After an error the source is opened again at the last position; after completion
            // playback starts over.
            if (prepared) {
                startPlayback();
            } else if (url != null) {
                open(url, positionMs, true);
            }
        } else if (view == fullScreenButton) {
            // The host resizes this view in onConfigurationChanged.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (view == surfaceView) {
            int visibility = controlBar.getVisibility() == VISIBLE ? GONE : VISIBLE;
            controlBar.setVisibility(visibility);
            titleText.setVisibility(visibility);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        fullScreenButton.setText(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE ? "退出全屏" : "全屏");
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            currentTimeText.setText(AppUtils.formatDuration(progress));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seekBarTracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seekBarTracking = false;
        if (mediaPlayer == null || !prepared) {
            return;
        }
        int value = seekBar.getProgress();
        // A seek to or past the end is pulled back 2 s, as in AbstractVideoView.
        int duration = mediaPlayer.getDuration();
        if (value >= duration) {
            value = Math.max(duration - 2000, 0);
        }
        seekTo(value);
    }
}
