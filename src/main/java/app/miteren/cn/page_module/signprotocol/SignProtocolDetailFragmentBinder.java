/*
 * Binds the four views of SignProtocolDetailFragment by id from source and routes clicks on the
 * one-key view to oneKeySign; unbind reverses each step. Each lookup fails if the view is absent
 * or of the wrong type.
 */
package app.miteren.cn.page_module.signprotocol;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class SignProtocolDetailFragmentBinder<T extends SignProtocolDetailFragment> implements Unbinder {
    protected T target;

    private View onekeyView;

    public SignProtocolDetailFragmentBinder(final T target, Finder finder, Object source) {
        this.target = target;

        target.sign_protocol_detail_recycleview = finder.findRequiredViewAsType(source, R.id.sign_protocol_detail_recycleview, "field 'sign_protocol_detail_recycleview'", RecyclerView.class);
        View view = finder.findRequiredView(source, R.id.onekey_sign_detail, "field 'onekey_sign_detail' and method 'oneKeySign'");
        target.onekey_sign_detail = finder.castView(view, R.id.onekey_sign_detail, "field 'onekey_sign_detail'", TextView.class);
        // Kept here so unbind can still remove the click listener after the fragment's field is
        // cleared.
        onekeyView = view;
        // The debouncing listener ignores further clicks until the next frame, so a fast double
        // tap calls oneKeySign once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.oneKeySign(p0);
            }
        });

        target.sign_detail_nodata = finder.findRequiredViewAsType(source, R.id.sign_detail_nodata, "field 'sign_detail_nodata'", TextView.class);
        target.sign_detail_ll = finder.findRequiredViewAsType(source, R.id.sign_detail_ll, "field 'sign_detail_ll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, because the target is nulled at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.sign_protocol_detail_recycleview = null;
        target.onekey_sign_detail = null;
        target.sign_detail_nodata = null;
        target.sign_detail_ll = null;

        onekeyView.setOnClickListener(null);
        onekeyView = null;

        this.target = null;
    }
}
