package app.miteren.cn.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import app.miteren.cn.view.EstimateListView;

/**
 * Pull-to-refresh list of course reviews: the refreshable view is an EstimateListView, whose
 * header shows the average scores.
 */
public class PullToRefreshListView2 extends PullToRefreshListView {

    public PullToRefreshListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new EstimateListView(context);
    }

    public void onRefreshComplete() {
        onPullDownRefreshComplete();
    }

    public void onLoadComplete() {
        onPullUpRefreshComplete();
    }
}
