package app.miteren.cn.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import app.miteren.cn.adapter.ListPagerAdapter;
import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.fragment.MainChapterCourseFragment;
import app.miteren.cn.fragment.TiKuModule1Fragment;
import app.miteren.cn.page_module.myself.fragment.MySelfFragment;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.view.MainRadioButton;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen of the variant builds, opened through AppTitles: three pages (question bank, chapter
 * courses, "my" page) in a ViewPager switched by the bottom RadioGroup. Fields and tab clicks are
 * bound by MainModule1ActivityBinding.
 */
public class MainModule1Activity extends BaseActivity {

	ViewPager main_module1_viewpager;
	RadioGroup main_module1_radiogroup;
	MainRadioButton main_module1_tiku;
	MainRadioButton main_module1_zhangjie;
	MainRadioButton main_module1_myself;
	private long lastBackPressTime;

	@Override
	public int getLayoutId() {
		return R.layout.activity_main_module1;
	}

	@Override
	protected void initViews() {
	}

	/**
	 * List order fixes the tab positions: 0 question bank, 1 chapter courses, 2 "my" page.
	 */
	@Override
	public void initData() {
		List<Fragment> list = new ArrayList<>();
		list.add(new TiKuModule1Fragment());
		list.add(new MainChapterCourseFragment());
		list.add(new MySelfFragment());
		main_module1_viewpager.setOffscreenPageLimit(list.size());
		main_module1_viewpager.setAdapter(new ListPagerAdapter(getSupportFragmentManager(), list));
		main_module1_radiogroup.check(R.id.main_module1_tiku);
	}

	/**
	 * Runs after initData and on every tab click (see MainModule1ActivityBinding): shows the page of
	 * the checked tab.
	 */
	@Override
	protected void initNetData() {
		switch (main_module1_radiogroup.getCheckedRadioButtonId()) {
			case R.id.main_module1_tiku:
				main_module1_viewpager.setCurrentItem(0, false);
				break;
			case R.id.main_module1_zhangjie:
				main_module1_viewpager.setCurrentItem(1, false);
				break;
			case R.id.main_module1_myself:
				main_module1_viewpager.setCurrentItem(2, false);
				break;
		}
		refreshTabBadge();
	}

	/**
	 * Called by MySelfFragment after it stores the unread counts. Type 0 clears the dot and count,
	 * 1 shows the dot, 2 shows the count, as on MainActivity's "my" tab.
	 */
	public void refreshTabBadge() {
		if (main_module1_myself == null) {
			return;
		}
		try {
			Integer count = (Integer) SpUtils.get(AppUtils.getAppContext(), "InformNoReadCount", 0);
			Integer type = (Integer) SpUtils.get(AppUtils.getAppContext(), "InformNoReadCountType", 0);
			if (type == 0) {
				main_module1_myself.setShowSmallDot(false);
				main_module1_myself.showCount(false, null);
			} else if (type == 1) {
				main_module1_myself.setShowSmallDot(true);
			} else if (type == 2) {
				main_module1_myself.showCount(true, "" + count);
			}
		} catch (Exception ignored) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A second back press within 2000 ms finishes the screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				toast.showMessage("再按一次退出程序");
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SysApplication.finishAllActivities();
	}
}
