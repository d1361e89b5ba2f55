/*
 * Request wrapper whose constructor stores the given ViewAnsweData reference; the static nested
 * class holds Username and ID and can be built on its own first.
 */
package app.miteren.cn.bean;

public class ViewAnswerBean {

    /**
     * data : {"ID":"2170"}
     */

    public ViewAnsweData data;

    public ViewAnswerBean(ViewAnsweData data) {
        this.data = data;
    }

    public static class ViewAnsweData {
        /**
         * ID : 2170
         */

        public String Username;
        public String ID;


    }
}
