/*
 * Registers two study tabs, chapter lessons and handouts, with a title and key for each; both are
 * shown by TextPlaceholderFragment.
 */
package app.miteren.cn.fragment;

import app.miteren.cn.adapter.PageTabAdapter;

import cn.miteren.base.BaseViewPagerFragment;

public class StudyTabsConfig extends BaseViewPagerFragment {

    @Override
    protected void bindAdapter(PageTabAdapter adapter) {
        adapter.addPage("章节课", "study_chapter", TextPlaceholderFragment.class);
        adapter.addPage("讲义", "study_lesson", TextPlaceholderFragment.class);
    }
}
