/*
 * Crowdfunded payment page for an order: it loads its settings from a presenter, lets the user
 * edit a pitch and pick an expiry, then launches the crowdfund and offers a share. initData binds
 * the views, creates the presenter and reads the order number from the intent. initNetData asks
 * the presenter for pay info, and showCrowdfundPay fills in the default expiry, the agreement
 * title, the HTML remark and the prefilled pitch. The launch button checks the agreement toggle
 * and a non-empty pitch before calling launchCrowdfund, and showCrowdfundLaunch opens a share
 * whose success or error leads to the order detail page. Every exit path through this class that
 * finishes the page sets result code 100.
 */
package app.miteren.cn.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.bean.ZhongChouZHifuBean;
import app.miteren.cn.bean.ZhongChouZHifuFaQiBean;
import app.miteren.cn.page_module.myself.activity.Activity_WebView;
import app.miteren.cn.page_module.myself.activity.MyDindanDetailsRcyActivity;
import app.miteren.cn.page_module.myself.presenter.CrowdfundPayPresenter;
import app.miteren.cn.page_module.myself.view.CrowdfundPayHolder;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.TimePickerDialog2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

//个人中心  众筹支付订单页
public class ZhongchouZhifuActivity extends BaseActivity implements CrowdfundPayHolder.CrowdfundPayView {


    /**
     * Bound fields are null until ButterKnife.bind runs in initData.
     */
    @BindView(R.id.faqi_zhongchou)
    TextView faqiZhongchou;
    @BindView(R.id.haoyou_zhichi)
    TextView haoyouZhichi;
    @BindView(R.id.zhongchou_susser)
    TextView zhongchouSusser;
    @BindView(R.id.kaitongke)
    TextView kaitongke;
    @BindView(R.id.zhongchou_shere)
    EditText zhongchouShere;
    @BindView(R.id.zhongchou_xieyi)
    ImageView zhongchouXieyi;
    @BindView(R.id.zhongchou_xieyi_look)
    TextView zhongchouXieyiLook;
    @BindView(R.id.et_zhongchou_mywho)
    EditText etZhongchouMywho;
    @BindView(R.id.zhongchou_youxiao_time)
    TextView zhongchouYouxiaoTime;
    @BindView(R.id.zhongchou_zhifu_time)
    RelativeLayout zhongchouZhifuTime;
    @BindView(R.id.zhongchou_faqi_but)
    Button zhongchouFaqiBut;
    @BindView(R.id.zhongchou_shum)
    WebView zhongchouShum;
    /**
     * Display text of the chosen expiry; selectedTimeKey is the value sent to the server,
     * defaulted from the first ExpireTime entry.
     */
    private String selectedTime;
    int selectedTimeKey;//有效期 Key
    /**
     * Null until showCrowdfundPay runs; the agreement and expiry clicks do nothing before then.
     */
    private ZhongChouZHifuBean orderBean;

    /**
     * Taken from the "OrderNumber" intent extra, and null if that extra is absent; used for the
     * launch call and the detail jump.
     */
    private String orderNumber;
    public CrowdfundPayPresenter presenter;

    @Override
    public void showErrorCode(int errorCode) {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_hongchou_zhifu;
    }

    @Override
    protected void initViews() {


    }

    @Override
    public void initData() {
        // Must run before the lines below, which use bound fields.
        ButterKnife.bind(this);
        // Initial visuals match agreed = true: the tinted selected icon and the accent button
        // colour.
        zhongchouXieyi.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.invoice_select), R.attr.colorTheme));
        zhongchouFaqiBut.setBackgroundColor(AppUtils.getColor2(R.color.colorAccount));

        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("众筹支付");
        titleBar.showBackButton();

        setTopDrawable(faqiZhongchou, R.mipmap.faqizhongchou);
        setTopDrawable(haoyouZhichi, R.mipmap.haoyouzhichi);
        setTopDrawable(zhongchouSusser, R.mipmap.zhongchoususser);
        setTopDrawable(kaitongke, R.mipmap.kaitongke);

        // Created here, so initNetData, which calls the presenter, has to run after initData.
        presenter = new CrowdfundPayPresenter();
        presenter.attachView(this);

        //初始化页面订单号
        orderNumber = getIntent().getStringExtra("OrderNumber");
        LogUtils.log("发起众筹订单好：" + orderNumber);

        // requestDisallowInterceptTouchEvent(true) keeps parent scroll containers from taking the
        // gesture, so the multi-line pitch can scroll its own text; returning false still lets the
        // EditText handle the touch.
        zhongchouShere.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

    }


    @Override
    protected void initNetData() {
        presenter.loadCrowdfundPayInfo();
    }

    /**
     * Starts true to match the selected icon shown in initData and is flipped by the
     * zhongchou_xieyi click.
     */
    private boolean agreed = true;


    /**
     * One handler for five ids; title-back sets result 100 and finishes, just as the back key
     * does.
     */
    @OnClick({R.id.imageview_title_back, R.id.zhongchou_faqi_but, R.id.zhongchou_xieyi, R.id.zhongchou_xieyi_look, R.id.zhongchou_zhifu_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageview_title_back:
                setResult(100);
                finish();
                break;
            case R.id.zhongchou_faqi_but:   //发起众筹
                // Checks the agreement first and then a non-empty pitch; either failure shows a
                // toast and returns without calling the presenter.
                if (!agreed) {
                    toast.show("请选择协议");
                    return;
                }

                if (TextUtils.isEmpty(zhongchouShere.getText().toString())) {
                    toast.show("请添加内容");
                    return;
                }
                LogUtils.log("文本的内容："+zhongchouShere.getText().toString());
                LogUtils.log("提交数据参数："+selectedTimeKey);
                // The expiry key goes as a string, so key 30 becomes "30"; payType is the field
                // initialised to "1".
                presenter.launchCrowdfund(orderNumber, payType, zhongchouShere.getText().toString(), selectedTimeKey + "", etZhongchouMywho.getText().toString());
                break;
            case R.id.zhongchou_xieyi:  //同意协议
                // The button stays clickable when not agreed; only its colour changes, and the
                // check above blocks the launch.
                agreed = !agreed;
                if (agreed) {
                    zhongchouXieyi.setImageDrawable(AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.invoice_select), R.attr.colorTheme));
                    zhongchouFaqiBut.setBackgroundColor(AppUtils.getColor2(R.color.colorAccount));
                } else {
                    zhongchouXieyi.setImageResource(R.mipmap.invoice_unselect);
                    zhongchouFaqiBut.setBackgroundColor(AppUtils.getColor2(android.R.color.darker_gray));
                }
                break;
            case R.id.zhongchou_xieyi_look://查看协议
                if (orderBean == null || orderBean.Data == null) {
                    break;
                }
                Intent xy = new Intent(AppUtils.getAppContext(), Activity_WebView.class);
                xy.putExtra("url", orderBean.Data.Deal.Url);
                xy.putExtra("title", orderBean.Data.Deal.Title);
                startActivity(xy);
                break;
            case R.id.zhongchou_zhifu_time: //选择有效时间
                if (orderBean == null || orderBean.Data == null) {
                    break;
                }
                // The dialog receives the server's ExpireTime list; the callback sets both the
                // text and the key, so the next launch sends the picked key.
                TimePickerDialog2 timePickerDialog2 = new TimePickerDialog2(this, orderBean.Data.ExpireTime);
                timePickerDialog2.showDialog();

                //使用接口回调 设置时间
                timePickerDialog2.setOnTimeSelectListener(new TimePickerDialog2.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelected(String selectedTime, int timedKey) {
                        ZhongchouZhifuActivity.this.selectedTime = selectedTime;
                        selectedTimeKey = timedKey;
                        LogUtils.log("选择的时间timewKey：" + selectedTimeKey);
                        zhongchouYouxiaoTime.setText(ZhongchouZhifuActivity.this.selectedTime);

                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to UMShareAPI so that the share listener in
        // showCrowdfundLaunch receives its callback after control returns from the share target.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public String payType = "1";

    /**
     * Tints the icon with the theme colour and places it above the text.
     */
    private void setTopDrawable(TextView textView, int drawId) {
        Drawable drawable = AppUtils.tintDrawable(AppUtils.getDrawable2(drawId), R.attr.colorTheme);

        textView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * Opens the order detail page for the given number, then sets result 100 and finishes this
     * page.
     */
    private void jumpToOrderDetail(String OrderNumber) {
        LogUtils.log("详情页");
        Intent intent = new Intent(this, MyDindanDetailsRcyActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("OrderNumber", OrderNumber);
        ZhongchouZhifuActivity.this.startActivity(intent);
        setResult(100);
        finish();
    }


    @Override
    public void showCrowdfundPay(ZhongChouZHifuBean data) {
        orderBean = data;
        // ResultCode 0 means success; the first ExpireTime entry becomes the default, so a launch
        // without opening the picker still sends a valid key.
        if (orderBean.ResultCode == 0) {//返回有效时间
            zhongchouYouxiaoTime.setText(orderBean.Data.ExpireTime.get(0).Value);
            selectedTimeKey = orderBean.Data.ExpireTime.get(0).Key;

            zhongchouXieyiLook.setText("《"+orderBean.Data.Deal.Title+"》");
            // Renders the HTML Remark with JavaScript on, a white background and a null base URL.
            zhongchouShum.getSettings().setJavaScriptEnabled(true);
            zhongchouShum.setBackgroundColor(getResources().getColor(com.lecloud.skin.R.color.white));
            zhongchouShum.loadDataWithBaseURL(null, orderBean.Data.Remark, "text/html", "UTF-8", null);

            // Prefills the pitch with Explain, so the non-empty check passes unless the user
            // clears it.
            zhongchouShere.setText(orderBean.Data.Explain);
            LogUtils.log("发起众筹数据返回订单好：" + orderNumber);
        } else {//返回错误码
            toast.show(orderBean.Message);
        }
    }

    @Override
    public void showLoading() {
        AppUtils.showDialog(loadingDialog);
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
    public void showCrowdfundLaunch(ZhongChouZHifuFaQiBean data) {
        // On success it shares a link built from the base URL, the subject id and the sign key;
        // success and error both go to order detail, while cancel only sets result 100 and stays
        // here.
        if (data.ResultCode == 0) {

            AppUtils.shareByConfig(this,
                    "给你分享个不错的应用",
                    "我正在" + AppUtils.getString2(com.lecloud.skin.R.string.app_name) + "学习课程，和我一起来听课吧！",
                    ApiEndpoints.zhuntikuBaseUrl + "?subjectID=" + AppUtils.getSubjectId() + "&sign=" + AppUtils.getSignKey(),
                    new UMShareListener() {
                        @Override
                        public void onResult(SHARE_MEDIA platform) {
                            LogUtils.log("分享成功订单号" + orderNumber);
                            toast.show("分享成功");
                            jumpToOrderDetail(orderNumber);
                        }

                        @Override
                        public void onError(SHARE_MEDIA platform, Throwable throwable) {
                            toast.show("分享失败订单号" + orderNumber);
                            jumpToOrderDetail(orderNumber);

                        }

                        @Override
                        public void onCancel(SHARE_MEDIA platform) {
                            toast.show("分享取消");
                            setResult(100);
                        }
                    }, AppConstants.SHARE_TYPE_CROWDFUND, new String[]{data.Data.ProjectId});
        } else {//返回错误码
            toast.show("" + data.Message);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here: it sets result 100 and finishes, and any other key goes to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回键的响应事件
            setResult(100);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
