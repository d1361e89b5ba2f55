package app.miteren.cn.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.miteren.cn.adapter.StudyPagerAdapter;
import app.miteren.cn.bean.AppConfigBean;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.List;

/**
 * The study modules of the home page: pages of up to 8 module icons (4 per row, through
 * StudyPagerAdapter) and, with more than one page, a row of dots under them.
 */
public class MainStudyModuleView extends LinearLayout {
    private static final int PAGE_SIZE = 8;

    private final WrapContentHeightViewPager viewPager;
    private final LinearLayout dotsLayout;
    private StudyPagerAdapter pagerAdapter;

    public MainStudyModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        viewPager = new WrapContentHeightViewPager(context);
        // A fragment pager needs its ViewPager to have an id.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dotsLayout = new LinearLayout(context);
        dotsLayout.setOrientation(HORIZONTAL);
        dotsLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(dotsLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    /**
     * Shows modules; fragmentManager holds the page fragments (the host fragment's child manager).
     */
    public void setModules(FragmentManager fragmentManager, List<AppConfigBean.Data.Modules> modules) {
        if (modules == null) {
            return;
        }
        if (pagerAdapter == null) {
            pagerAdapter = new StudyPagerAdapter(fragmentManager);
            pagerAdapter.setModules(modules);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setModules(modules);
            pagerAdapter.notifyDataSetChanged();
        }
        int pageCount = (modules.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        dotsLayout.removeAllViews();
        if (pageCount > 1) {
            for (int i = 0; i < pageCount; i++) {
                dotsLayout.addView(new ImageView(getContext()));
            }
            showDot(viewPager.getCurrentItem());
            dotsLayout.setVisibility(VISIBLE);
        } else {
            dotsLayout.setVisibility(GONE);
        }
    }

    private void showDot(int position) {
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            ImageView dot = (ImageView) dotsLayout.getChildAt(i);
            if (i == position) {
                dot.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.page_indicator_focused),
                        R.attr.colorTheme));
            } else {
                dot.setImageDrawable(AppUtils.getDrawable2(R.mipmap.page_indicator));
            }
        }
    }
}
