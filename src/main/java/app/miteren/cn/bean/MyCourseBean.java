/*
 * Carries a single course title in the private Title field, readable only through getTitle.
 */
package app.miteren.cn.bean;

public class MyCourseBean {

    private String Title;

    public String getTitle() {
        return Title;
    }
}
