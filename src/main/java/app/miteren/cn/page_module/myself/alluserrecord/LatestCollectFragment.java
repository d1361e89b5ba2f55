/*
 * Shows one list for a subject, chosen by status: collected items when status is 1, otherwise
 * latest wrong questions. It can also open a single entry in the test-paper screen.
 * loadCollectList fetches the list the first time the fragment is shown through onHiddenChanged.
 * It fetches again in onResume after an entry was opened, driven by the needReload flag. Tapping
 * an entry requests its detail, wraps it as a one-question set and passes it to
 * NewTestPaperActivity. Tapping the adapter's switch control posts an RxBus event keyed by status,
 * which UserCollectQuestionFragment listens for to change tabs. The latest request is kept in
 * subscription so onDestroy can cancel it.
 */
package app.miteren.cn.page_module.myself.alluserrecord;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.miteren.cn.adapter.LatestCollectAdapter;
import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BaseFragment;
import app.miteren.cn.bean.GetExeciseAllTest;
import app.miteren.cn.bean.GetExeciseOneTest;
import app.miteren.cn.bean.GetOneBean;
import app.miteren.cn.bean.LatestCollectBean;
import app.miteren.cn.bean.LatestCollectSubmitBean;
import app.miteren.cn.bean.Questions;
import app.miteren.cn.interf.OnLatestItemClick;
import app.miteren.cn.mode.PracticeType;
import app.miteren.cn.page_module.study.testpaper.NewTestPaperActivity;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.RxBus;

import butterknife.BindView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.Result;

public class LatestCollectFragment extends BaseFragment {
    @BindView(R.id.fragment_latest_recycleview)
    RecyclerView recyclerView;
    @BindView(R.id.latest_collect_nodata)
    TextView latest_collect_nodata;
    private LatestCollectAdapter adapter;
    /**
     * Last parsed list response. It stays null until a response body has been parsed, and
     * onHiddenChanged uses that to tell whether the first load is still owed; a failed request
     * leaves it null, so the next show retries.
     */
    private LatestCollectBean collectBean;
    /**
     * Most recent request from either loadQuestionTest or loadCollectList, kept so onDestroy can
     * unsubscribe it.
     */
    private Subscription subscription;
    /**
     * Sent with the list request and used in the RxBus key and the test-paper mode: 1 gives mode 4
     * and the collection title, any other value gives mode 2 and the wrong-question title.
     */
    private int status;
    private String subjectId;
    /**
     * Set when the test-paper screen is launched; onResume clears it and refetches, so the list
     * reloads once on return.
     */
    private boolean needReload;

    /**
     * @param status 1:最近收藏   其他:最新错题
     */
    public static LatestCollectFragment newInstance(int status,String subjectId) {
        LatestCollectFragment fragment = new LatestCollectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("status", status);
        bundle.putString("subjectId", subjectId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View getLayoutId() {
        return AppUtils.inflate(R.layout.fragment_latest_collect);
    }

    @Override
    protected void initArgs(Bundle bundle) {
        status = bundle.getInt("status");
        subjectId = bundle.getString("subjectId");
    }

    @Override
    protected void initViews(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LatestCollectAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 10dp below every item; the onDraw override above only delegates to the
                // default drawing.
                outRect.bottom = AppUtils.dpToPx(10.0);
            }
        });
        adapter.setItemClickListener(new OnLatestItemClick() {
            @Override
            public void latestItemClick(boolean changeButton, String questionId) {
                if(changeButton){//改变最新错题和错题分类
                    // Key ends in status, matching the key UserCollectQuestionFragment registers
                    // with the same status, so only that parent switches to its classification
                    // tab.
                    RxBus.getInstance().post("UserCollectQuestionFragment_change_button"+status,true);
                }else{//条目点击
                    loadQuestionTest(questionId);
                }
            }
        });
    }

    /**
     * 加载试题详情
     */
    private void loadQuestionTest(String questionId) {
        loadingDialog.showLoading();
        GetOneBean getoneTest = new GetOneBean();
        GetOneBean.GetOneBeanDate getOneBeanDate = new GetOneBean.GetOneBeanDate();
        getOneBeanDate.ID = questionId;
        getoneTest.Data = getOneBeanDate;
        // Request body is the JSON of a GetOneBean whose Data carries only the tapped question id.
        subscription = ApiRequests.getCollectDetail(new Gson().toJson(getoneTest))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> stringResult) {
                        // Dialog is dismissed before parsing, so it closes for any ResultCode; a
                        // non-zero ResultCode then shows nothing else.
                        AppUtils.dismissDialog(loadingDialog);
                        GetExeciseOneTest getExeciseOneTest = new Gson().fromJson(stringResult.response().body(), GetExeciseOneTest.class);
                        if (getExeciseOneTest.ResultCode == 0) {//请求成功
                            // The test-paper screen takes a question list, so the single fetched
                            // question is wrapped in a one-element list.
                            GetExeciseAllTest getExeciseAllTest = new GetExeciseAllTest();
                            List<Questions> questionsList = new ArrayList<>();
                            questionsList.add(getExeciseOneTest.Data);
                            getExeciseAllTest.Data = questionsList;
                            // Set before the activity starts so the onResume that follows its
                            // return reloads the list.
                            needReload = true;
                            NewTestPaperActivity.startFromExercise(getActivity(), getExeciseAllTest, null, "", status == 1 ?4:2, PracticeType.USERNOTEPRACTICE, status == 1 ? "我的收藏" : "我的错题");
                        }
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }
                    public void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                        AppUtils.dismissDialog(loadingDialog);
                        toast.showToast("请求试题失败，请稍后重试...");
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.log(" LatestCollectFragment onResume :");
        if(needReload){
            needReload=false;
            loadCollectList();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.log(" LatestCollectFragment onHiddenChanged :"+hidden);

        // getView() non-null protects the bound views that loadCollectList writes to; collectBean
        // null limits this to the first show, or a retry after a failed request.
        if(!hidden && getView()!=null && collectBean==null){
            loadCollectList();
        }
    }

    private Action1<Throwable> errorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            handleError(throwable);
        }
        public void handleError(Throwable throwable) {
            throwable.printStackTrace();
        }
    };
    @Override
    protected void initData() {
    }

    public void loadCollectList() {
        loadingDialog.showLoading();
        // Request carries the stored username, subjectId and status.
        LatestCollectSubmitBean latestCollectSubmitBean = new LatestCollectSubmitBean(AppUtils.getUsername(),subjectId,status);
        // Results are observed on the main thread because both callbacks change view visibility
        // and the adapter.
        subscription = ApiRequests.getCollectList(new Gson().toJson(latestCollectSubmitBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> stringResult) {
                        AppUtils.dismissDialog(loadingDialog);
                        LogUtils.log("latestcollectfragment stringResult:" + stringResult.response().body());
                        // Stored even when ResultCode is non-zero, so onHiddenChanged will not
                        // fetch again; a later reload then comes only from onResume.
                        collectBean = new Gson().fromJson(stringResult.response().body(), LatestCollectBean.class);
                        if(collectBean.ResultCode == 0){//成功
                            latest_collect_nodata.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            // Replaces the adapter's rows with collectLists together with the
                            // IsShowALL flag, then redraws the whole list.
                            adapter.setItems(collectBean.Data.collectLists,collectBean.Data.IsShowALL);
                            adapter.notifyDataSetChanged();
                        }else{//失败
                            latest_collect_nodata.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                },new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }
                    public void handleError(Throwable throwable) {
                        throwable.printStackTrace();
                        AppUtils.dismissDialog(loadingDialog);
                        toast.showToast(AppUtils.getString(R.string.check_net));
                        // A failed request ends like a non-zero ResultCode: no-data text visible,
                        // list hidden, after the network toast.
                        latest_collect_nodata.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                });

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the request held in subscription if it is still running, so its callbacks do not
        // touch views after destroy.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

}
