/*
 * Response with State, Message and a list of category entries; each entry can hold Children of the
 * same type, so the data forms a tree, though in the sample every top-level Children is null.
 */
package app.miteren.cn.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ZDWXExamBean {
    /**
     * State : 1
     * Data : [{"ShortTitle":"公务员","Children":null,"Type":1,"Id":"0647BACEF31F4A6EBA3AA0A22A53600D","Ico":"/Upload/Product/CategoryIco/0.png","Name":"公务员"},{"ShortTitle":"事业单位","Children":null,"Type":1,"Id":"9FE22FA3781D42E2905AD941055084DF","Ico":"/Upload/Product/CategoryIco/0.png","Name":"事业单位"},{"ShortTitle":"教师资格","Children":null,"Type":1,"Id":"D2097C5A13EA4D9A9126520BA1AE3920","Ico":"/Upload/Product/CategoryIco/0.png","Name":"教师资格"},{"ShortTitle":"金融银行","Children":null,"Type":1,"Id":"710B61E6F2E14A309F1A88DE0D442D22","Ico":"/Upload/Product/CategoryIco/0.png","Name":"金融银行"},{"ShortTitle":"其他考试","Children":null,"Type":1,"Id":"D9F9F2A944BF43E2941BFBFCFAFC48A0","Ico":"/Upload/Product/CategoryIco/0.png","Name":"其他考试"}]
     * Message : 获取成功。
     */

    public int State;
    public String Message;
    /**
     * ShortTitle : 公务员
     * Children : null
     * Type : 1
     * Id : 0647BACEF31F4A6EBA3AA0A22A53600D
     * Ico : /Upload/Product/CategoryIco/0.png
     * Name : 公务员
     */

    public List<Data> Data;

    public class Data {
        public String ShortTitle;
        /**
         * Gson reads the JSON key Sign into examSign; without this annotation it would look for a
         * key named examSign.
         */
        @SerializedName("Sign")
        public String examSign;
        public int Type;
        public String Id;
        public String Ico;
        public String Name;
        /**
         * Recursive list of the same Data type; it is null when the key holds null, as in the
         * sample, so a walk over the tree meets null leaves.
         */
        public List<ZDWXExamBean.Data> Children;

    }
}
