package app.miteren.cn.page_module.buy.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.miteren.cn.adapter.CartBuyAdapter;
import app.miteren.cn.base.BaseAbstractActivity;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.bean.CartBuyBean;
import app.miteren.cn.interf.OnDeleteSingleGoodsListener;
import app.miteren.cn.page_module.buy.contract.CartBuyContract;
import app.miteren.cn.page_module.buy.presenter.CartBuyPresenter;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;

/**
 * 购物车: the user's cart from the server (CartBuyPresenter), single items can be removed, and the
 * total (sum of CurrentPrice) goes on to ConfirmUserOrderActivity. A paid order comes back as
 * result 100, which is passed on to the caller (request code 100 on the course screens).
 * The optional "isZhongChou" string extra ("true") sends the order to crowdfunding payment.
 */
public class ShoppingCartActivity extends BaseAbstractActivity implements CartBuyContract.CartBuyView {

    private ListView cartList;
    private TextView tipsText;
    private TextView emptyText;
    private TextView totalText;
    private Button commitButton;
    private CartBuyAdapter adapter;
    private CartBuyPresenter presenter;
    private ArrayList<CartBuyBean.CartBuyData> cartItems = new ArrayList<>();
    private double totalMoney;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    protected void initViews() {
        cartList = (ListView) findViewById(R.id.shopping_cart_list);
        tipsText = (TextView) findViewById(R.id.shopping_cart_tips);
        emptyText = (TextView) findViewById(R.id.shopping_cart_empty);
        totalText = (TextView) findViewById(R.id.shopping_cart_total);
        commitButton = (Button) findViewById(R.id.shopping_cart_commit);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("购物车");
        titleBar.showBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        presenter = new CartBuyPresenter(this);
        adapter = new CartBuyAdapter(this, cartItems);
        cartList.setAdapter(adapter);
        adapter.setDeleteListener(new OnDeleteSingleGoodsListener() {
            @Override
            public void deleteSingleGoods(int entityPosition) {
                presenter.clearSingleGoods(entityPosition, cartItems.get(entityPosition));
            }
        });
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartItems.isEmpty()) {
                    showToast("购物车还是空的~");
                    return;
                }
                Intent intent = new Intent(AppUtils.getAppContext(), ConfirmUserOrderActivity.class);
                intent.putExtra("totalMoney", totalMoney);
                intent.putExtra("isZhongChou", Boolean.parseBoolean(getIntent().getStringExtra("isZhongChou")));
                startActivityForResult(intent, 100);
            }
        });
    }

    @Override
    protected void initNetData() {
        presenter.loadCartBuy("");
    }

    @Override
    public void onCartLoaded(CartBuyBean bean) {
        cartItems.clear();
        if (bean.Data != null) {
            cartItems.addAll(bean.Data);
        }
        if (bean.TipsShowStatus == 1 && bean.Tips != null && bean.Tips.length() > 0) {
            tipsText.setText(bean.Tips);
            tipsText.setVisibility(View.VISIBLE);
        } else {
            tipsText.setVisibility(View.GONE);
        }
        showCart();
    }

    /**
     * The removed entry is the one at index, as sent with the request.
     */
    @Override
    public void updateCartItem(int index, CartBuyBean.CartBuyData data) {
        if (index >= 0 && index < cartItems.size() && cartItems.get(index) == data) {
            cartItems.remove(index);
        } else {
            cartItems.remove(data);
        }
        showCart();
    }

    private void showCart() {
        totalMoney = 0;
        for (CartBuyBean.CartBuyData item : cartItems) {
            totalMoney += item.CurrentPrice;
        }
        adapter.setCartItems(cartItems);
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(cartItems.isEmpty() ? View.VISIBLE : View.GONE);
        totalText.setText(Html.fromHtml("已选<font color='#FF6700'>" + cartItems.size() + "</font>个课程,共<font color='#FF6700'>¥" + String.format("%.2f", totalMoney) + "</font>"));
        commitButton.setEnabled(!cartItems.isEmpty());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 100) {
            setResult(100);
            finish();
        } else if (requestCode == 100) {
            // Back from the order screen without paying: the cart may have changed there.
            presenter.loadCartBuy("");
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }
}
