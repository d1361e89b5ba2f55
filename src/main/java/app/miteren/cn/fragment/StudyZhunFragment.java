/*
 * Runs the study home screen. The title opens a subject popup, and a three-tab pager holds
 * chapter, handout and test-point pages. A module grid replaces the pager for subjects without
 * chapters, alongside upgrade and ad banners, a forecast score and a "continue last study" prompt.
 * StudyHomePresenterImpl loads subjects, chapters, upgrade info and ads and reports back through
 * the StudyHomeView callbacks, while AbilityPresenter delivers the score to showAbilityData.
 * Chapter results and last-study records also arrive on two RxBus topics, registered from initData
 * and released in onDestroyView. Module lists come from MainActivity or, when setModules runs
 * before the views exist, from the "moudules" argument.
 */
package app.miteren.cn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.activity.SelectExamActivity;
import app.miteren.cn.activity.TestPointActivity;
import app.miteren.cn.adapter.ModuleListAdapter;
import app.miteren.cn.adapter.TitledPagerAdapter;
import app.miteren.cn.base.BaseAbstractFragment;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.bean.AbilityGetDataBean;
import app.miteren.cn.bean.AppConfigBean;
import app.miteren.cn.bean.ChapterLastStudyBean;
import app.miteren.cn.bean.NewSubjectGetBean;
import app.miteren.cn.bean.StudyADBean;
import app.miteren.cn.bean.StudyChapterBean;
import app.miteren.cn.interf.SubjectSelectInterface;
import app.miteren.cn.page_module.MainActivity;
import app.miteren.cn.page_module.myself.presenter.AbilityPresenter;
import app.miteren.cn.page_module.myself.view.AbilityHolder;
import app.miteren.cn.page_module.study.chapter.StudyHomeContract;
import app.miteren.cn.page_module.study.chapter.StudyHomePresenterImpl;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AdRouter;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.RxBus;
import app.miteren.cn.utils.ShareDialog;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.view.ListDividerDecoration;
import app.miteren.cn.view.MainStudyModuleView;
import app.miteren.cn.view.SubjectSelectPopup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

import com.umeng.socialize.UMShareAPI;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class StudyZhunFragment extends BaseAbstractFragment implements PopupWindow.OnDismissListener,SubjectSelectInterface,AbilityHolder.AbilityDataView,StudyHomeContract.StudyHomeView {
    /**
     * 预测分数
     */
    @BindView(R.id.fragment_study_forecast_score)
    TextView forecastScore;
    /**
     * Score view of the no-chapter layout; showAbilityData always writes the same text here and to
     * forecastScore.
     */
    @BindView(R.id.fragment_study_forecast_score_no_chapter)
    TextView forecastScoreNoChapter;
    /**
     * 无章节显示布局
     */
    @BindView(R.id.fragment_study_rootviewll)
    LinearLayout fragment_study_rootviewll;
    /**
     * 有章节显示
     */
    @BindView(R.id.fragment_study_showzhangjie)
    CoordinatorLayout fragment_study_showzhangjie;
    /**
     * 无章节的条目
     */
    @BindView(R.id.fragment_studyzhun_newrcv)
    RecyclerView fragment_study_newrcv;
    /**
     * Container of the continue-last-study prompt; the last-study handler, showChapterData and the
     * dismiss button each change its visibility.
     */
    @BindView(R.id.main_continue_last_study)
    LinearLayout main_continue_last_study;
    @BindView(R.id.main_last_textview)
    TextView main_last_textview;
    @BindView(R.id.main_title)
    View main_title;
    /**
     * Each banner view exists in a plain and a "_new" copy; showAd and showUpgradeBanner always
     * update both copies, while each close button hides only its own copy.
     */
    @BindView(R.id.study_ad_rll)
    RelativeLayout study_ad_rll;
    @BindView(R.id.study_ad_rll_new)
    RelativeLayout study_ad_rll_new;
    @BindView(R.id.study_upgrade_ll)
    LinearLayout study_upgrade_ll;
    @BindView(R.id.study_upgrade_ll_new)
    LinearLayout study_upgrade_ll_new;
    @BindView(R.id.study_fragment_adimage)
    ImageView study_fragment_adimage;
    @BindView(R.id.study_fragment_adimage_new)
    ImageView study_fragment_adimage_new;
    @BindView(R.id.study_upgrad_title)
    TextView study_upgrad_title;
    @BindView(R.id.study_upgrad_title_new)
    TextView study_upgrad_title_new;
    @BindView(R.id.study_upgrade_progress)
    ProgressBar study_upgrade_progress;
    @BindView(R.id.study_upgrade_progress_new)
    ProgressBar study_upgrade_progress_new;
    /**
     * 首页模块
     */
    @BindView(R.id.fragment_study_module_view)
    MainStudyModuleView moduleView;
    @BindView(R.id.main_last_continue_click)
    TextView main_last_continue_click;
    @BindView(R.id.study_ad_canel)
    ImageView study_ad_canel;
    /**
     * 标题右侧的更多按钮
     */
    @BindView(R.id.imageView_title_right)
    View imageView_title_right;

    /**
     * 可切换面板
     */
    @BindView(R.id.study_new_tabLayout)
    TabLayout study_new_tabLayout;
    @BindView(R.id.study_new_viewpager)
    ViewPager study_new_viewpager;


    /**
     * Subject picker; created in initViews, filled by showSubjects, and reports picks through
     * onItemSelectClick and closing through onDismiss.
     */
    private SubjectSelectPopup subjectPopup;
    private TextView subjectTitleView;
    /**
     * Null until initViews runs, so setModules uses it to tell whether the views exist yet.
     */
    TitleBar titleBar;
    /**
     * Set by showSubjects; while empty, tapping the title reloads the subjects instead of opening
     * the popup.
     */
    private String selectedGroupId;
    
    private StudyHomePresenterImpl studyPresenter;
    /**
     * Read from SpUtils in initData and resynced with AppUtils.getSubjectId() in showEmptyState.
     */
    private String subjectId;
    String examId;
    /**
     * Last value passed to showAd, kept even when the ad is hidden; ad image clicks route its
     * first entry.
     */
    private StudyADBean adBean;

    private AbilityPresenter userPresenter;

    /**
     * Set only from a last-study event with a non-empty lastStudyId; the continue and dismiss
     * clicks read it.
     */
    private ChapterLastStudyBean lastStudy;
    /**
     * Both observables are kept so onDestroyView can unregister them under the same tags.
     */
    private Observable<StudyChapterBean> noChapterObservable;
    private Observable<ChapterLastStudyBean> lastStudyObservable;
    private ModuleListAdapter gridAdapter;

    /**
     * Returns the inflated, theme-aware root view rather than a layout id.
     */
    @Override
    protected View getLayoutId() {
        return AppUtils.inflateWithTheme(R.layout.fragment_zhun_study);
    }

    /**
     * Creates both presenters and the subject popup before any load starts, because the presenter
     * callbacks use the popup and the title view.
     */
    @Override
    protected void initViews(View rootView) {
        userPresenter = new AbilityPresenter<>(this);
        LogUtils.log(" initUiAndListener StudyZhunFragment id:"+getId());
        studyPresenter = new StudyHomePresenterImpl();
        studyPresenter.attachView(this);
        subjectPopup = new SubjectSelectPopup(getActivity(), true);
        subjectPopup.setSelectListener(this);
        subjectPopup.setOnDismissListener(this);
        titleBar = new TitleBar(rootView);
        titleBar.setTitle("点击获取数据");
        subjectTitleView = titleBar.getTitleText();
        // Down arrow tinted with the colorData attribute; the same drawable is restored on toggle
        // and in onDismiss.
        subjectTitleView.setCompoundDrawables(null,null, AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.select_arrorw), R.attr.colorData),null);
        titleBar.showRightImage().setImageResource(R.mipmap.title_more);
        //移动题库相关按钮
        if ("1".equals("2")) {
            titleBar.showBackButton().setImageResource(R.mipmap.left_main);
        }
        
        //无章节的列表
        fragment_study_newrcv.addItemDecoration(new ListDividerDecoration(getActivity(), AppUtils.dpToPx(20.0)));

        gridAdapter = new ModuleListAdapter(getActivity());
        fragment_study_newrcv.setAdapter(gridAdapter);
        // The result comes back through showSubjects, which sets the title and selectedGroupId.
        studyPresenter.loadSubjects();

        //滑动切换章节相关
        List<Fragment> fragments = new ArrayList<>();
        ZhangjieNewFragment zhangjie_page = ZhangjieNewFragment.newInstance(1);
        ZhangjieNewFragment jiangyi_page = ZhangjieNewFragment.newInstance(2);
        TestPointFrament examPointPage = new TestPointFrament();
        fragments.add(zhangjie_page);
        fragments.add(jiangyi_page);
        fragments.add(examPointPage);
        TitledPagerAdapter zhangjiePageAdapter = new TitledPagerAdapter(getChildFragmentManager(), fragments, null);
        zhangjiePageAdapter.setTitles(new String[] { "章节课", "讲义","考点练习"});
        study_new_viewpager.setAdapter(zhangjiePageAdapter);
        // With a limit of 3 and only three pages, every page stays alive while swiping, so none
        // reloads when revisited.
        study_new_viewpager.setOffscreenPageLimit(3);
        study_new_tabLayout.setupWithViewPager(study_new_viewpager);
        // A TabLayout's first child is the strip holding the tab views, so the divider drawable
        // appears between tabs with 8dp padding.
        LinearLayout linearLayout = (LinearLayout) study_new_tabLayout.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(AppUtils.getAppContext(), R.drawable.item_tab_line_divide));
        linearLayout.setDividerPadding(AppUtils.dpToPx(8.0));
        // Uses MainActivity's module list when it has entries; otherwise it falls back to the list
        // stored by setModules.
        if (getActivity() instanceof MainActivity) {
            List<AppConfigBean.Data.Modules> tempModules = ((MainActivity) getActivity()).getModules();
            if (tempModules!=null&&tempModules.size()>0){
                showModules(tempModules);
            }else if (getArguments()!=null){
                showModules((List<AppConfigBean.Data.Modules>) getArguments().getSerializable("moudules"));
            }
        }
    }

    /**
     * Reads the saved exam and subject ids (empty string when absent), then starts listening for
     * bus events.
     */
    @Override
    protected void initData() {
        examId = (String) SpUtils.get(AppUtils.getAppContext(),"examId","");
        subjectId = (String) SpUtils.get(AppUtils.getAppContext(),"subjectId","");
        subscribeEvents();
    }

    private void subscribeEvents() {
        // Delivered on the main thread because the handlers update views. Both are unregistered
        // in onDestroyView, as each new view registers them again.
        noChapterObservable = RxBus.getInstance().register("studyFragment_noChapter", StudyChapterBean.class);
        noChapterObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<StudyChapterBean>() {
                    @Override
                    public void call(StudyChapterBean bean) {
                        onChapterLoaded(bean);
                    }

                    // Helper only called from call above.
                    public void onChapterLoaded(StudyChapterBean bean){
                        showChapterData(bean);
                    }
                });

        lastStudyObservable = RxBus.getInstance().register("StudyFragment_Continue_LastStudy", ChapterLastStudyBean.class);
        lastStudyObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ChapterLastStudyBean>(){
                    @Override
                    public void call(ChapterLastStudyBean bean) {
                        onLastStudyLoaded(bean);
                    }

                    public void onLastStudyLoaded(ChapterLastStudyBean bean) {
                        // The prompt shows only when a record with an id arrives and it was not
                        // dismissed for this status, user and subject; any other event hides it.
                        if (bean!=null&&!TextUtils.isEmpty(bean.lastStudyId)){
                            lastStudy = bean;
                            main_last_textview.setText(!TextUtils.isEmpty(bean.lastTitle)?bean.lastTitle:"");
                            // Key is status + username + "abc" + subject id; for example status 2,
                            // user "u1" and subject "7" give "2u1abc7". The contains call is a
                            // plain substring test on the comma-joined list.
                            String key = bean.status + AppUtils.getUsername() +"abc"+ AppUtils.getSubjectId();
                            if (!TextUtils.isEmpty(AppConstants.closedLastStudyKeys)&&AppConstants.closedLastStudyKeys.contains(key)){
                                main_continue_last_study.setVisibility(View.GONE);
                            }else {
                                main_continue_last_study.setVisibility(View.VISIBLE);
                            }
                        }else {
                            main_continue_last_study.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Repeats the module selection from initViews, reading the fallback list from the passed args
     * bundle.
     */
    @Override
    protected void initArgs(Bundle args) {
        if (getActivity() instanceof MainActivity) {
            List<AppConfigBean.Data.Modules> tempModules = ((MainActivity) getActivity()).getModules();
            if (tempModules!=null&&tempModules.size()>0){
                showModules(tempModules);
            }else if (getArguments()!=null){
                showModules((List<AppConfigBean.Data.Modules>) args.getSerializable("moudules"));
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser){
            if (getView() != null &&!(getActivity() instanceof MainActivity)) {
                if (!subjectId.equals(AppUtils.getSubjectId())) {
                    if ("1".equals("2")){
                        String tempExamId = (String) SpUtils.get(AppUtils.getAppContext(),"examId","");
                        if (!tempExamId.equals(examId)){
                            examId = tempExamId;
                            studyPresenter.loadSubjects();
                        }
                    }
                }
            }
        }
    }

    /**
     * Each resume reloads the forecast score for the current subject and the chapter list.
     */
    @Override
    public void onResume() {
        super.onResume();

        // userPresenter is created in initViews, so this guards a resume before the views are
        // built.
        if (userPresenter!=null){
            userPresenter.loadAbility(AppUtils.getSubjectId());
        }

        if ("1".equals("2")){
            String tempExamId = (String) SpUtils.get(AppUtils.getAppContext(),"examId","");
            if (!tempExamId.equals(examId)){
                examId = tempExamId;
                studyPresenter.loadSubjects();
                LogUtils.log("切换了考试。。。");
            }else {
                studyPresenter.loadUpgradeInfo();
                if (!subjectId.equals(AppUtils.getSubjectId())) {
                    if (getActivity() instanceof MainActivity) {
                        subjectId = AppUtils.getSubjectId();
                        studyPresenter.loadAd();
                        postRefreshEvent(AppUtils.getSubjectName());
                    }
                }
            }
        }else {
            studyPresenter.loadUpgradeInfo();
        }
        studyPresenter.loadChapterList();
    }

    /**
     * Posts the subject name on "StudyFragment_Refresh" and reloads the forecast score.
     * showSubjects, handleSelectResult and onItemSelectClick all call it after the subject
     * changes.
     */
    private void postRefreshEvent(String subjectName) {
        RxBus.getInstance().post("StudyFragment_Refresh",subjectName);
        userPresenter.loadAbility(AppUtils.getSubjectId());
    }

    /**
     * Unregisters with the same tag and observable used in subscribeEvents, so a destroyed view
     * gets no more bus updates.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getInstance().unregister("studyFragment_noChapter", noChapterObservable);
        RxBus.getInstance().unregister("StudyFragment_Continue_LastStudy", lastStudyObservable);
    }

    /**
     * Detaching here stops presenter callbacks from reaching this fragment after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        studyPresenter.detachView();
    }

    /**
     * One handler for every bound clickable view, dispatched by view id.
     */
    @OnClick({R.id.textview_title_bar,R.id.study_upgrade_confirm_new,R.id.study_upgrade_confirm,
            R.id.study_ad_canel,R.id.study_ad_canel_new,R.id.study_fragment_adimage,R.id.study_fragment_adimage_new,
            R.id.imageView_title_right,R.id.main_last_continue_click,R.id.main_dismiss_last_button,R.id.imageview_title_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView_title_right:

                // The share link is zhuntikuBaseUrl with the user's sign key as the "sign" query
                // parameter, and the dialog is anchored to the more button.
                new ShareDialog(getActivity(),AppConstants.shareContent).show(imageView_title_right,ApiEndpoints.zhuntikuBaseUrl+"?sign="+AppUtils.getSignKey());
                break;
            case R.id.imageview_title_back:
                startActivity(new Intent(AppUtils.getAppContext(), SelectExamActivity.class));
                 break;
            // The status picks the target: 1 opens a chapter, 2 a handout (the boolean tells
            // openChapterDetail which), and 3 opens TestPointActivity with the id as an extra. Any
            // other status does nothing.
            case R.id.main_last_continue_click://点击最后学习内容按钮
                if (lastStudy != null && !TextUtils.isEmpty(lastStudy.lastStudyId)) {
                    switch (lastStudy.status) {
                        case 1://章节
                            studyPresenter.openChapterDetail(getActivity(), true, lastStudy.lastStudyId);
                            break;
                        case 2://讲义
                            studyPresenter.openChapterDetail(getActivity(), false, lastStudy.lastStudyId);
                            break;
                        case 3://考点
                            startActivity(new Intent(AppUtils.getAppContext(), TestPointActivity.class).putExtra("lastStudyId", lastStudy.lastStudyId));
                            break;
                    }
                }
                break;
            case R.id.main_dismiss_last_button://点击关闭继续学习提示
                // Reads lastStudy without a check; the prompt holding this button is made visible
                // only by the handler that also sets lastStudy.
                String key = lastStudy.status + AppUtils.getUsername() +"abc"+ AppUtils.getSubjectId();
                // Appends the key plus a comma to the static list, so later last-study events for
                // the same status, user and subject keep the prompt hidden.
                AppConstants.closedLastStudyKeys= AppConstants.closedLastStudyKeys +key+",";
                Animation anim = AnimationUtils.loadAnimation(getContext(),
                        R.anim.study_cancel_history);
                main_continue_last_study.startAnimation(anim);
                // The view is hidden only in onAnimationEnd, so the prompt stays on screen until
                // the animation finishes.
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        main_continue_last_study.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                break;

            case R.id.textview_title_bar:
                // Without a loaded group the popup has no data, so the tap retries the subject
                // load instead.
                if (TextUtils.isEmpty(selectedGroupId)) {
                    studyPresenter.loadSubjects();
                    return;
                }
                // Toggles the popup and swaps the arrow between down (closed) and up (open) before
                // the change.
                if (subjectPopup.isShowing()) {
                    subjectTitleView.setCompoundDrawables(null,null,AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.select_arrorw), R.attr.colorData),null);
                    subjectPopup.dismiss();
                } else {
                    subjectTitleView.setCompoundDrawables(null,null,AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.main_arrow_up), R.attr.colorData),null);
                    subjectPopup.showPopup(main_title);
                }
                break;
            case R.id.study_ad_canel:
                study_ad_rll.setVisibility(View.GONE);
                break;
            case R.id.study_ad_canel_new:
                study_ad_rll_new.setVisibility(View.GONE);
                break;
            case R.id.study_fragment_adimage:
            case R.id.study_fragment_adimage_new://广告条目点击
                // Opens the first entry of the ad list last stored by showAd.
                AdRouter.route(adBean.Data.get(0));
                break;
            case R.id.study_upgrade_confirm:
            case R.id.study_upgrade_confirm_new:
                AdRouter.openUpgrade(getActivity());
                break;
        }
    }

    //将结果转交给友盟分享
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Before initViews, titleBar is null, so the list is stored under "moudules" for initViews and
     * initArgs to read; afterwards it is shown at once.
     */
    public void setModules(List<AppConfigBean.Data.Modules> modules) {
        if (titleBar==null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("moudules", (Serializable) modules);
            setArguments(bundle);
        }else {
            showModules(modules);
        }
    }

    /**
     * Skips silently when the module view is not bound yet.
     */
    private void showModules(List<AppConfigBean.Data.Modules> modules) {
        if (moduleView!=null) {
            moduleView.setModules(getChildFragmentManager(), modules);
        }
    }

    /**
     * Ignored until the title view exists. singleOrdouble 1 selects the id with no group, 2 also
     * passes the "groupID" extra, and any other value leaves the popup selection unchanged before
     * the refresh event.
     */
    public void handleSelectResult(Intent data) {
        if (subjectTitleView != null) {
            String selectId = data.getStringExtra("selectId");
            String selectName = data.getStringExtra("selectName");
            subjectTitleView.setText(selectName + "");
            int singleOrdouble = data.getIntExtra("singleOrdouble", 0);
            if (singleOrdouble == 1) {
                subjectPopup.setSelection("", selectId);
            } else if (singleOrdouble == 2) {
                subjectPopup.setSelection(data.getStringExtra("groupID"), selectId);
            }
            postRefreshEvent(selectName);
        }
    }

    /**
     * The title shows parentID, which is also the text posted in the refresh event; the upgrade
     * info is reloaded, and inside MainActivity so is its exam data.
     */
    @Override
    public void onItemSelectClick(String parentID, String ID, int singleOrdouble, String ChildID, String Name, int position) {
        subjectTitleView.setText(parentID);
        this.studyPresenter.loadUpgradeInfo();
        postRefreshEvent(parentID);
        //刷新首页的考试内容
        if (getActivity() instanceof MainActivity){
            ((MainActivity) getActivity()).reloadData();
        }
    }

    /**
     * Runs however the popup closes, including outside taps, so the arrow always returns to the
     * down state.
     */
    @Override
    public void onDismiss() {
        subjectTitleView.setCompoundDrawables(null,null,AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.select_arrorw), R.attr.colorData),null);
    }

    /**
     * The popup decides the selected subject from the loaded data; the title, group id and refresh
     * event all follow that choice.
     */
    @Override
    public void showSubjects(NewSubjectGetBean subjectBean) {
        subjectPopup.bindData(subjectBean);
        subjectTitleView.setText(subjectPopup.getSelectedName());
        selectedGroupId = subjectPopup.getSelectedId();
        postRefreshEvent(subjectPopup.getSelectedName());
    }

    /**
     * Syncs the stored subject id with the current one.
     */
    @Override
    public void showEmptyState() {
        subjectId = AppUtils.getSubjectId();
    }

    /**
     * Does nothing without a view. A nonzero ResultCode shows the chapter layout and toasts
     * Message.
     */
    public void showChapterData(StudyChapterBean chapterBean) {
        if (getView()==null) return;
        if (chapterBean.ResultCode == 0) {
            String subjectName = (String) SpUtils.get(AppUtils.getAppContext(),"subjectName","");
            String subjectGroupId = (String) SpUtils.get(AppUtils.getAppContext(),"subjectGroupId","");
            subjectTitleView.setText(subjectName);
            subjectPopup.setSelection(subjectGroupId,AppUtils.getSubjectId());
            // With no chapters and PreviousYear <= 0, the module grid replaces the pager; with
            // chapters, or no chapters but PreviousYear > 0, the pager layout shows.
            if (chapterBean.Data.ClassHoursList==null||chapterBean.Data.ClassHoursList.size()<=0) {//无章节
                if (chapterBean.Data.PreviousYear<=0) {
                    main_continue_last_study.setVisibility(View.GONE);
                    fragment_study_rootviewll.setVisibility(View.VISIBLE);
                    fragment_study_showzhangjie.setVisibility(View.GONE);
                    if (getActivity() instanceof MainActivity) {
                        // Two columns for up to six modules, otherwise three; for example 5
                        // modules give 2 columns and 8 give 3. A null module list takes the
                        // three-column path.
                        if (((MainActivity) getActivity()).getModules()!=null&&((MainActivity) getActivity()).getModules().size()<=6){
                            fragment_study_newrcv.setLayoutManager(new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false));
                        }else {
                            fragment_study_newrcv.setLayoutManager(new GridLayoutManager(getActivity(), 3, LinearLayoutManager.VERTICAL, false));
                        }
                        gridAdapter.setModules(((MainActivity) getActivity()).getModules());
                        gridAdapter.notifyDataSetChanged();
                    }
                }else {
                    fragment_study_rootviewll.setVisibility(View.GONE);
                    fragment_study_showzhangjie.setVisibility(View.VISIBLE);
                }
            } else {//有章节
                fragment_study_rootviewll.setVisibility(View.GONE);
                fragment_study_showzhangjie.setVisibility(View.VISIBLE);
            }
        } else {
            main_continue_last_study.setVisibility(View.GONE);
            fragment_study_rootviewll.setVisibility(View.GONE);
            fragment_study_showzhangjie.setVisibility(View.VISIBLE);
            showToast(""+chapterBean.Message);
        }

    }

    /**
     * Only MainActivity gets the tab toggle; elsewhere the flag is ignored.
     */
    @Override
    public void setLiveVisible(boolean isOpen) {
        if (getActivity() instanceof MainActivity){
            ((MainActivity) getActivity()).setTabEnabled(isOpen);
        }
    }

    @Override
    public void showUpgradeBanner(boolean isShow, String title, int progress) {
        // The banner appears only inside MainActivity; for example progress 40 sets both bars to
        // 40 and the title gets the text of title, including "null".
        if (isShow && getActivity() instanceof MainActivity){
            study_upgrade_ll.setVisibility(View.VISIBLE);
            study_upgrade_ll_new.setVisibility(View.VISIBLE);
            study_upgrad_title.setText(""+title);
            study_upgrad_title_new.setText(""+title);
            study_upgrade_progress.setProgress(progress);
            study_upgrade_progress_new.setProgress(progress);
        }else {
            study_upgrade_ll.setVisibility(View.GONE);
            study_upgrade_ll_new.setVisibility(View.GONE);
        }
    }

    // 无需处理
    public void onUserRefresh() {
    }



    @Override
    public void showAd(boolean isShow, String title, StudyADBean adBean) {
        this.adBean = adBean;
        if (getActivity() instanceof MainActivity) {
            if (isShow) {
                AppUtils.loadImage(study_fragment_adimage, adBean.Data.get(0).img);
                AppUtils.loadImage(study_fragment_adimage_new, adBean.Data.get(0).img);
                study_ad_rll.setVisibility(View.VISIBLE);
                study_ad_rll_new.setVisibility(View.VISIBLE);
            } else {
                study_ad_rll.setVisibility(View.GONE);
                study_ad_rll_new.setVisibility(View.GONE);
            }
        }else {
            study_ad_rll.setVisibility(View.GONE);
            study_ad_rll_new.setVisibility(View.GONE);
        }
    }

    @Override
    public View getAnchorView() {
        return imageView_title_right;
    }

    /**
     * Returns null; this fragment keeps its presenters in its own fields.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public void showAbilityData(AbilityGetDataBean abilityBean) {
        // Shows EstimateScore as text on success with data, and "?" in both score views otherwise.
        if (abilityBean.ResultCode == 0 && abilityBean.Data != null) {
            String s = abilityBean.Data.EstimateScore + "";
            forecastScore.setText(s);
            forecastScoreNoChapter.setText(s);
        }else {
            forecastScore.setText("?");
            forecastScoreNoChapter.setText("?");
        }
    }
}
