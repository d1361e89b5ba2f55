/*
 * Reply with a state, a message and a list of VideoInfoBean items.
 */
package app.miteren.cn.bean;

import java.util.List;

public class DownLoadBean {
    public int State;
    public String Message;
    public List<VideoInfoBean>Data;
}
