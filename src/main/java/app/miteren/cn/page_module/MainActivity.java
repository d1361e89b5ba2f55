/*
 * Hosts the five-tab home screen: a ViewPager of fragments driven by a RadioGroup, a left drawer
 * listing saved subjects, and a "last study" card over the first tab. initData builds the
 * presenters, pager, drawer and tab listener. onResume and a drawer close with a changed subject
 * ask the study presenter for the last studied chapter, and showLastStudy fills the card. The
 * drawer opens on an RxBus event or through setDrawerOpen. On close it reloads only when the saved
 * subject id differs from lastSubjectId. The activity registers under the tag "mainActivity" so
 * other screens can tell it is running, and onDestroy removes the tag.
 */
package app.miteren.cn.page_module;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.miteren.cn.activity.ZhangJieDetailActivity;
import app.miteren.cn.activtiy.SelectExamCfeActivity;
import app.miteren.cn.activtiy.SelectSubjectCfeActivity;
import app.miteren.cn.adapter.ListPagerAdapter;
import app.miteren.cn.adapter.SubjectAdapter3;
import app.miteren.cn.base.BaseAbstractActivity;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.bean.AppConfigBean;
import app.miteren.cn.bean.MultSubjectSaveBean;
import app.miteren.cn.bean.ZhenZhangjieLastStudyBean;
import app.miteren.cn.config.AppConfigContract;
import app.miteren.cn.config.AppConfigPresenter;
import app.miteren.cn.fragment.MainChapterCourseFragment;
import app.miteren.cn.fragment.MainLiveFragment;
import app.miteren.cn.fragment.MainQuestionBankFragment;
import app.miteren.cn.fragment.MainSelectCourseFragment;
import app.miteren.cn.fragment.MainSelfFragment;
import app.miteren.cn.interf.OnMultItemClickListener;
import app.miteren.cn.page_module.study.StudyContract;
import app.miteren.cn.page_module.study.StudyPresenterImpl;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.RxBus;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.view.MainRadioButton;

import butterknife.BindView;
import butterknife.OnClick;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseAbstractActivity implements AppConfigContract.AppConfigView, StudyContract.StudyView {

	public static int pageIndex = 0;
	@BindView(R.id.main_myself_radio_button)
	MainRadioButton myselfRadioButton;
	@BindView(R.id.main_continue_last_study)
	View lastStudyRootView;
	@BindView(R.id.main_last_textview)
	TextView lastStudyTextView;
	@BindView(R.id.main_last_continue_click)
	TextView lastStudyView;
	@BindView(R.id.main_home_viewpager)
	ViewPager viewPager;
	@BindView(R.id.main_radio_group)
	RadioGroup radioGroup;
	@BindView(R.id.main_home_drawer)
	DrawerLayout drawerLayout;
	@BindView(R.id.cfe_activity_main_select_recycler)
	RecyclerView subjectRecyclerView;
	@BindView(R.id.main_home_shade_view)
	View shadeView;
	AppConfigPresenter configPresenter;
	/**
	 * Returned by getPresenter and created in initData, so it is null until initData has run,
	 * which onResume checks.
	 */
	StudyPresenterImpl studyPresenter;
	/**
	 * Created in initData before createFragments, so this same instance sits at pager index 2 and
	 * receives the modules in showModulesWithCharge.
	 */
	private MainQuestionBankFragment questionBankFragment;
	private SubjectAdapter3 subjectAdapter;
	/**
	 * Subject id recorded at start and after each detected change; onDrawerClosed compares the
	 * stored subject id against it to decide whether to reload.
	 */
	private String lastSubjectId;
	/**
	 * Id and title from the latest successful showLastStudy, handed to the chapter detail screen
	 * by the continue button.
	 */
	private String lastStudyId, lastStudyTitle;
	/**
	 * Time of the last back press that showed the exit toast; it starts at 0, so the first press
	 * always shows the toast.
	 */
	private long lastBackPressTime;
	/**
	 * Kept so onDestroy can unsubscribe from the RxBus subject-change event.
	 */
	private Subscription subjectChangeSubscription;

	@Override
	public BasePresenter getPresenter() {
		return studyPresenter;
	}

	@Override
	protected void onNewIntent(Intent newIntent) {
		super.onNewIntent(newIntent);
		// A relaunch carrying a "page" extra switches tabs; -1 (no extra) leaves the current tab.
		selectPage(newIntent.getIntExtra("page", -1));
		// A link in the intent filter's scheme opens its page as it does on start.
		studyPresenter.handleDeepLink(this, newIntent.getDataString());
	}

	@Override
	protected void initViews() {
		// Pushes, alarms and the splash screen ask whether the main screen is running.
		SysApplication.getInstance().addActivityWithTag(this, "mainActivity");
	}

	@Override
	public void initData() {
		// Recorded before any drawer use, so the first close compares against the subject at
		// start.
		lastSubjectId = AppUtils.getSubjectId();
		questionBankFragment = new MainQuestionBankFragment();
		studyPresenter = new StudyPresenterImpl(this);
		configPresenter = new AppConfigPresenter(this);
		// SubjectActivity opens this screen after an exam change with this flag set.
		if (getIntent().getBooleanExtra("showConcernDialog", false)) {
			studyPresenter.checkExamConcern();
		}
		// Must run after questionBankFragment is assigned above, or pager index 2 would hold null
		// instead of the fragment that receives modules.
		ListPagerAdapter pagerAdapter = new ListPagerAdapter(getSupportFragmentManager(), createFragments());
		// A limit of 5 with only five pages keeps all pages attached while tabs switch.
		viewPager.setOffscreenPageLimit(5);
		viewPager.setAdapter(pagerAdapter);
		initDrawerListener();
		subjectRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		subjectAdapter = new SubjectAdapter3();
		subjectRecyclerView.setAdapter(subjectAdapter);
		// Picking a subject refreshes the list and closes the drawer; onDrawerClosed then reloads
		// only if the stored subject id changed.
		subjectAdapter.setItemClickListener(new OnMultItemClickListener() {
			@Override
			public void itemClick(int position, String s) {
				subjectAdapter.notifyDataSetChanged();
				setDrawerOpen(false);
			}
		});
		// 设置透明度
		shadeView.setAlpha(0);
		// Tab order here must match createFragments and selectPage; only the first (chapter) tab
		// lets the last-study card show.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				switch (i) {
					case R.id.main_chapter_radio_button:
						viewPager.setCurrentItem(0);
						setLastStudyVisible(true);
						break;
					case R.id.main_select_course_radio_button:
						viewPager.setCurrentItem(1);
						setLastStudyVisible(false);
						break;
					case R.id.main_question_bank_radio_button:
						viewPager.setCurrentItem(2);
						setLastStudyVisible(false);
						break;
					case R.id.main_live_radio_button:
						viewPager.setCurrentItem(3);
						setLastStudyVisible(false);
						break;
					case R.id.main_myself_radio_button:
						viewPager.setCurrentItem(4);
						setLastStudyVisible(false);
						break;
				}
			}
		});
		// The tab listener is already set, so checking a button here also moves the pager.
		selectPage(getIntent().getIntExtra("page", -1));
		subscribeSubjectChange();
		// Runs after selectPage, so on first launch the question bank tab ends up checked whatever
		// page the intent asked for.
		radioGroup.check(R.id.main_question_bank_radio_button);
	}

	/**
	 * Opens the drawer whenever "cfe_change_subject_page" is posted on RxBus; the payload is
	 * ignored.
	 */
	private void subscribeSubjectChange() {
		subjectChangeSubscription = RxBus.getInstance().register("cfe_change_subject_page", Object.class)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new Action1<Object>() {
				@Override
				public void call(Object s) {
					// The unbinder's unbind sets drawerLayout to null, so events arriving after
					// that are dropped.
					if (drawerLayout != null) {
						setDrawerOpen(true);
					}
				}
			});
	}

	/**
	 * Switches only between VISIBLE and INVISIBLE; a card set to GONE (no last study, or
	 * dismissed) stays hidden as tabs change.
	 */
	private void setLastStudyVisible(boolean on) {
		if (on) {
			if (lastStudyRootView.getVisibility() == View.INVISIBLE) {
				lastStudyRootView.setVisibility(View.VISIBLE);
			}
		} else {
			if (lastStudyRootView.getVisibility() == View.VISIBLE) {
				lastStudyRootView.setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (studyPresenter != null) {
			studyPresenter.refreshOnExamChange();
			initNetData();
		}
	}

	@Override
	protected void initNetData() {
		// Hands the card view to the presenter; showLastStudy is where this screen fills the card
		// and shows or hides it.
		studyPresenter.loadLastStudy(lastStudyRootView);
	}

	private void initDrawerListener() {
		// fully transparent scrim
		drawerLayout.setScrimColor(0x00FFFFFF);
		drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				// Slides the content (the drawer layout's first child) by the drawer's visible
				// width and fades the shade in, e.g. a 300 px drawer at offset 0.5 moves the
				// content 150 px and sets alpha to 0.5.
				View content = drawerLayout.getChildAt(0);
				float moveFactor = (drawerView.getMeasuredWidth() * slideOffset);
				content.setTranslationX(moveFactor);
				shadeView.setAlpha(slideOffset);
			}

			@Override
			public void onDrawerOpened(View drawerView) {
				// Reloads the saved subjects on every open, so the list reflects what is stored
				// now.
				List<MultSubjectSaveBean> subjectList = AppUtils.getSavedSubjects();
				subjectAdapter.setSubjects(subjectList);
				subjectAdapter.notifyDataSetChanged();
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				// Example: lastSubjectId "12" and a stored id of "15" now records "15", posts
				// "StudyFragment_Refresh" with the subject name and reloads the card; an unchanged
				// id does nothing.
				if (!lastSubjectId.equals(AppUtils.getSubjectId())) {
					lastSubjectId = AppUtils.getSubjectId();
					RxBus.getInstance().post("StudyFragment_Refresh", AppUtils.getSubjectName());
					initNetData();
				}
			}

			@Override
			public void onDrawerStateChanged(int newState) {
			}
		});
	}

	/**
	 * Drives only the left-gravity drawer, which holds the subject list.
	 */
	public void setDrawerOpen(boolean open) {
		if (open) {
			drawerLayout.openDrawer(Gravity.LEFT);
		} else {
			drawerLayout.closeDrawer(Gravity.LEFT);
		}
	}

	private void selectPage(int page) {
		// -1 means no "page" extra; values outside 0–4 also fall through and leave the tab
		// unchanged.
		if (page != -1) {
			switch (page) {
				case 0:
					radioGroup.check(R.id.main_chapter_radio_button);
					break;
				case 1:
					radioGroup.check(R.id.main_select_course_radio_button);
					break;
				case 2:
					radioGroup.check(R.id.main_question_bank_radio_button);
					break;
				case 3:
					radioGroup.check(R.id.main_live_radio_button);
					break;
				case 4:
					radioGroup.check(R.id.main_myself_radio_button);
					break;
			}
		}
	}

	/**
	 * Updates the "myself" tab badge from stored unread values: type 0 clears the dot and count, 1
	 * shows a dot, 2 shows the count as text, and any other type leaves the badge as it is.
	 */
	public void refreshTabBadge() {
		// Any failure, such as a stored value that is not an Integer, is swallowed and leaves the
		// badge unchanged.
		try {
			Integer count = (Integer) SpUtils.get(AppUtils.getAppContext(), "InformNoReadCount", 0);
			Integer type = (Integer) SpUtils.get(AppUtils.getAppContext(), "InformNoReadCountType", 0);
			((Integer) SpUtils.get(AppUtils.getAppContext(), "unReadNoticeNum", 0)).intValue();
			if (type == 0) {
				myselfRadioButton.setShowSmallDot(false);
				myselfRadioButton.showCount(false, null);
			} else if (type == 1) {
				myselfRadioButton.setShowSmallDot(true);
			} else if (type == 2) {
				myselfRadioButton.showCount(true, "" + count);
			}
		} catch (Exception ignored) {
		}
	}

	@Override
	public void showModulesWithCharge(List<AppConfigBean.Data.Modules> modulesList, int year, int types) {
		// Only the question bank page takes the modules; year and types are not used here.
		questionBankFragment.setModules(modulesList);
	}

	@Override
	public void showModules(List<AppConfigBean.Data.Modules> modulesList, int modulesType) {

	}

	@Override
	public FragmentManager getPageFragmentManager() {
		return getSupportFragmentManager();
	}

	@Override
	public void reloadData() {
		configPresenter.loadAppConfig(1);
	}

	@Override
	public void showError(int errCode, String msg) {

	}

	@Override
	public void showLastStudy(ZhenZhangjieLastStudyBean lastBean) {
		// The card is filled only for result code 0 with data; anything else sets it to GONE,
		// which setLastStudyVisible then leaves alone.
		if (lastBean.getResultCode() == 0 && lastBean.getData() != null) {
			// The card becomes visible here only while the pager is on page 0, the chapter tab.
			if (viewPager.getCurrentItem() < 1) {
				lastStudyRootView.setVisibility(View.VISIBLE);
			}
			lastStudyTextView.setText(lastBean.getData().getTitle());
			lastStudyId = lastBean.getData().getId();
			lastStudyTitle = lastBean.getData().getTitle();
			// Status 0 labels the button as starting to study; any other status labels it as
			// continuing.
			lastStudyView.setText(lastBean.getData().getStudyStatus() == 0 ? "开始学习" : "继续学习");
		} else {
			lastStudyRootView.setVisibility(View.GONE);
		}
	}

	@OnClick({R.id.main_dismiss_last_button, R.id.main_last_continue_click, R.id.main_continue_last_study, R.id.cfe_activity_main_select_more_subject, R.id.cfe_activity_main_select_change_exam})
	public void onClick(View view) {
		switch (view.getId()) {

			case R.id.cfe_activity_main_select_more_subject:
				setDrawerOpen(false);
				SelectSubjectCfeActivity.launch(this, null, 0);
				break;
			case R.id.cfe_activity_main_select_change_exam:
				setDrawerOpen(false);
				startActivity(new Intent(AppUtils.getAppContext(), SelectExamCfeActivity.class));
				break;
			case R.id.main_dismiss_last_button:
				// Records this user and subject as dismissed, e.g. user "u1" and subject "7"
				// append "u1abc7," to AppConstants.closedLastStudyKeys.
				String dismissRecord = AppUtils.getUsername() + "abc" + AppUtils.getSubjectId();
				AppConstants.closedLastStudyKeys += dismissRecord + ",";
				// The card stays laid out while the exit animation plays and becomes GONE only
				// when the animation ends.
				Animation cancelAnimation = AnimationUtils.loadAnimation(getHostActivity(), R.anim.study_cancel_history);
				lastStudyRootView.startAnimation(cancelAnimation);
				cancelAnimation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						lastStudyRootView.setVisibility(View.GONE);
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}
				});
				break;
			case R.id.main_last_continue_click:
				// Uses the id and title kept from the last successful showLastStudy; both are null
				// if none has arrived yet.
				Intent intent = new Intent(AppUtils.getAppContext(), ZhangJieDetailActivity.class);
				intent.putExtra("id", lastStudyId);
				intent.putExtra("title", lastStudyTitle);
				startActivity(intent);
				break;
		}
	}

	@Override
	public void showConfig(AppConfigBean bean) {
		studyPresenter.loadOrderCount((Activity) this);
		studyPresenter.saveAppConfig(bean);
		// the main screen's (首界面) popup ad, sent with the exam's sign saved just above
		studyPresenter.showAd(0, this, "study");
	}

	public List<AppConfigBean.Data.Modules> getModules() {
		return null;
	}

	/** The full-screen shade over the pages: the anchor of the chapter pages' buy popup. */
	public View getPopupView() {
		return shadeView;
	}

	/**
	 * List order sets pager indexes 0–4 used by the tab listener and selectPage; index 2 must be
	 * the questionBankFragment field.
	 */
	public List<Fragment> createFragments() {
		List<Fragment> list = new ArrayList<>();
		list.add(new MainChapterCourseFragment());
		list.add(new MainSelectCourseFragment());
		list.add(questionBankFragment);
		list.add(new MainLiveFragment());
		list.add(new MainSelfFragment());
		return list;
	}

	@Override
	public int getLayoutId() {
		return R.layout.cfe_activity_main;
	}

	@Override
	public Activity getHostActivity() {
		return this;
	}

	@Override
	public Activity getViewActivity() {
		return this;
	}

	@Override
	public void hideLoading2() {
	}

	@Override
	public void showLoading2() {
	}

	public void setLoadingVisible(boolean visible) {
		if (visible) showLoading2(); else hideLoading2();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A second press within 2000 ms finishes the screen, e.g. presses at 10000 and 11500
			// ms show the toast and then finish, while presses at 10000 and 12500 ms show the
			// toast twice.
			if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
				showToast("再按一次退出程序");
				lastBackPressTime = System.currentTimeMillis();
			} else {
				finish();
			}
			// Back is consumed in both branches, so the default back handling never runs.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void setTabEnabled(boolean visible) {
	}

	public void onContinueLogin() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the tag lets SplashActivity see the main screen as not running and load the
		// config again.
		SysApplication.getInstance().removeActivityTag("mainActivity");
		if (subjectChangeSubscription != null) {
			subjectChangeSubscription.unsubscribe();
		}
		SysApplication.finishAllActivities();
	}

}
