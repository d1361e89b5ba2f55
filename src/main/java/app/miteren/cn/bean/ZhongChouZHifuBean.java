/*
 * Public-field response holding a result code, a message and Data: a Deal with a URL and a title,
 * remark and explanation text, and a list of ExpireTime int-key and string-value pairs.
 */
package app.miteren.cn.bean;

import java.util.List;

public class ZhongChouZHifuBean {

    public int ResultCode;
    public String Message;
    public Data Data;

    public class Data {

        public Deal Deal;
        public String Remark;
        public String Explain;
        public List<ExpireTime> ExpireTime;

        public class Deal {

            public String Url;
            public String Title;
        }

        public class ExpireTime {

            public int Key;
            public String Value;
        }
    }
}
