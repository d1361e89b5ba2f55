/*
 * Callback receiving a list of subject data entries when an item is clicked.
 */
package app.miteren.cn.interf;

import app.miteren.cn.bean.NewSubjectGetBean;

import java.util.List;

public interface OnFirstExamClickListener {

    void itemClick(List<NewSubjectGetBean.Data> list);
}
