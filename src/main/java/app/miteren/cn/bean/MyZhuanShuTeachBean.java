/*
 * Response carrying a teacher's profile: name, type, head picture, QR code and WeChat contact
 * text. Both classes are Serializable, and the non-static inner Data serializes its outer instance
 * along with it.
 */
package app.miteren.cn.bean;

import java.io.Serializable;

public class MyZhuanShuTeachBean  implements Serializable {

    public Data Data;
    public int ResultCode;
    public String Message;



    public class Data implements Serializable {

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
