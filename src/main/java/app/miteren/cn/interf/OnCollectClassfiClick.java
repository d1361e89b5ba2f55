/*
 * Callback passing isShoucang together with a course id and course name.
 */
package app.miteren.cn.interf;

public interface OnCollectClassfiClick {

    void collectClassfiClick(boolean isShoucang, String courseId, String courseName);
}
