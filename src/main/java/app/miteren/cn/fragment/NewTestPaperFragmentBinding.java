/*
 * Binds the fragment's required RecyclerView into paper_option_rcv when constructed, ButterKnife
 * style, and clears that field on unbind.
 */
package app.miteren.cn.fragment;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class NewTestPaperFragmentBinding<T extends NewTestPaperFragment> implements Unbinder {
    protected T target;

    public NewTestPaperFragmentBinding(T target, Finder finder, Object source) {

        this.target = target;

        target.paper_option_rcv = finder.findRequiredViewAsType(source, R.id.paper_option_rcv, "field 'paper_option_rcv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind drops the target reference, so a second call throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.paper_option_rcv = null;

        this.target = null;
    }
}
