/*
 * Response listing account state and notification categories, each as an Info, ShowState and Count
 * triple. In the sample only AppUserState has ShowState 1, carrying a "logged in on another
 * device" message; every other entry has ShowState 0 and empty Info.
 */
package app.miteren.cn.bean;

public class AppUserStateResultBean {

    /**
     * ResultCode : 1
     * Message : 获取成功
     * Data : {"AppUserState":{"Info":"您的帐号在另一台设备登录，请重新登录","ShowState":1,"Count":0},"Message":{"Info":"","ShowState":0,"Count":0},"Question":{"Info":"","ShowState":0,"Count":0},"Answer":{"Info":"","ShowState":0,"Count":0},"Analysis":{"Info":"","ShowState":0,"Count":0},"Order":{"Info":"","ShowState":0,"Count":0},"Comment":{"Info":"","ShowState":0,"Count":0},"Participation":{"Info":"","ShowState":0,"Count":0},"Inform":{"Info":"","ShowState":0,"Count":0},"serverTime":{"Info":"","ShowState":0,"Count":0},"userDeal":{"Info":"","ShowState":0,"Count":0}}
     */

    public int ResultCode;
    public String Message;
    public AppUserStateResultBeanData Data;

    /**
     * All eleven fields share the AppUserStateResultInfor type, so every category is read the same
     * way.
     */
    public static class AppUserStateResultBeanData {
        /**
         * AppUserState : {"Info":"您的帐号在另一台设备登录，请重新登录","ShowState":1,"Count":0}
         * Message : {"Info":"","ShowState":0,"Count":0}
         * Question : {"Info":"","ShowState":0,"Count":0}
         * Answer : {"Info":"","ShowState":0,"Count":0}
         * Analysis : {"Info":"","ShowState":0,"Count":0}
         * Order : {"Info":"","ShowState":0,"Count":0}
         * Comment : {"Info":"","ShowState":0,"Count":0}
         * Participation : {"Info":"","ShowState":0,"Count":0}
         * Inform : {"Info":"","ShowState":0,"Count":0}
         * serverTime : {"Info":"","ShowState":0,"Count":0}
         * userDeal : {"Info":"","ShowState":0,"Count":0}
         */

        public AppUserStateResultInfor AppUserState;
        /**
         * This Message is a state entry inside Data, separate from the outer Message string of the
         * response.
         */
        public AppUserStateResultInfor Message;
        public AppUserStateResultInfor Question;
        public AppUserStateResultInfor Answer;
        public AppUserStateResultInfor Analysis;
        public AppUserStateResultInfor Order;
        public AppUserStateResultInfor Comment;
        public AppUserStateResultInfor Participation;
        public AppUserStateResultInfor Inform;
        /**
         * serverTime and userDeal are lower-case to match their keys in the sample.
         */
        public AppUserStateResultInfor serverTime;
        public AppUserStateResultInfor userDeal;

        /**
         * In the sample, ShowState 1 goes with non-empty Info text and ShowState 0 with empty
         * Info; Count is 0 in every entry.
         */
        public static class
        AppUserStateResultInfor {
            /**
             * Info : 您的帐号在另一台设备登录，请重新登录
             * ShowState : 1
             * Count : 0
             */

            public String Info;
            public int ShowState;
            public int Count;
            }
    }
}
