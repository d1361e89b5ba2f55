/*
 * Shows the chapter (class-hour) tree and a progress circle for one subject, in one of two modes
 * chosen by the status argument: 1 is study mode and any other value is grasp mode. The mode
 * decides which server fields feed the progress views and the continue-study target, the adapter
 * mode, and whether the download button shows. loadChapters reads a per-subject previousYear from
 * SpUtils, asks ChapterListPresenter for data, and sets the two course radio buttons; the
 * presenter answers through showChapters. Reloads come from visibility changes, onResume, the
 * RxBus "StudyFragment_Refresh" event and showEmptyState, and a change of username forces one.
 * Adapter row clicks come back as handler messages 3 and 4.
 */
package app.miteren.cn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.miteren.cn.activity.ZhangjieKeDownLoadActivity;
import app.miteren.cn.adapter.ChapterTestPointAdapter;
import app.miteren.cn.base.BaseAbstractFragment;
import app.miteren.cn.base.BasePresenter;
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

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 章节课碎片
 *
 */

public class MainChapterDataFragment extends BaseAbstractFragment
        implements ChapterContract.ChapterView {

    /**
     * Bound by ButterKnife from fragment_zhangjie_new. These views are null until binding, which
     * is why the refresh callback checks fragment_study_subjectname before using it.
     */
    @BindView(R.id.study_fragment_circle)
    NewProgressCircleView study_fragment_circle;
    @BindView(R.id.pager_study_already)
    TextView pager_study_already;
    @BindView(R.id.pager_study_total)
    TextView pager_study_total;
    @BindView(R.id.study_fragment_totalname)
    TextView study_fragment_totalname;
    @BindView(R.id.fragment_study_subjectname)
    TextView fragment_study_subjectname;
    @BindView(R.id.study_pager_elv)
    ListViewOnMeasure study_pager_elv;
    @BindView(R.id.zhangjieke_download)
    ImageView zhangjieke_download;
    @BindView(R.id.fragment_study_rg)
    RadioGroup fragment_study_rg;
    @BindView(R.id.fragment_study_newcourse)
    RadioButton fragment_study_newcourse;
    @BindView(R.id.fragment_study_precourse)
    RadioButton fragment_study_precourse;

    /**
     * Last positive PreviousYear from the server. The new-course click copies it into preferences,
     * and it resets to 0 when a response fails.
     */
    private int previousYear = 0;

    /**
     * Replaced by the server list on each successful load. It is handed to the download page and
     * serialized to JSON for the adapter.
     */
    public List<ClassHoursList> classHours = new ArrayList<>();
    /**
     * The same list instance is given to the adapter, so showChapters clears and refills it in
     * place instead of assigning a new list.
     */
    private java.util.LinkedList<TreeNode> chapterItems = new LinkedList<>();
    private ChapterTestPointAdapter adapter;
    private ChapterListPresenter chapterPresenter;
    private boolean visibleToUser;
    /**
     * Starts from the "subjectId" preference and is refreshed from AppUtils.getSubjectId on a
     * refresh event or an empty state.
     */
    private String subjectId;
    private int status;
    private DownloadDbManager dataHelper;
    public UnlockWeiXinBean unlockWeiXin;
    private StudyChapterBean chapterBean;
    private ChapterLastStudyBean lastStudy;
    /**
     * Holds the username seen at the last load, despite its name. Comparing it with
     * AppUtils.getUsername detects an account switch.
     */
    private String lastDate;
    private Subscription refreshSubscription;

    /**
     * Does nothing until the view exists. It loads without cache only if nothing has loaded yet or
     * the user changed, but it always re-posts lastStudy so listeners get this tab's continue
     * target.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        if (isVisibleToUser && getView() != null) {
            if (chapterBean == null || !TextUtils.equals(lastDate, AppUtils.getUsername())) {
                lastDate = AppUtils.getUsername();
                loadChapters(false, false);
            }
            RxBus.getInstance().post("StudyFragment_Continue_LastStudy", lastStudy);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads with cache when this tab is visible and either the parent fragment is visible or
        // the username differs from the last load.
        if (visibleToUser && (
                getParentFragment().getUserVisibleHint() ||
                        !TextUtils.equals(lastDate, AppUtils.getUsername()))) {
            lastDate = AppUtils.getUsername();
            loadChapters(false, true);
        }

    }

    public static MainChapterDataFragment newInstance(int status) {
        MainChapterDataFragment fragment = new MainChapterDataFragment();
        Bundle args = new Bundle();
        // Stored as a boxed Integer through putSerializable; initArgs still reads it with getInt.
        args.putSerializable("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getLayoutId() {
        return AppUtils.inflateWithTheme(R.layout.fragment_zhangjie_new);
    }

    @Override
    protected void initArgs(Bundle bundle) {
        if (bundle != null) {
            this.status = bundle.getInt("status");
        }
    }

    /**
     * The presenter must exist before any loadChapters call, so it is created first. If
     * DownloadDbManager fails to open, dataHelper stays null and is still passed to the adapter.
     */
    @Override
    protected void initViews(View view) {
        lastDate = AppUtils.getUsername();
        chapterPresenter = new ChapterListPresenter(status);
        chapterPresenter.attachView(this);

        lastStudy = new ChapterLastStudyBean();
        subjectId = (String) SpUtils.get(AppUtils.getAppContext(), "subjectId", "");
        try {
            dataHelper = new DownloadDbManager(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter = new ChapterTestPointAdapter(getActivity(), study_pager_elv, chapterItems,
                handler, status == 1 ? 0 : 1);
        study_pager_elv.setAdapter(adapter);

        fragment_study_newcourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.log("requestChapterData WEB_CHAPTER_DATA \u70b9\u51fb\u6700\u65b0\u8bfe\u7a0b:");
                // Saves the server's last PreviousYear under the subject-id key, so the next
                // loadChapters requests that year. The other button saves 0 instead.
                SpUtils.put(AppUtils.getAppContext(), AppUtils.getSubjectId(), previousYear);
                loadChapters(false, true);
            }
        });
        fragment_study_precourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpUtils.put(AppUtils.getAppContext(), AppUtils.getSubjectId(), 0);
                LogUtils.log("requestChapterData WEB_CHAPTER_DATA \u70b9\u51fb\u4e0a\u671f\u8bfe\u7a0b:");
                loadChapters(false, true);
            }
        });

        zhangjieke_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the saved value instead of the previousYear field, so the download page
                // gets the year the last request used.
                int previousYear = (int) SpUtils.get(AppUtils.getAppContext(), AppUtils.getSubjectId(), 0);
                chapterPresenter.openDownloadPage(getActivity(), classHours, previousYear, unlockWeiXin);
            }
        });
        zhangjieke_download.setVisibility(status == 1 ? View.VISIBLE : View.GONE);

        subscribeRefresh();
    }

    /**
     * 学习／巩固----刷新选择的科目
     **/
    private void subscribeRefresh() {
        // Subscribes on the io scheduler and observes on the main thread, because the callback
        // changes views.
        refreshSubscription = RxBus.getInstance().register("StudyFragment_Refresh", String.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        String subName = (String) o;
                        if (fragment_study_subjectname != null) {
                            subjectId = AppUtils.getSubjectId();
                            fragment_study_subjectname.setText(subName);
                            loadChapters(false, true);
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // Unsubscribes before the views are torn down, so no refresh event reaches unbound views.
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
        refreshSubscription = null;
        super.onDestroyView();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void showEmptyState() {
        // Takes the current subject id and reloads with cache.
        subjectId = AppUtils.getSubjectId();
        loadChapters(false,true);
    }

    @Override
    public void showLoading(boolean showing) {
        // Passes the loading flag straight to MainActivity's tabs. Inside any other host activity
        // it does nothing.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setTabEnabled(showing);
        }
    }

    @Override
    public void showChapters(StudyChapterBean bean) {
        this.chapterBean = bean;
        // Posted before the null check, so listeners are told even when the bean is null.
        RxBus.getInstance().post("studyFragment_noChapter",bean);
        if (bean == null) return;

        // Study mode takes the LastStudy fields and grasp mode takes the LastGrasp fields. These
        // feed the continue-study event posted next.
        lastStudy.lastStudyId = status == 1 ?
                chapterBean.Data.LastStudyClassHoursId :
                chapterBean.Data.LastGraspClassHoursId;
        lastStudy.status = status;

        lastStudy.lastTitle = status == 1 ?
                chapterBean.Data.LastStudyClassHoursTitle :
                chapterBean.Data.LastGraspClassHoursTitle;
        unlockWeiXin = chapterBean.Data.UnlockWeiXin;

        if (visibleToUser) {
            RxBus.getInstance().post("StudyFragment_Continue_LastStudy", lastStudy);
        }

        LogUtils.log("\u7ae0\u8282\u8bfe\u8bf7\u6c42\u6570\u636eResultCode\uff1a" + chapterBean.ResultCode);

        // On success the tree is rebuilt from the new class-hour list, the progress views are
        // filled and the unlock info is passed to the adapter. A PreviousYear of 0 or less checks
        // the new-course button.
        if (chapterBean.ResultCode == 0 && this.chapterBean.Data.ClassHoursList != null &&
                this.chapterBean.Data.ClassHoursList.size() >= 0) {
            classHours = this.chapterBean.Data.ClassHoursList;
            chapterItems.clear();
            chapterItems.addAll(TreeBuilder.buildTreeRoots(chapterPresenter.buildItems(classHours)));

            updateProgressText();
            adapter.setUnlockInfo(unlockWeiXin);

            if (this.chapterBean.Data.PreviousYear > 0) {
                previousYear = this.chapterBean.Data.PreviousYear;
            } else {
                fragment_study_newcourse.setChecked(true);
            }
        } else {
            // On failure previousYear resets to 0, the earlier-course button hides, progress goes
            // to 0 and the adapter gets an empty list.
            previousYear = 0;
            fragment_study_precourse.setVisibility(View.GONE);
            study_fragment_circle.setProgress(0);
            chapterItems.clear();
            adapter.setItems(chapterItems, 0,dataHelper);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * In grasp mode the counts get a unit suffix and a different total label. The last argument
     * carries the adapter mode.
     */
    private void updateProgressText() {
        if (status == 1) {
            updateProgressViews(chapterBean.Data.StudyProgress, chapterBean.Data.TotalHasHoursCount,
                    chapterBean.Data.TotalHoursCount, "\u603b\u5b66\u65f6", 0);
        } else {
            updateProgressViews(chapterBean.Data.GraspProgress, chapterBean.Data.TotalHasGraspCount +"\u4e2a",
                    chapterBean.Data.TotalGraspCount +"\u4e2a", "\u603b\u7ae0\u8282",1);
        }
    }

    /**
     * The status parameter shadows the field and is the adapter mode (0 or 1), not the fragment
     * status.
     */
    private void updateProgressViews(int progress,String hasCount,String totalCount,
                                     String totalName,int status) {
        study_fragment_circle.setProgress(progress);
        pager_study_already.setText(hasCount);
        pager_study_total.setText(totalCount);
        study_fragment_totalname.setText(totalName);

        // The adapter gets a Gson JSON copy of classHours instead of the list itself.
        adapter.loadFromJson(new Gson().toJson(classHours), status, dataHelper);
        adapter.notifyDataSetChanged();
        if (chapterBean != null && chapterBean.Data != null) {
            TextUtils.isEmpty(chapterBean.Data.LastGraspClassHoursId);
        }
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public View getAnchorView() {
        return ((MainActivity) getActivity()).getPopupView();
    }

    @Override
    public void refreshChapters() {
        // Asks the presenter for a reload with both its loading indicator and its cache flag set.
        loadChapters(true, true);
    }

    /**
     * 加载章节目录树
     */
    public void loadChapters(boolean showLoading, boolean useCache) {
        int previousYear = (int) SpUtils.get(AppUtils.getAppContext(), AppUtils.getSubjectId(), 0);
        chapterPresenter.loadChapters(subjectId, previousYear, showLoading, useCache);
        if (previousYear > 0) {
            fragment_study_newcourse.setVisibility(View.GONE);
            fragment_study_precourse.setVisibility(View.VISIBLE);
            fragment_study_newcourse.setChecked(true);
        } else {
            fragment_study_newcourse.setVisibility(View.VISIBLE);
            fragment_study_precourse.setVisibility(View.GONE);
            fragment_study_precourse.setChecked(true);
        }
    }

    /**
     * Rows in the adapter send message 3 or 4, which become onItemClick with true or false along
     * with the saved previousYear. Message 20 is only logged.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int previousYear = (int) SpUtils.get(AppUtils.getAppContext(), AppUtils.getSubjectId(), 0);
            switch (msg.what) {
                case 20:
                    //好评返回结果；
                    LogUtils.log("\u597d\u8bc4\u8fd4\u56de\u7ed3\u679c\uff1b" + msg.obj);
                    break;
                case 3:
                    chapterPresenter.onItemClick(true, msg.obj, getActivity(), previousYear, handler);
                    break;
                case 4:
                    chapterPresenter.onItemClick(false, msg.obj, getActivity(), previousYear, handler);
                    break;
            }
        }
    };

    /**
     * Unlike the download button, this starts ZhangjieKeDownLoadActivity directly and passes the
     * previousYear field, not the saved preference.
     */
    public void openDownloadPage() {
        Intent intent = new Intent(AppUtils.getAppContext(), ZhangjieKeDownLoadActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("classHour", (Serializable) classHours);
        bundle.putSerializable("previousYear", previousYear);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

}
