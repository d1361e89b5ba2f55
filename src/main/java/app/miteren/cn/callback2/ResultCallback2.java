package app.miteren.cn.callback2;

/**
 * Two hooks: one opens the web socket, the other starts the timer schedule.
 */
public interface ResultCallback2 {

    public void initWebSocket();

    public void startTimerSchedule();
}
