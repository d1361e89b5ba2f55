/*
 * Holds one reminder entry as two unvalidated strings, a time and a status, each with a plain
 * getter and setter.
 */
package app.miteren.cn.bean;

/**
 * 每日提醒的一条闹钟：时间（HH:mm）与开关状态
 */
public class Add_Clock_bean {

    private String time;
    private String statu;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStatu() {
        return statu;
    }

    public void setStatu(String statu) {
        this.statu = statu;
    }
}
