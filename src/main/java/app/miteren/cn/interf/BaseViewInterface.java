/*
 * Contract for screens to set up their views, then load their data.
 */
package app.miteren.cn.interf;

public interface BaseViewInterface {

    /**
     * 初始化View
     */
    void initView();

    /**
     * 初始化数据
     */
    void initData();

}
