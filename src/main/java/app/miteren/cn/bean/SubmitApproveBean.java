/*
 * A request wrapper that pairs Token and SystemCode with a SubmitApproveData payload, which is set
 * through the constructor.
 */
package app.miteren.cn.bean;

// 点赞/踩接口
public class SubmitApproveBean {
    public String Token;
    public String SystemCode;
    public SubmitApproveData Data;

    /**
     * This is the only constructor, so the class has no no-argument constructor. Token and
     * SystemCode stay null until they are assigned.
     */
    public SubmitApproveBean(SubmitApproveData data) {
        this.Data = data;
    }

    public static class SubmitApproveData {
        public String username;
        public int ApproveStatus;
        public String AnalysisID;
        public int action; //1为点赞 2为踩 3为取消
        public String CreateTime;
    }
}
