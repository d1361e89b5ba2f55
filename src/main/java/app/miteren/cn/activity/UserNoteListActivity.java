/*
 * Lists the user's notes page by page and opens a tapped note's question in the practice screen.
 * start packs status, classId, subjectId and parentId into the Intent; initViews reads them back,
 * and initNetData sends them with the current pageIndex. Pull-to-refresh resets pageIndex to 1 and
 * the endless-scroll listener advances it; both then call initNetData, which replaces the list on
 * page 1 and appends to it on later pages. A tapped item's id goes to openNoteQuestion, which
 * fetches that one question and wraps it for NewTestPaperActivity.
 */
package app.miteren.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.miteren.cn.adapter.LatestNotesAdapter;
import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.bean.GetExeciseAllTest;
import app.miteren.cn.bean.GetExeciseOneTest;
import app.miteren.cn.bean.GetOneBean;
import app.miteren.cn.bean.LatestNotesBean;
import app.miteren.cn.bean.Questions;
import app.miteren.cn.bean.UserNoteListBean;
import app.miteren.cn.bean.UserNoteSubmitBean;
import app.miteren.cn.interf.OnLatestItemClick;
import app.miteren.cn.mode.PracticeType;
import app.miteren.cn.page_module.study.testpaper.NewTestPaperActivity;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.view.EndlessScrollListener;
import app.miteren.cn.view.ScrollLinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.Result;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class UserNoteListActivity extends BaseActivity {

    @BindView(R.id.user_notes_swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.user_notes_recycler)
    RecyclerView user_notes_recycler;

    /**
     * Holds the most recent request of either kind, so onDestroy can unsubscribe it.
     */
    private Subscription subscription;
    private ScrollLinearLayoutManager layoutManager;
    private EndlessScrollListener scrollListener;
    private LatestNotesAdapter noteAdapter;
    /**
     * Accumulates every page loaded since the last page-1 load; the adapter is handed this same
     * list.
     */
    public List<LatestNotesBean.LatestNotesData.LatestNotesList> noteList;
    private int pageIndex = 1, status;
    private String classId, subjectId, parentId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_note_list;
    }

    public static void start(Activity activity, int status, String classId,
                             String subjectId, String parentId) {
        Intent intent = new Intent(AppUtils.getAppContext(), UserNoteListActivity.class);
        intent.putExtra("status", status);
        intent.putExtra("parentId", parentId);
        intent.putExtra("classId", classId);
        intent.putExtra("subjectId", subjectId);
        activity.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // status falls back to 1 when the Intent has no "status" extra; the other three values
        // stay null if they are missing.
        status = getIntent().getIntExtra("status", 1);
        classId = getIntent().getStringExtra("classId");
        subjectId = getIntent().getStringExtra("subjectId");
        parentId = getIntent().getStringExtra("parentId");
    }

    @Override
    public void initData() {
        ButterKnife.bind(this);

        TitleBar titleBar = new TitleBar(this);
        titleBar.showBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        noteList = new ArrayList<>();
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccount);
        layoutManager = new ScrollLinearLayoutManager(this);
        user_notes_recycler.setLayoutManager(layoutManager);
        // The listener reports the next page number. For example, reaching the end after page 1
        // calls onLoadMore(2), which sets pageIndex to 2 and appends that page.
        scrollListener = new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                pageIndex = current_page;
                LogUtils.log("EndlessRecyclerOnScrollListener loadData");
                initNetData();
            }
        };
        user_notes_recycler.addOnScrollListener(scrollListener);
        noteAdapter = new LatestNotesAdapter(status);
        user_notes_recycler.setAdapter(noteAdapter);
        user_notes_recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                       RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = AppUtils.dpToPx(10.0);
            }
        });

        //下拉刷新页面
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting pageIndex to 1 before reloading makes initNetData reset the scroll
                // listener and makes the reply clear the list.
                pageIndex = 1;
                swipeRefreshLayout.setRefreshing(true);
                LogUtils.log("onRefresh loadData");
                initNetData();
            }
        });

        noteAdapter.setItemClickListener(new OnLatestItemClick() {
            @Override
            public void latestItemClick(boolean type, String id) {
                openNoteQuestion(id);
            }
        });
    }

    @Override
    protected void initNetData() {
        // Page 1 is a fresh load, so the scroll listener is reset before it is requested.
        if (pageIndex == 1) {
            scrollListener.reset();
        }
        loadingDialog.showLoading();
        // The request body is the JSON of a UserNoteSubmitBean holding the fixed 10, the current
        // pageIndex and the four values read in initViews.
        UserNoteSubmitBean userNoteSubmitBean = new UserNoteSubmitBean(10, pageIndex,
                status, classId, subjectId, parentId);
        LogUtils.log("笔记列表json:" + new Gson().toJson(userNoteSubmitBean));
        // getWrongQuestions is the request used for this list; its results are observed on the
        // main thread so the callbacks can update views.
        subscription = ApiRequests.getWrongQuestions(new Gson().toJson(userNoteSubmitBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        // The dialog and the refresh spinner are cleared before parsing, whatever
                        // the result.
                        AppUtils.dismissDialog(loadingDialog);
                        swipeRefreshLayout.setRefreshing(false);
                        UserNoteListBean userNoteListBean = new Gson()
                                .fromJson(result.response().body(), UserNoteListBean.class);
                        // Success replaces the list on page 1 and appends to it on later pages. A
                        // failure on a later page only reports that there are no more notes and
                        // keeps the list; a failure on page 1 empties the adapter and shows the
                        // server's Message.
                        if (userNoteListBean.ResultCode == 0) {
                            if(pageIndex == 1) {
                                noteList.clear();
                            }
                            noteList.addAll(userNoteListBean.Data);
                            noteAdapter.setItems(noteList, false);
                            noteAdapter.notifyDataSetChanged();
                        } else if (pageIndex > 1) {
                            toast.showMessage("没有更多笔记了..");
                        } else {
                            noteAdapter.setItems(null, false);
                            noteAdapter.notifyDataSetChanged();
                            toast.showMessage("" + userNoteListBean.Message);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are printed, and the dialog and refresh spinner are cleared.
                        throwable.printStackTrace();
                        AppUtils.dismissDialog(loadingDialog);
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    //请求试题详情
    private void openNoteQuestion(String id) {
        // Fetches the single question behind a note by sending its id as GetOneBean.Data.ID to
        // getCollectDetail; the loading dialog stays up until one of the callbacks dismisses it.
        loadingDialog.showLoading();
        GetOneBean oneBean = new GetOneBean();
        GetOneBean.GetOneBeanDate beanDate = new GetOneBean.GetOneBeanDate();
        beanDate.ID = id;
        oneBean.Data = beanDate;
        subscription = ApiRequests.getCollectDetail(new Gson().toJson(oneBean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        AppUtils.dismissDialog(loadingDialog);
                        GetExeciseOneTest oneTest = new Gson()
                                .fromJson(result.response().body(), GetExeciseOneTest.class);
                        // The practice screen takes a whole test, so the one question is wrapped
                        // as a single-item list in a GetExeciseAllTest. A non-zero ResultCode only
                        // closes the dialog, with no message.
                        if (oneTest.ResultCode == 0) {
                            GetExeciseAllTest allTest = new GetExeciseAllTest();
                            List<Questions> test = new ArrayList<>();
                            test.add(oneTest.Data);
                            allTest.Data = test;
                            NewTestPaperActivity.startFromExercise(UserNoteListActivity.this,
                                    allTest, null, "", 8, PracticeType.USERNOTEPRACTICE, "我的笔记");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        AppUtils.dismissDialog(loadingDialog);
                        toast.showMessage("请求试题失败，请稍后重试...");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the subscription still held in the field is cancelled; unsubscribing stops its
        // callbacks from touching this destroyed screen.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }
}
