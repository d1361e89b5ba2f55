/*
 * Shows the official analysis of a question by rendering its HTML, with images and links, into the
 * holder's content view under a label, and hides the hot, all, no-analysis and note sections. Data
 * arrives through setTextAnalysis, which may be called before or after the view exists. Both
 * setTextAnalysis and onCreateView call render, so the content shows whichever comes first. A note
 * click opens OwnAnalysisActivity, or shows a dialog for visitors.
 */
package app.miteren.cn.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.activity.OwnAnalysisActivity;
import app.miteren.cn.bean.TextHotAnalyBean;
import app.miteren.cn.holder.AnalysisHolder;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.HtmlImageGetter;
import app.miteren.cn.utils.ImageScaleHelper;
import app.miteren.cn.utils.LoadingDialog2;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;

import cn.miteren.sjjuzhentiku.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:全部解析
 */
public class TextAnaynisFragment extends Fragment implements View.OnClickListener {
	/**
	 * When this is null or empty, render hides the official section.
	 */
	private String analysisHtml;
	private String questionId;
	private AnalysisHolder viewHolder=null;
	private String analysisLabel;
	private int currentType=1;
	private LinearLayout officialLayout;
	private LinearLayout hotLayout;
	private LinearLayout allLayout;
	private String userNote;//用户笔记
	private String userNoteId;
	private TextView noAnalysisView;
	private String pendingNote;
	private final int typeHot=1;
	private final int typeAll=2;
	private final int typeOther=3;
	private List<TextHotAnalyBean.Data> hotList=new ArrayList<>();
	private List<TextHotAnalyBean.Data> allList=new ArrayList<>();
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_text_anay, container, false);
		viewHolder=new AnalysisHolder(view);
		officialLayout= (LinearLayout) view.findViewById(R.id.official_analy_ll);
		hotLayout= (LinearLayout) view.findViewById(R.id.hot_analy_ll);
		allLayout= (LinearLayout) view.findViewById(R.id.all_analy_text_ll);
		noAnalysisView= (TextView) view.findViewById(R.id.analy_nonote);
		// Only the official section can be visible on this screen.
		hotLayout.setVisibility(View.GONE);
		noAnalysisView.setVisibility(View.GONE);
		allLayout.setVisibility(View.GONE);
		viewHolder.noteLayout.setVisibility(View.GONE);
		// Renders data that setTextAnalysis stored before the view existed.
		render();
		return view;
	}

	/**
	 * Stores the values and renders at once if the view already exists; otherwise onCreateView
	 * renders them later.
	 */
	public void setTextAnalysis(String analysisHtml,String analysisLabel,String questionId){
		LogUtils.log("TextAnaynisFragment setTextAnalysis");
		this.analysisHtml=analysisHtml;
		this.analysisLabel=analysisLabel;
		this.questionId=questionId;
		render();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtils.log("TextAnaynisFragment onPause");
	}

	private void render() {
		// viewHolder stays null until onCreateView, so calls made earlier only store the data.
		if (viewHolder!=null){
			if (!TextUtils.isEmpty(analysisHtml)) {
				officialLayout.setVisibility(View.VISIBLE);
				HtmlImageGetter imageGetter = new HtmlImageGetter(viewHolder.analysisContentView);
				ImageScaleHelper imageScaleHelper = ImageScaleHelper.getInstance();
				// LinkMovementMethod makes links in the HTML respond to taps.
				viewHolder.analysisContentView.setMovementMethod(LinkMovementMethod.getInstance());
				// The image getter loads images for the target view, and ImageScaleHelper is
				// passed as Html's tag handler.
				viewHolder.analysisContentView.setText(Html.fromHtml(analysisHtml, imageGetter, imageScaleHelper));
				// String concatenation turns the label into text, including when it is null.
				viewHolder.analysisTitleView.setText(""+analysisLabel);
			}else {
				officialLayout.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.text_analy_note:
				// The visitor flag comes from shared preferences and defaults to false.
				boolean vistor= (Boolean)SpUtils.get(AppUtils.getAppContext(),"IsVisitor",false);
				if (vistor){
					new LoadingDialog2(getActivity(),1).showDialog();
				}else {
					// Sends the first entry's content when hotList is non-empty; otherwise it
					// sends the stored userNote.
					if (hotList!=null && hotList.size()>0){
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
	 * Only logs; nothing is reloaded or updated from the result.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.log("TextAnalynisFragment onActivityResult");
	}
}
