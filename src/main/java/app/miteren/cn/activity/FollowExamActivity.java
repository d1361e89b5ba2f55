/*
 * Lets the user pick exams to follow and saves the choice through MyFollowExamPresenter, which
 * reports back to this activity as its FollowExamView. initData attaches the presenter, builds the
 * title bar and list, and registers a listener that swaps in the adapter's latest selection set
 * before asking the presenter for the exam list. showFollowExam fills the adapter. The title-bar
 * save click sends the current set to the presenter, whose reply arrives in showFollowExamSave.
 */
package app.miteren.cn.activity;

import android.graphics.Color;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.miteren.cn.page_module.myself.activity.ToastUtil;
import app.miteren.cn.adapter.FollowExamAdapter;
import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.bean.MyFollowExamBean;
import app.miteren.cn.bean.MyFollowExamSaveBean;
import app.miteren.cn.page_module.myself.presenter.MyFollowExamPresenter;
import app.miteren.cn.page_module.myself.view.FollowExamHolder.FollowExamView;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

import java.util.HashSet;
import java.util.Set;

/*
*关注的考试
*
*/
public class FollowExamActivity extends BaseActivity implements FollowExamView {	
	@BindView(R.id.followexam_recy)
	RecyclerView followexamRecy;
	@BindView(R.id.follow_father)
	TextView followFather;
	@BindView(R.id.followexam_num)
	TextView followexamNum;
	
    TitleBar titleBar;
    MyFollowExamPresenter presenter;
	private FollowExamAdapter adapter;
	/**
	 * Starts as an empty set. On each adapter change it is replaced by the set object the adapter
	 * passes.
	 */
	Set<String> selectedExams;
	@Override
	public int getLayoutId()
	{
		return R.layout.activity_follow_exam;
	}
	@Override
    public void initData() {
		// Must run before the list and counter fields are used below, because ButterKnife fills
		// them.
		ButterKnife.bind(this);
		presenter = new MyFollowExamPresenter();
        presenter.attachView(this);
		//创建java.util.Set并使用HashSet实现来初始化它
		selectedExams = new HashSet<>();
		titleBar = new TitleBar(this);
		titleBar.setTitle("添加关注");	
		titleBar.setRightText("保存");	
		titleBar.showRightText().setTextColor(Color.parseColor("#ffffff"));		
		titleBar.showBackButton();
		//初始化RecyclerView
		followexamRecy.setLayoutManager(new LinearLayoutManager(this));
		followexamRecy.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		adapter = new FollowExamAdapter(this);
		followexamRecy.setAdapter(adapter);
		adapter.setSelectionListener(new FollowExamAdapter.SelectionListener() {
			@Override
			public void onSelectionChanged(Set selected) {
				selectedExams = selected;
				// The counter is rebuilt from the set size on every change; with two exams picked
				// it reads "...您已选择2个...".
				followexamNum.setText("请至少选择1个考试，您已选择"+selectedExams.size()+"个,最多可关注5个");
			}
		});
		presenter.loadMyFollowExam();
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initNetData() {

	}

	@OnClick({R.id.imageview_title_back, R.id.textview_title_right})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.imageview_title_back:
				finish();
				break;
			//点击右上角保存按钮，保存关注考试
			case R.id.textview_title_right:
				// With nothing picked, this shows a prompt and sends nothing. The null check also
				// covers a listener that passed null.
				if (selectedExams != null && selectedExams.size() > 0) {
					LogUtils.log(selectedExams.size() + "");
					LogUtils.log(selectedExams.toString());
					presenter.saveFollowExam(selectedExams);
				} else {
					ToastUtil.show("请选择一个考试");
				}
				break;
		}
	}

	@Override
	public void showFollowExam(MyFollowExamBean bean) {
		// Only ResultCode 0 fills and refreshes the list. Any other code shows a network prompt
		// and leaves the list as it was.
		if (bean.ResultCode == 0) {
			adapter.setData(bean.Data);
			adapter.notifyDataSetChanged();
		} else {
			ToastUtil.show("请检查网络");
		}

	}

	@Override
	public void showFollowExamSave(MyFollowExamSaveBean bean) {
		// The server message is shown whatever the result; string concatenation turns a null
		// Message into "null".
		ToastUtil.show("" + bean.Message);
		// Only on code 0 does it hand result code 100 back to the caller and close.
		if (bean.ResultCode == 0) {
			setResult(100);
			finish();
		}
	}

	@Override
	public void showLoading() {
		if (loadingDialog != null) {
			loadingDialog.showLoading();
		}
	}

	@Override
	public void hideLoading() {
		AppUtils.dismissDialog(loadingDialog);
	}

	@Override
	public void showToast(String message) {

	}

	@Override
	public void showErrorCode(int errorCode) {

	}
}
