/*
 * Wraps a list of per-item score entries, each with an average score and a remark count.
 */
package app.miteren.cn.bean;

import java.util.List;

public class EstimateStarDataBean {

    public List<Data> Data;

    /**
     * Non-static, so each entry needs an enclosing bean instance.
     */
    public class Data {
        public String FKID;
        public int ModuleId;
        public int ScoreItemID;
        public int RemarkCount;
        public String ScoreItemName;
        public String RemarkName;
        public float AvgScore;
    }
}
