/*
 * Shows the test points of one product and subject by hosting SelfExamNewTestPointFragment. When
 * started with status 1, it also adds a subject-switch popup on the title and a buy bar with
 * prices. start packs the ids, title and status into the intent, and initViews reads them back.
 * initData binds the views, creates the fragment from those values and wires its buy-bar listener
 * and the popup, while initNetData wires the fragment's subject callback. Each way of changing the
 * subject (fragment subject data, a popup pick or the result of request 99) stores the new id in
 * subjectId and reloads with loadPoints(null, subjectId).
 */
package app.miteren.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.bean.NewSubjectGetBean;
import app.miteren.cn.bean.SelfExamNewTextPointBean;
import app.miteren.cn.fragment.SelfExamNewTestPointFragment;
import app.miteren.cn.interf.OnShowBuyViewListener;
import app.miteren.cn.interf.OnSubjectListener;
import app.miteren.cn.interf.SubjectSelectInterface;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.view.SubjectSelectPopup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

import com.umeng.socialize.UMShareAPI;

import app.miteren.cn.utils.LogUtils;

public class SelfExamNewTestPointActivity extends BaseActivity {
    @BindView(R.id.textview_title_bar)
    TextView textView_title;
    @BindView(R.id.self_point_current_price)
    TextView selfPointCurrentPrice;
    @BindView(R.id.self_point_total_price)
    TextView selfPointTotalPrice;
    @BindView(R.id.self_point_test_rll)
    RelativeLayout selfPointTestRll;
    private String produceId;
    private String subjectId;
    /**
     * Only the value 1 wires the subject switch and the buy-bar listener; any other value skips
     * both.
     */
    private int status;
    private String title;
    private SubjectSelectPopup subjectPopup;
    private SelfExamNewTestPointFragment fragment;

    /**
     * The extra keys written here must match the ones initViews reads. The intent is built on the
     * application context but started from the caller activity.
     */
    public static void start(Activity context, String produceId, String subjectId,String title, int status) {
        Intent it = new Intent(AppUtils.getAppContext(), SelfExamNewTestPointActivity.class);
        it.putExtra("produceID", produceId);
        it.putExtra("subjectID", subjectId);
        it.putExtra("title", title);
        it.putExtra("status", status);
        context.startActivity(it);
    }

    @Override
    protected void initViews() {
        produceId=getIntent().getStringExtra("produceID");
        subjectId=getIntent().getStringExtra("subjectID");
        title=getIntent().getStringExtra("title");
        // A missing status extra yields 0, which skips every status-1 branch in this class.
        status = getIntent().getIntExtra("status", 0);
    }

    @Override
    protected void initNetData() {
        // Uses fragment and subjectPopup, both created in initData, so initData must already have
        // run. The callback takes the popup's selected subject as both title and subjectId, then
        // reloads the points.
        if(status == 1){//状态1默认有课程顶部显示切换，其他没有
            fragment.setSubjectListener(new OnSubjectListener() {
                @Override
                public void subjectData(NewSubjectGetBean bean) {
                    //显示顶部的切换栏目
                    subjectPopup.bindData(bean);
                    //重置顶部学科名称
                    textView_title.setText(subjectPopup.getSelectedName());
                    subjectId=subjectPopup.getSelectedId();
                    fragment.loadPoints(null,subjectId);
                }
            });
        }
    }

    @Override
    public void initData() {
        // Binding must happen before any use of the @BindView fields below, such as textView_title
        // and the buy-bar views.
        ButterKnife.bind(this);
        TitleBar titleBar = new TitleBar(this);
        titleBar.showBackButton().setImageResource(R.mipmap.nav_back);
        // A null title extra falls back to the default heading 核心考点.
        titleBar.setTitle(title==null?"核心考点":title);
        // The fragment gets the values read in initViews. commit only schedules the transaction,
        // while the listeners below are set directly on the fragment object.
        fragment = SelfExamNewTestPointFragment.newInstance(produceId, subjectId, status);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.self_exam_new_fragment, fragment);
        fragmentTransaction.commit();
        if(status == 1) {//状态1默认有课程顶部显示切换，其他没有
            fragment.setBuyViewListener(new OnShowBuyViewListener() {
                @Override
                public void showBuyView(SelfExamNewTextPointBean.SelfExamNewTextPointData.Products products) {
                    // The bar hides once the product is bought; otherwise both prices show, e.g.
                    // Price 99 and CurrentPrice 49 give 原价¥99 and 现价¥49.
                    if(products != null && products.IsBuy){
                        selfPointTestRll.setVisibility(View.GONE);
                    }else {
                        selfPointTestRll.setVisibility(View.VISIBLE);
                        selfPointTotalPrice.setText("原价¥" + products.Price);
                        selfPointCurrentPrice.setText("现价¥" + products.CurrentPrice);
                        // Strike-through is added to the paint's flags, which are kept.
                        selfPointTotalPrice.getPaint().setFlags(selfPointTotalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                }

                @Override
                public void hiddenBuyView() {
                    // Lets the fragment hide the bar whatever the purchase state.
                    selfPointTestRll.setVisibility(View.GONE);
                }
            });
            // Starts with the down arrow, which matches a closed popup.
            textView_title.setCompoundDrawables(null, null, AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.select_arrorw), R.attr.colorData), null);
            textView_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An open popup is dismissed with the down arrow restored; a closed one is
                    // shown under the title bar with the arrow pointing up.
                    if (subjectPopup != null ) {
                        if (subjectPopup.isShowing()) {
                            textView_title.setCompoundDrawables(null, null, AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.select_arrorw), R.attr.colorData), null);
                            subjectPopup.dismiss();
                        } else {
                            textView_title.setCompoundDrawables(null, null, AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.main_arrow_up), R.attr.colorData), null);
                            subjectPopup.showPopup(findViewById(R.id.self_exam_new_titlebar));
                        }
                    }
                }
            });
        }
        // Runs after the listeners above, which only read subjectPopup when they fire, so the
        // popup exists before any click reaches them.
        setupSubjectPopup();
    }

    private void setupSubjectPopup() {
        subjectPopup = new SubjectSelectPopup(this, false);

        // A pick updates the title and subjectId and reloads the fragment's points, with the same
        // null first argument used in every loadPoints call here.
        subjectPopup.setSelectListener(new SubjectSelectInterface() {
            @Override
            public void onItemSelectClick(String selectName, String selectId, int currentGroupId, String qtypeId, String groupId, int selectChildId) {
                LogUtils.log("选择的的selectName：" + selectName + ";selectId:" + selectId);
                textView_title.setText(selectName);
                subjectId = selectId;
                fragment.loadPoints(null,subjectId);
            }
        });
        // Fires on any dismissal, not only the one in the title click handler, so the arrow always
        // returns to pointing down.
        subjectPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                textView_title.setCompoundDrawables(null, null, AppUtils.tintDrawable(AppUtils.getDrawable2(R.mipmap.select_arrorw), R.attr.colorData), null);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_self_exam_new_test_point;
    }

    @OnClick(value = {R.id.imageview_title_back, R.id.self_point_buy})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.imageview_title_back:
                finish();
                break;
            case R.id.self_point_buy:
                // Buying is left entirely to the fragment.
                fragment.buyCourse();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the share SDK before the subject check below.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // 更多科目 (SubjectSelectPopup, request 99) answers 100, as in SelfExamPointTestActivity.
        if (requestCode == 99 && resultCode == 100) {
            subjectId = data.getStringExtra("selectId");
            textView_title.setText(data.getStringExtra("selectName"));
            // The group id is passed only for singleOrdouble 2; e.g. 1, or a missing extra (0),
            // gives setSelection("", subjectId).
            subjectPopup.setSelection(data.getIntExtra("singleOrdouble", 0) == 2 ? data.getStringExtra("groupID") : "", subjectId);
            fragment.loadPoints(null, subjectId);
        }
    }
}
