/*
 * Shows a subject's exam history as a paged, pull-to-refresh list fetched through
 * HistoryRecordPresenter, which calls back into the HistoryView methods here. initViews wires the
 * refresh and endless-scroll listeners and requests the first page. showHistoryRecord stores each
 * response's paging info and appends or replaces records. currentPage, pageSize and pageCount are
 * shared between the request paths and the response handler. currentPage always holds the next
 * page to fetch.
 */
package app.miteren.cn.page_module.myself.alluserrecord;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import app.miteren.cn.adapter.UserHistoryExamRecordAdapter;
import app.miteren.cn.base.BaseFragment;
import app.miteren.cn.bean.UserHistoryExamRecordBean;
import app.miteren.cn.page_module.myself.presenter.HistoryRecordPresenter;
import app.miteren.cn.page_module.myself.view.HistoryHolder;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.view.EndlessScrollListener;
import app.miteren.cn.view.ScrollLinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.List;

public class UserHistoryExamRecordFragment extends BaseFragment implements HistoryHolder.HistoryView {


    @BindView(R.id.histor_main_recy)
    RecyclerView historMainRecy;
    @BindView(R.id.histor_main_srl)
    SwipeRefreshLayout historMainSrl;
    @BindView(R.id.histor_null_show)
    RelativeLayout historNullShow;

    /**
     * Kept from the ButterKnife.bind in initViews so onDestroyView can release the bound views.
     */
    Unbinder unbinder3;
    UserHistoryExamRecordAdapter adapter;
    HistoryRecordPresenter presenter;
    List<UserHistoryExamRecordBean.Data> records;
    /**
     * Next page to request; reset to 1 on refresh and set to the response's CurrentPage + 1 after
     * each success.
     */
    private int currentPage = 1;
    /**
     * 0 until the first successful response copies PageInfo.PageSize into it, so the first request
     * sends 0.
     */
    private int pageSize;
    /**
     * Number of pages, from the last response's PageInfo; 0 until the first one.
     */
    private int pageCount;
    private EndlessScrollListener scrollListener;
    private LinearLayoutManager layoutManager;
    private String subjectId;

    public static UserHistoryExamRecordFragment newInstance(String subjectId) {
        UserHistoryExamRecordFragment fragment = new UserHistoryExamRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("subjectId", subjectId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected View getLayoutId() {
        return AppUtils.inflate(R.layout.fragment_history_exam_record);
    }

    @Override
    protected void initArgs(Bundle bundle) {
        subjectId = bundle.getString("subjectId");
    }

    @Override
    protected void initViews(View view) {
        unbinder3 = ButterKnife.bind(this, view);
        adapter = new UserHistoryExamRecordAdapter(subjectId);
        presenter = new HistoryRecordPresenter();
        presenter.attachView(this);
        records = new ArrayList<>();
        historMainSrl.setColorSchemeResources(R.color.colorAccount);
        // The same manager goes to EndlessScrollListener and to the RecyclerView, so the listener
        // reads the list's real positions.
        layoutManager = new ScrollLinearLayoutManager(AppUtils.getAppContext());
        historMainSrl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 with an empty list and resets scrollListener, which
                // is assigned below but exists by the time a refresh can fire.
                currentPage = 1;
                records.clear();
                historMainSrl.setRefreshing(true);
                LogUtils.log("onRefresh loadData");
                presenter.loadHistoryRecords(subjectId, currentPage, pageSize);
                scrollListener.reset();
            }
        });

        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {
                LogUtils.log("EndlessRecyclerOnScrollListener loadData");
                // Uses currentPage, which already holds the next page to fetch, and ignores the
                // page argument. Past the last page nothing more is requested.
                if (currentPage > pageCount) {
                    toast.showToast("没有更多数据");
                } else {
                    presenter.loadHistoryRecords(subjectId, currentPage, pageSize);
                }
            }
        };

        // 15 px above and below, 20 px on each side, in raw pixels with no dp conversion; two
        // neighbouring items end up 30 px apart.
        historMainRecy.addItemDecoration(new SpacingItemDecoration(15, 20));
        historMainRecy.setLayoutManager(layoutManager);
        historMainRecy.addOnScrollListener(scrollListener);
        historMainRecy.setAdapter(adapter);
        // First request uses currentPage 1 and the still-zero pageSize.
        records.clear();
        presenter.loadHistoryRecords(subjectId, currentPage, pageSize);
        if (currentPage == 1)
            scrollListener.reset();
    }


    @Override
    protected void initData() {
    }

    @Override
    public void showHistoryRecord(UserHistoryExamRecordBean userHistoryExamRecordBean) {
        if (userHistoryExamRecordBean.ResultCode == 0) {
            historNullShow.setVisibility(View.GONE);
            pageSize = userHistoryExamRecordBean.PageInfo.PageSize;
            pageCount = userHistoryExamRecordBean.PageInfo.PageCount;
            // Example: PageInfo CurrentPage 2 with PageCount 3 gives currentPage 3, so the next
            // scroll loads page 3; after page 3 it becomes 4, above pageCount, and onLoadMore
            // stops requesting.
            currentPage = userHistoryExamRecordBean.PageInfo.CurrentPage + 1;
            // After the increment this branch runs only when the response reports page 0; a page-1
            // response goes to addAll, appending to the list that initViews or onRefresh emptied.
            if (currentPage == 1) {
                records = userHistoryExamRecordBean.Data;
            } else {
                records.addAll(userHistoryExamRecordBean.Data);
            }
            // Adapter is re-initialised with the whole list on each success and fully redrawn.
            adapter.initialize(getActivity(), records);
            adapter.notifyDataSetChanged();
        } else {
            // A non-zero ResultCode with rows already shown counts as the end of data; with no
            // rows the empty view appears.
            if (records != null && records.size() > 0) {
                toast.showToast("没有更多数据喽");
            } else {
                historNullShow.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
        // Stops the refresh spinner on both outcomes.
        historMainSrl.setRefreshing(false);
    }

    @Override
    public void showErrorCode(int stateCode) {
        // Empty view appears only when nothing has been loaded, so a failed later page keeps the
        // existing rows on screen.
        if (records == null || records.isEmpty()) {
            historNullShow.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
        historMainSrl.setRefreshing(false);
    }

    @Override
    public void showLoading() {
        loadingDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        AppUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void showToast(String msg) {
        // Concatenating with an empty string turns a null msg into the text null instead of
        // passing null to the toast.
        toast.showToast(msg + "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder3.unbind();
    }

    /**
     * Gives every item the same fixed pixel margins on all four sides.
     */
    public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int vertical;
        private int horizontal;

        public SpacingItemDecoration(int vertical, int horizontal) {
            this.vertical = vertical;
            this.horizontal = horizontal;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            outRect.top = vertical;
            outRect.left = horizontal;
            outRect.right = horizontal;
            outRect.bottom = vertical;
        }
    }

}
