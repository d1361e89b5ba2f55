/*
 * Holds a result code, a message and a nested DataBean that describes the next chapter step: its
 * id and title, a success text and a flag for showing a test. All state is private and moves only
 * through the getter and setter pairs, and no field is given a value by default.
 */
package app.miteren.cn.bean;

public class ChapterBreakBean {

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

        private String NextId;
        private boolean IsShowTest;
        private String ShowSuccessInfo;
        private String NextTitle;

        /**
         * Returns an empty string instead of null when no title was set, so callers can put it
         * into text without a null check. The other getters in this class return their field as
         * is, null included.
         */
        public String getNextTitle(){
            return NextTitle == null ? "" : NextTitle;
        }

        public void setNextTitle(String NextTitle ){
            this.NextTitle = NextTitle;
        }
        public String getShowSuccessInfo() {
            return ShowSuccessInfo;
        }

        public void setShowSuccessInfo(String ShowSuccessInfo) {
            this.ShowSuccessInfo = ShowSuccessInfo;
        }

        public boolean isIsShowTest() {
            return IsShowTest;
        }

        public void setIsShowTest(boolean IsShowTest) {
            this.IsShowTest = IsShowTest;
        }


        public String getNextId() {
            return NextId;
        }

        public void setNextId(String NextId) {
            this.NextId = NextId;
        }
    }
}
