/*
 * Shows a RecyclerView of coupons for one CouponState, which newInstance passes in through the
 * arguments. initArgs reads the state, and initViews sets up the adapter and creates the
 * MyCouponsPresenter. initData then maps the state to a code from 1 to 3, stores it in stateCode
 * and asks the presenter for that code. The presenter answers through showCoupons, which switches
 * between the list and an empty placeholder.
 */
package app.miteren.cn.page_module.myself.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import app.miteren.cn.adapter.MYouNewJuAnAdapter;
import app.miteren.cn.base.BaseAbstractFragment;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.bean.MyouCouponsBean;
import app.miteren.cn.page_module.myself.presenter.MyCouponsPresenter;
import app.miteren.cn.page_module.myself.view.CouponsView;
import app.miteren.cn.utils.AppUtils;

import butterknife.BindView;

import cn.miteren.sjjuzhentiku.R;

public class MYouNewJuAnFragment extends BaseAbstractFragment implements CouponsView {

    @BindView(R.id.fragment_null_show)
    RelativeLayout fragmentNullShow;
    @BindView(R.id.you_recycler)
    RecyclerView youRecycler;
    MYouNewJuAnAdapter adapter;
    MyCouponsPresenter presenter;
    /**
     * Set in initArgs from the arguments; it falls back to 未使用 when no arguments bundle exists.
     */
    public CouponState state;

    /**
     * The code sent to the presenter and passed to the adapter with each data set: 1, 2 or 3,
     * following the enum order.
     */
    public int stateCode = 1;

    /**
     * 枚举代表 未使用 已使用 已过期
     */
    public enum CouponState {
        未使用, 已使用, 已过期

    }

    /**
     * 1:未使用 2：已使用 3:已过期
     */
    public static MYouNewJuAnFragment newInstance(CouponState state) {
        MYouNewJuAnFragment fragment = new MYouNewJuAnFragment();
        Bundle bundle = new Bundle();
        // Stored as a Serializable under "youEnum", the same key that initArgs reads back.
        bundle.putSerializable("youEnum", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public BasePresenter getPresenter() {
        // No presenter is handed to the base class; this fragment builds its own
        // MyCouponsPresenter in initViews.
        return null;
    }

    @Override
    protected View getLayoutId() {
        return AppUtils.inflateWithTheme(R.layout.fragment_you_ju_an_recyclen);
    }

    @Override
    protected void initArgs(Bundle bundle) {
        if (bundle != null) {
            state = (CouponState) bundle.get("youEnum");
        } else {
            state = CouponState.未使用;
        }
    }

    @Override
    protected void initViews(View view) {
        adapter = new MYouNewJuAnAdapter();
        youRecycler.setLayoutManager(new LinearLayoutManager(AppUtils.getAppContext()));
        youRecycler.setAdapter(adapter);
        presenter = new MyCouponsPresenter(this);

    }

    @Override
    protected void initData() {
        // Needs presenter, which is created in initViews, to exist already. For example, state 已使用
        // sets stateCode to 2 and requests "2".
        switch (state) {
            case 未使用:
                stateCode = 1;
                presenter.loadCoupons("1");
                break;

            case 已使用:
                stateCode = 2;
                presenter.loadCoupons("2");
                break;
            case 已过期:
                stateCode = 3;
                presenter.loadCoupons("3");
                break;
        }
    }

    @Override
    public void showCoupons(MyouCouponsBean bean) {
        // A response counts as data only when it is non-null, State is 1 and Data is non-empty.
        // Any other case shows the placeholder and clears the adapter with null while still
        // passing stateCode.
        if (bean != null && bean.State == 1 && bean.Data.size() > 0) {
            fragmentNullShow.setVisibility(View.GONE);
            youRecycler.setVisibility(View.VISIBLE);
            adapter.setCouponData(bean.Data, stateCode);
        } else {
            fragmentNullShow.setVisibility(View.VISIBLE);
            youRecycler.setVisibility(View.GONE);
            adapter.setCouponData(null, stateCode);
        }
        // Runs in both branches, so the list redraws whether it got new data or was cleared.
        adapter.notifyDataSetChanged();
    }

}
