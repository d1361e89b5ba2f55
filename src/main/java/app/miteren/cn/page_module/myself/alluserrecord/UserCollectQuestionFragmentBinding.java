/*
 * Butter Knife binding that fills UserCollectQuestionFragment's radio group and its two radio
 * buttons from source, then sets all three back to null on unbind so the fragment keeps no view
 * references after release.
 */
package app.miteren.cn.page_module.myself.alluserrecord;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import cn.miteren.sjjuzhentiku.R;

public class UserCollectQuestionFragmentBinding<T extends UserCollectQuestionFragment> implements Unbinder {
    protected T target;

    public UserCollectQuestionFragmentBinding(T target, Finder finder, Object source) {
        this.target = target;

        // These lookups are required: if an id is missing from source, Butter Knife throws, and
        // the quoted field description goes into the error message.
        target.radiogroup_user_collect_new = finder.findRequiredViewAsType(source, R.id.radiogroup_user_collect_new, "field 'radiogroup_user_collect_new'", RadioGroup.class);
        target.button_user_collect_new = finder.findRequiredViewAsType(source, R.id.button_user_collect_new, "field 'button_user_collect_new'", RadioButton.class);
        target.button_user_collect_total = finder.findRequiredViewAsType(source, R.id.button_user_collect_total, "field 'button_user_collect_total'", RadioButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind, which would otherwise clear fields on a target that is
        // already gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.radiogroup_user_collect_new = null;
        target.button_user_collect_new = null;
        target.button_user_collect_total = null;

        this.target = null;
    }
}
