/*
 * Loads chapter data for a ChapterView through two independent requests. loadChapterBreak runs
 * silently: it shows no loading state and gives its BaseSubscriber no view. Only a reply with
 * resultCode 0 and non-null data reaches showChapterBreak, and every other reply is dropped.
 * loadChapterDetail shows loading and falls back to a toast plus a page refresh when the detail is
 * unusable.
 */
package app.miteren.cn.page_module.chapter2;

import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.base.BaseSubscriber;
import app.miteren.cn.bean.ChapterBreakBean;
import app.miteren.cn.bean.ChapterDetailBean;
import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.page_module.chapter.ChapterView;

public class ChapterPresenter extends BasePresenter<ChapterView> {

    public ChapterPresenter(ChapterView view) {
        super(view);
    }

    /**
     * A null bean, a nonzero resultCode or null data leaves the view untouched. A failed break
     * lookup therefore gives the user no visible signal.
     */
    public void loadChapterBreak(String productId) {
        subscriptions.add(ApiRequests.getChapterBreak(productId).
                subscribe(new BaseSubscriber<ChapterBreakBean>() {
                    @Override
                    public void onSuccess(ChapterBreakBean chapterBreakBean) {
                        if (chapterBreakBean != null && chapterBreakBean.getResultCode() == 0
                                && chapterBreakBean.getData() != null) {
                            ChapterBreakBean.DataBean dataBean = chapterBreakBean.getData();
                            view.showChapterBreak(dataBean);
                        }
                    }

        }));
    }

    /**
     * A resultCode of 0 with non-null data shows the detail; a non-null bean otherwise shows its message
     * as a toast and then asks the view to refresh the page.
     */
    public void loadChapterDetail(String chapterId) {
        view.showLoading();
        subscriptions.add(ApiRequests.getChapterDetail(chapterId).
                subscribe(new BaseSubscriber<ChapterDetailBean>(view) {
                    @Override
                    public void onSuccess(ChapterDetailBean chapterDetailBean) {
                        if (chapterDetailBean != null && chapterDetailBean.getResultCode() == 0
                                && chapterDetailBean.getData() != null) {
                            view.showChapterDetail(chapterDetailBean);
                        } else {
                            // The null check guards only the toast.
                            if (chapterDetailBean != null) {
                                view.showToast(chapterDetailBean.getMessage());
                            }
                            // refreshPage runs even when the bean itself is null, so every
                            // unusable reply asks the view to reload.
                            view.refreshPage();
                        }
                    }

                })
        );
    }

}
