/*
 * List click callback with the clicked view, its data object and its position.
 */
package app.miteren.cn.interf;

import android.view.View;

/**
 * 监听RecyclerView点击事件
 */

public interface OnLiveRecyclerViewItemClickListener {
    void onLiveItemClick(View view, Object object, int position);
}
