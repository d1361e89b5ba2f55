/*
 * Builds a mixed course list from four data lists laid out in a fixed order: fast-track items,
 * then a live header and the live courses, then system-class packages, then per-category course
 * lists, each optionally preceded by its category name. getItemType, getItem and computeItemCount
 * all walk that same segment order to turn a flat position into a view type, a data object and a
 * total, so a change to one of them must be made in all three. Course rows add and remove cart
 * items and send appointment requests through ApiRequests, and they keep a local comma-separated
 * id string in step with those requests. Flash-sale rows run countdown timers stored per position
 * in a static SparseArray. setData must run before binding, because it also supplies the toast and
 * cart-count views that the network callbacks write to.
 */
package app.miteren.cn.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.CountDownTimer;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.activity.CourseNewDetailActivity;
import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.CartStatusBean;
import app.miteren.cn.bean.CourseAllBean;
import app.miteren.cn.interf.OnRecyclerViewItemClickListener;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.view.CartImageView;
import app.miteren.cn.view.CourseCircleProgressBar;

import rx.Subscription;

import cn.miteren.sjjuzhentiku.R;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements View.OnClickListener so that any row tagged with its data object can forward a click,
 * together with that object, to the registered item listener.
 */
public class CourseListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * View type codes returned by getItemType. TYPE_DEFAULT is returned for a position outside
     * every segment, and onCreateViewHolder builds an OtherCourseViewHolder for it.
     */
    private final int TYPE_DEFAULT = 0;
    private final int TYPE_TITLE = 1;
    private final int TYPE_LIVE = 2;
    private final int TYPE_COURSE = 3;
    private final int TYPE_PACKAGE = 4;
    /**
     * Fast-track rows reuse the live layout and holder. onBindViewHolder tells the two apart by
     * this type code.
     */
    private final int TYPE_FAST_TRACK = 5;
    /**
     * Static, so one map is shared by every adapter instance. It is keyed by adapter position, and
     * the constructor and setData cancel and clear it.
     */
    private static SparseArray<CountDownTimerHolder> sCountDownTimers;
    /**
     * Comma-separated product ids. updateCart appends each id with a trailing comma, and isInCart
     * also matches a string without one.
     */
    private String cartProductIds;

    //直播，录播，普通课程，套餐
    private ArrayList<CourseAllBean.CourseAllData.LiveTaocan> liveList;
    private ArrayList<CourseAllBean.CourseAllData.CourseTaocanType> taocanTypeList;
    public List<CourseAllBean.CourseAllData.SysClassTaocan> taocanList;
    public List<CourseAllBean.CourseAllData.SysClassFastTrack> fastTrackList;
    private OnRecyclerViewItemClickListener itemClickListener;
    /**
     * Also used elsewhere: mode 1 forwards row clicks to the item listener, mode 3 shows count and
     * total price in the cart view, mode 4 strips price drawables and padding, and mode 0 forces
     * the default flash-sale badge.
     */
    private int mode;//1：显示分组标题，3：购物车，4：专题
    private CustomToast toaster;
    private RelativeLayout parentLayout;
    private Context context;
    private TextView cartCountView;
    /**
     * Recomputed from scratch on every computeItemCount call and never read on its own.
     */
    private int itemCount;
    private TextView animTarget;//动画终点
    /**
     * Holds only the most recent request. cancelTimers unsubscribes it.
     */
    private Subscription subscription;
    /**
     * -1 means no appointment request is waiting for its response.
     */
    private int pendingAppointPosition = -1;//记录预约position

    /**
     * cancelTimers runs first because the timer map is static: it stops timers that an earlier
     * adapter left running before a fresh map replaces them.
     */
    public CourseListAdapter2(Context context, RelativeLayout parentLayout, TextView animTarget, int mode) {
        this.mode = mode;
        this.context = context;
        this.parentLayout = parentLayout;
        cancelTimers();
        sCountDownTimers = new SparseArray<>();
        this.animTarget = animTarget;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TITLE) {
            return new TitleViewHolder(AppUtils.inflateWithTheme(R.layout.item_course_title));
        } else if (viewType == TYPE_LIVE) {
            return new LiveCourseViewHolder(AppUtils.inflateWithTheme(R.layout.item_course_live));
        } else if (viewType == TYPE_PACKAGE) {
            return new PackageViewHolder(AppUtils.inflateWithTheme(R.layout.item_course_package));
        } else if (viewType == TYPE_FAST_TRACK) {
            return new LiveCourseViewHolder(AppUtils.inflateWithTheme(R.layout.item_course_live));
        } else {
            return new OtherCourseViewHolder(AppUtils.inflateWithTheme(R.layout.item_course_other));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder) {
            bindTitle((TitleViewHolder) holder, position);
        } else if (holder instanceof LiveCourseViewHolder) {
            int itemType = getItemViewType(position);
            if (itemType == TYPE_FAST_TRACK) {
                bindFastTrack((LiveCourseViewHolder) holder, position);
            } else {
                bindLiveCourse((LiveCourseViewHolder) holder, position);
            }
        } else if (holder instanceof OtherCourseViewHolder) {
            bindOtherCourse((OtherCourseViewHolder) holder, position);
        } else if (holder instanceof PackageViewHolder) {
            bindPackage((PackageViewHolder) holder, position);
        }
    }

    /**
     * 快速通道
     */
    private void bindFastTrack(LiveCourseViewHolder holder, int position) {
        // The cast depends on getItemType having put this position in the fast-track segment.
        // getItem walks the same segments, so both give the same answer for the same lists.
        final CourseAllBean.CourseAllData.SysClassFastTrack fastTrackBean = (CourseAllBean.CourseAllData.SysClassFastTrack) getItem(position);
        // The Glide load is skipped when there is no image URL.
        if (!TextUtils.isEmpty(fastTrackBean.Img)) {
            com.bumptech.glide.Glide.with(AppUtils.getAppContext()).load(fastTrackBean.Img + "").into(holder.pictureView);
        }
        // Hidden because a fast-track row has no class-hour count to show.
        holder.updateCountView.setVisibility(View.GONE);
        holder.titleView.setText(fastTrackBean.Title + "");
        holder.introView.setText(fastTrackBean.PriceRange + "");
        holder.introView.setTextColor(AppUtils.getColor2(R.color.orange));
        holder.timeView.setTextColor(Color.parseColor("#444444"));
        // The enrollment count is coloured orange through an HTML font tag, and the suffix text
        // stays in the default colour.
        holder.timeView.setText(Html.fromHtml("<font color=#FF6700>" + fastTrackBean.EnrollmentCount + "</font>人报名"));
        // onClick passes this tag, the data object, to the item listener.
        holder.itemView.setTag(fastTrackBean);
        holder.itemView.setOnClickListener(this);
    }

    /**
     * 系统班套餐
     */
    private void bindPackage(PackageViewHolder holder, int position) {
        final CourseAllBean.CourseAllData.SysClassTaocan taocan = (CourseAllBean.CourseAllData.SysClassTaocan) getItem(position);
        holder.introView.setText(taocan.Discription + "");
        // The custom circle progress bar draws the package's completion percentage.
        holder.progressBar.showPercentage(taocan.Percentage, holder.progressBar);
        holder.titleView.setText(taocan.Title + "");
        holder.priceRange.setText(taocan.PriceRange + "");
        holder.itemView.setTag(taocan);
        holder.itemView.setOnClickListener(this);
    }

    /**
     * 标题
     */
    private void bindTitle(TitleViewHolder holder, int position) {
        // Title positions always map to a String: either the fixed live header from getItem or a
        // category name.
        final String titleName = (String) getItem(position);
        holder.titleView.setText(titleName);
    }

    /**
     * 直播课程
     */
    private void bindLiveCourse(LiveCourseViewHolder holder, int position) {
        final CourseAllBean.CourseAllData.LiveTaocan liveTaocan = (CourseAllBean.CourseAllData.LiveTaocan) getItem(position);
        ImageLoader.getInstance().displayImage(liveTaocan.Img, holder.pictureView);
        holder.updateCountView.setText(liveTaocan.ClassHoursCount + "");
        holder.titleView.setText(liveTaocan.Title + "");
        holder.timeView.setText(liveTaocan.Airtime + "");
        // Paid live courses show the price in orange. Free ones show a green label instead.
        if (!liveTaocan.IsFreeLive) {//代表不是免费直播
            holder.introView.setText("¥" + liveTaocan.Price);
            holder.introView.setTextColor(AppUtils.getColor2(R.color.orange));
        } else {
            holder.introView.setText("免费看直播");
            holder.introView.setTextColor(AppUtils.getColor2(R.color.liveTextGreen));
        }

        holder.itemView.setTag(liveTaocan);
        holder.itemView.setOnClickListener(this);
    }

    /**
     * 专题，课程
     */
    private void bindOtherCourse(OtherCourseViewHolder holder, int position) {
        // ActivityStatus 0 is a regular sale row with tags, a stop-sale date and a sold-out check.
        // Any other status is a flash-sale row driven by a countdown timer.
        final CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList course = (CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList) getItem(position);
        com.bumptech.glide.Glide.with(AppUtils.getAppContext()).load(course.Img).into(holder.pictureView);
        holder.titleView.setText(course.Title + "");
        if (course.ActivityStatus == 0) {
            // Strikes through the original price so it reads as the crossed-out price next to the
            // current one.
            holder.totalPriceView.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.seckillProgress.setVisibility(View.GONE);
            holder.canSaleCountView.setVisibility(View.GONE);
            holder.stopSaleDateView.setVisibility(View.VISIBLE);
            holder.tagLayout.setVisibility(View.VISIBLE);
            holder.limitSaleCountView.setText(course.SaleInfo + "");
            holder.currentPriceView.setText("¥" + course.CurrentPrice);
            holder.totalPriceView.setText("¥" + course.Price);
            // cartProductIds is a comma-separated id string built by updateCart. Membership is
            // tested against whole comma-separated ids.
            if (TextUtils.isEmpty(cartProductIds) || !isInCart(course.ProductsId)) {
                holder.addCartView.setImageResource(R.mipmap.add_shop);
            } else {
                holder.addCartView.setImageResource(R.mipmap.cancel_shop);
            }
            // The date-only pattern parses the leading yyyy-MM-dd part of the value and ignores
            // the rest. Reformatting therefore shows only the day, followed by the stop-sale
            // suffix.
            if (!TextUtils.isEmpty(course.StopSaleDate)) {
                try {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Date date = formatter.parse(course.StopSaleDate + "");
                    holder.stopSaleDateView.setText(formatter.format(date.getTime()) + "停售");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                holder.stopSaleDateView.setText("");
            }
            List<CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList.Tags> tags = course.Tags;
            // Regular rows always show the default flash-sale badge, whatever the mode.
            holder.limitPictureView.setImageResource(R.mipmap.limit_seckill_defaultbg);
            try {
                // The tag row is emptied first, so a recycled row does not keep the tags of the
                // course it showed before.
                holder.tagLayout.removeAllViews();
                for (int i = 0; i < tags.size(); i++) {
                    View view = AppUtils.inflateWithTheme(R.layout.item_course_other_tags);
                    TextView tagName = (TextView) view.findViewById(R.id.item_course_other_tags_tv);
                    tagName.setText(tags.get(i).Title + "");
                    // mutate() gives this tag its own drawable state, so setting the stroke colour
                    // does not recolour other views that share the layout's background.
                    GradientDrawable drawable = (GradientDrawable) tagName.getBackground().mutate();
                    // Color.parseColor throws on a value it cannot read. The surrounding catch
                    // then stops the loop and keeps the tags already added.
                    drawable.setStroke(AppUtils.dpToPx(0.5), (Color.parseColor(tags.get(i).Color + "")));
                    tagName.setTextColor(Color.parseColor(tags.get(i).Color + ""));
                    holder.tagLayout.addView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // In mode 4 the price drawables and the row padding are removed.
            if (mode == 4) {
                //专题
                holder.totalPriceView.setCompoundDrawables(null, null, null, null);
                holder.itemView.setPadding(0, 0, 0, 0);
            }
            // Captured so the click listener works on the id of the course bound at this moment.
            String productId = course.ProductsId;
            holder.addCartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.log("点击购物车啦");
                    // A click toggles the cart entry: an id already in the cart is removed (status
                    // 0), otherwise an add is attempted.
                    if (!TextUtils.isEmpty(cartProductIds) && isInCart(productId)) {
                        updateCart(productId, 0, position);
                    } else if (course.LimitSaleCount <= 0
                            || (course.LimitSaleCount > 0 && course.CanSaleCount > 0)) {
                        // Reached when LimitSaleCount is 0 or less (no limit) or stock remains.
                        // For example, LimitSaleCount 5 with CanSaleCount 0 falls through to the
                        // sold-out message. With no stop-sale date, the add goes straight ahead
                        // with the fly animation.
                        if (TextUtils.isEmpty(course.StopSaleDate)) {
                            updateCart(productId, 1, position);
                            holder.addCartView.startFlyAnimation(context, parentLayout, holder.pictureView, animTarget);
                        } else {
                            try {
                                // Here the stop-sale value is parsed with a date-and-time pattern,
                                // unlike the date-only display above. A value that this pattern
                                // cannot parse ends in the catch, and nothing is added.
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                long pointTime = sdf.parse(course.StopSaleDate).getTime();
                                long currentTime = System.currentTimeMillis();
                                LogUtils.log("time:" + pointTime + ";time2:" + currentTime);
                                // The course is added only while the current time is before the
                                // stop-sale instant. Otherwise a stopped-sale message is shown.
                                if (currentTime < pointTime) {//当前时间小于停售时间，也就是说还没停售，可以加入购物车
                                    updateCart(productId, 1, position);
                                    holder.addCartView.startFlyAnimation(context, parentLayout, holder.pictureView, animTarget);
                                } else {
                                    toaster.showMessage("商品已停售");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        toaster.showMessage("商品已售罄");
                    }
                }
            });
        } else {
            // Flash-sale branch. Any timer still bound to this recycled TextView is detached
            // first, so it stops writing into a row that now shows another course.
            holder.canSaleCountView.setVisibility(View.VISIBLE);
            detachTimers(holder.canSaleCountView);
            holder.seckillProgress.setVisibility(View.VISIBLE);
            holder.tagLayout.setVisibility(View.GONE);
            holder.stopSaleDateView.setVisibility(View.GONE);
            // Setting the flags to 0 removes the strike-through that a regular row may have left,
            // and it also clears anti-aliasing.
            holder.totalPriceView.getPaint().setFlags(0);
            holder.currentPriceView.setText("秒杀价:" + "¥" + course.ActivityPrice);
            holder.totalPriceView.setText("原价:" + "¥" + course.Price);
            // Mode 0 always uses the default badge. Other modes load the server's superscript
            // image when there is one.
            if (mode == 0) {
                holder.limitPictureView.setImageResource(R.mipmap.limit_seckill_defaultbg);
            } else {
                if (!TextUtils.isEmpty(course.ActivitySuperscript)) {
                    com.bumptech.glide.Glide.with(AppUtils.getAppContext())
                            .load(course.ActivitySuperscript)
                            .into(holder.limitPictureView);
                    LogUtils.log("秒杀图片：" + course.ActivitySuperscript);
                } else {
                    holder.limitPictureView.setImageResource(R.mipmap.limit_seckill_defaultbg);
                }
            }
            //ActivityStatus 1：未开始，2：已开始，其他：已结束
            if (course.ActivityStatus == 1) {//没开始
                holder.limitSaleCountView.setText(course.ActivityNoStartSaleInfo + "");
                holder.seckillProgress.setProgress(course.ActivityNoStartProgress);
                // Timers are keyed by position and created only on the first bind of that
                // position. Later binds just point the existing timer at the current TextView.
                CountDownTimerHolder obj = sCountDownTimers.get(position);
                if (obj == null) {
                    // Not started: the timer runs Seconds (time to start) plus ActivityTime (sale
                    // length), both converted to ms. Example: Seconds 60 and ActivityTime 300 give
                    // 360000 ms. While more than 300000 ms remain, onTick shows the time to start,
                    // and after that the time to the end. The position is passed so the row can
                    // switch to started.
                    CountDownTimerHolder countDownTimer = new CountDownTimerHolder(course.Seconds * 1000 + course.ActivityTime * 1000L, 1000L, holder.canSaleCountView, 1, course.ActivityTime * 1000L, position);
                    countDownTimer.start();
                    sCountDownTimers.put(position, countDownTimer);
                } else {
                    obj.setTextView(holder.canSaleCountView);
                }
            } else if (course.ActivityStatus == 2) {//已开始
                holder.limitSaleCountView.setText(course.SaleInfo + "");
                holder.seckillProgress.setProgress(course.Progress);
                CountDownTimerHolder obj = sCountDownTimers.get(position);
                if (obj == null) {
                    // Started: Seconds is taken as the time left until the end. No target position
                    // is passed, so this timer never changes the item's status.
                    CountDownTimerHolder countDownTimer = new CountDownTimerHolder(course.Seconds * 1000, 1000L, holder.canSaleCountView, 2, course.ActivityTime * 1000L);
                    countDownTimer.start();
                    sCountDownTimers.put(position, countDownTimer);
                } else {
                    obj.setTextView(holder.canSaleCountView);
                }
            } else {
                // Any other status has ended, so no timer is created and a fixed ended text is
                // shown.
                holder.canSaleCountView.setText("秒杀已结束");
            }
            // Before the sale starts, the button is an appointment toggle. AppointmentStatus 1
            // shows the cancel-appointment icon.
            if (course.ActivityStatus == 1) {//预约
                if (course.AppointmentStatus == 1) {//已预约
                    holder.addCartView.setImageResource(R.mipmap.seckill_unappoint);
                } else {//没预约
                    holder.addCartView.setImageResource(R.mipmap.seckill_appoint);
                }
            } else {
                //正常购物车处理
                if (TextUtils.isEmpty(cartProductIds) || !isInCart(course.ProductsId)) {
                    holder.addCartView.setImageResource(R.mipmap.add_shop);
                } else {
                    holder.addCartView.setImageResource(R.mipmap.cancel_shop);
                }
            }
            holder.addCartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (course.ActivityStatus == 1) {
                        // Recorded so the response callback knows which row to update. The request
                        // sends the current status, and the server returns the new one.
                        pendingAppointPosition = position;//记录点击的预约position
                        requestAppointment(course.AppointmentStatus, course.ProductsId);
                    } else {
                        // Once the sale has started, the button toggles the cart like a regular
                        // row, but without the stock and stop-sale checks.
                        if (!TextUtils.isEmpty(cartProductIds) && isInCart(course.ProductsId)) {
                            updateCart(course.ProductsId, 0, position);
                        } else {
                            updateCart(course.ProductsId, 1, position);
                            holder.addCartView.startFlyAnimation(context, parentLayout, holder.pictureView, animTarget);
                        }
                    }
                }
            });
        }
        // In mode 1 a row click goes to the item listener with the course as its tag. Every other
        // mode opens the detail page directly with the course's DetailUrl.
        if (mode == 1) {
            holder.itemView.setTag(course);
            holder.itemView.setOnClickListener(this);
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.log("点击item");
                    context.startActivity(new Intent(AppUtils.getAppContext(), CourseNewDetailActivity.class)
                            .putExtra("courseUrl", (course.DetailUrl + "")));
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to getItemType, the same function the grid span lookup uses through this
        // method.
        return getItemType(position);
    }

    @Override
    public int getItemCount() {
        // Recounted on every call, so it always matches the lists most recently passed to setData.
        return computeItemCount();
    }

    /**
     * The local id string and the row icon are changed first, and notifyItemChanged runs at once
     * without waiting for the server. Example: "12,34," plus an add of 56 becomes "12,34,56,". The
     * response only updates the count text and shows a toast.
     */
    private void updateCart(String productId, int status, int position) {
        if (status == 1) {//加入购物车
            cartProductIds = cartProductIds + productId + ",";
        } else {
            cartProductIds = removeFromCartIds(productId);
        }
        // Replaces the stored subscription, so cancelTimers can unsubscribe only this latest
        // request.
        subscription = ApiRequests.addCartProducts(productId, status)
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onSuccess(String response) {
                        CartStatusBean cartStatusBean = new Gson().fromJson(response, CartStatusBean.class);
                        // When ResultCode is not 0, nothing is shown, and the local id string
                        // keeps the change made above.
                        if (cartStatusBean.ResultCode == 0) {
                            // Mode 3 shows the selected count and total price, with both numbers
                            // in orange. Other modes show the bare count.
                            if (mode == 3) {
                                cartCountView.setText(Html.fromHtml("已选" +
                                        "<font color='#FF6700'>" + cartStatusBean.Data.Count + "</font>" +
                                        "个课程," +
                                        "共<font color='#FF6700'>¥" + cartStatusBean.Data.TotalPrice + "</font>"));
                            } else {
                                cartCountView.setText(cartStatusBean.Data.Count + "");
                            }
                            if (cartStatusBean.Data.Status == 0) {//移除商品成功
                                toaster.showMessage("移除商品成功");
                            } else if (cartStatusBean.Data.Status == 1) {//加入购物车成功
                                toaster.showMessage("加入购物车成功");
                            }
                        }
                    }
                });
        notifyItemChanged(position);
    }

    private boolean isInCart(String productId) {
        // Commas are added around both sides so that only whole ids match. For "12,3,", the string
        // ",12,3,," contains ",3," but not ",1,".
        return !TextUtils.isEmpty(cartProductIds) && ("," + cartProductIds + ",").contains("," + productId + ",");
    }

    /**
     * Removes an id whether or not it is followed by a comma. "12,34," without 34 becomes
     * ",12,34," then ",12," then "12,". "12,34" has no ",34," but ends with ",34", so the ending
     * is cut to ",12", which becomes "12".
     */
    private String removeFromCartIds(String productId) {
        String padded = ("," + cartProductIds).replace("," + productId + ",", ",");
        if (padded.endsWith("," + productId)) {
            padded = padded.substring(0, padded.length() - productId.length() - 1);
        }
        // Drops the leading comma that was added at the start of the method.
        return padded.substring(1);
    }

    /**
     * Compares by reference. A timer whose TextView is this recycled view keeps running but stops
     * drawing, and it may be re-attached later through setTextView.
     */
    private void detachTimers(TextView textView) {
        for (int i = 0; i < sCountDownTimers.size(); i++) {
            CountDownTimerHolder obj = sCountDownTimers.valueAt(i);
            if (obj != null && obj.textView == textView) {
                obj.setTextView(null);
            }
        }
    }

    /**
     * 预约/取消预约
     */
    public void requestAppointment(int appointmentStatus, String productId) {
        // Only a success callback is handled. On ResultCode 0, the item at the pending position
        // gets the server's new appointment status and pre-start sale text in place, and is
        // re-bound with it as a payload.
        subscription = ApiRequests.updateCartStatus(appointmentStatus, productId)
                .subscribe(new BaseSubscriber<CartStatusBean>() {
                    @Override
                    public void onSuccess(CartStatusBean cartStatusBean) {
                        if (cartStatusBean.ResultCode == 0) {
                            if (pendingAppointPosition != -1) {
                                // The instanceof check skips the update when the position no
                                // longer holds a course entry.
                                Object obj = getItem(pendingAppointPosition);
                                if (obj instanceof CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList) {
                                    CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList courseTaocanList
                                            = (CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList) getItem(pendingAppointPosition);
                                    courseTaocanList.AppointmentStatus = cartStatusBean.Data.Status;
                                    courseTaocanList.ActivityNoStartSaleInfo = cartStatusBean.Data.ActivityNoStartSaleInfo;
                                    notifyItemChanged(pendingAppointPosition, courseTaocanList);
                                }
                            }
                        }
                        // The server message is shown and the pending position is reset after
                        // every success response, whatever its result code.
                        toaster.showMessage("" + cartStatusBean.Message);
                        pendingAppointPosition = -1;
                    }
                });
    }

    /**
     * Timers are cancelled first because they are keyed by positions in the old lists. No notify
     * is issued here, so the view shows the new lists only after the adapter is refreshed.
     */
    public void setData(ArrayList<CourseAllBean.CourseAllData.LiveTaocan> liveList,
                        ArrayList<CourseAllBean.CourseAllData.CourseTaocanType> taocanTypeList,
                        List<CourseAllBean.CourseAllData.SysClassTaocan> taocanList,
                        List<CourseAllBean.CourseAllData.SysClassFastTrack> fastTrackList,
                        CustomToast toaster, TextView cartCountView) {
        cancelTimers();
        this.liveList = liveList;
        this.taocanTypeList = taocanTypeList;
        this.taocanList = taocanList;
        this.fastTrackList = fastTrackList;
        this.toaster = toaster;
        this.cartCountView = cartCountView;
    }

    /**
     * 获取每个item的内容
     */
    public Object getItem(int position) {
        int startPosition = 0;
        int nextPosition = 0;
        if (fastTrackList != null && fastTrackList.size() > 0) {
            startPosition = nextPosition;
            nextPosition = startPosition + fastTrackList.size();
            if (position >= startPosition && position < nextPosition) {
                // The inner loops only find i equal to position, so each one returns the element
                // at position minus startPosition.
                for (int i = startPosition; i < nextPosition; i++) {
                    if (position == i) {
                        return fastTrackList.get(i - startPosition);
                    }
                }
            }
        }
        if (liveList != null && liveList.size() > 0) {
            startPosition = nextPosition;
            // The live header takes exactly one slot, before the first live course.
            nextPosition++;//第二段开始
            if (position == startPosition) {
                return "直播";//直播标题
            }
            startPosition = nextPosition;
            nextPosition = startPosition + liveList.size();
            if (position >= startPosition && position < nextPosition) {
                for (int i = startPosition; i < nextPosition; i++) {
                    if (position == i) {
                        return liveList.get(i - startPosition);
                    }
                }
            }
        }
        if (taocanList != null && taocanList.size() > 0) {
            startPosition = nextPosition;
            nextPosition = startPosition + taocanList.size();
            if (position >= startPosition && position < nextPosition) {
                for (int i = startPosition; i < nextPosition; i++) {
                    if (position == i) {
                        return taocanList.get(i - startPosition);
                    }
                }
            }
        }
        if (taocanTypeList != null && taocanTypeList.size() > 0) {
            for (int j = 0; j < taocanTypeList.size(); j++) {
                // A category with a null or empty course list is skipped entirely, header
                // included, in line with computeItemCount.
                if (taocanTypeList.get(j).CourseTaocanList != null && taocanTypeList.get(j).CourseTaocanList.size() > 0) {
                    // Category names take a slot only when headers are enabled, that is, only in
                    // mode 1.
                    if (isGroupHeaderEnabled()) {
                        startPosition = nextPosition;
                        nextPosition++;
                        if (position == startPosition) {
                            return taocanTypeList.get(j).TaocanTypeName + "";//分类名
                        }
                    }
                    startPosition = nextPosition;
                    nextPosition = startPosition + taocanTypeList.get(j).CourseTaocanList.size();
                    if (position >= startPosition && position < nextPosition) {
                        for (int i = startPosition; i < nextPosition; i++) {
                            if (position == i) {
                                return taocanTypeList.get(j).CourseTaocanList.get(i - startPosition);
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 计算集合大小
     */

    public int computeItemCount() {
        itemCount = 0;
        if (fastTrackList != null && fastTrackList.size() > 0) {
            itemCount = itemCount + fastTrackList.size();
        }
        if (liveList != null && liveList.size() > 0) {
            itemCount = itemCount + 1 + liveList.size();
        }
        if (taocanList != null && taocanList.size() > 0) {
            itemCount = itemCount + taocanList.size();
        }
        if (taocanTypeList != null && taocanTypeList.size() > 0) {
            for (int i = 0; i < taocanTypeList.size(); i++) {
                if (taocanTypeList.get(i).CourseTaocanList != null && taocanTypeList.get(i).CourseTaocanList.size() > 0) {
                    if (isGroupHeaderEnabled()) {
                        itemCount = itemCount + 1;
                    }
                    itemCount = itemCount + taocanTypeList.get(i).CourseTaocanList.size();
                }
            }
        }
        return itemCount;
    }

    /**
     * 该模式显示标题
     */

    public boolean isGroupHeaderEnabled() {
        if (mode == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the same segment walk as getItem, but returns only the type code.
     */
    public int getItemType(int position) {
        int startPosition = 0;
        int nextPosition = 0;
        if (fastTrackList != null && fastTrackList.size() > 0) {
            startPosition = nextPosition;
            nextPosition = startPosition + fastTrackList.size();
            if (position >= startPosition && position < nextPosition) {
                return TYPE_FAST_TRACK;
            }
        }
        if (liveList != null && liveList.size() > 0) {
            startPosition = nextPosition;
            nextPosition++;//第二段开始
            if (position == startPosition) {
                return TYPE_TITLE;//直播头
            }
            startPosition = nextPosition;
            nextPosition = startPosition + liveList.size();
            if (position >= startPosition && position < nextPosition) {
                return TYPE_LIVE;//直播内容
            }
        }
        if (taocanList != null && taocanList.size() > 0) {
            startPosition = nextPosition;
            nextPosition = startPosition + taocanList.size();
            if (position >= startPosition && position < nextPosition) {
                return TYPE_PACKAGE;//系统班套餐
            }
        }
        if (taocanTypeList != null && taocanTypeList.size() > 0) {
            for (int j = 0; j < taocanTypeList.size(); j++) {
                if (taocanTypeList.get(j).CourseTaocanList != null && taocanTypeList.get(j).CourseTaocanList.size() > 0) {
                    if (isGroupHeaderEnabled()) {
                        startPosition = nextPosition;
                        nextPosition++;
                        if (position == startPosition) {
                            return TYPE_TITLE;
                        }
                    }
                    startPosition = nextPosition;
                    nextPosition = startPosition + taocanTypeList.get(j).CourseTaocanList.size();
                    if (position >= startPosition && position < nextPosition) {
                        return TYPE_COURSE;//课程
                    }
                }
            }
        }
        return TYPE_DEFAULT;
    }

    /**
     * Shared by live and fast-track rows. Fast-track binding hides the update count view.
     */
    public class LiveCourseViewHolder extends RecyclerView.ViewHolder {
        private ImageView pictureView;
        private TextView updateCountView;
        private TextView titleView;
        private TextView introView;
        private TextView timeView;

        public LiveCourseViewHolder(View itemView) {
            super(itemView);
            pictureView = (ImageView) itemView.findViewById(R.id.item_live_course_iv);
            updateCountView = (TextView) itemView.findViewById(R.id.item_live_update_course);
            titleView = (TextView) itemView.findViewById(R.id.item_live_course_title);
            introView = (TextView) itemView.findViewById(R.id.item_live_course_intro);
            timeView = (TextView) itemView.findViewById(R.id.item_live_course_time);
        }
    }

    /**
     * Used for regular and flash-sale course rows. Each bind shows or hides the views that belong
     * to that kind of row.
     */
    public class OtherCourseViewHolder extends RecyclerView.ViewHolder {
        private ImageView pictureView;
        private TextView titleView;
        private LinearLayout tagLayout;
        private TextView currentPriceView;
        private TextView totalPriceView;
        private TextView canSaleCountView;//可销售数量
        private TextView limitSaleCountView;//限购数量
        private TextView stopSaleDateView;//停售日期
        private ImageView limitPictureView;
        private CartImageView addCartView;
        private ProgressBar seckillProgress;

        public OtherCourseViewHolder(View itemView) {
            super(itemView);
            pictureView = (ImageView) itemView.findViewById(R.id.course_other_picture);
            titleView = (TextView) itemView.findViewById(R.id.course_other_title);
            tagLayout = (LinearLayout) itemView.findViewById(R.id.course_other_tag);
            currentPriceView = (TextView) itemView.findViewById(R.id.course_other_current_price);
            totalPriceView = (TextView) itemView.findViewById(R.id.course_other_total_price);
            canSaleCountView = (TextView) itemView.findViewById(R.id.item_cansalecount);
            limitSaleCountView = (TextView) itemView.findViewById(R.id.item_limitsalecount);
            stopSaleDateView = (TextView) itemView.findViewById(R.id.item_stopsaledate);
            addCartView = (CartImageView) itemView.findViewById(R.id.course_add_cart);
            limitPictureView = (ImageView) itemView.findViewById(R.id.course_limit_picture);
            seckillProgress = (ProgressBar) itemView.findViewById(R.id.item_coursekill_progress);
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.item_course_titlename);
        }
    }

    /**
     * Holds the circle progress bar, title, description and price-range views of a package row.
     */
    public class PackageViewHolder extends RecyclerView.ViewHolder {
        private CourseCircleProgressBar progressBar;
        private TextView titleView;
        private TextView introView;
        public TextView priceRange;

        public PackageViewHolder(View itemView) {
            super(itemView);
            progressBar = (CourseCircleProgressBar) itemView.findViewById(R.id.item_package_pb);
            titleView = (TextView) itemView.findViewById(R.id.item_package_title);
            introView = (TextView) itemView.findViewById(R.id.item_package_intro);
            priceRange = (TextView) itemView.findViewById(R.id.systaocan_pricerange);
        }
    }

    /**
     * A non-static inner class, so a timer can call getItem and notifyItemChanged on the adapter
     * that created it.
     */
    class CountDownTimerHolder extends CountDownTimer {
        /**
         * Holds the sale length in ms. Remaining time above this value means the sale has not
         * started yet.
         */
        private long activityStartTime;//秒杀持续时长
        private int timerType;//1 未开始  2 已开始
        private TextView textView;
        /**
         * Set only by the six-argument constructor, which is used for not-started rows.
         */
        private int targetPosition = -1;//记录倒计时结束后更新的Position,默认为-1表示不需要更新

        public CountDownTimerHolder(long millisInFuture, long countDownInterval, TextView textView, int timerType, long activityStartTime) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
            this.timerType = timerType;
            this.activityStartTime = activityStartTime;
        }

        public CountDownTimerHolder(long millisInFuture, long countDownInterval, TextView textView, int timerType, long activityStartTime, int targetPosition) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
            this.timerType = timerType;
            this.activityStartTime = activityStartTime;
            this.targetPosition = targetPosition;
        }

        @Override
        public void onTick(long l) {
            String text;
            if (timerType == 1) {//说明是还未开始
                if (l > activityStartTime) {
                    // Subtracting the sale length leaves the time until the start. For example,
                    // 360000 ms remaining with a 300000 ms sale shows 60 seconds to go.
                    text = "距离<font color=#FF6700>开始</font>还剩    <font color=#FF6700>" + AppUtils.formatHms(l - activityStartTime) + "</font>";
                } else {
                    text = "距离<font color=#FF6700>结束</font>还剩    <font color=#FF6700>" + AppUtils.formatHms(l) + "</font>";
                    // On the first tick after the start, the item's status is set to 2 and its row
                    // is re-bound. The re-bind finds this same timer under its position and keeps
                    // using it.
                    if (targetPosition != -1) {
                        Object obj = getItem(targetPosition);
                        if (obj instanceof CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList) {
                            AppUtils.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList courseTaocanList
                                            = (CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList) getItem(targetPosition);
                                    courseTaocanList.ActivityStatus = 2;
                                    notifyItemChanged(targetPosition, courseTaocanList);
                                }
                            });
                            // Set to -1 so the status change is requested only once.
                            targetPosition=-1;
                        }
                    }
                }
            } else {//说明已经开始了
                text = "距离<font color=#FF6700>结束</font>还剩    <font color=#FF6700>" + AppUtils.formatHms(l) + "</font>";
            }
            // A null TextView means the timer is detached, so the tick updates nothing on screen.
            if (textView != null) {
                textView.setText(Html.fromHtml(text));
            }
        }

        @Override
        public void onFinish() {
            if (textView != null) {
                textView.setText("秒杀已结束");
            }
        }

        /**
         * Passing null detaches the timer from its view without stopping it.
         */
        public void setTextView(TextView textView) {
            this.textView = textView;
        }
    }

    /**
     * Also unsubscribes the latest network request. Each timer is cancelled and its slot set to
     * null before the map is emptied.
     */
    public void cancelTimers() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        if (sCountDownTimers != null) {
            for (int i = 0; i < sCountDownTimers.size(); i++) {
                CountDownTimerHolder obj = sCountDownTimers.get(sCountDownTimers.keyAt(i));
                if (obj != null) {
                    obj.cancel();
                }
                sCountDownTimers.setValueAt(i, null);
            }
            sCountDownTimers.clear();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // Every type code, including the default branch, returns the full span count. In a
            // grid, each item therefore fills a whole row.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    switch (type) {
                        case TYPE_TITLE:
                        case TYPE_LIVE:
                        case TYPE_COURSE:
                        case TYPE_PACKAGE:
                            return gridLayoutManager.getSpanCount();
                        default:
                            return gridLayoutManager.getSpanCount();
                    }
                }
            });
        }

    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Passes the clicked view and its tag, the bound data object, to the listener, if one is set.
     */
    @Override
    public void onClick(View v) {
        if (null != itemClickListener) {
            itemClickListener.onItemClick(v, v.getTag());
        }
    }

    /**
     * Expects a comma-separated id string, the same format that updateCart extends and isInCart
     * searches.
     */
    public void setCartProductIds(String cartProductIds) {
        this.cartProductIds = cartProductIds;
    }
}
