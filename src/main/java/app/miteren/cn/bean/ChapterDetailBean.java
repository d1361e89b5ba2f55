/*
 * Carries the reply for an opened chapter item: a result code, a message and a DataBean. The
 * DataBean holds the chapter catalog as ClassHoursList items, info text, flags for destroy,
 * success and test display, a spread index, and the next item's id and title. All state is private
 * and moves through getter and setter pairs. getNextTitle, getShowSuccessInfo and getNextId
 * replace null with an empty string.
 */
package app.miteren.cn.bean;

import java.util.List;

/**
 * Description :点击pdf/视频 请求数据
 * PackageName : app.miteren.cn.bean
 */
public class ChapterDetailBean {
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
         * Each ClassHoursList entry may hold its own Children list, so the catalog is a tree and
         * not a flat list.
         */
        private List<ClassHoursList> Catalog;
        private String Info;
        private boolean IsNeedToDestroy;
        private boolean IsShowSuccess;
        private String ShowSuccessInfo;
        private boolean IsShowTest;
        private String NextId;
        private String NextTitle;
        /**
         * Held as a String, not a number, so any index arithmetic needs parsing first.
         */
        private String  SpreadIndex;

        public String getNextTitle(){
            return NextTitle == null ? "" : NextTitle;
        }

        public void setNextTitle(String NextTitle ){
            this.NextTitle = NextTitle;
        }

        public String getSpreadIndex() {
            return SpreadIndex;
        }

        public void setSpreadIndex(String spreadIndex) {
            SpreadIndex = spreadIndex;
        }

        public String getInfo() {
            return Info;
        }

        public void setInfo(String Info) {
            this.Info = Info;
        }

        public boolean isIsNeedToDestroy() {
            return IsNeedToDestroy;
        }

        public void setIsNeedToDestroy(boolean IsNeedToDestroy) {
            this.IsNeedToDestroy = IsNeedToDestroy;
        }

        public List<ClassHoursList> getCatalog() {
            return Catalog;
        }

        public void setCatalog(List<ClassHoursList> Catalog) {
            this.Catalog = Catalog;
        }

        /**
         * The accessors for IsShowSuccess and IsShowTest drop the Is prefix, but the one for
         * IsNeedToDestroy keeps it (isIsNeedToDestroy). The property names bean tools derive
         * therefore differ in style, although each pair reads and writes its own field.
         */
        public boolean isShowSuccess() {
            return IsShowSuccess;
        }

        public void setShowSuccess(boolean showSuccess) {
            IsShowSuccess = showSuccess;
        }

        public String getShowSuccessInfo() {
            return ShowSuccessInfo == null ? "" : ShowSuccessInfo;
        }

        public void setShowSuccessInfo(String showSuccessInfo) {
            ShowSuccessInfo = showSuccessInfo;
        }

        public boolean isShowTest() {
            return IsShowTest;
        }

        public void setShowTest(boolean showTest) {
            IsShowTest = showTest;
        }

        /**
         * Returns an empty string for a missing next id, unlike
         * ChapterBreakBean.DataBean.getNextId, which can return null.
         */
        public String getNextId() {
            return NextId == null ? "" : NextId;
        }

        public void setNextId(String nextId) {
            NextId = nextId;
        }

    }
}
