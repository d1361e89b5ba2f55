package app.miteren.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.miteren.sjjuzhentiku.R;

/** H4 sharing and H5 share-to-unlock (the Umeng stand-in never shares). */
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

    /** The text of the latest toast, also of one with its own view (CustomToast). */
    static String toastText() {
        Toast t = ShadowToast.getLatestToast();
        return t.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) t.getView().findViewById(android.support.design.R.id.text)).getText().toString();
    }

    @Test
    public void lockedChapterStaysLockedWithoutAShare() throws Exception {
        AppLauncher app = new AppLauncher().quiet();
        app.toMainScreen();
        app.clickText("第二章 资产");
        AlertDialog unlock = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(unlock.isShowing());
        unlock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.settle();
        assertTrue(toastText(), toastText().contains("分享失败"));
        // nothing was unlocked: the chapter still asks to be shared
        ShadowDialog.reset();
        app.clickText("第二章 资产");
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
