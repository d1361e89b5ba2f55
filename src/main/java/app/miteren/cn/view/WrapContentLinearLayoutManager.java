package app.miteren.cn.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * LinearLayoutManager for a RecyclerView sized wrap_content: it measures to its items, and a
 * layout that meets an adapter whose list changed before its notify came (RecyclerView's
 * "Inconsistency detected" IndexOutOfBoundsException) is dropped instead of ending the app; the
 * notify that follows lays the list out again.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("WrapContentLinearLayout", "layout dropped", e);
        }
    }
}
