package app.miteren.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import app.miteren.cn.activity.CurriculumNewActivity;
import app.miteren.cn.activity.LimitSecKillActivity;
import app.miteren.cn.activity.SelectExamActivity;
import app.miteren.cn.activity.YaTiBookFirstActivity;

import cn.miteren.sjjuzhentiku.R;

/** From the main screen's 选课 tab to the course list and a course's page; a course put in the cart is there. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Test
    public void browseCoursesIntoCart() throws Exception {
        AppLauncher app = new AppLauncher();
        app.toMainScreen();
        app.click(R.id.main_select_course_radio_button);
        Activity a = app.click(R.id.select_course_classify_click);
        assertEquals("CurriculumNewActivity", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).contains("初级会计实务题库VIP"));
        // a course's row opens its page, which the server serves
        Activity page = app.clickText("初级会计实务精讲班");
        assertEquals("CourseNewDetailActivity", page.getClass().getSimpleName());
        String url = Shadows.shadowOf((WebView) page.findViewById(R.id.course_new_detail_webview)).getLastLoadedUrl();
        assertTrue(url, new String(new URL(url).openStream().readAllBytes(), "UTF-8").contains("<h3>初级会计实务精讲班</h3>"));
        app.back();
        app.click(R.id.curriculum_add_weixin);
        assertTrue(AppLauncher.dialogTexts().toString(), AppLauncher.dialogTexts().contains("微信号：kj_teacher01"));
        ShadowDialog.getLatestDialog().dismiss();
        a.findViewById(R.id.course_add_cart).performClick();
        app.settle();
        a = app.back();
        a = app.click(R.id.shop_car);
        assertEquals("ShoppingCartActivity", a.getClass().getSimpleName());
        assertEquals(1, AppLauncher.texts(a).stream().filter(t -> t.startsWith("已选1个课程")).count());
        // a course-config cell opens the list with its filter (题库), which the list keeps when shown
        a = app.open(new Intent(RuntimeEnvironment.getApplication(), CurriculumNewActivity.class).putExtra("TaocanType", 2));
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).contains("初级会计实务题库VIP")
                && !AppLauncher.texts(a).contains("初级会计实务精讲班"));
    }

    /** The 选课 tab of an exam with no courses shows its empty state. */
    @Test
    public void examWithoutCoursesShowsEmpty() throws Exception {
        AppLauncher app = new AppLauncher();
        app.toMainScreen();
        app.open(new Intent(RuntimeEnvironment.getApplication(), SelectExamActivity.class));
        app.clickText("中级会计职称");
        app.clickText("中级会计职称");
        app.clickText("中级会计实务");
        Activity a = app.click(R.id.main_select_course_radio_button);
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).contains("暂无数据"));
    }

    /** The flash sale lists its course at the sale price, and the cart charges that price. */
    @Test
    public void flashSalePriceReachesCart() throws Exception {
        AppLauncher app = BuyTest.signIn("shopper");
        Activity a = app.open(new Intent(RuntimeEnvironment.getApplication(), LimitSecKillActivity.class));
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).contains("经济法基础精讲班"));
        a.findViewById(R.id.course_add_cart).performClick();
        app.settle();
        a = app.click(R.id.imageView_title_right);
        assertEquals(1, AppLauncher.texts(a).stream().filter(t -> t.contains("共¥199.00")).count());
    }

    /** The exam-prediction papers: agreement, then the upgrade service, then the cart. */
    @Test
    public void predictionPapersIntoCart() throws Exception {
        AppLauncher app = new AppLauncher();
        app.toMainScreen();
        Activity a = app.open(new Intent(RuntimeEnvironment.getApplication(), YaTiBookFirstActivity.class).putExtra("type", "1"));
        assertEquals("YaTiProtocolActivity", a.getClass().getSimpleName());
        a = app.click(R.id.yati_protocol_tv);
        assertEquals("ShengJiSeverActivity", a.getClass().getSimpleName());
        a = app.click(R.id.item_yatibuy_status);
        assertTrue(AppLauncher.texts(a).contains("已选1项，共¥49.00"));
        a = app.click(R.id.shengji_buy);
        assertEquals(1, AppLauncher.texts(a).stream().filter(t -> t.contains("共¥49.00")).count());
    }
}
