/*
 * Serializable application configuration response. Data holds integer feature switches, a skin
 * list, a sign, the module list and an application settings block whose Children entries nest
 * recursively. Every class in the graph implements Serializable, so the whole object can be
 * written with Java serialization.
 */
package app.miteren.cn.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AppConfigBean implements Serializable {

    /**
     * ResultCode : 1
     * Message : 获取应用配置方案成功
     */

    public Data Data;
    public int ResultCode;
    public String Message;

    public static class Data implements Serializable {
        /**
         * ShowLive : 1
         * IsHuaweiIsAuditing : 0
         * ShowCourse : 1
         * SkinCode : Default,Red,Blue,Black,Green,Puple,Pink,Brown,Orange
         * Flag : 1
         * VideoPlayerType : 1
         */


        public int ShowLive;
        public int IsHuaweiIsAuditing;
        public int ShowCourse;
        public int ShowCharge;
        /**
         * In the sample SkinCode is one comma-separated string, for example "Default,Red,Blue"
         * names three skins.
         */
        public String SkinCode;
        public String sign;
        public int Flag;
        public int VideoPlayerType;
        /**
         * No SerializedName annotation here, so Gson fills it only from a key spelled exactly
         * Appliaction.
         */
        public AppApplication Appliaction;
        public List<Modules> Modules;

        public static class Modules implements Serializable {
            public String Title;
            public String Description;
            public String ModuleCode; //String 模块标识码
            public String Name; //String 模块名称
            public int Sort; //Int Sort
            public String Ico; //String 图标
            public int mySelfDrawable;
            /**
             * Boxed Boolean, so it is null when the module entry omits it.
             */
            public Boolean IsCost;//课程定级享优惠在此移动端,该字段为收费标识:0-不显示，1-显示
            public CourseJsInterBean ModuleAction;
        }

        public class AppApplication implements Serializable{

            public String CCUrl;
            public String Name;
            public String Title;
            public String Ico;
            public String UmengAppID;
            public String WXAppID;
            public String WXAppSecret;
            public String QQAppID;
            public String QQAppKey;
            public String JPushAppKey;
            public String BaiduAppID;
            public String WeiXinPay_MCHID;
            public String WeiXinPay_KEY;
            public List<Children> Children;


            public class Children implements Serializable{
                /**
                 * Title : 网课“加密版
                 * ClassID : 2cbdcbdd-a3d6-436b-9b2c-ff0b89d08eaf
                 * AppType : 1
                 * Sort : 0
                 * Ico :
                 * Weight : 1
                 * WeightColor : #4a74e1
                 */

                public String Title;
                public String ClassID;
                public int AppType;
                public int Sort;
                public String Ico;
                public int Weight;
                public String WeightColor;
                public String TypeIco;

                /**
                 * SerializedName maps the JSON key "Sign" onto examSign.
                 */
                @SerializedName("Sign")
                public String examSign;

                /**
                 * Children holds the same type again, so the tree can nest to any depth, and a
                 * leaf has a null or empty list.
                 */
                public List<Children> Children;


            }
        }
    }
}
