/*
 * Turns a list of data items into one view per item through the subclass's createView, and keeps
 * both lists side by side. As an Observable it can be bound to exactly one MarqueeView, which
 * becomes its observer when attachMarquee is called. Each accepted setData rebuilds every view
 * and, once attached, notifies that observer with UPDATE_DATA_KEY. Data set before attaching still
 * builds views but sends no notification.
 */
package app.miteren.cn.view;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;

/**
 * MarqueeView的适配器
 * <p>
 * E            数据源类型
 * T extends View 每个Item是一个View  
 */
public abstract class BaseMarqueeAdapter<T extends View, E> extends Observable {

    protected List<E> data;
    protected List<T> items;

    protected Context context;

    public BaseMarqueeAdapter(Context context) {
        this.context = context;
    }

    protected List<T> getItems() {
        // Until a non-null list has been passed to setData, items is null, so callers get an empty
        // list instead.
        return items != null ? items : Collections.EMPTY_LIST;
    }

    public void setData(List<E> data) {
        // A null list is ignored, keeping the previous data and views and sending no notification.
        if (data == null)
            return;
        this.data = data;
        // A fresh list is built on each call, so views made for earlier data are dropped.
        items = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            T item = createView(data.get(i));
            items.add(item);
        }
        notifyDataChanged();
    }

    public List<E> getData() {
        return data;
    }

    private boolean isAttached() {
        return marqueeView != null;
    }

    protected void attachMarquee(MarqueeView marqueeView) {
        // Binding a second MarqueeView, or the same one twice, throws rather than silently adding
        // another observer.
        if (isAttached()) {
            throw new IllegalStateException(String.format("The %s has been attached to the %s!",
                    toString(), this.marqueeView.toString()));
        }
        this.marqueeView = marqueeView;
        addObserver(marqueeView); // 被观察者添加观察者marqueeView
    }

    protected abstract T createView(E item);

    private void notifyDataChanged() {
        if (isAttached()) {
            // setChanged must come first, because notifyObservers does nothing unless the changed
            // flag is set.
            setChanged();
            notifyObservers(UPDATE_DATA_KEY);
        }
    }

    public static final String UPDATE_DATA_KEY = "UPDATE_DATA";

    private MarqueeView marqueeView;
}
