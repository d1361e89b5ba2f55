/*
 * Lists the subjects that hold wrong questions, for variant training, and opens a detail screen
 * for a chosen subject's chapters. On start it asks GetCategoryGroupCount for the stored
 * subjectGroupId, or examId if that is empty, and shows the subjects through WrongChangeAdapter.
 * Tapping a subject requests its chapters, and a non-empty reply starts
 * WrongExeciseChangeDetailActivity with the raw chapter JSON, subject ID and name. An exam popup,
 * filled from GetExamGroupCount replies, reloads the subject list for the chosen exam. Each
 * request goes through HttpTask to the handler, and each handler branch first closes the loading
 * dialog.
 */
package app.miteren.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.miteren.cn.adapter.WrongChangeAdapter;
import app.miteren.cn.bean.GetCategoryGroupInfo;
import app.miteren.cn.bean.WrongChangeBean;
import app.miteren.cn.bean.WrongChangeSubjectBean;
import app.miteren.cn.bean.WrongChapterInfo;
import app.miteren.cn.bean.WrongExamBean;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.StatusBarUtils;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 变式训练空白页
 */
public class WrongExeciseChangeActivity extends Activity implements View.OnClickListener {

	private TitleBar titleBar;

	private LinearLayout examLayout;
	private TextView examTextView;
	private ListView examListView,//考试列表
			popupListView;//考试弹窗的列表

	private View popupView;
	private PopupWindow popupWindow;
	private ArrayAdapter popupAdapter;

	/**
	 * Parallel lists filled in the same loop, so a popup position indexes both.
	 */
	private ArrayList<String> examNames, examIds;
	private CustomToast toaster;
	/**
	 * Built with an empty WrongChangeSubjectBean, so the list is empty until the first
	 * MSG_SUBJECTS reply.
	 */
	private WrongChangeAdapter examAdapter;//将科目和章节放入列表中

	private WrongChangeSubjectBean subjectBean;

	private String username;

	private LoadingDialog loadingDialog;



	/**
	 * Request codes for this activity's handler only; each marks which reply type handleMessage
	 * parses.
	 */
	private final int MSG_EXAMS = 1;
	private final int MSG_SUBJECTS = 2;
	private final int MSG_CHAPTERS = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtils.setStatusBar(this);
		setContentView(R.layout.activity_wrong_execise_change);
		SysApplication.getInstance().addActivity(this);
		username = (String) SpUtils.get(this, "username", "");

		popupView = AppUtils.inflateWithTheme(R.layout.activity_zhenti_popwindown);
		// -1 is MATCH_PARENT, so the popup fills the width and height it is given below its
		// anchor.
		popupWindow = new PopupWindow(popupView, -1, -1);


		examNames = new ArrayList<String>();
		examIds = new ArrayList<String>();
		toaster = new CustomToast(this);
		loadingDialog = new LoadingDialog(this);
		subjectBean = new WrongChangeSubjectBean();

		// initViews starts a request, and the reply branch in the handler closes this dialog.
		loadingDialog.showLoading(R.string.msg_load_ing);

		initViews();
	}




	private void initViews() {
		titleBar = new TitleBar(this);
		titleBar.setTitle("错题练习");
		titleBar.showBackButton().setOnClickListener(this);

		popupListView = (ListView) popupView.findViewById(R.id.zhenti_lv);

		popupAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, examNames);

		examLayout = (LinearLayout) findViewById(R.id.wrong_exam_ll);
		examTextView = (TextView) findViewById(R.id.wrong_exam_tv);
		examListView = (ListView) findViewById(R.id.wrong_exam_lv);
		examTextView.setOnClickListener(this);
		examAdapter = new WrongChangeAdapter(this, subjectBean);

		examListView.setAdapter(examAdapter);
		popupListView.setAdapter(popupAdapter);
		popupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {

				examTextView.setText(examNames.get(position) + "");
				// The exam at this position supplies the CategoryID, and the reply replaces the
				// subject list.
				loadCategoryGroup(position);
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
		});


		examListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
				// subjectBean is the field that the latest MSG_SUBJECTS reply set, so row
				// positions match what the adapter shows.
				WrongChangeSubjectBean.Data data = subjectBean.Data.get(position);
				// Kept so the chapter reply can pass the name on to the detail screen.
				subjectName = data.Name;
				loadChapters(data.Id);
			}
		});

		loadSubjectsForUser();
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Baidu Mobile Stats page tracking; each onResume call is paired with onPause below.
		StatService.onResume(this);
	}


	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);

	}

	/**
	 * The body is a WrongExamBean whose Data is the username; the reply fills the exam popup
	 * through MSG_EXAMS.
	 */
	private void loadExamGroups() {
		String URL = ApiEndpoints.tikuApiBaseUrl + "UserError/GetExamGroupCount";
		WrongExamBean wrongExamBean = new WrongExamBean();
		wrongExamBean.Data = username;
		new HttpTask(this, handler, URL, new Gson().toJson(wrongExamBean), MSG_EXAMS).execute();
	}


	/**
	 * Shows the dialog again, since the MSG_EXAMS branch has already closed it before calling here
	 * with index 0.
	 */
	protected void loadCategoryGroup(int position) {
		loadingDialog.showLoading(R.string.msg_load_ing);
		String URL = ApiEndpoints.tikuApiBaseUrl + "UserError/GetCategoryGroupCount";
		new HttpTask(this, handler, URL, buildGroupRequest(examIds.get(position)), MSG_SUBJECTS).execute();
	}


	protected void loadSubjectsForUser() {
		loadingDialog.showLoading(R.string.msg_load_ing);
		String examId = (String) SpUtils.get(AppUtils.getAppContext(), "examId", "");
		String subjectGroupId = (String) SpUtils.get(AppUtils.getAppContext(), "subjectGroupId", "");
		String URL = ApiEndpoints.tikuApiBaseUrl + "UserError/GetCategoryGroupCount";
		// A non-empty stored subjectGroupId takes priority, and the exam ID is the fallback; both
		// use the same endpoint and body format.
		if (!TextUtils.isEmpty(subjectGroupId)) {
			new HttpTask(this, handler, URL, buildGroupRequest(subjectGroupId), MSG_SUBJECTS).execute();

		} else {
			new HttpTask(this, handler, URL, buildGroupRequest(examId), MSG_SUBJECTS).execute();
		}
	}

	/**
	 * Set by loadChapters before the request, because the MSG_CHAPTERS branch reads it to fill the
	 * detail intent.
	 */
	private String subjectId;
	private String subjectName = "";

	protected void loadChapters(String subjectId) {
		loadingDialog.showLoading(R.string.msg_load_ing);
		String URL = ApiEndpoints.tikuApiBaseUrl + "UserError/GetCategoryGroupCount";
		// Stored before execute, so if two subjects are tapped in quick succession, the ID of the
		// later tap is what the chapter reply sends.
		this.subjectId = subjectId;
		new HttpTask(this, handler, URL, buildGroupRequest(subjectId), MSG_CHAPTERS).execute();
	}


	/**
	 * Same body as in the error-book screen: the ID as CategoryID plus the stored username, logged
	 * and then serialized.
	 */
	private String buildGroupRequest(String id) {
		GetCategoryGroupInfo groupInfo = new GetCategoryGroupInfo();
		GetCategoryGroupInfo.GetCategoryGroupData data = new GetCategoryGroupInfo.GetCategoryGroupData();
		data.setCategoryID(id);
		data.setUsername(username);
		groupInfo.setData(data);
		LogUtils.log("ChangeActivity json:" + groupInfo.ToJSONSerialize());
		return groupInfo.ToJSONSerialize();
	}



	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			String objString;
			switch (msg.what) {
				case MSG_EXAMS:
					AppUtils.dismissDialog(loadingDialog);
					objString = (String) msg.obj;

					LogUtils.log("ChangeActivity objString:" + objString);
					Gson gson = new Gson();
					try {
						// Success needs ResultCode 0 and a non-empty Data; otherwise a toast is
						// shown and the popup lists stay as they were.
						WrongChangeBean wrongChangeBean = gson.fromJson(objString, WrongChangeBean.class);
						if (wrongChangeBean.ResultCode == 0 && wrongChangeBean.Data != null
								&& wrongChangeBean.Data.size() > 0) {
							for (int i = 0; i < wrongChangeBean.Data.size(); i++) {
								examIds.add(wrongChangeBean.Data.get(i).Id);
								examNames.add(wrongChangeBean.Data.get(i).Name);
							}
							examTextView.setVisibility(View.VISIBLE);
							examTextView.setText(examNames.get(0));
							// The first exam's name becomes subjectName until a subject row is
							// tapped.
							subjectName = examNames.get(0);
							// Exam 0 is picked by default, so its subjects load without the user
							// opening the popup.
							loadCategoryGroup(0);
							popupAdapter.notifyDataSetChanged();
						} else {
							toaster.showMessage("暂无数据");
						}
					} catch (Exception e) {
						e.printStackTrace();
						toaster.showMessage("暂无数据");
					}
					break;


				case MSG_SUBJECTS:
					AppUtils.dismissDialog(loadingDialog);
					objString = (String) msg.obj;
					LogUtils.log("ChangeActivity obj:" + objString);

					gson = new Gson();
					try {
						// The local variable shadows the field; the next line copies it into the
						// field so the row click listener reads the same data the adapter shows.
						WrongChangeSubjectBean subjectBean = gson.fromJson(objString, WrongChangeSubjectBean.class);
						WrongExeciseChangeActivity.this.subjectBean = subjectBean;
						if (subjectBean.ResultCode == 0 && subjectBean.Data != null
								&& subjectBean.Data.size() > 0) {
							examAdapter.setSubjectBean(subjectBean);
							examAdapter.notifyDataSetChanged();
						} else {
							toaster.showMessage("暂无数据");

							// An empty bean clears the list, so no rows from a previous exam stay
							// clickable.
							examAdapter.setSubjectBean(new WrongChangeSubjectBean());
							examAdapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
						toaster.showMessage("暂无数据");

						//刷新适配器
						examAdapter.setSubjectBean(new WrongChangeSubjectBean());
						examAdapter.notifyDataSetChanged();
					}
					break;


				case MSG_CHAPTERS:
					AppUtils.dismissDialog(loadingDialog);
					objString = (String) msg.obj;
					LogUtils.log("ChangeActivity chapter:" + objString);
					gson = new Gson();
					try {
						WrongChapterInfo chapterInfo = gson.fromJson(objString, WrongChapterInfo.class);
						if (chapterInfo.ResultCode == 0 && chapterInfo.Data != null
								&& chapterInfo.Data.size() > 0) {
							Intent intent = new Intent(AppUtils.getAppContext(), WrongExeciseChangeDetailActivity.class);
							// The chapter reply is passed on as the raw JSON string, so the detail
							// screen parses it itself.
							intent.putExtra("chapter", objString);
							intent.putExtra("subjectID", subjectId);
							intent.putExtra("subjectName", subjectName);
							startActivity(intent);
						} else {
							toaster.showMessage("暂无数据");
						}
					} catch (Exception e) {
						e.printStackTrace();
						toaster.showMessage("暂无数据");
					}
					break;


			}

		}

		;
	};

	@Override
	public void onClick(View v) {
		// The back image finishes, wrong_exam_tv opens the exam popup, zhenti_tv2 inside the popup
		// closes it, and the right image opens RankOfAllActivity.
		switch (v.getId()) {
			case R.id.imageview_title_back:
				finish();
				break;

			case R.id.wrong_exam_tv:
				showPopup();
				break;

			case R.id.zhenti_tv2:
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
				break;

			case R.id.imageView_title_right:
				startActivity(new Intent(AppUtils.getAppContext(), RankOfAllActivity.class));
				break;
		}
	}

	/**
	 * 显示popupwindow
	 */
	private void showPopup() {
		popupWindow.setBackgroundDrawable(new ColorDrawable(0xb0f7f7f7));
		// Drops down below the exam bar, with the same partly transparent light grey background as
		// the error-book screen.
		popupWindow.showAsDropDown(findViewById(R.id.wrong_exam_ll));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.update();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this activity from SysApplication, matching addActivity in onCreate.
		SysApplication.getInstance().removeActivity(this);
	}

}
