/*
 * Butter Knife view binding for LatestNotesFragment. The constructor fills the notes RecyclerView
 * and the no-data TextView from the source, and unbind clears both fields and the target.
 */
package app.miteren.cn.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

/**
 * View bindings for {@link LatestNotesFragment}.
 */
public class LatestNotesFragmentBinding<T extends LatestNotesFragment>
        implements Unbinder {
    protected T target;

    public LatestNotesFragmentBinding(final T target, Finder finder, Object source) {
        this.target = target;

        // Each required lookup fails with an error naming the field if the id is missing or the
        // view has another type.
        target.latest_notes_recycleview = finder.findRequiredViewAsType(source,
                R.id.latest_notes_recycleview,
                "field 'latest_notes_recycleview'", RecyclerView.class);
        target.latest_notes_nodata = finder.findRequiredViewAsType(source,
                R.id.latest_notes_nodata,
                "field 'latest_notes_nodata'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first call already nulled target.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.latest_notes_recycleview = null;
        target.latest_notes_nodata = null;

        this.target = null;
    }
}
