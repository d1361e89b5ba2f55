/*
 * Difficult-question reply: a list of typed groups, each with an expiry time, a purchase flag and
 * a list of child items with counts.
 */
package app.miteren.cn.bean;

import java.util.List;

public class GetDifficultReturnBean {

    public int ResultCode;
    public String Message;

    public List<GetDifficultReturnBeanList> Data;

    /**
     * Non-static, as is the group class, so each instance needs an enclosing reply instance.
     */
    public class GetDifficultReturnBeanChidren {
        public int ID;
        public String Name;
        public int QuestionCount;
        public String Count;
        public int HasStudyCount;

    }

    public class GetDifficultReturnBeanList {
        public int TypeID;
        public String TypeName;
        public String ExpireTime;
        public Boolean IsBuy;
        public int Flag;
        public List<GetDifficultReturnBeanChidren> Chidren;

    }


}
