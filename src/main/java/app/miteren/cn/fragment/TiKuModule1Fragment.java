/*
 * Drives a question-bank page: a title bar whose subject name opens a subject picker popup, five
 * practice tabs in a ViewPager, and four ability figures fetched for the chosen subject. The title
 * bar is built on a 200 ms main-thread timer, and the first subject-list request starts on a 250
 * ms timer. loadSubjects fetches the exam's subjects, then refreshSubject and applySubject feed
 * them to the title and popup. refreshSubject compares the cached examId and subjectId with the
 * values AppUtils returns now: a new exam reloads the subject list, and a new or missing subject
 * refreshes the title and requests ability data. Each request's Subscription is kept in a field,
 * so a repeat request cancels the older one.
 */
package app.miteren.cn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.miteren.cn.activity.HistoryExeciseActivity;
import app.miteren.cn.activity.MyAnalysisActivity;
import app.miteren.cn.activity.RankOfAllActivity;
import app.miteren.cn.activity.SelectExamActivity;
import app.miteren.cn.activity.WrongExeciseActivity;
import app.miteren.cn.adapter.ListPagerAdapter;
import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BaseFragment;
import app.miteren.cn.bean.AbilityGetDataBean;
import app.miteren.cn.bean.NewSubjectGetBean;
import app.miteren.cn.bean.NlPGCP_Bean;
import app.miteren.cn.interf.SubjectSelectInterface;
import app.miteren.cn.page_module.study.fragment.EveryDayExciseFragment;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.RxBus;
import app.miteren.cn.utils.ShareDialog;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.view.PagerSlidingTabStrip;
import app.miteren.cn.view.SubjectSelectPopup;

import butterknife.BindView;
import butterknife.OnClick;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava.Result;

// 题库页模块一
public class TiKuModule1Fragment extends BaseFragment
        implements PopupWindow.OnDismissListener, SubjectSelectInterface {

    @BindView(R.id.tiku_module_tablayout) PagerSlidingTabStrip tiku_module_tablayout;
    @BindView(R.id.tiku_module_viewpager) ViewPager tiku_module_viewpager;
    @BindView(R.id.ability_fehshu) TextView ability_fehshu;
    @BindView(R.id.ability_zhenqu) TextView ability_zhenqu;
    @BindView(R.id.ability_duiti) TextView ability_duiti;
    @BindView(R.id.ability_zongshu) TextView ability_zongshu;
    @BindView(R.id.ability_name) TextView ability_name;
    /**
     * Created in setupTitleBar, so it stays null until the 200 ms timer fires; refreshSubject
     * returns early while it is null, which makes early onResume or visibility calls harmless.
     */
    private TextView subjectText;
    ImageView titleMoreIcon;
    /**
     * Also created in setupTitleBar; onClick, applySubject and refreshSubject use it without a
     * null check once subjectText exists.
     */
    private SubjectSelectPopup subjectPopup;
    /**
     * requestSubscription tracks the latest subject-list call and abilitySubscription the latest
     * ability call; each is unsubscribed before being replaced, so a stale reply cannot overwrite
     * a newer one.
     */
    private Subscription requestSubscription;
    /**
     * setupSubscription and loadSubscription hold the one-shot timers from initViews and initData,
     * so onDestroy can cancel them before they fire.
     */
    private Subscription setupSubscription;
    private Subscription loadSubscription;
    private Subscription abilitySubscription;
    /**
     * Subject whose ability data was last requested; while it is empty, a title tap reloads
     * subjects instead of opening the popup.
     */
    private String subjectId;
    /**
     * Exam the subject list was loaded for; refreshSubject calls examId.equals, so it relies on
     * initData having set this first.
     */
    private String examId;

    @Override protected View getLayoutId() {
        return AppUtils.inflateWithTheme(R.layout.fragment_tiku_module1);
    }

    @Override protected void onVisibleToUser() {
        super.onVisibleToUser();
        // onVisibleToUser and onResume both land here; refreshSubject does nothing when the exam
        // and subject are unchanged, so repeated calls send no request.
        refreshSubject();
    }

    @Override protected void initArgs(Bundle args) {
    }

    @Override protected void initViews(final View view) {
        // The timer's value is delivered on the main thread, which setupTitleBar needs for view
        // work, and the Subscription lets onDestroy cancel it if the fragment dies within 200 ms.
        setupSubscription = Observable.timer(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override public void call(Long aLong) {
                setupTitleBar(view);
            }
        });
    }

    private void setupTitleBar(View view) {
        final TitleBar titleBar = new TitleBar(view);
        // The title TextView doubles as the picker trigger; its right-hand drawable is swapped
        // between select_arrorw and main_arrow_up to show whether the popup is open.
        subjectText = titleBar.getTitleText();
        titleBar.setTitle(" 点击获取数据");
        subjectText.setCompoundDrawables(null, null, AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.select_arrorw), R.attr.colorData), null);
        titleMoreIcon = titleBar.showRightImage();
        titleMoreIcon.setImageResource(R.mipmap.title_more);
        if ("1".equals("2")) {
            titleBar.showBackButton().setImageResource(R.mipmap.left_main);
        }


        // This fragment receives both the picked item through onItemSelectClick and the close
        // through onDismiss, which resets the arrow.
        subjectPopup = new SubjectSelectPopup(getActivity(), true);
        subjectPopup.setSelectListener(this);
        subjectPopup.setOnDismissListener(this);

        // The order of this list must match the five titles passed to setTabTitles below: index 0
        // is EveryDayExciseFragment under the first title, and so on.
        List<Fragment> tableFragmentList = new ArrayList<>();
        tableFragmentList.add(new EveryDayExciseFragment());
        tableFragmentList.add(new TestPointFrament());
        tableFragmentList.add(new ZhentiFragment());
        tableFragmentList.add(new PaperListFragment());
        tableFragmentList.add(new HighFrequencyFragment());
        tiku_module_tablayout.setTabTitles(new String[]{"每日一练", "考点练习", "历年真题", "模拟试题", "高频数据"}, getActivity(), tiku_module_tablayout);
        // The child fragment manager ties the tab fragments to this fragment's lifecycle rather
        // than the activity's.
        ListPagerAdapter homepager_adapter = new ListPagerAdapter(getChildFragmentManager(), tableFragmentList);
        tiku_module_viewpager.setAdapter(homepager_adapter);
        // With five pages, a limit of 5 exceeds the four neighbours any page can have, so every
        // tab fragment stays alive while swiping.
        tiku_module_viewpager.setOffscreenPageLimit(5);
        tiku_module_tablayout.setViewPager(tiku_module_viewpager);
        // ability_name is hidden here, and nothing in this class shows it again.
        ability_name.setVisibility(View.GONE);

    }

    @Override protected void initData() {
        examId = AppUtils.getExamId();

        // The 250 ms delay is later than the 200 ms title-bar timer, so when both are scheduled
        // together the subject request starts after subjectText and subjectPopup exist; its reply
        // touches both.
        loadSubscription = Observable.timer(250, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override public void call(Long aLong) {
                loadSubjects();
            }
        });
    }

    @OnClick({R.id.textview_title_bar,
            R.id.imageview_title_back,
            R.id.imageView_title_right,
            R.id.main_module1_history,
            R.id.main_module1_note,
            R.id.main_module1_collect,
            R.id.main_module1_error,
            R.id.main_module1_rank,
    }) public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.imageView_title_right:
                // The share link is the base URL with the sign key appended as the sign query
                // parameter.
                new ShareDialog(getActivity(), AppConstants.shareTag).show(titleMoreIcon, ApiEndpoints.zhuntikuBaseUrl + "?sign=" + AppUtils.getSignKey());
                break;
            case R.id.textview_title_bar:
                // With no subject held yet, because the first load failed or has not finished, a
                // tap retries the subject request rather than opening the popup.
                if (TextUtils.isEmpty(subjectId)) {
                    loadSubjects();
                } else if (subjectPopup.isShowing()) {
                    subjectText.setCompoundDrawables(null, null, AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.select_arrorw), R.attr.colorData), null);
                    subjectPopup.dismiss();
                } else {
                    subjectText.setCompoundDrawables(null, null, AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.main_arrow_up), R.attr.colorData), null);
                    subjectPopup.showPopup(subjectText);
                }
                break;
            case R.id.imageview_title_back:
                startActivity(new Intent(AppUtils.getAppContext(), SelectExamActivity.class));
                break;
            case R.id.main_module1_history:
                Intent intent = new Intent(AppUtils.getAppContext(), HistoryExeciseActivity.class);
                // The history, collect and error screens each receive the current subject id and
                // the trimmed title text.
                intent.putExtra("subjectID", subjectId);
                intent.putExtra("title", subjectText.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.main_module1_note:
                startActivity(new Intent(AppUtils.getAppContext(), MyAnalysisActivity.class));
                break;
            case R.id.main_module1_collect:
                Intent intent1 = new Intent(AppUtils.getAppContext(), WrongExeciseActivity.class);
                // The collect screen reuses WrongExeciseActivity and is told apart only by the
                // mode extra; the error case below sends no mode.
                intent1.putExtra("mode", "collect");
                intent1.putExtra("subjectID", subjectId);
                intent1.putExtra("title", subjectText.getText().toString().trim());
                startActivity(intent1);
                break;
            case R.id.main_module1_error:
                Intent intent2 = new Intent(AppUtils.getAppContext(), WrongExeciseActivity.class);
                intent2.putExtra("subjectID", subjectId);
                intent2.putExtra("title", subjectText.getText().toString().trim());
                startActivity(intent2);
                // Stores "0" under ErrordiologPrompt in the shared settings each time the error
                // screen is opened from here.
                SpUtils.put(AppUtils.getAppContext(), "ErrordiologPrompt", "0");
                break;
            case R.id.main_module1_rank:
                startActivity(new Intent(AppUtils.getAppContext(), RankOfAllActivity.class));
                break;
        }
    }

    /**
     * Shared by both requests. A failure is printed, the loading dialog is dismissed and the
     * network toast is shown.
     */
    private Action1<Throwable> errorHandler = new Action1<Throwable>() {
        @Override public void call(Throwable throwable) {
            throwable.printStackTrace();
            AppUtils.dismissDialog(loadingDialog);
            toast.showToast(AppUtils.getString2(R.string.check_net));
        }
    };

    /**
     * Turns a Retrofit Result into a bean, or returns null after reporting the failure through
     * errorHandler. Null comes from a transport error (isError), from a response without a body
     * (for example an HTTP 500, where the reported message is the reason phrase), or from a body
     * Gson maps to null. On null, callers only need to return, because the dialog and toast are
     * already handled.
     */
    private <T> T parseResult(Result<String> result, Class<T> type) {
        T bean = result.isError() || result.response().body() == null ? null
                : new Gson().fromJson(result.response().body(), type);
        if (bean == null) {
            errorHandler.call(result.isError() ? result.error()
                    : new Exception(result.response().message()));
        }
        return bean;
    }

    public void loadSubjects() {
        // The dialog is dismissed as the first step of the reply callback, or by errorHandler on
        // failure.
        loadingDialog.showLoading();

        // Cancelling the previous call means only the reply to the latest tap or timer updates the
        // popup.
        if (requestSubscription != null) requestSubscription.unsubscribe();
        requestSubscription = ApiRequests.getExamDetail().observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<Result<String>>() {
                    @Override public void call(Result<String> subjectsResult) {
                        AppUtils.dismissDialog(loadingDialog);
                        Gson gson = new Gson();
                        NewSubjectGetBean subject = parseResult(subjectsResult, NewSubjectGetBean.class);
                        if (subject == null) {
                            return;
                        }
                        // Success needs ResultCode 0 and at least one subject; any other reply
                        // toasts the server Message, which prints as "null" when that field is
                        // absent.
                        if (subject.ResultCode == 0
                                && subject.Data != null
                                && subject.Data.size() > 0) {
                            // refreshSubject runs first: on the first load subjectId is empty, so
                            // it copies the stored subject, sets the popup selection and requests
                            // ability data. applySubject then binds the list and takes the title
                            // and subjectId from the popup's selected entry.
                            refreshSubject();
                            applySubject(subject);
                        } else {
                            toast.showToast(subject.Message + "");
                        }
                    }
                }, errorHandler);
    }

    @Override public void onResume() {
        super.onResume();
        refreshSubject();
    }

    private void refreshSubject() {
        if (subjectText == null) {
            return;
        }
        // A changed exam makes the cached subject list stale, so the list is fetched again and the
        // subject check is skipped; a successful reply calls back into this method.
        if (!examId.equals(AppUtils.getExamId())) {
            examId = AppUtils.getExamId();
            loadSubjects();
            return;
        }

        String subjectId1 = AppUtils.getSubjectId();

        // The condition is true when no subject is held or the stored subject differs; for
        // example, field "12" with stored "15" loads data for "15", while "15" with "15" does
        // nothing.
        if ((!TextUtils.isEmpty(subjectId) && !subjectId.equals(subjectId1)) || TextUtils.isEmpty(
                subjectId)) {
            loadingDialog.showLoading();
            subjectId = subjectId1;
            RxBus.getInstance().post("TiKuModule1Fragment");
            // The title and popup selection come from the saved subjectName and subjectGroupId
            // settings, not from any server reply.
            String subjectName = (String) SpUtils.get(AppUtils.getAppContext(), "subjectName", "");
            String subjectGroupId = (String) SpUtils.get(AppUtils.getAppContext(), "subjectGroupId", "");
            subjectText.setText(subjectName);
            subjectPopup.setSelection(subjectGroupId, AppUtils.getSubjectId());
            // The ability request body is this bean serialized to JSON, carrying the new subject
            // id and the current username.
            NlPGCP_Bean nlPGCP_bean = new NlPGCP_Bean();
            NlPGCP_Bean.NLPGCP_Detail nlPGCP_detail = new NlPGCP_Bean.NLPGCP_Detail();
            nlPGCP_detail.SubjectID = subjectId;
            nlPGCP_detail.Username = AppUtils.getUsername();
            nlPGCP_bean.Data = nlPGCP_detail;
            if (abilitySubscription != null) abilitySubscription.unsubscribe();
            abilitySubscription = ApiRequests.getAbilityData(new Gson().toJson(nlPGCP_bean))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Result<String>>() {
                        @Override public void call(Result<String> subjectsResult) {
                            AppUtils.dismissDialog(loadingDialog);
                            Gson gson = new Gson();
                            AbilityGetDataBean bean = parseResult(subjectsResult, AbilityGetDataBean.class);
                            if (bean == null) {
                                return;
                            }
                            // Code 0 shows the figures, so RightRate 75 becomes "75%". Code 9
                            // shows zeros, and any other code leaves the previous figures on
                            // screen.
                            if (bean.ResultCode == 0) {
                                showAbility(bean.Data.EstimateScore + "", bean.Data.RightRate + "%",
                                        bean.Data.RightCount + "", bean.Data.TestCount + "");
                            } else if (bean.ResultCode == 9) {
                                showAbility("0", "0%", "0", "0");
                            }
                        }
                    }, errorHandler);
        }
    }

    //展示
    public void showAbility(String arg1, String arg2, String arg3, String arg4) {
        // The arguments fill the views in order: estimated score, correct rate, correct count and
        // total count go to ability_fehshu, ability_zhenqu, ability_duiti and ability_zongshu.
        ability_fehshu.setText(arg1);
        ability_zhenqu.setText(arg2);
        ability_duiti.setText(arg3);
        ability_zongshu.setText(arg4);
    }

    /**
     * Hands the full subject list to the popup, then reads back whichever entry the popup marks as
     * selected for both the title and subjectId.
     */
    public void applySubject(NewSubjectGetBean subject) {
        subjectPopup.bindData(subject);
        subjectText.setText(subjectPopup.getSelectedName());
        subjectId = subjectPopup.getSelectedId();
    }

    /**
     * Runs whenever the popup closes, including closes not made through the title tap, so the
     * arrow always returns to the down icon.
     */
    @Override public void onDismiss() {
        subjectText.setCompoundDrawables(null, null, AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.select_arrorw), R.attr.colorData),
                null);
    }

    /**
     * The chosen subjectId argument is not stored here; refreshSubject notices the choice only
     * through AppUtils.getSubjectId(), so it loads new data only if that stored id already differs
     * from the field.
     */
    @Override
    public void onItemSelectClick(String subjectName, String subjectId, int subjectNameIndex,
                                  String subjectGroupName, String subjectGroupId, int subjectGroupIndex) {
        subjectText.setText(subjectName);
        refreshSubject();
    }

    /**
     * The pending timers and the latest subject and ability requests are unsubscribed, so their
     * callbacks cannot reach views after destruction.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        if (setupSubscription != null) setupSubscription.unsubscribe();
        if (loadSubscription != null) loadSubscription.unsubscribe();
        if (abilitySubscription != null) abilitySubscription.unsubscribe();
        if (requestSubscription != null && !requestSubscription.isUnsubscribed()) {
            requestSubscription.unsubscribe();
        }
    }
}
