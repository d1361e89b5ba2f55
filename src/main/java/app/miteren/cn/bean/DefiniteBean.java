/*
 * Reply listing entries, each with a title, type, type action, icon and URL, plus a result code
 * and message.
 */
package app.miteren.cn.bean;

import java.util.List;

public class DefiniteBean {

    public List<Data>Data;
    public int ResultCode;
    public String Message;

    public class Data{
        public String Title;
        public int Type;
        public int TypeAction;
        public String Ico;
        public String Url;
    }

}
