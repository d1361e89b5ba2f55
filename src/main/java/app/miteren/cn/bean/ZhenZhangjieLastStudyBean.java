/*
 * Wraps a response made of a result code, a message and one DataBean record holding an id, a title
 * and an int StudyStatus, all reached through getters and setters.
 */
package app.miteren.cn.bean;

public class ZhenZhangjieLastStudyBean {

    private DataBean Data;
    private String Message;
    private int ResultCode;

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

    /**
     * Static, so it can be built on its own; the outer Data field stays null until setData is
     * called.
     */
    public static class DataBean {

        private String Id;
        private String Title;
        /**
         * Defaults to 0 when never set; this class gives its values no meaning.
         */
        private int StudyStatus;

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

        public int getStudyStatus() {
            return StudyStatus;
        }

        public void setStudyStatus(int StudyStatus) {
            this.StudyStatus = StudyStatus;
        }
    }
}
