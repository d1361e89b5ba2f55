/*
 * Callback fired with a list position, point data, the current time and the total duration.
 */
package app.miteren.cn.interf;

import app.miteren.cn.bean.VideoPointBean;

/**
 * 视频播放时间节点
 */
public interface OnVideoTimeNodeListenter {
    void arrivalTimeNode(int position, VideoPointBean.Data videoPoint, float currentTime, float duration);
}
