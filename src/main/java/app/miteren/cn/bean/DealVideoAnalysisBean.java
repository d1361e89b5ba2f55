/*
 * Request carrying a question, subject and exam id. The constructor builds Data and fills the
 * class id and username from AppUtils.
 */
package app.miteren.cn.bean;

import app.miteren.cn.utils.AppUtils;

public class DealVideoAnalysisBean {

    public DealVideoAnalysisData Data;

    public class DealVideoAnalysisData {
        public String QuestionId;
        public String SubjectId;
        public String ExamId;
        public String SysClassId;
        public String username;

        public DealVideoAnalysisData(String quid, String sbid, String exid) {
            this.QuestionId = quid;
            this.SubjectId = sbid;
            this.ExamId = exid;
            // Read once at construction; later changes in AppUtils do not reach an object that
            // already exists.
            this.SysClassId = AppUtils.getAppId();
            this.username =  AppUtils.getUsername();

        }
    }

    public DealVideoAnalysisBean(String quid, String sbid, String exid) {
        Data = new DealVideoAnalysisData(quid, sbid, exid);
    }
}
