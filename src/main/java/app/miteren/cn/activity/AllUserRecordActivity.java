/*
 * Tabbed screen listing a user's records for one subject in four pages: collected questions, wrong
 * questions, exam history and notes. initViews reads the "subjectID", "title" and "position"
 * extras. initData needs those values: it binds the views, builds the fragment list, ties the
 * TabLayout to the ViewPager and opens the requested tab. setTabMargins then respaces the tab
 * views.
 */
package app.miteren.cn.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import app.miteren.cn.adapter.TitledPagerAdapter;
import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.page_module.myself.alluserrecord.UserCollectQuestionFragment;
import app.miteren.cn.page_module.myself.alluserrecord.UserHistoryExamRecordFragment;
import app.miteren.cn.page_module.myself.alluserrecord.UserNoteQuestionFragment;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.List;

public class AllUserRecordActivity extends BaseActivity {


    private String title;
    private String subjectId;
    private int position;

    @BindView(R.id.all_user_record_tablayout)
    TabLayout all_user_record_tablayout;
    @BindView(R.id.all_user_record_viewpager)
    ViewPager all_user_record_viewpager;

    @Override
    protected void initViews() {
        subjectId = getIntent().getStringExtra("subjectID");
        title = getIntent().getStringExtra("title");
        // Defaults to 0, the first tab.
        position = getIntent().getIntExtra("position",0);
    }

    @Override
    public void initData() {
        // Binding must come before any use of the tab layout or view pager fields, which stay null
        // until then.
        ButterKnife.bind(this);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle(title);
        titleBar.showBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        List<Fragment> fragmentList = new ArrayList<>();
        // The same fragment class serves the first two tabs; its integer argument, 1 or 2, lines
        // up with the titles "收藏" and "错题" set below.
        fragmentList.add(UserCollectQuestionFragment.newInstance(1,subjectId));
        fragmentList.add(UserCollectQuestionFragment.newInstance(2,subjectId));
        fragmentList.add(UserHistoryExamRecordFragment.newInstance(subjectId));
        fragmentList.add(UserNoteQuestionFragment.newInstance(subjectId));
        TitledPagerAdapter titledPagerAdapter = new TitledPagerAdapter(getSupportFragmentManager(), fragmentList, null);
        // One title per fragment, listed in fragmentList order.
        titledPagerAdapter.setTitles(new String[]{"收藏","错题","历史","笔记"});
        all_user_record_viewpager.setAdapter(titledPagerAdapter);
        // The tabs are built from the adapter's titles, so this call must follow setAdapter.
        all_user_record_tablayout.setupWithViewPager(all_user_record_viewpager);
        setTabMargins(all_user_record_tablayout, AppUtils.dpToPx(23));
        // A limit of 4 with only four pages keeps every page alive once it is created, so
        // switching tabs does not rebuild fragments.
        all_user_record_viewpager.setOffscreenPageLimit(4);
        // Page 0 is the pager's default, so only a later tab needs an explicit jump.
        if (position>0){
            all_user_record_viewpager.setCurrentItem(position);
        }

    }
    /**
     * Reaches into the TabLayout's first child, expected to be the strip holding the tab views.
     * Each tab gets the given horizontal margin, 1dp top and bottom margins and 5dp padding; if
     * that child is not a ViewGroup nothing changes.
     */
    public void setTabMargins(TabLayout tabLayout, int margin) {
        View firstTabLayout =   tabLayout.getChildAt(0);
        if (firstTabLayout instanceof ViewGroup) {
            ViewGroup slidingTabStrip = (ViewGroup) firstTabLayout;
            for (int i = 0; i < slidingTabStrip.getChildCount(); i++) {
                View v = slidingTabStrip.getChildAt(i);
                if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).leftMargin = margin;
                    ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).rightMargin = margin;
                    ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).topMargin = AppUtils.dpToPx(1);
                    ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).bottomMargin = AppUtils.dpToPx(1);
                }
                // Padding is set even on tabs whose layout params carry no margins.
                v.setPadding(AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5), AppUtils.dpToPx(5));
            }
            // Asks for a new layout pass so the changed margins and padding take effect.
            tabLayout.requestLayout();
        }
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_all_user_record;
    }

    /**
     * No network data is loaded here; the fragments receive only the subject ID.
     */
    @Override
    protected void initNetData() {

    }

}
