/*
 * View callback that receives a loaded CourseXBean, alongside BaseView's loading and toast
 * methods.
 */
package app.miteren.cn.callback;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.CourseXBean;

public interface CourseXCallback extends BaseView {
    void onCourseXLoaded(CourseXBean bean);
}
