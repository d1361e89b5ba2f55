/*
 * Shows banner ads as image pages in a ViewPager and sends a tapped ad to AdRouter. When a list
 * holds two or more ads, setAds pads it with a copy of the last ad in front and a copy of the
 * first ad at the end so that the pager can wrap around. Each page is an inflated ImageView that
 * instantiateItem adds to the container and destroyItem removes.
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

public class StudyAdPagerAdapter extends PagerAdapter {
    private List<StudyADBean.StudyADData> ads=new ArrayList<StudyADBean.StudyADData>();
    List<ImageView> imageViews=new ArrayList<ImageView>();
    public StudyAdPagerAdapter() {
    }

    @Override
    public int getCount() {
        return ads==null?0:ads.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the ImageViews themselves, so the key returned by instantiateItem is the view.
        return view==object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView img= (ImageView) AppUtils.inflateWithTheme(R.layout.item_course_fragment_ad);
        // Any failure while loading or wiring the ad is printed, and the image is still added, so
        // the pager gets a blank page instead of crashing.
        try {
            ImageLoader.getInstance().displayImage(ads.get(position).img,img);
            com.bumptech.glide.Glide.with(AppUtils.getAppContext())
                    .load(ads.get(position).img)
                    .into(img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is fixed when the page is built, so a tap routes the ad at that
                    // padded index.
                    AdRouter.route(ads.get(position));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        container.addView(img);
        return img;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    public void setAds(List<StudyADBean.StudyADData> ads) {
        // wrap with copies of the last and first ad for endless paging
        if(ads!=null&&ads.size()>1){
            ads.add(0,ads.get(ads.size()-1));
            ads.add(ads.size(),ads.get(1));
            this.ads=ads;
        }else
            this.ads = ads;
    }
}
