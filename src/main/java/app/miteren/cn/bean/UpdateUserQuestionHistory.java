/*
 * Wraps one UpdateUserQuestionData, which is set through the only constructor.
 */
package app.miteren.cn.bean;

// 采集接口返回内容(主客观)
public class UpdateUserQuestionHistory {
    public UpdateUserQuestionData Data;

    public UpdateUserQuestionHistory(UpdateUserQuestionData data) {
        this.Data = data;
    }
}
