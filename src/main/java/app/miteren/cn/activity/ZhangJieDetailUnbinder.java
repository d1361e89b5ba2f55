/*
 * Binds the chapter detail screen's views to a ZhangJieDetailActivity and sends six views' clicks
 * to its onClick, then releases everything in unbind. The constructor finds each view by id
 * through the Finder and assigns the typed fields on the target. Four views get a field and a
 * listener, two get only a listener, and four more get only a field. Each clickable View is kept
 * privately so unbind can detach its DebouncingOnClickListener, and unbind throws if it is called
 * after the target has been cleared.
 */
package app.miteren.cn.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.view.PagerScrollViewpager;
import app.miteren.cn.view.PagerSlidingTabStrip;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

/**
 * Generic so that subclasses of ZhangJieDetailActivity can share these bindings.
 */
public class ZhangJieDetailUnbinder<T extends ZhangJieDetailActivity> implements Unbinder {

    /**
     * Non-null between construction and the first unbind; null marks the bindings as cleared.
     */
    protected T target;

    /**
     * Kept only to remove click listeners in unbind.
     */
    private View zhangjieEstimateView;

    private View zhangjieGuanzhuView;

    private View zhangjieInteractionView;

    private View zhangjieSharedView;

    private View downloadClassView;

    private View changePlayView;

    public ZhangJieDetailUnbinder(final T target, Finder finder, Object source) {
        this.target = target;
        // Field-only views, with no click handling.
        target.pager_tabstrip = finder.findRequiredViewAsType(source, R.id.pager_tabstrip, "field 'pager_tabstrip'", PagerSlidingTabStrip.class);
        target.pager_viewpager = finder.findRequiredViewAsType(source, R.id.pager_viewpager, "field 'pager_viewpager'", PagerScrollViewpager.class);
        // The layout id zhangjie_detail_player differs from the field name; a lookup failure
        // reports the field as zhangjie_player.
        target.zhangjie_player = finder.findRequiredViewAsType(source, R.id.zhangjie_detail_player, "field 'zhangjie_player'", RelativeLayout.class);
        target.zhangjie_lookpeople = finder.findRequiredViewAsType(source, R.id.zhangjie_lookpeople, "field 'zhangjie_lookpeople'", TextView.class);
        View view;
        // Found untyped so the same View serves both the cast field and the click listener.
        view = finder.findRequiredView(source, R.id.zhangjie_estimate, "field 'zhangjie_estimate' and method 'onClick'");
        target.zhangjie_estimate = finder.castView(view, R.id.zhangjie_estimate, "field 'zhangjie_estimate'", TextView.class);
        zhangjieEstimateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.zhangjie_guanzhu, "field 'zhangjie_guanzhu' and method 'onClick'");
        target.zhangjie_guanzhu = finder.castView(view, R.id.zhangjie_guanzhu, "field 'zhangjie_guanzhu'", ImageView.class);
        zhangjieGuanzhuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.zhangjie_interaction, "field 'zhangjie_interaction' and method 'onClick'");
        target.zhangjie_interaction = finder.castView(view, R.id.zhangjie_interaction, "field 'zhangjie_interaction'", ImageView.class);
        zhangjieInteractionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.zhangjie_shared, "field 'zhangjie_shared' and method 'onClick'");
        target.zhangjie_shared = finder.castView(view, R.id.zhangjie_shared, "field 'zhangjie_shared'", ImageView.class);
        zhangjieSharedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The download and play-switch views have no field on the target; they are bound for
        // clicks only.
        view = finder.findRequiredView(source, R.id.zhangjie_download_class, "method 'onClick'");
        downloadClassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.changePlay, "method 'onClick'");
        changePlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here instead of silently repeating the work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Drops the activity's references to its views.
        target.pager_tabstrip = null;
        target.pager_viewpager = null;
        target.zhangjie_player = null;
        target.zhangjie_lookpeople = null;
        target.zhangjie_estimate = null;
        target.zhangjie_guanzhu = null;
        target.zhangjie_interaction = null;
        target.zhangjie_shared = null;

        // Detaching the listeners releases the anonymous objects that reference the target.
        zhangjieEstimateView.setOnClickListener(null);
        zhangjieEstimateView = null;
        zhangjieGuanzhuView.setOnClickListener(null);
        zhangjieGuanzhuView = null;
        zhangjieInteractionView.setOnClickListener(null);
        zhangjieInteractionView = null;
        zhangjieSharedView.setOnClickListener(null);
        zhangjieSharedView = null;
        downloadClassView.setOnClickListener(null);
        downloadClassView = null;
        changePlayView.setOnClickListener(null);
        changePlayView = null;

        // Marks the unbinder as spent.
        this.target = null;
    }
}
