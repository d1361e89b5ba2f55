/*
 * Contract for fragments to build their views from a root view, then load data.
 */
package app.miteren.cn.interf;

import android.view.View;

public interface BaseFragmentInterface {
    /**
     * 初始化View
     */
    void initView(View rootView);

    /**
     * 初始化数据
     */
    void initData();
}
