/*
 * Shows the daily practice list for the current subject and opens a test paper for the tapped day.
 * EveryDayPresenter loads the day list, which comes back through showEveryDayInfo and fills
 * dayList and the adapter. A tap checks login and visitor status before asking the presenter for
 * that day's questions, whose result arrives in showExerciseAll. Loads run at start, and again on
 * a visibility change or an RxBus event, but only while visible and when the stored subject
 * differs or no list is held.
 */
package app.miteren.cn.page_module.study.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import app.miteren.cn.activity.Activity_Login;
import app.miteren.cn.adapter.EverydayPracticeAdapter;
import app.miteren.cn.base.BaseAbstractFragment;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.bean.GetEveryDayInfo;
import app.miteren.cn.bean.GetExeciseAllTest;
import app.miteren.cn.interf.OnRecyclerViewItemClickListener;
import app.miteren.cn.mode.PracticeType;
import app.miteren.cn.page_module.study.contract.EveryDayContract;
import app.miteren.cn.page_module.study.presenter.EveryDayPresenter;
import app.miteren.cn.page_module.study.testpaper.NewTestPaperActivity;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LoadingDialog2;
import app.miteren.cn.utils.RxBus;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.view.ViewDialog;

import butterknife.BindView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import cn.miteren.sjjuzhentiku.R;

import java.util.List;

public class EveryDayExciseFragment extends BaseAbstractFragment implements View.OnClickListener, EveryDayContract.EveryDayView {
    @BindView(R.id.activity_everyday_nodata)
    NestedScrollView activity_everyday_nodata;
    @BindView(R.id.activity_day_rcv)
    RecyclerView activity_day_rcv;
    /**
     * Created in initViews; every load request and the subject-change callback go through it, so
     * it must exist before subscribeSubjectChange runs.
     */
    private EveryDayPresenter presenter;
    /**
     * Set only by a successful, non-empty response; it stays null after empty or failed loads,
     * which makes reloadIfSubjectChanged request again on the next visible check.
     */
    private List<GetEveryDayInfo.Data> dayList;
    private EverydayPracticeAdapter adapter;
    private LoadingDialog2 dialog;
    private ViewDialog loginDialog;
    private Subscription subscription;
    private String subjectId;
    /**
     * Day index a visitor tapped, held while the loading dialog is open and read back in onClick's
     * img_delectprompt branch; it stays -1 until a visitor taps.
     */
    private int selectedPosition = -1;
    /**
     * Latest value given to setUserVisibleHint; reloads are skipped while it is false.
     */
    private boolean userVisible;

    @Override
    protected void initArgs(Bundle bundle) {
    }

    /**
     * Returns an inflated, themed view rather than a resource id.
     */
    @Override
    protected View getLayoutId() {
        return AppUtils.inflateWithTheme(R.layout.fragment_everyday_excise);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        // Visibility can change before the view exists, so the reload check itself guards on
        // getView().
        reloadIfSubjectChanged();
    }

    @Override
    protected void initViews(View parent) {
        presenter = new EveryDayPresenter(this);
        dialog = new LoadingDialog2(getActivity(), 1);
        // Subject stored in preferences, defaulting to an empty string, so the equals check in
        // reloadIfSubjectChanged has a receiver to call on.
        subjectId = (String) SpUtils.get(AppUtils.getAppContext(), "subjectId", "");
        subscribeSubjectChange();
        activity_day_rcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new EverydayPracticeAdapter();
        activity_day_rcv.setAdapter(adapter);
        adapter.setItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object object) {
                // The listener passes the adapter position as the object; the size check drops
                // taps on a position the current dayList doesn't have.
                int position = (int) object;
                if (dayList != null && dayList.size() > position) {
                    // No username means not logged in: the login dialog opens and nothing loads.
                    if (TextUtils.isEmpty(AppUtils.getUsername())) {
                        showLoginDialog();
                    } else {
                        boolean isVisitor = (boolean) SpUtils.get(AppUtils.getAppContext(), "IsVisitor", false);
                        // Visitors go through the dialog first, e.g. tapping day 2 stores
                        // selectedPosition 2 and onClick later loads dayList.get(2).Day.
                        if (isVisitor) {
                            selectedPosition = position;
                            dialog.show();
                            dialog.getCloseView().setOnClickListener(EveryDayExciseFragment.this);
                        } else {
                            presenter.loadExerciseAll(dayList.get(position).Day);
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void initData() {
        presenter.loadEveryDayInfo();
    }

    /**
     * 判断科目是否改变,主界面
     */
    private void reloadIfSubjectChanged() {
        if (getView() != null && userVisible) {
            // Example: stored subject "5" while AppUtils now returns "7" sets subjectId to "7" and
            // reloads; the same subject with a held list does nothing.
            if (!subjectId.equals(AppUtils.getSubjectId()) || dayList  == null) {
                subjectId = AppUtils.getSubjectId();
                presenter.loadEveryDayInfo();
            }
        }
    }

    /**
     * 科目切换时,重新加载界面
     */
    public void subscribeSubjectChange() {
        // The event payload is ignored and the callback only re-runs the visibility and subject
        // check on the main thread, so an event that arrives while hidden takes effect when the
        // fragment next becomes visible.
        subscription = RxBus.getInstance().register("TiKuModule1Fragment", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        reloadIfSubjectChanged();
                    }
                });
    }

    /**
     * Each call inflates a new view and dialog and replaces loginDialog, so the cancel button
     * dismisses the most recent one.
     */
    protected void showLoginDialog() {
        View loginView = AppUtils.inflateWithTheme(R.layout.login_dialog);
        loginView.findViewById(R.id.login_submit).setOnClickListener(this);
        loginView.findViewById(R.id.login_cancel).setOnClickListener(this);
        loginDialog = new ViewDialog(getActivity(), R.style.customDialog, loginView);
        loginDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_cancel:
                loginDialog.dismiss();
                break;
            case R.id.login_submit:
                // This branch starts the login screen without dismissing the dialog.
                startActivity(new Intent(AppUtils.getAppContext(), Activity_Login.class));
                break;
            // Reached after a visitor's tap; relies on selectedPosition set in the item click
            // listener.
            case R.id.img_delectprompt:
                dialog.dismiss();
                presenter.loadExerciseAll(dayList.get(selectedPosition).Day);
                break;
        }

    }

    @Override
    public void showEveryDayInfo(GetEveryDayInfo info) {
        // ResultCode 0 marks success; any other code or a null info shows the server message when
        // there is one, then the empty view.
        if (info != null && info.ResultCode == 0) {
            if (info.Data != null && info.Data.size() > 0) {
                activity_everyday_nodata.setVisibility(View.GONE);
                activity_day_rcv.setVisibility(View.VISIBLE);
                dayList = info.Data;
                adapter.setDays(info.Data);
                adapter.notifyDataSetChanged();
            } else {
                activity_everyday_nodata.setVisibility(View.VISIBLE);
                activity_day_rcv.setVisibility(View.GONE);
            }
        } else {
            if (info != null) {
                showToast("" + info.Message);
            }
            activity_everyday_nodata.setVisibility(View.VISIBLE);
            activity_day_rcv.setVisibility(View.GONE);
        }

    }

    @Override
    public void showExerciseAll(GetExeciseAllTest test) {
        // An empty or null question list opens nothing and shows no message.
        if (test.Data != null && test.Data.size() > 0) {
            startTestPaper(test);
        }
    }

    public void startTestPaper(GetExeciseAllTest data) {
        // The day's questions go to the test paper screen tagged as daily practice, with the fixed
        // title string.
        NewTestPaperActivity.startFromExercise(getActivity(), data, null, null, 3, PracticeType.EVERYDAYPRACTICE, "每日一练");
    }



    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the RxBus subscription so subject events stop reaching a destroyed fragment.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

    }
}
