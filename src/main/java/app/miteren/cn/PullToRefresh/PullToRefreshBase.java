/*
 * Pull-to-refresh works by resizing two zero-height TextView indicators above and below the
 * content, not by scrolling it. onInterceptTouchEvent watches each gesture and takes it over once
 * a drag beyond the touch slop begins while the subclass reports the content at its top or bottom.
 * onTouchEvent then grows the matching indicator by half the finger movement and moves its state
 * through pulling, release and refreshing. While either side is refreshing, interception stays off
 * until the page calls the matching complete method.
 */
package app.miteren.cn.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout around a scrolling view (the "refreshable view") with a header shown while
 * pulling down at the top (refresh) and a footer shown while pulling up at the bottom (load
 * more). Releasing past the threshold calls the listener; the page ends the state with
 * onPullDownRefreshComplete / onPullUpRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Finger movement is divided by this, so an indicator grows at half the drag distance.
     */
    private static final float FRICTION = 2.0f;
    private static final int STATE_NONE = 0;
    private static final int STATE_PULLING = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;

    private final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    private final int touchSlop;
    /**
     * 60dp in pixels. An indicator must reach this height to arm a refresh, and it is also the
     * height held while refreshing.
     */
    private final int threshold;

    private OnRefreshListener<T> onRefreshListener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = true;
    private String lastUpdatedLabel;

    private int headerState = STATE_NONE;
    private int footerState = STATE_NONE;
    /**
     * Y of the previous touch event. Each move is measured against it, and every down resets it.
     */
    private float lastY = -1;
    private boolean pullingDown;
    private boolean pullingUp;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());

        // createRefreshableView is called from this constructor, so a subclass's own field
        // initialisers have not run yet when it executes.
        headerView = createIndicator(context);
        footerView = createIndicator(context);
        refreshableView = createRefreshableView(context, attrs);

        // Both indicators start at height 0 and the content takes all remaining space through
        // weight 1, so nothing extra shows until a pull.
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    private TextView createIndicator(Context context) {
        TextView indicator = new TextView(context);
        indicator.setGravity(Gravity.CENTER);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        return indicator;
    }

    /**
     * Builds the view that scrolls inside this layout.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the refreshable view shows its first row at the very top.
     */
    protected abstract boolean isReadyForPullDown();

    /**
     * True when the refreshable view shows its last row at the very bottom.
     */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        this.pullLoadEnabled = pullLoadEnabled;
    }

    /**
     * The time of the last refresh, shown under the header text.
     */
    public void setLastUpdatedLabel(String label) {
        lastUpdatedLabel = label;
        updateHeaderText();
    }

    /**
     * Hides the header again. A pull released below the threshold also ends here.
     */
    public void onPullDownRefreshComplete() {
        headerState = STATE_NONE;
        setIndicatorHeight(headerView, 0);
        updateHeaderText();
    }

    public void onPullUpRefreshComplete() {
        footerState = STATE_NONE;
        setIndicatorHeight(footerView, 0);
        updateFooterText();
    }

    private boolean isRefreshing() {
        return headerState == STATE_REFRESHING || footerState == STATE_REFRESHING;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With both directions off, or a refresh running, every touch goes straight to the
        // content.
        if ((!pullRefreshEnabled && !pullLoadEnabled) || isRefreshing()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                pullingDown = false;
                pullingUp = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = event.getY() - lastY;
                // Moves under the slop stay with the child so taps and list scrolling keep
                // working. lastY moves only once a pull is recognised, so the slop distance is not
                // added to the indicator.
                if (Math.abs(deltaY) > touchSlop) {
                    if (pullRefreshEnabled && deltaY > 0 && isReadyForPullDown()) {
                        pullingDown = true;
                        lastY = event.getY();
                    } else if (pullLoadEnabled && deltaY < 0 && isReadyForPullUp()) {
                        pullingUp = true;
                        lastY = event.getY();
                    }
                }
                break;
        }
        // Returning true takes the gesture from the child; the following events arrive in
        // onTouchEvent.
        return pullingDown || pullingUp;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // A down is claimed here only while a pull is already flagged; otherwise it falls
                // through.
                return pullingDown || pullingUp;
            case MotionEvent.ACTION_MOVE:
                // Example: a 40px finger move adds 20px. At 60dp on a 2x screen (120px), the
                // header switches to release once its height reaches 120.
                float deltaY = (event.getY() - lastY) / FRICTION;
                lastY = event.getY();
                if (pullingDown) {
                    // Clamped at 0 so pushing back past the start hides the header; a negative
                    // LayoutParams height would be read as MATCH_PARENT or WRAP_CONTENT.
                    int height = Math.max(0, headerView.getLayoutParams().height + (int) deltaY);
                    setIndicatorHeight(headerView, height);
                    headerState = height >= threshold ? STATE_RELEASE : STATE_PULLING;
                    updateHeaderText();
                    return true;
                }
                if (pullingUp) {
                    // An upward drag gives a negative delta, so subtracting it makes the footer
                    // grow.
                    int height = Math.max(0, footerView.getLayoutParams().height - (int) deltaY);
                    setIndicatorHeight(footerView, height);
                    footerState = height >= threshold ? STATE_RELEASE : STATE_PULLING;
                    updateFooterText();
                    return true;
                }
                break;
            // Cancel is handled like a release, so an interrupted gesture still either starts a
            // refresh or collapses the indicator.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullingDown) {
                    pullingDown = false;
                    if (headerState == STATE_RELEASE) {
                        // The header snaps to exactly the threshold height and stays there until
                        // onPullDownRefreshComplete. The listener is called synchronously from
                        // here.
                        headerState = STATE_REFRESHING;
                        setIndicatorHeight(headerView, threshold);
                        updateHeaderText();
                        if (onRefreshListener != null) {
                            onRefreshListener.onPullDownToRefresh(this);
                        }
                    } else {
                        onPullDownRefreshComplete();
                    }
                    return true;
                }
                if (pullingUp) {
                    pullingUp = false;
                    if (footerState == STATE_RELEASE) {
                        footerState = STATE_REFRESHING;
                        setIndicatorHeight(footerView, threshold);
                        updateFooterText();
                        if (onRefreshListener != null) {
                            onRefreshListener.onPullUpToRefresh(this);
                        }
                    } else {
                        onPullUpRefreshComplete();
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Height changes go through setLayoutParams so that a new layout pass is requested.
     */
    private void setIndicatorHeight(View indicator, int height) {
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.height = height;
        indicator.setLayoutParams(params);
    }

    private void updateHeaderText() {
        String text;
        if (headerState == STATE_REFRESHING) {
            text = "正在刷新...";
        } else if (headerState == STATE_RELEASE) {
            text = "松开刷新";
        } else {
            text = "下拉刷新";
        }
        // The last-updated line is appended only for a non-empty label.
        if (lastUpdatedLabel != null && lastUpdatedLabel.length() > 0) {
            text = text + "\n最后更新：" + lastUpdatedLabel;
        }
        headerView.setText(text);
    }

    private void updateFooterText() {
        if (footerState == STATE_REFRESHING) {
            footerView.setText("正在加载...");
        } else if (footerState == STATE_RELEASE) {
            footerView.setText("松开加载更多");
        } else {
            footerView.setText("上拉加载更多");
        }
    }
}
