/*
 * Keeps a row of equal-width tabs in step with a ViewPager in both directions. Tab clicks call
 * setCurrentItem on the pager. The pager's listener either stores the scroll position for onDraw
 * to slide the underline, or calls selectTab when a page settles. selectTab recolours the tabs,
 * centres the chosen tab and redraws. setViewPager needs a non-null pager; until one is set,
 * clicks do nothing and styling uses currentPosition.
 */
package app.miteren.cn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

/**
 * A row of tabs over a ViewPager: tapping a tab shows its page, and the selected tab is drawn in
 * the theme colour with an underline that follows the pager while it scrolls. Tabs share the
 * width equally and the row scrolls to keep the selected tab in view.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
    /**
     * Colour of unselected titles; the selected title and the underline use the theme colour,
     * which is read again on every restyle and draw.
     */
    private static final int NORMAL_TEXT_COLOR = Color.GRAY;

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private ViewPager pager;
    /**
     * Left page of the pair on screen while scrolling, and how far (0 to 1) the pager has moved
     * toward the next page.
     */
    private int currentPosition;
    private float currentOffset;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentOffset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position);
        }
    };

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the container to this view's width, so the zero-width, weight-1 tabs share
        // that width equally.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // Without this the view group skips onDraw, and the underline would never be painted.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = AppUtils.dpToPx(2.0);
    }

    /**
     * Replaces the tabs of tabStrip with one text tab per title.
     */
    public void setTabTitles(String[] titles, Context context, PagerSlidingTabStrip tabStrip) {
        tabStrip.clearTabs();
        for (String title : titles) {
            TextView tab = new TextView(context);
            tab.setText(title);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setSingleLine();
            tabStrip.addTabView(tab);
        }
    }

    /**
     * Adds a tab at the end; it shows the page with the same index.
     */
    public void addTabView(View tab) {
        // The child count before adding is the new tab's index, so tab N opens page N; after
        // clearTabs the count starts again at 0.
        final int index = tabsContainer.getChildCount();
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager != null) {
                    pager.setCurrentItem(index);
                }
            }
        });
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        updateTabStyles();
    }

    public void clearTabs() {
        // Does not restyle or reset currentPosition; if that index no longer exists, onDraw finds
        // no tab and draws no underline.
        tabsContainer.removeAllViews();
    }

    public int getTabCount() {
        return tabsContainer.getChildCount();
    }

    public void setViewPager(ViewPager pager) {
        if (this.pager != null) {
            // Detaches from the previous pager so it no longer moves this strip.
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        // Brings styles, scroll and underline in line with the pager's current page at once.
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        currentPosition = position;
        currentOffset = 0;
        updateTabStyles();
        View tab = tabsContainer.getChildAt(position);
        if (tab != null) {
            // Centres the tab: with width 400 and a tab at left 500, width 100, it scrolls to 500
            // − 150 = 350, putting the tab at 150..250 on screen.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
        invalidate();
    }

    private void updateTabStyles() {
        // Uses the pager's item, not currentPosition, because during a scroll onPageScrolled sets
        // that to the left page.
        int selected = pager != null ? pager.getCurrentItem() : currentPosition;
        int themeColor = AppUtils.getThemeColor(getContext(), R.attr.colorTheme);
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            tab.setSelected(i == selected);
            // A tab is either a TextView or a layout holding a tab_title view; if neither, only
            // its selected state changes.
            TextView title = tab instanceof TextView ? (TextView) tab : (TextView) tab.findViewById(R.id.tab_title);
            if (title != null) {
                title.setTextColor(i == selected ? themeColor : NORMAL_TEXT_COLOR);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        // Slides between the two tabs: with tab 0 at 0..100, tab 1 at 100..200 and offset 0.25,
        // the underline covers 25..125.
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (next != null && currentOffset > 0f) {
            left = left + (next.getLeft() - left) * currentOffset;
            right = right + (next.getRight() - right) * currentOffset;
        }
        indicatorPaint.setColor(AppUtils.getThemeColor(getContext(), R.attr.colorTheme));
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }
}
