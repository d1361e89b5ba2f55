package app.miteren.cn.page_module.myself.activity;

import android.widget.Toast;

import app.miteren.cn.utils.AppUtils;

/**
 * Short toast with the application context, for the account screens.
 */
public class ToastUtil {

    public static void show(String message) {
        Toast.makeText(AppUtils.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }
}
