package app.miteren.cn.ijkplayer.media;

import android.app.Activity;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.callback2.ResultCallback2;
import app.miteren.cn.utils.LogUtils;

import cn.miteren.sjjuzhentiku.R;

/**
 * Player view for a lesson's MP4 link, on the framework MediaPlayer over a SurfaceView, with the
 * title and a play/pause button. With lockType 2 playback stops once freeLength seconds are passed
 * and the listener's onSuccess is called, as in AbstractVideoView.
 */
public class IjkPlayManage extends RelativeLayout implements SurfaceHolder.Callback, View.OnClickListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    private final TextView titleText;
    private final ImageView startButton;
    private SurfaceHolder surfaceHolder;
    private MediaPlayer mediaPlayer;
    private String url;
    private boolean prepared;
    private boolean startWhenPrepared;
    /**
     * Milliseconds: where the source seeks to once prepared, afterwards the last position read.
     */
    private int positionMs;
    /**
     * Set by pause() when playback was going on, so resume() continues it.
     */
    private boolean resumeOnReturn;
    private int playMode;
    /**
     * In seconds; used only when playMode is 2.
     */
    private int limitSeconds;
    private ResultCallback2 goodListener;
    private final Handler tickHandler = new Handler(Looper.getMainLooper());

    /**
     * Runs once a second while playing: reads the position, then onTick.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null || !prepared || !mediaPlayer.isPlaying()) {
                return;
            }
            positionMs = mediaPlayer.getCurrentPosition();
            onTick(positionMs);
            if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
                tickHandler.postDelayed(this, 1000);
            }
        }
    };

    public IjkPlayManage(Activity activity) {
        super(activity);
        setBackgroundColor(Color.BLACK);
        SurfaceView surfaceView = new SurfaceView(activity);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleText = new TextView(activity);
        titleText.setTextColor(Color.WHITE);
        titleText.setSingleLine(true);
        addView(titleText, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        startButton = new ImageView(activity);
        startButton.setImageResource(R.mipmap.start_video_df);
        startButton.setOnClickListener(this);
        LayoutParams buttonParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(startButton, buttonParams);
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
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        if (surfaceHolder != null) {
            mediaPlayer.setDisplay(surfaceHolder);
        }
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
        resumeOnReturn = mediaPlayer != null && (prepared ? mediaPlayer.isPlaying() : startWhenPrepared);
        startWhenPrepared = false;
        pausePlayback();
    }

    public void resume() {
        if (!resumeOnReturn) {
            return;
        }
        resumeOnReturn = false;
        if (prepared) {
            startPlayback();
        } else {
            startWhenPrepared = true;
        }
    }

    /**
     * Frees the player for good (callers pass true: nothing is resumed afterwards).
     */
    public void release(boolean clearTargetState) {
        releasePlayer();
        resumeOnReturn = false;
    }

    public void setOnRecordVodGoodListener(ResultCallback2 listener) {
        this.goodListener = listener;
    }

    private void releasePlayer() {
        tickHandler.removeCallbacks(tick);
        if (mediaPlayer != null) {
            getCurrentPosition();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        startButton.setImageResource(R.mipmap.start_video_df);
    }

    protected void startPlayback() {
        if (mediaPlayer == null || !prepared) {
            return;
        }
        mediaPlayer.start();
        startButton.setImageResource(R.mipmap.pause_video_df);
        tickHandler.removeCallbacks(tick);
        tickHandler.post(tick);
    }

    protected void pausePlayback() {
        tickHandler.removeCallbacks(tick);
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        getCurrentPosition();
        startButton.setImageResource(R.mipmap.start_video_df);
    }

    protected void seekTo(int position) {
        positionMs = position;
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(position);
        }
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
        if (positionMs > 0) {
            seekTo(positionMs);
        }
        if (startWhenPrepared) {
            startPlayback();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        tickHandler.removeCallbacks(tick);
        startButton.setImageResource(R.mipmap.start_video_df);
    }

    /**
     * The player is freed; the play button opens the source again at the last position.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtils.log("IjkPlayManage 视频出错 what:" + what + ";extra:" + extra);
        releasePlayer();
        return true;
    }

    @Override
    public void onClick(View view) {
        if (mediaPlayer == null) {
            if (url != null) {
                open(url, positionMs, true);
            }
        } else if (!prepared) {
            startWhenPrepared = true;
        } else if (mediaPlayer.isPlaying()) {
            pausePlayback();
        } else {
            startPlayback();
        }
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
}
