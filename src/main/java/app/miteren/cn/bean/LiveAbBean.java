/*
 * Decoded reply with a Boolean IsShow, an int count, and a list of strings under live.
 */
package app.miteren.cn.bean;

import java.util.List;

public class LiveAbBean {

    public int ResultCode;
    public Data Data;
    public String Message;

    public class Data {

        public Boolean IsShow;
        public int count;
        public List<String> live;
    }
}
