package app.miteren.cn.service;

/**
 * Told about every second of a CountDownTimerService countdown, and once more when it ends.
 */
public interface CountDownCallback {
    void onTick();
}
