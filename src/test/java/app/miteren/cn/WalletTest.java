/*
 * Drives the seeded user "holder" through the wallet screens under Robolectric: redeeming a class
 * code that needs a delivery address, paying an order from the balance and reading the wallet
 * history and coupons, opening a coupon's detail, and starting an Alipay top-up that is never
 * paid. Each test signs in afresh through BuyTest.signIn and moves between screens with
 * AppLauncher's open, click, clickText and back, each of which returns the Activity the test goes
 * on with.
 */
package app.miteren.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.miteren.cn.page_module.myself.activity.ClassCodeActivity;
import app.miteren.cn.page_module.myself.activity.MyWalletActivity;
import cn.miteren.sjjuzhentiku.R;

/** The wallet, its top-up, coupons and class codes as the seed's "holder" (balance 500, one coupon). */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * Sets the text straight on the view with that id, so the view must be a TextView or subclass
     * on the activity's current layout; no key events are sent.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** A class code that needs a delivery address; the course lands in my orders. */
    @Test
    public void classCodeWithAddress() throws Exception {
        // Balance 500 and one coupon come from the seed for this user, as the class comment says.
        AppLauncher app = BuyTest.signIn("holder");
        Activity a = app.open(new Intent(RuntimeEnvironment.getApplication(), ClassCodeActivity.class));
        type(a, R.id.input_classcode, "BK2026A");
        // This code needs a delivery address, so confirming it opens the address screen rather
        // than finishing at once.
        a = app.click(R.id.confirm_classcode);
        assertEquals("CodeAddressActivity", a.getClass().getSimpleName());
        app.click(R.id.codeaddre_shouhuo);
        // The region picker shows as a popup window, so its confirm button is reached through
        // Robolectric's latest popup rather than through the activity.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.select_zone_confirm).performClick();
        assertEquals("北京北京市", ((TextView) a.findViewById(R.id.codeaddre_shouhuo)).getText().toString());
        type(a, R.id.codeaddre_dizhi, "天河路1号");
        type(a, R.id.codeaddre_name, "李四");
        type(a, R.id.codeaddre_phone, "13800000003");
        // Submitting the address redeems the code and lands on the orders list, which should now
        // hold the course.
        a = app.click(R.id.codeaddre_ok);
        assertEquals("MyDindanRecActivity", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).contains("经济法基础精讲班"));
        // the code is used up
        a = app.open(new Intent(RuntimeEnvironment.getApplication(), ClassCodeActivity.class));
        type(a, R.id.input_classcode, "BK2026A");
        // A used code is refused, so the click leaves ClassCodeActivity in front instead of moving
        // on.
        assertEquals("ClassCodeActivity", app.click(R.id.confirm_classcode).getClass().getSimpleName());
    }

    /** A balance payment shows in the wallet's history; the coupon count leads to the coupons. */
    @Test
    public void walletHistoryAndCoupons() throws Exception {
        AppLauncher app = BuyTest.signIn("holder");
        BuyTest.addToCart("holder", "P2");
        // The payment screen's confirm pays P2 from the balance; the button is clicked by its id
        // through the launcher so the next screen is tracked.
        app.click(BuyTest.cartToPayment(app).findViewById(R.id.orderh5_confirm).getId());
        Activity a = app.open(new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class));
        List<String> texts = AppLauncher.texts(a);
        // Worked numbers: 500 minus the 68 paid for P2 gives 432.0元, the history lists -68.0学币,
        // and the coupon count still reads 1.
        assertTrue(texts.toString(), texts.contains("432.0元") && texts.contains("-68.0学币") && texts.contains("优惠券：1张"));
        a = app.click(R.id.tv_coupons);
        assertEquals("MYouNewJuAnActivity", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).toString().contains("满100减20"));
    }

    /** A coupon in 我的优惠券 opens its detail. */
    @Test
    public void couponOpensDetail() throws Exception {
        AppLauncher app = BuyTest.signIn("holder");
        app.open(new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class));
        app.click(R.id.tv_coupons);
        // The coupon is found by its visible text rather than by a view id.
        Activity a = app.clickText("满100减20");
        assertEquals("MyouNewCouponXQ", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).contains("有效期至：2099-12-31"));
    }

    /** Wallet → 充学币, 30 yuan through Alipay's H5 page: its stand-in leaves the top-up unpaid, so the balance stays. */
    @Test
    public void topUpLeftUnpaidKeepsBalance() throws Exception {
        AppLauncher app = BuyTest.signIn("holder");
        app.open(new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class));
        Activity a = app.click(R.id.chongxuebi);
        assertEquals("XuebiRechargerActivity", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).contains("余        额：500.0"));
        // The second amount button is the 30 yuan choice, as the URL check below shows with
        // money=30.
        app.click(R.id.rb_yuan2);
        app.click(R.id.xuebi_alipay);
        // The H5 page is loaded in the activity's own web view, so the shadow's last loaded URL
        // shows what was requested.
        String url = org.robolectric.Shadows.shadowOf((android.webkit.WebView) a.findViewById(R.id.recharge_webview)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/PayAli/mobilealipay.aspx?username=holder&money=30"));
        // Leaving the top-up screen unpaid returns to the wallet with the balance still at 500.0.
        a = app.back();
        assertEquals("MyWalletActivity", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).contains("500.0元"));
    }
}
