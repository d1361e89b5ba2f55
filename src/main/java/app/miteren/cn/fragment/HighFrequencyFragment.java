/*
 * Shows the high-frequency question bank as a two-level list. Each category row from the
 * Question/GetDifficult reply hosts a nested list of points, and tapping a bought point's icon
 * asks Question/GetDifficultQuestion for 30 random questions, then opens NewTestPaperActivity.
 * Both requests go through HttpTask and come back to messageHandler, told apart by MSG_LOAD_LIST
 * and MSG_LOAD_TEST. The list reloads on view creation, when the page becomes visible, on an RxBus
 * event, and on resume while AppConstants.refreshFlag is 4. A point click stores its ids and
 * counts in fragment fields, so a later click on the visitor prompt can replay the request.
 */
package app.miteren.cn.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.miteren.cn.activity.Activity_Login;
import app.miteren.cn.activity.EstimateBuyActivity;
import app.miteren.cn.activity.GetBackPassActivity;
import app.miteren.cn.bean.GetDifficultBean;
import app.miteren.cn.bean.GetDifficultQuestionBean;
import app.miteren.cn.bean.GetDifficultReturnBean;
import app.miteren.cn.bean.GetExeciseAllTest;
import app.miteren.cn.mode.PracticeType;
import app.miteren.cn.page_module.study.testpaper.NewTestPaperActivity;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LoadingDialog2;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.RxBus;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.view.ListViewOnMeasure;
import app.miteren.cn.view.ViewDialog;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class HighFrequencyFragment extends Fragment implements View.OnClickListener {

	/**
	 * These codes match the last argument handed to HttpTask in loadDifficultList (1) and
	 * loadTestPaper (2), so handleMessage can tell the two replies apart.
	 */
	private static final int MSG_LOAD_LIST = 1;
	private static final int MSG_LOAD_TEST = 2;
	private TitleBar titleBar;
	private ListView listView;
	private GetDifficultReturnBean difficultData;// 接口高频列表bean实体类
	private String requestUrl;
	private String questionUrl;
	private CustomToast toastUtil;
	private ViewDialog buyDialog;
	private ImageView promptImage;
	private ImageView moreButton;// 标题栏的更多按钮
	private LoadingDialog loadingDialog;// 页面等待dialog
	/**
	 * Re-read from the host activity's 'dindaType' extra before each request. A value of 2 takes
	 * the subject id from the intent's 'SysClassId' extra; any other value takes it from the
	 * stored 'subjectId' preference.
	 */
	private int entryType = 1;
	private LoadingDialog2 promptDialog;// 提示dialog
	/**
	 * Set from the tapped category's TypeID just before the buy screen opens, and passed to it as
	 * the 'DifficultType' extra.
	 */
	private int difficultType;
	private int typeId;// 高频题库类型id
	private int pointId;// 高频题库知识点id，获取随机题目的接口使用
	/**
	 * Boxed copy of the chapter adapter's isBought, written on each icon click and read back in
	 * onClick for the img_delectprompt case.
	 */
	private Boolean purchased;// 知识点信息赋值，购买
	private int questionCount;// 知识点信息赋值，题量
	private int studyCount;// 知识点信息赋值，已做
	private boolean visibleToUser;// 页面是否对用户可见
	/**
	 * TypeName of the category whose point was tapped last; handed to NewTestPaperActivity once
	 * the questions arrive.
	 */
	private String paperTitle;// 试题页面标题

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Recorded even before the view exists, so the RxBus callback can skip reloads while the
		// page is hidden.
		visibleToUser = isVisibleToUser;
		// The hint can arrive before onCreateView; with no view yet, nothing loads here, and
		// onCreateView loads the list itself.
		if (getView() == null)
			return;
		if (isVisibleToUser) {// 本页面可见
			loadDifficultList();// 获取高频列表数据
		}
	}

	/**
	 * Held so onDestroyView can unsubscribe; each onCreateView creates a new one.
	 */
	private Subscription rxSubscription;

	public void subscribeRefresh() {
		// Listens for String events posted under the 'TiKuModule1Fragment' key and delivers them
		// on the main thread, where the list may be touched. The event text itself is ignored.
		rxSubscription = RxBus.getInstance()
				.register("TiKuModule1Fragment", String.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<String>() {
					@Override
					public void call(String s) {
						// Events that arrive after the view is gone, or while the page is hidden,
						// do nothing.
						if (getView() == null || !visibleToUser)
							return;
						loadDifficultList();// 获取高频列表数据
					}
				});
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_gaop_list, null);
		loadingDialog = new LoadingDialog(getActivity());
		listView = (ListView) view.findViewById(R.id.lv_gaopin);
		view.findViewById(R.id.gaop_fragment).setVisibility(View.GONE);
		toastUtil = new CustomToast(getActivity());
		promptDialog = new LoadingDialog2(getActivity(), 1);// 提示dialog
		titleBar = new TitleBar(view);
		initTitleBar();
		// loadingDialog and toastUtil are created above because messageHandler uses both when the
		// reply arrives.
		loadDifficultList();// 获取高频列表数据
		subscribeRefresh();
		return view;
	}

	private void initTitleBar() {
		titleBar.setTitle("高频题库");
		// The back and more buttons share this fragment's onClick listener.
		titleBar.showBackButton().setOnClickListener(this);
		moreButton = titleBar.showRightImage();
		moreButton.setImageResource(R.mipmap.title_more);
		moreButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// btn_login and btn_perfect exist only in the layout built by showPromptDialog, so
		// buyDialog is already set when they fire.
		switch (v.getId()) {
		case R.id.btn_login:// 对话框立即登录
			buyDialog.dismiss();
			Intent intent = new Intent(AppUtils.getAppContext(),
					Activity_Login.class);
			startActivity(intent);
			break;
		case R.id.btn_perfect:// 对话框手机完善
			buyDialog.dismiss();
			Intent intent1 = new Intent(AppUtils.getAppContext(),
					GetBackPassActivity.class);
			intent1.putExtra("type", "1");
			startActivity(intent1);
			break;
		case R.id.img_delectprompt:
			promptDialog.dismissDialog();// 取消弹框
			// Uses typeId, pointId, questionCount and studyCount as stored by the last
			// chapter-icon click, so that click must come first.
			if (purchased) {
				loadTestPaper(typeId, pointId, questionCount, studyCount);// 进行做题
			} else {
				toastUtil.showMessage("亲，未购买");
			}
			break;
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to UMShareAPI after the default handling.
		UMShareAPI.get(getActivity()).onActivityResult(requestCode,
				resultCode, data);
	}

	/** 加载高频题库列表 */
	private void loadDifficultList() {
		// Builds the GetDifficult body from the subject id, the stored username and the app id. It
		// sends the body as JSON through HttpTask with code 1, and the reply is handled under
		// MSG_LOAD_LIST. Missing preferences fall back to empty strings.
		requestUrl = ApiEndpoints.tikuApiBaseUrl + "Question/GetDifficult";
		GetDifficultBean difficultBean = new GetDifficultBean();
		GetDifficultBean.GetDifficultBeanData difficultBeanData = new GetDifficultBean.GetDifficultBeanData();
		// Defaults to 1 when the host intent has no 'dindaType' extra.
		entryType = getActivity().getIntent().getIntExtra("dindaType", 1);
		if (entryType == 2) {
			difficultBeanData.SubjectID = getActivity().getIntent()
					.getStringExtra("SysClassId");
			LogUtils.log("SysClassId::" + difficultBeanData.SubjectID);
		} else {
			difficultBeanData.SubjectID = (String) SpUtils.get(getActivity(),
					"subjectId", "");// 学科ID
		}
		String username = (String) SpUtils.get(getActivity(), "username", "");
		difficultBeanData.username = username;
		difficultBeanData.SysClassId = AppUtils.getAppId();
		difficultBean.Data = difficultBeanData;
		LogUtils.log("易错数据::" + new Gson().toJson(difficultBean));
		new HttpTask(AppUtils.getAppContext(), messageHandler, requestUrl,
				new Gson().toJson(difficultBean), 1).execute();
	}

	/** 加载高频试题。type 为题库类型，difficultyRate 为对应类型的值 */
	private void loadTestPaper(int type, int difficultyRate, int questionCount,
			int studyCount) {
		// Shows the loading dialog, which the MSG_LOAD_TEST branch dismisses, then sends the
		// GetDifficultQuestion body with code 2. The callers pass the point id as difficultyRate.
		LogUtils.log("DifficultType:" + type + "DifficultyRate:" + difficultyRate);
		loadingDialog.showLoading(R.string.msg_load_ing);
		questionUrl = ApiEndpoints.tikuApiBaseUrl
				+ "Question/GetDifficultQuestion";
		GetDifficultQuestionBean getDifficultQuestionBean = new GetDifficultQuestionBean();
		GetDifficultQuestionBean.GetDifficultQuestionBeanData getDifficultQuestionBeanData = new GetDifficultQuestionBean.GetDifficultQuestionBeanData();
		entryType = getActivity().getIntent().getIntExtra("dindaType", 1);
		if (entryType == 2) {
			getDifficultQuestionBeanData.SubjectID = getActivity().getIntent()
					.getStringExtra("SysClassId");
			LogUtils.log("SysClassId::" + getDifficultQuestionBeanData.SubjectID);
		} else {
			getDifficultQuestionBeanData.SubjectID = (String) SpUtils.get(
					getActivity(), "subjectId", "");// 学科ID
		}
		String username = (String) SpUtils.get(getActivity(), "username", "");
		getDifficultQuestionBeanData.username = username;
		// IsEmpty marks a fully studied point. For example, QuestionCount 20 with HasStudyCount 20
		// sends 1, while 20 with 5 sends 0.
		if (questionCount == studyCount) {
			getDifficultQuestionBeanData.IsEmpty = 1;
		} else {
			getDifficultQuestionBeanData.IsEmpty = 0;
		}
		// 判断是易错还是高频
		if (type == 1) {
			// Type 1 puts the point id in DifficultyRate; any other type, such as 2, puts it in
			// DifficultError instead.
			getDifficultQuestionBeanData.DifficultyRate = difficultyRate;
		} else {
			getDifficultQuestionBeanData.DifficultError = difficultyRate;
		}
		getDifficultQuestionBeanData.SysClassId = AppUtils.getAppId();
		getDifficultQuestionBeanData.count = 30;// 请求30条随机题目数据
		getDifficultQuestionBeanData.DifficultType = type;
		getDifficultQuestionBeanData.SysClassId = AppUtils.getAppId();
		getDifficultQuestionBean.Data = getDifficultQuestionBeanData;
		LogUtils.log("高频数据试题::" + new Gson().toJson(getDifficultQuestionBean));
		new HttpTask(AppUtils.getAppContext(), messageHandler, questionUrl,
				new Gson().toJson(getDifficultQuestionBean), 2).execute();
	}

	/**
	 * Receives both HTTP replies, chosen by msg.what, and dismisses the loading dialog first in
	 * each case. Any exception while reading or parsing a reply, including an obj that is not a
	 * String, shows the network toast instead.
	 */
	private Handler messageHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_LOAD_LIST:
				AppUtils.dismissDialog(loadingDialog);
				try {
					String jsonString = (String) msg.obj;
					LogUtils.log("高频数据列表：" + jsonString);
					difficultData = new Gson().fromJson(jsonString,
							GetDifficultReturnBean.class);
					// Only ResultCode 0 installs a freshly built CategoryAdapter; any other code
					// leaves the current list as it was, with no message.
					if (difficultData.ResultCode == 0) {
						CategoryAdapter adapter = new CategoryAdapter(
								getActivity(), difficultData);
						listView.setAdapter(adapter);
					}
				} catch (Exception e) {
					toastUtil.showMessage("请检查网络");
				}
				break;
			case MSG_LOAD_TEST:
				AppUtils.dismissDialog(loadingDialog);
				try {
					String jsonString = (String) msg.obj;
					LogUtils.log("高频试题：" + jsonString);
					GetExeciseAllTest getExeciseAllTest = new Gson().fromJson(
							jsonString, GetExeciseAllTest.class);
					if (getExeciseAllTest.ResultCode == 0) {
						// Opens the test screen with the parsed questions, mode 5, the
						// high-frequency practice type and the title of the category the point
						// belongs to.
						NewTestPaperActivity.startFromExercise(getActivity(),
								getExeciseAllTest, null, null, 5,
								PracticeType.HIGHFREQUENTDATA, paperTitle);
					} else {
						// Appending an empty string turns a null Message into the text "null"
						// rather than passing null to the toast.
						toastUtil.showMessage(getExeciseAllTest.Message + "");
					}
				} catch (Exception e) {
					toastUtil.showMessage("请检查网络");
				}
				break;
			}
		}
	};

	/** 适配器类CategoryAdapter。 */
	class CategoryAdapter extends BaseAdapter {
		/**
		 * Outer adapter: one row per category in listData.Data, each row hosting a ChapterAdapter
		 * for that category's points.
		 */
		private Context context;
		private GetDifficultReturnBean listData;
		/**
		 * Subject name used by the buy and renew clicks; it comes from the intent's 'title' extra
		 * or from the 'subjectName' preference.
		 */
		private String subjectName;

		CategoryAdapter(Context context, GetDifficultReturnBean list) {
			this.listData = list;
			this.context = context;
		}

		@Override
		public int getCount() {
			int count = 0;
			// Returns 0 when Data is null or empty, so a successful reply with no categories shows
			// an empty list.
			if (listData.Data != null && listData.Data.size() > 0) {// 外层list数目
				count = listData.Data.size();
			}
			return count;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the category object.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			CategoryViewHolder holder = null;
			// Rows are recycled. A new row inflates the layout and keeps its views in a
			// CategoryViewHolder stored as the tag, while a reused row reads that holder back.
			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.item_gaopin_main, null);
				holder = new CategoryViewHolder(view);
				view.setTag(holder);
			} else {
				holder = (CategoryViewHolder) view.getTag();
			}
			// 根据Flag切换购买、续费按钮
			if (listData.Data.get(position).Flag == 0) {
				// Flag 0 shows only the buy image; the checks below make Flag 1 hide both buttons
				// and Flag 2 show only the renew text.
				holder.renewButton.setVisibility(View.GONE);
				holder.frequencyButton.setVisibility(View.VISIBLE);
			}
			if (listData.Data.get(position).Flag == 1) {
				holder.renewButton.setVisibility(View.GONE);
				holder.frequencyButton.setVisibility(View.GONE);
			}
			if (listData.Data.get(position).Flag == 2) {// 续费
				holder.renewButton.setVisibility(View.VISIBLE);
				holder.frequencyButton.setVisibility(View.GONE);
			}
			holder.titleText.setText(listData.Data.get(position).TypeName);
			holder.validTimeText.setText(listData.Data.get(position).ExpireTime);
			// The nested list receives this category's IsBuy and TypeName, so each point row can
			// style itself and carry the title on to the test screen.
			ChapterAdapter chapterAdapter = new ChapterAdapter(context,
					listData.Data.get(position),
					listData.Data.get(position).IsBuy,
					listData.Data.get(position).TypeName);
			holder.chapterListView.setAdapter(chapterAdapter);
			// Opens EstimateBuyActivity with type "2", the category TypeID as 'DifficultType', the
			// subject id, and a title made of the subject name, two spaces and TypeName, e.g.
			// "Math  Unit A".
			holder.frequencyButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						difficultType = listData.Data.get(position).TypeID;// （判断是高频还是易错）
						Intent intent = new Intent(context,
								EstimateBuyActivity.class);
						intent.putExtra("type", "2");
						LogUtils.log("购买type::" + difficultType);
						intent.putExtra("DifficultType", difficultType);// 传递参数到估分购买界面，购买高频易错需要传递。
						// The subject id and name come from the intent when 'dindaType' is 2 and
						// from stored preferences otherwise, the same choice loadDifficultList
						// makes.
						entryType = getActivity().getIntent().getIntExtra(
								"dindaType", 1);
						if (entryType == 2) {
							LogUtils.log("点击购买SysClassId::"
									+ getActivity().getIntent()
											.getStringExtra("SysClassId"));
							intent.putExtra("id", getActivity().getIntent()
									.getStringExtra("SysClassId"));// 标识购买的id
							subjectName = getActivity().getIntent()
									.getStringExtra("title");
						} else {
							intent.putExtra("id",
									(String) SpUtils.get(context, "subjectId",
											""));
							subjectName = (String) SpUtils.get(
									AppUtils.getAppContext(), "subjectName", "");
						}
						intent.putExtra("title", subjectName + "  "
								+ listData.Data.get(position).TypeName);// 标题
						startActivity(intent);

					} catch (Exception e) {
					}

				}
			});
			// 续费按钮，跳转购买界面
			holder.renewButton.setOnClickListener(new View.OnClickListener() {
				// Same buy flow as the buy image above, reached from the renew text that Flag 2
				// shows.
				public void onClick(View v) {
					try {
						difficultType = listData.Data.get(position).TypeID;// （判断是高频还是易错）
						Intent intent = new Intent(context,
								EstimateBuyActivity.class);
						intent.putExtra("type", "2");
						LogUtils.log("购买type::" + difficultType);
						intent.putExtra("DifficultType", difficultType);// 传递参数到估分购买界面，购买高频易错需要传递。
						entryType = getActivity().getIntent().getIntExtra(
								"dindaType", 1);
						if (entryType == 2) {
							LogUtils.log("点击购买SysClassId::"
									+ getActivity().getIntent()
											.getStringExtra("SysClassId"));
							intent.putExtra("id", getActivity().getIntent()
									.getStringExtra("SysClassId"));// 标识购买的id
							subjectName = getActivity().getIntent()
									.getStringExtra("title");
						} else {
							intent.putExtra("id",
									(String) SpUtils.get(context, "subjectId",
											""));
							subjectName = (String) SpUtils.get(
									AppUtils.getAppContext(), "subjectName", "");
						}
						intent.putExtra("title", subjectName + "  "
								+ listData.Data.get(position).TypeName);// 标题
						startActivity(intent);

					} catch (Exception e) {
					}
				}
			});
			return view;
		}

		/**
		 * Swaps the data and context; the list is not redrawn until notifyDataSetChanged is
		 * called.
		 */
		public void update(Context context, GetDifficultReturnBean list) {
			this.listData = list;
			this.context = context;
		}

	}

	/**
	 * Caches a category row's views so that recycled rows skip findViewById.
	 */
	public static class CategoryViewHolder {
		public TextView titleText;
		public ListViewOnMeasure chapterListView;
		public ImageView frequencyButton;
		public TextView renewButton;
		public TextView validTimeText;

		public CategoryViewHolder(View view) {
			titleText = (TextView) view.findViewById(R.id.gaop_text);
			chapterListView = (ListViewOnMeasure) view
					.findViewById(R.id.lv_item_gaopin);
			frequencyButton = (ImageView) view
					.findViewById(R.id.btn_gaop_frequency);
			renewButton = (TextView) view.findViewById(R.id.btn_gaop_xufei);
			validTimeText = (TextView) view.findViewById(R.id.tv_gaop_youxiao);
		}
	}

	/** 适配器类ChapterAdapter。 */
	class ChapterAdapter extends BaseAdapter {

		/**
		 * Inner adapter: one row per entry in chapterList.Chidren, the points of a single
		 * category.
		 */
		private GetDifficultReturnBean.GetDifficultReturnBeanList chapterList;
		private Context context;
		/**
		 * Copied from the category's IsBuy; it decides the colors, which progress bar shows, and
		 * whether an icon click loads questions.
		 */
		private Boolean isBought;
		private String typeName;

		ChapterAdapter(Context context,
				GetDifficultReturnBean.GetDifficultReturnBeanList difficultBean,
				Boolean isBought, String typeName) {
			this.chapterList = difficultBean;
			this.context = context;
			this.isBought = isBought;
			this.typeName = typeName;
		}

		@Override
		public int getCount() {
			int count = 0;
			count = chapterList.Chidren.size();
			return count;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ChapterViewHolder holder = null;

			if (view == null) {
				view = LayoutInflater.from(context).inflate(
						R.layout.item_gaoplist_item, null);
				holder = new ChapterViewHolder(view);
				view.setTag(holder);
			} else {
				holder = (ChapterViewHolder) view.getTag();
			}
			// Bought categories get the theme text color, the registered bar and a theme-tinted
			// test icon. The rest get gaop_default text, the grey bar and the gaop_hui icon.
			if (isBought) {
				holder.examPointText.setTextColor(AppUtils.getThemeColor(
						context, R.attr.colorTextDefault));
				holder.pointCountText.setTextColor(AppUtils.getThemeColor(
						context, R.attr.colorTextDefault));
				holder.progressRegistered.setVisibility(View.VISIBLE);
				holder.progressGrey.setVisibility(View.GONE);
				holder.chapterIcon.setImageDrawable(AppUtils.tintDrawable(
						AppUtils.getDrawable2(R.mipmap.testpoint_test),
						R.attr.colorTheme));
			} else {
				holder.examPointText.setTextColor(getResources().getColor(
						R.color.gaop_default));
				holder.pointCountText.setTextColor(getResources().getColor(
						R.color.gaop_default));
				holder.progressRegistered.setVisibility(View.GONE);
				holder.progressGrey.setVisibility(View.VISIBLE);
				holder.chapterIcon
						.setImageDrawable(AppUtils.getDrawable2(R.mipmap.gaop_hui));
			}
			// 判断条目是否可被点击
			if (chapterList.Chidren.get(position).QuestionCount == 0) {
				// INVISIBLE keeps the row's layout while the icon of a point with no questions
				// cannot be tapped, since invisible views receive no clicks.
				holder.chapterIcon.setVisibility(View.INVISIBLE);
			} else {
				holder.chapterIcon.setVisibility(View.VISIBLE);
			}

			// Both bars use QuestionCount as max and HasStudyCount as progress, e.g. max 40 and
			// progress 12, and only one of them is visible. An exception while filling the row is
			// ignored, so the row still appears.
			try {
				holder.examPointText.setText(chapterList.Chidren.get(position).Name);
				holder.pointCountText.setText(chapterList.Chidren.get(position).Count);
				holder.progressRegistered.setMax(chapterList.Chidren
						.get(position).QuestionCount);
				holder.progressRegistered.setProgress(chapterList.Chidren.get(position).HasStudyCount);// 已做

				holder.progressGrey.setMax(chapterList.Chidren.get(position).QuestionCount);
				holder.progressGrey.setProgress(chapterList.Chidren.get(position).HasStudyCount);
				LogUtils.log(position + "====" + chapterList.Chidren.get(position).HasStudyCount);// 已做
				LogUtils.log(position + "----" + chapterList.Chidren.get(position).QuestionCount);// 总量

			} catch (Exception e) {
			}
			// Stores the point's TypeID, ID, counts, bought flag and title in fragment fields
			// before branching, so onClick can reuse them after the visitor prompt.
			holder.chapterIcon.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						// IsVisitor is false when the preference is absent.
						Boolean IsVisitor = (Boolean) SpUtils.get(
								AppUtils.getAppContext(), "IsVisitor", false);
						typeId = chapterList.TypeID;
						pointId = chapterList.Chidren.get(position).ID;
						purchased = isBought;
						questionCount = chapterList.Chidren.get(position).QuestionCount;
						studyCount = chapterList.Chidren.get(position).HasStudyCount;
						paperTitle = typeName;

						// Visitors see promptDialog, with its close view wired to this fragment's
						// onClick, instead of the request starting at once.
						if (IsVisitor) {// 访客，出现弹框
							promptDialog.showDialog();
							promptDialog.getCloseView().setOnClickListener(
									HighFrequencyFragment.this);
						} else {
							if (isBought) {
								paperTitle = typeName;
								// Passes TypeID as the type and the point ID as the value that
								// loadTestPaper sends.
								loadTestPaper(
										chapterList.TypeID,
										chapterList.Chidren.get(position).ID,
										chapterList.Chidren.get(position).QuestionCount,
										chapterList.Chidren.get(position).HasStudyCount);// 进行做题
							} else {
								toastUtil.showMessage("亲，未购买");
							}
						}

					} catch (Exception e) {
					}

				}
			});
			return view;
		}

	}

	/**
	 * Caches a point row's icon, two texts and two progress bars.
	 */
	public static class ChapterViewHolder {
		public ImageView chapterIcon;
		public TextView examPointText;
		public TextView pointCountText;
		public ProgressBar progressRegistered;
		public ProgressBar progressGrey;

		public ChapterViewHolder(View view) {
			chapterIcon = (ImageView) view.findViewById(R.id.chapter_test_gaop);
			examPointText = (TextView) view.findViewById(R.id.kaodian_sign_gaop);
			pointCountText = (TextView) view.findViewById(R.id.testpoint_count_gaop);
			progressRegistered = (ProgressBar) view.findViewById(R.id.testpoint_pb_gaop_zhuce);
			progressGrey = (ProgressBar) view.findViewById(R.id.testpoint_pb_gaop_huise);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes messages already queued on messageHandler, so their handling does not run after
		// the fragment is destroyed.
		messageHandler.removeCallbacksAndMessages(null);

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unsubscribing with the view stops RxBus events from triggering reloads; onCreateView
		// subscribes again if the view is rebuilt.
		if (rxSubscription != null && !rxSubscription.isUnsubscribed()) {
			rxSubscription.unsubscribe();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on resume only while AppConstants.refreshFlag is 4; the flag is not reset here.
		if (AppConstants.refreshFlag == 4) {
			LogUtils.log("啦啦啦高平数据可见。。。。。。");
			loadDifficultList();// 加载高频数据
		}
	}

	// 提示对话框。
	public void showPromptDialog() {
		// Builds a dialog with login and btn_perfect buttons and a theme-tinted close image, all
		// handled by onClick. The dialog also closes on an outside touch.
		View view = LayoutInflater.from(AppUtils.getAppContext()).inflate(
				R.layout.dialogload_prompt, null);
		view.findViewById(R.id.btn_perfect).setOnClickListener(this);
		view.findViewById(R.id.btn_login).setOnClickListener(this);
		promptImage = (ImageView) view.findViewById(R.id.img_delectprompt);
		promptImage.setOnClickListener(this);
		promptImage.setImageDrawable(AppUtils.tintDrawable(
				AppUtils.getDrawable2(R.mipmap.prompt_delect),
				R.attr.colorTheme));
		buyDialog = new ViewDialog(getActivity(), R.style.customDialog, view);
		buyDialog.setCanceledOnTouchOutside(true);
		buyDialog.show();
	}
}
