/*
 * Wraps a VideoView with a centered status line and a back button drawn over it. play picks the
 * controls by type, a MediaController for recordings and none for live, the timed overload first
 * checks the live window, and start loads the URL unless the player is locked. prepared, set by
 * the player's prepared callback and cleared on start and stop, decides whether resume may restart
 * playback and whether getCurrentPosition asks the player or returns the position saved at the
 * last pause. Errors replace the status text.
 */
package app.miteren.cn.view;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import app.miteren.cn.interf.OnAliPlayBackClickListener;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

/**
 * Player of the live room for streams served as a plain URL: a live stream (between its begin and
 * end time) or a recording of it. It has its own back button. While locked (the free trial is
 * over) it neither plays nor resumes.
 */
public class AliLivingPlayView extends FrameLayout {

    public enum PlayType {
        Living, RecordVideo
    }

    private final VideoView videoView;
    private final TextView statusText;
    private OnAliPlayBackClickListener backClickListener;
    private boolean locked;
    private boolean prepared;
    /**
     * Position in milliseconds saved by pause; 0 means resume does not seek.
     */
    private int resumePosition;

    public AliLivingPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        statusText = new TextView(context);
        statusText.setTextColor(Color.WHITE);
        statusText.setVisibility(GONE);
        addView(statusText, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        ImageView backButton = new ImageView(context);
        backButton.setImageResource(R.mipmap.nav_back);
        int padding = AppUtils.dpToPx(10.0);
        backButton.setPadding(padding, padding, padding, padding);
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backClickListener != null) {
                    // The back button only notifies the listener; with none set a tap does
                    // nothing.
                    backClickListener.isHaveAnOtherOperation();
                }
            }
        });
        addView(backButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.START));

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                // Hides the loading text once the stream can play; it shows again only on the next
                // start or an error.
                statusText.setVisibility(GONE);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showStatus("视频加载失败");
                // Returning true marks the error handled, so VideoView shows no error dialog of
                // its own.
                return true;
            }
        });
    }

    public void setOnAliPlayBackClickListener(OnAliPlayBackClickListener listener) {
        this.backClickListener = listener;
    }

    /**
     * Plays a recording (seekable, with controls) or a live stream.
     */
    public void play(String url, PlayType type) {
        if (type == PlayType.RecordVideo) {
            // A new controller is made on each call; live streams get none, so they have no seek
            // bar.
            videoView.setMediaController(new MediaController(getContext()));
        } else {
            videoView.setMediaController(null);
        }
        start(url);
    }

    /**
     * Plays a live stream that runs from beginTime to endTime (milliseconds since the epoch).
     * Outside that time a notice is shown instead.
     */
    public void play(String url, PlayType type, long beginTime, long endTime) {
        long now = System.currentTimeMillis();
        // A time of 0 or less switches that bound off; for example beginTime 0 with endTime in the
        // future plays at once.
        if (beginTime > 0 && now < beginTime) {
            showStatus("直播尚未开始");
            return;
        }
        if (endTime > 0 && now > endTime) {
            showStatus("直播已结束");
            return;
        }
        // Inside the window this plays as the two-argument play does, including the lock check in
        // start.
        play(url, type);
    }

    private void start(String url) {
        // When locked nothing changes: the previous status text and any stream already loaded stay
        // as they are.
        if (locked) {
            return;
        }
        prepared = false;
        // A new URL clears the saved pause position so resume does not seek the new stream to the
        // old one's time.
        resumePosition = 0;
        // Stays until onPrepared hides it or onError replaces it.
        showStatus("加载中...");
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    private void showStatus(String text) {
        statusText.setText(text);
        statusText.setVisibility(VISIBLE);
    }

    /**
     * A locked player does not start or resume.
     */
    public void setLocked(boolean locked) {
        // Read only by start and resume, so setting it does not pause a stream that is already
        // playing.
        this.locked = locked;
    }

    public void stop() {
        videoView.stopPlayback();
        // Clearing prepared makes resume do nothing until start loads a stream again.
        prepared = false;
    }

    public void pause() {
        if (videoView.isPlaying()) {
            // Saved so resume can seek back to it and getCurrentPosition has a value while not
            // prepared.
            resumePosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    public void resume() {
        if (locked || !prepared) {
            return;
        }
        if (resumePosition > 0) {
            videoView.seekTo(resumePosition);
        }
        videoView.start();
    }

    /**
     * Playback position in milliseconds.
     */
    public long getCurrentPosition() {
        // Before onPrepared this returns the last saved pause position, which start resets to 0.
        return prepared ? videoView.getCurrentPosition() : resumePosition;
    }

    public void destroy() {
        videoView.stopPlayback();
        // With the callbacks and back listener removed, later player events and back taps reach no
        // handler.
        videoView.setOnPreparedListener(null);
        videoView.setOnErrorListener(null);
        backClickListener = null;
    }
}
