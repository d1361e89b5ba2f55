/*
 * Decoded reply with VodList and LiveList, each grouped by date through LiveNewBean's RcentLive
 * type.
 */
package app.miteren.cn.bean;

import java.util.List;

public class LiveZNewBean {

    public int ResultCode;
    public Data Data;
    public String Message;

    public static class Data {

        public List<LiveNewBean.Data.RcentLive> VodList;
        public List<LiveNewBean.Data.RcentLive> LiveList;
    }
}
