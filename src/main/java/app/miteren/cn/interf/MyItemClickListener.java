/*
 * Callback for a click on a list item, giving its view and position.
 */
package app.miteren.cn.interf;

import android.view.View;

/**
 * 自定义RecyclerView内部item点击事件
 */
public interface MyItemClickListener {

    void onItemClick(View v, int position);
}
