/*
 * Holds two maps of NewTestPaperUserBean, one keyed by Integer and one by String, behind plain
 * getters and setters.
 */
package app.miteren.cn.bean;

import java.io.Serializable;
import java.util.Map;

public class NewTestPaPerMapBean implements Serializable {

    private Map<Integer,NewTestPaperUserBean> userTestInfoList;

    private Map<String, NewTestPaperUserBean> testIDInfoList;

    /**
     * Returns the stored map itself, so a caller's changes show up here; it is null until
     * setUserTestInfoList runs.
     */
    public Map<Integer, NewTestPaperUserBean> getUserTestInfoList() {
        return userTestInfoList;
    }

    public void setUserTestInfoList(Map<Integer, NewTestPaperUserBean> userTestInfoList) {
        this.userTestInfoList = userTestInfoList;
    }

    public Map<String, NewTestPaperUserBean> getTestIDInfoList() {
        return testIDInfoList;
    }

    /**
     * Stores the given reference without copying, so later changes to the caller's map show
     * through.
     */
    public void setTestIDInfoList(Map<String, NewTestPaperUserBean> testIDInfoList) {
        this.testIDInfoList = testIDInfoList;
    }
}
