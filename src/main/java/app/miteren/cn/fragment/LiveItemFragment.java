/*
 * Shows one live-session list that the parent hands in through updateLiveList: either today's
 * sessions or a list grouped by date. If the views are not bound yet, the data is kept in the
 * arguments and initArgs restores it into the fields. Row clicks are routed by purchase state and
 * ClassHoursStatus to LiveAppointmentPresenter calls, a toast, or RecordPlayActivity. For the
 * non-today list, a scroll listener moves a sticky date header. getDateForPosition maps an adapter
 * position back to its group's date. The AppointmentView callbacks forward to the loading dialog,
 * the toast, WeixinCopyDialog and an adapter refresh.
 */
package app.miteren.cn.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.activity.RecordPlayActivity;
import app.miteren.cn.adapter.LiveNewAdapter;
import app.miteren.cn.base.BaseFragment;
import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.LiveNewBean;
import app.miteren.cn.interf.OnLiveRecyclerViewItemClickListener;
import app.miteren.cn.page_module.live.LiveNewFragment;
import app.miteren.cn.page_module.live.contract.AppointmentContract;
import app.miteren.cn.page_module.live.presenter.LiveAppointmentPresenter;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.WeixinCopyDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

import java.io.Serializable;
import java.util.List;

/**
 * 直播列表
 */
public class LiveItemFragment extends BaseFragment implements AppointmentContract.AppointmentView {
    /**
     * Subtracted from the next row's top in the sticky-header check. At 0, the row's raw top is
     * compared with headerHeight.
     */
    private final int baseOffset = 0;
    /**
     * Picks the no-data wording, the tab that onClick switches to, and whether un-bought rows that
     * cannot be studied may still load live info.
     */
    boolean isToday;
    /**
     * Stays 0 until the first scroll-state change. Until then, the header is only pushed once the
     * next row's top reaches 0.
     */
    private int headerHeight = 0;
    /**
     * Groups, each with a LiveDate and a List of sessions. getDateForPosition treats each group as
     * one header row followed by its sessions.
     */
    private List<LiveNewBean.Data.RcentLive> dayLiveData;
    private LiveNewAdapter adapter;
    private LiveAppointmentPresenter presenter;
    @BindView(R.id.new_live_rcv)
    RecyclerView new_live_rcv;
    @BindView(R.id.item_live_new_tv)
    TextView item_live_new_tv;
    @BindView(R.id.new_live_lookother)
    TextView new_live_lookother;
    @BindView(R.id.root_new_livedata)
    FrameLayout root_new_livedata;
    @BindView(R.id.root_new_nodata)
    RelativeLayout root_new_nodata;
    @BindView(R.id.new_live_nodatatv)
    TextView new_live_nodatatv;

    @Override
    protected View getLayoutId() {
        return AppUtils.inflateWithTheme(R.layout.item_live_new);
    }


    @Override
    protected void initArgs(Bundle arguments) {
        // The passed Bundle is replaced with getArguments(). The null check covers a fragment
        // created without arguments.
        arguments = getArguments();
        if (arguments != null) {
            isToday = arguments.getBoolean("isToday");
            // This is the list that updateLiveList parks here as a Serializable when it runs
            // before the views exist.
            dayLiveData = (List<LiveNewBean.Data.RcentLive>) arguments.getSerializable("dayLiveData");
        }
    }

    @Override
    protected void initViews(View view) {
        presenter = new LiveAppointmentPresenter(this);
        // Stays hidden until updateLiveList receives non-empty data for the non-today list.
        item_live_new_tv.setVisibility(View.GONE);
        new_live_rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LiveNewAdapter();
        new_live_rcv.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnLiveRecyclerViewItemClickListener() {
            @Override
            public void onLiveItemClick(View view, Object item, int position) {
                // Only session rows react. A click on any other item object is ignored.
                if (item instanceof LiveNewBean.Data.RcentLive.RcentLiveList) {
                    // The view's tag is read as an int and used only in the log message below.
                    int viewPosition = (int) view.getTag();
                    LiveNewBean.Data.RcentLive.RcentLiveList itemLive = (LiveNewBean.Data.RcentLive.RcentLiveList) item;
                    String activityId = itemLive.LiveAcitivityId;
                    LogUtils.log("直播点击了呗IsBuy：" + itemLive.IsBuy + ";ClassHoursStatus:" + itemLive.ClassHoursStatus +
                            "；位置:" + viewPosition);
                    // Bought sessions: when the click position argument is 1, the status code
                    // picks the action. 2 and 5 load live info, 3 and 4 toggle the appointment
                    // with 0 and 1, 6 shows a toast, and any other status does nothing. At other
                    // positions, live info loads only on the today list or when CanStudy is set.
                    if (itemLive.IsBuy) {
                        //已购买
                        if (position == 1) {
                            switch (itemLive.ClassHoursStatus) {
                                case 2:
                                    presenter.loadLivingInfo(activityId);
                                    break;
                                case 3:
                                    presenter.toggleAppointment(0, itemLive);
                                    break;
                                case 4:
                                    presenter.toggleAppointment(1, itemLive);
                                    break;
                                case 5:
                                    presenter.loadLivingInfo(activityId);
                                    break;
                                case 6:
                                    // 视频正在转码
                                    toast.show("视频正在转码，请稍候...");
                                    break;
                            }
                        } else {
                            if (isToday || itemLive.CanStudy) {
                                presenter.loadLivingInfo(activityId);
                            }
                        }
                    } else {
                        // Sessions not bought open RecordPlayActivity with the product id under
                        // "ProductsId" and the live activity id under "Id".
                        Intent intent = new Intent(AppUtils.getAppContext(), RecordPlayActivity.class);
                        intent.putExtra("ProductsId", itemLive.ProductsId);
                        intent.putExtra("Id", itemLive.LiveAcitivityId);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
    }

    /**
     * 外部方法调用
     */
    public void updateLiveList(boolean today, List<LiveNewBean.Data.RcentLive> dayLiveData) {
        // The fields are updated first, so click routing and getDateForPosition use the newest
        // data even while the views are not bound yet.
        isToday = today;
        this.dayLiveData = dayLiveData;
        // A null bound view means ButterKnife has not bound this fragment yet. In that case the
        // data goes into the arguments instead of onto the screen.
        if (root_new_livedata != null) {
            // Null and empty lists are treated the same. The texts depend on today, and
            // new_live_lookother offers the other tab, which onClick then selects.
            if (null == dayLiveData || dayLiveData.size() <= 0) {
                //提示无数据
                root_new_livedata.setVisibility(View.GONE);
                root_new_nodata.setVisibility(View.VISIBLE);
                new_live_nodatatv.setText(today ? "今日暂无直播" : "暂无直播列表");
                new_live_lookother.setText(today ? "查看直播列表" : "查看今日直播");
            } else {
                root_new_nodata.setVisibility(View.GONE);
                root_new_livedata.setVisibility(View.VISIBLE);
                adapter.setLiveData(today, dayLiveData);
                adapter.notifyDataSetChanged();
                // Only the non-today list shows the sticky date header and gets the scroll
                // listener.
                if (!today) {
                    item_live_new_tv.setVisibility(View.VISIBLE);
                    // The header is seeded with the first group's date only while its text is
                    // blank, so later updates keep the label set while scrolling.
                    if (item_live_new_tv.getText().toString().trim().equals("")) {
                        String dateLabel = getDateForPosition(0);
                        item_live_new_tv.setText(dateLabel);
                    }
                    //直播列表才需要添加吸顶标签
                    attachStickyHeader();
                }
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isToday", today);
            // The list is stored through a Serializable cast, so the List passed in must be a
            // serializable implementation.
            bundle.putSerializable("dayLiveData", (Serializable) dayLiveData);
            setArguments(bundle);
        }
    }

    /**
     * RecyclerView吸顶HeadView
     */
    private void attachStickyHeader() {
        // Moves the sticky header as rows scroll. When the row after the first visible one has
        // view type 0, the header is pushed up by it. Otherwise the header sits at the top and
        // shows the date for the first visible position.
        new_live_rcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The header height is read on each scroll-state change, after layout, so it holds
                // the measured height.
                headerHeight = item_live_new_tv.getHeight();
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int firstChildPosition = layoutManager.findFirstVisibleItemPosition();
                    // Looks one row ahead, at the row that is about to reach the header.
                    boolean show = (adapter.getItemViewType(firstChildPosition + 1) == 0);
                    if (show) {
                        View view = layoutManager.findViewByPosition(firstChildPosition + 1);
                        //返回null不处理任何事情
                        if (view == null) return;
                        //item第一个可见的且被推动了
                        if (view.getTop() - baseOffset <= headerHeight) {
                            //指定位置
                            int offset = (headerHeight - view.getTop());
                            // Example: headerHeight 60 and a next-row top of 40 give an offset of
                            // 20, so the header moves to y = -20 and slides out as the row pushes
                            // it.
                            item_live_new_tv.setY(-offset);
                            // An empty date (position past the data) leaves the old label in
                            // place.
                            if (!TextUtils.isEmpty(getDateForPosition(firstChildPosition))) {
                                item_live_new_tv.setText(getDateForPosition(firstChildPosition));
                            }
                        } else {
                            // The next row is still below the header's bottom edge, so the header
                            // stays fully visible at y = 0.
                            item_live_new_tv.setY(0);
                        }
                    } else {
                        if (!TextUtils.isEmpty(getDateForPosition(firstChildPosition))) {
                            item_live_new_tv.setText(getDateForPosition(firstChildPosition));
                        }
                        item_live_new_tv.setY(0);
                    }
                }
            }
        });
    }

    /**
     * 通过当前对应的 position, 去拿最后停留的日期
     *
     * @param position 当前的position
     * @return 日期
     */
    private String getDateForPosition(int position) {
        // Example: group A has 2 sessions and group B has 1, which gives positions 0 (A), 1-2 (A
        // rows), 3 (B), 4 (B row). For position 4: count 0 becomes 1, and 4 is not in [1,3), so
        // count becomes 3. Then count 3 becomes 4, and 4 is in [4,5), so the result is B's date. A
        // null List counts as zero rows. Positions past the end return "". dayLiveData must be
        // non-null.
        String date = "";
        int count = 0;
        for (int j = 0; j < dayLiveData.size(); j++) {
            //头部吸顶需要上移一个的位置占位，此处占位的直接取上一个（滑到当前的新一部分上边缘标签要上移）
            if (count == position) {
                date = dayLiveData.get(j).LiveDate;
                break;
            } else {
                if (position >= ++count && position < (count + (dayLiveData.get(j).List == null ? 0 : dayLiveData.get(j).List.size()))) {
                    date = dayLiveData.get(j).LiveDate;
                    break;
                } else {
                    count += (dayLiveData.get(j).List == null ? 0 : dayLiveData.get(j).List.size());
                }
            }
        }
        return date;
    }

    /**
     * 点击事件
     *
     * @param view 对应点击事件的view
     */
    @OnClick({R.id.new_live_lookother, R.id.new_live_lookcourse})
    public void onClick(View view) {
        // new_live_lookother switches the parent's tab only when the parent is a LiveNewFragment:
        // tab 1 from the today list, tab 0 otherwise. new_live_lookcourse jumps with fixed type
        // arguments.
        switch (view.getId()) {
            case R.id.new_live_lookother:
                if (getParentFragment() instanceof LiveNewFragment) {
                    ((LiveNewFragment) getParentFragment()).selectTab(isToday ? 1 : 0);
                }
                break;
            case R.id.new_live_lookcourse:
                AppUtils.jumpByType(getActivity(), "", "5", "0", "", "", null, false);
                break;
        }
    }

    @Override
    public void showLoading() {
        loadingDialog.show();
    }

    @Override
    public void hideLoading() {
        AppUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void showToast(String msg) {
        toast.show(msg);
    }

    /**
     * Error codes from the presenter are ignored.
     */
    @Override
    public void showErrorCode(int code) {
    }

    @Override
    public Activity getActivity2() {
        return getActivity();
    }

    @Override
    public void showWeixinInfo(AppointmentInfo.WeixinShowInfo weixinShowInfo) {
        new WeixinCopyDialog(getActivity(), weixinShowInfo).showDialog();
    }

    @Override
    public void showPermissionDialog() {
        // Only redraws the list. adapter is null before initViews.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter so no callbacks reach a destroyed fragment.
        if (presenter != null) {
            presenter.detachView();
        }

    }
}
