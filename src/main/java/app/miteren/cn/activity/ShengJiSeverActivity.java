/*
 * Lets the user pick and buy upgrade materials for a book. One Confidentiality/Index request fills
 * the intro, price tips and product list; the selection is cleared on every load. Taps toggle
 * buyable rows, open bought ones, or show a "not open yet" toast. showSelection rebuilds the
 * selected-ids string and the running total in list order. buySelected adds the chosen products to
 * the cart one request at a time and opens the cart when all succeed. A paid result from the cart
 * reloads the list.
 */
package app.miteren.cn.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.miteren.cn.adapter.YaTiBuyAdapter;
import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.bean.YaTiProtocolBean;
import app.miteren.cn.interf.OnRecyclerViewItemClickListener;
import app.miteren.cn.page_module.buy.activity.ShoppingCartActivity;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;
import com.squareup.okhttp.FormEncodingBuilder;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.Result;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 升级服务 of the exam-prediction book (opened from YaTiBookFirstActivity, YaTiProtocolActivity and
 * pushes). Extras: "newtype" (the book type), "type" and "protocol" (1 once the protocol is dealt
 * with). Loads the book's products with the same Confidentiality/Index request as
 * YaTiBookFirstActivity: Status 0 rows can be selected and bought (added to the cart, then paid
 * there), Status 2 rows are bought and can be opened, Status 1 rows cannot be viewed yet.
 */
public class ShengJiSeverActivity extends BaseActivity {

    /**
     * Request code passed to HttpTask for the product list call.
     */
    private static final int MSG_PRODUCTS = 1;
    private String newType;
    private TextView introText;
    private TextView tipsText;
    private TextView totalText;
    private YaTiBuyAdapter adapter;
    /**
     * The same list object is handed to the adapter and refilled in place by showProducts, never
     * replaced.
     */
    private ArrayList<YaTiProtocolBean.Data.YatiList> items = new ArrayList<>();
    /**
     * Product ids the user has ticked; only Status 0 rows are ever added, and the list is emptied
     * on each reload.
     */
    private final List<String> selectedIds = new ArrayList<>();

    private final Handler handler = new HttpTask.Reply(this) {
        @Override
        protected void onReply(String body) {
            LogUtils.log("升级服务:" + body);
            YaTiProtocolBean bean = new Gson().fromJson(body, YaTiProtocolBean.class);
            // Here success is ResultCode 0 with non-null Data; anything else only shows the server
            // message.
            if (bean.ResultCode == 0 && bean.Data != null) {
                showProducts(bean.Data);
            } else {
                toast.showMessage(bean.Message + "");
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_sheng_ji_sever;
    }

    @Override
    protected void initViews() {
        newType = getIntent().getStringExtra("newtype");
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("升级服务");
        titleBar.showBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        introText = (TextView) findViewById(R.id.shengji_intro);
        tipsText = (TextView) findViewById(R.id.shengji_tips);
        totalText = (TextView) findViewById(R.id.shengji_total);
        RecyclerView list = (RecyclerView) findViewById(R.id.shengji_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new YaTiBuyAdapter();
        adapter.setItems(items);
        // Starts with an empty selection string until the first load arrives.
        adapter.setSelectedIds("");
        list.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object object) {
                // The adapter reports the tapped row's position as an Integer.
                onProductClick((Integer) object);
            }
        });
        findViewById(R.id.shengji_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buySelected();
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initNetData() {
        loadingDialog.showLoading();
        FormEncodingBuilder params = new FormEncodingBuilder();
        params.add("ExamID", (String) SpUtils.get(AppUtils.getAppContext(), "examId", ""));
        params.add("username", AppUtils.getUsername());
        params.add("SysClassId", AppUtils.getAppId());
        // The type parameter is sent only when the "newtype" extra is non-empty; otherwise the
        // request goes without it.
        if (!TextUtils.isEmpty(newType))
            params.add("type", newType);
        params.add("key", AppUtils.getLoginSign());
        new HttpTask(AppUtils.getAppContext(), handler, ApiEndpoints.apiMvcBaseUrl + "Confidentiality/Index", MSG_PRODUCTS)
                .execute(params.build());
    }

    private void showProducts(YaTiProtocolBean.Data data) {
        introText.setText(data.ProductsIntro == null ? "" : Html.fromHtml(data.ProductsIntro));
        tipsText.setText(data.IncreasedPricesTips == null ? "" : data.IncreasedPricesTips);
        // Clears and refills the shared list; a missing List leaves it empty.
        items.clear();
        if (data.List != null) {
            items.addAll(data.List);
        }
        // Any previous selection is dropped, since a reload can change which rows are still Status
        // 0.
        selectedIds.clear();
        showSelection();
    }

    /**
     * Status 0 toggles the row in the selection, Status 2 opens the file viewer with the row's
     * FileUrl and title, and every other status only shows the "not open yet" toast.
     */
    private void onProductClick(int position) {
        YaTiProtocolBean.Data.YatiList item = items.get(position);
        if (item.Status == 0) {
            if (selectedIds.contains(item.ProductsId)) {
                // ProductsId is used as a value, so remove(Object) deletes by equality rather than
                // by position.
                selectedIds.remove(item.ProductsId);
            } else {
                selectedIds.add(item.ProductsId);
            }
            showSelection();
        } else if (item.Status == 2) {
            Intent intent = new Intent(AppUtils.getAppContext(), YatiLookDetailActivity.class);
            intent.putExtra("downloadUrl", item.FileUrl);
            intent.putExtra("title", item.ProductsTitle);
            startActivity(intent);
        } else {
            toast.showMessage("资料暂未开放，请耐心等待");
        }
    }

    private void showSelection() {
        // Walks items rather than selectedIds, so ids come out in list order with a trailing
        // comma. Example: A at 12.5, B, C at 30, with A and C ticked, gives "A,C," and shows
        // 已选2项，共¥42.50.
        double total = 0;
        StringBuilder ids = new StringBuilder();
        for (YaTiProtocolBean.Data.YatiList item : items) {
            if (selectedIds.contains(item.ProductsId)) {
                ids.append(item.ProductsId).append(",");
                // A null CurrentPrice adds 0 to the total.
                total += item.CurrentPrice == null ? 0 : item.CurrentPrice;
            }
        }
        adapter.setSelectedIds(ids.toString());
        // The total is formatted with two decimals.
        totalText.setText("已选" + selectedIds.size() + "项，共¥" + String.format("%.2f", total));
    }

    /**
     * Puts the selected products in the cart one after another, then opens the cart to pay.
     */
    private void buySelected() {
        // With nothing ticked, no request is made and only a prompt is shown.
        if (selectedIds.isEmpty()) {
            toast.showMessage("请选择要购买的资料");
            return;
        }
        loadingDialog.showLoading();
        // Works on a copy of selectedIds, so taps during the requests do not change which products
        // are sent.
        Observable.from(new ArrayList<>(selectedIds))
                .concatMap(new Func1<String, Observable<Result<String>>>() {
                    @Override
                    public Observable<Result<String>> call(String productId) {
                        return ApiRequests.addProductToCart(productId)
                                .flatMap(new Func1<Result<String>, Observable<Result<String>>>() {
                                    @Override
                                    public Observable<Result<String>> call(Result<String> result) {
                                        // A transport failure or a non-2xx response becomes a
                                        // stream error. This stops the remaining additions; items
                                        // already added are not undone here.
                                        if (result.isError()) {
                                            return Observable.error(result.error());
                                        }
                                        if (!result.response().isSuccessful()) {
                                            return Observable.error(new Exception("HTTP " + result.response().code()));
                                        }
                                        return Observable.just(result);
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        // Each successful addition is only logged; nothing else happens per item.
                        LogUtils.log("加入购物车:" + (result.response() == null ? result.error() : result.response().body()));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On the first failure the dialog is closed and a network message shown;
                        // the cart is not opened.
                        AppUtils.dismissDialog(loadingDialog);
                        toast.showMessage(AppUtils.getString2(R.string.check_net));
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        // Runs only after every selected product was added; request code 100 ties
                        // the cart's result to onActivityResult.
                        AppUtils.dismissDialog(loadingDialog);
                        startActivityForResult(new Intent(AppUtils.getAppContext(), ShoppingCartActivity.class), 100);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 100 from the cart means paid: the list is reloaded to show the new status.
        if (requestCode == 100 && resultCode == 100) {
            initNetData();
        }
    }
}
