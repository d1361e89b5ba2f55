/*
 * Shows the outcome of a finished practice paper. It displays right and wrong counts per question
 * type, an overall correct rate with a matching image and share text, and a six-column answer
 * sheet that reopens the paper at a chosen question. It also shows a per-chapter breakdown and
 * recommended courses. onCreate reads the counts, paper and last detail from the launching Intent,
 * builds the views, then starts two HTTP requests whose replies come back through one Handler
 * keyed by message code. The chapter breakdown joins the subject's chapter tree with the answers
 * in the static NewTestPaperActivity.userTestInfos list, which the back and retake paths here
 * clear.
 */
package app.miteren.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.miteren.cn.adapter.AnswerSheetAdapter;
import app.miteren.cn.adapter.DaTiExeciseTuijianShopAdpter;
import app.miteren.cn.adapter.InvolveAdapter;
import app.miteren.cn.bean.AddWeiXinBean;
import app.miteren.cn.bean.GetLastDetail;
import app.miteren.cn.bean.GetPaperRuleQuestionsInfo;
import app.miteren.cn.bean.GetSectionAndChapter;
import app.miteren.cn.bean.NewTestPaperTestCountStatusBean;
import app.miteren.cn.bean.NewTestPaperUserBean;
import app.miteren.cn.bean.SaveInvolve;
import app.miteren.cn.bean.TestResultRecommendCourseBean;
import app.miteren.cn.mode.PracticeType;
import app.miteren.cn.interf.OnRecyclerViewItemClickListener;
import app.miteren.cn.page_module.myself.presenter.AddWeiXinPresenter;
import app.miteren.cn.page_module.myself.view.AddWeiXinHolder;
import app.miteren.cn.page_module.study.testpaper.NewTestPaperActivity;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.ShareDialog2;
import app.miteren.cn.utils.StatusBarUtils;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.view.ExpandListViewOnMeasure;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.squareup.okhttp.FormEncodingBuilder;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class ExeciseResultActivity extends Activity implements View.OnClickListener, AddWeiXinHolder.AddWeiXinView {

	/**
	 * Right, wrong and total counts per question type, read from the "result" extra; the labels,
	 * rate and the RightCount request parameter all come from it.
	 */
	private NewTestPaperTestCountStatusBean resultBean;
	private TextView singleTrueView;
	private TextView singleFalseView;
	private TextView mulTrueView;
	private TextView mulFalseView;
	private TextView scoreView;
	private ImageView resultImage;
	private RecyclerView answerRecycler;
	private Button resetButton;
	private Button lookAnswerButton;
	private ExpandListViewOnMeasure expandListView;
	private TextView shareView;
	/**
	 * Question count from the "pageCount" extra, defaulting to 0; it is the denominator of rate
	 * and the TestCount request parameter.
	 */
	private int pageCount;
	private GetPaperRuleQuestionsInfo paperInfo;
	private LoadingDialog loadingDialog;
	private TitleBar titleBar;
	private CustomToast toast;
	private TextView shortTrueView;
	private TextView shortFalseView;
	/**
	 * Read from the "source" extra with a default of 6 and passed unchanged to every
	 * NewTestPaperActivity.startFromPaper call here.
	 */
	private int source;
	private RecyclerView recommendRecycler;
	private DaTiExeciseTuijianShopAdpter recommendAdapter;
	private LinearLayout recommendLayout;
	private TextView recommendNameView;
	private AddWeiXinPresenter addWeiXinPresenter;
	/**
	 * Last parsed recommendation reply; the recommendation item click reads course URLs from it by
	 * index.
	 */
	TestResultRecommendCourseBean recommendBean;
	/**
	 * Correct answers of all three types divided by pageCount; it picks the image and share text
	 * and feeds the score label and share dialog.
	 */
	double rate;
	private GetLastDetail lastDetail;// 用于重考
	private TextView involveTitleView;

	@SuppressWarnings({ "unused", "unchecked" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtils.setStatusBar(this);
		setContentView(R.layout.activity_execise_result);
		SysApplication.getInstance().addActivity(this);
		loadingDialog = new LoadingDialog(this);
		toast = new CustomToast(this); 
		loadingDialog.showLoading(R.string.msg_load_ing);
		Intent intent = getIntent();
		pageCount = intent.getIntExtra("pageCount", 0);
		paperInfo = (GetPaperRuleQuestionsInfo) intent.getSerializableExtra("questionInfo");
		resultBean = (NewTestPaperTestCountStatusBean) intent.getSerializableExtra("result");
		source = getIntent().getIntExtra("source", 6);
		lastDetail = (GetLastDetail) intent.getSerializableExtra("getLastDetail");
		popupView = AppUtils.inflateWithTheme(R.layout.popwindow_result);
		// A width and height of -1 are the MATCH_PARENT value.
		popupWindow = new PopupWindow(popupView, -1, -1);
		addWeiXinPresenter = new AddWeiXinPresenter();
		addWeiXinPresenter.attachView(this);
		// The reply arrives through showAddWeiXin, which hands it to the recommendation adapter.
		addWeiXinPresenter.addWeiXin(AppConstants.ADD_WEIXIN_PARAM);
		// initViews runs before the two loaders because their Handler branches write into views it
		// looks up.
		initViews();
		loadSections();
		loadRecommend();
	}

    //相关知识点和章节
    private List<SaveInvolve> involveList = new ArrayList<>();
    //章,知识点列表
    private Map<String, GetSectionAndChapter.GetSectionAndChapterData> chapterMap = new HashMap<>();
    //章节Id对应的统计
    private LinkedHashMap<String, SaveInvolve> involveMap = new LinkedHashMap<>();

	/**
	 * Looks up the views, fills each count label as "count/total" (e.g. 7 right of 10 single
	 * choices reads 7/10), computes rate, wires the answer sheet and recommendation list, and
	 * opens the share dialog once on entry.
	 */
	private void initViews() {
		titleBar = new TitleBar(this);
		titleBar.setTitle("测试结果");
		titleBar.showBackButton().setOnClickListener(this);
		involveTitleView = ((TextView) findViewById(R.id.shejizhishi));
		singleTrueView = ((TextView) findViewById(R.id.single_choice_true));
		singleFalseView = ((TextView) findViewById(R.id.single_choice_false));
		mulTrueView = ((TextView) findViewById(R.id.mul_choice_true));
		mulFalseView = ((TextView) findViewById(R.id.mul_choice_false));
		scoreView = ((TextView) findViewById(R.id.test_result_score));
		resultImage = ((ImageView) findViewById(R.id.exe_result_img));
		answerRecycler = ((RecyclerView) findViewById(R.id.answer_execise_result));
		resetButton = ((Button) findViewById(R.id.reset_test_exe));
		lookAnswerButton = ((Button) findViewById(R.id.look_answer_ana_exe));
		expandListView = ((ExpandListViewOnMeasure) findViewById(R.id.exe_result_elv));
		shareView = ((TextView) findViewById(R.id.share_result));
		shortTrueView = ((TextView) findViewById(R.id.short_choice_true));
		shortFalseView = ((TextView) findViewById(R.id.short_choice_false));
		recommendLayout = ((LinearLayout) findViewById(R.id.llanswer_execise_tuijian));
		recommendRecycler = ((RecyclerView) findViewById(R.id.answer_execise_tuijian));
		recommendNameView = ((TextView) findViewById(R.id.answer_execise_tuiname));

		recommendRecycler.setLayoutManager(new LinearLayoutManager(this));
		recommendRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		recommendAdapter = new DaTiExeciseTuijianShopAdpter(this);

		shareView.setOnClickListener(this);
		resetButton.setOnClickListener(this);
		lookAnswerButton.setOnClickListener(this);

		// 单选
		singleTrueView.setText(resultBean.getSingleTrue() + "/" + resultBean.getSingleTotal());
		singleFalseView.setText(resultBean.getSingleFalse() + "/" + resultBean.getSingleTotal());
		
		
		
		// 多选
		mulTrueView.setText(resultBean.getMulTrue() + "/" + resultBean.getMulTotal());
		mulFalseView.setText(resultBean.getMulFalse() + "/" + resultBean.getMulTotal());
		// 问答
		shortTrueView.setText(resultBean.getShortanswerTrue() + "/" + resultBean.getShortanswerTotal());
		shortFalseView.setText(resultBean.getShortanswerFalse() + "/" + resultBean.getShortanswerTotal());
		// 设置正确率
		rate = (resultBean.getSingleTrue() + resultBean.getMulTrue() + resultBean.getShortanswerTrue()) * 1.0 / pageCount;
		// 添加炫耀图
		if (rate < 0.60) {
			resultImage.setImageResource(R.mipmap.test_result_down);
			shareView.setText("什么，正确率这么低？赶紧邀请好友来鞭策我吧。");
		} else if (rate >= 0.60 && rate < 0.80) {
			resultImage.setImageResource(R.mipmap.test_result_yes);
			shareView.setText("好像还不错哦！快和好友比比谁对的多");
		} else {
			resultImage.setImageResource(R.mipmap.great_result);
			shareView.setText("哇喔，正确率这么高，好厉害的样子！赶紧去炫耀一下吧！");
		}
		// The rate thresholds above are: below 0.60 gives the low image, 0.60 up to but not
		// including 0.80 the middle one, and 0.80 or more the top one. For example, 5 single, 2
		// multiple and 1 short answer correct out of 10 gives 0.8, the top image and a percent
		// score from AppUtils.formatPercent.
		scoreView.setText(AppUtils.formatPercent(rate) + "%");
		// 选择返回试卷的指定题目
		answerRecycler.setLayoutManager(new GridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false));
		AnswerSheetAdapter answerAdapter = new AnswerSheetAdapter();
		// The tapped cell's data is cast to Integer and handed to openQuestion.
		answerAdapter.setPaperData(-1, paperInfo, -1, PracticeType.PRACTICE);
		answerRecycler.setAdapter(answerAdapter);
		answerAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View view, Object data) {
				openQuestion((Integer) data);
			}
		});
		// The share dialog opens immediately with the single and multiple choice counts, rate and
		// paper ID; the share button opens the same dialog again.
		new ShareDialog2(this, resultBean.getSingleTrue(), resultBean.getSingleFalse(), resultBean.getSingleTotal(), resultBean.getMulTrue(), resultBean.getMulFalse(), resultBean.getMulTotal(), rate, "http://wap.exam-site.example/TikuPaper/Introduce?id=" + paperInfo.Data.TestPaper.ID, paperInfo.Data.TestPaper.ID).show();
		// The loading shown in onCreate is dismissed once views are filled, and dismissed again at
		// the end of handleSections.
		AppUtils.dismissDialog(loadingDialog);
		recommendRecycler.setAdapter(recommendAdapter);
		recommendAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
			@Override
			public void onItemClick(View view, Object object) {
				LogUtils.log("我的位置是：" + object);
				// Guards against an error reply or an empty course list before indexing; the
				// clicked object is used as the list index.
				if (recommendBean.ResultCode == 0 && recommendBean.Data.CourseList != null && recommendBean.Data.CourseList.size() > 0) {
					startActivity(new Intent(ExeciseResultActivity.this, CourseNewDetailActivity.class).putExtra("courseUrl", "" + recommendBean.Data.CourseList.get((int) object).url));
				}
			}

		});
	}

	/**
	 * Back clears the shared answer list and closes this screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			NewTestPaperActivity.userTestInfos.clear();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageview_title_back:
			// The title back button mirrors the hardware back key.
			NewTestPaperActivity.userTestInfos.clear();
			finish();
			break;

		case R.id.reset_test_exe:// 重考

			// The shared list, the saved question histories and the used seconds are all reset
			// before startFromPaper receives lastDetail; only then does this screen finish.
			NewTestPaperActivity.userTestInfos.clear();
			if (lastDetail != null && lastDetail.Data != null) {
				if (lastDetail.Data.QuestionHistorys != null)
					lastDetail.Data.QuestionHistorys.clear();
				lastDetail.Data.UsedSeconds = 0;
			}
			NewTestPaperActivity.startFromPaper(this, paperInfo, lastDetail, source,null, PracticeType.PRACTICE, false, 0,null);
			finish();
			break;
		case R.id.look_answer_ana_exe:// 查看解析
			// Opens the paper at index 0, which openQuestion passes on as position 1.
			openQuestion(0);
			break;

		case R.id.share_result:// 分享
			new ShareDialog2(this, resultBean.getSingleTrue(), resultBean.getSingleFalse(), resultBean.getSingleTotal(), resultBean.getMulTrue(), resultBean.getMulFalse(), resultBean.getMulTotal(), rate, "http://wap.exam-site.example/TikuPaper/Introduce?id=" + paperInfo.Data.TestPaper.ID, paperInfo.Data.TestPaper.ID).show();
			break;
		}
	}

	private void openQuestion(int position) {
		// Adapter indexes start at 0 and position + 1 is passed, so a tap on the third cell (index
		// 2) sends 3. This call passes true and a position where the retake call passes false and
		// 0.
		NewTestPaperActivity.startFromPaper(this, paperInfo, lastDetail, source, null, PracticeType.PRACTICE, true, (position + 1));
	}

	private PopupWindow popupWindow;
	private View popupView;

	/**
	 * 弹出遮罩
	 */
	private void showPopupWindow() {
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0f7f7f7));
		popupWindow.showAsDropDown(findViewById(R.id.exe_result_title));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands activity results to UMShareAPI, which the share library uses to deliver its share
		// callbacks.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	/* 获取科目对应的章节信息 */
	private void loadSections() {
		// The subject ID is appended after resolveUrl, so only the base address passes through it;
		// the reply is posted as MSG_SECTIONS.
		String url = ApiEndpoints.resolveUrl("http://coreapi.exam-site.example/api/Category/GetSections?id=") + paperInfo.Data.TestPaper.SubjectID;
		HttpTask load = new HttpTask(this, handler, url, MSG_SECTIONS);
		load.execute();
	}

	private void loadRecommend() {
		String url = ApiEndpoints.apiMvcBaseUrl + "course/GetTestResultRecommendCourse";

		FormEncodingBuilder params = new FormEncodingBuilder();
		params.add("ClassId", AppUtils.getSubjectId());
		params.add("TestCount", pageCount + "");
		// RightCount uses the same three-type sum as the numerator of rate, so a 0.8 rate is sent
		// as TestCount 10 and RightCount 8.
		int singleTrue = (resultBean.getSingleTrue() + resultBean.getMulTrue() + resultBean.getShortanswerTrue());
		params.add("RightCount", singleTrue + "");

		params.add("username", AppUtils.getUsername());
		params.add("SysClassId", AppUtils.getAppId());
		params.add("key", AppUtils.getLoginSign());

		LogUtils.log("科目ClassId:" + AppUtils.getSubjectId() + ";总题数TestCount:" + pageCount + ";对题数RightCount:" + singleTrue);

		// The reply is posted under MSG_RECOMMEND; this request uses the application context,
		// while loadSections uses the activity.
		HttpTask load = new HttpTask(AppUtils.getAppContext(), handler, url, MSG_RECOMMEND);
		load.execute(params.build());
	}

	/**
	 * Each HttpTask gets one of these codes so the single handler can tell the two replies apart.
	 */
	private static final int MSG_SECTIONS = 1;
	private static final int MSG_RECOMMEND = 6;// 获取推荐数据

	/**
	 * Created during field initialisation on the thread that builds the activity, so its view
	 * updates run on that thread's looper.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case MSG_SECTIONS:
				// The body is expected as a String in msg.obj; the breakdown is built only when
				// both the Message text and a ResultCode of 0 match.
				String response = (String) msg.obj;
                GetSectionAndChapter involveBean = new Gson().fromJson(response, GetSectionAndChapter.class);
                if(involveBean.Message.equals("成功") && involveBean.ResultCode == 0){
                    handleSections(involveBean);
                }
				break;

			case MSG_RECOMMEND:
				String recomment = (String) msg.obj;
				LogUtils.log("推荐商品：" + recomment);
				try {
					// Any exception while parsing or filling the block hides it, just as a nonzero
					// ResultCode does.
					recommendBean = new Gson().fromJson(recomment, TestResultRecommendCourseBean.class);
					if (recommendBean.ResultCode == 0) {
						recommendLayout.setVisibility(View.VISIBLE);
						recommendNameView.setText("" + recommendBean.Data.CourseDescription);
						recommendAdapter.setCourseList(recommendBean.Data.CourseList);
						recommendAdapter.notifyDataSetChanged();
					} else {
						recommendLayout.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					recommendLayout.setVisibility(View.GONE);
				}
				break;
			}
		}
	};

	/**
	 * Indexes chapters by ID and records each one's server order in position. It then merges every
	 * answered question whose ChapterID is known into that chapter's entry in involveMap, skipping
	 * questions from unknown chapters. An exception stops the loops but keeps what was merged so
	 * far. The entries are then sorted by SaveInvolve's natural order, each chapter's sections are
	 * sorted too, and the heading is hidden when nothing was counted.
	 */
	@SuppressWarnings("all")
    private void handleSections(GetSectionAndChapter chapterName) {
        LogUtils.log("ExeciseResultActivity getKnowledges:" + chapterName.Data.size());
        try {
            for (int i = 0; i < chapterName.Data.size(); i++) {
                GetSectionAndChapter.GetSectionAndChapterData currChapter = chapterName.Data.get(i);
                currChapter.position = i;
                chapterMap.put(currChapter.ID, currChapter);
            }

            if (NewTestPaperActivity.userTestInfos != null && NewTestPaperActivity.userTestInfos.size() > 0) {
                for (int j = 0; j < NewTestPaperActivity.userTestInfos.size(); j++) {
                    NewTestPaperUserBean currUserTest = NewTestPaperActivity.userTestInfos.get(j);
                    //当前题的章节Id
                    String currChapterId = currUserTest.getQuestions().ChapterID;
                    String sectionId = currUserTest.getQuestions().SectionID;
                    if (chapterMap.containsKey(currChapterId)) {
                        GetSectionAndChapter.GetSectionAndChapterData currChapter = chapterMap.get(currChapterId);
                        // Both branches store the merge result; the first question of a chapter
                        // creates its entry by passing null as the old value.
                        if (involveMap.containsKey(currChapterId)) {
                            SaveInvolve oldInvolve = involveMap.get(currChapterId);
                            involveMap.put(currChapterId,
                                    mergeInvolve(oldInvolve, currChapter, sectionId, isAnswerRight(currUserTest)));
                        } else {
                            involveMap.put(currChapterId,
                                    mergeInvolve(null, currChapter, sectionId, isAnswerRight(currUserTest)));
                        }
                    }
                }
            }

        } catch (Exception error) {
            error.printStackTrace();
        }

        //将involveMap的值放入involveList
        for (Map.Entry<String, SaveInvolve> involveEntry : involveMap.entrySet()) {
            involveList.add(involveEntry.getValue());
        }
        if (involveList.size() < 1) {
            involveTitleView.setVisibility(View.GONE);
        }
        //对involveList排序
        if (involveList != null && involveList.size() > 0) {
            Collections.sort(involveList);
            for (int i = 0; i < involveList.size(); i++) {
                //对child进行排序
                Collections.sort(involveList.get(i).child);
            }
            //设置數據
            expandListView.setAdapter(new InvolveAdapter(this, involveList));
        }
        // Reached even after an exception in the loops, so the loading dialog is still dismissed.
        AppUtils.dismissDialog(loadingDialog);
    }

	/**
	 * An IsRight flag of 1 decides at once; otherwise equal RightChoice and UserChoice also count
	 * as right, and getRightChoice must not return null here.
	 */
	private boolean isAnswerRight(NewTestPaperUserBean currUserTest) {
		if (currUserTest.getIsRight() == 1) {//答案正确
			return true;
		} else {//如果用户的答案和正确答案相同，则正确
			if (currUserTest.getRightChoice().equals(currUserTest.getUserChoice())) {
				return true;
			} else {
				return false;
			}
		}
	}

	/* 合并章节统计 */
	@SuppressWarnings("unused")
	private SaveInvolve mergeInvolve(SaveInvolve involve, GetSectionAndChapter.GetSectionAndChapterData newInvolve, String sectionId, boolean isRight) {
		if (involve != null) {
			boolean found = false;
			for (int i = 0; i < involve.child.size(); i++) {
				if (involve.child.get(i).getId().equals(sectionId)) {
					found = true;
					involve.chapterCount = involve.chapterCount + 1;
					SaveInvolve.ChapterChildren currChapter = involve.child.get(i);
					currChapter.setSectionCount(currChapter.getSectionCount() + 1);
					if (isRight) {
						currChapter.setTrueSectionCount(currChapter.getTrueSectionCount() + 1);
						//章正确数
						involve.truechapterCount = involve.truechapterCount + 1;
					}
					break;
				}
			}
			//没找到
			if (!found) {
                addChild(involve, newInvolve,sectionId,isRight);
			}
		} else {
			//存入新的
			involve = new SaveInvolve();
			involve.chapterName = newInvolve.Name;
			involve.position = newInvolve.position;
            addChild(involve, newInvolve,sectionId,isRight);
		}
		return involve;
	}

    /**
     * Builds the child for sectionId from the chapter's Children and records its index as position
     * before counting it into the chapter. If no child ID matches, nothing is added and the counts
     * stay unchanged, so a new entry can be stored with an empty child list.
     */
    private void addChild(SaveInvolve involve, GetSectionAndChapter.GetSectionAndChapterData newInvolve, String sectionId, boolean isRight) {
        SaveInvolve.ChapterChildren chapterChildren = null;
        for(int m = 0;m<newInvolve.Children.size();m++){
            if(newInvolve.Children.get(m).ID.equals(sectionId)){
                involve.chapterCount = involve.chapterCount + 1;
                chapterChildren = new SaveInvolve.ChapterChildren();
                chapterChildren.setSectionCount(chapterChildren.getSectionCount()+1);
                chapterChildren.setSectionName(newInvolve.Children.get(m).Name);
                chapterChildren.setPosition(m);
                chapterChildren.setId(newInvolve.Children.get(m).ID);
                if(isRight){
                    chapterChildren.setTrueSectionCount(chapterChildren.getTrueSectionCount()+1);
                    //章正确数
                    involve.truechapterCount = involve.truechapterCount + 1;
                }
                break;
            }
        }
        if(chapterChildren != null){
            involve.child.add(chapterChildren);
        }
    }


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the addActivity call made in onCreate.
		SysApplication.getInstance().removeActivity(this);
	}

    @Override
    public void showAddWeiXin(AddWeiXinBean addWeiXinBean) {
        // Passes the data requested in onCreate to the recommendation adapter.
        recommendAdapter.setAddWeiXinBean(addWeiXinBean);
    }

    /**
     * These presenter view callbacks are left empty, so errors, toasts and loading states from
     * AddWeiXinPresenter show nothing on this screen.
     */
    @Override
    public void showErrorCode(int code) {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}
