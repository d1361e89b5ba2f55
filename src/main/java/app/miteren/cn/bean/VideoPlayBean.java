/*
 * Serializable response with ResultCode, Message, State and a list of video entries holding ids,
 * titles, keys and counts.
 */
package app.miteren.cn.bean;

import java.io.Serializable;
import java.util.List;

public class VideoPlayBean implements Serializable{
    public int ResultCode;
    public String Message;
    public int State;
    public List<VideoPlayData> Data;
    /**
     * Inner class marked Serializable; its instances carry a hidden reference to the enclosing
     * VideoPlayBean, which is Serializable too.
     */
    public class VideoPlayData implements Serializable{
        public String JiangyiHtml;
        public String ClassHoursId;
        public int ViewCount;
        public String title;
        public String courseTitle;
        public String uu;
        public String vu;
        public int VersionFlag;
        public String key;
    }
}
