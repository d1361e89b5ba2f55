/*
 * Butter Knife view binding for HandoutsFragment. The constructor looks up eight required views in
 * the given source and writes them into the fragment's fields. unbind later clears those fields
 * and drops the target, and it can only run once.
 */
package app.miteren.cn.fragment;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.view.MyScrollView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

/**
 * View bindings for {@link HandoutsFragment}.
 */
public class HandoutsFragmentBinding<T extends HandoutsFragment>
        implements Unbinder {
    /**
     * The fragment whose fields this binding fills; unbind sets it to null, which also marks the
     * binding as cleared.
     */
    protected T target;

    /**
     * Each lookup finds the view by id inside source and casts it to the requested class. The
     * quoted field description goes into the error raised when a required view is absent or has
     * another type, so construction stops at the first missing view.
     */
    public HandoutsFragmentBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.fragment_handout_webview = finder.findRequiredViewAsType(source,
                R.id.fragment_handout_webview,
                "field 'fragment_handout_webview'", WebView.class);
        target.handout_fragment_tv = finder.findRequiredViewAsType(source,
                R.id.handout_fragment_tv,
                "field 'handout_fragment_tv'", TextView.class);
        target.handouts_rcv = finder.findRequiredViewAsType(source,
                R.id.handouts_rcv,
                "field 'handouts_rcv'", RecyclerView.class);
        target.handout_gitfs_ll = finder.findRequiredViewAsType(source,
                R.id.handout_gitfs_ll,
                "field 'handout_gitfs_ll'", LinearLayout.class);
        target.handout_detail_ll = finder.findRequiredViewAsType(source,
                R.id.handout_detail_ll,
                "field 'handout_detail_ll'", LinearLayout.class);
        target.handout_rootview_ll = finder.findRequiredViewAsType(source,
                R.id.handout_rootview_ll,
                "field 'handout_rootview_ll'", LinearLayout.class);
        target.fragment_handout_jiangyi = finder.findRequiredViewAsType(source,
                R.id.fragment_handout_jiangyi,
                "field 'fragment_handout_jiangyi'", WebView.class);
        target.rootview_sv = finder.findRequiredViewAsType(source,
                R.id.rootview_sv,
                "field 'rootview_sv'", MyScrollView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first call already nulled target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        // Nulling every bound field releases the fragment's references into the view hierarchy.
        target.fragment_handout_webview = null;
        target.handout_fragment_tv = null;
        target.handouts_rcv = null;
        target.handout_gitfs_ll = null;
        target.handout_detail_ll = null;
        target.handout_rootview_ll = null;
        target.fragment_handout_jiangyi = null;
        target.rootview_sv = null;

        this.target = null;
    }
}
