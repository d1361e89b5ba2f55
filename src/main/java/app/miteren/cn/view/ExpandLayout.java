package app.miteren.cn.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A layout that folds its content away (height 0) and unfolds it again (full content height),
 * with a short height animation.
 */
public class ExpandLayout extends FrameLayout {
    private static final long ANIMATION_DURATION = 300;

    private boolean expanded = true;
    private ValueAnimator animator;

    public ExpandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the starting state without animation.
     */
    public void initExpand(boolean isExpand) {
        expanded = isExpand;
        if (!isExpand) {
            setViewHeight(0);
        }
    }

    public void expand() {
        expanded = true;
        animateTo(measureContentHeight());
    }

    public void collapse() {
        expanded = false;
        animateTo(0);
    }

    private int measureContentHeight() {
        int width = getWidth() > 0 ? getWidth() : ((ViewGroup) getParent()).getWidth();
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }

    private void animateTo(final int targetHeight) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(getHeight(), targetHeight);
        animator.setDuration(ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                // At the end of an expansion the height goes back to wrap_content.
                if (expanded && value == targetHeight) {
                    setViewHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    setViewHeight(value);
                }
            }
        });
        animator.start();
    }

    private void setViewHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            return;
        }
        params.height = height;
        setLayoutParams(params);
    }
}
