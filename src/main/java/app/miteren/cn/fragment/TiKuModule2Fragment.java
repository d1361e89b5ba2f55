/*
 * Drives a second layout of the question-bank page: the same title-bar subject picker, two styled
 * entries that open the daily-practice and high-frequency screens, and a child fragment listing
 * simulated exams. The title bar and popup are built directly in initViews, which also starts the
 * first subject-list request while no subject is held. refreshSubject runs on resume, on becoming
 * visible, after a pick and after a successful subject load. It compares the cached exam and
 * subject ids with AppUtils, and then either reloads the subject list or updates the title and
 * popup selection. A single request Subscription is kept and is cancelled in onDestroyView.
 */
package app.miteren.cn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.miteren.cn.activity.GaoPinActivity;
import app.miteren.cn.activity.HistoryExeciseActivity;
import app.miteren.cn.activity.MyAnalysisActivity;
import app.miteren.cn.activity.RankOfAllActivity;
import app.miteren.cn.activity.SelectExamActivity;
import app.miteren.cn.activity.WrongExeciseActivity;
import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BaseFragment;
import app.miteren.cn.bean.NewSubjectGetBean;
import app.miteren.cn.interf.SubjectSelectInterface;
import app.miteren.cn.page_module.study.activity.EveryDayExeciseActivity;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.RxBus;
import app.miteren.cn.utils.ShareDialog;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.view.SubjectSelectPopup;

import butterknife.BindView;
import butterknife.OnClick;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import retrofit2.adapter.rxjava.Result;

// 题库页模块二
public class TiKuModule2Fragment extends BaseFragment
        implements PopupWindow.OnDismissListener, SubjectSelectInterface {

    @BindView(R.id.module2_tiku_everyday) TextView module2_tiku_everyday;
    @BindView(R.id.module2_tiku_high) TextView module2_tiku_high;
    /**
     * Set in initViews; refreshSubject and onClick use it without a null check, so they rely on
     * initViews having run.
     */
    private TextView subjectText;
    ImageView titleMoreIcon;
    private SubjectSelectPopup subjectPopup;
    /**
     * Assigned only from AppUtils.getSubjectId() inside refreshSubject, and null until the first
     * refresh that changes it.
     */
    private String subjectId;
    private String examId;
    /**
     * The latest subject-list call; it is replaced on each loadSubjects and cleared in
     * onDestroyView.
     */
    private Subscription requestSubscription;

    @Override protected View getLayoutId() {
        // Inflating with a null parent means the root's layout params from the XML are not
        // applied.
        return LayoutInflater.from(getActivity()).inflate(R.layout.fragment_tiku_module2, null);
    }

    @Override protected void onVisibleToUser() {
        super.onVisibleToUser();
        refreshSubject();
    }

    @Override protected void initArgs(Bundle bundle) {
    }

    @Override protected void initViews(View view) {
        // Cached here so refreshSubject can tell when the user has switched exams since this view
        // was built.
        examId = AppUtils.getExamId();
        // Each entry shows a large dark title over a small grey hint on a second line, written as
        // HTML and converted to styled text.
        module2_tiku_everyday.setText(Html.fromHtml("<font color='#333333'><big>每日一练</big></font><br/><font color='#aaaaaa'><small>点击进入每日一练</small></font>"));
        module2_tiku_high.setText(Html.fromHtml("<font color='#333333'><big>高频题库</big></font><br/><font color='#aaaaaa'><small>点击进入高频题库</small></font>"));
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Uses replace rather than add, so if the view is built again the old simulated-exam child
        // is swapped out instead of stacked.
        ft.replace(R.id.simulate_fragment,
                TiKuModule2TestFragment.newInstance(TiKuModule2TestFragment.ExamType.SIMULATEEXAM));
        ft.commit();

        final TitleBar titleBar = new TitleBar(view);
        subjectText = titleBar.getTitleText();
        titleBar.setTitle(" 点击获取数据");
        subjectText.setCompoundDrawables(null, null, AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.select_arrorw), R.attr.colorData), null);
        titleMoreIcon = titleBar.showRightImage();
        titleMoreIcon.setImageResource(R.mipmap.title_more);
        if ("1".equals("2")) {
            titleBar.showBackButton().setImageResource(R.mipmap.left_main);
        }
        // This fragment receives the pick through onItemSelectClick and the close through
        // onDismiss.
        subjectPopup = new SubjectSelectPopup(getActivity(), true);
        subjectPopup.setSelectListener(this);
        subjectPopup.setOnDismissListener(this);
        // subjectId is null on the first build, so the list is fetched at once; if the view is
        // rebuilt while the fragment instance keeps its subjectId, no request is made.
        if (TextUtils.isEmpty(subjectId)) {
            loadSubjects();
        }
    }

    @Override protected void initData() {
    }

    @OnClick({R.id.textview_title_bar,
            R.id.imageview_title_back,
            R.id.imageView_title_right,
            R.id.main_module1_history,
            R.id.main_module1_note,
            R.id.main_module1_collect,
            R.id.main_module1_error,
            R.id.main_module1_rank,
            R.id.module2_tiku_everyday,
            R.id.module2_tiku_high,
    }) public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.imageView_title_right:
                new ShareDialog(getActivity(), AppConstants.shareTag).show(titleMoreIcon, ApiEndpoints.zhuntikuBaseUrl + "?sign=" + AppUtils.getSignKey());
                break;
            case R.id.textview_title_bar:
                // With no subject held, the tap retries the subject request; otherwise it toggles
                // the popup and flips the arrow icon.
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
                intent.putExtra("subjectID", subjectId);
                intent.putExtra("title", subjectText.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.main_module1_note:
                startActivity(new Intent(AppUtils.getAppContext(), MyAnalysisActivity.class));
                break;
            case R.id.main_module1_collect:
                // The collect and error screens share WrongExeciseActivity; only the collect
                // launch adds the mode extra.
                Intent intent1 = new Intent(AppUtils.getAppContext(), WrongExeciseActivity.class);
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
            // These two entries open their screens without passing a subject id.
            case R.id.module2_tiku_everyday:
                startActivity(new Intent(AppUtils.getAppContext(), EveryDayExeciseActivity.class));
                break;
            case R.id.module2_tiku_high:
                startActivity(new Intent(AppUtils.getAppContext(), GaoPinActivity.class));
                break;
        }
    }

    private Action1<Throwable> errorHandler = new Action1<Throwable>() {
        @Override public void call(Throwable throwable) {
            throwable.printStackTrace();
        }
    };

    public void loadSubjects() {
        loadingDialog.showLoading();
        // Any earlier subject request is cancelled, so only the newest reply binds the popup.
        if (requestSubscription != null) {
            requestSubscription.unsubscribe();
        }
        requestSubscription = ApiRequests.getExamDetail().observeOn(AndroidSchedulers.mainThread()).subscribe(
                new Action1<Result<String>>() {
                    @Override public void call(Result<String> subjectsResult) {
                        AppUtils.dismissDialog(loadingDialog);
                        Gson gson = new Gson();
                        // A transport error leaves response() null and a failed HTTP status leaves
                        // body() null; both return silently after the dialog has been dismissed.
                        if (subjectsResult.response() == null || subjectsResult.response().body() == null) {
                            return;
                        }
                        NewSubjectGetBean subject = gson.fromJson(subjectsResult.response().body(), NewSubjectGetBean.class);
                        if (subject == null) {
                            return;
                        }
                        // Success needs ResultCode 0 and at least one subject; otherwise the
                        // server Message is toasted, printing "null" if that field is absent.
                        if (subject.ResultCode == 0
                                && subject.Data != null
                                && subject.Data.size() > 0) {
                            // refreshSubject copies the stored subject id and selection before
                            // bindData. The title then takes the popup's selected name, while
                            // subjectId keeps the stored value.
                            refreshSubject();
                            subjectPopup.bindData(subject);
                            subjectText.setText(subjectPopup.getSelectedName());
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

    @Override public void onDestroyView() {
        // Cancelled before super so a late reply cannot touch views being torn down. Nulling the
        // field stops a second unsubscribe, and the dialog is dismissed here because a cancelled
        // reply never dismisses it.
        if (requestSubscription != null) {
            requestSubscription.unsubscribe();
            requestSubscription = null;
            AppUtils.dismissDialog(loadingDialog);
        }
        super.onDestroyView();
    }

    public void refreshSubject() {
        // A changed exam reloads the subject list; a successful reply calls this method again with
        // examId now current.
        if (!examId.equals(AppUtils.getExamId())) {
            examId = AppUtils.getExamId();
            loadSubjects();
            return;
        }

        String subjectId1 = AppUtils.getSubjectId();
        // The condition is true when no subject is held or the stored one differs; for example, a
        // null field with stored "15" sets "15", while "15" with "15" does nothing.
        if ((!TextUtils.isEmpty(subjectId) && !subjectId.equals(subjectId1)) || TextUtils.isEmpty(
                subjectId)) {
            subjectId = subjectId1;
            // Posts the same tag string on the shared bus as TiKuModule1Fragment does.
            RxBus.getInstance().post("TiKuModule1Fragment");
            // The title and popup selection come from the saved subjectName and subjectGroupId
            // settings.
            String subjectName = (String) SpUtils.get(AppUtils.getAppContext(), "subjectName", "");
            String subjectGroupId = (String) SpUtils.get(AppUtils.getAppContext(), "subjectGroupId", "");
            subjectText.setText(subjectName);
            subjectPopup.setSelection(subjectGroupId, AppUtils.getSubjectId());
        }
    }

    @Override public void onDismiss() {
        // Runs whenever the popup closes, including closes not made through the title tap, and
        // resets the arrow to the down icon.
        subjectText.setCompoundDrawables(null, null, AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.select_arrorw), R.attr.colorData), null);
    }

    @Override public void onItemSelectClick(String subjectName,
                                            String subjectId,
                                            int subjectNameIndex,
                                            String subjectGroupName,
                                            String subjectGroupId,
                                            int subjectGroupIndex) {
        // The picked subjectId argument is not stored; refreshSubject sees the choice only through
        // AppUtils.getSubjectId().
        subjectText.setText(subjectName);
        refreshSubject();
    }
}
