/*
 * Shows one coupon's details. The state line and the coupon number from the extras appear at once.
 * A "detail" request to YHCard.ashx then fills in amount, title, threshold, expiry, courses and
 * description once the reply's State is 1. The handler parses the reply with Gson and passes its
 * Data to showCoupon; any other reply only shows its Message. The use button appears only for type
 * 0 and opens the course list.
 */
package app.miteren.cn.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.bean.MyouCouponsXqBean;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.HttpTask;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;
import com.squareup.okhttp.FormEncodingBuilder;

/**
 * Coupon details. Extras: "yhNumber" (the coupon number) and "type" (0 usable, 1 used, 2 expired,
 * as the coupon lists send it). The details come from YHCard.ashx (the coupon service the lists
 * use) as MyouCouponsXqBean; a usable coupon offers a way to the course list.
 */
public class MyouNewCouponXQ extends BaseActivity {

    /**
     * Request code given to HttpTask for the detail call.
     */
    private static final int MSG_DETAIL = 1;
    /**
     * Indexed by the "type" extra: 0 → 未使用, 1 → 已使用, 2 → 已过期.
     */
    private static final String[] STATES = {"未使用", "已使用", "已过期"};
    private String yhNumber;
    private int type;
    private TextView moneyText, titleText, limitText, timeText, classesText, discriptText, numberText, stateText, useButton;

    private final Handler handler = new HttpTask.Reply(this) {
        @Override
        protected void onReply(String body) {
            // State 1 with non-null Data counts as success; State 1 with Data null falls to the
            // message toast like any failure.
            MyouCouponsXqBean bean = new Gson().fromJson(body, MyouCouponsXqBean.class);
            if (bean.State == 1 && bean.Data != null) {
                showCoupon(bean.Data);
            } else {
                toast.showMessage(bean.Message + "");
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_myou_new_coupon_xq;
    }

    @Override
    protected void initViews() {
        yhNumber = getIntent().getStringExtra("yhNumber");
        // A missing "type" extra defaults to 0, the usable state, which also shows the use button.
        type = getIntent().getIntExtra("type", 0);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setTitle("优惠券详情");
        titleBar.showBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        moneyText = (TextView) findViewById(R.id.coupon_xq_money);
        titleText = (TextView) findViewById(R.id.coupon_xq_title);
        limitText = (TextView) findViewById(R.id.coupon_xq_limit);
        timeText = (TextView) findViewById(R.id.coupon_xq_time);
        classesText = (TextView) findViewById(R.id.coupon_xq_classes);
        discriptText = (TextView) findViewById(R.id.coupon_xq_discript);
        numberText = (TextView) findViewById(R.id.coupon_xq_number);
        stateText = (TextView) findViewById(R.id.coupon_xq_state);
        useButton = (TextView) findViewById(R.id.coupon_xq_use);
    }

    @Override
    public void initData() {
        // Out-of-range types give an empty state: type 3 or -1 shows "", type 2 shows 已过期.
        stateText.setText(type >= 0 && type < STATES.length ? STATES[type] : "");
        // Shows the number from the extras straight away; showCoupon replaces it if the server
        // sends its own.
        numberText.setText("券号：" + (yhNumber == null ? "" : yhNumber));
        // Only a usable coupon leads on to the courses it can be spent on.
        useButton.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
        useButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AppUtils.getAppContext(), CurriculumNewActivity.class));
            }
        });
    }

    @Override
    protected void initNetData() {
        loadingDialog.showLoading();
        // A missing yhNumber is sent as an empty YhNumber rather than omitted; the key comes from
        // AppUtils.buildSign.
        new HttpTask(this, handler, ApiEndpoints.apiAppBaseUrl + "YHCard.ashx", MSG_DETAIL)
                .execute(new FormEncodingBuilder()
                        .add("t", "detail")
                        .add("YhNumber", yhNumber == null ? "" : yhNumber)
                        .add("username", AppUtils.getUsername())
                        .add("key", AppUtils.buildSign())
                        .build());
    }

    private void showCoupon(MyouCouponsXqBean.Data data) {
        // Each null part becomes empty: YhMoney 10 with Unit null shows "10", both null shows "".
        moneyText.setText((data.YhMoney == null ? "" : String.valueOf(data.YhMoney)) + (data.Unit == null ? "" : data.Unit));
        titleText.setText(data.Title == null ? "" : data.Title);
        // A null or 0 threshold reads 无门槛; YhLimit 100 reads 满100可用.
        limitText.setText(data.YhLimit == null || data.YhLimit == 0 ? "无门槛" : "满" + data.YhLimit + "可用");
        timeText.setText("有效期至：" + (data.ExpireTime == null ? "" : data.ExpireTime));
        classesText.setText("适用课程：" + (data.sysclassNames == null ? "" : data.sysclassNames));
        discriptText.setText(data.Discript == null ? "" : data.Discript);
        // Only a non-null server number overrides the one from the extras.
        if (data.YhNumber != null) {
            numberText.setText("券号：" + data.YhNumber);
        }
    }
}
