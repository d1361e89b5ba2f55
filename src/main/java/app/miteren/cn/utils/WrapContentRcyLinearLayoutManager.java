package app.miteren.cn.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Vertical LinearLayoutManager for lists whose adapter data is replaced while laid out: an
 * IndexOutOfBoundsException from the stale layout is logged instead of crashing.
 */
public class WrapContentRcyLinearLayoutManager extends LinearLayoutManager {

    public WrapContentRcyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            LogUtils.log("WrapContentRcyLinearLayoutManager: " + e);
        }
    }
}
