/*
 * Animates a copy of an icon's drawable along a curve from the icon's position to a target view,
 * inside a given RelativeLayout, and removes the copy when done. Start and end points come from
 * window coordinates made relative to that layout. A PathMeasure over a quadratic path turns each
 * animated distance into an x/y translation.
 */
package app.miteren.cn.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

/**
 * 加入购物车动画
 */

public class CartImageView extends AppCompatImageView {


    public CartImageView(Context context) {
        super(context);
    }

    public CartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CartImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private PathMeasure pathMeasure;
    private float[] position = new float[2];

    public void startFlyAnimation(Context context, final RelativeLayout mainLayout, ImageView mVicon, View buyView) {
        final ImageView dot_img = new ImageView(context);

        dot_img.setImageDrawable(mVicon.getDrawable());


        // Added at the layout's top-left at 128 × 72 dp; only its translation moves it afterward.
        mainLayout.addView(dot_img, new RelativeLayout.LayoutParams(AppUtils.dpToPx(128), AppUtils.dpToPx(72)));

        int[] startLocation = new int[2];
        int[] mainLocation = new int[2];

        mainLayout.getLocationInWindow(mainLocation);

        mVicon.getLocationInWindow(startLocation);
        int[] endLocation = new int[2];
        buyView.getLocationInWindow(endLocation);


        // Window positions minus the layout's position give layout-relative coordinates; both ends
        // are shifted 30dp left.
        float startX = startLocation[0] - mainLocation[0] - AppUtils.dpToPx(30);
        float startY = startLocation[1] - mainLocation[1];

        float toX = endLocation[0] - mainLocation[0] - AppUtils.dpToPx(30);
        float toY = endLocation[1] - mainLocation[1];

        Path mPath = new Path();

        mPath.moveTo(startX, startY);
        // The control point at mid x and the start's y makes the copy leave horizontally, then
        // bend toward the target.
        mPath.quadTo((startX + toX) / 2, startY, toX, toY);

        pathMeasure = new PathMeasure(mPath, false);
        LogUtils.log("startY:" + startY + ";toY:" + toY + ";math:" + Math.abs(startY - toY));

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        // Duration grows with vertical pixel distance: 150 px gives 500 ms, 350 px 600 ms, 800 px
        // 700 ms.
        if (Math.abs(startY - toY) < 200) {
            valueAnimator.setDuration(500);

        } else if (Math.abs(startY - toY) < 500) {
            valueAnimator.setDuration(600);

        } else {
            valueAnimator.setDuration(700);
        }
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // Converts the distance along the path into a point, written into position and
                // applied as translation.
                pathMeasure.getPosTan(value, position, null);
                dot_img.setTranslationX(position[0]);
                dot_img.setTranslationY(position[1]);
            }
        });
        valueAnimator.start();

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The copy is removed once the animation ends.
                mainLayout.removeView(dot_img);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }


}
