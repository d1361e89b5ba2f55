/*
 * Shows a subject's records as an expandable chapter list: collected questions, wrong questions or
 * notes, chosen by status. Chapters load when the fragment is shown and no chapter response has
 * been parsed yet; each chapter's sections load the first time its group is expanded. Both loads
 * post the request JSON from buildCategoryRequestJson through ApiRequests.getCollectByType and
 * fill chapterList. A tap on a chapter or section either fetches a page of questions and opens
 * NewTestPaperActivity (status 1 or 2) or opens the note list (status 3 or 4).
 * selectedGroupPosition links an expand to its section response, and onDestroy cancels the request
 * held in subscription.
 */
package app.miteren.cn.page_module.myself.alluserrecord;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.miteren.cn.activity.UserNoteListActivity;
import app.miteren.cn.adapter.CollectClassfiAdapter;
import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BaseFragment;
import app.miteren.cn.bean.CollectChapterAndSectionBean;
import app.miteren.cn.bean.GetCategoryGroupInfo;
import app.miteren.cn.bean.GetExeciseAllTest;
import app.miteren.cn.bean.UserErrorGetPageQuestion;
import app.miteren.cn.interf.OnCollectClassfiClick;
import app.miteren.cn.mode.PracticeType;
import app.miteren.cn.page_module.study.testpaper.NewTestPaperActivity;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import butterknife.BindView;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.util.List;

import retrofit2.adapter.rxjava.Result;

/**
 * The CollectContract.CollectView callbacks only toggle the loading dialog and show toasts, and
 * showErrorCode does nothing.
 */
public class CollectClassfiFragment extends BaseFragment implements CollectContract.CollectView{

    private static final String KEY_STATUS = "status";
    private static final String KEY_SUBID = "subjectId";
    /**
     * Values 1 and 2 lead to question exercises and 3 and 4 to notes; the value also picks
     * requestUrl and the query flag.
     */
    private int status;
    private String subjectId;
    /**
     * Null until a chapter response is parsed; onHiddenChanged reads null as "chapters still
     * needed", so after a failed request the next show retries.
     */
    private CollectChapterAndSectionBean collectChapterBean;

    private CollectClassfiAdapter adapter;

    /**
     * Set only when the chapter response has data; section results are written into its items
     * before the adapter is notified.
     */
    private List<CollectChapterAndSectionBean.CollectChapterAndSectionData> chapterList;

    /**
     * Holds whichever request was started last, and that request is the one onDestroy cancels.
     */
    private Subscription subscription;
    /**
     * Only the section request; it is cancelled before another section load starts, so one section
     * request runs at a time.
     */
    private Subscription sectionSubscription;
    /**
     * -1 when the latest expand needs no load; otherwise it is the group index that the pending
     * section response fills.
     */
    private int selectedGroupPosition;
    /**
     * questionJson is rebuilt by buildErrorQuestionJson before each exercise request and passed
     * with requestUrl to the test paper screen.
     */
    private String questionJson,requestUrl;//打开试卷时需要用到这些


    /**
     * Shared by the section load and the exercise load. It dismisses the loading dialog and shows
     * a network toast.
     */
    private Action1<Throwable> errorHandler = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            throwable.printStackTrace();
            AppUtils.dismissDialog(loadingDialog);
            toast.show(AppUtils.getString2(R.string.check_net));
        }
    };

    /**
     * @param status        1 收藏试题 2 错题 ，3，4 笔记
     */
    public static CollectClassfiFragment newInstance(int status, String  subjectId){
        CollectClassfiFragment fragment=new CollectClassfiFragment();
        Bundle bundle=new Bundle();
        // initArgs reads these values back with the same keys, so the key names must match on both
        // sides.
        bundle.putInt(KEY_STATUS, status);
        bundle.putString(KEY_SUBID,subjectId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The getView check skips loading when the fragment is shown before its view exists.
        if (!hidden&&getView()!=null){
            //加载数据
            if (collectChapterBean==null){
                loadCollectList(subjectId);
            }
        }
    }

    @Override
    protected View getLayoutId() {
        return AppUtils.inflateWithTheme(R.layout.fragment_classfi_collect);
    }

    @Override
    protected void initArgs(Bundle bundle) {
        status = bundle.getInt(KEY_STATUS);
        subjectId = bundle.getString(KEY_SUBID);
    }

    @BindView(R.id.classfi_collect_expandablelistview)
    ExpandableListView expandableListView;
    @BindView(R.id.classfi_collect_nodata)
    TextView classfi_collect_nodata;

    @Override
    protected void initViews(View rootView) {
        adapter = new CollectClassfiAdapter(status);
        expandableListView.setAdapter(adapter);

        // Groups are filled lazily: a chapter's sections are fetched only when the group is first
        // expanded.
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Reset first: if the user expands chapter A, which needs a load, and then an
                // already loaded chapter B, this becomes -1 and A's response is discarded without
                // filling anything.
                selectedGroupPosition = -1;
                //避免重复加载
                if (chapterList != null && chapterList.size() > groupPosition) {
                    CollectChapterAndSectionBean.CollectChapterAndSectionData chapterData = chapterList.get(groupPosition);
                    // isGetSectionData turns true when any section response arrives, even an empty
                    // one, so a successful chapter is not fetched again; after a network error it
                    // stays false and the next expand retries.
                    if (!chapterData.isGetSectionData) {
                        selectedGroupPosition = groupPosition;
                        // sectionSubscription is null until the first section load.
                        // Cancelling it keeps only one section request in flight.
                        if (sectionSubscription != null) {
                            sectionSubscription.unsubscribe();
                        }
                        // The chapter Id is sent as the category id of the same request type used
                        // for chapters.
                        loadSectionData(chapterData.Id);
                    }
                }
            }
        });

        adapter.setCollectClickListener(new OnCollectClassfiClick() {
            @Override
            public void collectClassfiClick(boolean isChapter, String chapterId, String sectionId) {
                // Any other status makes a tap do nothing.
                switch (status) {
                    case 1:
                    case 2:
                        loadExerciseTest(isChapter, chapterId, sectionId);
                        break;
                    case 3:
                    case 4:
                        //获取到的值传递到界面中
                        String noteChapterId = chapterId;
                        // When the chapter id equals this fixed id, subjectId is passed as the
                        // note chapter id in its place.
                        if (chapterId.equals("00000000-0000-0000-0000-000000000000")) {
                            noteChapterId = subjectId;
                        }
                        // Integer division maps status 3 to 1 and status 4 to 2; a chapter tap
                        // passes chapterId and a section tap passes sectionId.
                        UserNoteListActivity.start(getActivity(), status / 2,isChapter?chapterId:sectionId,subjectId,noteChapterId);
                        break;
                }

            }
        });
        // Every status other than 1 gets the wrong-question URL; statuses 3 and 4 never start an
        // exercise, so there it goes unused.
        requestUrl = (status == 1 ? ApiEndpoints.tikuApiBaseUrl + "UserCollect/GetPageQuestion"
                : ApiEndpoints.tikuApiBaseUrl + "UserError/GetPageQuestion");
    }

    /**
     * 加载收藏列表
     */
    protected void loadCollectList(String subjectId) {
        // Both the success and the error callbacks dismiss this dialog.
        loadingDialog.showLoading();
        String json = buildCategoryRequestJson(subjectId);
        subscription = ApiRequests.getCollectByType(json, status)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        AppUtils.dismissDialog(loadingDialog);
                        LogUtils.log("收藏分类出错:" + result.response().body());
                        // A ResultCode of 0 with a non-empty Data list counts as data; anything
                        // else shows the no-data toast and the empty view.
                        collectChapterBean = new Gson().fromJson(result.response().body(), CollectChapterAndSectionBean.class);

                        if ((collectChapterBean.ResultCode == 0) && (collectChapterBean.Data != null) && (collectChapterBean.Data.size() > 0)) {
                            classfi_collect_nodata.setVisibility(View.GONE);
                            // chapterList stays null on an empty result, so onGroupExpand then
                            // finds no chapter and loads nothing.
                            chapterList = collectChapterBean.Data;
                            adapter.setChapters(chapterList);
                            adapter.notifyDataSetChanged();
                        }else{
                            toast.show("暂无数据");
                            classfi_collect_nodata.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        AppUtils.dismissDialog(loadingDialog);
                        classfi_collect_nodata.setVisibility(View.GONE);
                        toast.show(AppUtils.getString2(R.string.check_net));
                        classfi_collect_nodata.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 加载章下面的数据
     */
    private void loadSectionData(String subjectId) {
        loadingDialog.showLoading();
        String json = buildCategoryRequestJson(subjectId);
        // Stored in both fields: sectionSubscription lets the next expand cancel it, and
        // subscription lets onDestroy cancel it while it is the latest request.
        subscription = sectionSubscription = ApiRequests.getCollectByType(json, status)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        AppUtils.dismissDialog(loadingDialog);
                        CollectChapterAndSectionBean sectionBean = new Gson().fromJson(result.response().body(), CollectChapterAndSectionBean.class);
                        //期间展开了已加载的章时，没有要填充的位置
                        if (selectedGroupPosition == -1) {
                            return;
                        }
                        // The index is read when the response arrives; a newer expand that needed
                        // a load would have cancelled this request first.
                        CollectChapterAndSectionBean.CollectChapterAndSectionData currentChapter = chapterList.get(selectedGroupPosition);
                        // Marked as loaded before the data check, so a chapter whose response has
                        // no sections is not requested again.
                        currentChapter.isGetSectionData = true;
                        if ((selectedGroupPosition != -1) &&
                                (sectionBean.ResultCode == 0) && (sectionBean.Data != null) && (sectionBean.Data.size() > 0)) {
                            currentChapter.Data = sectionBean.Data;
                            adapter.notifyDataSetChanged();
                        }else{
                            toast.show("暂无数据");
                        }
                    }
                }, errorHandler);
    }

    /**
     * Chapters and sections use the same request shape; only the category id differs, subjectId
     * for chapters and the chapter Id for sections.
     */
    private String buildCategoryRequestJson(String subjectId) {
        GetCategoryGroupInfo base = new GetCategoryGroupInfo();
        GetCategoryGroupInfo.GetCategoryGroupData data = new GetCategoryGroupInfo.GetCategoryGroupData();
        data.setCategoryID(subjectId);
        data.setUsername(AppUtils.getUsername());
        //笔记列表需要设置查询标记
        if (status==3||status==4){
            // Status 3 sends flag 1 and status 4 sends flag 2; statuses 1 and 2 send no flag.
            data.setQueryFlag(status == 3 ? 1 : 2);
        }
        base.setData(data);
        return base.ToJSONSerialize();
    }

    /**
     * 接口开始前
     */
    @Override
    public void showLoading() {
        loadingDialog.showLoading();
    }

    /**
     * 接口调用结束
     */
    @Override
    public void hideLoading() {
        AppUtils.dismissDialog(loadingDialog);
    }

    /**
     * 接口错误码
     */
    @Override
    public void showErrorCode(int resultCode) {

    }

    /**
     * 其他提示
     */
    @Override
    public void showToast(String msg) {
        toast.show(msg);
    }

    private void loadExerciseTest(boolean isChapter, String chapterId, String sectionId) {
        // The argument is built before the call, and building it also sets questionJson, which the
        // success handler passes on.
        subscription = ApiRequests.getCollectByStatus(buildErrorQuestionJson(isChapter, chapterId, sectionId), status)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        String json = result.response().body();
                        GetExeciseAllTest exeTest = new Gson().fromJson(json, GetExeciseAllTest.class);
                        if (exeTest.ResultCode == 0) {
                            // Status 1 passes 4 and the collection title, and status 2 passes 2
                            // and the wrong-practice title; both use PracticeType.ERRORPRACTICE.
                            NewTestPaperActivity.startFromExercise(getActivity(), exeTest, questionJson, requestUrl,
                                    (status == 1 ? 4 : 2),
                                    PracticeType.ERRORPRACTICE,
                                    (status == 1 ? "我的收藏" : "错题练习"));
                        } else {
                            // Concatenating with an empty string shows the text "null" instead of
                            // throwing when Message is missing.
                            toast.show(exeTest.Message + "");
                        }
                    }
                }, errorHandler);
    }

    private String buildErrorQuestionJson(boolean isChapter, String chapterId, String sectionId) {
        //构建PageQuestion
        UserErrorGetPageQuestion uegpq = new UserErrorGetPageQuestion();
        UserErrorGetPageQuestion.UserErrorGetPageData data = new UserErrorGetPageQuestion.UserErrorGetPageData();
        UserErrorGetPageQuestion.UserErrorGetPageData.UserErrorGetPageInfo pageInfo = new UserErrorGetPageQuestion.UserErrorGetPageData.UserErrorGetPageInfo();
        UserErrorGetPageQuestion.UserErrorGetPageData.UserErrorQuery query = new UserErrorGetPageQuestion.UserErrorGetPageData.UserErrorQuery();

        //默认先查询第一页
        pageInfo.setCurrentPage(1);
        pageInfo.setPageSize(30);

        //根据是否是章，设置章节ID
        if (isChapter) {
            query.setChapterID(chapterId);
            if (TextUtils.isEmpty(chapterId)){
                query.setSubjectID(subjectId);
            }
        } else {
            query.setSectionID(sectionId);
            if (TextUtils.isEmpty(sectionId)){
                query.setChapterID(chapterId);
            }
        }

        query.setUsername(AppUtils.getUsername());

        data.setPageInfo(pageInfo);
        data.setQuery(query);
        uegpq.setData(data);
        // Stored as well as returned, because the exercise success handler later reads
        // questionJson.
        questionJson = uegpq.ToJSONSerialize();
        LogUtils.log("WrongExeAdapter json:" + questionJson);
        return questionJson;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the request that subscription last held, if it is still active.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

}
