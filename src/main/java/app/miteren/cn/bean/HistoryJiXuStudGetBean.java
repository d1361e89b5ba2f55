/*
 * Request body holding a username and record ID under a lowercase data field. Beside it sits an
 * int IsQueryStastics that is 0 unless set.
 */
package app.miteren.cn.bean;

public class HistoryJiXuStudGetBean {

    public int IsQueryStastics;
    public HistoryJiXuStudData data;

    public HistoryJiXuStudGetBean(HistoryJiXuStudData data) {
        this.data = data;
    }

    public static class HistoryJiXuStudData {
        public String Username;
        public String ID;
    }
}
