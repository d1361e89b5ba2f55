/*
 * Pairs the video play screen's callbacks with a presenter interface extending IPresenter. The
 * view side receives playing lists, video points, play data and a flag state. The presenter side
 * takes messages, progress, share, flag, index, pairing and link values.
 */
package app.miteren.cn.page_module.course.view;

import android.app.Activity;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.base.IPresenter;
import app.miteren.cn.bean.VideoPlayBean;
import app.miteren.cn.bean.VideoPlayingBean;
import app.miteren.cn.bean.VideoPointBean;

import java.util.List;

public interface VideoPlayContract {

    /**
     * showVideoPlaying takes the student id as an int, while the presenter's showPair receives
     * studentId as a String.
     */
    interface VideoPlayView extends BaseView {


        /**
         * 展示正在播放视频集合信息
         *
         * @param bean 正在播放视频集合信息
         */
        void showVideoPlaying(VideoPlayingBean bean, int stuId);

        /**
         * 展示视频的点位数据
         *
         * @param videoId   VideoId
         * @param listPoint 集合信息
         */
        void showVideoPoints(String videoId, List<VideoPointBean.Data> listPoint);

        /**
         * 展示视频播放的相关数据
         *
         * @param videoPlayBean VideoPlayBean
         */
        void showVideoPlay(VideoPlayBean videoPlayBean);

        /**
         * 展示标记状态
         *
         * @param isFlagged 是否已标记
         */
        void showFlag(boolean isFlagged);

    }

    interface VideoPlayPresenterView extends IPresenter {

        void showMessage(String content);

        void showProgress(String content, long duration);

        void showShare(Activity activity, String content, String name);

        /**
         * Takes the flag state with an id and a type string, while the view's showFlag gets only
         * the boolean.
         */
        void showFlagged(boolean isFlag, String id, String type);

        void refresh();

        void showIndexed(String viewIndex, String viewScroll, int viewTop);

        void showPair(String imgUrl, String studentId);

        void showLink(String errQuestionUrl, String errQuestionId);

    }

}
