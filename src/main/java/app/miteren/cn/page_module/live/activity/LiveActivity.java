/*
 * Live schedule screen: a seven-column week strip above a list of one day's live sessions.
 * initData sets up the title bar, both adapters and their listeners, then asks LiveListPresenter
 * for the week. showLiveList stores the days, fills the strip and shows the day flagged Today.
 * Picking a day reads it from the stored list. Clicking a session either goes through
 * LiveAppointmentPresenter (play info, appointment toggle) or opens RecordPlayActivity. Both
 * presenters are detached in onDestroy.
 */
package app.miteren.cn.page_module.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.activity.RecordPlayActivity;
import app.miteren.cn.adapter.LiveNewAdapter;
import app.miteren.cn.adapter.ZLiveWeekAdapter;
import app.miteren.cn.base.BaseAbstractActivity;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.LiveNewBean;
import app.miteren.cn.bean.ZLiveListBean;
import app.miteren.cn.interf.OnLiveRecyclerViewItemClickListener;
import app.miteren.cn.page_module.live.contract.AppointmentContract;
import app.miteren.cn.page_module.live.contract.LiveListView;
import app.miteren.cn.page_module.live.presenter.LiveAppointmentPresenter;
import app.miteren.cn.page_module.live.presenter.LiveListPresenter;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.WeixinCopyDialog;

import butterknife.BindView;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.List;

public class LiveActivity extends BaseAbstractActivity implements AppointmentContract.AppointmentView, LiveListView {

    @BindView(R.id.zhi_weer_time)
    RecyclerView zhiWeerTime;
    @BindView(R.id.zhi_weer_recycler)
    RecyclerView zhiWeerRecycler;
    @BindView(R.id.z_live_list)
    LinearLayout zLiveList;
    @BindView(R.id.rl_empty_data)
    RelativeLayout zLiveNoData;
    @BindView(R.id.empty_data)
    TextView noDataTV;
    private LiveNewAdapter liveAdapter;
    public ZLiveWeekAdapter weekAdapter;
    private LiveAppointmentPresenter playPresenter;
    public LiveListPresenter liveListPresenter;
    private TitleBar titleBar;

    /**
     * One entry per day, in the same order as the week strip, so a strip position indexes it
     * directly; showLiveList replaces it whole.
     */
    List<ZLiveListBean.Data> liveDataList = new ArrayList<>();

    @Override
    protected void initViews() {

    }

    /**
     * The two presenters live in fields instead and are detached in onDestroy.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void initData() {
        titleBar = new TitleBar(this);
        titleBar.setTitle("直播预告");
        titleBar.showBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        noDataTV.setText("暂无数据");
        //预约直播
        playPresenter = new LiveAppointmentPresenter(this);
        //获取直播列表
        liveListPresenter = new LiveListPresenter(this);
        weekAdapter = new ZLiveWeekAdapter();
        // Seven columns, so each day of the returned week takes one cell of a single row.
        zhiWeerTime.setLayoutManager(new GridLayoutManager(this,7, GridLayoutManager.VERTICAL,false));
        zhiWeerTime.setAdapter(weekAdapter);
        zhiWeerRecycler.setLayoutManager(new LinearLayoutManager(this));
        liveAdapter = new LiveNewAdapter();
        zhiWeerRecycler.setAdapter(liveAdapter);
        //设置日期点击事件
        weekAdapter.setOnDaySelectListener(new ZLiveWeekAdapter.OnDaySelectListener() {
            @Override
            public void onDaySelected(int position) {
                // Rebinds every day cell before the list below changes.
                weekAdapter.notifyDataSetChanged();
                // Three outcomes: no week data calls showNoData, an empty chosen day calls
                // showEmptyWeekData, otherwise that day's items are shown. For example, position 3
                // holding 2 sessions makes the recycler visible and lists those 2.
                if (liveDataList != null && liveDataList.size() > 0) {
                    //判断请求的某一天的列表是否有数据
                    if (liveDataList.get(position).List != null && liveDataList.get(position).List.size() > 0) {
                        zhiWeerRecycler.setVisibility(View.VISIBLE);
                        zLiveNoData.setVisibility(View.GONE);
                        showDayLiveList(liveDataList.get(position).List);
                    } else {
                        showEmptyWeekData();
                    }
                } else {
                    showNoData();
                }
            }
        });
        //直播监听
        liveAdapter.setOnItemClickListener(new OnLiveRecyclerViewItemClickListener() {
            @Override
            public void onLiveItemClick(View itemView,Object dato, int pos) {
                // Only RcentLiveList items are handled; the view's tag must be an Integer (the row
                // index) or the cast throws, and it is used only for the log.
                if (dato instanceof LiveNewBean.Data.RcentLive.RcentLiveList) {
                    int postion = (int) itemView.getTag();
                    LiveNewBean.Data.RcentLive.RcentLiveList data = (LiveNewBean.Data.RcentLive.RcentLiveList) dato;
                    LogUtils.log("直播点击了呗IsBuy："+data.IsBuy+";ClassHoursStatus:"+data.ClassHoursStatus+"；位置:"+postion);
                    final String liveId = data.LiveAcitivityId;
                    // Here pos acts as an action code from the adapter, not a row index. Code 1 on
                    // a bought item branches on ClassHoursStatus; any other code on a bought item
                    // loads live info directly. An unbought item opens the replay list either way.
                    switch (pos) {
                        case 1:
                            if (data.IsBuy) {
                                // Statuses 2 and 5 load live info, 3 toggles with 0, 4 toggles
                                // with 1, 6 only shows a toast, and any other status does nothing.
                                switch (data.ClassHoursStatus){
                                    case 2:
                                    case 5:
                                        playPresenter.loadLivingInfo(liveId);
                                        break;
                                    case 3:
                                        //取消预约
                                        playPresenter.toggleAppointment(0, data);
                                        break;
                                    case 4:
                                        //预约
                                        playPresenter.toggleAppointment(1, data);
                                        break;
                                    case 6:
                                        //转码中
                                        toast.show("视频正在转码，请稍候...");
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                //点击看直播回放列表
                                Intent intent = new Intent(AppUtils.getAppContext(), RecordPlayActivity.class);
                                intent.putExtra("ProductsId", data.ProductsId);
                                intent.putExtra("Id", data.LiveAcitivityId);
                                startActivity(intent);
                            }
                            break;
                        default:
                            if (data.IsBuy) {
                                playPresenter.loadLivingInfo(liveId);
                            } else {
                                //点击看直播回放列表
                                Intent intent = new Intent(AppUtils.getAppContext(), RecordPlayActivity.class);
                                intent.putExtra("ProductsId", data.ProductsId);
                                intent.putExtra("Id", data.LiveAcitivityId);//直播回播列表用Id，直播详情用LiveAcitivityId
                                startActivity(intent);
                            }
                            break;
                    }

                }
            }
        });
        //请求网络
        liveListPresenter.loadZLiveList();
    }


    @Override
    protected void initNetData() {

    }

    @Override
    public Activity getActivity2() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_zhen_zhi_bo;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showWeixinInfo(AppointmentInfo.WeixinShowInfo dato) {

        // Builds a new dialog on each call, from the info the presenter passes in.
        WeixinCopyDialog weixinCopyDialog = new WeixinCopyDialog(this, dato);
        weixinCopyDialog.showDialog();
    }

    @Override
    public void showPermissionDialog() {
        // Only rebinds the session list so it reflects current item state; no dialog is shown
        // here.
        if (liveAdapter != null) {
            liveAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLiveList(List<ZLiveListBean.Data> liveListBeen) {
        // Keeps the given list itself, so day taps index the same list the strip was built from.
        liveDataList = liveListBeen;
        weekAdapter.setDays(liveListBeen);
        weekAdapter.notifyDataSetChanged();
        // Shows the first day flagged Today and stops; if no day has the flag, the session list is
        // left as it was.
        for (int i = 0; i < liveListBeen.size(); i++) {
            //找到当前选择的日期
            if (liveListBeen.get(i).Today) {
                //选择今天的时候，直接取位置就行
                showDayLiveList(liveListBeen.get(i).List);
                return;
            }
        }


    }

    /**
     * The adapter takes a list of groups, so the day's items are wrapped in one new RcentLive
     * group. This relies on a new RcentLive having a non-null List. For example, 3 sessions become
     * one group of 3, passed with flag true.
     */
    public void showDayLiveList(List<LiveNewBean.Data.RcentLive.RcentLiveList> dayListBeen) {
        // The filled branch shows zLiveList but leaves zhiWeerRecycler's visibility as it is,
        // which is why onDaySelected sets it visible first.
        if(dayListBeen!=null && dayListBeen.size()>0){
            zLiveList.setVisibility(View.VISIBLE);
            zLiveNoData.setVisibility(View.GONE);
            LiveNewBean.Data.RcentLive rcentLive = new LiveNewBean.Data.RcentLive();
            rcentLive.List.addAll(dayListBeen);
            List<LiveNewBean.Data.RcentLive> list = new ArrayList<>();
            list.add(rcentLive);
            liveAdapter.setLiveData(true,list);
            liveAdapter.notifyDataSetChanged();
        } else {
            zLiveNoData.setVisibility(View.VISIBLE);
            zhiWeerRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoData() {
        // Hides the whole zLiveList container, not just the recycler.
        zLiveList.setVisibility(View.GONE);
        zLiveNoData.setVisibility(View.VISIBLE);
    }

    //当前那天列表中有没有数据
    public void showEmptyWeekData() {
        //填充一个空布局
        zhiWeerRecycler.setVisibility(View.GONE);
        zLiveNoData.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null checks cover an activity destroyed before initData created the presenters.
        if (playPresenter != null) {
            playPresenter.detachView();
        }
        if (liveListPresenter != null) {
            liveListPresenter.detachView();
        }
    }
}
