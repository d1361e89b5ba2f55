/*
 * Shows either the user's questions or their answers from the Q&A service, depending on the
 * Intent's "type" extra. onCreate shows a loading dialog, then initViews sets the title and picks
 * one adapter. It then sends one request whose reply reaches messageHandler under code 1 for
 * questions or 2 for answers.
 */
package app.miteren.cn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import app.miteren.cn.adapter.MyAnswerAdapter;
import app.miteren.cn.adapter.MyAnswerAdapter2;
import app.miteren.cn.bean.MyAskBean;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.StatusBarUtils;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.http.request.RequestParams;
import com.google.gson.Gson;

/**
 * 描述：我参与的问答--详情
 */
public class PartTakeDetailActivity extends Activity implements View.OnClickListener {

	private TitleBar titleBar;
	/**
	 * 0 selects questions, and any other value, including a missing extra, selects answers.
	 */
	private int type;

	private final int questionRequestCode = 1;//我的提问
	private final int answerRequestCode = 2;//我的回答

	private LoadingDialog loadingDialog;
	private MyAnswerAdapter2 questionAdapter;//提问适配器
	private MyAnswerAdapter answerAdapter;//回答适配器
	private String username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtils.setStatusBar(this);
		setContentView(R.layout.activity_part_take_detail);
		SysApplication.getInstance().addActivity(this);
		username = (String) SpUtils.get(this, "username", "");
		type = getIntent().getIntExtra("type", 0);
		loadingDialog=new LoadingDialog(this);
		// Stays open until the single reply arrives; the handler dismisses it first for any
		// message code.
		loadingDialog.show();
		initViews();
	}

	/**
	 * 描述：初始化控件
	 */
	private void initViews() {
		titleBar = new TitleBar(this);
		if (type == 0) {//我的提问
			titleBar.setTitle("我的提问");
		} else {//我的回答
			titleBar.setTitle("我的回答");
		}
		titleBar.showBackButton().setOnClickListener(this);
		ListView listView = (ListView) findViewById(R.id.part_detail_lv);
		// Only the adapter for the chosen type is created. Only one request is sent, so the
		// handler only sees that type's code and never touches the other, null adapter.
		if(type==0){
			questionAdapter=new MyAnswerAdapter2(this);
			listView.setAdapter(questionAdapter);
			requestQuestions();
		}else{
			answerAdapter=new MyAnswerAdapter(this);
			listView.setAdapter(answerAdapter);
			requestAnswers();
		}

	}

	/**
	 * 请求我的回答
	 */
	private void requestAnswers() {
		// Both requests hit the same endpoint; only the "t" value, "usera" or "userq", chooses the
		// list.
		String url = ApiEndpoints.apiAppBaseUrl+"wenda.ashx";
		RequestParams params = new RequestParams();
		params.put("t", "usera");
		params.put("username", username);
		params.put("key", AppUtils.buildSign());
		new HttpTask(this, messageHandler, url, answerRequestCode).execute(params.build());
	}

	/**
	 * 请求我的提问
	 */
	private void requestQuestions() {
		String url = ApiEndpoints.apiAppBaseUrl+"wenda.ashx";
		RequestParams params = new RequestParams();
		params.put("t", "userq");
		params.put("username", username);
		params.put("key", AppUtils.buildSign());
		new HttpTask(this, messageHandler, url, questionRequestCode).execute(params.build());
	}

	private Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			AppUtils.dismissDialog(loadingDialog);
			switch (msg.what) {
				case questionRequestCode:
					String myask = (String) msg.obj;
					LogUtils.log("myask:"+myask);
					try {
						MyAskBean askBean=new Gson().fromJson(myask,MyAskBean.class);
						// Rows are filled only when State is 1 and Data has entries. Any other
						// reply leaves the list empty without a message, and only a parse
						// exception shows the failure toast.
						if(askBean.State==1&&askBean.Data!=null&&askBean.Data.size()>0){
							questionAdapter.setAskBean(askBean);
							questionAdapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(PartTakeDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
					}
					break;
				case answerRequestCode:
					String myAnswe = (String) msg.obj;
					LogUtils.log("myAnswe:"+myAnswe);
					try {
						MyAskBean askBean=new Gson().fromJson(myAnswe,MyAskBean.class);
						// The answers reply is parsed into the same MyAskBean type as questions,
						// with the same acceptance rule.
						if(askBean.State==1&&askBean.Data!=null&&askBean.Data.size()>0){
							answerAdapter.setAskBean(askBean);
							answerAdapter.notifyDataSetChanged();
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(PartTakeDetailActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
					}
					break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imageview_title_back:
				finish();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SysApplication.getInstance().removeActivity(this);
	}

}
