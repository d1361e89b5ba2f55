/*
 * Renders a list of orders as rows, each with a nested product list, a status label and action
 * buttons picked from the order's OrderType, FundStatus, OrderStatus and ReFundStatus. The owner
 * calls updateData to swap in a list and a mode, and the usual BaseAdapter calls then drive
 * getView. Button listeners open payment, refund, detail and web screens, share links, or start
 * one of two network paths. cancelOrder posts a form whose reply reaches cancelHandler, which on
 * success sends what 2 to the owner's refreshHandler. payOthersButton asks the presenter, which
 * has this adapter attached as its view, to launch a crowdfund, and the adapter handles the reply
 * through the CrowdfundPayView methods.
 */
package app.miteren.cn.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.miteren.cn.activity.Activity_Tuikuan_Apply;
import app.miteren.cn.activity.MyDindanDetailsActivity;
import app.miteren.cn.activity.OrderBuyActivity;
import app.miteren.cn.bean.ClassCodeBean;
import app.miteren.cn.bean.MyOrderZikaoBean;
import app.miteren.cn.bean.ZhongChouZHifuBean;
import app.miteren.cn.bean.ZhongChouZHifuFaQiBean;
import app.miteren.cn.page_module.myself.activity.Activity_WebView;
import app.miteren.cn.page_module.myself.presenter.CrowdfundPayPresenter;
import app.miteren.cn.page_module.myself.view.CrowdfundPayHolder;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.view.ListViewOnMeasure;

import cn.miteren.sjjuzhentiku.R;

import com.squareup.okhttp.FormEncodingBuilder;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class OrderListAdapter extends BaseAdapter implements CrowdfundPayHolder.CrowdfundPayView {

    private static final int DEFAULT_MODE = 1;
    /**
     * Reassigned for every row that is bound, so afterwards it holds only the adapter built last;
     * each row's nested list keeps its own instance through setAdapter.
     */
    private CurrencyAdapter productAdapter;
    /**
     * Picks the last CurrencyAdapter argument: modes 1 and 3 pass 1, modes 2 and 4 pass 2. It is
     * set in the constructor and again by updateData.
     */
    int mode;
    private List<MyOrderZikaoBean.Data> orders;
    private Activity activity;
    private CrowdfundPayPresenter presenter;
    /**
     * Supplied by the owner; it gets a message with what 2 after a successful cancel so the owner
     * can reload the list.
     */
    Handler refreshHandler;
    private LoadingDialog loadingDialog;
    private CustomToast toaster;

    /**
     * Must run on a thread with a Looper, because cancelHandler is built with the no-argument
     * Handler constructor during construction; the presenter gets this adapter as its view before
     * any row can call it.
     */
    public OrderListAdapter(Activity activity, Handler refreshHandler, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.refreshHandler = refreshHandler;

        toaster = new CustomToast(activity);

        loadingDialog = new LoadingDialog(activity);
        presenter = new CrowdfundPayPresenter();
        presenter.attachView(this);

    }

    /**
     * Only stores the list and the mode; the caller has to call notifyDataSetChanged for the rows
     * to redraw. The list is kept by reference, so later changes to it show up on the next
     * getView.
     */
    public void updateData(List<MyOrderZikaoBean.Data> orders, int mode) {
        this.mode = mode;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows, so getView, which reads orders without a null check,
        // is not reached.
        if (orders == null || orders.size() <= 0) {
            return 0;
        } else {
            return orders.size();
        }
    }

    @Override
    public Object getItem(int position) {
        // With no data this returns the boxed Integer 0, not an order, so a caller that casts the
        // result to MyOrderZikaoBean.Data gets a ClassCastException.
        if (orders == null || orders.size() <= 0) {
            return 0;
        } else {
            return orders.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever rows are added or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        OrderViewHolder orderViewHolder;
        // Views are inflated and looked up only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (convertView == null) {

            orderViewHolder = new OrderViewHolder();
            // Inflated with a null parent, so the layout_ attributes on the XML root are not
            // applied.
            view = LayoutInflater.from(activity).inflate(R.layout.item_zikaoall, null);
            orderViewHolder.productList = (ListViewOnMeasure) view.findViewById(R.id.itemlv_zikao);
            orderViewHolder.createTime = (TextView) view.findViewById(R.id.aoall_zikCreateTime);
            orderViewHolder.statusText = (TextView) view.findViewById(R.id.zikaoall_order);
            orderViewHolder.summaryText = (TextView) view.findViewById(R.id.zikao_allinfor);
            orderViewHolder.payButton = (TextView) view.findViewById(R.id.zikaoall_gofukuan);
            orderViewHolder.deleteButton = (TextView) view.findViewById(R.id.zikaoall_orderdeldct);
            orderViewHolder.contactButton = (TextView) view.findViewById(R.id.zikaoall_lianxi);
            orderViewHolder.orderLayout = (LinearLayout) view.findViewById(R.id.ll_zikaoall);

            orderViewHolder.replyButton = (TextView) view.findViewById(R.id.zikaoall_huifu);
            // 倒计时
            orderViewHolder.countdownText = (TextView) view.findViewById(R.id.zikaoall_jishi);
            //退款
            orderViewHolder.refundButton = (TextView) view.findViewById(R.id.zikaoall_tuikuan);

            // Balance, find-help and the progress block are used only by OrderType 2 rows; the
            // else branch hides them.
            orderViewHolder.balanceButton = (TextView) view.findViewById(R.id.zhongchou_bujiao);
            orderViewHolder.findHelpButton = (TextView) view.findViewById(R.id.zhongchou_zhaoren);

            orderViewHolder.progressLayout = (LinearLayout) view.findViewById(R.id.ll_zhongchou_bar);
            orderViewHolder.progressBar = (ProgressBar) view.findViewById(R.id.zhongchou_bar);
            orderViewHolder.moreText = (TextView) view.findViewById(R.id.zhongchou_morey);
            orderViewHolder.peopleText = (TextView) view.findViewById(R.id.zhongchou_pople);
            // 代付款
            orderViewHolder.payOthersButton = (TextView) view.findViewById(R.id.zikaoall_daifu);

            view.setTag(orderViewHolder);

        } else {
            view = convertView;
            orderViewHolder = (OrderViewHolder) view.getTag();
        }

        // Hidden first because a recycled row may still show it; only OrderStatus 2 makes it
        // visible again.
        orderViewHolder.replyButton.setVisibility(View.GONE);


        // OrderType 2 rows show the funding progress and a FundStatus label in place of the order
        // buttons; every other OrderType takes the else branch.
        if (orders.get(position).OrderType == 2) {
            // Each branch first hides the buttons it may later reveal, because a recycled view
            // keeps whatever visibility the previous order left on it.
            orderViewHolder.payButton.setVisibility(View.GONE);
            orderViewHolder.deleteButton.setVisibility(View.GONE);
            orderViewHolder.replyButton.setVisibility(View.GONE);
            orderViewHolder.refundButton.setVisibility(View.GONE);
            orderViewHolder.countdownText.setVisibility(View.GONE);
            orderViewHolder.payOthersButton.setVisibility(View.GONE);

            orderViewHolder.progressLayout.setVisibility(View.VISIBLE);

            orderViewHolder.createTime.setText(orders.get(position).CreateTime);

            // Cast to int, so a fractional value such as 45.9 draws as 45.
            orderViewHolder.progressBar.setProgress((int) orders.get(position).Progress);
            // Only the Funded amount is coloured #FF6700; Funded 120, for example, renders 已筹到120元
            // with 120 highlighted.
            orderViewHolder.moreText.setText(Html.fromHtml("已筹到<font color=#FF6700>" + orders.get(position).Funded + "</font>元"));
            orderViewHolder.peopleText.setText("共" + orders.get(position).SupportCount + "人支持");

            orderViewHolder.balanceButton.setVisibility(View.GONE);
            orderViewHolder.findHelpButton.setVisibility(View.GONE);
            // FundStatus 1 shows the countdown plus the balance and find-help buttons, 3 shows
            // only the balance button, and 2 shows neither.
            if (orders.get(position).FundStatus == 1) {
                orderViewHolder.statusText.setText("众筹中");
                orderViewHolder.countdownText.setVisibility(View.VISIBLE);
                // CancelTime is shown exactly as the server sent it; this code does not tick it
                // down.
                orderViewHolder.countdownText.setText(orders.get(position).CancelTime);

                orderViewHolder.balanceButton.setVisibility(View.VISIBLE);
                orderViewHolder.findHelpButton.setVisibility(View.VISIBLE);

            } else if (orders.get(position).FundStatus == 2) {
                orderViewHolder.statusText.setText("已完成");
            } else if (orders.get(position).FundStatus == 3) {
                orderViewHolder.statusText.setText("已终止");
                orderViewHolder.balanceButton.setVisibility(View.VISIBLE);
            }
            // For ProductsCount 3, ProductsPrice 99.5 and SysExpressPrice 10 this reads
            // 共3个商品，合计¥99.5（含10元运费）.
            orderViewHolder.summaryText.setText("共" + orders.get(position).ProductsCount + "个商品，合计\u00a5" + orders.get(position).ProductsPrice + "（含" + orders.get(position).SysExpressPrice + "元运费）");

            // Each branch passes the order's Products and OrderType on; mode 4, for example,
            // builds new CurrencyAdapter(activity, Products, 1, 2) and then calls
            // setDisplayMode(2).
            if (mode == 1) {
                productAdapter = new CurrencyAdapter(activity, orders.get(position).Products, 1, 1);
                productAdapter.setDisplayMode(orders.get(position).OrderType);
                orderViewHolder.productList.setAdapter(productAdapter);
            } else if (mode == 2) {
                productAdapter = new CurrencyAdapter(activity, orders.get(position).Products, 1, 2);
                productAdapter.setDisplayMode(orders.get(position).OrderType);
                orderViewHolder.productList.setAdapter(productAdapter);
            } else if (mode == 3) {
                productAdapter = new CurrencyAdapter(activity, orders.get(position).Products, 1, 1);
                productAdapter.setDisplayMode(orders.get(position).OrderType);
                orderViewHolder.productList.setAdapter(productAdapter);

            } else if (mode == 4) {
                productAdapter = new CurrencyAdapter(activity, orders.get(position).Products, 1, 2);
                productAdapter.setDisplayMode(orders.get(position).OrderType);
                orderViewHolder.productList.setAdapter(productAdapter);

            }

        } else {
            orderViewHolder.createTime.setText(orders.get(position).CreateTime);
            orderViewHolder.progressLayout.setVisibility(View.GONE);
            orderViewHolder.balanceButton.setVisibility(View.GONE);
            orderViewHolder.findHelpButton.setVisibility(View.GONE);
            orderViewHolder.contactButton.setVisibility(View.GONE);
            orderViewHolder.refundButton.setVisibility(View.GONE);
            orderViewHolder.payOthersButton.setVisibility(View.GONE);
            orderViewHolder.payButton.setVisibility(View.GONE);
            orderViewHolder.deleteButton.setVisibility(View.GONE);
            orderViewHolder.contactButton.setVisibility(View.GONE);
            orderViewHolder.countdownText.setVisibility(View.GONE);

            // OrderStatus 0 shows pay, delete and the countdown; 1 takes its label from
            // ReFundStatus; 2 shows the cancelled label and the reply button.
            if (orders.get(position).OrderStatus == 0) {
                orderViewHolder.statusText.setText("待付款");
                orderViewHolder.payButton.setVisibility(View.VISIBLE);
                orderViewHolder.deleteButton.setVisibility(View.VISIBLE);
                orderViewHolder.countdownText.setVisibility(View.VISIBLE);
                orderViewHolder.countdownText.setText(orders.get(position).CancelTime);


                // Channel 1 or 2 keeps the pay-for-others button hidden; otherwise it appears only
                // when SupportOthersPay is 1, since it was hidden just above.
                if (LogUtils.channel == 1 || LogUtils.channel == 2) {
                    orderViewHolder.payOthersButton.setVisibility(View.GONE);
                } else if (orders.get(position).SupportOthersPay == 1) {
                    orderViewHolder.payOthersButton.setVisibility(View.VISIBLE);

                }


            } else if (orders.get(position).OrderStatus == 1) {

                // ReFundStatus 0 and 1 label review and success, while 2, 3 and 4 all read 已付款.
                if (orders.get(position).ReFundStatus == 0) {
                    orderViewHolder.statusText.setText("退款审核中");
                }
                if (orders.get(position).ReFundStatus == 1) {
                    orderViewHolder.statusText.setText("退款成功");
                }
                if (orders.get(position).ReFundStatus == 2 || orders.get(position).ReFundStatus == 3 || orders.get(position).ReFundStatus == 4) {
                    orderViewHolder.statusText.setText("已付款");
                }


                // Of the refund states, only 3 also offers the refund button.
                if (orders.get(position).ReFundStatus == 3) {
                    orderViewHolder.refundButton.setVisibility(View.VISIBLE);

                }


            } else if (orders.get(position).OrderStatus == 2) {
                orderViewHolder.statusText.setText("已取消");
                orderViewHolder.replyButton.setVisibility(View.VISIBLE);
            }

            orderViewHolder.summaryText.setText("共" + orders.get(position).ProductsCount + "个商品，合计\u00a5" + orders.get(position).ProductsPrice + "（含" + orders.get(position).SysExpressPrice + "元运费）");

            if (mode == 1) {
                productAdapter = new CurrencyAdapter(activity, orders.get(position).Products, 1, 1);
                productAdapter.setDisplayMode(orders.get(position).OrderType);
                orderViewHolder.productList.setAdapter(productAdapter);
            } else if (mode == 2) {
                productAdapter = new CurrencyAdapter(activity, orders.get(position).Products, 1, 2);
                productAdapter.setDisplayMode(orders.get(position).OrderType);
                orderViewHolder.productList.setAdapter(productAdapter);
            } else if (mode == 3) {
                productAdapter = new CurrencyAdapter(activity, orders.get(position).Products, 1, 1);
                productAdapter.setDisplayMode(orders.get(position).OrderType);
                orderViewHolder.productList.setAdapter(productAdapter);

            }
        }
        // Listeners are reassigned on every bind, so a recycled row acts on its current position,
        // captured through the final parameter.
        orderViewHolder.contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent startWeb = new Intent(AppUtils.getAppContext(), Activity_WebView.class);

                // The CCUrl preference is read at click time, so the latest saved value is used;
                // if it is unset, the default empty string is passed as the url.
                String ccUrl = (String) SpUtils.get(AppUtils.getAppContext(), "CCUrl", "");
                startWeb.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startWeb.putExtra("title", "联系客服");
                startWeb.putExtra("url", ccUrl);
                activity.startActivity(startWeb);
            }
        });
        orderViewHolder.replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 adds Flag=1 to the same cancel request that the delete button sends
                // without it.
                cancelOrder(orders.get(position).OrderNumber, 1);
            }
        });
        orderViewHolder.refundButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The refund screen gets only the order number; nothing here waits for its result.
                Intent in = new Intent(AppUtils.getAppContext(), Activity_Tuikuan_Apply.class);
                in.putExtra("OrderNumber", orders.get(position).OrderNumber);
                activity.startActivity(in);
            }
        });

        orderViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//取消订单
                LogUtils.log("取消订单");
                // Type 0 sends the cancel request with no Flag field.
                cancelOrder(orders.get(position).OrderNumber, 0);
            }
        });

        orderViewHolder.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//去付款
                LogUtils.log("去付款"+mode);
                Intent in = new Intent(AppUtils.getAppContext(), OrderBuyActivity.class);
                in.putExtra("OrderNumber", orders.get(position).OrderNumber);
                // The price is passed as a string, so 99.5 becomes "99.5".
                in.putExtra("money", "" + orders.get(position).ProductsPrice);

                activity.startActivity(in);

            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//订单详情
                LogUtils.log("详情页"+mode);
                // A click anywhere else on the row opens the details screen for this order's
                // number.
                Intent intent = new Intent(activity, MyDindanDetailsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.putExtra("OrderNumber", orders.get(position).OrderNumber);
                activity.startActivity(intent);
            }
        });
        // Same target and extras as the pay button: OrderBuyActivity with the OrderNumber and the
        // full ProductsPrice as money.
        orderViewHolder.balanceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.log("补余款" + mode);
                Intent in = new Intent(AppUtils.getAppContext(), OrderBuyActivity.class);
                in.putExtra("OrderNumber", orders.get(position).OrderNumber);
                in.putExtra("money", "" + orders.get(position).ProductsPrice);
                activity.startActivity(in);
            }
        });
        orderViewHolder.findHelpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares a fixed message and a link built from the base url, the current subject
                // id and the sign key, tagged SHARE_TYPE_CROWDFUND with this row's ProjectId; the
                // listener only toasts the outcome.
                LogUtils.log("找人众筹OrderNumber" + orders.get(position).ProjectId);
                AppUtils.shareByConfig(activity, "给你分享个不错的应用"
                        , "我正在" + AppUtils.getString2(com.lecloud.skin.R.string.app_name) + "学习课程，和我一起来听课吧！", ApiEndpoints.zhuntikuBaseUrl + "?subjectID=" + AppUtils.getSubjectId() + "&sign=" + AppUtils.getSignKey(),
                        new UMShareListener() {

                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                LogUtils.log("分享成功");
                                toaster.showMessage("分享成功");
                            }

                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable throwable) {
                                toaster.showMessage("分享失败");

                            }

                            @Override
                            public void onCancel(SHARE_MEDIA platform) {
                                toaster.showMessage("分享取消");

                            }
                        }, AppConstants.SHARE_TYPE_CROWDFUND,
                        new String[]{orders.get(position).ProjectId});
            }
        });

        orderViewHolder.payOthersButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Requests a launch of type "2" with three empty strings for this order; the reply
                // comes back through the view methods below.
                presenter.launchCrowdfund(orders.get(position).OrderNumber, "2", "", "", "");

            }
        });
        return view;
    }

    @Override
    public void showCrowdfundLaunch(final ZhongChouZHifuFaQiBean bean) {

        // ResultCode 0 shares with SHARE_TYPE_PROXY_PAY and the ProjectId taken from bean.Data,
        // not from the row. Any other code toasts bean.Message, where + "" turns a null message
        // into the text null.
        if (bean.ResultCode == 0) {
            LogUtils.log("找人代付OrderNumber" + bean.Data.ProjectId);
            AppUtils.shareByConfig(activity, "给你分享个不错的应用"
                    , "我正在" + AppUtils.getString2(com.lecloud.skin.R.string.app_name) + "学习课程，和我一起来听课吧！", ApiEndpoints.zhuntikuBaseUrl + "?subjectID=" + AppUtils.getSubjectId() + "&sign=" + AppUtils.getSignKey(),
                    new UMShareListener() {

                        @Override
                        public void onResult(SHARE_MEDIA platform) {
                            LogUtils.log("分享成功");
                            toaster.showMessage("分享成功");
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, Throwable throwable) {
                            toaster.showMessage("分享失败");

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform) {
                            toaster.showMessage("分享取消");

                        }
                    }, AppConstants.SHARE_TYPE_PROXY_PAY,
                    new String[]{bean.Data.ProjectId});

        } else {
            toaster.showMessage(bean.Message + "");
        }
    }

    @Override
    public void showErrorCode(int errorCode) {

    }

    @Override
    public void showCrowdfundPay(ZhongChouZHifuBean orderPay) {

    }


    @Override
    public void showLoading() {
        // Goes through the AppUtils helpers, whereas cancelOrder and cancelHandler call the
        // dialog's own show and dismiss methods directly.
        AppUtils.showDialog(loadingDialog);

    }

    @Override
    public void hideLoading() {
        AppUtils.dismissDialog(loadingDialog);

    }

    @Override
    public void showToast(String info) {
        toaster.showMessage(info);

    }

    /**
     * Shows the loading dialog, then posts t=cannel, the stored username and ordernum to
     * order.ashx; the reply goes to cancelHandler, the only place that dismisses this dialog.
     * Example: type 1 with order A1 sends t=cannel, Flag=1, username and ordernum=A1.
     */
    private void cancelOrder(String orderNo, int type) {
        loadingDialog.showLoading(R.string.msg_load_ing);
        final String url = ApiEndpoints.apiAppBaseUrl + "order.ashx";
        FormEncodingBuilder params = new FormEncodingBuilder();
        params.add("t", "cannel");
        if (type == 1) {
            params.add("Flag", "1");
        }
        // Falls back to an empty username when none is stored.
        String username = (String) SpUtils.get(AppUtils.getAppContext(), "username", "");
        params.add("username", username);
        params.add("ordernum", orderNo);
        new HttpTask(activity, cancelHandler, url, 1).execute(params.build());
    }

    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that created the adapter.
     */
    Handler cancelHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1 is handled; other messages are ignored.
            if (msg.what == 1) {

                loadingDialog.dismissLoading();
                String result = (String) msg.obj;
                ClassCodeBean info;
                LogUtils.log("取消订单：" + result);
                try {
                    // A null or malformed result ends in the catch: either Gson throws, or info is
                    // null and reading State throws.
                    info = new Gson().fromJson(result, ClassCodeBean.class);
                    // State 1 counts as success: the server message is toasted and what 2 goes to
                    // refreshHandler; any other State only toasts and logs the message.
                    if (info.State == 1) {
                        LogUtils.log("取消陈功飞");
                        toaster.showMessage(info.Message);
                        Message message = Message.obtain();
                        message.what = 2;
                        refreshHandler.sendMessage(message);

                    } else {
                        toaster.showMessage(info.Message);
                        LogUtils.log(info.Message);
                    }

                } catch (Exception e) {
                    LogUtils.log("取消订单失败：" + e);
                    toaster.showMessage("取消订单失败");
                }
            }
        }
    };

    /**
     * Kept in the row's tag so that a recycled row skips the findViewById lookups.
     */
    class OrderViewHolder {
        private TextView statusText;
        private TextView summaryText;
        private ListViewOnMeasure productList;
        private TextView payButton, deleteButton, refundButton;
        private TextView contactButton;
        private LinearLayout orderLayout;
        private TextView replyButton;
        private TextView countdownText;
        private TextView createTime;

        private TextView balanceButton;
        private TextView findHelpButton;
        private LinearLayout progressLayout;
        private ProgressBar progressBar;
        private TextView moreText;
        private TextView peopleText;
        private TextView payOthersButton;


    }
}
