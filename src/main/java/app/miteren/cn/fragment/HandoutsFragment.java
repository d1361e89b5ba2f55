/*
 * Shows course material in three areas: handout HTML in one WebView, product-intro HTML in a
 * second WebView inside a scroll view, and a two-column gift grid. loadHandouts asks
 * HandoutPresenter for the handout, and the presenter calls back showHandout, which passes the
 * HTML to showJiangYiHtml. The host calls showProductIntro and showGifts directly, and the handout
 * view hides the scroll area that the intro view shows, so the later call decides what is visible.
 * Both WebViews are destroyed when the fragment is destroyed.
 */
package app.miteren.cn.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.adapter.GiftListAdapter;
import app.miteren.cn.base.BaseAbstractFragment;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.bean.HandouBean;
import app.miteren.cn.bean.RecordDetailBean;
import app.miteren.cn.page_module.study.contract.HandoutContract;
import app.miteren.cn.page_module.study.presenter.HandoutPresenter;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.view.MyScrollView;

import butterknife.BindView;

import cn.miteren.sjjuzhentiku.R;

import java.util.List;

public class HandoutsFragment extends BaseAbstractFragment implements HandoutContract.HandoutView {
    @BindView(R.id.fragment_handout_webview)
    WebView fragment_handout_webview;
    @BindView(R.id.fragment_handout_jiangyi)
    WebView fragment_handout_jiangyi;
    @BindView(R.id.handouts_rcv)
    RecyclerView handouts_rcv;
    @BindView(R.id.rootview_sv)
    MyScrollView rootview_sv;
    @BindView(R.id.handout_gitfs_ll)
    LinearLayout handout_gitfs_ll;
    @BindView(R.id.handout_fragment_tv)
    TextView handout_fragment_tv;
    @BindView(R.id.handout_detail_ll)
    LinearLayout handout_detail_ll;
    @BindView(R.id.handout_rootview_ll)
    LinearLayout handout_rootview_ll;

    GiftListAdapter giftAdapter;
    private HandoutPresenter handoutsPresenter;


    @Override
    protected View getLayoutId() {
        return AppUtils.inflateWithTheme(R.layout.fragment_handouts);
    }

    @Override
    protected void initViews(View viewById) {
        // Created before any loadHandouts call, because that method sends its request through this
        // presenter.
        handoutsPresenter = new HandoutPresenter(this);
        fragment_handout_webview.getSettings().setDisplayZoomControls(false);
        fragment_handout_jiangyi.getSettings().setDisplayZoomControls(false);
        giftAdapter = new GiftListAdapter(getActivity());
        handouts_rcv.setAdapter(giftAdapter);
        // Vertical grid with two columns for the gift items.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        handouts_rcv.setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void initData() {

    }

    /**
     * The result arrives asynchronously through showHandout, not as a return value.
     */
    public void loadHandouts(String classHourId) {
        handoutsPresenter.loadHandout(classHourId);
    }

    @Override
    protected void initArgs(Bundle getbundle) {

    }

    @Override
    public BasePresenter getPresenter() {
        return handoutsPresenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null checks cover a fragment destroyed before its views were bound.
        if (fragment_handout_webview != null) {
            fragment_handout_webview.destroy();
        }
        if (fragment_handout_jiangyi != null) {
            fragment_handout_jiangyi.destroy();
        }
    }

    //讲义
    public void showJiangYiHtml(String jiangyi) {
        // Hides the scroll view holding the intro and the gifts, so the handout takes their place;
        // null or empty HTML shows handout_fragment_tv instead.
        LogUtils.log("HandoutsFragment setJiangYi");
        rootview_sv.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(jiangyi)) {
            fragment_handout_jiangyi.getSettings().setDefaultTextEncodingName("UTF-8");
            // The UTF-8 encoding makes non-ASCII text decode correctly; the HTML is loaded as-is,
            // not URL-escaped or base64.
            fragment_handout_jiangyi.loadDataWithBaseURL(null, jiangyi, "text/html", "UTF-8", null);
            handout_fragment_tv.setVisibility(View.GONE);
            fragment_handout_jiangyi.setVisibility(View.VISIBLE);
            fragment_handout_jiangyi.getSettings().setJavaScriptEnabled(true); //支持js
            fragment_handout_jiangyi.getSettings().setBuiltInZoomControls(true);//缩放
            handout_rootview_ll.setVisibility(View.VISIBLE);
        } else {
            fragment_handout_jiangyi.setVisibility(View.GONE);
            handout_fragment_tv.setVisibility(View.VISIBLE);
        }
    }

    public void showProductIntro(String productIntro) {
        LogUtils.log("HandoutsFragment setProductIntro");
        // Shows the scroll area and hides the handout WebView; productIntro is passed to the
        // loader without a null or empty check.
        handout_detail_ll.setVisibility(View.VISIBLE);
        rootview_sv.setVisibility(View.VISIBLE);
        fragment_handout_jiangyi.setVisibility(View.GONE);
        fragment_handout_webview.getSettings().setDefaultTextEncodingName("UTF-8");
        fragment_handout_webview.loadDataWithBaseURL(null, productIntro, "text/html", "UTF-8", null);
        handout_fragment_tv.setVisibility(View.GONE);
        fragment_handout_webview.setVisibility(View.VISIBLE);
        fragment_handout_webview.getSettings().setJavaScriptEnabled(true); //支持js
        handout_rootview_ll.setVisibility(View.VISIBLE);
        // SINGLE_COLUMN lays the intro content out in one column that fits the view width.
        fragment_handout_webview.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        fragment_handout_webview.setVerticalScrollBarEnabled(false); //垂直不显示
        fragment_handout_webview.setVerticalScrollbarOverlay(false);
        fragment_handout_webview.setHorizontalScrollBarEnabled(false);//水平不显示
        fragment_handout_webview.setHorizontalScrollbarOverlay(false);
        //按内容大小测量
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Both specs are UNSPECIFIED with size 0, so neither dimension has a bound when the
        // WebView is measured.
        fragment_handout_webview.measure(w, h);

    }

    //赠品
    public void showGifts(List<RecordDetailBean.RecordDetailData.Gifts> gifts) {
        // gifts must be non-null, because its size is logged before the adapter gets the list.
        handout_rootview_ll.setVisibility(View.VISIBLE);
        handouts_rcv.setVisibility(View.VISIBLE);
        handout_gitfs_ll.setVisibility(View.VISIBLE);
        LogUtils.log("setGifts size:" + gifts.size());
        giftAdapter.setGifts(gifts);
        giftAdapter.notifyDataSetChanged();
    }

    @Override
    public void showHandout(HandouBean bean) {
        // Only ResultCode 0 updates the handout view, and bean.Data must be non-null in that case;
        // other codes leave the views unchanged.
        if (bean.ResultCode == 0) {
            showJiangYiHtml(bean.Data.JiangYiHtml);
        }
    }

    @Override
    public void showPermissionDialog() {

    }
}
