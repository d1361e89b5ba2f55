/*
 * Asks the user to follow an exam and, on confirmation, sends updateStudyStatus with status 1 for
 * the exam ID held in the fragment's arguments. newInstance puts the prompt text and the exam ID
 * into the arguments Bundle. onCreateView inflates the shared submit_dialog layout, binds its four
 * views with ButterKnife and fills in the texts. On confirm, a loading indicator is shown and the
 * request runs. Its reply is handled on the main thread: the body is parsed as a
 * SimpleMessageBean, its Message is toasted and the dialog closes. On failure the indicator is
 * hidden and a network hint is toasted, but the dialog stays open. Any pending request is
 * unsubscribed in onDestroyView.
 */
package app.miteren.cn.dialogfragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.bean.SimpleMessageBean;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.LoadingDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import retrofit2.adapter.rxjava.Result;

public class StudyZhunConcernFragment extends DialogFragment {
    @BindView(R.id.submit_dialog_content)
    TextView submit_dialog_content;
    @BindView(R.id.submit_submit)
    TextView submit_submit;
    @BindView(R.id.submit_cancel)
    TextView submit_cancel;
    @BindView(R.id.login_dialog_cancel)
    ImageView login_dialog_cancel;
    private View rootView;
    private CustomToast toastHelper;
    /**
     * Holds the latest request so onDestroyView can cancel it; each confirm click replaces it with
     * a new subscription.
     */
    private Subscription subscription;
    private LoadingDialog progressHelper;


    public static StudyZhunConcernFragment newInstance(String concernExamInfo, String examID) {
        StudyZhunConcernFragment concernFragment = new StudyZhunConcernFragment();
        Bundle bundle = new Bundle();
        bundle.putString("concernExamInfo", concernExamInfo);
        bundle.putString("examID", examID);
        concernFragment.setArguments(bundle);
        return concernFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate because DialogFragment applies its style when it builds the Dialog,
        // which happens after onCreate and before onCreateView.
        setStyle(STYLE_NORMAL, R.style.customDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        progressHelper = new LoadingDialog(getActivity());
        toastHelper = new CustomToast(getActivity());
        rootView = inflater.inflate(R.layout.submit_dialog, null);
        // A window feature has to be requested before the dialog gets its content, which
        // DialogFragment sets only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // The bound TextViews are null until this call, so every setText below depends on it
        // running first.
        ButterKnife.bind(this, rootView);
        // Only a fragment with no arguments at all gets the default prompt; if arguments exist
        // without concernExamInfo, getString yields null and the TextView shows empty text.
        if (getArguments() != null) {
            String concernExamInfo = getArguments().getString("concernExamInfo");
            submit_dialog_content.setText(concernExamInfo);
        } else {
            submit_dialog_content.setText("关注当前考试,开课通知/优惠活动早知道");
        }
        submit_submit.setText("立即关注");
        submit_cancel.setText("暂不");
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.log("StudyZhunConcernFragment onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.log("StudyZhunConcernFragment onPause");
    }

    /**
     * Both the cancel text and the close icon are routed here; the View argument is ignored and
     * the call goes to DialogFragment's no-argument dismiss().
     */
    @OnClick({R.id.submit_cancel, R.id.login_dialog_cancel})
    public void dismiss(View view) {
        dismiss();
    }

    @OnClick({R.id.submit_submit})
    public void concern(View view) {
        progressHelper.showLoading();
        // The exam ID is read from the arguments, so this path relies on the fragment having been
        // built through newInstance. observeOn moves both callbacks to the main thread, where they
        // hide the indicator and touch views.
        subscription = ApiRequests.updateStudyStatus(1, getArguments().getString("examID"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                               @Override
                               public void call(Result<String> stringResult) {
                                   onResult(stringResult);
                               }

                               public void onResult(Result<String> stringResult) {
                                   AppUtils.dismissDialog(progressHelper);
                                   LogUtils.log("stringResult body:" + stringResult.response().body());
                                   // The raw body string is parsed with Gson, and only its Message
                                   // field is used: it is shown whatever its value, and the dialog
                                   // then closes.
                                   SimpleMessageBean messageBean = new Gson().fromJson(stringResult.response().body(), SimpleMessageBean.class);
                                   toastHelper.showMessage("" + messageBean.Message);
                                   dismiss();
                               }
                           }
                        ,
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onError(throwable);
                            }

                            public void onError(Throwable throwable) {
                                // After an error the dialog stays open, so tapping confirm again
                                // starts a fresh request and overwrites subscription.
                                AppUtils.dismissDialog(progressHelper);
                                throwable.printStackTrace();
                                toastHelper.showMessage(AppUtils.getString2(R.string.check_net));
                            }
                        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops a late reply from calling dismiss or showing a toast after this
        // fragment's views are gone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
