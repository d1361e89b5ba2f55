/*
 * Holds a response of ResultCode, Message and a DataBean, where DataBean carries PreviousYear and
 * a list of ListBean entries, each with an id, a title, time text and two flags. Unlike most beans
 * here, the fields are private and reached through getters and setters. These store and return
 * values as given, with no copying, checks or null handling.
 */
package app.miteren.cn.bean;

import java.util.List;

public class SZhangjiekeIndexBean {
    /**
     * Data : {"List":[{"Id":"f6031495aac6498c8964e6a6cdba9f5c","Title":"尼美舒利在儿科疾病中的应用(2:1)[权威版]","TimeInfo":"正在直播","IsDestroy":true,"IsAudition":false}],"PreviousYear":2018}
     * ResultCode : 0
     * Message :
     */

    private DataBean Data;
    private int ResultCode;
    private String Message;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public int getResultCode() {
        return ResultCode;
    }

    public void setResultCode(int ResultCode) {
        this.ResultCode = ResultCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public static class DataBean {
        /**
         * List : [{"Id":"f6031495aac6498c8964e6a6cdba9f5c","Title":"尼美舒利在儿科疾病中的应用(2:1)[权威版]","TimeInfo":"正在直播","IsDestroy":true,"IsAudition":false}]
         * PreviousYear : 2018
         */

        private int PreviousYear;
        /**
         * The field is named List yet typed java.util.List; Java resolves the name as a type in
         * type positions, so both uses work side by side.
         */
        private List<ListBean> List;

        public int getPreviousYear() {
            return PreviousYear;
        }

        public void setPreviousYear(int PreviousYear) {
            this.PreviousYear = PreviousYear;
        }

        /**
         * Returns the stored list itself, so a caller that changes it changes this bean's data; it
         * is null until a list is set.
         */
        public List<ListBean> getList() {
            return List;
        }

        public void setList(List<ListBean> List) {
            this.List = List;
        }

        public static class ListBean {
            /**
             * Id : f6031495aac6498c8964e6a6cdba9f5c
             * Title : 尼美舒利在儿科疾病中的应用(2:1)[权威版]
             * TimeInfo : 正在直播
             * IsDestroy : true
             * IsAudition : false
             */

            private String Id;
            private String Title;
            private String TimeInfo;
            private boolean IsDestroy;
            private boolean IsAudition;

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getTimeInfo() {
                return TimeInfo;
            }

            public void setTimeInfo(String TimeInfo) {
                this.TimeInfo = TimeInfo;
            }

            /**
             * Accessor names come from the field names, giving isIsDestroy and isIsAudition;
             * renaming them breaks any caller that uses these names.
             */
            public boolean isIsDestroy() {
                return IsDestroy;
            }

            public void setIsDestroy(boolean IsDestroy) {
                this.IsDestroy = IsDestroy;
            }

            public boolean isIsAudition() {
                return IsAudition;
            }

            public void setIsAudition(boolean IsAudition) {
                this.IsAudition = IsAudition;
            }
        }
    }
}
