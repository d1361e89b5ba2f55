/*
 * Callback handing over a loaded subject data bean.
 */
package app.miteren.cn.interf;

import app.miteren.cn.bean.NewSubjectGetBean;

public interface OnSubjectListener {

    void subjectData(NewSubjectGetBean data);
}
