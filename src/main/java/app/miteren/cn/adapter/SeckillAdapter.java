/*
 * Shows limited-time sale items in a RecyclerView. Each row has an image, prices, sales progress,
 * a live countdown and a cart button. The caller supplies the items with setSeckillItems and the
 * ids already in the cart with setCartIds, a comma-separated string that the adapter then edits
 * itself. Countdown timers live in a SparseArray keyed by the countdown view's hash code, and
 * cancelCountdowns stops them. A cart click edits the id string, posts the change as JSON through
 * HttpTask and redraws the list. cartHandler then parses the reply to update the cart count and
 * show a toast.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.activity.CourseNewDetailActivity;
import app.miteren.cn.bean.AddCartNewBean;
import app.miteren.cn.bean.CartStatusBean;
import app.miteren.cn.bean.LimitSecKillBean;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.view.CartImageView;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.util.List;

/**
 * 限时秒杀适配器
 */
public class SeckillAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until setSeckillItems is called; getItemCount treats null as no rows.
     */
    private List<LimitSecKillBean.LimitSecKillData> seckillItems;
    private Context context;

    private final int itemType = 1;

    /**
     * The cart layout and count view are the target of the fly-to-cart animation, and the count
     * view also shows the count from each server reply; the toaster reports the reply's outcome.
     */
    public SeckillAdapter(Context ctx, RelativeLayout cartLayout, TextView cartCount, CustomToast toaster){
        this.cartLayout = cartLayout;
        cartCountView = cartCount;
        context = ctx;
        countdownTimers = new SparseArray<>();
        this.toaster = toaster;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SeckillViewHolder(AppUtils.inflateWithTheme(R.layout.item_limit_seckill));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof SeckillViewHolder){
            final SeckillViewHolder viewHolder = (SeckillViewHolder) holder;
            final LimitSecKillBean.LimitSecKillData data = seckillItems.get(position);
            // Without an image URL nothing is loaded, so a recycled view keeps the image it showed
            // before.
            if(!TextUtils.isEmpty(data.Img)){
                com.bumptech.glide.Glide.with(AppUtils.getAppContext()).load(data.Img).into(viewHolder.coverImage);
            }
            viewHolder.titleView.setText(data.Title + "");
            viewHolder.priceView.setText("原价:¥" + data.Price);
            viewHolder.salePriceView.setText("秒杀价:¥" + data.ActivityPrice);
            // A view recycled onto another item drops the timer of the item it showed before.
            SeckillCountdownTimer oldTimer = countdownTimers.get(viewHolder.countdownView.hashCode());
            if(oldTimer != null && oldTimer.item != data){
                oldTimer.cancel();
                countdownTimers.remove(viewHolder.countdownView.hashCode());
            }
            if(data.ActivityStatus == 1){
                // Status 1 counts down the wait plus the sale. For Seconds 60 and ActivityTime
                // 3600 the timer runs 3,660,000 ms; the last 3,600,000 ms, passed below as the
                // boundary, are shown as the sale itself.
                long activityMillis = data.ActivityTime * 1000L + data.Seconds * 1000;
                // There is at most one timer per countdown view, keyed by the view's hash code. A
                // view rebound to the same item keeps its timer, so no second timer starts for
                // it.
                SeckillCountdownTimer timer = countdownTimers.get(viewHolder.countdownView.hashCode());
                if(timer == null){
                    timer = new SeckillCountdownTimer(activityMillis, 1000, viewHolder.countdownView, 1, data.ActivityTime * 1000L);
                    timer.item = data;
                    timer.start();
                    countdownTimers.put(viewHolder.countdownView.hashCode(), timer);
                }
            }else if(data.ActivityStatus == 2){
                // Status 2 counts down Seconds alone, always shown as time until the end.
                long activityMillis = data.Seconds * 1000;
                SeckillCountdownTimer timer = countdownTimers.get(viewHolder.countdownView.hashCode());
                if(timer == null){
                    timer = new SeckillCountdownTimer(activityMillis, 1000, viewHolder.countdownView, 2, data.ActivityTime * 1000L);
                    timer.item = data;
                    timer.start();
                    countdownTimers.put(viewHolder.countdownView.hashCode(), timer);
                }
            }else{
                // Any other status shows the ended text and starts no timer.
                viewHolder.countdownView.setText("秒杀已结束");
            }
            viewHolder.salesView.setText("" + data.SaleInfo);
            viewHolder.progressBar.setProgress(data.Progress);

            // A null or empty cartIds means nothing is in the cart. Otherwise membership is a
            // whole-id test on the comma-separated ids.
            if(!TextUtils.isEmpty(cartIds) && ("," + cartIds + ",").contains("," + data.ProductsId + ",")){
                viewHolder.addCartButton.setImageResource(R.mipmap.cancel_shop);
            }else {
                viewHolder.addCartButton.setImageResource(R.mipmap.add_shop);
            }
            viewHolder.addCartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The test runs again at click time, so it sees cartIds as changed by earlier
                    // clicks, not as it stood at bind.
                    if(!TextUtils.isEmpty(cartIds) && ("," + cartIds + ",").contains("," + data.ProductsId + ",")) {
                        updateCart(data.ProductsId, 0);
                    }else{
                        updateCart(data.ProductsId, 1);
                        // Only adding plays the fly animation, from the cover image toward the
                        // cart layout.
                        viewHolder.addCartButton.startFlyAnimation(AppUtils.getAppContext(), cartLayout, viewHolder.coverImage, cartCountView);
                    }
                }
            });

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item's DetailUrl is passed as the courseUrl extra of the detail screen.
                    context.startActivity(new Intent(AppUtils.getAppContext(), CourseNewDetailActivity.class).putExtra("courseUrl", data.DetailUrl + ""));
                }
            });
        }
    }

    /**
     * Updates the local cart id string first, then sends the change to the server and redraws
     * every row, so the button icon flips before the reply arrives. Action 1 adds and 0 removes.
     */
    private void updateCart(String productId, int action){
        if(action == 1){
            // Adding appends the id and a trailing comma: null with id 12 becomes "12,", and "3,"
            // becomes "3,12,".
            cartIds = (cartIds == null ? "" : cartIds) + (productId + ",");
        }else{
            // Removal is reached only from a click whose test found a non-empty cartIds. The id is
            // wrapped in commas so only a whole id matches: "3,12," becomes ",3,12,", removing 12
            // leaves ",3,", and dropping the leading comma gives "3,".
            String ids = cartIds.endsWith(",") ? cartIds : cartIds + ",";
            cartIds = ("," + ids).replace("," + productId + ",", ",").substring(1);
        }
        String userName = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        AddCartNewBean cartBean = new AddCartNewBean();
        cartBean.Action = action;
        // An id without commas becomes a one-element array.
        cartBean.ProductsIds = productId.split(",");
        cartBean.username = userName;
        LogUtils.log("提交数组啊:" + new Gson().toJson(cartBean));
        String targetUrl = ApiEndpoints.apiMvcBaseUrl + "Course/ProductsCarts";
        // cartHandler is handed to the task for its result, and the body is the same JSON that is
        // logged above.
        new HttpTask(AppUtils.getAppContext(), cartHandler, targetUrl, new Gson().toJson(cartBean), 1).execute();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return seckillItems == null ? 0 : seckillItems.size();
    }

    /**
     * Only stores the list; the caller must notify the adapter for the rows to change.
     */
    public void setSeckillItems(List<LimitSecKillBean.LimitSecKillData> items){
        seckillItems = items;
    }

    /**
     * Expected as comma-separated product ids, the same format updateCart writes.
     */
    public void setCartIds(String ids){
        cartIds = ids;
    }

    /**
     * Walks the map by index and cancels each timer, so no further ticks reach the countdown
     * views.
     */
    public void cancelCountdowns(){
        if(countdownTimers != null){
            for(int i = 0; i < countdownTimers.size(); i++){
                SeckillCountdownTimer timer = countdownTimers.get(countdownTimers.keyAt(i));
                if(timer != null){
                    timer.cancel();
                }
            }
        }
    }

    class SeckillViewHolder extends RecyclerView.ViewHolder{

        public ImageView coverImage;
        public TextView titleView;
        public TextView priceView;
        public TextView salePriceView;
        public TextView countdownView;
        public TextView salesView;
        public ProgressBar progressBar;
        public CartImageView addCartButton;


        public SeckillViewHolder(View itemView) {
            super(itemView);
            coverImage = (ImageView) itemView.findViewById(R.id.limit_seckill_image);
            titleView = (TextView) itemView.findViewById(R.id.limit_seckill_title);
            priceView = (TextView) itemView.findViewById(R.id.limit_seckill_price);
            salePriceView = (TextView) itemView.findViewById(R.id.limit_seckill_current_price);
            countdownView = (TextView) itemView.findViewById(R.id.limit_seckill_countdown);
            salesView = (TextView) itemView.findViewById(R.id.limit_seckill_sale);
            progressBar = (ProgressBar) itemView.findViewById(R.id.limit_seckill_progress);
            addCartButton = (CartImageView) itemView.findViewById(R.id.limit_seckill_addshop);
        }
    }

    private RelativeLayout cartLayout;
    private TextView cartCountView;
    private String cartIds;
    private SparseArray<SeckillCountdownTimer> countdownTimers;

    /**
     * Takes the server reply as a string from a message whose what is 1. A ResultCode of 0 updates
     * the cart count and reports Status 0 as removed and Status 1 as added. A reply that fails to
     * parse or has no Data is caught and only printed.
     */
    private Handler cartHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {

            if (msg.what == 1) {
                String reMsg = (String) msg.obj;
                LogUtils.log("返回购物车信息:" + reMsg);
                try {
                    Gson gson = new Gson();
                    CartStatusBean bean = gson.fromJson(reMsg, CartStatusBean.class);
                    if(bean.ResultCode == 0){
                        cartCountView.setText(bean.Data.Count + "");
                        if(bean.Data.Status == 0){
                            toaster.showMessage("移除商品成功");
                        }else if(bean.Data.Status == 1) {
                            toaster.showMessage("加入购物车成功");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private CustomToast toaster;

    /**
     * A CountDownTimer that writes the remaining time into one countdown view on each tick and the
     * ended text when it finishes.
     */
    class SeckillCountdownTimer extends CountDownTimer{

        private TextView timeView;
        /**
         * The item the timer was started for. It is compared by identity at bind time to tell
         * whether a recycled view still shows that item.
         */
        private Object item;
        private long millisInFuture;
        private int activityStatus;
        /**
         * For status 1, the sale length in milliseconds; remaining time above it is still the wait
         * before the start.
         */
        private long boundaryMillis;

        public SeckillCountdownTimer(long millisInFuture, long countDownInterval, TextView timeView, int activityStatus, long boundaryMillis) {
            super(millisInFuture, countDownInterval);
            this.millisInFuture = millisInFuture;
            this.timeView = timeView;
            this.activityStatus = activityStatus;
            this.boundaryMillis = boundaryMillis;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            String timeText = "";
            if(activityStatus == 1){
                // With a 3,600,000 ms boundary, the text at 3,630,000 ms left shows 30 seconds
                // until the start. From 3,600,000 ms down, it shows the time until the end.
                timeText = millisUntilFinished <= boundaryMillis ?
                        "距离<font color=#FF6700>结束</font>还剩    <font color=#FF6700>" + AppUtils.formatHms(millisUntilFinished) + "</font>" :
                        "距离<font color=#FF6700>开始</font>还剩    <font color=#FF6700>" +  AppUtils.formatHms(millisUntilFinished-boundaryMillis) + "</font>" ;
            }else{
                timeText = "距离<font color=#FF6700>结束</font>还剩    <font color=#FF6700>" + AppUtils.formatHms(millisUntilFinished) + "</font>";
            }
            // Html.fromHtml turns the font tags into colored spans.
            timeView.setText(Html.fromHtml(timeText));
        }

        @Override
        public void onFinish() {
            timeView.setText("秒杀已结束");
        }
    }
}
