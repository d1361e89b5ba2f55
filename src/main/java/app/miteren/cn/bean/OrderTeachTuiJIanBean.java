/*
 * Response with an IsShow flag and a teacher profile whose fields match MyZhuanShuTeachBean.Data.
 * IsShow is a boxed Boolean, so testing it in an if statement unboxes it and throws
 * NullPointerException when it is null. Every class here is Serializable, and each non-static
 * inner class serializes its outer instance along with it.
 */
package app.miteren.cn.bean;

import java.io.Serializable;

public class OrderTeachTuiJIanBean  implements Serializable {

    public Data Data;
    public int ResultCode;
    public String Message;



    public class Data implements Serializable {

        public Boolean IsShow;
        public TeacherInfo TeacherInfo;

        public class TeacherInfo  implements Serializable{

            public String HeadPic;
            public String TeacherName;
            public String QrCodeUrl;
            public String TeacherTypeName;
            public String TeacherInfo;
            public int DistributeType;
            public String SubTitle;
            public String MainTitle;
            public String Weixin;
            public String WeixinInfo;

        }
    }
}
