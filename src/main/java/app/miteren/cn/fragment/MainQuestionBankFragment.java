/*
 * Shows the question-bank home tab: a title bar with a subject-change button and an unread-notice
 * badge, an ad carousel, a live-class banner, a collapsible module area and a child test-point
 * list. initViews creates both presenters, asks for the live banner, subscribes to the
 * "StudyFragment_Refresh" bus event and installs the scroll listener that expands or collapses the
 * module area. Ads load through refreshData, which asks only while the fragment is marked
 * user-visible; results come back through onStudyADResult and showLiveAb, which show or hide their
 * sections. A module list set before the view exists is parked under "modulesList" in the
 * arguments, which initArgs reads. The "pullDown" preference records that the pull-down hint was
 * dismissed.
 */
package app.miteren.cn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.AppTitles;
import app.miteren.cn.MyScrollViewZcfe;
import app.miteren.cn.base.BaseAbstractFragment;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.bean.AppConfigBean;
import app.miteren.cn.bean.LiveAbBean;
import app.miteren.cn.bean.StudyADBean;
import app.miteren.cn.callback.StudyADResultCallback;
import app.miteren.cn.interf.OnIsExpandListener;
import app.miteren.cn.live.data.ShowAdPresenter;
import app.miteren.cn.page_module.course.presenter.LiveAbPresenter;
import app.miteren.cn.page_module.course.view.LiveAbView;
import app.miteren.cn.page_module.MainActivity;
import app.miteren.cn.page_module.myself.activity.TongZhi_Activity;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.RxBus;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.view.AdLunBoPictureView;
import app.miteren.cn.view.ExpandLayout;
import app.miteren.cn.view.MainStudyModuleView;

import butterknife.BindView;
import butterknife.OnClick;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import cn.miteren.sjjuzhentiku.R;

import java.io.Serializable;
import java.util.List;

public class MainQuestionBankFragment extends BaseAbstractFragment
        implements StudyADResultCallback, LiveAbView {


    @BindView(R.id.title_bar_change_button)
    TextView titleBarChangeButton;
    @BindView(R.id.z_cfe_view)
    MyScrollViewZcfe zCfeView;
    @BindView(R.id.question_lun_bo)
    AdLunBoPictureView questionLunBo;
    @BindView(R.id.imageView_title_right1)
    ImageView imageViewTitleRight1;

    @BindView(R.id.tv_title_right_top1)
    TextView tvTitleRightTop1;

    @BindView(R.id.title_bar_layout)
    TextView titleBarLayout;
    /**
     * Module list passed to the module view; stays null until it arrives through the arguments or
     * setModules.
     */
    private List<AppConfigBean.Data.Modules> modules;
    @BindView(R.id.question_lun_bo_rl)
    RelativeLayout questionLunBoRl;
    /**
     * Loads the carousel ads; this fragment is its callback, so results land in onStudyADResult.
     */
    private ShowAdPresenter dataPresenter;
    /**
     * Last visibility hint; refreshData does nothing while it is false, so ads load only for the
     * visible tab.
     */
    boolean userVisible;

    @BindView(R.id.question_module_view)
    MainStudyModuleView questionModuleView;
    @BindView(R.id.live_num)
    TextView liveNum;
    @BindView(R.id.live_ll_content)
    LinearLayout liveLlContent;
    @BindView(R.id.ll_live_ad)
    LinearLayout llLiveAd;
    /**
     * Loads the live-class banner; its result arrives in showLiveAb.
     */
    LiveAbPresenter questionBankPresenter;
    @BindView(R.id.pull_down)
    TextView pullDown;
    @BindView(R.id.ll_question_module)
    LinearLayout llQuestionModule;
    @BindView(R.id.expandLayout)
    ExpandLayout expandLayout;

    /**
     * Exam id seen at the last refresh event; an event reloads ads only when the current exam id
     * differs from it.
     */
    private String lastSubjectId = "";

    /**
     * Kept so onDestroyView can unsubscribe the bus listener, which writes to view fields.
     */
    private Subscription refreshSubscription;

    /**
     * Stores visibility before anything else so refreshData sees it; the hint can come before the
     * view exists, and then nothing loads here and initViews and onResume do the loading.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (getView() == null) {
            return;
        }
        // Each time the tab becomes visible, ads and the live banner are requested again.
        if (isVisibleToUser) {
            refreshData();
            questionBankPresenter.loadLiveAb();
        }
    }

    @Override
    protected View getLayoutId() {
        return AppUtils.inflateWithTheme(R.layout.fragment_main_question_bank);
    }

    /**
     * Restores the list that setModules parked when no view existed; the unchecked cast relies on
     * "modulesList" holding that list.
     */
    @Override
    protected void initArgs(Bundle bundle) {
        if (bundle != null) {
            modules = (List<AppConfigBean.Data.Modules>) bundle.getSerializable("modulesList");
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Read from the "pullDown" preference in initViews only; later dismissals hide the view but do
     * not update this field.
     */
    public boolean pullDownDismissed;

    @Override
    protected void initViews(View root) {
        // The pull-down hint stays hidden once it has been dismissed
        pullDownDismissed = (boolean) SpUtils.get(AppUtils.getAppContext(),"pullDown",false);
        pullDown.setVisibility(pullDownDismissed ? View.GONE : View.VISIBLE);
        dataPresenter = new ShowAdPresenter(this);
        questionBankPresenter = new LiveAbPresenter(this);
        questionBankPresenter.loadLiveAb();
        titleBarChangeButton.setText("");
        // Both sections start hidden; showLiveAb and onStudyADResult reveal them only for usable
        // results.
        llLiveAd.setVisibility(View.GONE);
        questionLunBoRl.setVisibility(View.GONE);
        titleBarLayout.setText(AppTitles.getTitle());
        titleBarChangeButton.setVisibility(View.VISIBLE);
        titleBarChangeButton.setBackground(null);
        titleBarChangeButton.setCompoundDrawables(null,null,
                AppUtils.getDrawable2(R.drawable.open_change_select_subject),null);
        imageViewTitleRight1.setImageResource(R.mipmap.myself_notice);
        // Events are observed on the main thread so the handler can touch views; the payload
        // string is ignored and the title is read from AppTitles.
        refreshSubscription = RxBus.getInstance().register("StudyFragment_Refresh", String.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        refreshTitle(s);
                    }

                    public void refreshTitle(String s) {
                        // The bound view may already be gone when an event arrives, so it is
                        // checked first.
                        if (titleBarLayout != null) {
                            titleBarLayout.setText(AppTitles.getTitle());
                        }
                        // With lastSubjectId "a" and a current exam id "b", ads reload and "b" is
                        // stored; a second event with "b" only refreshes the title.
                        if (!AppUtils.getExamId().equals(lastSubjectId)) {
                            lastSubjectId = AppUtils.getExamId();
                            refreshData();
                        }
                    }
                });
        // The test-point list is added as a child fragment, with argument 2, unless one is
        // already in the container.
        if (getChildFragmentManager().findFragmentById(R.id.question_frame_layout) == null) {
            FragmentTransaction fragmentTransaction=getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.question_frame_layout,TestPointFrament.newInstance(2));
            fragmentTransaction.commit();
        }
        // Unread count kept in preferences; 3 shows the badge with "3", while 0 hides it.
        int num = (int) SpUtils.get(AppUtils.getAppContext(), "unReadNoticeNum", 0);
        tvTitleRightTop1.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        tvTitleRightTop1.setText(num + "");
        // The module area starts collapsed and only the scroll listener below opens it.
        expandLayout.initExpand(false);
        refreshModuleView();
        // Scrolling up expands the module area and records the hint as dismissed; scrolling down
        // collapses it. The visibility checks stop repeated scroll events from re-running expand
        // or collapse.
        zCfeView.setOnIsExpandListener(new OnIsExpandListener() {
            @Override
            public void expandData(boolean isUp, float length) {
                if (isUp&&llQuestionModule.getVisibility() != View.VISIBLE){
                    expandLayout.expand();
                    llQuestionModule.setVisibility(View.VISIBLE);
                    SpUtils.put(AppUtils.getAppContext(),"pullDown",true);
                    pullDown.setVisibility(View.GONE);
                }else if (!isUp&&llQuestionModule.getVisibility() != View.GONE){
                    llQuestionModule.setVisibility(View.GONE);
                    expandLayout.collapse();
                }
            }
        });
    }

    /**
     * Gate for ad loading: onResume on a hidden tab calls this too, and nothing is fetched then.
     */
    public void refreshData() {
        if (userVisible) {
            dataPresenter.loadShowAd();
        }
    }

    /**
     * With a view the list applies at once; without one it goes into the arguments for initArgs.
     * The cast throws unless the list implementation is Serializable.
     */
    public void setModules(List<AppConfigBean.Data.Modules> modules) {
        if (getView() != null) {
            this.modules = modules;
            refreshModuleView();
        } else {
            Bundle bundle = new Bundle();
            bundle.putSerializable("modulesList", (Serializable) modules);
            setArguments(bundle);
        }
    }

    /**
     * Skips when the module view is not bound.
     */
    private void refreshModuleView() {
        if (questionModuleView != null) {
            questionModuleView.setModules(getChildFragmentManager(), modules);
        }
    }

    @OnClick({R.id.question_collect_click, R.id.question_errors_click, R.id.title_bar_change_button, R.id
            .question_note_click, R.id.question_history_click, R.id.question_estimate_click, R.id.ll_live_ad,R.id
            .imageView_title_right1,R.id.pull_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.question_collect_click:
                AppUtils.jumpByType(getActivity(), null, "99", "0", null, null,
                        null, false);
                break;
            case R.id.question_errors_click:
                AppUtils.jumpByType(getActivity(), null, "99", "1", null, null,
                        null, false);
                break;
            case R.id.question_history_click:
                AppUtils.jumpByType(getActivity(), null, "99", "2", null, null,
                        null, false);
                break;
            case R.id.question_note_click:
                AppUtils.jumpByType(getActivity(), null, "99", "3", null, null,
                        null, false);
                break;
            case R.id.question_estimate_click:
                AppUtils.jumpByType(getActivity(), null, "99", "4", null, null,
                        null, false);
                break;
            case R.id.title_bar_change_button:
                // Subject switching is left to whoever listens for "cfe_change_subject_page"; the
                // payload is null.
                RxBus.getInstance().post("cfe_change_subject_page", (Object) null);
                break;
            case R.id.ll_live_ad:
                Intent intent = new Intent(AppUtils.getAppContext(), MainActivity.class);
                intent.putExtra("page", 3);
                startActivity(intent);
                break;
            case R.id.imageView_title_right1:
                Intent intentmessage = new Intent(AppUtils.getAppContext(), TongZhi_Activity.class);
                intentmessage.putExtra("type", 0);
                startActivity(intentmessage);
                break;
            case R.id.pull_down:
                // Same dismissal as the scroll gesture, stored so the hint stays hidden on later
                // launches.
                SpUtils.put(AppUtils.getAppContext(),"pullDown",true);
                pullDown.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * No presenter goes to the base class; the two presenters live in fields.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    /**
     * Reloads ads when visible and restarts carousel autoplay, which onPause stops.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshData();
        if (questionLunBo != null) {
            questionLunBo.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (questionLunBo != null) {
            questionLunBo.stopAutoPlay();
        }
    }

    /**
     * Only State 1 with non-null Data shows the carousel; any other result clears the list and
     * hides the section.
     */
    @Override
    public void onStudyADResult(StudyADBean dta) {
        if (dta.State == 1 && dta.Data != null) {
            questionLunBo.setDataList(dta.Data);
            questionLunBoRl.setVisibility(View.VISIBLE);
        } else {
            questionLunBo.setDataList(null);
            questionLunBoRl.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLiveAb(LiveAbBean liveBean) {
        // Hidden first, so a null bean or IsShow false leaves the banner gone.
        llLiveAd.setVisibility(View.GONE);
        if (liveBean != null && liveBean.Data.IsShow) {
            llLiveAd.setVisibility(View.VISIBLE);
            // A count of 5 renders as 共5场 with the 5 in red.
            liveNum.setText(Html.fromHtml("共<font color=#FF524C>" + liveBean.Data.count + "</font>场"));
            // Old rows are removed so repeated loads do not stack; one inflated row is added per
            // string in Data.live.
            liveLlContent.removeAllViews();
            for (int i = 0; i < liveBean.Data.live.size(); i++) {
                View live_ab = AppUtils.inflateWithTheme(R.layout.frament_main_question_bank_text);
                TextView live_text = live_ab.findViewById(R.id.live_ll_content_tv);
                live_text.setText(liveBean.Data.live.get(i));
                liveLlContent.addView(live_ab);
            }
        }

    }

    /**
     * Unsubscribes before the view goes, so bus events stop reaching view fields.
     */
    @Override
    public void onDestroyView() {
        if (refreshSubscription != null) {
            refreshSubscription.unsubscribe();
            refreshSubscription = null;
        }
        super.onDestroyView();
    }

    /**
     * Marks the hint dismissed when the fragment is destroyed, so the next initViews hides it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SpUtils.put(AppUtils.getAppContext(),"pullDown",true);
    }
}
