/*
 * Click callback receiving a list position and the matching Children entry from the app config
 * bean.
 */
package app.miteren.cn.interf;

import app.miteren.cn.bean.AppConfigBean;

public interface OnExamChildClickListener {

    void onClickItem(int position, AppConfigBean.Data.AppApplication.Children children);
}
