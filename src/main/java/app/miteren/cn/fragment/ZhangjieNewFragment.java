/*
 * Shows one subject's chapter list with a progress header, loading it through a
 * ChapterListPresenter and rendering what the presenter calls back with. Loads start from a
 * visibility change, resume, the radio group that switches between the latest and previous course
 * year, a "StudyFragment_Refresh" bus event, showEmptyState and refreshChapters. Each of these
 * goes through loadChapters with the current subjectId and selectedYear. showChapters stores the
 * response, rebuilds chapterItems as tree roots, refreshes the header and posts last-study info on
 * RxBus. The status argument picks the study fields (1) or the grasp fields (any other value)
 * throughout, and adapter clicks come back through handler to the presenter.
 */
package app.miteren.cn.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.miteren.cn.adapter.ChapterExpandAdapter2;
import app.miteren.cn.base.BaseFragment;
import app.miteren.cn.bean.ChapterLastStudyBean;
import app.miteren.cn.bean.ClassHoursList;
import app.miteren.cn.bean.StudyChapterBean;
import app.miteren.cn.bean.UnlockWeiXinBean;
import app.miteren.cn.chapter.data.DownloadDbManager;
import app.miteren.cn.page_module.MainActivity;
import app.miteren.cn.page_module.study.chapter.ChapterContract;
import app.miteren.cn.page_module.study.chapter.ChapterListPresenter;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.RxBus;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.TreeBuilder;
import app.miteren.cn.utils.TreeNode;
import app.miteren.cn.view.ListViewOnMeasure;
import app.miteren.cn.view.NewProgressCircleView;

import butterknife.BindView;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class ZhangjieNewFragment extends BaseFragment implements ChapterContract.ChapterView {
    @BindView(R.id.pager_study_already)
    TextView pager_study_already;
    @BindView(R.id.pager_study_total)
    TextView pager_study_total;
    @BindView(R.id.study_fragment_circle)
    NewProgressCircleView study_fragment_circle;
    @BindView(R.id.study_fragment_totalname)
    TextView study_fragment_totalname;
    @BindView(R.id.study_pager_elv)
    ListViewOnMeasure study_pager_elv;

    @BindView(R.id.zhangjieke_download)
    ImageView zhangjieke_download;

    @BindView(R.id.fragment_study_precourse)
    RadioButton fragment_study_precourse;
    @BindView(R.id.fragment_study_newcourse)
    RadioButton fragment_study_newcourse;
    @BindView(R.id.fragment_study_subjectname)
    TextView fragment_study_subjectname;
    @BindView(R.id.fragment_study_rg)
    RadioGroup fragment_study_rg;

    //上一年课程年份
    private int previousYear = 0;
    //当前选择的课程年份
    private int selectedYear = 0;
    /**
     * Read from the "status" argument; 1 selects study hours, shows the download button and gives
     * the adapter mode 0, any other value selects grasp counts and mode 1.
     */
    private int status;
    private String subjectId;
    /**
     * Holds AppUtils.getUsername() as of the last load; a different value on visibility or resume
     * forces a reload.
     */
    private String currentDay;
    private DownloadDbManager cache;
    /**
     * Last value given to setUserVisibleHint; gates resume reloads and the posting of last-study
     * info.
     */
    private boolean userVisible;
    /**
     * Taken from the latest response and handed both to the adapter and to the download page.
     */
    public UnlockWeiXinBean unlockWeiXin;

    private StudyChapterBean chapterBean;
    private ChapterExpandAdapter2 adapter;
    /**
     * Raw list from the last successful response; serialized for the adapter and passed to the
     * download page.
     */
    public List<ClassHoursList> classHoursList = new ArrayList<>();
    /**
     * The same instance is given to the adapter in initViews, so it is cleared and refilled in
     * place rather than replaced.
     */
    private LinkedList<TreeNode> chapterItems = new LinkedList<>();
    private ChapterListPresenter presenter;
    /**
     * One instance, created in initViews and overwritten field by field on each response, is what
     * gets posted on the bus.
     */
    private ChapterLastStudyBean lastStudy;
    /**
     * Set by subscribeRefresh and released in onDestroyView.
     */
    private Subscription refreshSubscription;

    /**
     * When shown with a view, reloads only if nothing has loaded yet or the username changed. It
     * then reposts lastStudy either way, so listeners get the fields from the last response, or
     * the empty bean if none has arrived.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Without a view, only the visibility flag is recorded.
        if (isVisibleToUser && getView() != null) {
            if (chapterBean == null || !TextUtils.equals(currentDay, AppUtils.getUsername())) {
                currentDay = AppUtils.getUsername();
                loadChapters(false, false);
            }
            RxBus.getInstance().post("StudyFragment_Continue_LastStudy", lastStudy);
        }
    }

    /**
     * Reloads when this page is visible and either the parent fragment is visible or the username
     * changed; getParentFragment() is dereferenced without a null check, so a parent fragment is
     * required.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (userVisible && (getParentFragment().getUserVisibleHint() || !TextUtils.equals(currentDay, AppUtils.getUsername()))) {
            currentDay = AppUtils.getUsername();
            loadChapters(false, true);
        }
    }

    /**
     * Stores status as a Serializable Integer; initArgs reads it back with getInt, which returns 0
     * when the key is missing.
     */
    public static ZhangjieNewFragment newInstance(int status) {
        ZhangjieNewFragment zhangjieFragment = new ZhangjieNewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("status", status);
        zhangjieFragment.setArguments(bundle);
        return zhangjieFragment;
    }


    @Override
    protected View getLayoutId() {
        return AppUtils.inflateWithTheme(R.layout.fragment_zhangjie_new);
    }

    @Override
    protected void initArgs(Bundle bundle) {
        if (bundle != null) {
            status = bundle.getInt("status");
        }
    }

    /**
     * The presenter is attached before the adapter, listeners and bus subscription are set up,
     * because all of them call into it.
     */
    @Override
    protected void initViews(View Mainview) {
        currentDay = AppUtils.getUsername();
        presenter = new ChapterListPresenter(status);
        presenter.attachView(this);
        lastStudy = new ChapterLastStudyBean();
        subjectId = (String) SpUtils.get(AppUtils.getAppContext(), "subjectId", "");
        try {
            // If the constructor throws, the exception is printed and cache stays null, and that
            // null is what later reaches the adapter.
            cache = new DownloadDbManager(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Last argument is 0 when status is 1, otherwise 1.
        adapter = new ChapterExpandAdapter2(getActivity(), study_pager_elv, chapterItems, handler, status == 1 ? 0 : 1);
        study_pager_elv.setAdapter(adapter);

        // Newest sets selectedYear to 0, previous uses previousYear from the last response that
        // reported one; both reload with (false, true). setChecked elsewhere fires this listener
        // only when the checked button actually changes.
        fragment_study_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.fragment_study_newcourse:
                        LogUtils.log("requestChapterData WEB_CHAPTER_DATA 点击最新课程:");
                        selectedYear = 0;
                        loadChapters(false, true);
                        break;
                    case R.id.fragment_study_precourse:
                        selectedYear = previousYear;
                        LogUtils.log("requestChapterData WEB_CHAPTER_DATA 点击上期课程:");
                        loadChapters(false, true);
                        break;
                }
            }
        });
        // 下载按钮
        zhangjieke_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.openDownloadPage(getActivity(), classHoursList, selectedYear, unlockWeiXin);
            }
        });
        // The download button exists only in status 1.
        zhangjieke_download.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        subscribeRefresh();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before super stops bus events from reaching a fragment whose views are
        // gone; nulling the field makes a repeated call a no-op.
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
            refreshSubscription = null;
        }
        super.onDestroyView();
    }

    /**
     * Each String posted under "StudyFragment_Refresh" becomes the subject name, after which
     * subjectId is reread and the list reloaded. The null check on the bound TextView skips all of
     * it once the binding is cleared.
     */
    private void subscribeRefresh() {
        refreshSubscription = RxBus.getInstance().register("StudyFragment_Refresh", String.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object result) {
                        setSubjectName((String) result);
                    }

                    public void setSubjectName(String result) {
                        if (fragment_study_subjectname != null) {
                            fragment_study_subjectname.setText(result);
                            subjectId = AppUtils.getSubjectId();
                            loadChapters(false, true);
                        }
                    }
                });
    }

    /**
     * Resets to the latest year with a fresh subjectId. If newest is already checked the radio
     * listener will not fire, so it loads directly; otherwise checking newest fires the listener,
     * which does the load, giving one load either way.
     */
    @Override
    public void showEmptyState() {
        subjectId = AppUtils.getSubjectId();
        selectedYear = 0;
        if (fragment_study_newcourse.isChecked()) {
            selectedYear = 0;
            //上期课程切换成最新课程
            loadChapters(false, true);
        } else {
            fragment_study_newcourse.setChecked(true);
        }
    }

    @Override
    public void showLoading(boolean b) {
        // Only a MainActivity host shows the loading state; any other host makes this a no-op.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setLoadingVisible(b);
        }
    }

    @Override
    public void showChapters(StudyChapterBean chapter) {
        this.chapterBean = chapter;
        // Posted before the null check, so listeners also hear about a null response.
        RxBus.getInstance().post("studyFragment_noChapter", chapter);
        if (chapter == null) {
            return;
        }

        // A non-null response is expected to carry Data; it is dereferenced here without a check.
        lastStudy.lastStudyId = status == 1
                ? chapter.Data.LastStudyClassHoursId
                : chapter.Data.LastGraspClassHoursId;
        lastStudy.status = status;
        lastStudy.lastTitle = status == 1
                ? chapter.Data.LastStudyClassHoursTitle
                : chapter.Data.LastGraspClassHoursTitle;

        unlockWeiXin = chapter.Data.UnlockWeiXin;

        // When hidden, the post is left to setUserVisibleHint on the next show.
        if (userVisible) {
            RxBus.getInstance().post("StudyFragment_Continue_LastStudy", lastStudy);
        }


        LogUtils.log("章节课请求数据ResultCode：" + chapter.ResultCode);

        // Success needs ResultCode 0 and a non-null list; the tree is rebuilt from presenter items
        // before the header and unlock state are applied.
        if (chapter.ResultCode == 0 && chapterBean.Data.ClassHoursList != null && chapterBean.Data.ClassHoursList.size() >= 0) {
            classHoursList = chapterBean.Data.ClassHoursList;
            chapterItems.clear();
            chapterItems.addAll(TreeBuilder.buildTreeRoots(presenter.buildItems(classHoursList)));
            updateProgressHeader();
            adapter.setWeixinUnlock(unlockWeiXin);

            // A positive PreviousYear is remembered and enables the previous button. With none
            // reported, the button is hidden only while the newest year is selected, so a user
            // viewing a previous year keeps it.
            if (chapterBean.Data.PreviousYear > 0) {
                previousYear = chapterBean.Data.PreviousYear;
                fragment_study_precourse.setVisibility(View.VISIBLE);
            } else if (selectedYear <= 0) {
                selectedYear = 0;
                fragment_study_precourse.setVisibility(View.GONE);
            }
        } else {
            // Any failure clears previousYear and the list, zeroes the progress circle and gives
            // the adapter the empty list in mode 0.
            previousYear = 0;
            fragment_study_precourse.setVisibility(View.GONE);
            study_fragment_circle.setProgress(0);
            chapterItems.clear();
            adapter.setItems(chapterItems, 0, cache);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Status 1 shows study progress with hour counts as given, label 总学时, mode 0. Otherwise grasp
     * counts get "个" appended, e.g. 3 and 10 become "3个" and "10个", label 总章节, mode 1.
     */
    private void updateProgressHeader() {
        if (status == 1) {
            String alreadyTotal = chapterBean.Data.TotalHasHoursCount;
            String Total = chapterBean.Data.TotalHoursCount;
            updateProgressViews(chapterBean.Data.StudyProgress, alreadyTotal, Total, "总学时", 0);
        } else {
            String alreadyTotal = chapterBean.Data.TotalHasGraspCount + "个";
            String Total = chapterBean.Data.TotalGraspCount + "个";
            updateProgressViews(chapterBean.Data.GraspProgress, alreadyTotal, Total, "总章节", 1);
        }
    }

    private void updateProgressViews(int progress, String alreadyTotal, String total, String text, int isProgress) {
        study_fragment_circle.setProgress(progress);
        pager_study_already.setText(alreadyTotal);
        pager_study_total.setText(total);
        study_fragment_totalname.setText(text);
        // The adapter receives classHoursList as a Gson JSON string together with the mode and
        // cache.
        adapter.setJsonItems(new Gson().toJson(classHoursList), isProgress, cache);
        adapter.notifyDataSetChanged();
        if (this.chapterBean != null && this.chapterBean.Data != null && !TextUtils.isEmpty(chapterBean.Data.LastGraspClassHoursId)) {
        }
    }

    @Override
    public View getAnchorView() {
        // The host is cast to MainActivity without the instanceof check used in
        // showLoading(boolean).
        return ((MainActivity) getActivity()).getPopupView();
    }

    @Override
    public void refreshChapters() {
        // Loads the newest year with the first flag true, then checks newest; if that changes the
        // check, the radio listener issues another load with (false, true).
        selectedYear = 0;
        loadChapters(true, true);
        fragment_study_newcourse.setChecked(true);
    }

    /**
     * 获取章节课列表
     */
    public void loadChapters(boolean isPeriod, boolean isXiaoxi) {
        // Reads subjectId and selectedYear at call time, so callers set those fields first; both
        // flags pass through unchanged.
        presenter.loadChapters(subjectId, selectedYear, isPeriod, isXiaoxi);
    }

    @Override
    public void showLoading() {
        loadingDialog.showLoading();
    }

    @Override
    public void hideLoading() {
        AppUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void showToast(String s) {
        toast.showText(s);
    }

    @Override
    public void showErrorCode(int code) {

    }

    /**
     * Built with no Looper argument, so it handles messages on the thread that created the
     * fragment. Codes 3 and 4 both forward msg.obj to presenter.onItemClick, with true and false
     * respectively, plus selectedYear and this handler; code 20 only logs.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 20:
                    LogUtils.log("好评返回结果；" + msg.obj);
                    break;
                case 3:
                    presenter.onItemClick(true, msg.obj, getActivity(), selectedYear, handler);
                    break;
                case 4:
                    presenter.onItemClick(false, msg.obj, getActivity(), selectedYear, handler);
                    break;
            }
        }
    };


}
