/*
 * Shows date-grouped live sessions in a RecyclerView. LivePresenter loads the list and calls back
 * onLiveListLoaded, which fills LiveNewAdapter and adds the scroll listener that keeps a date
 * title pinned above the rows. The RxBus "StudyFragment_Refresh" event triggers a reload. Row
 * clicks go to LiveAppointmentPresenter, which loads live info or toggles an appointment, or they
 * start RecordPlayActivity for items not bought. The presenters detach and the subscription ends
 * in onDestroy.
 */
package app.miteren.cn.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.activity.RecordPlayActivity;
import app.miteren.cn.adapter.LiveNewAdapter;
import app.miteren.cn.base.BaseAbstractFragment;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.LiveNewBean;
import app.miteren.cn.callback.LiveCallbacks;
import app.miteren.cn.interf.OnLiveRecyclerViewItemClickListener;
import app.miteren.cn.page_module.live.contract.AppointmentContract;
import app.miteren.cn.page_module.live.presenter.LiveAppointmentPresenter;
import app.miteren.cn.live.data.LivePresenter;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.RxBus;
import app.miteren.cn.utils.WeixinCopyDialog;

import butterknife.BindView;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 直播
 */

public class MainLiveFragment extends BaseAbstractFragment
        implements LiveCallbacks.LiveListCallback, AppointmentContract.AppointmentView {


    @BindView(R.id.item_live_new_tv)
    TextView item_live_new_tv;
    @BindView(R.id.rcv_liveFrag)
    RecyclerView new_live_rcv;
    @BindView(R.id.iv_share_liveFrag)
    ImageView ivShareLiveFrag;
    @BindView(R.id.rlv_noContent_fragLive)
    RelativeLayout rlvNoContent;



    private LiveNewAdapter adapter;
    /**
     * Height of the pinned title. It stays 0 until the first scroll-state change.
     */
    private int stickyHeaderHeight = 0;

    private LivePresenter dataPresenter;
    /**
     * Date groups from the last load. Each group takes one header row plus its items in the
     * adapter, and getDateForPosition relies on that layout.
     */
    private List<LiveNewBean.Data.RcentLive> liveList;

    private LiveAppointmentPresenter presenter;

    private Subscription refreshSubscription;
    /**
     * The view type the scroll logic treats as the next date header.
     */
    private final int defaultType = 0;

    @Override
    protected View getLayoutId() {
        return AppUtils.inflateWithTheme(R.layout.fragment_main_live);
    }

    @Override
    protected void initArgs(Bundle bundle) {


    }

    @Override
    protected void initViews(View view) {
        dataPresenter = new LivePresenter(this);
        // The presenter answers through onLiveListLoaded. The subject name in the refresh event is
        // ignored, and only the list is reloaded.
        dataPresenter.loadLiveList();
        //监听切换科目
        refreshSubscription = RxBus.getInstance().register("StudyFragment_Refresh", String.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        reloadLiveList((String) o);
                    }

                    private void reloadLiveList(String subName) {
                        dataPresenter.loadLiveList();
                    }
                });

        new_live_rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LiveNewAdapter();
        new_live_rcv.setAdapter(adapter);
        presenter = new LiveAppointmentPresenter(this);
        new_live_rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LiveNewAdapter();
        new_live_rcv.setAdapter(adapter);
        //各种状态下的点击
        adapter.setOnItemClickListener(new OnLiveRecyclerViewItemClickListener() {
            @Override
            public void onLiveItemClick(View view, Object item, int position) {
                if (item instanceof LiveNewBean.Data.RcentLive.RcentLiveList) {
                    // The row's tag must hold an Integer, or this cast throws. It is used only in
                    // the log line.
                    int index = (int) view.getTag();
                    LiveNewBean.Data.RcentLive.RcentLiveList liveItem = (LiveNewBean.Data.RcentLive.RcentLiveList) item;
                    LogUtils.log("\u76f4\u64ad\u70b9\u51fb\u4e86\u5457IsBuy\uff1a" + liveItem.IsBuy + ";ClassHoursStatus:" +
                            liveItem.ClassHoursStatus + "\uff1b\u4f4d\u7f6e:" + index);
                    String liveId = liveItem.LiveAcitivityId;
                    if (liveItem.IsBuy) {
                        if (position != 1) {
                            if (canPlayLive) {
                                presenter.loadLivingInfo(liveId);
                            }
                        } else {
                            switch (liveItem.ClassHoursStatus) {
                                case 2:
                                    presenter.loadLivingInfo(liveId);
                                    break;
                                case 3:
                                    presenter.toggleAppointment(0, liveItem);
                                    break;
                                case 4:
                                    presenter.toggleAppointment(1, liveItem);
                                    break;
                                case 5:
                                    presenter.loadLivingInfo(liveId);
                                    break;
                                case 6:
                                    toast.show("\u89c6\u9891\u6b63\u5728\u8f6c\u7801\uff0c\u8bf7\u7a0d\u5019...");
                                    break;
                            }
                        }
                    } else {//录播跳转
                        // Items not bought open the recorded playback screen with their product id
                        // and activity id.
                        Intent intent = new Intent(AppUtils.getAppContext(), RecordPlayActivity.class);
                        intent.putExtra("ProductsId", liveItem.ProductsId);
                        intent.putExtra("Id", liveItem.LiveAcitivityId);
                        startActivity(intent);
                    }
                }
            }
        });
    }


    /**
     * Example: title height 40 and the next header's top at 25 give dValue 15, so the title moves
     * up 15 as the next header pushes it out. A next row that is not a header puts the title back
     * at 0 and shows the first visible row's date.
     */
    private void addScrollListener() {
        new_live_rcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //利用RecoyclerView的滚动监听实现悬浮Title
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    int firstPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                    if (adapter.getItemViewType(firstPosition + 1) == defaultType) {
                        final View viewUnder = ((LinearLayoutManager) recyclerView.getLayoutManager()).findViewByPosition(firstPosition + 1);
                        if (viewUnder == null) {
                            return;
                        }
                        if (viewUnder.getTop() <= stickyHeaderHeight) {
                            int dValue = stickyHeaderHeight - viewUnder.getTop();
                            item_live_new_tv.setY(-dValue);
                            if (!TextUtils.isEmpty(getDateForPosition(firstPosition))) {
                                item_live_new_tv.setText(getDateForPosition(firstPosition));
                            }
                        } else {
                            item_live_new_tv.setY(0);
                        }
                    } else {
                        if (!TextUtils.isEmpty(getDateForPosition(firstPosition))) {
                            item_live_new_tv.setText(getDateForPosition(firstPosition));
                        }
                        item_live_new_tv.setY(0);
                    }


                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The title height is read here because it may still be 0 before layout.
                stickyHeaderHeight = item_live_new_tv.getHeight();
            }
        });
    }

    /**
     * Maps a flat adapter position to its group's date. Example: groups of 2 and 3 items put
     * headers at 0 and 3. For position 5, group 0 covers 0 to 2, so the count becomes 3, and 5
     * falls in group 1's range of 4 to 6. Past the end it returns an empty string, which callers
     * skip.
     */
    private String getDateForPosition(int position) {
        String dateTitle = "";
        int count_position = 0;
        for (int j = 0; j < liveList.size(); j++) {
            if (count_position == position) {
                dateTitle = liveList.get(j).LiveDate;
                break;
            } else if ((position >= (count_position + 1)) &&
                    position < (count_position + (liveList.get(j).List == null ? 0 : liveList.get(j).List.size()) + 1)) {
                dateTitle = liveList.get(j).LiveDate;
                break;
            } else {
                // each group takes one header row plus its items
                count_position += (liveList.get(j).List == null ? 0 : liveList.get(j).List.size()) + 1;
            }
        }
        return dateTitle;
    }


    @Override
    public Activity getActivity2() {
        return getActivity();
    }

    @Override
    public void showWeixinInfo(AppointmentInfo.WeixinShowInfo weixinInfo) {
        // Shows the WeChat copy dialog with the info from the appointment presenter.
        new WeixinCopyDialog(getActivity(), weixinInfo).showDialog();
    }

    @Override
    public void showPermissionDialog() {
        // Only redraws the list so rows show the changed state.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // Both presenters detach and the refresh subscription ends, so no callbacks reach a
        // destroyed fragment.
        super.onDestroy();
        if (presenter != null) presenter.detachView();
        if (dataPresenter != null) dataPresenter.detachView();
        if (refreshSubscription != null) refreshSubscription.unsubscribe();
    }

    @Override
    protected void initData() {

    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }


    //Presenter 请求回来的 数据在这里进行处理更新ui
    @Override
    public void onLiveListLoaded(List<LiveNewBean.Data.RcentLive> newDatas) {
        // A null list shows the no-content view and returns before liveList, the adapter or the
        // scroll listener are touched. An empty list leaves that view as it was.
        if (newDatas == null) {
            rlvNoContent.setVisibility(View.VISIBLE);
            return;
        }
        liveList = newDatas;
        adapter.setLiveData(false, newDatas);
        adapter.notifyDataSetChanged();
        if (newDatas != null && newDatas.size() > 0)
            rlvNoContent.setVisibility(View.GONE);
        //添加滑动监听
        addScrollListener();

    }


    /**
     * Read only by the click handler. As a boolean field it starts false.
     */
    boolean canPlayLive;

    @OnClick(R.id.iv_share_liveFrag)
    public void onViewClicked() {
    }

}
