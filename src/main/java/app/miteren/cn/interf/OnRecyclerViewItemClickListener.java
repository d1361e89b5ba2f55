/*
 * Click callback with the clicked view and its bound data object.
 */
package app.miteren.cn.interf;

import android.view.View;

/**
 * 监听RecyclerView点击事件
 */
public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, Object object);
}
