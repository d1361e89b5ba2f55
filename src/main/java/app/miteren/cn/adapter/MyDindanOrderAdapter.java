/*
 * RecyclerView adapter that draws each order as a run of rows: one header row with the status
 * label, product rows, and one footer row with totals and action buttons. updateData supplies a
 * TreeMap looked up by adapter position plus a parallel list of row codes. getItemViewType turns
 * each code into an ItemType, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder sends each holder to its bind method. Footer buttons open other screens, share
 * a link, or call cancelOrder, whose HTTP result comes back on cancelHandler and then goes out as
 * message 2 on the refresh handler given by the owner. The adapter is also the view of a
 * CrowdfundPayPresenter: the pay-for-me button asks it to launch a project, and the reply arrives
 * in showCrowdfundLaunch.
 */
package app.miteren.cn.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.activity.Activity_Tuikuan_Apply;
import app.miteren.cn.activity.OrderBuyActivity;
import app.miteren.cn.bean.ClassCodeBean;
import app.miteren.cn.bean.MyOrderZikaoBean;
import app.miteren.cn.bean.ZhongChouZHifuBean;
import app.miteren.cn.bean.ZhongChouZHifuFaQiBean;
import app.miteren.cn.page_module.myself.activity.Activity_WebView;
import app.miteren.cn.page_module.myself.activity.MyDindanDetailsRcyActivity;
import app.miteren.cn.page_module.myself.fragment.MyDindanOrderFrament;
import app.miteren.cn.page_module.myself.fragment.MyDindanOrderListFramnet;
import app.miteren.cn.page_module.myself.presenter.CrowdfundPayPresenter;
import app.miteren.cn.page_module.myself.view.CrowdfundPayHolder;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.view.DindanAaapterReyUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.miteren.sjjuzhentiku.R;

import com.http.request.RequestParams;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class MyDindanOrderAdapter extends RecyclerView.Adapter implements CrowdfundPayHolder.CrowdfundPayView {
    private Activity activity;
    /**
     * Row data looked up by adapter position: header and footer positions hold
     * MyOrderZikaoBean.Data, product positions hold MyOrderZikaoBean.Data.Products; its size is
     * the item count.
     */
    private TreeMap products;
    /**
     * One code per position, parallel to products: 1 header, 2 product, 3 footer.
     */
    private List<Integer> viewTypes;
    /**
     * Never assigned here, so bindProduct always receives its default value of 0.
     */
    private int currentState;
    private CustomToast toast;
    private LoadingDialog loadingDialog;
    /**
     * Owner's handler; it gets a message with what 2 after an order is cancelled successfully.
     */
    Handler refreshHandler;
    int tabIndex;
    private CrowdfundPayPresenter orderPresenter;
    private CurrencyAdapter presenter;

    /**
     * Both collections start empty, so getItemCount is 0 until updateData is called; the adapter
     * registers itself with the presenter as its view so the presenter's results come back to this
     * object.
     */
    public MyDindanOrderAdapter(Activity activity, Handler refreshHandler, int tabIndex, int sourceType) {
        this.tabIndex = tabIndex;
        this.activity = activity;
        this.refreshHandler = refreshHandler;
        toast = new CustomToast(activity);
        loadingDialog = new LoadingDialog(activity);
        orderPresenter = new CrowdfundPayPresenter();
        orderPresenter.attachView(this);
        products = new TreeMap();
        viewTypes = new ArrayList<>();
        this.sourceType = sourceType;

    }

    /**
     * Replaces all rows and tells the RecyclerView in two steps: the old count is saved before
     * clearing so the removal covers every old row (say 7), then the insert covers the new map's
     * size (say 9). The caller must pass viewTypes with one code for each products entry, or
     * getItemViewType may index past the list.
     */
    public void updateData(TreeMap products, List<Integer> viewTypes, int tabIndex) {
        int size = this.products.size();
        this.products.clear();
        this.viewTypes.clear();
        notifyItemRangeRemoved(0, size);
        this.products.putAll(products);
        this.viewTypes.addAll(viewTypes);
        this.tabIndex = tabIndex;
        notifyItemRangeInserted(0, this.products.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Compares with enum ordinals (0, 1, 2), the same ints getItemViewType returns; because
        // getItemViewType only ever returns these three, the null branch is never reached from
        // this adapter.
        if (viewType == ItemType.head.ordinal()) {
            return new HeadInfo(AppUtils.inflateWithTheme(R.layout.item_zikaodindan_head));
        } else if (viewType == ItemType.shop.ordinal()) {
            return new DindanAaapterReyUtil.ViewHalder(AppUtils.inflateWithTheme(R.layout.item_mydindan_currency));
        } else if (viewType == ItemType.tail.ordinal()) {
            return new TailInfo(AppUtils.inflateWithTheme(R.layout.item_zikaodindan_tail));
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadInfo) {
            bindHeadInfo((HeadInfo) holder, position);
        } else if (holder instanceof DindanAaapterReyUtil.ViewHalder) {
            try {
                // A wrong value type at this position (for example a Data where a Products was
                // expected) makes the cast throw, and the empty catch leaves the row showing
                // whatever it held before.
                LogUtils.log("哈哈哈" + position);
                DindanAaapterReyUtil.ViewHalder viewHalder = (DindanAaapterReyUtil.ViewHalder) holder;
                MyOrderZikaoBean.Data.Products product = (MyOrderZikaoBean.Data.Products) products.get(position);
                DindanAaapterReyUtil.bindProduct(activity, product, viewHalder, sourceType, currentState, position);
            } catch (Exception E) {
            }
        } else if (holder instanceof TailInfo) {
            bindTailInfo((TailInfo) holder, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // An empty payload means a full rebind; otherwise the first payload must be a Map, and it
        // replaces the whole products map before the holder at this position is rebound from it.
        if (payloads.isEmpty()) {
            LogUtils.log("全局更新。。。。。");
            onBindViewHolder(holder, position);
        } else {
            try {
                LogUtils.log("单独更新。。。。。");
                products.clear();
                products.putAll((Map) payloads.get(0));
                if (holder instanceof HeadInfo) {
                    bindHeadInfo((HeadInfo) holder, position);
                } else if (holder instanceof DindanAaapterReyUtil.ViewHalder) {
                    DindanAaapterReyUtil.ViewHalder viewHalder = (DindanAaapterReyUtil.ViewHalder) holder;
                    MyOrderZikaoBean.Data.Products product = (MyOrderZikaoBean.Data.Products) products.get(position);
                    DindanAaapterReyUtil.bindProduct(activity, product, viewHalder, sourceType, currentState, position);
                } else if (holder instanceof TailInfo) {
                    bindTailInfo((TailInfo) holder, position);
                }
            } catch (Exception E) {

            }

        }
    }

    @Override
    public int getItemCount() {
        // The count comes from products alone, not from viewTypes, which is why the two must be
        // kept the same length.
        if (products != null && products.size() > 0) {
            return products.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Codes other than 1, 2 or 3, and an empty list, fall back to a header row; the codes are
        // unboxed Integers compared with int literals.
        if (viewTypes != null && viewTypes.size() > 0) {
            if (viewTypes.get(position) == 1) {
                return ItemType.head.ordinal();
            } else if (viewTypes.get(position) == 2) {
                return ItemType.shop.ordinal();
            } else if (viewTypes.get(position) == 3) {
                return ItemType.tail.ordinal();
            }
        }
        return ItemType.head.ordinal();
    }

    /**
     * Picks the status label from the order's codes: OrderType 2 is read by FundStatus (1, 2, 3),
     * any other type by OrderStatus (0, 1, 2), and OrderStatus 1 is then split by ReFundStatus.
     * Any exception, such as a non-Data value at this position, is swallowed.
     */
    public void bindHeadInfo(HeadInfo holder, int position) {
        try {
            MyOrderZikaoBean.Data data = (MyOrderZikaoBean.Data) products.get(position);
            if (data.OrderType == 2) {
                // Holders are recycled, so the countdown label is hidden first and shown again
                // only for FundStatus 1, where it shows CancelTime.
                holder.zikaoall_jishi.setVisibility(View.GONE);
                holder.aoall_zikCreateTime.setText(data.CreateTime);
                if (data.FundStatus == 1) {
                    holder.zikaoall_order.setText("众筹中");
                    holder.zikaoall_jishi.setVisibility(View.VISIBLE);
                    holder.zikaoall_jishi.setText(data.CancelTime);
                } else if (data.FundStatus == 2) {
                    holder.zikaoall_order.setText("已完成");
                } else if (data.FundStatus == 3) {
                    holder.zikaoall_order.setText("已终止");
                }
            } else {
                holder.aoall_zikCreateTime.setText(data.CreateTime);
                holder.zikaoall_jishi.setVisibility(View.GONE);
                // Unpaid orders (OrderStatus 0) also show CancelTime in the countdown label; every
                // other status leaves it hidden.
                if (data.OrderStatus == 0) {
                    holder.zikaoall_order.setText("待付款");
                    holder.zikaoall_jishi.setVisibility(View.VISIBLE);
                    holder.zikaoall_jishi.setText(data.CancelTime);
                } else if (data.OrderStatus == 1) {
                    if (data.ReFundStatus == 0) {
                        holder.zikaoall_order.setText("退款审核中");
                    }
                    if (data.ReFundStatus == 1) {
                        holder.zikaoall_order.setText("退款成功");
                    }
                    // ReFundStatus 2, 3 and 4 all show the plain paid label; 0 and 1 show the two
                    // refund labels.
                    if (data.ReFundStatus == 2 || data.ReFundStatus == 3 || data.ReFundStatus == 4) {
                        holder.zikaoall_order.setText("已付款");
                    }
                } else if (data.OrderStatus == 2) {
                    holder.zikaoall_order.setText("已取消");
                }
            }
            // The listener captures this bind's data, so after recycling, a tap opens the details
            // screen for the order most recently bound to the holder.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.log("详情页" + tabIndex);
                    Intent intent = new Intent(activity, MyDindanDetailsRcyActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("OrderNumber", data.OrderNumber);
                    activity.startActivity(intent);
                }
            });

        } catch (Exception E) {

        }
    }

    /**
     * Decides which footer buttons are visible, then attaches click handlers to all of them on
     * every bind; hidden buttons still get handlers, but only visible ones can be tapped. Every
     * visibility is set explicitly in each branch because recycled holders keep the previous row's
     * state.
     */
    public void bindTailInfo(TailInfo holder, int position) {
        try {
            MyOrderZikaoBean.Data data = (MyOrderZikaoBean.Data) products.get(position);
            holder.zikaoall_huifu.setVisibility(View.GONE);
            if (data.OrderType == 2) {
                holder.zikaoall_gofukuan.setVisibility(View.GONE);
                holder.zikaoall_orderdeldct.setVisibility(View.GONE);
                holder.zikaoall_huifu.setVisibility(View.GONE);
                holder.zikaoall_tuikuan.setVisibility(View.GONE);
                holder.zikaoall_daifu.setVisibility(View.GONE);
                holder.ll_zhongchou_bar.setVisibility(View.VISIBLE);
                // The cast to int is needed because ProgressBar.setProgress takes an int.
                holder.zhongchou_bar.setProgress((int) data.Progress);
                // Html.fromHtml is needed so the amount raised renders inside the coloured font
                // tag rather than as literal markup.
                holder.zhongchou_morey.setText(Html.fromHtml("已筹到<font color=#FF6700>" + data.Funded + "</font>元"));
                holder.zhongchou_pople.setText("共" + data.SupportCount + "人支持");
                holder.zhongchou_bujiao.setVisibility(View.GONE);
                holder.zhongchou_zhaoren.setVisibility(View.GONE);
                // Which buttons appear: FundStatus 1 shows both the top-up and the find-people
                // buttons, 3 shows only top-up, and 2 shows neither.
                if (data.FundStatus == 1) {//众筹中
                    holder.zhongchou_bujiao.setVisibility(View.VISIBLE);
                    holder.zhongchou_zhaoren.setVisibility(View.VISIBLE);
                } else if (data.FundStatus == 2) {//众筹完成
                } else if (data.FundStatus == 3) {//众筹终止
                    holder.zhongchou_bujiao.setVisibility(View.VISIBLE);
                }

                // Both branches build the same summary: product count, total price and the freight
                // included in that total.
                holder.zikao_allinfor.setText("共" + data.ProductsCount + "个商品，合计" + "¥" + data.ProductsPrice + "（含" + data.SysExpressPrice + "元运费）");
            } else {
                holder.zikaoall_lianxi.setVisibility(View.GONE);
                holder.zikaoall_tuikuan.setVisibility(View.GONE);
                holder.zikaoall_daifu.setVisibility(View.GONE);
                holder.zikaoall_gofukuan.setVisibility(View.GONE);
                holder.zikaoall_orderdeldct.setVisibility(View.GONE);
                holder.ll_zhongchou_bar.setVisibility(View.GONE);
                holder.zhongchou_bujiao.setVisibility(View.GONE);
                holder.zhongchou_zhaoren.setVisibility(View.GONE);
                if (data.OrderStatus == 0) { //待付款
                    holder.zikaoall_gofukuan.setVisibility(View.VISIBLE);
                    holder.zikaoall_orderdeldct.setVisibility(View.VISIBLE);
                    // Channels 1 and 2 never show the pay-for-me button; on other channels it
                    // appears only when SupportOthersPay is 1 and the order is unpaid.
                    if (LogUtils.channel == 1 || LogUtils.channel == 2) {
                        holder.zikaoall_daifu.setVisibility(View.GONE);
                    } else {
                        if (data.SupportOthersPay == 1) {
                            holder.zikaoall_daifu.setVisibility(View.VISIBLE);
                        }
                    }

                } else if (data.OrderStatus == 1) { //已付款
                    // Of paid orders, only ReFundStatus 3 gets the refund button.
                    if (data.ReFundStatus == 3) {
                        holder.zikaoall_tuikuan.setVisibility(View.VISIBLE);
                    }
                } else if (data.OrderStatus == 2) { //已取消

                    // Only cancelled orders (OrderStatus 2) show this button, and its handler
                    // below calls cancelOrder with flag 1.
                    holder.zikaoall_huifu.setVisibility(View.VISIBLE);

                }
                holder.zikao_allinfor.setText("共" + data.ProductsCount + "个商品，合计" + "¥" + data.ProductsPrice + "（含" + data.SysExpressPrice + "元运费）");
            }
            //联系客服
            holder.zikaoall_lianxi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AppUtils.getAppContext(), Activity_WebView.class);
                    // Reads the support URL from shared preferences under "CCUrl", defaulting to
                    // an empty string, and passes it to the web view screen.
                    String url = (String) SpUtils.get(AppUtils.getAppContext(), "CCUrl", "");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("title", "联系客服");
                    intent.putExtra("url", url);
                    activity.startActivity(intent);
                }
            });
            //已取消的订单：带 Flag=1 请求取消接口
            holder.zikaoall_huifu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second argument 1 makes cancelOrder add Flag=1 to the request; the plain
                    // cancel button below passes 0 and sends no Flag.
                    cancelOrder(data.OrderNumber, 1);
                }
            });
            //申请退款
            holder.zikaoall_tuikuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AppUtils.getAppContext(), Activity_Tuikuan_Apply.class);
                    intent.putExtra("OrderNumber", data.OrderNumber);
                    // Passes the adapter position along with the order number to the refund
                    // screen; it is the position captured when this row was bound.
                    intent.putExtra("position", position);
                    activity.startActivity(intent);
                }
            });
            //取消订单
            holder.zikaoall_orderdeldct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.log("取消订单");
                    cancelOrder(data.OrderNumber, 0);

                }
            });
            //去付款
            holder.zikaoall_gofukuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.log("去付款" + tabIndex);
                    Intent intent = new Intent(AppUtils.getAppContext(), OrderBuyActivity.class);
                    intent.putExtra("OrderNumber", data.OrderNumber);
                    // The price is sent as a string made by concatenation; the top-up button below
                    // opens the same payment screen with the same two extras.
                    intent.putExtra("money", data.ProductsPrice + "");
                    activity.startActivity(intent);
                }


            });
            //详情页
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.log("详情页" + tabIndex);
                    Intent intent = new Intent(activity, MyDindanDetailsRcyActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("OrderNumber", data.OrderNumber);
                    activity.startActivity(intent);
                }
            });
            //补余款
            holder.zhongchou_bujiao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.log("补余款" + tabIndex);
                    Intent intent = new Intent(AppUtils.getAppContext(), OrderBuyActivity.class);
                    intent.putExtra("OrderNumber", data.OrderNumber);
                    intent.putExtra("money", data.ProductsPrice + "");
                    activity.startActivity(intent);
                }
            });
            //找人众筹
            holder.zhongchou_zhaoren.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.log("找人众筹OrderNumber" + data.ProjectId);
                    // The shared link is the base URL plus the subject id and sign key as query
                    // parameters; the order's ProjectId is passed as the extra argument together
                    // with the crowdfund share type.
                    AppUtils.shareByConfig(activity, "给你分享个不错的应用", "我正在" + AppUtils.getString(com.lecloud.skin.R.string.app_name) + "学习课程，和我一起来听课吧！", ApiEndpoints.zhuntikuBaseUrl + "?subjectID=" + AppUtils.getSubjectId() + "&sign=" + AppUtils.getSignKey(), new UMShareListener() {
                        @Override
                        public void onResult(SHARE_MEDIA platform) {
                            LogUtils.log("分享成功");
                            toast.showMessage("分享成功");
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, Throwable throwable) {
                            toast.showMessage("分享失败");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform) {
                            toast.showMessage("分享取消");
                        }
                    }, AppConstants.SHARE_CROWDFUND, new String[]{data.ProjectId});
                }
            });
            //找人代付
            holder.zikaoall_daifu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks the presenter to launch a project of type "2" for this order; the share
                    // only happens later, in showCrowdfundLaunch, once the presenter reports back.
                    orderPresenter.launchCrowdfund(data.OrderNumber, "2", "", "", "");
                }
            });
        } catch (Exception E) {

        }
    }

    /**
     * A ResultCode of 0 shares the link with the pay-for-other share type and the ProjectId from
     * the response; any other code shows the server message, and appending "" makes a null message
     * show as the text "null".
     */
    @Override
    public void showCrowdfundLaunch(ZhongChouZHifuFaQiBean bean) {
        if (bean.ResultCode == 0) {
            LogUtils.log("找人代付OrderNumber" + bean.Data.ProjectId);
            AppUtils.shareByConfig(activity, "给你分享个不错的应用", "我正在" + AppUtils.getString(com.lecloud.skin.R.string.app_name) + "学习课程，和我一起来听课吧！", ApiEndpoints.zhuntikuBaseUrl + "?subjectID=" + AppUtils.getSubjectId() + "&sign=" + AppUtils.getSignKey(), new UMShareListener() {
                @Override
                public void onResult(SHARE_MEDIA platform) {
                    LogUtils.log("分享成功");
                    toast.showMessage("分享成功");
                }

                @Override
                public void onError(SHARE_MEDIA platform, Throwable throwable) {
                    toast.showMessage("分享失败");
                }

                @Override
                public void onCancel(SHARE_MEDIA platform) {
                    toast.showMessage("分享取消");
                }
            }, AppConstants.SHARE_PAY_FOR_OTHER, new String[]{bean.Data.ProjectId});

        } else {
            toast.showMessage(bean.Message + "");
        }
    }

    @Override
    public void showErrorCode(int code) {

    }

    @Override
    public void showLoading() {
        // showLoading and hideLoading go through AppUtils helpers; cancelOrder instead calls the
        // dialog's own showLoading directly.
        AppUtils.showDialog(loadingDialog);
    }

    @Override
    public void hideLoading() {
        AppUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void showToast(String msg) {
        toast.showMessage(msg);
    }

    @Override
    public void showCrowdfundPay(ZhongChouZHifuBean bean) {

    }


    /**
     * Only the ordinals are used as view type ints, so reordering these constants changes the ints
     * but keeps onCreateViewHolder and getItemViewType in step with each other.
     */
    enum ItemType {
        head, shop, tail
    }

    private static final int MSG_CANCEL_ORDER = 1;
    /**
     * Created without a Looper argument, so it handles messages on the thread that built the
     * adapter, which is expected to be the UI thread since it touches dialogs and toasts.
     */
    Handler cancelHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CANCEL_ORDER:
                    // The dialog is dismissed before parsing, so it closes whether the reply
                    // succeeds, fails or cannot be parsed.
                    loadingDialog.dismissLoading();
                    String data = (String) msg.obj;
                    LogUtils.log("取消订单：" + data);
                    try {
                        Gson gson = new Gson();
                        ClassCodeBean bean = gson.fromJson(data, ClassCodeBean.class);
                        // On State 1, the list fragment's static filter is set from the current
                        // tab (0, 1, 2 mapped to the three filters; other tabs leave it unchanged)
                        // before the owner is asked to refresh.
                        if (bean.State == 1) {
                            LogUtils.log("取消陈功飞");
                            if (MyDindanOrderFrament.currentTab == 0) {
                                MyDindanOrderListFramnet.currentFilter = MyDindanOrderListFramnet.OrderFilter.全部;
                            } else if (MyDindanOrderFrament.currentTab == 1) {
                                MyDindanOrderListFramnet.currentFilter = MyDindanOrderListFramnet.OrderFilter.待付款;
                            } else if (MyDindanOrderFrament.currentTab == 2) {
                                MyDindanOrderListFramnet.currentFilter = MyDindanOrderListFramnet.OrderFilter.已付款;
                            }

                            toast.showMessage(bean.Message);
                            Message message = Message.obtain();
                            // 2 is the what that the owner's refreshHandler is expected to treat
                            // as a reload.
                            message.what = 2;
                            refreshHandler.sendMessage(message);
                        } else {
                            toast.showMessage(bean.Message);
                            LogUtils.log(bean.Message);
                        }
                    } catch (Exception E) {
                        // A JSON syntax error or a null reply body lands here and shows a generic
                        // failure toast.
                        LogUtils.log("取消订单解析失败：" + E);
                        toast.showMessage("取消订单失败，请稍后重试");
                    }

                    break;
                default:
                    break;
            }
        }
    };

    public class HeadInfo extends RecyclerView.ViewHolder {
        @BindView(R.id.aoall_zikCreateTime)
        TextView aoall_zikCreateTime;
        @BindView(R.id.zikaoall_order)
        TextView zikaoall_order;
        @BindView(R.id.zikaoall_jishi)
        TextView zikaoall_jishi;
        @BindView(R.id.zikao_title_time)
        RelativeLayout zikao_title_time;
        @BindView(R.id.ll_zikaoall)
        LinearLayout ll_zikaoall;

        public HeadInfo(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Footer holder; every id here must exist in the footer layout for ButterKnife.bind to
     * succeed.
     */
    public class TailInfo extends RecyclerView.ViewHolder {
        @BindView(R.id.zikao_allinfor)
        TextView zikao_allinfor;
        @BindView(R.id.zikaoall_huifu)
        TextView zikaoall_huifu;
        @BindView(R.id.zikaoall_tuikuan)
        TextView zikaoall_tuikuan;
        @BindView(R.id.zikaoall_daifu)
        TextView zikaoall_daifu;
        @BindView(R.id.zikaoall_gofukuan)
        TextView zikaoall_gofukuan;
        @BindView(R.id.zikaoall_orderdeldct)
        TextView zikaoall_orderdeldct;
        @BindView(R.id.zikaoall_lianxi)
        TextView zikaoall_lianxi;
        @BindView(R.id.zikao_zongshu)
        LinearLayout zikao_zongshu;
        @BindView(R.id.ll_zikaoall)
        LinearLayout ll_zikaoall;
        @BindView(R.id.zhongchou_bar)
        ProgressBar zhongchou_bar;
        @BindView(R.id.zhongchou_morey)
        TextView zhongchou_morey;
        @BindView(R.id.zhongchou_pople)
        TextView zhongchou_pople;
        @BindView(R.id.zhongchou_bujiao)
        TextView zhongchou_bujiao;
        @BindView(R.id.zhongchou_zhaoren)
        TextView zhongchou_zhaoren;
        @BindView(R.id.ll_zhongchou_bar)
        LinearLayout ll_zhongchou_bar;

        public TailInfo(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Passed unchanged to bindProduct for every product row; set once in the constructor.
     */
    private int sourceType;

    /**
     * Sends the cancel request: the username comes from shared preferences (empty if unset) and
     * Flag=1 is added only when i is 1. HttpTask is given cancelHandler and MSG_CANCEL_ORDER, the
     * case that handler switches on, and that case reads msg.obj as the response JSON string.
     */
    private void cancelOrder(String OrderNumber, int i) {
        loadingDialog.showLoading(R.string.msg_load_ing);
        String url = ApiEndpoints.apiAppBaseUrl + "order.ashx";
        RequestParams entity = new RequestParams();
        entity.put("t", "cannel");
        if (i == 1) {
            entity.put("Flag", "1");
        }
        entity.put("username", (String) SpUtils.get(AppUtils.getAppContext(), "username", ""));
        entity.put("ordernum", OrderNumber);
        new HttpTask(activity, cancelHandler, url, MSG_CANCEL_ORDER).execute(entity.build());
    }
}
