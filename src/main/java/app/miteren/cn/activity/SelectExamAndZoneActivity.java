/*
 * Collects the exam area and education before study starts, and enables the start button once both
 * are present. The launching page passes education, area name and clickState; initViews reads
 * them, and initData binds views and writes the three row labels. showPermissionDialog runs from
 * initData and onResume and sets canStart and tipMessage from those values and from the zone name
 * stored in preferences. Row clicks open the zone and education pages, an education result updates
 * the field, and the start button opens MainActivity and finishes once canStart is set. Both the
 * back key and the title back button go through handleBackPress.
 */
package app.miteren.cn.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.page_module.MainActivity;
import app.miteren.cn.page_module.myself.activity.UserFillDegreeActivity;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.SpUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.miteren.sjjuzhentiku.R;

/**
 * 考试城市选择Activity
 */
public class SelectExamAndZoneActivity extends BaseActivity {

    @BindView(R.id.select_join_exam_rootview)
    LinearLayout select_join_exam_rootview;
    @BindView(R.id.select_join_exam)
    TextView select_join_exam;
    @BindView(R.id.select_exam_zone)
    TextView select_exam_zone;
    @BindView(R.id.select_user_education)
    TextView select_user_education;
    @BindView(R.id.select_start_study)
    TextView select_start_study;
    /**
     * Read from the launch intent with a default of 0; the value 2 shows the title back button and
     * lets back close the page.
     */
    public int clickState;

    /**
     * Only ever set to true, by showPermissionDialog; it is not cleared when a later check fails.
     */
    private boolean canStart;//是否可以点击开始学习
    private String tipMessage;//需要提示的信息

    public String education;//学历信息

    public String areaName;//区域选择

    /**
     * 需要一个入口
     *
     * @param laucher    启动本页的Activity
     * @param education 学历
     * @param areaName  地区
     * @param clickState 为2时显示返回按钮
     */
    public static void launch(Activity laucher, String education, String areaName,int clickState) {
        // The Intent is built on the application context but started from laucher, so the new page
        // opens in the launcher's task.
        Intent intent = new Intent(AppUtils.getAppContext(), SelectExamAndZoneActivity.class);
        intent.putExtra("education", education);
        intent.putExtra("areaName", areaName);
        intent.putExtra("clickState", clickState);
        laucher.startActivity(intent);
    }

    @Override
    protected void initViews() {
        // Read here because initData tests clickState when deciding whether to show the back
        // button.
        clickState = getIntent().getIntExtra("clickState", 0);
        education = getIntent().getStringExtra("education");
        areaName = getIntent().getStringExtra("areaName");
    }

    @Override
    protected void initNetData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        String examName = (String) SpUtils.get(AppUtils.getAppContext(), "examName", "");
        if (!TextUtils.isEmpty(examName) && !"1".equals("1")) {
            select_join_exam.setText(Html.fromHtml("参加考试" + "     <font color=#777777><small>" + examName + "</small></font>"));
        }
        // Picks up any zone name saved under SelectZoneName since the page was last shown.
        String zoneName = (String) SpUtils.get(AppUtils.getAppContext(), "SelectZoneName", "");

        if (!TextUtils.isEmpty(zoneName)) {
            select_exam_zone.setText(Html.fromHtml("报考地区" + "     <font color=#777777><small>" + zoneName + "</small></font>"));
        }
        // Rerun on every resume; onActivityResult runs before onResume, so a freshly chosen
        // education is already counted here.
        showPermissionDialog();
    }

    @Override
    public void initData() {
        // Views are bound here, so the view fields stay null until initData runs.
        ButterKnife.bind(this);
        TitleBar titleBar = new TitleBar(SelectExamAndZoneActivity.this);
        titleBar.setTitle("报考信息");
        if(clickState==2){
            titleBar.showBackButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handleBackPress();
                }
            });
        }
        select_join_exam.setText(Html.fromHtml("参加考试" + "     <font color=#777777><small>" + "请选择考试科目" + "</small></font>"));
        // Empty extras fall back to prompt text; for example, a null areaName shows the prompt
        // asking the user to choose an area.
        select_exam_zone.setText(Html.fromHtml("报考地区" + "     <font color=#777777><small>" + (TextUtils.isEmpty(areaName) ? "请选择报考地" : areaName) + "</small></font>"));
        select_user_education.setText(Html.fromHtml("学历选择" + "     <font color=#777777><small>" + (TextUtils.isEmpty(education) ? "请选择学历信息" : education) + "</small></font>"));
        if ("1".equals("1")) {
            select_join_exam_rootview.setVisibility(View.GONE);
        }
        showPermissionDialog();
    }


    //拦截返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, and handleBackPress alone decides whether the page closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) { //屏蔽返回键
            handleBackPress();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    @OnClick({R.id.select_join_exam, R.id.select_exam_zone, R.id.select_start_study, R.id.select_user_education})
    public void onClick(View view) {
        switch (view.getId()) {

            //参加考试
            case R.id.select_join_exam:
                if ("1".equals("1")) {
                    toast.showMessage("已选择考试~");
                    return;
                }
                startActivity(new Intent(AppUtils.getAppContext(), SelectExamActivity.class).putExtra("firstIn", 1));
                break;

            //报考地区
            case R.id.select_exam_zone:
                // The zone and education rows both require a stored exam id; without one, only a
                // toast appears.
                if (TextUtils.isEmpty(AppUtils.getExamId())) {
                    toast.showMessage("请先选择考试科目!");
                    return;
                }
                startActivity(new Intent(AppUtils.getAppContext(), SettingZoneActivity.class).putExtra("firstIn", 1));
                break;

            //开始学习
            case R.id.select_start_study:
                    if (canStart) {
                        // Records that this step is done; after MainActivity is started, the page
                        // returns result 1 to any caller and closes.
                        SpUtils.put(AppUtils.getAppContext(), "enter_select_zone", true);
                        if ("1".equals("1")) {
                            SpUtils.put(AppUtils.getAppContext(), "examId", "9c4491e9-796d-49e6-b950-0da0602b0048");
                             startActivity(new Intent(this, MainActivity.class));

                        }else if ("1".equals("2")) {
                            startActivity(new Intent(this, MainActivity.class));

                        }
                        setResult(1);
                        finish();
                    } else {
                        toast.showMessage(tipMessage);
                    }
                break;
            //学历信息
            case R.id.select_user_education:
                if (TextUtils.isEmpty(AppUtils.getExamId())) {
                    toast.showMessage("请先选择考试科目!");
                    return;
                }
                // Request code 1 pairs with onActivityResult, which reads educationName when the
                // result code is also 1.
                startActivityForResult(new Intent(AppUtils.getAppContext(), UserFillDegreeActivity.class).putExtra("status", 1), 1);
                break;
        }
    }

    /**
     * 是否满足跳转到刷题的条件
     */
    private void showPermissionDialog() {
        // Starts from the disabled background and returns at the first missing item, leaving its
        // prompt in tipMessage; only when both area and education are present does it set canStart
        // and switch to the enabled background.
        String examName = (String) SpUtils.get(AppUtils.getAppContext(), "examName", "");
        String zoneName = (String) SpUtils.get(AppUtils.getAppContext(), "SelectZoneName", "");
        select_start_study.setBackgroundResource(R.drawable.user_fill_inter_study_unselect);
        //判断考试科目
        if ((TextUtils.isEmpty(examName)) && !"1".equals("1")) {
            tipMessage = "请选择考试科目";
            return;
        }

        //判断报考地区
        if ((TextUtils.isEmpty(zoneName)) && TextUtils.isEmpty(areaName)) {
            tipMessage = "请选择报考地";
            return;
        }

        //判断学历信息
        if (TextUtils.isEmpty(education)) {
            tipMessage = "请选择学历信息";
            return;
        }

        canStart = true;
        select_start_study.setBackgroundResource(R.drawable.select_exam_and_zone_bg);
    }

    //处理后退事件
    public void handleBackPress() {
        // With no stored username, back closes the page at once; a logged-in user can leave only
        // when clickState is 2, and otherwise gets a toast saying what to do next.
        if (TextUtils.isEmpty(AppUtils.getUsername())) {
            finish();
        } else {
            if(clickState==2){
                finish();
                return;
            }
            if (canStart) {
                toast.showMessage("请点击开始学习~");
            } else {
                toast.showMessage(tipMessage);
            }
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_select_exam_and_zone;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            // Requires data to be non-null whenever the result code is 1; the start conditions are
            // then rechecked in the following onResume.
            education = data.getStringExtra("educationName");
            select_user_education.setText(Html.fromHtml("学历选择" + "     <font color=#777777><small>" + education + "</small></font>"));
        }
    }

}
