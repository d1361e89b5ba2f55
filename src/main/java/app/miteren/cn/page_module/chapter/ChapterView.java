/*
 * Declares what a chapter screen must handle on top of BaseView: showing chapter details, showing
 * chapter break data, and refreshing the page.
 */
package app.miteren.cn.page_module.chapter;

import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.ChapterBreakBean;
import app.miteren.cn.bean.ChapterDetailBean;

public interface ChapterView extends BaseView {

    void showChapterDetail(ChapterDetailBean chapterDetail);
    void showChapterBreak(ChapterBreakBean.DataBean breakBean);
    void refreshPage();
}
