/*
 * Entry screen offering login, registration or tourist entry, with clickState recording the
 * choice. When this screen resumes with a stored username, clickState 1 and a username other than
 * lastUsername, it acts on the build: when any variant check holds it jumps to AppTitles,
 * otherwise it asks the presenter for old-user data. Presenter callbacks store exam details and
 * route to SelectExamAndZoneActivity or MainActivity. A result of 1 for request 1 closes this
 * screen; loadingDialog and toast are inherited.
 */
package app.miteren.cn.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import app.miteren.cn.AppTitles;
import app.miteren.cn.ServerRequests;
import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.bean.OldUserSelectBean;
import app.miteren.cn.bean.TouristLoginBean;
import app.miteren.cn.page_module.MainActivity;
import app.miteren.cn.page_module.account.TouristLoginContract;
import app.miteren.cn.page_module.account.TouristLoginPresenter;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.SpUtils;

import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

public class FirstShowLoginActivity extends BaseActivity implements TouristLoginContract.TouristLoginView {

	private TouristLoginPresenter touristPresenter;
	/**
	 * Only the value 1 lets onResume act; the value is also sent as the "clickState" extra to zone
	 * selection.
	 */
	private int clickState;//0 未点击 1点击登录和注册 2点击游客登录

	@Override
	protected void initViews() {

	}

	@Override
	protected void initNetData() {

	}

	@Override
	public void initData() {
		this.touristPresenter = new TouristLoginPresenter(this);
	}

	/**
	 * Set to the tourist account name on tourist login; onResume does nothing while the stored
	 * username is still this one.
	 */
	public String lastUsername = "";
	@Override
	protected void onResume() {
		super.onResume();

		if (!TextUtils.isEmpty(AppUtils.getUsername())) {
			if (clickState == 1 && lastUsername != AppUtils.getUsername()) {
				if (isAnyVariant()) {
					AppTitles.start(this);
					finish();
					return;
				}

				// The reply comes back through showOldUsers or showError.
				touristPresenter.loadOldUsers();
			}
		}


	}

	/**
	 * True when any of the twelve variant checks holds; those builds go to AppTitles instead of
	 * zone selection.
	 */
	public boolean isAnyVariant(){
		return AppUtils.isVariantA()
				|| AppUtils.isVariantE()
				|| AppUtils.isVariantF()
				|| AppUtils.isVariantH()
				|| AppUtils.isVariantB()
				|| AppUtils.isVariantC()
				|| AppUtils.isVariantD()
				|| AppUtils.isVariantG()
				|| AppUtils.isVariantI()
				|| AppUtils.isVariantJ()
				|| AppUtils.isVariantL()
				|| AppUtils.isVariantK();
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_first_show_login_activtiy;
	}

	/**
	 * Login and registration set clickState 1 so onResume acts on return; tourist entry sets 2 and
	 * checks tourist login through the presenter.
	 */
	@OnClick({R.id.first_login_login, R.id.first_login_register, R.id.first_login_try})
	public void onClick(View v){
		switch (v.getId()){
			case R.id.first_login_try:
				clickState = 2;
				touristPresenter.checkTouristLogin();
				break;
			case R.id.first_login_register:
				clickState = 1;
				startActivity(new Intent(AppUtils.getAppContext(), Activity_Register.class).putExtra("type","firstIn"));
				break;
			case R.id.first_login_login:
				clickState = 1;
				startActivity(new Intent(AppUtils.getAppContext(), DynamicLoginActivity.class));
				break;
			default:
				break;
		}

	}




	/**
	 * Set to 1 once zone selection has been opened for an old user and never reset here, which
	 * keeps showOldUsers from also opening MainActivity.
	 */
	private int needSelectZone = 0;

	@Override
	public void showOldUsers(OldUserSelectBean oldUserSelectBean){

		// Exam id and name are stored only when non-empty, so earlier stored values survive an
		// empty reply.
		if(!TextUtils.isEmpty(oldUserSelectBean.Data.examId))SpUtils.put(AppUtils.getAppContext(), "examId", oldUserSelectBean.Data.examId);

		if(!TextUtils.isEmpty(oldUserSelectBean.Data.examName))SpUtils.put(AppUtils.getAppContext(), "examName", oldUserSelectBean.Data.examName);


		if(oldUserSelectBean.Data.isNeedSelect == 1){//老用户需要选择
			needSelectZone = 1;
			Intent intent = new Intent(AppUtils.getAppContext(),SelectExamAndZoneActivity.class);
			intent.putExtra("education",oldUserSelectBean.Data.education);
			intent.putExtra("areaName",oldUserSelectBean.Data.areaName);
			intent.putExtra("clickState", 1);//老用户
			startActivityForResult(intent, 1);
		}else{
			SpUtils.put(AppUtils.getAppContext(), "enter_select_zone", true);
		}
		if(needSelectZone == 0){
			startActivity(new Intent(AppUtils.getAppContext(),MainActivity.class));
			finish();
		}
	}


	@Override
	public void showError(Throwable error) {
		// On any presenter error, zone selection opens with clickState 1, whatever the user chose.
		startActivityForResult(new Intent(AppUtils.getAppContext(), SelectExamAndZoneActivity.class).putExtra("clickState",1),1);
	}

	/**
	 * 游客登录
	 */
	@Override
	public void showTouristLogin(TouristLoginBean touristLoginBean) {
		// The username, visitor flag and token are stored before routing.
		lastUsername = touristLoginBean.Data.Username;
		SpUtils.put(AppUtils.getAppContext(), "username", touristLoginBean.Data.Username);
		SpUtils.put(AppUtils.getAppContext(), "IsVisitor", touristLoginBean.Data.IsVisitor);
		SpUtils.put(AppUtils.getAppContext(), "loginToken", touristLoginBean.Token);
		if (isAnyVariant()){
			AppTitles.start(this);
		}else {

			ServerRequests.subscribeJPushTags();

			startActivityForResult(new Intent(AppUtils.getAppContext(), SelectExamAndZoneActivity.class).putExtra("clickState",clickState),1);
		}



	}

	@Override
	public void openAppSettings() {
		if (isAnyVariant()){
			AppTitles.start(this);
		}else {
			startActivityForResult(new Intent(AppUtils.getAppContext(), SelectExamAndZoneActivity.class).putExtra("clickState",clickState),1);
		}
	}

	@Override
	public void showErrorCode(int code) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every startActivityForResult here uses request code 1; a result code of 1 from that
		// screen closes this one.
		if(requestCode == 1 && resultCode == 1){
			finish();
		}
	}

	@Override
	public void showLoading() {
		loadingDialog.show();
	}

	@Override
	public void hideLoading() {
		AppUtils.dismissDialog(loadingDialog);
	}

	@Override
	public void showToast(String msg) {
		toast.show(msg);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (touristPresenter != null) touristPresenter.detachView();
	}
}
