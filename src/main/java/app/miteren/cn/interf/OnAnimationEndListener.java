/*
 * Listener whose single callback, endAnimation, signals that an animation has finished.
 */
package app.miteren.cn.interf;

public interface OnAnimationEndListener {
    void endAnimation();
}
