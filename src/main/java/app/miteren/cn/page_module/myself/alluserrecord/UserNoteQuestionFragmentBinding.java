/*
 * Binds UserNoteQuestionFragment's radio group and its two radio buttons through Butter Knife's
 * Finder, which decides how the ids are resolved in source, and unbind sets them back to null.
 */
package app.miteren.cn.page_module.myself.alluserrecord;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class UserNoteQuestionFragmentBinding<T extends UserNoteQuestionFragment> implements Unbinder {
    protected T target;

    public UserNoteQuestionFragmentBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.user_notes_radiogroup = finder.findRequiredViewAsType(source, R.id.user_notes_radiogroup, "field 'user_notes_radiogroup'", RadioGroup.class);
        target.user_notes_latest = finder.findRequiredViewAsType(source, R.id.user_notes_latest, "field 'user_notes_latest'", RadioButton.class);
        target.user_notes_classfi = finder.findRequiredViewAsType(source, R.id.user_notes_classfi, "field 'user_notes_classfi'", RadioButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.user_notes_radiogroup = null;
        target.user_notes_latest = null;
        target.user_notes_classfi = null;

        // Target is cleared last, after the fragment's fields, so the null check above catches any
        // repeat call.
        this.target = null;
    }
}
