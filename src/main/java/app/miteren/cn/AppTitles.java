package app.miteren.cn;

import android.app.Activity;
import android.content.Intent;

import app.miteren.cn.activity.FirstShowLoginActivity;
import app.miteren.cn.activity.MainModule1Activity;
import app.miteren.cn.page_module.SplashActivity;
import app.miteren.cn.utils.AppUtils;

/**
 * Title of the main tabs and the way into the variant builds' main screen (MainModule1Activity).
 */
public class AppTitles {

    /**
     * The tab title is the current subject's name, as stored by the subject pickers.
     */
    public static String getTitle() {
        return AppUtils.getSubjectName();
    }

    /**
     * From the first-run login screen, once logged in or entered as a guest. The caller decides
     * whether it closes itself.
     */
    public static void start(FirstShowLoginActivity activity) {
        open(activity);
    }

    /**
     * From the splash screen for a logged-in user; the splash finishes itself afterwards.
     */
    public static void launch(SplashActivity activity) {
        open(activity);
    }

    private static void open(Activity activity) {
        activity.startActivity(new Intent(AppUtils.getAppContext(), MainModule1Activity.class));
    }
}
