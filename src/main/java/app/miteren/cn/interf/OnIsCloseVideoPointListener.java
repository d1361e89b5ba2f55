/*
 * Callbacks for the video point window: its closed state, restarting a section, pausing, and
 * continuing.
 */
package app.miteren.cn.interf;

/**
 * 判断是不是关闭了视频知识点窗口
 */
public interface OnIsCloseVideoPointListener {
    void isCloseVideoPoint(boolean isShowPoint);

    void restartLearnPoint(long sectionId);

    void pauseVideo();

    void continueLearn();
}
