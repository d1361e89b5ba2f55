package app.miteren.cn.service;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * The wait before another SMS code may be requested. One countdown is shared by every page that
 * asks for it, so leaving and re-entering a page does not reset it. getState() is 1 while
 * counting and 0 when idle; the callback runs on the main thread.
 */
public class CountDownTimerService {

    private static final int STATE_IDLE = 0;
    private static final int STATE_RUNNING = 1;

    private static CountDownTimerService instance;

    private final long totalMillis;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long endTime;
    private int state = STATE_IDLE;
    private CountDownCallback callback;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (getRemainingTime() <= 0) {
                state = STATE_IDLE;
            } else {
                handler.postDelayed(this, 1000);
            }
            if (callback != null) {
                callback.onTick();
            }
        }
    };

    private CountDownTimerService(long totalMillis) {
        this.totalMillis = totalMillis;
    }

    public static synchronized CountDownTimerService getInstance(long totalMillis) {
        if (instance == null) {
            instance = new CountDownTimerService(totalMillis);
        }
        return instance;
    }

    public void setCallback(CountDownCallback callback) {
        this.callback = callback;
    }

    public void start() {
        handler.removeCallbacks(tick);
        endTime = SystemClock.elapsedRealtime() + totalMillis;
        state = STATE_RUNNING;
        handler.postDelayed(tick, 1000);
    }

    public int getState() {
        return state;
    }

    /** Milliseconds left, 0 when idle. */
    public long getRemainingTime() {
        if (state == STATE_IDLE) {
            return 0;
        }
        return Math.max(0, endTime - SystemClock.elapsedRealtime());
    }
}
