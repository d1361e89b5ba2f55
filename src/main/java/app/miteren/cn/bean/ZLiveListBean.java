/*
 * Response with a list of day entries, each with Boolean flags, Day and Week strings and a List
 * typed with LiveNewBean's nested RcentLiveList class.
 */
package app.miteren.cn.bean;

import java.util.List;

public class ZLiveListBean {

    public int ResultCode;
    public String Message;

    public List<ZLiveListBean.Data> Data;

    public class Data {

        public Boolean Today;
        public Boolean HasLive;

        public String Day;
        public Boolean Spread;
        public String Week;

        public List<LiveNewBean.Data.RcentLive.RcentLiveList> List;

    }
}
