/*
 * Handles the two actions on live-class entries. loadLivingInfo fetches a live session by id and
 * either opens it or shows the server's message. toggleAppointment books or cancels a session,
 * then updates the list item it was given so the list can redraw without another fetch. Both show
 * the view's loading state first and add their request to the shared subscriptions list.
 */
package app.miteren.cn.page_module.live.presenter;

import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.AppointmentInfo;
import app.miteren.cn.bean.LiveNewBean;
import app.miteren.cn.bean.LivingInfo;
import app.miteren.cn.page_module.live.contract.AppointmentContract;
import app.miteren.cn.utils.AdRouter;

/**
 * 直播预约 Presenter
 */
public class LiveAppointmentPresenter extends BasePresenter<AppointmentContract.AppointmentView> {

    public LiveAppointmentPresenter(AppointmentContract.AppointmentView view) {
        super(view);
    }

    /**
     * 加载直播信息
     */
    public void loadLivingInfo(String liveId) {
        view.showLoading();
        subscriptions.add(ApiRequests.getLivingInfo(liveId)
                .subscribe(new BaseSubscriber<LivingInfo>(view) {
                    @Override
                    public void onSuccess(LivingInfo data) {
                        // A State of 1 means the live session can be entered, so it is opened with
                        // the view's activity. Any other state only shows the server-supplied
                        // Message.
                        if (data.State == 1) {
                            AdRouter.openLive(data, view.getActivity2());
                        } else {
                            view.showToast(data.Message);
                        }
                    }
                }));
    }

    /**
     * 切换预约状态
     */
    public void toggleAppointment(final int type, final LiveNewBean.Data.RcentLive.RcentLiveList item) {
        view.showLoading();
        subscriptions.add(ApiRequests.toggleAppointment(type, item.LiveAcitivityId)
                .subscribe(new BaseSubscriber<AppointmentInfo>(view) {
                    @Override
                    public void onSuccess(AppointmentInfo data) {
                        if (data.State == 1) {
                            // The WeChat info is shown only when booking (type 0) and the server
                            // marks it IsShow. The null check comes first so that IsShow is never
                            // read from a missing object.
                            if (data.WeixinShowInfo != null && type == 0 && data.WeixinShowInfo.IsShow) {
                                view.showWeixinInfo(data.WeixinShowInfo);
                            }
                            view.showToast(type == 0 ? "预约直播成功" : "取消预约成功");
                            // 刷新列表中的状态
                            item.AppointmentCount = item.ClassHoursStatus == 3 ? item.AppointmentCount + 1 : item.AppointmentCount - 1;
                            item.ClassHoursStatus = item.ClassHoursStatus == 3 ? 4 : 3;

                            // The permission dialog follows every successful toggle, whether it
                            // was a booking or a cancellation.
                            view.showPermissionDialog();
                        }
                    }
                }));
    }
}
