/*
 * Shows a list of ad entries as pages of rounded images, loading each image from its URL with
 * ImageLoader. The owner passes the list, a page type and a flag string through setData. Tapping a
 * page finishes the hosting activity, appends the flag and the current exam id to a stored string
 * chosen by page type, then hands the entry to AdRouter.
 */
package app.miteren.cn.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.miteren.cn.bean.StudyADBean;
import app.miteren.cn.utils.AdRouter;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.view.XCRoundRectImageView;

import cn.miteren.sjjuzhentiku.R;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private List<StudyADBean.StudyADData> data;
    private Context context;
    private String pageType;
//pageType:study和course两种

    public BannerPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // When setData has not been called, data is null and the resulting exception is caught, so
        // the pager reports zero pages.
        try {
            if (data.size() > 0) {
                return data.size();
            } else {
                return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
    private String savedFlag;

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View iv = LayoutInflater.from(context).inflate(R.layout.activity_main_guanggao_image, null);
        XCRoundRectImageView imageView = (XCRoundRectImageView) iv.findViewById(R.id.content_main_im);
        // An empty or missing list still yields a page showing the default image, with no click
        // handler.
        if (data == null || data.size() <= 0) {
            imageView.setImageResource(R.mipmap.u_default);
            container.addView(imageView);
            return imageView;
        }
        ImageLoader.getInstance().displayImage(data.get(position).img, imageView);
        container.addView(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击跳走后不显示
                LogUtils.log("选择：" + position);
                ((Activity) context).finish();
                // The context is cast to Activity and finished before routing; pageType must have
                // been set through setData, since it is compared with equals here.
                if (pageType.equals("study")) {
                    savedFlag = (String) SpUtils.get(AppUtils.getAppContext(), "mainFlag", "");
                    // Appends a comma, the flag and the exam id to the saved value; for example a
                    // saved ",a1" with flag "b" and exam id 2 becomes ",a1,b2". Course pages use a
                    // separate key.
                    SpUtils.put(AppUtils.getAppContext(), "mainFlag", savedFlag + "," + flag + AppUtils.getExamId());
                    LogUtils.log("首界面adapterflag:" + savedFlag);
                } else if (pageType.equals("course")) {
                    savedFlag = (String) SpUtils.get(AppUtils.getAppContext(), "kechengFlag", "");
                    SpUtils.put(AppUtils.getAppContext(), "kechengFlag", savedFlag + "," + flag + AppUtils.getExamId());
                }
                if (data != null && data.get(position) != null){
                    AdRouter.route(data.get(position));

                }

            }
        });
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setData(List<StudyADBean.StudyADData> d, String s, String f) {
        data = d;
        pageType = s;
        flag = f;
    }
    private String flag;
}
