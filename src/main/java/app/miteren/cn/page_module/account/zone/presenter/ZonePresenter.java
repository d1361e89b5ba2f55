/*
 * Loads degree options and the zone list for a ZoneView and saves the chosen zone. The zone list
 * is fetched once and kept in a field, so later loadZones calls show it without a request, while
 * degrees are fetched every time. A successful save stores the zone name in preferences and then
 * asks the view for its permission dialog. Every request is added to the base presenter's
 * subscriptions.
 */
package app.miteren.cn.page_module.account.zone.presenter;

import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.UserDegreeBean;
import app.miteren.cn.bean.ZoneDataBean;
import app.miteren.cn.page_module.account.zone.ZoneContract;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.SpUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import com.google.gson.Gson;

import java.util.List;

import retrofit2.adapter.rxjava.Result;

public class ZonePresenter extends BasePresenter<ZoneContract.ZoneView> {
    // Cached zone list, reused on later requests
    private List<ZoneDataBean.Data> zones;

    public ZonePresenter(ZoneContract.ZoneView view) {
        super(view);
    }

    public void loadDegrees() {
        view.showLoading();
        subscriptions.add(ApiRequests.getPromoList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        view.hideLoading();
                        // A transport error or a missing response ends with the shared network
                        // error; the body is parsed only after this check.
                        if (result.isError() || result.response() == null) {
                            AppUtils.showNetError(view);
                            return;
                        }
                        UserDegreeBean degreeBean = new Gson().fromJson(result.response()
                                .body(), UserDegreeBean.class);
                        // ResultCode 0 means success for this endpoint, unlike the State 1 check
                        // in the login presenters.
                        if (degreeBean.ResultCode == 0)
                            view.showDegrees(degreeBean.Data.Degrees);
                        else
                            view.showToast(degreeBean.Message + "");
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        // This raw Action1 does not go through BaseSubscriber, so the error path
                        // hides the loading itself.
                        view.hideLoading();
                        AppUtils.showNetError(view);
                    }
                }));
    }

    public void loadZones() {
        // A cache hit needs a non-null, non-empty list. A failed or nonzero-ResultCode fetch
        // leaves the cache unset, so the next call tries again.
        if (zones != null && zones.size() > 0)
            view.showZones(zones);
        else {
            view.showLoading();
            subscriptions.add(ApiRequests.getZoneData()
                    .subscribe(new BaseSubscriber<ZoneDataBean>(view) {
                        @Override
                        public void onSuccess(ZoneDataBean dataBean) {
                            if (dataBean.ResultCode == 0) {
                                zones = dataBean.Data;
                                ZonePresenter.this.view.showZones(zones);
                            } else
                                ZonePresenter.this.view.showToast(dataBean.Message);
                        }
                    }));
        }
    }

    /**
     * parentId, zoneId and zoneLevel go to the server; zoneName is only stored locally once the
     * save succeeds.
     */
    public void saveZone(final String zoneName, int parentId, int zoneId, String zoneLevel) {
        view.showLoading();
        subscriptions.add(ApiRequests.insertUserZone(parentId, zoneId, zoneLevel)
                .subscribe(new BaseSubscriber<Object>(view) {
                    @Override
                    public void onSuccess(Object o) {
                        // The name is saved only after the server accepts the zone, and the
                        // response body is ignored.
                        SpUtils.put(AppUtils.getAppContext(), "SelectZoneName",
                                zoneName);
                        ZonePresenter.this.view.showPermissionDialog();
                    }
                }));
    }
}
