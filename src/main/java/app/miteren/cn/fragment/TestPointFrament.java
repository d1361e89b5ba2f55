/*
 * Shows a subject's chapters and test points as a tree the user can browse, unlock, buy or mark,
 * and refreshes it from the server whenever the screen becomes visible or resumes. Each request
 * goes through HttpTask, which sends the reply back to the handler under the message code given at
 * the call. The handler parses the JSON with Gson and updates the shared itemList, the purchase
 * banners, the progress circle and the description WebView. The radioType and mode extras from the
 * host activity's intent choose between practice and chapter-marking layouts. Unlocks come from
 * sharing, from staying away past ten seconds, or from an activity result, and each one is
 * recorded and then followed by a reload of the tree.
 */
package app.miteren.cn.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.activity.Activity_Login;
import app.miteren.cn.activity.EstimateBuyActivity;
import app.miteren.cn.adapter.TestPointTreeAdapter;
import app.miteren.cn.base.BaseView;
import app.miteren.cn.bean.ChapterLastStudyBean;
import app.miteren.cn.bean.ChapterNewBean;
import app.miteren.cn.bean.ExerciseTestUnlockBean;
import app.miteren.cn.bean.ExerciseTestUnlockReturnBean;
import app.miteren.cn.bean.FrequencyPurchaseBean;
import app.miteren.cn.bean.FrequencyPurchaseReturnBean;
import app.miteren.cn.bean.GetChapterCount;
import app.miteren.cn.bean.GetChapterCountNew;
import app.miteren.cn.bean.GetSectionAndChapter;
import app.miteren.cn.bean.GetSubjectsId;
import app.miteren.cn.bean.JiFenShareBean;
import app.miteren.cn.bean.MarkChapterBean;
import app.miteren.cn.bean.QuestionCount;
import app.miteren.cn.bean.UnlockWeiXinBean;
import app.miteren.cn.bean.UserErrorGetPageQuestion;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CourseChapterItem;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.UnlockDialog;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.RxBus;
import app.miteren.cn.utils.ShareDialog;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.TreeBuilder;
import app.miteren.cn.utils.TreeNode;
import app.miteren.cn.view.NewProgressCircleView;

import cn.miteren.sjjuzhentiku.R;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Fragment behind the practice and chapter-marking screens; all click handling goes through
 * onClick, and the BaseView methods at the end let other code drive the loading dialog, toasts and
 * refreshes.
 */
public class TestPointFrament extends Fragment implements View.OnClickListener, BaseView {

    /**
     * Codes passed to HttpTask and matched in handleMessage; they must stay distinct from each
     * other, from SHARE_MESSAGE_WHAT (13) and from the literal 31 the handler also switches on, or
     * replies would land in the wrong case.
     */
    private final int MSG_SUBJECT_LIST = 1;
    private final int MSG_SECTION_LIST = 2;
    private final int MSG_CHAPTER_COUNT = 3;
    private final int MSG_RESERVED_5 = 5;
    private final int MSG_FREQUENCY_CHECK = 6;
    private final int MSG_PRODUCTS_BUY = 7;
    private final int MSG_CHAPTER_NEW = 8;
    private final int MSG_REFRESH_POINTS = 10;
    private final int MSG_EXERCISE_UNLOCK = 9;
    private final int MSG_MARK_CHAPTER = 11;
    private TextView rightTitleView;
    private TextView buyZiyouText;
    private RelativeLayout buyZiyouLayout;
    /**
     * Read from the "zhAngJieType" argument in onCreateView, falling back to 1 without arguments;
     * 1 shows studyView and any other value hides it.
     */
    public int chapterType = 0;
    private TitleBar titleBar;
    private Integer productsType;
    /**
     * Recomputed before each adapter update: subjectId when typeId is 0, otherwise the host
     * intent's "ProductsId" extra.
     */
    private String productsId;
    /**
     * Host intent extra "mode"; null takes the test-point practice paths, and any value switches
     * the title, purchase check and UnlockType of requestChapters.
     */
    private String mode;
    public String tagId;
    public View studyView;
    private RelativeLayout buyFrequencyLayout;
    private GetSubjectsId subjectsData;
    private String productsBuyUrl, checkBuyUrl;
    /**
     * typeId picks where product ids come from (0 means the saved subject id); radioType defaults
     * to 1 for practice and any other intent value opens the chapter-marking layout.
     */
    private int typeId, radioType = 1;
    private String subjectId;
    private static final int SHARE_MESSAGE_WHAT = 13;
    /**
     * Boxed and null until a chapter or purchase reply sets them; they are passed to the adapter
     * as they are.
     */
    Boolean isPurchased, hasFrequencyAccess;
    /**
     * Host intent extra "QuestionId", sent with markChapter so the server knows which question
     * gets the chosen chapter.
     */
    private String questionId;

    /**
     * The key must match the one onCreateView reads; the int is boxed, so the cast to Integer
     * there succeeds.
     */
    public static TestPointFrament newInstance(int i) {
        Bundle parames = new Bundle();
        parames.putSerializable("zhAngJieType", i);
        TestPointFrament testPointFrament = new TestPointFrament();
        testPointFrament.setArguments(parames);
        return testPointFrament;
    }

    /**
     * Keeps the flag even when no view exists yet, because replies update widgets that only exist
     * after onCreateView; refreshing is skipped until then.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleHint = isVisibleToUser;
        if (getView() == null) {
            return;
        }
        if (visibleHint) {

            requestChapters();//展示出来就刷新
            // lastStudy still holds the values of the latest chapter reply here, so subscribers
            // get the previous entry until the new reply arrives.
            RxBus.getInstance().post("StudyFragment_Continue_LastStudy", lastStudy);
        }
    }

    /**
     * Built during fragment construction, so it runs on that thread's looper and every reply is
     * handled there; all cases except 31 expect msg.obj to be the response body as a String.
     */
    private Handler handler = new Handler() {
        // Keeps the HTML of the latest description so the WebView load can use it.
        String studyModeStrings;

        @Override
        public void handleMessage(Message msg) {
            String result;
            switch (msg.what) {
                case MSG_SUBJECT_LIST:// 获取科目
                    AppUtils.dismissDialog(loadingDialog);
                    result = (String) msg.obj;
                    LogUtils.log("TestPointActivity subject:" + result);
                    try {
                        Gson gson = new Gson();
                        subjectsData = gson.fromJson(result, GetSubjectsId.class);
                        // Requires ResultCode 0, the Message literal and at least one subject; a
                        // missing Message or Data throws, which the catch below turns into the
                        // network toast.
                        if (subjectsData.ResultCode == 0 && subjectsData.Message.equals("成功") && subjectsData.Data.size() > 0) {
                            // Names and ids go into parallel lists, so index i in subjectNames and
                            // subjectIds describes the same subject and matches the position used
                            // in the popup clicks.
                            for (int i = 0; i < subjectsData.Data.size(); i++) {
                                subjectNames.add(subjectsData.Data.get(i).Name);
                                subjectIds.add(subjectsData.Data.get(i).ID);
                            }
                            subjectNameView.setText(subjectNames.get(0));
                            subjectAdapter.notifyDataSetChanged();
                            // When the first subject has children, they fill the popup's child
                            // list and index 0 becomes the parent that child clicks look up;
                            // otherwise sections for that first subject are requested at once.
                            if (subjectsData.Data.get(0).Children != null && subjectsData.Data.get(0).Children.size() > 0) {
                                AppUtils.dismissDialog(loadingDialog);
                                selectedParentIndex = 0;
                                childNames.clear();
                                for (int y = 0; y < subjectsData.Data.get(0).Children.size(); y++) {
                                    childNames.add(subjectsData.Data.get(0).Children.get(y).Name);
                                }
                                childAdapter.notifyDataSetChanged();
                            } else {
                                requestSections(subjectsData.Data.get(0).ID);
                            }
                        } else {
                            toast.showMessage("请检查网络");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast.showMessage("请检查网络");
                    }

                    break;
                case MSG_SECTION_LIST:// 获取章节
                    AppUtils.dismissDialog(loadingDialog);
                    result = (String) msg.obj;
                    try {
                        Gson gson = new Gson();
                        // Kept in a field because the question-count reply copies it into
                        // sectionData only after that second request succeeds.
                        sectionResult = gson.fromJson(result, GetSectionAndChapter.class);
                        if (sectionResult.ResultCode == 0 && sectionResult.Message.equals("成功")) {
                            // Chains the question-count request; a null Children list in any
                            // section throws inside it and ends in this case's catch.
                            requestQuestionCount(sectionResult);
                        } else {
                            AppUtils.dismissDialog(loadingDialog);
                            toast.showMessage("暂无数据");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast.showMessage("请检查网络");
                    }
                    break;
                // Only ResultCode of the count reply is checked; success promotes the pending
                // sectionResult to sectionData.
                case MSG_CHAPTER_COUNT:
                    // 获取章节题数
                    AppUtils.dismissDialog(loadingDialog);
                    try {
                        result = (String) msg.obj;
                        LogUtils.log("testpointActivity chapter:" + result);
                        Gson gson = new Gson();
                        GetChapterCount chapterCount = gson.fromJson(result, GetChapterCount.class);
                        if (chapterCount.ResultCode == 0) {
                            sectionData = sectionResult;
                        } else {
                            toast.showMessage("暂无数据");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast.showMessage("请检查网络");
                    }
                    break;
                case MSG_RESERVED_5:
                    break;
                // Reply to checkBuyFrequency; with no mode the banner stays hidden and the adapter
                // is told access is granted, otherwise the server's boolean decides both the
                // banner and the access flag.
                case MSG_FREQUENCY_CHECK:
                    try {
                        result = (String) msg.obj;
                        LogUtils.log("-------购买判断购买:" + result);
                        FrequencyPurchaseReturnBean fromJson = new Gson().fromJson(result,
                                FrequencyPurchaseReturnBean.class);
                        LogUtils.log("--------fromJson.Data::" + fromJson.Data);
                        if (mode == null) {
                            buyFrequencyLayout.setVisibility(View.GONE);
                            // Appends roots built from itemListCopy to whatever itemList already
                            // holds, since nothing clears itemList in this case.
                            itemList.addAll(TreeBuilder.buildTreeRoots(itemListCopy));
                            if (typeId == 0) {
                                productsId = subjectId;
                            } else {
                                productsId = getActivity().getIntent().getStringExtra("ProductsId");
                            }
                            pointAdapter.setChapters(getActivity(), pointListView, itemList, mode, true, false,radioType,isPurchased,tagId,productsId,unlockWeiXin);
                            pointAdapter.notifyDataSetChanged();
                            return;
                        }
                        // Data true hides the buy banner and false shows it; a null Data throws on
                        // unboxing and lands in the catch.
                        if (fromJson.Data) {
                            buyFrequencyLayout.setVisibility(View.GONE);
                        } else {
                            buyFrequencyLayout.setVisibility(View.VISIBLE);
                        }
                        LogUtils.log("...." + String.valueOf(chapterCountCopy));
                        itemList.addAll(TreeBuilder.buildTreeRoots(itemListCopy));
                        // Stored so later redraws from MSG_CHAPTER_NEW and MSG_REFRESH_POINTS pass
                        // the same access flag.
                        hasFrequencyAccess = fromJson.Data;
                        if (typeId == 0) {
                            productsId = subjectId;
                        } else {
                            productsId = getActivity().getIntent().getStringExtra("ProductsId");
                        }
                        pointAdapter.setChapters(getActivity(), pointListView, itemList, mode, fromJson.Data, false,radioType,isPurchased,tagId,productsId,unlockWeiXin);
                        pointAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case MSG_PRODUCTS_BUY:
                    break;
                // Reply to requestChapters and the main path that rebuilds the tree, banners,
                // description and progress for the current subject.
                case MSG_CHAPTER_NEW:
                    // 新的章节列表
                    try {
                        AppUtils.dismissDialog(loadingDialog);
                        result = (String) msg.obj;
                        LogUtils.log("新的章节：：：："  +result);

                        chapterCountNew = new Gson().fromJson(result, GetChapterCountNew.class);

                        if (chapterCountNew.ResultCode == 0) {
                            // Passed on to the adapter with every setChapters call below.
                            unlockWeiXin = chapterCountNew.UnlockWeiXin;
                            // Posted before lastStudy is updated further down, so it carries the
                            // entry from the previous reply.
                            if (visibleHint) {
                                RxBus.getInstance().post("StudyFragment_Continue_LastStudy", lastStudy);
                            }
                            // A null or empty Data list swaps the tree for the empty-state text;
                            // the tree code still runs and builds an empty list.
                            if (chapterCountNew.Data == null || chapterCountNew.Data.size() <= 0) {
                                kaodianLayout.setVisibility(View.GONE);
                                kaodianEmptyView.setVisibility(View.VISIBLE);
                            } else {
                                kaodianLayout.setVisibility(View.VISIBLE);
                                kaodianEmptyView.setVisibility(View.GONE);
                            }
                            // Both lists are cleared so this reply replaces the tree instead of
                            // adding to it; the adapter holds the same itemList and sees the
                            // change on notify.
                            itemList.clear();
                            itemListCopy.clear();
                            chapterCountCopy = chapterCountNew;
                            LogUtils.log("sectionCount...." + String.valueOf(chapterCountNew));

                            // The free-choice buy banner shows when the reply says the item is not
                            // bought; the high-frequency banner is hidden regardless.
                            if (!chapterCountNew.IsBuy) {
                                buyZiyouLayout.setVisibility(View.VISIBLE);
                            } else {
                                buyZiyouLayout.setVisibility(View.GONE);
                            }
                            buyFrequencyLayout.setVisibility(View.GONE);
                            expiresType = chapterCountNew.ExpiresType;
                            // The description WebView is only filled when a tag id came in the
                            // intent; an empty or null description hides it.
                            if (!TextUtils.isEmpty(tagId)) {
                                LogUtils.log("描述：" + chapterCountNew.Description);
                                if (chapterCountNew.Description == null || chapterCountNew.Description.equals("")) {
                                    descriptionWebView.setVisibility(View.GONE);
                                } else {
                                    // JavaScript must be on and the bridge registered under "jo"
                                    // before loading, because onPageFinished calls window.jo.run.
                                    descriptionWebView.getSettings().setJavaScriptEnabled(true);
                                    descriptionWebView.addJavascriptInterface(new ScrollHeightBridge(), "jo");
                                    descriptionWebView.setVisibility(View.VISIBLE);
                                    descriptionWebView.setWebViewClient(new WebViewClient() {
                                        @Override
                                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                            return false;
                                        }

                                        @Override
                                        public void onPageFinished(WebView view, String url) {
                                            // Once the page is loaded, the script passes the
                                            // document's scrollHeight as a string to
                                            // ScrollHeightBridge.run, which resizes the WebView.
                                            descriptionWebView.loadUrl("javascript:window.jo.run(document.documentElement.scrollHeight+'');");
                                        }
                                    });
                                    studyModeStrings = chapterCountNew.Description;
                                    descriptionWebView.loadDataWithBaseURL(null, studyModeStrings, "text/html", "UTF-8", null);
                                    LogUtils.log("阅后即焚:" + descriptionWebView.getContentHeight());
                                }
                            }
                            productsType = chapterCountNew.ProductsType;
                            isPurchased = chapterCountNew.IsBuy;

                            // buildItems flattens the nested reply into one pre-order list and
                            // TreeBuilder turns it into root nodes for the adapter.
                            itemList.addAll(TreeBuilder.buildTreeRoots(buildItems(chapterCountNew.Data)));
                            if (typeId == 0) {
                                productsId = subjectId;
                            } else {
                                productsId = getActivity().getIntent().getStringExtra("ProductsId");
                            }
                            pointAdapter.setChapters(getActivity(), pointListView, itemList, mode, hasFrequencyAccess, false,radioType,isPurchased,tagId,productsId,unlockWeiXin);
                            pointAdapter.notifyDataSetChanged();
                            progressLayout.setVisibility(View.VISIBLE);

                            // With a last-studied category, its id and name are kept with status
                            // 3; without one, id and title are blanked but status keeps its
                            // earlier value.
                            if (chapterCountCopy.LastStudyCategory != null) {
                                lastStudy.lastStudyId = chapterCountCopy.LastStudyCategory.Id;
                                lastStudy.lastTitle = chapterCountCopy.LastStudyCategory.Name;
                                lastStudy.status = 3;
                            } else {
                                lastStudy.lastStudyId = "";
                                lastStudy.lastTitle = "";
                            }
                            // Progress and the two counts come from the reply just copied into
                            // chapterCountCopy; counts are shown with a suffix appended to the
                            // number.
                            progressCircle.setProgress(chapterCountCopy.Progress);
                            studyCountText.setText(chapterCountCopy.StudyCount + "道");
                            totalCountText.setText(chapterCountCopy.TotalCount + "道");
                            // The return keeps the success path from falling into the failure
                            // handling below.
                            return;
                        }
                        // Non-zero ResultCode: shows the empty state, redraws the adapter with
                        // whatever itemList holds, and shows the server's Message.
                        kaodianLayout.setVisibility(View.GONE);
                        kaodianEmptyView.setVisibility(View.VISIBLE);
                        pointAdapter.setChapters(getActivity(), pointListView, itemList, mode
                                , hasFrequencyAccess, false, radioType, isPurchased, tagId, productsId, unlockWeiXin);
                        pointAdapter.notifyDataSetChanged();
                        toast.showMessage(chapterCountNew.Message);
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast.showMessage("请检查网络");
                        kaodianLayout.setVisibility(View.GONE);
                        kaodianEmptyView.setVisibility(View.VISIBLE);
                    }

                    break;

                // Redraws the adapter with the current itemList without a request; unlike other
                // calls it passes 0 where radioType normally goes.
                case MSG_REFRESH_POINTS://刷新考点
                    if (typeId == 0) {
                        productsId = subjectId;
                    } else {
                        productsId = getActivity().getIntent().getStringExtra("ProductsId");
                    }
                    pointAdapter.setChapters(getActivity(), pointListView, itemList,
                            mode, hasFrequencyAccess, false, 0, isPurchased, tagId, productsId, unlockWeiXin);
                    pointAdapter.notifyDataSetChanged();
                    break;
                // Reply to recordUnlock; on success the lists are cleared and reloaded, and the
                // point saved in the adapter's static fields is opened right away, before the
                // reload reply arrives.
                case MSG_EXERCISE_UNLOCK://考点分享
                    result = (String) msg.obj;
                    LogUtils.log("考点练习分享:" + result);
                    ExerciseTestUnlockReturnBean fromJson1 = new Gson().fromJson(result, ExerciseTestUnlockReturnBean.class);
                    LogUtils.log("考点练习分享返回::" + fromJson1.ResultCode);
                    if (fromJson1.ResultCode == 0) {
                        itemList.clear();
                        itemListCopy.clear();
                        requestChapters();
                        LogUtils.log("mAdapter.currentIsChapter：" + TestPointTreeAdapter.currentIsChapter);
                        pointAdapter.openTestPoint(TestPointTreeAdapter.currentTestPointId, TestPointTreeAdapter.currentIsChapter);
                    }
                    break;
                // Reply to markChapter; the host activity gets result 1 only on ResultCode 0, but
                // the server message is shown and the activity finishes either way.
                case MSG_MARK_CHAPTER://标记章节
                    AppUtils.dismissDialog(loadingDialog);
                    result = (String) msg.obj;
                    LogUtils.log("标记章节:" + result);
                    ExerciseTestUnlockReturnBean markResult = new Gson().fromJson(result, ExerciseTestUnlockReturnBean.class);
                    if(markResult.ResultCode == 0){
                        getActivity().setResult(1);
                    }
                    toast.showMessage(markResult.Message);
                    getActivity().finish();//标记完毕后关闭自己
                    break;
                // Reply from the share-points endpoint called after a successful share; it is only
                // logged.
                case SHARE_MESSAGE_WHAT:
                    result = (String) msg.obj;
                    LogUtils.log("分享成功：" + result);
                    try {
                        JiFenShareBean shareBean = new Gson().fromJson(result, JiFenShareBean.class);
                        if (shareBean.ResultCode == 0) {
                            LogUtils.log("充公");
                        } else {
                            LogUtils.log("分享积分返回：" + shareBean.Message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Shares using the test point id stored in the adapter and unlock way 1; an obj of
                // another type throws ClassCastException, which the catch swallows.
                case 31:
                    try {
                        GetChapterCountNew.GetChapterCountChildren obj = (GetChapterCountNew.GetChapterCountChildren) msg.obj;
                        shareToUmeng((String) SpUtils.get(AppUtils.getAppContext(), "username", ""), TestPointTreeAdapter.currentTestPointId, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // Collects each section's id followed by its direct children's ids and posts them with the
        // username; e.g. sections S1 with children c1, c2 and S2 with none give [S1, c1, c2, S2].
        private void requestQuestionCount(GetSectionAndChapter sectionResult) {
            QuestionCount questionCount = new QuestionCount();
            QuestionCount.QuestionCountData questionCountData = new QuestionCount.QuestionCountData();
            List<String> categoryIds = new ArrayList<>();
            questionCountData.setUsername(username);
            for (int i = 0; i < sectionResult.Data.size(); i++) {
                categoryIds.add(sectionResult.Data.get(i).ID);

                for (int j = 0; j < sectionResult.Data.get(i).Children.size(); j++) {
                    categoryIds.add(sectionResult.Data.get(i).Children.get(j).ID);
                }
            }
            questionCountData.setCategoryIds(categoryIds);
            questionCount.setData(questionCountData);
            String url = ApiEndpoints.tikuApiBaseUrl + "Category_QuestionCount/Gets";
            HttpTask task = new HttpTask(AppUtils.getAppContext(), handler, url,
                    questionCount.ToJSONSerialize(), MSG_CHAPTER_COUNT);
            task.execute();
        }
    };


    /**
     * Built again by recordUnlock and markChapter on each call.
     */
    String unlockUrl, markUrl;
    /**
     * Shared by reference with TestPointTreeAdapter through its constructor and setChapters, so
     * clearing or filling it here changes what the list shows on the next notify.
     */
    private LinkedList<TreeNode> itemList = new LinkedList<>();
    private String classUrl;
    private ListView parentListView, childListView;
    private ArrayAdapter<String> subjectAdapter, childAdapter;
    /**
     * Backing lists of the two ArrayAdapters; they must be changed in place and followed by
     * notifyDataSetChanged, because the adapters keep these same list objects.
     */
    private List<String> subjectNames, childNames;
    private String sectionsUrl;
    private TextView subjectNameView;
    private View popupView;
    private PopupWindow popupWindow;
    private CustomToast toast;
    private String username;
    private LoadingDialog loadingDialog;
    private String examId, examIdCopy;
    private List<String> subjectIds;
    /**
     * Updated by setUserVisibleHint; gates the lastStudy posts and the reload triggered by the
     * "TiKuModule1Fragment" event.
     */
    private boolean visibleHint;
    private GetSectionAndChapter sectionResult;

    /**
     * Index into subjectsData.Data of the parent whose children fill the child list; the child
     * click handler resolves its position against this parent.
     */
    private int selectedParentIndex = 0;
    private GetSectionAndChapter sectionData;
    /**
     * Cleared with itemList; the purchase reply and practice setup build extra roots from it.
     */
    private List<TreeNode> itemListCopy = new ArrayList<>();
    private ListView pointListView;
    private TestPointTreeAdapter pointAdapter;
    /**
     * Created in onCreateView and filled by MSG_CHAPTER_NEW; posted to RxBus under
     * "StudyFragment_Continue_LastStudy".
     */
    private ChapterLastStudyBean lastStudy;
    private GetChapterCountNew chapterCountNew;
    private int expiresType;
    private LinearLayout progressLayout;
    private NewProgressCircleView progressCircle;
    private TextView subjectNameText;
    private RadioGroup radioGroup;
    private ImageView downloadButton;
    private TextView alreadyLabel;
    private TextView studyCountText;
    private TextView totalLabel;
    private TextView totalCountText;
    private LinearLayout kaodianLayout;
    /**
     * Empty placeholder until the first chapter reply replaces it with the live data.
     */
    private GetChapterCountNew chapterCountCopy;
    private Subscription subscription;
    private Subscription refreshSubscription;
    private WebView descriptionWebView;
    private ImageView buyZiyouButton;
    private String pendingTitle, pendingId;
    private List<String> pendingIds;
    UnlockWeiXinBean unlockWeiXin;
    private boolean pendingFlag;
    private ImageView moreButton;
    private ImageView backButton;
    private ImageView buyFrequencyButton;
    private UserErrorGetPageQuestion.UserErrorGetPageData.UserErrorQuery userErrorQuery;
    private TextView kaodianEmptyView;

    /**
     * Needs popupView, both name lists, both banners, descriptionWebView and pointAdapter, which
     * onCreateView creates before calling this; calling it earlier would throw on a null field.
     */
    private void initViews(View view) {
        titleBar = new TitleBar(view);
        backButton = titleBar.showBackButton();
        moreButton = titleBar.showRightImage();
        moreButton.setImageResource(R.mipmap.title_more);
        moreButton.setOnClickListener(this);
        rightTitleView = (TextView) view.findViewById(R.id.textview_title_right);
        rightTitleView.setOnClickListener(this);

        // Empty placeholder so sectionData is non-null before any section reply.
        sectionData = new GetSectionAndChapter(new ArrayList<>());
        kaodianLayout = (LinearLayout) view.findViewById(R.id.llfragment_kaodian);
        kaodianEmptyView = (TextView) view.findViewById(R.id.fragment_kaodian);
        subjectNameView = (TextView) view.findViewById(R.id.testpoint_tv);

        subjectNameView.setOnClickListener(this);
        parentListView = (ListView) popupView.findViewById(R.id.zhenti_lv);
        childListView = (ListView) popupView.findViewById(R.id.zhenti_lv_children);
        subjectAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, subjectNames);
        childAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, childNames);
        parentListView.setAdapter(subjectAdapter);
        childListView.setAdapter(childAdapter);
        // The child list always shows the children of selectedParentIndex, so the clicked position
        // is looked up under that parent before its sections are requested and the popup closes.
        childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                requestSections(subjectsData.Data.get(selectedParentIndex).Children.get(position).ID);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        // A parent with no children is chosen at once: its sections load, its name becomes the
        // label and the popup closes; otherwise the child list is refilled and the popup stays
        // open for a second pick.
        parentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (subjectsData.Data.get(position).Children == null || subjectsData.Data.get(position).Children.size() <= 0) {
                    childNames.clear();
                    childAdapter.notifyDataSetChanged();
                    requestSections(subjectsData.Data.get(position).ID);
                    subjectNameView.setText(subjectNames.get(position));
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    return;
                }
                childNames.clear();
                selectedParentIndex = position;
                for (int y = 0; y < subjectsData.Data.get(position).Children.size(); y++) {
                    childNames.add(subjectsData.Data.get(position).Children.get(y).Name);
                }
                childAdapter.notifyDataSetChanged();
            }
        });

        chapterCountCopy = new GetChapterCountNew(new ArrayList<>());

        popupView.findViewById(R.id.zhenti_tv2).setOnClickListener(this);
        backButton.setOnClickListener(this);
        String savedSubjectId = (String) SpUtils.get(getActivity(), "subjectId", "");

        // Practice layout: the right text button is hidden and the title depends on mode; with a
        // tag id the mode string becomes the title.
        if (radioType == 1) {
            LogUtils.log("mode:" + mode);

            rightTitleView.setVisibility(View.INVISIBLE);

            if (mode == null) {
                titleBar.setTitle("考点练习");
                buyFrequencyLayout.setVisibility(View.GONE);
                buyZiyouLayout.setVisibility(View.GONE);
                itemList.addAll(TreeBuilder.buildTreeRoots(itemListCopy));
                if (typeId == 0) {
                    productsId = subjectId;
                } else {
                    productsId = getActivity().getIntent().getStringExtra("ProductsId");
                }
                // Redraws only if an earlier chapter reply had data; on first creation
                // chapterCountNew is still null, so this is skipped.
                if (chapterCountNew != null && chapterCountNew.Data != null && chapterCountNew.Data.size() > 0) {
                    pointAdapter.setChapters(getActivity(), pointListView, itemList, mode, false, false,radioType,isPurchased,tagId,productsId,unlockWeiXin);
                    pointAdapter.notifyDataSetChanged();
                }
                descriptionWebView.setVisibility(View.GONE);
            } else {
                titleBar.setTitle("高频题库");
                descriptionWebView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(tagId)) {
                titleBar.setTitle(mode);
            }
        } else {
            titleBar.setTitle("标记章节");
            view.findViewById(R.id.testfragment).setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.GONE);

            rightTitleView.setVisibility(View.VISIBLE);
            rightTitleView.setTextColor(AppUtils.getColor(com.lecloud.skin.R.color.white));
            rightTitleView.setText("完成");
            buyFrequencyLayout.setVisibility(View.GONE);
            buyZiyouLayout.setVisibility(View.GONE);
        }
        // Both lists start empty before the first request from onCreateView fills them.
        itemList.clear();
        itemListCopy.clear();
        progressLayout = (LinearLayout) view.findViewById(R.id.llselect_kaodian_jindu);
        progressCircle = (NewProgressCircleView) view.findViewById(R.id.study_fragment_circle);
        subjectNameText = (TextView) view.findViewById(R.id.fragment_study_subjectname);
        radioGroup = (RadioGroup) view.findViewById(R.id.fragment_study_rg);
        radioGroup.setVisibility(View.GONE);
        downloadButton = (ImageView) view.findViewById(R.id.zhangjieke_download);
        downloadButton.setVisibility(View.GONE);
        alreadyLabel = (TextView) view.findViewById(R.id.study_fragment_alreadyname);
        alreadyLabel.setText("已学习");
        studyCountText = (TextView) view.findViewById(R.id.pager_study_already);

        totalLabel = (TextView) view.findViewById(R.id.study_fragment_totalname);
        totalLabel.setText("总习题");
        totalCountText = (TextView) view.findViewById(R.id.pager_study_total);
    }

    /**
     * Forwarding lets the share SDK deliver its callbacks; a result with request and result code
     * both 100 records an unlock with way 3 for the adapter's current test point.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {//将这个事件传递给友盟

        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode,
                data);

        LogUtils.log("requestCode::" + requestCode + "resultCode::" + resultCode);
        if (requestCode == 100 && resultCode == 100) {
            recordUnlock(3, TestPointTreeAdapter.currentTestPointId);
        }
    }

    /**
     * On a successful share the unlock is recorded with the given way and id, then the share task
     * is reported to the points endpoint, whose reply arrives as SHARE_MESSAGE_WHAT; failure or
     * cancel only shows a toast and records nothing.
     */
    private void shareToUmeng(final String username, final String id,final int unlockWay) {
        AppUtils.shareByConfig(getActivity(), "给你推荐一款刷题神器：" + AppUtils.getString(com.lecloud.skin.R.string.app_name), "给你推荐一款刷题神器，答题听课一步到位，快来试试吧！", ApiEndpoints.zhuntikuBaseUrl
                        + "?subjectid=" + AppUtils.getSubjectId() + "&sign=" + AppUtils.getSignKey(),
                new UMShareListener() {
                    // 分享成功后回调
                    @Override
                    public void onResult(SHARE_MEDIA platform) {
                        LogUtils.log("分成功享::" + unlockWay +"ID::" + id);
                        recordUnlock(unlockWay, id);
                        toast.showMessage("分享成功");
                        String url_jf = ApiEndpoints.apiMvcRootUrl + "JF/JFTaskFinish" + "?username="
                                + SpUtils.get(getActivity(), "username", "") + "&sysclassid=" + AppUtils.getAppId() + "&" + "key="
                                + AppUtils.getLoginSign() + "&" + "type=share";
                        LogUtils.log("分享成功url::" + url_jf);
                        new HttpTask(AppUtils.getAppContext(), handler, url_jf, SHARE_MESSAGE_WHAT).execute();
                    }

                    // 分享失败的回调
                    @Override
                    public void onError(SHARE_MEDIA platform, Throwable t) {
                        LogUtils.log("分享失败");
                        toast.showMessage("分享失败");
                    }

                    // 分享取消的回调
                    @Override
                    public void onCancel(SHARE_MEDIA platform) {
                        LogUtils.log("分享取消");
                        toast.showMessage("分享取消");
                    }
                }, AppConstants.TEST_APP_ID);
    }

    /**
     * Dispatches on view id; the back button finishes the host activity.
     */
    @Override
    public void onClick(View v) {
        Intent buyIntent;
        switch (v.getId()) {
            case R.id.imageview_title_back:
                getActivity().finish();
                break;
            // A non-empty saved username counts as logged in and opens the purchase screen with
            // type "2"; otherwise the login screen opens with request code 2, which
            // onActivityResult only forwards.
            case R.id.btn_buy_frequency:
                if (!TextUtils.isEmpty(username)) {
                    buyIntent = new Intent(getActivity(), EstimateBuyActivity.class);
                    buyIntent.putExtra("type", 2 + "");

                    if (typeId == 0) {
                        buyIntent.putExtra("id", subjectId);
                    } else {
                        buyIntent.putExtra("id", getActivity().getIntent().getStringExtra("ProductsId"));
                    }
                    buyIntent.putExtra("title", (String) SpUtils.get(AppUtils.getAppContext(), "subjectName",
                            "") + "  " + "高频题库");
                    startActivity(buyIntent);
                } else {
                    Intent intent2 = new Intent(AppUtils.getAppContext(), Activity_Login.class);
                    startActivityForResult(intent2, 2);
                }
                break;
            // Same purchase flow, also passing the tag id and a title made from the subject or
            // intent title plus the mode string.
            case R.id.btn_buy_ziyou:
                if (!TextUtils.isEmpty(username)) {
                    buyIntent = new Intent(getActivity(), EstimateBuyActivity.class);
                    buyIntent.putExtra("type", 2 + "");
                    String title = "";
                    if (typeId == 0) {
                        buyIntent.putExtra("id", subjectId);
                        title = (String) SpUtils.get(AppUtils.getAppContext(), "subjectName", "");
                    } else {
                        buyIntent.putExtra("id", getActivity().getIntent().getStringExtra("ProductsId"));
                        title = getActivity().getIntent().getStringExtra("title");
                    }
                    buyIntent.putExtra("TagID", tagId);
                    buyIntent.putExtra("title", title + "  " + mode);
                    startActivity(buyIntent);
                } else {
                    Intent intent2 = new Intent(AppUtils.getAppContext(), Activity_Login.class);
                    startActivityForResult(intent2, 2);
                }
                break;
            case R.id.testpoint_tv:
                showPopup();
                break;
            case R.id.textview_title_right:
                markChapter();
                break;
            // The dialog type depends on whether a tag id is present; both mode branches show the
            // same link.
            case R.id.imageView_title_right:
                String sign = (String) SpUtils.get(AppUtils.getAppContext(), "sign", "");

                ShareDialog shareDialog;
                if (!TextUtils.isEmpty(tagId)) {
                    shareDialog = new ShareDialog(getActivity(), AppConstants.KAODIAN_SHARE);
                } else {
                    shareDialog = new ShareDialog(getActivity(), AppConstants.QUESTIONBANK_SHARE);
                }

                if (mode == null) {
                    shareDialog.show(moreButton, ApiEndpoints.zhuntikuBaseUrl + "?sign=" + AppUtils.getSignKey());
                    break;
                }
                shareDialog.show(moreButton, ApiEndpoints.zhuntikuBaseUrl + "?sign=" + AppUtils.getSignKey());
                break;
            case R.id.zhenti_tv2:
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }

    /**
     * ProductsType follows the mode and tag: a non-empty mode gives 11, none gives 13 with
     * UnlockType 2, and a tag id overrides to 15 with UnlockType 5; e.g. mode "x" with tag "t"
     * sends 15 and 5. The reply is handled under MSG_FREQUENCY_CHECK.
     */
    public void checkBuyFrequency() {
        checkBuyUrl = ApiEndpoints.tikuApiBaseUrl + "TestPaper/CheckIsBy";
        FrequencyPurchaseBean bean = new FrequencyPurchaseBean();
        FrequencyPurchaseBean.FrequencyPurchaseBeanData data = new FrequencyPurchaseBean.FrequencyPurchaseBeanData();
        data.username = username;
        if (!TextUtils.isEmpty(mode)) {
            // 高频题库
            data.ProductsType = 11;
        } else {
            data.ProductsType = 13;
            // 考点练习
            data.UnlockType = 2;
        }

        if (!TextUtils.isEmpty(tagId)) {
            data.ProductsType = 15;
            data.UnlockType = 5;
        }

        if (typeId == 0) {
            data.Id = subjectId;

        } else {
            data.Id = getActivity().getIntent().getStringExtra("ProductsId");
        }

        bean.Data = data;
        LogUtils.log("购买：" + new Gson().toJson(bean));
        HttpTask task = new HttpTask(AppUtils.getAppContext(), handler, checkBuyUrl, new Gson().toJson(bean),
                MSG_FREQUENCY_CHECK);
        task.execute();
    }

    /**
     * Sends ProductsType 11 with the saved subject id whatever typeId is; the handler's
     * MSG_PRODUCTS_BUY case does nothing with the reply.
     */
    public void requestProductsBuy() {
        productsBuyUrl = ApiEndpoints.tikuApiBaseUrl + "TestPaper/ProductsBuy";
        FrequencyPurchaseBean bean = new FrequencyPurchaseBean();
        FrequencyPurchaseBean.FrequencyPurchaseBeanData data = new FrequencyPurchaseBean.FrequencyPurchaseBeanData();
        data.username = username;
        data.ProductsType = 11;
        data.Id = subjectId;
        bean.Data = data;

        HttpTask task = new HttpTask(AppUtils.getAppContext(), handler, productsBuyUrl, new Gson().toJson(bean),
                MSG_PRODUCTS_BUY);
        task.execute();
    }

    /**
     * Up to three requestChapters calls can go out in one resume; each reply clears and rebuilds
     * the lists, so the last reply to arrive decides what is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(getActivity());

        if (AppConstants.refreshState == 1) {
            LogUtils.log("啦啦啦考点练习可见。。。。。");
            requestChapters();
        }
        if (visibleHint) {
            requestChapters();//展示出来就刷新
            RxBus.getInstance().post("StudyFragment_Continue_LastStudy", lastStudy);
        }
        requestChapters();

        // 停留超过10秒则解锁考点
        try {
            Date endDate = new Date();
            LogUtils.log("UnlockDialog.shareTime::" + UnlockDialog.shareTime);
            if (UnlockDialog.shareTime > 0) {
                LogUtils.log("开始时间：" + UnlockDialog.shareTime);
                LogUtils.log("结束时间：" + endDate.getTime());
                long ms = endDate.getTime() - UnlockDialog.shareTime;
                LogUtils.log("相差的毫秒：" + ms);
                long days = ms / 1000;
                LogUtils.log("相差的秒：" + days);
                if (days > 10) {
                    recordUnlock(2, TestPointTreeAdapter.currentTestPointId);
                }
                // Resetting to -1 makes the check run once per stored time; any exception in this
                // block is swallowed.
                UnlockDialog.shareTime = -1;
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(getActivity());
    }

    /**
     * Both subscriptions are released in onDestroyView; the first reloads only while visible and
     * the second reloads whenever a view exists.
     */
    public void registerRxObservers() {
        subscription = RxBus.getInstance().register("TiKuModule1Fragment", String.class).observeOn
                (AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                if (getView() == null) {
                    return;
                }
                if (visibleHint) {
                    itemList.clear();
                    requestChapters();
                }
            }
        });

        refreshSubscription = RxBus.getInstance().register("StudyFragment_Refresh", String.class).subscribeOn(Schedulers.io()).observeOn
                (AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // The subject name is set before the null-view check, and the reload clears
                // itemList first so the reply starts from an empty tree.
                subjectNameText.setText(s);
                if (getView() == null) {
                    return;
                }
                itemList.clear();
                requestChapters();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Drops queued replies so none reach the handler after destroy; onStop does the same, and
        // onResume then sends fresh requests.
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null) subscription.unsubscribe();
        if (refreshSubscription != null) refreshSubscription.unsubscribe();
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.log("考点练习停止了？？？？？");
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The background drawable and focus and outside-touch settings are applied around showing
     * under the subject bar, and update() makes the settings changed after showing take effect.
     */
    private void showPopup() {
        ColorDrawable dw = new ColorDrawable(0xB0F7F7F7);
        popupWindow.setBackgroundDrawable(dw);
        // 设置PopupWindow显示在某个控件的下面
        popupWindow.showAsDropDown(getView().findViewById(R.id.testpoint_ll));
        popupWindow.setFocusable(true);
        // 外部可以点击
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    /**
     * Reply handled under MSG_SUBJECT_LIST, which fills the subject popup.
     */
    private void requestSubjects() {
        String url = ApiEndpoints.coreApiBaseUrl + "Category/GetSubjects?id=" + examId;
        HttpTask task = new HttpTask(getActivity(), handler, url, MSG_SUBJECT_LIST);
        task.execute();
    }

    /**
     * The loading dialog shown here is dismissed by the MSG_SECTION_LIST or MSG_CHAPTER_COUNT
     * cases.
     */
    private void requestSections(String subjectId) {
        loadingDialog.showLoading(R.string.msg_load_ing);
        String url = ApiEndpoints.coreApiBaseUrl + "Category/GetSections?id=" + subjectId;
        HttpTask task = new HttpTask(getActivity(), handler, url, MSG_SECTION_LIST);
        task.execute();
    }

    /**
     * Reads subject and username from saved preferences on each call, so a subject change
     * elsewhere is picked up; with no saved subject nothing is sent. UnlockType is 2 except when
     * mode is set without a tag id, which gives 3. The reply arrives as MSG_CHAPTER_NEW.
     */
    public void requestChapters() {
        subjectId = (String) SpUtils.get(getActivity(), "subjectId", "");
        username = (String) SpUtils.get(getActivity(), "username", "");
        if (TextUtils.isEmpty(subjectId)) {
            return;
        }
        sectionsUrl = ApiEndpoints.tikuApiBaseUrl + "UnlockConfig/GetSections";
        ChapterNewBean bean = new ChapterNewBean();
        ChapterNewBean.ChapterNewBeanBeanData data = new ChapterNewBean.ChapterNewBeanBeanData();
        data.username = username;
        if (mode == null) {
            data.UnlockType = 2;
        } else {
            if (!TextUtils.isEmpty(tagId)) {
                // 考点
                data.UnlockType = 2;
            } else {
                data.UnlockType = 3;
            }
        }
        if ("1".equals("2")) {
            data.ApplicationID = "11111111-1111-1111-1111-111111111111";
        } else if ("1".equals("1")) {
            data.ApplicationID = "YOUR_APPLICATION_ID";
        }
        data.TagID = tagId;
        data.IsLevel = 1;

        data.ExamId = AppUtils.getExamId();
        // The id sent is the saved subject for typeId 0, otherwise the host intent's "ProductsId".
        if (typeId == 0) {
            data.ID = subjectId;

        } else {
            data.ID = getActivity().getIntent().getStringExtra("ProductsId");
        }
        data.SysClassId = AppUtils.getAppId();
        bean.Data = data;
        LogUtils.log("------" + new Gson().toJson(bean));
        HttpTask task = new HttpTask(AppUtils.getAppContext(), handler, sectionsUrl,
                new Gson().toJson(bean), MSG_CHAPTER_NEW);
        task.execute();
    }

    /**
     * Flattens the chapters in pre-order, each top chapter followed by all its descendants; e.g. A
     * with children a1 and a2, where a2 has child x, gives [A, a1, a2, x]. Descendants of every
     * top chapter start with isLast true.
     */
    private List<TreeNode> buildItems(List<GetChapterCountNew.GetChapterCountChildren> chapters) {
        List<TreeNode> childList = new ArrayList<>();
        for (int i = 0; i < chapters.size(); i++) {
            // 先构造item自身
            CourseChapterItem child = new CourseChapterItem(chapters.get(i).ID, chapters.get(i).ParentID,
                    chapters.get(i).Name, chapters.get(i).QuestionCount, chapters.get(i).UnlockWay, "",
                    false, false, chapters.get(i));
            childList.add(child);
            // 再将其children也转换为List<TreeNode>
            List<GetChapterCountNew.GetChapterCountChildren> currList = chapters.get(i).Children;
            // 该方法复用，第二个参数指示是否是最后一个节点，用于绘制树形线条
            List<TreeNode> grandchildList = buildItemsRecursive(currList, true);
            childList.addAll(grandchildList);
        }
        return childList;
    }

    /**
     * Returns an empty list for null children. Only the last child of a chain of last children
     * gets the two-flag constructor and passes isLast on; every other child uses the shorter
     * constructor and passes false. E.g. children [a1, a2] with isLast true: a1 recurses with
     * false, a2 with true.
     */
    private List<TreeNode> buildItemsRecursive(List<GetChapterCountNew.GetChapterCountChildren> chapters, boolean isLast) {
        List<TreeNode> childList = new ArrayList<>();

        // 1、构建自身的直接孩子
        if (chapters == null) return childList;

        for (int i = 0; i < chapters.size(); i++) {
            if (i == chapters.size() - 1 && isLast) {
                CourseChapterItem child = new CourseChapterItem(chapters.get(i).ID, chapters.get(i).ParentID,
                        chapters.get(i).Name, chapters.get(i).QuestionCount, chapters.get(i).UnlockWay, "",
                        true, false, chapters.get(i));
                childList.add(child);

                // 孙子节点和自己最后一个节点处于同级
                List<GetChapterCountNew.GetChapterCountChildren> currList = chapters.get(i).Children;
                List<TreeNode> grandchildList = buildItemsRecursive(currList, isLast);
                childList.addAll(grandchildList);
            } else if (i != chapters.size() - 1) {
                CourseChapterItem child = new CourseChapterItem(chapters.get(i).ID, chapters.get(i).ParentID,
                        chapters.get(i).Name, chapters.get(i).QuestionCount, chapters.get(i).UnlockWay, "",
                        true, chapters.get(i));
                childList.add(child);
                // 孙子节点和自己不处于同级
                List<GetChapterCountNew.GetChapterCountChildren> currList = chapters.get(i).Children;
                List<TreeNode> grandchildList = buildItemsRecursive(currList, false);
                childList.addAll(grandchildList);
            } else if (i == chapters.size() - 1 && !isLast) {
                CourseChapterItem child = new CourseChapterItem(chapters.get(i).ID, chapters.get(i).ParentID,
                        chapters.get(i).Name, chapters.get(i).QuestionCount, chapters.get(i).UnlockWay, "",
                        true, chapters.get(i));
                childList.add(child);
                // 孙子节点和儿子节点不在同一级别
                List<GetChapterCountNew.GetChapterCountChildren> currList = chapters.get(i).Children;
                List<TreeNode> grandchildList = buildItemsRecursive(currList, false);
                childList.addAll(grandchildList);
            }
        }
        return childList;
    }

    /**
     * Unlock ways seen here: 1 from a share, 2 from the dwell check in onResume, 3 from the
     * activity result; UnlockType is fixed at 2. The reply arrives as MSG_EXERCISE_UNLOCK.
     */
    public void recordUnlock(int unlockWay, String ID) {
        LogUtils.log("UnlockWay::" + unlockWay + "ID::" + ID);
        unlockUrl = ApiEndpoints.tikuApiBaseUrl + "UnlockHistory/Insert";
        ExerciseTestUnlockBean bean = new ExerciseTestUnlockBean();
        ExerciseTestUnlockBean.ExerciseTestUnlockBeanData data = new ExerciseTestUnlockBean.ExerciseTestUnlockBeanData();
        data.username = username;
        data.UnlockWay = unlockWay;
        data.UnlockType = 2;

        if ("1".equals("2")) {
            data.ApplicationID = "11111111-1111-1111-1111-111111111111";
        } else if ("1".equals("1")) {
            data.ApplicationID = "YOUR_APPLICATION_ID";
        }
        data.ID = ID;
        bean.Data = data;
        HttpTask task = new HttpTask(AppUtils.getAppContext(), handler, unlockUrl,
                new Gson().toJson(bean), MSG_EXERCISE_UNLOCK);
        task.execute();
    }

    /**
     * Needs a chapter selected in the adapter, otherwise only a toast is shown; the loading dialog
     * it opens is dismissed when MSG_MARK_CHAPTER arrives.
     */
    public void markChapter() {
        if(TextUtils.isEmpty(pointAdapter.selectedId)){

            toast.showMessage("请选择标记的章节哦");
            return;
        }
        showLoading();
        markUrl = ApiEndpoints.tikuApiBaseUrl + "QuestionCorrectChapterSection/Insert";
        // The data object given to the constructor is replaced before sending by the one filled
        // below.
        MarkChapterBean bean = new MarkChapterBean(new MarkChapterBean.MarkChapterData());
        MarkChapterBean.MarkChapterData data = new MarkChapterBean.MarkChapterData();
        data.Username = username;
        data.QuestionId = questionId;
        data.MarkSectionID = pointAdapter.selectedId;

        bean.Data = data;
        LogUtils.log("标记章节json::" + new Gson().toJson(bean));
        HttpTask task = new HttpTask(AppUtils.getAppContext(), handler, markUrl,
                new Gson().toJson(bean), MSG_MARK_CHAPTER);
        task.execute();
    }

    @Override
    public void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        AppUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void showToast(String message) {
        toast.showMessage(message);
    }

    /**
     * Only AppConstants.REFRESH_CHAPTERS triggers a reload; other codes are ignored.
     */
    @Override
    public void showErrorCode(int event) {
        if (event == AppConstants.REFRESH_CHAPTERS) {
            requestChapters();
        }
    }

    /**
     * Reads intent extras and preferences, creates the name lists, popup, toast, dialog and
     * adapter, and only then runs initViews, the first chapter request and the RxBus registration,
     * since each later step uses fields set earlier.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.select_dept_layout, null);

        if (getArguments() != null) {// 可能为空！！！！
            // The argument was stored as a boxed int by newInstance, so this cast matches.
            chapterType = (Integer) getArguments().get("zhAngJieType");
        } else {
            chapterType = 1;
        }
        mode = getActivity().getIntent().getStringExtra("mode");
        tagId = getActivity().getIntent().getStringExtra("TagID");
        typeId = getActivity().getIntent().getIntExtra("typeid", 0);

        toast = new CustomToast(getActivity());
        loadingDialog = new LoadingDialog(getActivity());
        pendingIds = new ArrayList<>();
        examId = (String) SpUtils.get(getActivity(), "examId", "");
        username = (String) SpUtils.get(getActivity(), "username", "");
        examIdCopy = (String) SpUtils.get(getActivity(), "examId", "");
        classUrl = ApiEndpoints.apiAppBaseUrl + "class.ashx";
        subjectNames = new ArrayList<>();
        subjectIds = new ArrayList<>();
        childNames = new ArrayList<>();
        lastStudy = new ChapterLastStudyBean();

        popupView = AppUtils.inflateWithTheme(R.layout.activity_zhenti_popwindown);
        popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        studyView = view.findViewById(R.id.ang_jie_study);
        // 1、获取参数
        subjectId = (String) SpUtils.get(getActivity(), "subjectId", "");

        // 2、获取控件
        buyFrequencyLayout = (RelativeLayout) view.findViewById(R.id.buy_frequency);
        buyFrequencyLayout.setVisibility(View.GONE);
        buyFrequencyButton = (ImageView) view.findViewById(R.id.btn_buy_frequency);
        buyFrequencyButton.setOnClickListener(this);
        buyFrequencyButton.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable(R.mipmap.purchase),
                R.attr.colorTheme));


        buyZiyouLayout = (RelativeLayout) view.findViewById(R.id.buy_ziyou);
        buyZiyouLayout.setVisibility(View.GONE);
        buyZiyouButton = (ImageView) view.findViewById(R.id.btn_buy_ziyou);
        buyZiyouButton.setOnClickListener(this);
        buyZiyouButton.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable(R.mipmap.purchase),
                R.attr.colorTheme));
        buyZiyouText = (TextView) view.findViewById(R.id.tv_buy_ziyou);
        buyZiyouText.setText(mode);
        pointListView = (ListView) view.findViewById(R.id.point_elv);
        descriptionWebView = (WebView) view.findViewById(R.id.testpoint_buy_shuomin);

        view.findViewById(R.id.testfragment).setVisibility(View.GONE);

        LogUtils.log("zhAngJieType==" + chapterType);
        if (chapterType == 1) {
            studyView.setVisibility(View.VISIBLE);
        } else {
            studyView.setVisibility(View.GONE);
        }

        // Missing extras keep radioType at its default of 1 and leave questionId null; exceptions
        // here are swallowed.
        try {
            radioType = getActivity().getIntent().getIntExtra("radioType", radioType);
            questionId = getActivity().getIntent().getStringExtra("QuestionId");
        } catch (Exception e) {
        }

        if (typeId == 0) {
            productsId = subjectId;
        } else {
            productsId = getActivity().getIntent().getStringExtra("ProductsId");
        }
        // Receives the same itemList and handler the fragment uses, so later updates here reach
        // the adapter through setChapters and notify.
        pointAdapter = new TestPointTreeAdapter(getActivity(), pointListView, itemList, mode, false, false, handler,radioType,isPurchased,tagId,productsId);
        pointListView.setAdapter(pointAdapter);

        initViews(view);

        requestChapters();
        registerRxObservers();
        return view;
    }

    /**
     * Exposed to the page as "jo"; its run(String) overload is what the script calls, and Thread's
     * own run and start are not used.
     */
    class ScrollHeightBridge extends Thread {
        @JavascriptInterface
        public void run(String readHeight) {

            // A height string that is not an integer makes parseInt throw.
            final int contentHeight = Integer.parseInt(readHeight);

            WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            final int screenWidth = display.getWidth();

            // The page calls this on the bridge's own thread; the layout changes on the main thread.
            descriptionWebView.post(new Runnable() {
                @Override
                public void run() {
                    // Heights over 160 fix the WebView at the screen width and 160 dp, e.g. 300
                    // gives a 160 dp box; 160 or less, e.g. 120, lets it wrap its content.
                    if (contentHeight > 160) {
                        descriptionWebView.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, AppUtils.dpToPx(160.0)));
                    } else {
                        descriptionWebView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                                .MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                    }
                }
            });
        }

    }

}
