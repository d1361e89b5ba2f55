package app.miteren.cn.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * Keeps at most one RadioButton checked, including buttons nested inside child ViewGroups. For
 * each direct ViewGroup child, only the button that findRadioButton returns is tracked.
 */
public class MyRadioGroup extends LinearLayout {

    // holds the checked id; the selection is empty by default
    private int checkedId = View.NO_ID;

    /**
     * Called from setCurrentId on every selection change. A cleared selection passes -1, and the
     * re-selection in onFinishInflate also calls it.
     */
    private CheckedChangeCallback checkedChangeCallback;
    // when true, checkedChangeListener discards events
    private boolean ignoreChange = false;
    // 子布局的radioButton check的变化监听
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;
    // 布局变化监听 用以addRadioButton
    private HierarchyChangeForwarder hierarchyForwarder;

    public MyRadioGroup(Context context) {
        super(context);
        // Only this constructor forces vertical. The XML constructor keeps the orientation from
        // attributes, which is horizontal by default in LinearLayout.
        setOrientation(VERTICAL);
        initListeners();
    }

    public MyRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners();
    }

    private void initListeners() {

        // 观察每一个子布局radioButton的check变化
        checkedChangeListener = new CheckedChangeListener();
        hierarchyForwarder = new HierarchyChangeForwarder();
        // Must go through super, because this class's override only stores the user's listener
        // inside the forwarder.
        super.setOnHierarchyChangeListener(hierarchyForwarder);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        // the user listener is delegated to our pass-through listener
        hierarchyForwarder.userListener = listener;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // checks the appropriate radio button as requested in the XML file
        if (checkedId != -1) {
            // ignoreChange keeps CheckedChangeListener from handling this setChecked. setCheckedId
            // then notifies the callback.
            ignoreChange = true;
            setButtonChecked(checkedId, true);
            ignoreChange = false;
            setCheckedId(checkedId);
        }
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // This runs before super.addView. The new child is not yet findable by id and has no
        // listener yet, so only the previous selection is unchecked.
        if (child instanceof RadioButton) {
            final RadioButton button = (RadioButton) child;
            if (button.isChecked()) {
                ignoreChange = true;
                if (checkedId != -1) {
                    setButtonChecked(checkedId, false);
                }
                ignoreChange = false;
                // A checked button without an id still reports View.NO_ID (-1) here, because the
                // forwarder assigns ids only after super.addView. The selection then reads as
                // empty.
                setCheckedId(button.getId());
            }
        }else if(child instanceof ViewGroup){
            //子布局是ViewGroup时：

            final RadioButton button = findRadioButton((ViewGroup) child);
            // Only the button that findRadioButton returns is inspected. Others inside the same
            // child ViewGroup are ignored.
            if (button != null && button.isChecked()) {
                ignoreChange = true;
                if (checkedId != -1) {
                    setButtonChecked(checkedId, false);
                }
                ignoreChange = false;
                setCheckedId(button.getId());
            }
        }

        super.addView(child, index, params);
    }

    /**
     * Depth-first search that returns the last RadioButton in child order, or null if there is
     * none. A match inside a nested group replaces an earlier direct match.
     */
    public RadioButton findRadioButton(ViewGroup v) {

        RadioButton child = null;
        int t = v.getChildCount();
        for (int i = 0; i < t; i++) {

            if (v.getChildAt(i) instanceof RadioButton) {
                child = (RadioButton) v.getChildAt(i);

            } else if (v.getChildAt(i) instanceof ViewGroup) {

                RadioButton nested = findRadioButton((ViewGroup) v.getChildAt(i));
                if (nested != null) {
                    child = nested;
                }
            }
        }
        return child;
    }


    /**
     * <p>Sets the selection to the radio button whose identifier is passed in
     * parameter. Using -1 as the selection identifier clears the selection;
     * such an operation is equivalent to invoking {@link #clearCheck()}.</p>
     *
     * @param id the unique id of the radio button to select in this group
     * @see #getCheckedRadioButtonId()
     * @see #clearCheck()
     */
    public void check(int id) {
        // don't even bother
        if (id != -1 && (id == checkedId)) {
            return;
        }

        // ignoreChange is not set here. Each setChecked below also reaches CheckedChangeListener
        // for tracked buttons.
        if (checkedId != -1) {
            setButtonChecked(checkedId, false);
        }

        if (id != -1) {
                setButtonChecked(id, true);
        }

        setCheckedId(id);
    }

    /**
     * The only place that fires the callback. It fires even when the id is unchanged.
     */
    private void setCheckedId(int id) {
        checkedId = id;
        if (checkedChangeCallback != null) {
            checkedChangeCallback.onCheckedChanged2(this, checkedId);
        }
    }

    /**
     * findViewById searches the whole subtree, so nested buttons are found. Unknown ids and
     * non-RadioButton views are skipped silently.
     */
    private void setButtonChecked(int id, boolean checked) {

        View checkedView = findViewById(id);
        if (checkedView != null && checkedView instanceof RadioButton) {
            ((RadioButton) (checkedView)).setChecked(checked);
        }
    }

    /**
     * <p>Returns the identifier of the selected radio button in this group.
     * Upon empty selection, the returned value is -1.</p>
     *
     * @return the unique id of the selected radio button in this group
     * @see #check(int)
     * @see #clearCheck()
     */
    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    /**
     * <p>Clears the selection. When the selection is cleared, no radio button
     * in this group is selected and {@link #getCheckedRadioButtonId()} returns
     * -1.</p>
     *
     * @see #check(int)
     * @see #getCheckedRadioButtonId()
     */
    public void clearCheck() {
        check(View.NO_ID);
    }

    public void setOnCheckedChangeListener(CheckedChangeCallback listener) {
        checkedChangeCallback = listener;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MyRadioGroup.LayoutParams(getContext(), attrs);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params that fail this check are replaced through
        // generateLayoutParams(ViewGroup.LayoutParams) when the child is added.
        return p instanceof MyRadioGroup.LayoutParams;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
        return new MyRadioGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public interface CheckedChangeCallback {
        /**
         * <p>Called when the checked radio button has changed. When the
         * selection is cleared, checkedId is -1.</p>
         *
         * @param group     the group in which the checked radio button has changed
         * @param checkedId the unique identifier of the newly checked radio button
         */
        public void onCheckedChanged2(MyRadioGroup group, int checkedId);
    }

    /**
     * <p>This set of layout parameters defaults the width and the height of
     * the children to {@link #WRAP_CONTENT} when they are not specified in the
     * XML file. Otherwise, this class uses the value read from the XML file.</p>
     *
     * @attr ref android.R.styleable#LinearLayout_Layout_layout_width
     * @attr ref android.R.styleable#LinearLayout_Layout_layout_height
     */
    public static class LayoutParams extends LinearLayout.LayoutParams {

        /**
         * 使XML Layout的属性生效
         */
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int w, int h) {
            super(w, h);
        }

        public LayoutParams(int w, int h, float initWeight) {
            super(w, h, initWeight);
        }

        /**
         * {@inheritDoc}
         */
        public LayoutParams(ViewGroup.LayoutParams p) {
            super(p);
        }

        /**
         * {@inheritDoc}
         */
        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        /**
         * <p>Uses WRAP_CONTENT for width and height when they are not set in the XML file.</p>
         */
        @Override
        protected void setBaseAttributes(TypedArray a,
                                         int widthAttr, int heightAttr) {

            // If width or height is missing in XML, it falls back to WRAP_CONTENT. The base
            // getLayoutDimension(attr, name) path would throw instead.
            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width");
            } else {
                width = LinearLayout.LayoutParams.WRAP_CONTENT;
            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr,
                        "layout_height");
            } else {
                height = LinearLayout.LayoutParams.WRAP_CONTENT;
            }
        }
    }

    /**
     * <p>A pass-through listener acts upon the events and dispatches them
     * to another listener. This allows this group to set its own internal
     * hierarchy change listener without preventing the user to setup his.</p>
     */
    private class HierarchyChangeForwarder implements OnHierarchyChangeListener {

        /**
         * Null until setOnHierarchyChangeListener is called. It receives each event after the
         * group's own handling.
         */
        private OnHierarchyChangeListener userListener;

        public void onChildViewAdded(View parent, View child) {

            // 因为每个子视图可能是RadioButton或：ViewGroup
            //所以分情况处理：
            if (parent == MyRadioGroup.this && child instanceof RadioButton) {
                int id = child.getId();
                if (id == View.NO_ID) {
                    // A button without an id gets its hashCode as id, so that check() and
                    // findViewById can address it.
                    id = child.hashCode();
                    child.setId(id);
                }
                // 监听子布局checkedChanged()
                ((RadioButton) child).setOnCheckedChangeListener(checkedChangeListener);
            }else if(parent == MyRadioGroup.this && child instanceof ViewGroup && findRadioButton((ViewGroup) child) != null){
                //如果子布局是ViewGroup:

                final RadioButton button = findRadioButton((ViewGroup) child);

                int id = button.getId();
                if (id == View.NO_ID) {
                    id = button.hashCode();
                    button.setId(id);
                }
                // 监听子布局checkedChanged()
                button.setOnCheckedChangeListener(checkedChangeListener);

            }

            if (userListener != null) {
                userListener.onChildViewAdded(parent, child);
            }
        }

        public void onChildViewRemoved(View parent, View child) {

            // Detaching stops the removed button from changing checkedId. checkedId itself is left
            // as it was.
            if (parent == MyRadioGroup.this && child instanceof RadioButton) {
                ((RadioButton) child).setOnCheckedChangeListener(null);
            }else if(parent == MyRadioGroup.this && child instanceof ViewGroup && findRadioButton((ViewGroup) child) != null){
                //如果子布局是ViewGroup:

                final RadioButton button = findRadioButton((ViewGroup) child);

                button.setOnCheckedChangeListener(null);

            }

            if (userListener != null) {
                userListener.onChildViewRemoved(parent, child);
            }
        }
    }

    /**
     * 子布局:RadioButton选中状态改变监听。这样设置checkedId的值
     */
    private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        public void onCheckedChanged(CompoundButton buttonView,
                                     boolean isChecked) {

            // Set while the group unchecks the previous button, so that change does not overwrite
            // checkedId.
            if (ignoreChange) {
                return;
            }

            ignoreChange = true;
            // isChecked is not consulted. Any state change of a tracked button makes that button
            // the selection.
            if (checkedId != -1) {
                setButtonChecked(checkedId, false);
            }
            ignoreChange = false;

            int id = buttonView.getId();
            setCheckedId(id);
        }
    }

}
