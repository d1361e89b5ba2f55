/*
 * Plays short one-shot animations on a view and reports completion through OnAnimationEndListener.
 * The three property animations go through playAnimators, which runs them together for 200 ms.
 * playAnimators is gated by the static isAnimating flag, which is shared by every view. A timer
 * clears the flag 500 ms after each set ends or is cancelled. playHideAnimation skips that gate
 * and pairs a resource-based view animation with a downward slide.
 */
package cn.miteren.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import app.miteren.cn.interf.OnAnimationEndListener;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

import cn.miteren.sjjuzhentiku.R;

import java.util.concurrent.TimeUnit;

public class ViewAnimations {
    private static Subscription timerSubscription;
    /**
     * Written from the timer thread as well as the UI thread; while true, every request reaching
     * playAnimators is dropped and its listener is never called.
     */
    private static volatile boolean isAnimating;
    private static final Interpolator interpolator = new FastOutSlowInInterpolator();

    public static void playRotationY(View view, OnAnimationEndListener listener) {
        // One full turn about the vertical axis, from -360 to 0 degrees, at constant speed over
        // 200 ms.
        ObjectAnimator rotationY = ObjectAnimator.ofFloat(view, "rotationY", new float[]{-360.0F, 0.0F});
        playAnimators(view, listener, new LinearInterpolator(), new Animator[]{rotationY});
    }

    public static void playBounce(View view, OnAnimationEndListener listener) {
        // Keyframes 1.0, 1.2, 1.0: the view grows to 120% and returns to its size within 200 ms.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0F, 1.2F, 1.0F});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0F, 1.2F, 1.0F});
        playAnimators(view, listener, new BounceInterpolator(), new Animator[]{scaleX, scaleY});
    }

    public static void playPressScale(View view, OnAnimationEndListener listener) {
        // Shrinks to 90% and back to full size, linearly.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1.0F, 0.9F, 1.0F});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1.0F, 0.9F, 1.0F});
        playAnimators(view, listener, new LinearInterpolator(), new Animator[]{scaleX, scaleY});
    }

    public static void playHideAnimation(final View view, final OnAnimationEndListener listener) {
        Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.study_cancel_history);
        view.startAnimation(anim);
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            // Only this resource animation's end hides the view and calls the listener; the
            // translation below does not affect when that happens.
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                view.clearAnimation();
                if (listener != null) {
                    listener.endAnimation();
                }

            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        // Slides the view down by its measured height over 500 ms; a view not yet measured has
        // height 0 and does not move.
        ViewPropertyAnimator animator = view.animate().translationY((float)view.getMeasuredHeight()).setInterpolator(ViewAnimations.interpolator).setDuration(500L);
        animator.setListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
            }

            public void onAnimationEnd(Animator animation) {
            }

            public void onAnimationCancel(Animator animation) {
            }

            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    private static void playAnimators(final View view, final OnAnimationEndListener listener, TimeInterpolator interpolator, Animator... animators) {
        // Example: a bounce that ends at 1000 ms blocks a press scale requested at 1300 ms, while
        // one requested at 1600 ms plays.
        if (animators != null && animators.length > 0 && !isAnimating) {
            // Set before start so that a second call in the same frame is already rejected.
            isAnimating = true;
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animators);
            animatorSet.setDuration(200L);
            animatorSet.setInterpolator(interpolator);
            animatorSet.start();
            animatorSet.addListener(new Animator.AnimatorListener() {
                public void onAnimationStart(Animator animation) {
                    ViewAnimations.isAnimating = true;
                }

                public void onAnimationEnd(Animator animation) {
                    view.clearAnimation();
                    if (listener != null) {
                        listener.endAnimation();
                    }

                    // The gate stays closed 500 ms longer, so a play call made from inside the
                    // listener, other than playHideAnimation, is dropped.
                    ViewAnimations.scheduleAnimatingReset();
                }

                public void onAnimationCancel(Animator animation) {
                    // A cancelled set also releases the gate, after the same delay.
                    ViewAnimations.scheduleAnimatingReset();
                }

                public void onAnimationRepeat(Animator animation) {
                }
            });
        }

    }

    // Allows the next animation to start 500 ms after the current one finishes.
    private static void scheduleAnimatingReset() {
        // Each call overwrites timerSubscription; Observable.timer's default scheduler delivers
        // the tick off the UI thread.
        timerSubscription = Observable.timer(500L, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
            public void call(Long aLong) {
                this.onTimerTick(aLong);
            }

            public void onTimerTick(Long l) {
                ViewAnimations.isAnimating = false;
            }
        });
    }
}
