/*
 * Shows the analyses for one question in two lists, a hot list and an all list, each filled from
 * its own HTTP request. Both replies come back through one shared Handler, which tells them apart
 * by the message code (typeHot or typeAll). Each reply replaces its list and then hands both
 * adapters their own list, the other list and the other adapter, so the two adapters stay linked
 * to each other. Loading needs a non-empty questionId, which arrives through the arguments before
 * the view exists or through setQuestionId afterwards. The note button opens OwnAnalysisActivity
 * with the first hot entry's content and ID, or shows a dialog for visitors.
 */
package app.miteren.cn.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.activity.OwnAnalysisActivity;
import app.miteren.cn.adapter.TextAnalysisAdapter;
import app.miteren.cn.bean.GetAllAnalyBean;
import app.miteren.cn.bean.TextHotAnalyBean;
import app.miteren.cn.bean.UserCollectGet;
import app.miteren.cn.holder.AnalysisHolder;
import app.miteren.cn.interf.OnDeleteAnalysisListener;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog2;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.view.ListViewOnMeasure;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部解析
 */
public class TextAnalysisFragment extends Fragment implements View.OnClickListener {
	/**
	 * When this is empty, loadAnalysis returns without sending any request.
	 */
	private String questionId;
	private AnalysisHolder viewHolder=null;
	private int currentPage=1;
	private ListViewOnMeasure hotListView;
	private LinearLayout hotLayout;
	private LinearLayout allLayout;
	private TextAnalysisAdapter hotAdapter;
	private TextAnalysisAdapter allAdapter;
	private TextView noteButton;
	/**
	 * Taken from the first hot entry, cleared by the hot adapter's delete callback, and sent as
	 * extras when the note button is clicked.
	 */
	private String userNote;//用户笔记
	private String userNoteId;
	private TextView noAnalysisView;
	/**
	 * Each of these codes serves as the adapter type, as the HttpTask tag and as the Handler
	 * message code that the reply arrives under.
	 */
	private final int typeHot=1;
	private final int typeAll=2;
	private final int typeOther=3;
	/**
	 * Replaced by the server's Data lists, which can be null; each adapter is also given the other
	 * list.
	 */
	private List<TextHotAnalyBean.Data> hotList=new ArrayList<>();
	private List<TextHotAnalyBean.Data> allList=new ArrayList<>();
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_text_anay, container, false);
		viewHolder=new AnalysisHolder(view);
		hotLayout= (LinearLayout) view.findViewById(R.id.hot_analy_ll);
		hotListView= (ListViewOnMeasure) view.findViewById(R.id.hot_analy_lvm);
		allLayout= (LinearLayout) view.findViewById(R.id.all_analy_text_ll);
		noteButton= (TextView) view.findViewById(R.id.text_analy_note);
		noAnalysisView= (TextView) view.findViewById(R.id.analy_nonote);
		Drawable drawable = AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.test_notes_iv), R.attr.colorTheme);
		noteButton.setCompoundDrawables(drawable,null,null,null);
		noteButton.setOnClickListener(this);
		// The two adapters get the same two layouts in opposite order: the hot adapter gets
		// (allLayout, hotLayout) and the all adapter gets (hotLayout, allLayout).
		hotAdapter=new TextAnalysisAdapter(getActivity(),typeHot,allLayout,hotLayout);
		hotListView.setAdapter(hotAdapter);
		allAdapter=new TextAnalysisAdapter(getActivity(),typeAll,hotLayout,allLayout);
		viewHolder.analysisListView.setAdapter(allAdapter);
		// Only logs scroll state and counts; paging does not depend on scrolling.
		viewHolder.analysisListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				LogUtils.log("scrollState:"+scrollState);
			}

			@Override
			public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				LogUtils.log("visibleItemCount:"+visibleItemCount+";totalItemCount:"+totalItemCount);
			}
		});
		// The shared AnalysisHolder layout has tabs that this screen hides.
		viewHolder.analysisTab.setVisibility(View.GONE);
		viewHolder.noteTab.setVisibility(View.GONE);
		viewHolder.tabDivider.setVisibility(View.GONE);
		viewHolder.tabBar.setVisibility(View.GONE);
		// After a delete, a later note click sends empty note and ID extras, unless hotList still
		// has entries, in which case the first entry's content is used again.
		hotAdapter.setOnDeleteListener(new OnDeleteAnalysisListener() {
			@Override
			public void delete() {
				userNote="";
				userNoteId="";
			}
		});
		// Arguments are set by setQuestionId when it is called before the view exists.
		if (getArguments()!=null) {
			questionId=getArguments().getString("questionID");
			if (!TextUtils.isEmpty(questionId)) {
				loadAnalysis();
			}
		}
		return view;
	}

	/**
	 * Before onCreateView, the ID is kept in the arguments for onCreateView to load; once the view
	 * exists, both lists are reloaded right away.
	 */
	public void setQuestionId(String questionId) {
		this.questionId = questionId;
		if (getView()==null) {
			Bundle bundle = new Bundle();
			bundle.putString("questionID", questionId);
			setArguments(bundle);
		} else {
			loadAnalysis();
		}
	}

	public void refresh() {
		LogUtils.log("TextAnaynisFragment update");
		loadAnalysis();
	}

	/**
	 * The lists are reloaded each time the fragment resumes, which includes coming back from
	 * OwnAnalysisActivity.
	 */
	@Override
	public void onResume() {
		super.onResume();
		loadAnalysis();
	}

	/**
	 * 热点解析
	 */
	public void loadHotAnalysis(){
		// The JSON body carries QuestionID and Username, and the reply is handled under typeHot.
		String url= ApiEndpoints.apiBaseUrl+"QuestionAnalysis/GetHotQuestionAnalysis";
		UserCollectGet hotRequest=new UserCollectGet(new UserCollectGet.UserCollectGetData());
		hotRequest.Data.QuestionID=questionId;
		hotRequest.Data.Username= AppUtils.getUsername();
		LogUtils.log("TextAnaynisFragment 热点解析json:"+new Gson().toJson(hotRequest));
		new HttpTask(AppUtils.getAppContext(),handler,url,new Gson().toJson(hotRequest),typeHot).execute();
	}

	public void loadAllAnalysis(){
		String url= ApiEndpoints.apiBaseUrl+"QuestionAnalysis/GetPage";
		GetAllAnalyBean.GetAllAnalyData.GetAllAnalyQuery query=new GetAllAnalyBean.GetAllAnalyData.GetAllAnalyQuery();
		GetAllAnalyBean.GetAllAnalyData.GetAllAnalyPageInfo pageInfo=new GetAllAnalyBean.GetAllAnalyData.GetAllAnalyPageInfo();
		GetAllAnalyBean.GetAllAnalyData data=new GetAllAnalyBean.GetAllAnalyData(pageInfo,query);
		GetAllAnalyBean allRequest=new GetAllAnalyBean(data);
		// Only page 1 of up to 100 entries is requested; entries beyond 100 are never fetched.
		pageInfo.CurrentPage=1;
		pageInfo.PageSize=100;
		query.QuestionID=questionId;
		query.username=AppUtils.getUsername();
		LogUtils.log("TextAnaynisFragment 全部解析json:"+new Gson().toJson(allRequest));
		new HttpTask(AppUtils.getAppContext(),handler,url,new Gson().toJson(allRequest),typeAll).execute();
	}

	/**
	 * Removing queued messages stops late replies from reaching the released adapters.
	 */
	@Override
	public void onDestroy() {
		allAdapter.release();
		hotAdapter.release();
		super.onDestroy();
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.text_analy_note:
				// The visitor flag comes from shared preferences and defaults to false when it is
				// not set.
				boolean vistor= (Boolean) SpUtils.get(AppUtils.getAppContext(),"IsVisitor",false);
				if (vistor){
					new LoadingDialog2(getActivity(),1).showDialog();
				}else {
					//当问题有解析时,传递用户自己的解析内容及ID
					if (hotList!=null && hotList.size()>0){
						// The first hot entry takes priority over any stored note; the ID stays
						// whatever the last hot reply or delete left.
						userNote=hotList.get(0).content;
					}
					Intent intent=new Intent(AppUtils.getAppContext(), OwnAnalysisActivity.class);
					intent.putExtra("questionID",questionId);
					intent.putExtra("userPreNoteString",userNote);
					intent.putExtra("userPreID",userNoteId);
					startActivityForResult(intent,1);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Replies are parsed on this Handler's looper, and an exception is only printed.
	 */
	Handler handler =new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case typeHot:
					String hotString= (String) msg.obj;
					LogUtils.log("热门解析:"+hotString);
					try {
						TextHotAnalyBean textHotAnalyBean=new Gson().fromJson(hotString,TextHotAnalyBean.class);
						// A ResultCode other than 0 leaves the hot section and the stored note
						// unchanged.
						if (textHotAnalyBean.ResultCode==0){
							hotList=textHotAnalyBean.Data;
							hotLayout.setVisibility(View.VISIBLE);
							// Uses allList as it stands now, so the result depends on which reply
							// arrives first: if the hot reply comes before the all reply, the all
							// adapter gets the initial empty list until the all reply calls
							// setData again.
							hotAdapter.setData(textHotAnalyBean.Data, allList, allAdapter);
							allAdapter.setData(allList,textHotAnalyBean.Data, hotAdapter);
							noAnalysisView.setVisibility(View.GONE);
							hotAdapter.notifyDataSetChanged();
							// A null or empty Data keeps the previous userNote and userNoteId.
							if (textHotAnalyBean.Data!=null && textHotAnalyBean.Data.size()>0) {
								userNote=textHotAnalyBean.Data.get(0).content;
								userNoteId=textHotAnalyBean.Data.get(0).ID;
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case typeAll:
					String allString= (String) msg.obj;
					LogUtils.log("全部解析:"+allString);
					try {
						// The section is shown before parsing and hidden again if ResultCode is
						// not 0 or parsing throws.
						allLayout.setVisibility(View.VISIBLE);
						TextHotAnalyBean textAllAnalyBean=new Gson().fromJson(allString, TextHotAnalyBean.class);
						if (textAllAnalyBean.ResultCode==0){
							allList=textAllAnalyBean.Data;
							allAdapter.setData(textAllAnalyBean.Data, hotList, hotAdapter);
							hotAdapter.setData(hotList,textAllAnalyBean.Data, allAdapter);
							noAnalysisView.setVisibility(View.GONE);
							allAdapter.notifyDataSetChanged();

						}else {
							allLayout.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
						allLayout.setVisibility(View.GONE);
					}
					break;
			}
		}
	};

	/**
	 * Sends both requests back to back; their replies can arrive in either order.
	 */
	public void loadAnalysis(){
		if (TextUtils.isEmpty(questionId))
			return;
		loadHotAnalysis();
		loadAllAnalysis();
	}
}
