/*
 * Declares both sides of the study page. The view is what the presenter drives to show modules,
 * the last-studied record and two loading states. The presenter is what the page calls for startup
 * work: deep links, update checks, ads, live lessons, unpaid orders and share configuration.
 */
package app.miteren.cn.page_module.study;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentManager;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.base.IPresenter;
import app.miteren.cn.bean.AppConfigBean;
import app.miteren.cn.bean.ZhenZhangjieLastStudyBean;

import java.util.List;

public interface StudyContract {
    interface StudyView extends BaseView {

        void reloadData();

        void showModules(List<AppConfigBean.Data.Modules> modules, int showCourse);

        /**
         * Same as showModules, with an extra showCharge value taken from the app configuration.
         */
        void showModulesWithCharge(List<AppConfigBean.Data.Modules> modules, int showCourse, int showCharge);

        void showLastStudy(ZhenZhangjieLastStudyBean resultBean);

        void showLoading2();

        void hideLoading2();

        Activity getViewActivity();

        /**
         * The presenter shows its dialog fragments through this manager.
         */
        FragmentManager getPageFragmentManager();
    }

    interface StudyPresenter extends IPresenter {

        void loadOrderCount(Activity activity);

        void initSdkConfig();

        void initDownloadPath(Context context);

        void openLive(Activity activity, String productId, String lessonId);

        void checkUpdate(Activity activity);

        void showAd(int type, Context context, String channel);

        void loadShareConfig();

        void handleDeepLink(Activity activity, String dataString);
    }
}
