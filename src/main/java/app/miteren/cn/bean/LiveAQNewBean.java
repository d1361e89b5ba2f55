/*
 * Decoded reply with flat VodList and LiveList entry lists. It reuses LiveNewBean's per-class
 * entry type rather than its date groups.
 */
package app.miteren.cn.bean;

import java.util.List;

public class LiveAQNewBean {

    public int ResultCode;
    public Data Data;
    public String Message;

    public static class Data {
        public List<LiveNewBean.Data.RcentLive.RcentLiveList> VodList;
        public List<LiveNewBean.Data.RcentLive.RcentLiveList> LiveList;
    }
}
