/*
 * Feeds a ViewPager carousel of ad images. setAdList pads the list with wrap-around copies, and
 * getCount reports the padded size. instantiateItem inflates one page per position, loads its
 * image and sends a tap to AdRouter with that position's ad. destroyItem detaches the page, and
 * isViewFromObject matches because the page view itself is the key object handed back to the
 * pager.
 */
package app.miteren.cn.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.miteren.cn.bean.StudyADBean;
import app.miteren.cn.utils.AdRouter;
import app.miteren.cn.utils.AppUtils;

import cn.miteren.sjjuzhentiku.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程主页的Viewpager的流水图片轮播的适配器
 */
@SuppressWarnings("all")
public class AdPagerAdapter extends PagerAdapter {
    private List<StudyADBean.StudyADData> adList = new ArrayList<>();
    List<ImageView> imageViews = new ArrayList<>();

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return (adList == null) ? 0 : adList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = AppUtils.inflateWithTheme(R.layout.item_course_fragment_ad_shg);
        ImageView imageView = (ImageView) view.findViewById(R.id.shg_course_ad_img);
        // Any failure while loading or binding is only printed, and the page is still added below,
        // so the pager always gets a view for the position.
        try {
            ImageLoader.getInstance().displayImage(adList.get(position).img, imageView);
            com.bumptech.glide.Glide.with(AppUtils.getAppContext()).load(adList.get(position).img).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AdRouter.route(adList.get(position));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        container.addView(view);
        return view;
    }

    /*移除item*/
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setAdList(List<StudyADBean.StudyADData> adList) {
        /*为了滚动的无缝循环，将最后一张添加到头部，原第一张添加到尾部*/
        if (adList != null && adList.size() > 1) {
            adList.add(0, adList.get(adList.size() - 1));
            adList.add(adList.size(), adList.get(1));
            this.adList = adList;
        } else {
            this.adList = adList;
        }
    }
}
