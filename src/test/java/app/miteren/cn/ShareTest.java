package app.miteren.cn;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.miteren.sjjuzhentiku.R;

/** H4 sharing (the Umeng stand-in never shares). */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareTheAppIsNotShared() throws Exception {
        AppLauncher app = LiveTest.guest();
        Activity a = LiveTest.openPush(app, "{\"Type\":\"2\",\"TypeAction\":\"0\"}");
        assertEquals("EveryDayExeciseActivity", a.getClass().getSimpleName());
        app.click(R.id.imageView_title_right);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }
}
