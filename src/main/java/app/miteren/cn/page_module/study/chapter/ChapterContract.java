/*
 * Declares the chapter list contract: a presenter that loads pages of chapters for a subject or
 * clears them, and a view that shows chapters, loading, an empty state and an anchor view, and can
 * be asked to refresh.
 */
package app.miteren.cn.page_module.study.chapter;

import android.view.View;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.base.IPresenter;
import app.miteren.cn.bean.StudyChapterBean;

public interface ChapterContract {

    interface ChapterPresenter extends IPresenter {
        void loadChapters(String subjectId, int pageIndex, boolean clean, boolean show);

        void clearChapters();
    }

    interface ChapterView extends BaseView {
        void showChapters(StudyChapterBean chapterBean);

        void showLoading(boolean refresh);

        void showEmptyState();

        View getAnchorView();

        void refreshChapters();

    }

}
