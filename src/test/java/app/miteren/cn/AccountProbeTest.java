package app.miteren.cn;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.miteren.sjjuzhentiku.R;

@RunWith(RobolectricTestRunner.class)
public class AccountProbeTest {
    @Test
    public void probe() throws Exception {
        AppLauncher app = new AppLauncher();
        Activity a = app.toMainScreen();
        System.out.println("PROBE top " + a);
        a = app.click(R.id.main_myself_radio_button);
        a = app.click(R.id.my_info_ll_click);
        System.out.println("PROBE info " + AppLauncher.texts(a));
        app.click(R.id.change_nicket);
        app.type(R.id.input_new_nicket, "小明");
        a = app.click(R.id.textview_title_right);
        System.out.println("PROBE after nick " + AppLauncher.texts(a) + " toast " + AppLauncher.lastToast());
        a = app.click(R.id.sex_change_female);
        System.out.println("PROBE sex toast " + AppLauncher.lastToast());
        a = app.click(R.id.user_qualifications_rll);
        a = app.clickText("大专");
        System.out.println("PROBE edu " + AppLauncher.texts(a));
        a = app.click(R.id.change_user_weixin);
        System.out.println("PROBE wx toast " + AppLauncher.lastToast());
        a = app.back();
        a = app.click(R.id.myself_setting_click);
        System.out.println("PROBE setting " + AppLauncher.texts(a));
        a = app.click(R.id.myself_exit_login);
        System.out.println("PROBE after exit " + AppLauncher.texts(a));
    }
}
