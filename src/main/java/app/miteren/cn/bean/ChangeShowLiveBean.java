package app.miteren.cn.bean;

public class ChangeShowLiveBean {

    /**
     * ResultCode : 1
     * Message : 更新成功
     * Data : {"IsShowLive":true}
     */

    public int ResultCode;
    public String Message;
    public ChangeShowLiveData Data;

    public class ChangeShowLiveData {
        /**
         * IsShowLive : true
         */

        public boolean IsShowLive;
    }
}
