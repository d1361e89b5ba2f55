package app.miteren.cn.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import app.miteren.cn.adapter.BannerPagerAdapter;
import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.bean.StudyADBean;

import cn.miteren.sjjuzhentiku.R;

/**
 * Popup ad opened by StudyPresenterImpl.showAd with the extras "flagType" ("study" or "course")
 * and "studyADBean". The pages are the ad images; a tap on one records the ad's flag for the
 * current exam so it is not shown again and routes to the ad (BannerPagerAdapter). The close
 * button only closes the popup.
 */
public class MainGuanggaoActivity extends BaseActivity {

	private ViewPager adPager;

	@Override
	public int getLayoutId() {
		return R.layout.activity_main_guanggao;
	}

	@Override
	protected void initViews() {
		adPager = (ViewPager) findViewById(R.id.main_guanggao_viewpager);
		findViewById(R.id.main_guanggao_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void initData() {
		String flagType = getIntent().getStringExtra("flagType");
		StudyADBean studyADBean = (StudyADBean) getIntent().getSerializableExtra("studyADBean");
		if (studyADBean == null || studyADBean.Data == null) {
			finish();
			return;
		}
		BannerPagerAdapter adapter = new BannerPagerAdapter(this);
		adapter.setData(studyADBean.Data, flagType, studyADBean.flag + "");
		adPager.setAdapter(adapter);
	}

	@Override
	protected void initNetData() {
	}
}
