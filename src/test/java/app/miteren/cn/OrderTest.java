/*
 * Robolectric tests that sign in as the seed user "payer" (balance 100) and put one product in the
 * cart through BuyTest to reach OrderBuyActivity. They then check what each payment path does to
 * the order status shown on MyDindanDetailsRcyActivity: cancelling, paying from the balance,
 * vendor payment when the balance is short, the channel-specific pay screens, crowdfunding, and a
 * refund with a photo. The pay screen is chosen by the static LogUtils.channel, which a test sets
 * before opening the screen and resets afterwards. Results are read as visible texts, toasts and
 * dialog texts through AppLauncher.
 */
package app.miteren.cn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import app.miteren.cn.activity.OrderBuyActivity;
import app.miteren.cn.utils.LogUtils;
import cn.miteren.sjjuzhentiku.R;

/** Orders and the payment rules, as the seed's "payer" (balance 100). */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    /** Cart → confirm → payment screen for one product (no agreement needed). */
    private static Activity order(AppLauncher app, String productId) throws Exception {
        // The cart is filled on the server side for payer, before any UI step. cartToPayment then
        // walks the cart and confirm screens.
        BuyTest.addToCart("payer", productId);
        Activity a = BuyTest.cartToPayment(app);
        assertEquals("OrderBuyActivity", a.getClass().getSimpleName());
        return a;
    }

    private static String orderNumber(Activity a) {
        // The order number shown here is kept so that a payment screen can be reopened for the
        // same order after it is cancelled.
        return ((android.widget.TextView) a.findViewById(R.id.user_identifier)).getText().toString();
    }

    /** Leaving the payment screen shows the unpaid order; cancelled, it can no longer be paid. */
    @Test
    public void cancelledOrderCannotBePaid() throws Exception {
        AppLauncher app = BuyTest.signIn("payer");
        Activity a = order(app, "P2");
        String number = orderNumber(a);
        a = app.click(R.id.imageview_title_back);
        assertEquals("MyDindanDetailsRcyActivity", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).contains("订单状态：待付款"));
        a = app.click(R.id.tvgo_details_delect);
        assertTrue(AppLauncher.texts(a).contains("订单状态：已取消"));
        // a payment screen opened before the cancel
        a = app.open(new Intent(RuntimeEnvironment.getApplication(), OrderBuyActivity.class)
                .putExtra("OrderNumber", number).putExtra("money", "68.0").putExtra("isTurnToDetail", false));
        // The confirm runs on a screen built for the already cancelled order. It stays on the
        // payment screen instead of paying.
        a = app.click(R.id.orderh5_confirm);
        assertEquals("OrderBuyActivity", a.getClass().getSimpleName());
        // The balance still reads 100.0. A payment of 68.0 would have left 32.0.
        assertTrue(AppLauncher.texts(a).contains("100.0元"));
    }

    /** A balance too low goes to the vendors, whose stand-ins leave the order unpaid. */
    @Test
    public void lowBalanceVendorPayLeavesOrderUnpaid() throws Exception {
        AppLauncher app = BuyTest.signIn("payer");
        Activity a = order(app, "P4");
        // The whole balance of 100.0 is deducted, so the product costs more than the balance and
        // the rest goes to a vendor.
        assertTrue(AppLauncher.texts(a).contains("确认支付（已抵扣100.0元学币）"));
        // Selects the vendor payment option before confirming.
        app.click(R.id.order_alipayh5);
        a = app.click(R.id.orderh5_confirm);
        a = app.click(R.id.imageview_title_back);
        assertEquals("MyDindanDetailsRcyActivity", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).contains("订单状态：待付款"));
    }

    /** The Huawei (channel 1) and vivo (channel 2) builds' pay screens; their vendors leave the order unpaid. */
    @Test
    public void huaweiAndVivoPayLeaveOrderUnpaid() throws Exception {
        AppLauncher app = BuyTest.signIn("payer");
        try {
            // The channel is set before order() so that the payment screen is built for channel 1.
            LogUtils.channel = 1;
            Activity a = order(app, "P4");
            assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).contains("华为钱包安全支付"));
            app.click(R.id.orderh5_confirm);
            // The channel 1 vendor reports the order as not paid through a toast.
            assertEquals("未支付", AppLauncher.lastToast());
            a = app.click(R.id.imageview_title_back);
            assertTrue(AppLauncher.texts(a).contains("订单状态：待付款"));
            // The channel is switched before the payment screen is reopened from the details, so
            // the new screen reads channel 2.
            LogUtils.channel = 2;
            a = app.click(R.id.tvgo_details_fukuan);
            assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).contains("vivo安全支付"));
            app.click(R.id.orderh5_confirm); // vivo's cashier opens and closes unpaid
            // This dialog asks whether the payment succeeded. Cancelling it answers no and leaves
            // the order unpaid.
            assertTrue(AppLauncher.dialogTexts().toString(), AppLauncher.dialogTexts().contains("订单是否支付成功"));
            app.clickInDialog(R.id.submit_cancel);
            a = app.click(R.id.imageview_title_back);
            assertTrue(AppLauncher.texts(a).contains("订单状态：待付款"));
        } finally {
            // The static field outlives the test, so it is reset here even when an assertion
            // fails.
            LogUtils.channel = 0;
        }
    }

    /** My orders → an order's details list its products. */
    @Test
    public void orderDetailsListProducts() throws Exception {
        AppLauncher app = BuyTest.signIn("payer");
        // The balance of 100 covers the 68.0 price, so confirming pays the order outright and
        // leads to the order list.
        app.click(order(app, "P2").findViewById(R.id.orderh5_confirm).getId());
        // The row is found by its total text, 合计¥68.0.
        Activity a = app.clickText("合计¥68.0");
        assertEquals("MyDindanDetailsRcyActivity", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).toString(), AppLauncher.texts(a).contains("初级会计实务题库VIP"));
    }

    /** An unpaid order put to crowdfunding shows as running in its details. */
    @Test
    public void crowdfundAnOrder() throws Exception {
        AppLauncher app = BuyTest.signIn("payer");
        order(app, "P2");
        // Chooses crowdfunding on the payment screen instead of paying.
        Activity a = app.click(R.id.zhongchou_select_pay);
        assertEquals("ZhongchouZhifuActivity", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).contains("1天"));
        a = app.click(R.id.zhongchou_faqi_but);
        assertEquals("MyDindanDetailsRcyActivity", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).contains("订单状态：众筹中"));
    }

    /** A paid order's details → 申请退款 with a reason and a photo from the album → in review. */
    @Test
    public void refundWithReasonAndPhoto() throws Exception {
        AppLauncher app = BuyTest.signIn("payer");
        order(app, "P2");
        // The order is paid from the balance first, because only a paid order offers a refund.
        app.click(R.id.orderh5_confirm);
        app.clickText("合计¥68.0");
        Activity a = app.click(R.id.an_details_tuikuan);
        assertEquals("Activity_Tuikuan_Apply", a.getClass().getSimpleName());
        // a picture on the device: its MediaStore row, then the file there
        ContentValues picture = new ContentValues();
        picture.put(MediaStore.Images.Media.DISPLAY_NAME, "card.jpg");
        // Inserting the row makes Robolectric assign a file path. The query reads that path back
        // from the DATA column.
        Cursor saved = a.getContentResolver().query(a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        saved.moveToFirst();
        File photo = new File(saved.getString(0));
        photo.getParentFile().mkdirs();
        // A real file is written at that path so the album finds an existing picture.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Permission is granted so the album screen can read external storage.
        Shadows.shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        app.type(R.id.et_tuikuan_phone, "13800138000");
        Shadows.shadowOf(a).setCurrentFocus(a.findViewById(R.id.et_tuikuan_shuom)); // the user taps the field
        app.type(R.id.et_tuikuan_shuom, "重复购买");
        GridView grid = a.findViewById(R.id.noScrollgridview);
        // Grid cell 0 is tapped to open the photo source popup read on the next line.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.item_popupwindows_Photo).performClick();
        // Runs pending work so the album activity has started before its class is checked.
        a = app.settle();
        assertEquals("AlbumActivity", a.getClass().getSimpleName());
        // Selects the single picture, which is why the finish button then reads 完成(1/3).
        a.findViewById(R.id.toggle_button_selct).performClick();
        app.clickText("完成(1/3)");
        // The title bar's right button submits the refund request.
        a = app.click(R.id.textview_title_right);
        assertEquals("MyDindanDetailsRcyActivity", a.getClass().getSimpleName());
        assertTrue(AppLauncher.texts(a).contains("订单状态：退款审核中"));
    }
}
