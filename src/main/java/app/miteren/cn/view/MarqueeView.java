package app.miteren.cn.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Shows a list of item views one after another (marquee). It observes the BaseMarqueeAdapter
 * attached to it and rebuilds its children when the adapter's data changes.
 */
public class MarqueeView extends ViewFlipper implements Observer {
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void update(Observable observable, Object arg) {
        if (BaseMarqueeAdapter.UPDATE_DATA_KEY.equals(arg) && observable instanceof BaseMarqueeAdapter) {
            showItems((BaseMarqueeAdapter<?, ?>) observable);
        }
    }

    private void showItems(BaseMarqueeAdapter<?, ?> adapter) {
        stopFlipping();
        removeAllViews();
        List<? extends View> items = adapter.getItems();
        for (View item : items) {
            addView(item);
        }
        if (items.size() > 1) {
            startFlipping();
        }
    }
}
