/*
 * No-argument callback, onTabReselect, for handling a repeat selection of a tab.
 */
package app.miteren.cn.interf;

/**
 * 当导航条上的某个tab在已选中状态下点击监听重新选择回调
 */
public interface OnTabReselectListener {

    void onTabReselect();
}
