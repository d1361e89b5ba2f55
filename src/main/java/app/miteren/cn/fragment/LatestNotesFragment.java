/*
 * Loads the current user's recent notes for one subject and shows them in a list, or shows a
 * no-data view when the server reports a non-zero result code. initData sends the request; each
 * tapped item either posts an RxBus event (for the "more" entry) or fetches that single question
 * and opens the practice screen with it. Before that screen opens, pendingRefresh is set, so the
 * next onResume reloads the list once. The latest network Subscription is kept in a field so
 * onDestroy can cancel it.
 */
package app.miteren.cn.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.miteren.cn.adapter.LatestNotesAdapter;
import app.miteren.cn.base.BaseFragment;
import app.miteren.cn.bean.GetExeciseAllTest;
import app.miteren.cn.bean.GetExeciseOneTest;
import app.miteren.cn.bean.GetOneBean;
import app.miteren.cn.bean.LatestCollectSubmitBean;
import app.miteren.cn.bean.LatestNotesBean;
import app.miteren.cn.bean.Questions;
import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.http.ApiClient;
import app.miteren.cn.interf.OnLatestItemClick;
import app.miteren.cn.mode.PracticeType;
import app.miteren.cn.page_module.study.testpaper.NewTestPaperActivity;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.RxBus;
import app.miteren.cn.view.ScrollLinearLayoutManager;

import butterknife.BindView;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.Result;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class LatestNotesFragment extends BaseFragment {

    @BindView(R.id.latest_notes_recycleview)
    RecyclerView latest_notes_recycleview;
    @BindView(R.id.latest_notes_nodata)
    TextView latest_notes_nodata;
    /**
     * Reassigned by both initData and openNotePractice, so it only ever refers to the request
     * started most recently.
     */
    private Subscription subscription;
    private String subjectId;
    private LatestNotesAdapter adapter;
    /**
     * Set just before the practice screen starts. onResume clears it and reloads, so the list is
     * fetched again exactly once after coming back.
     */
    private boolean pendingRefresh;

    /**
     * The subject id goes into the arguments Bundle under "subjectId" so it survives fragment
     * re-creation. initArgs reads it back with the same key.
     */
    public static LatestNotesFragment newInstance(String subjectId) {
        LatestNotesFragment fragment = new LatestNotesFragment();
        Bundle bundle = new Bundle();
        bundle.putString("subjectId", subjectId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View getLayoutId() {
        return AppUtils.inflateWithTheme(R.layout.fragment_latest_notes);
    }

    @Override
    protected void initArgs(Bundle arguments) {
        subjectId = arguments.getString("subjectId");
    }

    @Override
    protected void initViews(View view) {
        latest_notes_recycleview.setLayoutManager(new ScrollLinearLayoutManager(getActivity()));
        adapter = new LatestNotesAdapter(0);
        latest_notes_recycleview.setAdapter(adapter);
        // Adds a 10dp gap under every row. super is called first so the other offsets keep their
        // defaults.
        latest_notes_recycleview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView
                    .State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = AppUtils.dpToPx(10.0);
            }
        });
        adapter.setItemClickListener(new OnLatestItemClick() {
            @Override
            public void latestItemClick(boolean isMoreData, String id) {
                // The adapter reports whether the tapped entry is its "more data" entry. That
                // entry only broadcasts the change-button event. Any other entry opens practice
                // for its question id.
                if (isMoreData) {
                    RxBus.getInstance().post(
                            "UserCollectQuestionFragment_change_button10", true);
                } else {
                    openNotePractice(id);
                }
            }
        });

    }

    @Override
    protected void initData() {
        // The request body is the username, the subject id and a null third field, serialized to
        // JSON with Gson.
        LatestCollectSubmitBean latestCollectSubmitBean = new LatestCollectSubmitBean(
                AppUtils.getUsername(), subjectId, null
        );
        Gson gson = new Gson();
        String json = gson.toJson(latestCollectSubmitBean);
        // Results are moved to the main thread because the success handler changes view visibility
        // and the adapter.
        subscription = ApiClient.getLatestNotes(json).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Action1<Result<String>>() {
            @Override
            public void call(Result<String> stringResult) {
                handleResult(stringResult);
            }

            public void handleResult(Result<String> stringResult) {
                // Only a ResultCode of 0 fills the adapter and shows the list. Any other code
                // hides the list and shows the no-data text.
                String json = stringResult.response().body();
                Gson gson = new Gson();
                LatestNotesBean latestNotesBean = gson.fromJson(
                        json, LatestNotesBean.class);
                if (latestNotesBean.ResultCode == 0) {
                    latest_notes_recycleview.setVisibility(View.VISIBLE);
                    latest_notes_nodata.setVisibility(View.GONE);
                    // The adapter receives the IsShowALL flag together with the items, then is
                    // told to redraw everything.
                    adapter.setItems(latestNotesBean.Data.latestNotesListList, latestNotesBean.Data
                            .IsShowALL);
                    adapter.notifyDataSetChanged();
                } else {
                    latest_notes_recycleview.setVisibility(View.GONE);
                    latest_notes_nodata.setVisibility(View.VISIBLE);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            public void handleError(Throwable throwable) {
                // A failed request is only logged, so the views keep whatever state they had
                // before.
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Shows the loading dialog, wraps the question id in a GetOneBean, and requests that single
     * question. A successful reply is turned into a one-element question set for the practice
     * screen.
     */
    private void openNotePractice(String questionId) {
        loadingDialog.show();
        GetOneBean getOneBean = new GetOneBean();
        GetOneBean.GetOneBeanDate date = new GetOneBean.GetOneBeanDate();
        date.ID = questionId;
        getOneBean.Data = date;
        Gson gson = new Gson();
        String json = gson.toJson(getOneBean);
        subscription = ApiRequests.getQuestionById(json).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Action1<Result<String>>() {
            @Override
            public void call(Result<String> stringResult) {
                handleResult(stringResult);
            }

            public void handleResult(Result<String> stringResult) {
                // The dialog is dismissed before the result code is checked, so a non-zero code
                // just closes the dialog and does nothing else.
                AppUtils.dismissDialog(loadingDialog);
                String json = stringResult.response().body();
                Gson gson = new Gson();
                GetExeciseOneTest oneTest = gson.fromJson(json,
                        GetExeciseOneTest.class);
                if (oneTest.ResultCode == 0) {
                    GetExeciseAllTest allTest = new GetExeciseAllTest();

                    // The practice screen takes a GetExeciseAllTest with a list of questions, so
                    // the one fetched question is put into a new list of size one.
                    List<Questions> list = new ArrayList<>();
                    list.add(oneTest.Data);

                    allTest.Data = list;
                    // Set before the activity starts, so the onResume that follows the return from
                    // practice sees it.
                    pendingRefresh = true;
                    NewTestPaperActivity.startFromExercise(
                            getActivity(), allTest, null, "", 8,
                            PracticeType.USERNOTEPRACTICE, "我的笔记");
                }
            }

        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            public void handleError(Throwable throwable) {
                throwable.printStackTrace();
                // On a network error the user also gets a toast saying the question request failed
                // and asking them to retry later.
                toast.show("请求试题失败，请稍后重试...");
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Checks and clears the flag before reloading, so later resumes do not trigger more
        // requests.
        if (pendingRefresh) {
            pendingRefresh = false;
            initData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the pending request so no callback touches views or the adapter after the
        // fragment is gone.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }

    }
}
