package app.miteren.cn.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Lays a RecyclerView out in full, for lists inside a scrolling page: the list measures to all
 * its items and does not scroll vertically itself; the enclosing view scrolls.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {
    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
