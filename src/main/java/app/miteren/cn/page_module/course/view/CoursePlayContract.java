/*
 * Pairs the course detail screen's callbacks with a playback presenter interface. The view side
 * receives live, video point, record, sign-in result, estimate and link data. It also receives
 * prompts for network errors, pairing, permissions and app settings. The presenter side extends
 * IPresenter with methods that take raw values such as ids, progress, durations, activities and a
 * DownloadDbManager.
 */
package app.miteren.cn.page_module.course.view;

import android.app.Activity;
import android.content.Context;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.base.IPresenter;
import app.miteren.cn.bean.EstimateOrderBean;
import app.miteren.cn.bean.RecordDetailBean;
import app.miteren.cn.bean.UserSignResultBean;
import app.miteren.cn.bean.VideoPointBean;
import app.miteren.cn.chapter.data.DownloadDbManager;

import java.util.List;

public interface CoursePlayContract {

    /**
     * In showLiveInfo, endTime is a long while the other time values arrive as strings.
     */
    interface CourseDetailView extends BaseView {

        /**
         * 展示直播信息
         */
        void showLiveInfo(String statusName, String classHoursId, String timeServer, String startTime, long endTime,
                          String activitiesName, String imgUrl);

        /**
         * 展示视频的点位数据
         *
         * @param videoId   VideoId
         * @param listPoint 集合信息
         */
        void showVideoPoints(String videoId, List<VideoPointBean.Data> listPoint);

        /**
         * 展示记录详情数据
         *
         * @param recordDetailBean RecordDetailBean
         */
        void showRecord(RecordDetailBean recordDetailBean);

        /**
         * 展示签到结果
         *
         * @param userSignResultBean UserSignResultBean
         */
        void showSignResult(UserSignResultBean userSignResultBean);

        /**
         * 展示预估订单数据
         *
         * @param estimateData 数据
         */
        void showEstimate(EstimateOrderBean.Data estimateData);

        /**
         * 展示跳转的路由页面
         *
         * @param classHoursId ClassHoursId
         * @param roomUrl      房间地址
         */
        void showLink(String classHoursId, String roomUrl);

        /**
         * Takes no arguments, so the view alone decides how the network error is shown.
         */
        void showNetworkError();

        void showPair(String userId, String studentId);

        /**
         * Like openAppSettings, it takes no arguments, and the view decides the content.
         */
        void showPermissionDialog();

        void openAppSettings();

    }

    /**
     * Every method receives its inputs as arguments. Three of them (showRecordDetail,
     * showShareDialog, showPlayDialog) also take an Activity or Context.
     */
    interface CoursePlayPresenterView extends IPresenter {

        void showError(String errorMess);

        /**
         * progress and type are ints, unlike the long duration that showDuration takes.
         */
        void showVideoPosition(String vid, int progress, int type, String coursewareUrl);

        void showFlag(String roomUrl, boolean isHftRegister);

        void showDuration(String videoId, long duration);

        void showTitle(String statusName, String videoId);

        /**
         * Receives the record id and name together with a flag and a list of homework types, plus
         * the Activity.
         */
        void showRecordDetail(Activity activity, boolean needHomework, int recordId,
                              List<RecordDetailBean.RecordDetailData.CoursePlaySubjectType> listHomeworkType,
                              String recordName);

        void showShareDialog(Activity activity, String imgUrl, String content, String title);

        void showPlayDialog(Context context, String spreadName, String usId);

        /**
         * The DownloadDbManager is passed in with the product id, not created by the presenter.
         */
        void showPayResult(String productId, DownloadDbManager downloadDbManager);

    }

}
