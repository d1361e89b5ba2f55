package app.miteren.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.miteren.cn.activity.Activity_Login;
import app.miteren.cn.page_module.buy.activity.ShoppingCartActivity;
import app.miteren.cn.page_module.myself.activity.SignProtocolListActivity;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import cn.miteren.sjjuzhentiku.R;

/** Cart → confirm order → sign the course agreement → pay from the balance → my orders. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {

    /** Signs in on the password screen as the seed's buyer (balance 300). */
    static AppLauncher signIn(String user) {
        AppLauncher app = new AppLauncher();
        Activity a = app.open(new Intent(RuntimeEnvironment.getApplication(), Activity_Login.class));
        ((EditText) a.findViewById(R.id.login_et_usernum)).setText(user);
        ((EditText) a.findViewById(R.id.login_et_userpwd)).setText("123456");
        app.click(R.id.login_btn_login);
        for (int i = 0; i < 5 && app.top() instanceof Activity_Login; i++) {
            app.settle(); // a slow first reply
        }
        assertTrue(app.top() == null || !(app.top() instanceof Activity_Login));
        return app;
    }

    /** What a course page's "add to cart" button sends (the pages are H5). */
    static void addToCart(String user, String productId) throws Exception {
        try (InputStream in = new URL(ApiEndpoints.apiAppBaseUrl + "cart.ashx?t=add&username=" + user + "&productid=" + productId).openStream()) {
            in.read();
        }
    }

    /** What a course page's order and the pay screen's balance payment send: the user has bought the product. */
    static void buy(String user, String productId) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(ApiEndpoints.apiMvcBaseUrl + "Course/BuyProducts").openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(("username=" + user + "&ProductsId=" + productId).getBytes("UTF-8"));
        String order = new JsonParser().parse(new InputStreamReader(c.getInputStream(), "UTF-8")).getAsJsonObject()
                .getAsJsonObject("Data").get("OrderNumber").getAsString();
        new URL(ApiEndpoints.apiAppBaseUrl + "user.ashx?t=open&username=" + user + "&ordernumber=" + order).openStream().close();
    }

    static Activity cartToPayment(AppLauncher app) {
        app.open(new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class));
        Activity a = app.click(R.id.shopping_cart_commit);
        assertEquals("ConfirmUserOrderActivity", a.getClass().getSimpleName());
        app.click(R.id.invoice_protocol_iv);
        return app.click(R.id.order_commit);
    }

    @Test
    public void cartSignAndPayFromBalance() throws Exception {
        AppLauncher app = signIn("buyer");
        addToCart("buyer", "P1");
        Activity a = cartToPayment(app);
        assertEquals("UserSignProtocolActivity", a.getClass().getSimpleName());
        ((EditText) a.findViewById(R.id.sign_protocol_username)).setText("张三");
        ((EditText) a.findViewById(R.id.sign_protocol_identif)).setText("11010519491231002X");
        a = app.click(R.id.sign_protocol_confirm);
        assertEquals("OrderBuyActivity", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).contains("学币余额充足，使用学币支付"));
        a = app.click(R.id.orderh5_confirm);
        assertEquals("MyDindanRecActivity", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).containsAll(Arrays.asList("初级会计实务精讲班", "已付款")));
    }

    /** The confirm screen lists the usable coupon with its date; applied, it takes 20 off the order. */
    @Test
    public void couponLowersTheOrder() throws Exception {
        AppLauncher app = signIn("holder");
        addToCart("holder", "P4");
        app.open(new Intent(RuntimeEnvironment.getApplication(), ShoppingCartActivity.class));
        Activity a = app.click(R.id.shopping_cart_commit);
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).contains("有效期至：2099-12-31"));
        app.clickText("满100减20");
        app.click(R.id.invoice_protocol_iv);
        a = app.click(R.id.order_commit);
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).contains("¥179.0"));
    }

    /**
     * 我的协议: the agreement signed at checkout is under 已签署, a course's in the cart under 未签署;
     * its row opens the agreement to sign, 一键签署 the signing screen, and signed it moves to 已签署.
     */
    @Test
    public void myAgreementsUnsignedAndSigned() throws Exception {
        AppLauncher app = signIn("holder");
        addToCart("holder", "P1");
        cartToPayment(app);
        app.type(R.id.sign_protocol_username, "张三");
        app.type(R.id.sign_protocol_identif, "11010519491231002X");
        app.click(R.id.sign_protocol_confirm);
        addToCart("holder", "P3");
        // a caller the server can't authenticate (a wrong key) is refused and signs nothing
        assertFalse(RecordsTest.post("/api/Protocol/SignProtocol", "username=holder&key=wrong&RealName=张三&UserSign=11010519491231002X&IsSignAll=true").contains("签署成功"));
        Activity a = app.open(new Intent(RuntimeEnvironment.getApplication(), SignProtocolListActivity.class));
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).contains("会计入门公开课"));
        assertFalse(AppLauncher.texts(a).contains("初级会计实务精讲班"));
        a = app.clickText("会计入门公开课");
        assertEquals("YaTiProtocolActivity", a.getClass().getSimpleName());
        assertTrue(shadowOf((WebView) a.findViewById(R.id.yati_protocol_wv)).getLastLoadDataWithBaseURL().data.contains("公开课学习协议"));
        app.back();
        a = app.click(R.id.onekey_sign_detail);
        assertEquals("UserSignProtocolActivity", a.getClass().getSimpleName());
        app.type(R.id.sign_protocol_username, "张三");
        app.type(R.id.sign_protocol_identif, "11010519491231002X");
        a = app.click(R.id.sign_protocol_confirm);
        assertFalse(AppLauncher.texts(a).toString(), AppLauncher.texts(a).contains("会计入门公开课"));
        ((TabLayout) a.findViewById(R.id.signprotocol_tablayout)).getTabAt(1).select(); // the 已签署 tab
        a = app.settle();
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).containsAll(Arrays.asList("初级会计实务精讲班", "会计入门公开课")));
        // a signed agreement opens its text, served by the server
        a = app.clickText("初级会计实务精讲班");
        String url = shadowOf((WebView) a.findViewById(R.id.yati_look_detail_wv)).getLastLoadedUrl();
        assertTrue(new String(new URL(url).openStream().readAllBytes(), "UTF-8").contains("精讲班课程协议"));
    }

    /** The main screen's banner 新人专享; a new phone signs up there by SMS code and is signed in. */
    @Test
    public void newUserOfferSignsUpByPhone() throws Exception {
        AppLauncher app = new AppLauncher().quiet();
        app.toMainScreen();
        Activity a = app.clickBanner(2); // the pages wrap around: 新人专享, 直播预告, 新人专享, 直播预告
        assertEquals("NewPeopleOwnActivity", a.getClass().getSimpleName());
        app.type(R.id.et_phone_acNewPeople, "13700000009");
        app.click(R.id.tv_getCode_acNewPeople);
        assertEquals("输入验证码并注册", AppLauncher.lastToast());
        app.type(R.id.et_code_acNewPeople, app.server().lastSmsCode("13700000009"));
        a = app.click(R.id.tv_get_acNewPeople);
        assertEquals("MainActivity", a.getClass().getSimpleName());
        assertEquals("13700000009", AppUtils.getUsername());
    }
}
