/*
 * Plays the video whose path arrives in the launching intent on a full-screen SurfaceView, with a
 * play/pause button, a seek bar and elapsed and total time labels. When the surface exists,
 * SurfaceCallback starts a PrepareThread that resets the shared MediaPlayer, sets its source and
 * display and prepares it. StartOnPreparedListener then starts playback, seeks to any saved
 * position and launches ProgressRunnable, which through progressHandler refreshes the bar and time
 * label each second while isProgressRunning holds. resumePosition carries the playback point
 * across a pause or a lost surface. onPause reports the position in seconds to a history service
 * through HttpTask, whose reply reaches timeHandler.
 */
package app.miteren.cn.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

public class MediaPlayerActivity extends Activity {
    private LinearLayout titleBar, detailLayout;
    private SurfaceView surfaceView;
    private ImageView backButton, startButton;
    private TextView titleText, currentTimeText, maxTimeText;
    private MediaPlayer mediaPlayer;
    /**
     * isProgressRunning decides whether ProgressRunnable reposts itself; controlsVisible records
     * whether the title bar and detail layout are shown and is flipped by taps on the video.
     */
    private boolean isProgressRunning = true, controlsVisible = true;
    private String videoPath = "", videoTitle = "", classHoursId = "";
    private SeekBar seekBar;
    private ProgressRunnable progressRunnable;
    /**
     * Playback position in milliseconds saved by the pause button, onPause and surfaceDestroyed;
     * surfaceCreated resumes from it only when it is positive, then sets it back to zero.
     */
    private int resumePosition;
    private String username;

    /**
     * Used both as the request code given to HttpTask and as the what value that timeHandler
     * matches for the history reply.
     */
    private final int messageCode = 1;
    /**
     * Gets the result of the history request sent in onPause (what == messageCode) and only logs
     * msg.obj as a String; what == 2 reports a video that could not be opened.
     */
    private Handler timeHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case messageCode:
                    LogUtils.log("视频播放:time:" + (String) msg.obj);
                    break;
                case 2:
                    Toast.makeText(MediaPlayerActivity.this, "您所播放的视频不存在", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_mediaplayer);
        SysApplication.getInstance().addActivity(this); // 添加到销毁队列
        // Read with an empty-string default; it goes into the history URL built in onPause.
        username = (String) SpUtils.get(AppUtils.getContext(), "username", "");

        initViews();
        setListeners();
    }

    /**
     * 初始化页面控件
     */
    private void initViews() {
        titleBar = (LinearLayout) findViewById(R.id.player_titlebar);
        detailLayout = (LinearLayout) findViewById(R.id.player_detail);

        surfaceView = (SurfaceView) findViewById(R.id.mSurfaceView);
        backButton = (ImageView) findViewById(R.id.iv_back);
        startButton = (ImageView) findViewById(R.id.video_img_start);

        titleText = (TextView) findViewById(R.id.video_title);
        currentTimeText = (TextView) findViewById(R.id.video_txt_cur_time);
        maxTimeText = (TextView) findViewById(R.id.video_txt_max_time);
        seekBar = (SeekBar) findViewById(R.id.seekbar);

        Intent intent = getIntent();
        if (intent != null) {
            // Each extra is null when absent; surfaceCreated finishes the activity when videoPath
            // is null or empty.
            videoPath = intent.getStringExtra("videopath");
            videoTitle = intent.getStringExtra("title");
            classHoursId = intent.getStringExtra("id");
            LogUtils.log("MediaPlayerActivity path:" + videoPath + ";strtitle:"
                    + videoTitle);
        }
        titleText.setText(videoTitle);

        mediaPlayer = new MediaPlayer();
        progressRunnable = new ProgressRunnable();

        // Kept disabled until StartOnPreparedListener enables it, so play/pause cannot be pressed
        // on an unprepared player.
        startButton.setEnabled(false);

        surfaceView.getHolder().setKeepScreenOn(true);// 保持屏幕长亮

        // 添加回调
        surfaceView.getHolder().addCallback(new SurfaceCallback());
    }

    /**
     * 设置事件监听
     */
    private void setListeners() {
        // 没有实际意义，只为了点击视频中间的区域其他区域不响应
        titleBar.setOnClickListener(null);
        detailLayout.setOnClickListener(null);

        // 设置mediaPlayer监听事件
        mediaPlayer.setOnBufferingUpdateListener(new OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
            }
        });
        mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Clearing the flag stops ProgressRunnable from posting itself again before the
                // activity finishes.
                isProgressRunning = false;
                finish();
            }
        });
        // PrepareThread replaces this listener with a StartOnPreparedListener before every
        // prepare().
        mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }
        });

        // 播放/暂停按钮
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mediaPlayer.isPlaying()) {
                    startButton.setImageResource(R.mipmap.start_video_df);
                    mediaPlayer.pause();
                    // The saved position lets surfaceCreated resume from this point if the surface
                    // is recreated while paused.
                    resumePosition = mediaPlayer.getCurrentPosition();
                } else {
                    // A new loop is started only when the old one has stopped, after completion or
                    // surfaceDestroyed, so two loops never post at once.
                    if (!isProgressRunning) {
                        isProgressRunning = true;
                        new Thread(progressRunnable).start();
                    }

                    mediaPlayer.start();
                    startButton.setImageResource(R.mipmap.pause_video_df);
                }
            }
        });

        // 监听seekBar事件
        seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            // 进度条停止拖动时被调用
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 根据当前拖动的位置计算视频播放的时间点
                int seekTime = (seekBar.getProgress() * mediaPlayer
                        .getDuration()) / MediaPlayerActivity.this.seekBar.getMax();

                // The bar fraction maps to milliseconds: progress 250 of max 1000 on a 200000 ms
                // video gives 50000 ms, shown as 00:00:50.
                mediaPlayer.seekTo(seekTime);
                currentTimeText.setText(formatTime(seekTime));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // This also fires when progressHandler moves the bar, so the label follows both
                // drags and playback; only onStopTrackingTouch actually seeks.
                int seekTime = (seekBar.getProgress() * mediaPlayer
                        .getDuration()) / MediaPlayerActivity.this.seekBar.getMax();
                currentTimeText.setText(formatTime(seekTime));
            }
        });

        // 监听视频画面的单击事件
        surfaceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap flips both control areas together and records the new state in
                // controlsVisible.
                if (controlsVisible) {
                    titleBar.setVisibility(View.GONE);
                    detailLayout.setVisibility(View.GONE);
                    controlsVisible = false;
                } else {
                    titleBar.setVisibility(View.VISIBLE);
                    detailLayout.setVisibility(View.VISIBLE);
                    controlsVisible = true;
                }
            }
        });

        // 设置返回上一页
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                // Setting the field to null makes onPause and onDestroy skip the player and makes
                // progressHandler stop the loop.
                mediaPlayer.release();
                mediaPlayer = null;
                finish();
            }
        });
    }

    /**
     * Activity暂停时
     */
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            // Time is sent in whole seconds: a position of 95400 ms gives Time=95; the key is
            // appended after, and only the URL without it is logged.
            String urlWithoutKey = ApiEndpoints.wapBaseUrl
                    + "ZhangJieKeService/UpdateClassHoursHistory?username="
                    + username + "&ClassHoursId=" + classHoursId + "&Time="
                    + (mediaPlayer.getCurrentPosition() / 1000);
            String onlineUrl = urlWithoutKey + "&key="
                    + AppUtils.getLoginSign();
            LogUtils.log("currentposition:" + mediaPlayer.getCurrentPosition());
            LogUtils.log("online url:" + urlWithoutKey);
            // HttpTask delivers its reply to timeHandler with what set to messageCode.
            HttpTask task = new HttpTask(AppUtils.getContext(), timeHandler, onlineUrl,
                    messageCode);
            task.execute();
            // A stopped player must be reset and prepared again; PrepareThread does that when the
            // surface is recreated, from the position saved here.
            if (mediaPlayer.isPlaying()) resumePosition = mediaPlayer.getCurrentPosition();
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
                // Still preparing, or just reset: there is nothing to stop yet.
            }
        }
    }

    /**
     * 格式化播放时间
     */
    @SuppressLint("DefaultLocale")
    private String formatTime(long time) {
        // Example: 3725000 ms gives 3725 s, 62 min and 1 h, then seconds 5 and minutes 2, so
        // "01:02:05"; hours are not wrapped.
        long seconds = time / 1000;
        long minutes = seconds / 60;
        long hour = minutes / 60;
        seconds = seconds % 60;
        minutes = minutes % 60;

        return String.format("%02d:%02d:%02d", hour, minutes, seconds);
    }

    /**
     * Activity销毁的时候
     */
    protected void onDestroy() {
        // The back button may already have released the player and set it to null.
        if (mediaPlayer != null) {
            // reset() is allowed in every state, also before the player was prepared.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
        SysApplication.getInstance().removeActivity(this);
    }

    /***************************** inner class ***************** */
    // surface相关回调
    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Without a path there is nothing to prepare, so the activity is finished and a toast
            // is shown.
            if (videoPath == null || videoPath.equals("")) {
                finish();
                Toast.makeText(MediaPlayerActivity.this, "您所播放的视频不存在", Toast.LENGTH_SHORT).show();
            } else {
                // 重新开始
                if (resumePosition > 0 && videoPath != null) {
                    // 异步
                    new PrepareThread(resumePosition).start();
                    isProgressRunning = true;

                    // 计算seekbar的进度
                    int progress = seekBar.getMax();
                    int total = mediaPlayer.getDuration();

                    maxTimeText.setText(formatTime(total));
                    // The bar is scaled to the saved point: max 1000, position 30000 of 120000 ms
                    // gives 250; it is skipped when the duration is not positive.
                    if (total > 0) seekBar.setProgress((progress * resumePosition) / total);

                    // PrepareThread already holds its own copy of the position, so clearing it
                    // here makes a later surfaceCreated start from zero unless a new position is
                    // saved.
                    resumePosition = 0;

                    titleBar.setVisibility(View.GONE);
                    detailLayout.setVisibility(View.GONE);
                }
                // 首次开始
                else {
                    new PrepareThread(0).start();
                }
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
        }

        // 释放surface资源
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Only a playing player saves its position here; a paused one keeps what the pause
            // button stored.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                resumePosition = mediaPlayer.getCurrentPosition();
                mediaPlayer.stop();
                isProgressRunning = false;

                titleBar.setVisibility(View.GONE);
                detailLayout.setVisibility(View.GONE);
            }
        }
    }

    // 准备线程
    class PrepareThread extends Thread {
        /**
         * Position in milliseconds handed to StartOnPreparedListener; zero means play from the
         * start.
         */
        int startPosition = 0;

        public PrepareThread(int position) {
            startPosition = position;
        }

        public void run() {
            Message msg = Message.obtain();
            try {
                // reset() returns the player to the idle state from any state, which setDataSource
                // needs, including a player stopped by onPause or surfaceDestroyed.
                mediaPlayer.reset();
                mediaPlayer.setDataSource(videoPath);
                LogUtils.log("MediaPlayActivity Path:" + videoPath);

                mediaPlayer.setDisplay(surfaceView.getHolder());
                // Registered before prepare() so the prepared event that starts playback reaches
                // this listener with the right position.
                mediaPlayer
                        .setOnPreparedListener(new StartOnPreparedListener(startPosition));
                mediaPlayer.prepare();

                // Views are set on the main thread.
                final String maxTime = formatTime(mediaPlayer.getDuration());
                // post() runs the label update on the main thread instead of this worker thread.
                maxTimeText.post(new Runnable() {
                    @Override
                    public void run() {
                        maxTimeText.setText(maxTime);
                    }
                });
            } catch (Exception e) {
                // A source that fails to open or prepare is reported through timeHandler.
                msg.what = 2;
                // Any failure in reset, setDataSource or prepare reaches timeHandler as what 2,
                // which shows a toast.
                timeHandler.sendMessage(msg);
            }
            super.run();
        }
    }

    // 开始监听
    class StartOnPreparedListener implements OnPreparedListener {
        /**
         * Millisecond position to seek to after starting; zero or less leaves playback at the
         * start.
         */
        int playPosition;

        public StartOnPreparedListener(int position) {
            playPosition = position;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            titleBar.setVisibility(View.GONE);
            detailLayout.setVisibility(View.GONE);

            // Preparation is done, so play/pause can now be used and shows the pause icon.
            startButton.setEnabled(true);
            startButton.setImageResource(R.mipmap.pause_video_df);

            controlsVisible = false;

            if (mediaPlayer != null) {
                mediaPlayer.start();
                if (playPosition > 0) {
                    // The seek comes after start(), so playback resumes at the saved point.
                    mediaPlayer.seekTo(playPosition);
                }
                // Each successful prepare starts a fresh progress loop.
                new Thread(progressRunnable).start();
            }
        }
    }

    // 显示视频播放进度
    class ProgressRunnable implements Runnable {
        @Override
        public void run() {
            // The first run happens on a plain thread and only sends a message; postDelayed then
            // reposts this runnable on progressHandler, so later runs come each second from the
            // handler until isProgressRunning is false.
            progressHandler.sendMessage(Message.obtain());
            if (isProgressRunning) {
                progressHandler.postDelayed(progressRunnable, 1000);
            }

        }
    }

    /**
     * Runs the per-second progress update for ProgressRunnable, reading the shared player and
     * views.
     */
    Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (mediaPlayer == null) {
                isProgressRunning = false;
            } else {
                // A paused player returns without clearing the flag, so the loop keeps running and
                // resumes updating once playback restarts.
                if (!mediaPlayer.isPlaying()) {
                    return;
                }
                isProgressRunning = true;

                // 当前播放位置
                int position = mediaPlayer.getCurrentPosition();
                // 视频长度
                int duration = mediaPlayer.getDuration();

                int max = seekBar.getMax();
                currentTimeText.setText(formatTime(position));
                // Example: position 30000 of 120000 ms with max 100 sets progress 25; this in turn
                // fires onProgressChanged.
                seekBar.setProgress(position * max / duration);
            }
        }
    };
}
