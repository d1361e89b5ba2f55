/*
 * Shows one message as a title, a creation time and HTML content, all taken from the launching
 * intent's extras under "Title", "CreateTime" and "MessContent". The back button only finishes the
 * activity. It is added to SysApplication on create and removed on destroy, after its WebView is
 * destroyed.
 */
package app.miteren.cn.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import app.miteren.cn.utils.StatusBarUtils;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

public class Message_Detail_Activity extends Activity{

	private ImageView backButton;
	private TextView titleView,timeView;
	private WebView webView;
	private String title,createTime,content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarUtils.setStatusBar(this);
		setContentView(R.layout.message_detail_activity);
		SysApplication.getInstance().addActivity(this);		//添加此界面到销毁队列
		initViews();
	}

	public void initViews() {
		webView = (WebView) findViewById(R.id.Web_View);
		backButton = (ImageView) findViewById(R.id.IMA_back);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		titleView = (TextView) findViewById(R.id.TV_Title);
		timeView = (TextView) findViewById(R.id.TV_Time);
		webView = (WebView) findViewById(R.id.Web_View);
		
		Bundle mbundle = getIntent().getExtras();
		// getString gives null for a key that is missing from the extras.
		title = mbundle.getString("Title");
		createTime = mbundle.getString("CreateTime");
		content = mbundle.getString("MessContent");
		
		// The content is rendered as UTF-8 HTML with a null base URL and history URL.
		webView.loadDataWithBaseURL(null, content, "text/html",  "UTF-8",null);
		titleView.setText(title);
		timeView.setText(createTime);
		
		
	}
	
	protected void onDestroy() {
		// The WebView is destroyed before super.onDestroy().
		webView.destroy();
		super.onDestroy();
		SysApplication.getInstance().removeActivity(this);     // 从销毁队列中清除
	};
	
	

	
}
