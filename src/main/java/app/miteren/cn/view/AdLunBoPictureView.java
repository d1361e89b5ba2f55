/*
 * Keeps a ViewPager, a dot row and a main-thread timer in step around realCount, the number of
 * real pictures. With n > 1 pictures the pager holds n + 2 pages, so real picture i sits at page i
 * + 1. A selected page is mapped back to a real index to light one dot, and when scrolling comes
 * to rest on a copy the pager jumps without animation to the real page it copies, which makes the
 * wrap look seamless. The timer runnable reposts itself only while autoPlay is on and there is
 * more than one picture.
 */
package app.miteren.cn.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.miteren.cn.adapter.AdPagerAdapter;
import app.miteren.cn.bean.StudyADBean;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner carousel of ad pictures with a row of dots. With two or more pictures it wraps around
 * endlessly (AdPagerAdapter pads the list with the last picture in front and the first at the
 * end) and, while auto play is on, turns to the next picture every few seconds.
 */
public class AdLunBoPictureView extends FrameLayout {
    /**
     * Delay in milliseconds before each automatic page turn.
     */
    private static final long AUTO_PLAY_INTERVAL = 3000;

    private final ViewPager viewPager;
    private final LinearLayout dotsLayout;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdPagerAdapter adapter;
    /**
     * Counts the pictures given, not the pages in the pager; every index mapping and padding check
     * depends on it.
     */
    private int realCount;
    /**
     * Survives setDataList so a new list keeps auto playing; only stopAutoPlay clears it.
     */
    private boolean autoPlay;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // The chain ends by not reposting when auto play is off or there are 0 or 1 pictures;
            // only startAutoPlay starts it again.
            if (autoPlay && realCount > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                handler.postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public AdLunBoPictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dotsLayout = new LinearLayout(context);
        dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams dotsParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = AppUtils.dpToPx(6.0);
        addView(dotsLayout, dotsParams);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(toRealIndex(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // At rest on a padding page, jump to the real page it copies.
                if (state == ViewPager.SCROLL_STATE_IDLE && realCount > 1) {
                    int current = viewPager.getCurrentItem();
                    if (current == 0) {
                        // Example with 3 pictures, pages 0 to 4: resting on page 0, the copy of
                        // the third picture, jumps to page 3; resting on page 4, the copy of the
                        // first, jumps to page 1.
                        viewPager.setCurrentItem(realCount, false);
                    } else if (current == realCount + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    /**
     * Shows the pictures; null or an empty list clears the carousel.
     */
    public void setDataList(List<StudyADBean.StudyADData> dataList) {
        // The carousel works on its own copy, so the caller changing its list afterwards leaves
        // the list handed to the adapter untouched.
        List<StudyADBean.StudyADData> pages = dataList == null
                ? new ArrayList<StudyADBean.StudyADData>() : new ArrayList<StudyADBean.StudyADData>(dataList);
        realCount = pages.size();
        adapter = new AdPagerAdapter();
        adapter.setAdList(pages);
        viewPager.setAdapter(adapter);
        if (realCount > 1) {
            // Starts on page 1, the first real picture, past the leading copy; a single picture
            // has no padding and stays on page 0.
            viewPager.setCurrentItem(1, false);
        }
        createDots();
        // Lights the dot of the first picture; with one picture or none there are no dots and this
        // does nothing.
        showDot(0);
        if (autoPlay) {
            // Restarting resets the delay, so the first turn of the new list comes a full interval
            // after it is set.
            startAutoPlay();
        }
    }

    public void startAutoPlay() {
        autoPlay = true;
        // Removing first leaves a single pending turn, so repeated calls do not speed up the
        // rotation.
        handler.removeCallbacks(nextPage);
        handler.postDelayed(nextPage, AUTO_PLAY_INTERVAL);
    }

    public void stopAutoPlay() {
        autoPlay = false;
        handler.removeCallbacks(nextPage);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending turn so the handler keeps no runnable for a detached view; autoPlay
        // stays set, but nothing reposts the turn until startAutoPlay or setDataList.
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }

    /**
     * Maps a pager page to a picture index; with 3 pictures, pages 0, 1, 2, 3, 4 give 2, 0, 1, 2,
     * 0.
     */
    private int toRealIndex(int position) {
        if (realCount <= 1) {
            return 0;
        }
        if (position == 0) {
            return realCount - 1;
        }
        if (position == realCount + 1) {
            return 0;
        }
        return position - 1;
    }

    private void createDots() {
        dotsLayout.removeAllViews();
        // One picture or none gets no dots, so showDot then finds no children.
        if (realCount <= 1) {
            return;
        }
        int margin = AppUtils.dpToPx(3.0);
        for (int i = 0; i < realCount; i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = margin;
            params.rightMargin = margin;
            dotsLayout.addView(dot, params);
        }
    }

    private void showDot(int realIndex) {
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            ImageView dot = (ImageView) dotsLayout.getChildAt(i);
            if (i == realIndex) {
                // The lit dot is tinted using the colorTheme theme attribute; every other dot gets
                // the plain indicator image.
                dot.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.page_indicator_focused),
                        R.attr.colorTheme));
            } else {
                dot.setImageDrawable(AppUtils.getDrawable2(R.mipmap.page_indicator));
            }
        }
    }
}
