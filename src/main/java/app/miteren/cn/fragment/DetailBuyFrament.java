/*
 * Shows a product purchase dialog as an ActivityGroup that embeds one child activity's decor view
 * at a time inside a FrameLayout. onCreate sizes the window and calls loadProducts, whose HttpTask
 * reply reaches messageHandler; the handler parses it with Gson, keeps the bean and embeds the
 * yes-time or no-time page depending on ProductsType, or closes. A page switch runs in two halves:
 * onLayoutChanged turns the container edge-on, then SwitchAnimationListener posts
 * PostSwitchRunnable, which swaps in the page for mode -1, 0 or 1 and turns it back to face the
 * user. The back key reads and resets static flags in DetailsBuyConstants, which outlive this
 * activity, to decide between flipping to another page and closing.
 */
package app.miteren.cn.fragment;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import app.miteren.cn.activity.DetailsBuyNoTimeActivity;
import app.miteren.cn.activity.DetailsBuyYesTimeActivity;
import app.miteren.cn.activity.DetailsPerfectInforActivity;
import app.miteren.cn.bean.GetProductsBean;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.DetailsBuyListener;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.Rotate3dAnimation;
import app.miteren.cn.utils.SpUtils;

import cn.miteren.sjjuzhentiku.R;

import com.squareup.okhttp.FormEncodingBuilder;
import com.google.gson.Gson;

public class DetailBuyFrament extends ActivityGroup implements DetailsBuyListener {
    /**
     * Request code handed to HttpTask and matched in handleMessage to recognise the product reply.
     */
    private static final int REQUEST_PRODUCTS = 1;
    /**
     * Holds the decor view of the current child page, and is the view that the flip animations
     * rotate.
     */
    private FrameLayout container;
    private View currentView;
    /**
     * Set only on a successful reply; the -1 and 0 switches read it when rebuilding their pages.
     */
    private GetProductsBean productsBean;
    private int expiresType = 0;
    /**
     * Copied from the reply and read later when building the extras for the
     * DetailsPerfectInforActivity page.
     */
    private int productsType = 0;
    private CustomToast toastHelper;
    /**
     * Taken from the launching intent and forwarded unchanged to every buy page.
     */
    private String liveActivityId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, as Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.frament_detail_buy);
        toastHelper = new CustomToast(DetailBuyFrament.this);
        container = findViewById(R.id.detail_buy_frament);
        liveActivityId = getIntent().getStringExtra("LiveActivityId");
        Window dialogWindow = getWindow();
        // Removing the decor padding and setting MATCH_PARENT width makes the dialog span the full
        // screen width, while WRAP_CONTENT height lets it fit the embedded page.
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // Called last so container is already found when the reply adds a child view to it.
        loadProducts();
    }

    /**
     * Created in a field initializer on the UI thread, so handleMessage runs there and may change
     * views.
     */
    Handler messageHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == REQUEST_PRODUCTS) {
                String json = (String) msg.obj;
                LogUtils.log("推送商品：" + json);
                try {
                    // A parse failure, a null bean or a missing Data object throws inside the try
                    // and ends in the catch, which closes the dialog and shows the network toast.
                    GetProductsBean bean = new Gson().fromJson(json, GetProductsBean.class);
                    // ResultCode 0 means success; any other code closes the dialog and shows the
                    // server's Message text.
                    if (bean.ResultCode == 0) {
                        expiresType = bean.Data.ExpiresType;
                        productsType = bean.Data.ProductsType;
                        productsBean = bean;
                        // Types 15, 11 and 14 open the yes-time page; 1, 8, 6 and 7 open the
                        // no-time page; any other type closes without a message, so for example
                        // ProductsType 8 lands in the second branch.
                        if (bean.Data.ProductsType == 15 || bean.Data.ProductsType == 11 || bean.Data.ProductsType == 14) {
                            Intent yesTimeIntent = new Intent(DetailBuyFrament.this, DetailsBuyYesTimeActivity.class);
                            yesTimeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Bundle bundleYesTime = new Bundle();
                            bundleYesTime.putSerializable("DetailsBuyYesTimeActivity", DetailBuyFrament.this);
                            bundleYesTime.putSerializable("productsBeanData", bean);
                            bundleYesTime.putSerializable("LiveActivityId", liveActivityId);
                            yesTimeIntent.putExtras(bundleYesTime);
                            // The string id keys the child in the LocalActivityManager, and with
                            // FLAG_ACTIVITY_CLEAR_TOP an existing child under that id is restarted
                            // instead of reused.
                            currentView = getLocalActivityManager().startActivity("DetailsBuyYesTimeActivity", yesTimeIntent).getDecorView();
                            container.addView(currentView);
                            // Keeps the drawing cache for animations so the later rotations can
                            // draw the child page.
                            container.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
                        } else if (bean.Data.ProductsType == 1
                                || bean.Data.ProductsType == 8
                                || bean.Data.ProductsType == 6
                                || bean.Data.ProductsType == 7) {
                            Intent noTimeIntent = new Intent(DetailBuyFrament.this, DetailsBuyNoTimeActivity.class);
                            noTimeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Bundle bundleNotTime = new Bundle();
                            bundleNotTime.putSerializable("DetailsBuyNoTimeActivity", DetailBuyFrament.this);
                            // Only the no-time page receives IsHasReal.
                            bundleNotTime.putBoolean("IsHasReal", bean.Data.IsHasReal);
                            bundleNotTime.putSerializable("productsBeanData", bean);
                            bundleNotTime.putString("LiveActivityId", liveActivityId);
                            noTimeIntent.putExtras(bundleNotTime);
                            currentView = getLocalActivityManager().startActivity("DetailsBuyNoTimeActivity", noTimeIntent).getDecorView();
                            container.addView(currentView);
                            container.setPersistentDrawingCache(ViewGroup.PERSISTENT_ANIMATION_CACHE);
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                        toastHelper.showMessage(bean.Message);
                    }
                } catch (Exception e) {
                    finish();
                    toastHelper.showMessage("请检查网络");
                }
            }
        }

        ;
    };

    /**
     * Builds a form body from the intent's productID extra, the app id, the stored username (empty
     * if none was saved), the login sign and a fixed version of 2.0; the reply is delivered to
     * messageHandler under REQUEST_PRODUCTS.
     */
    private void loadProducts() {
        String username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        String placeOrderUrl = ApiEndpoints.apiMvcBaseUrl + "Course/GetProducts";
        FormEncodingBuilder params = new FormEncodingBuilder();
        params.add("Id", getIntent().getStringExtra("productID"));
        params.add("SysClassId", AppUtils.getAppId());
        params.add("username", username);
        params.add("key", AppUtils.getLoginSign());
        params.add("version", "2.0");
        LogUtils.log("推送商品ID：：：：" + getIntent().getStringExtra("productID"));
        new HttpTask(DetailBuyFrament.this, messageHandler, placeOrderUrl, REQUEST_PRODUCTS).execute(params.build());
    }


    @Override
    public void onLayoutChanged(int mode, float fromDegree, float toDegree) {
        container.getWidth();
        // The pivot's Y is the container's vertical midpoint, while the other pivot values stay
        // fixed and match the ones used in PostSwitchRunnable.
        final float centerY = container.getHeight() / 2.0f;
        Rotate3dAnimation rotation =
                new Rotate3dAnimation(fromDegree, toDegree, 130.0F, centerY, 310.0F, true);
        rotation.setDuration(200L);
        // Fill-after holds the edge-on pose until the new page's animation starts, so the old page
        // does not snap back into view.
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        // The mode travels with the listener so the swap knows which page to build.
        rotation.setAnimationListener(new SwitchAnimationListener(mode));

        container.startAnimation(rotation);
    }

    // Back key steps back through the flipped pages before closing the dialog
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // selectedMode 0 flips to the no-time page with mode -1 and sets lastSelectedMode to
            // 0, so a second back press lands in the next branch and closes.
            if (DetailsBuyConstants.selectedMode == 0) {
                LogUtils.log("购买 ");
                DetailsPerfectInforActivity.displayConfig.onLayoutChanged(-1, 0f, -90);
                DetailsBuyConstants.selectedMode = 1;
                DetailsBuyConstants.pendingMode = 1;
                DetailsBuyConstants.lastSelectedMode = 0;
            } else {
                // Because the flags are static and shared across instances, each closing branch
                // resets them all to 1 so the next dialog starts from a known state.
                if (DetailsBuyConstants.lastSelectedMode == 0) {
                    LogUtils.log("完善信息");
                    finish();
                    // Called right after finish, with 0 as the enter animation, so only the close
                    // animation plays.
                    overridePendingTransition(0, R.anim.detailsbuy_close);
                    DetailsBuyConstants.lastSelectedMode = 1;
                    DetailsBuyConstants.selectedMode = 1;
                    DetailsBuyConstants.pendingMode = 1;
                } else if (DetailsBuyConstants.pendingMode == 0) {
                    LogUtils.log("选择月份购买");
                    DetailsPerfectInforActivity.displayConfig.onLayoutChanged(0, 0f, -90);
                    DetailsBuyConstants.lastSelectedMode = 0;
                    DetailsBuyConstants.selectedMode = 1;
                    DetailsBuyConstants.pendingMode = 1;
                } else {
                    LogUtils.log("其他");
                    DetailsBuyConstants.lastSelectedMode = 1;
                    DetailsBuyConstants.selectedMode = 1;
                    DetailsBuyConstants.pendingMode = 1;
                    finish();
                    overridePendingTransition(0, R.anim.detailsbuy_close);
                }
            }
            // Returning true consumes the back key so the default handling does not also finish
            // the activity.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Bridges the end of the first half-turn to the page swap.
     */
    public class SwitchAnimationListener implements Animation.AnimationListener {

        private final int position;

        public SwitchAnimationListener(int position) {
            this.position = position;
        }

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Posting defers the swap until the end callback has returned, so views are removed
            // and added outside the animation callback.
            container.post(new PostSwitchRunnable(position));
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        /**
         * Replaces the container's child and plays the second half-turn.
         */
        private final class PostSwitchRunnable implements Runnable {

            private final int position;

            public PostSwitchRunnable(int position) {
                this.position = position;
            }

            @Override
            public void run() {
                container.getWidth();
                final float centerY = container.getHeight() / 2.0f;
                Rotate3dAnimation rotation = null;
                // Mode -1 builds the no-time page, 1 the DetailsPerfectInforActivity page and 0
                // the yes-time page, and each branch clears the container first so it holds one
                // child.
                if (position == -1) {
                    container.removeAllViews();
                    Intent noTimeIntent = new Intent(DetailBuyFrament.this, DetailsBuyNoTimeActivity.class);
                    noTimeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle bundleNotTime = new Bundle();
                    bundleNotTime.putSerializable("DetailsBuyNoTimeActivity", DetailBuyFrament.this);
                    bundleNotTime.putBoolean("IsHasReal", productsBean.Data.IsHasReal);
                    bundleNotTime.putSerializable("productsBeanData", productsBean);
                    bundleNotTime.putString("LiveActivityId", liveActivityId);
                    noTimeIntent.putExtras(bundleNotTime);
                    currentView = getLocalActivityManager().startActivity("DetailsBuyNoTimeActivity", noTimeIntent).getDecorView();
                    container.addView(currentView);
                    // Turns the new page from 90 to 0 degrees, finishing the flip that
                    // onLayoutChanged began.
                    rotation = new Rotate3dAnimation(90, 0, 130, centerY, 310, false);
                } else if (position == 1) {
                    container.removeAllViews();
                    Intent mIntent = new Intent(DetailBuyFrament.this, DetailsPerfectInforActivity.class);
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
                    Bundle newIntent = new Bundle();
                    newIntent.putSerializable("DetailsPerfectInforActivity", DetailBuyFrament.this);
                    // ProductsType is added only for the seven known types; for any other type the
                    // extra is absent.
                    if (productsType == 15 || productsType == 11 || productsType == 14) {
                        newIntent.putInt("ProductsType", productsType);
                    } else if (productsType == 1
                            || productsType == 8
                            || productsType == 6
                            || productsType == 7) {
                        newIntent.putInt("ProductsType", productsType);
                    }
                    mIntent.putExtras(newIntent);
                    currentView = getLocalActivityManager().startActivity("DetailsPerfectInforActivity", mIntent).getDecorView();
                    container.addView(currentView);
                    rotation = new Rotate3dAnimation(90, 0, 130, centerY, 310, false);
                } else if (position == 0) {
                    container.removeAllViews();
                    Intent yesTimeIntent = new Intent(DetailBuyFrament.this, DetailsBuyYesTimeActivity.class);
                    yesTimeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle bundleYesTime = new Bundle();
                    bundleYesTime.putSerializable("DetailsBuyYesTimeActivity", DetailBuyFrament.this);
                    bundleYesTime.putSerializable("productsBeanData", productsBean);
                    bundleYesTime.putString("LiveActivityId", liveActivityId);
                    yesTimeIntent.putExtras(bundleYesTime);
                    currentView = getLocalActivityManager().startActivity("DetailsBuyYesTimeActivity", yesTimeIntent).getDecorView();
                    container.addView(currentView);
                    rotation = new Rotate3dAnimation(90, 0, 130, centerY, 310, false);
                }
                rotation.setDuration(200L);
                rotation.setFillAfter(true);
                // Decelerating here after the accelerating first half makes the flip ease in and
                // out around the swap.
                rotation.setInterpolator(new DecelerateInterpolator());
                container.startAnimation(rotation);
            }
        }
    }
}
