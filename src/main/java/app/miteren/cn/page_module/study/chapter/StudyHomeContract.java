/*
 * Declares the study home contract. The presenter loads subjects, upgrade info, ads, live
 * visibility, chapters and share info, and routes chapter taps and download requests. The view
 * renders each result and supplies an anchor for popups.
 */
package app.miteren.cn.page_module.study.chapter;

import android.content.Context;
import android.view.View;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.base.IPresenter;
import app.miteren.cn.bean.ClassHoursList;
import app.miteren.cn.bean.NewSubjectGetBean;
import app.miteren.cn.bean.StudyADBean;

import java.util.List;

public interface StudyHomeContract {

    interface StudyHomePresenter extends IPresenter {

        void loadSubjects();

        /**
         * The implementation casts item to ClassHoursList, and state, together with the stored
         * visitor flag, decides whether a buy popup is shown.
         */
        void onChapterClicked(boolean showVideo, Object item, Context context, int state);

        void loadUpgradeInfo();

        void loadAd();

        void loadShowLive();

        void loadChapterList();

        void onStudyProgressChanged(String clickPosition, int progress, boolean isFinish);

        void loadShareInfo();

        void openChapterDetail(Context context, boolean showVideo, String classId);

        void openDownloadPage(Context context, List<ClassHoursList> classHours, int previousId);
    }

    interface StudyHomeView extends BaseView {

        void showSubjects(NewSubjectGetBean subjectGetBean);

        void setLiveVisible(boolean show);

        void showAd(boolean show, String imgUrl, StudyADBean ad);

        /**
         * The implementation passes the server's Content string as text and hides the banner with
         * an empty text and zero progress when loading fails.
         */
        void showUpgradeBanner(boolean show, String text, int progress);

        void showEmptyState();

        /**
         * The presenter shows its full-screen buy popup below this view, so a view must be
         * attached when a chapter tap can reach the buy popup.
         */
        View getAnchorView();
    }
}
