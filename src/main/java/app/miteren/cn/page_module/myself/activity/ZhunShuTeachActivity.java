/*
 * Shows teacher details loaded by MyZhuanShuTeachPresenter and switches between a with-data layout
 * and a no-data layout. initData binds views, attaches the presenter and starts on the no-data
 * layout, and initNetData asks the presenter to load. showZhuanShu fills both layouts, picks the
 * visible one and keeps the WeChat ID. Tapping the QR image or its text copies that ID and opens
 * WeChat.
 */
package app.miteren.cn.page_module.myself.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.bean.MyZhuanShuTeachBean;
import app.miteren.cn.page_module.myself.presenter.MyZhuanShuTeachPresenter;
import app.miteren.cn.page_module.myself.view.ZhuanShuHolder;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.view.CircleImageView;
import app.miteren.cn.view.StatusBarHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

public class ZhunShuTeachActivity extends BaseActivity implements ZhuanShuHolder.ZhuanShuView{
    @BindView(R.id.zhuanshu_title_back)
    ImageView zhuanshuTitleBack;
    @BindView(R.id.zhujiao_no_data)
    ImageView zhujiaoNoData;
    @BindView(R.id.zhujiao_no_tv)
    TextView zhujiaoNoTv;
    @BindView(R.id.zhujiao_name)
    TextView zhujiaoName;
    @BindView(R.id.teach_context)
    TextView teachContext;
    @BindView(R.id.order_tverweima)
    TextView orderTverweima;
    @BindView(R.id.order_imgerweima)
    ImageView orderImgerweima;

    @BindView(R.id.zhujiao_tvtitle1)
    TextView zhujiaoTvtitle1;
    @BindView(R.id.zhujiao_tvtitle2)
    TextView zhujiaoTvtitle2;

    @BindView(R.id.zhujiao_teach_img)
    CircleImageView zhujiaoTeachImg;
    @BindView(R.id.zhujiao_teach_name)
    TextView zhujiaoTeachName;
    @BindView(R.id.ll_order_erweima)
    LinearLayout llOrderErweima;
    @BindView(R.id.zhujiao_yesll_data)
    LinearLayout zhujiaoYesllData;
    @BindView(R.id.zhujiao_noll_data)
    LinearLayout zhujiaoNollData;

    private MyZhuanShuTeachPresenter teachPresenter;
    private String weixinNumber;

    @Override
    public void initData() {
        // Views must be bound before the visibility calls below use them.
        ButterKnife.bind(this);
        teachPresenter=new MyZhuanShuTeachPresenter();
        // The presenter is given this activity as its ZhuanShuView, which receives showZhuanShu,
        // showLoading, hideLoading and showToast.
        teachPresenter.attachView(this);
        StatusBarHelper.setStatusBarColor(this, Color.WHITE);
        // The no-data layout stays visible until a successful response says otherwise.
        zhujiaoYesllData.setVisibility(View.GONE);
        zhujiaoNollData.setVisibility(View.VISIBLE);
    }


    @Override
    protected void initNetData() {
        teachPresenter.loadZhuanShuTeach();
    }



    /**
     * Error codes are ignored here.
     */
    @Override
    public void showErrorCode(int errorCode) {

    }


    @OnClick({R.id.zhuanshu_title_back, R.id.order_imgerweima, R.id.order_tverweima})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.zhuanshu_title_back:
                finish();
                break;
            case R.id.order_imgerweima:
                showPermissionDialog();
                break;
            case R.id.order_tverweima:
                showPermissionDialog();
                break;
        }
    }
    /**
     * Copies weixinNumber and opens WeChat after a delay with a toast message. weixinNumber stays
     * null until a successful showZhuanShu stores it.
     */
    private void showPermissionDialog() {
        AppUtils.copyToClipboard(this, weixinNumber);
        AppUtils.openWeixinAfterDelay(this, loadingDialog, toast, "微信号复制成功，正在为您打开微信...");
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_zhuanshuteach;
    }

    @Override
    protected void initViews() {

    }

    @Override
    public void showZhuanShu(MyZhuanShuTeachBean data) {
        // ResultCode 0 is success. DistributeType 1 shows the with-data layout, and any other
        // value keeps the no-data layout.
        if (data.ResultCode==0) {
            if(data.Data.DistributeType==1){
                zhujiaoYesllData.setVisibility(View.VISIBLE);
                zhujiaoNollData.setVisibility(View.GONE);
            }else{
                zhujiaoYesllData.setVisibility(View.GONE);
                zhujiaoNollData.setVisibility(View.VISIBLE);
            }
            // Both layouts are filled whichever one is visible, so the no-data layout also shows
            // HeadPic and TeacherInfo.
            orderTverweima.setText(data.Data.WeixinInfo);
            teachContext.setText(data.Data.TeacherInfo);
            AppUtils.loadImage(orderImgerweima, data.Data.QrCodeUrl);
            zhujiaoTvtitle1.setText(data.Data.MainTitle);
            zhujiaoTvtitle2.setText(data.Data.SubTitle);
            AppUtils.loadImage(zhujiaoTeachImg, data.Data.HeadPic);
            zhujiaoTeachName.setText(data.Data.TeacherName);
            AppUtils.loadImage(zhujiaoNoData,data.Data.HeadPic);
            zhujiaoNoTv.setText(data.Data.TeacherInfo);
            zhujiaoName.setText(data.Data.TeacherTypeName);

            // The QR block is shown only when a QR image URL is present.
            if (!TextUtils.isEmpty(data.Data.QrCodeUrl)) {
                llOrderErweima.setVisibility(View.VISIBLE);
            } else {
                llOrderErweima.setVisibility(View.GONE);
            }
            weixinNumber = data.Data.Weixin;
        }else{
            toast.show(data.Message + "");
        }
    }

    /**
     * Loading and toast calls from the presenter go to the base class dialog and toast.
     */
    @Override
    public void showLoading() {
        AppUtils.showDialog(loadingDialog);
    }

    @Override
    public void hideLoading() {
        AppUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void showToast(String s) {
        toast.show(s);
    }
}
