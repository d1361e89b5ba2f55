package app.miteren.cn.callback2;

/**
 * Two hooks: onSuccess when the player reports success, onError when it fails.
 */
public interface ResultCallback2 {

    public void onSuccess();

    public void onError();
}
