package app.miteren.cn.interf;

/**
 * Receives calls forwarded by SelfJavascriptInterface, which arrive on the JavaScript bridge
 * thread.
 */
public interface JSInteractive {

    void changeLabel();

    /**
     * 查看大图
     *
     * @param url 图片URL
     */

    void openImage(String url);

    /**
     * 暂停原生音频
     */
    void PauseAudio();

    /**
     * 0.等待加载资源;1.暂停获取交卷倒数时间和答案;2.开启定时器开始倒数;3.原生页面答案加载;
     *
     * @param status status
     */
    void jSInteractive(int status);


}
