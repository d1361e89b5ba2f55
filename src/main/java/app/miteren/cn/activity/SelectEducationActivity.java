/*
 * Screen where the user picks an exam region and then an education degree before entering the main
 * page. initData wires a ZonePresenter, a region popup and a three-column degree grid; initNetData
 * asks the presenter for degrees, which come back through showDegrees. A region picked in the
 * popup goes to presenter.saveZone, and the saved "SelectZoneName" in SpUtils gates both degree
 * taps and submission and is shown again on every onResume. Submitting sends the selected degree's
 * Id through ApiRequests.modifyEducation; on State 1 it saves an exam id, opens MainActivity, sets
 * result 1 and finishes.
 */
package app.miteren.cn.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.miteren.cn.adapter.DegreeAdapter;
import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BaseAbstractActivity;
import app.miteren.cn.base.BasePresenter;
import app.miteren.cn.bean.CartMessBean;
import app.miteren.cn.bean.UserDegreeBean;
import app.miteren.cn.bean.ZoneDataBean;
import app.miteren.cn.dialogfragment.LoadingDialog;
import app.miteren.cn.interf.OnUserDegreeClick;
import app.miteren.cn.interf.OnZhenSelectZoneClickListener;
import app.miteren.cn.page_module.MainActivity;
import app.miteren.cn.page_module.account.zone.ZoneContract;
import app.miteren.cn.page_module.account.zone.presenter.ZonePresenter;
import app.miteren.cn.view.ZoneSelectPopup;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;

import butterknife.BindView;
import butterknife.OnClick;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.util.List;

import retrofit2.adapter.rxjava.Result;

/**
 * 选择报考地区和学历的界面。
 */
public class SelectEducationActivity extends BaseAbstractActivity implements ZoneContract.ZoneView {
    @BindView(R.id.activity_select_education_text) TextView startLearnView; //开始学习
    @BindView(R.id.activity_select_user_zone) TextView selectUserZoneView; //选择报考地区
    @BindView(R.id.activity_select_education_recycler) RecyclerView recyclerView; //学历列表
    private List<UserDegreeBean.Data.Degrees> degrees; // 用户学历数据
    private DegreeAdapter degreeAdapter; // 学历适配器
    private ZoneSelectPopup zonePopup; //选择地区pop
    private ZonePresenter presenter; //选择地区，学历界面的p层
    /**
     * Index into degrees, or -1 while nothing is selected; no path resets it to -1 once a degree
     * is chosen.
     */
    private int selectedIndex = -1; //记录学历的选择
    private LoadingDialog submitLoadingDialog;

    @Override
    public BasePresenter getPresenter() { //返回该页面的presenter
        return presenter;
    }

    @Override
    public int getLayoutId() { //返回布局文件。
        return R.layout.activity_select_education_zhen;
    }

    @Override
    protected void onResume() {
        super.onResume();
        showPermissionDialog();// 检测报考地区，进行布局
    }

    @Override
    public void initData() { // 初始化数据
        submitLoadingDialog = new LoadingDialog(this);
        presenter = new ZonePresenter(this); 
        zonePopup = new ZoneSelectPopup(this); //地区选择diaog
        degreeAdapter = new DegreeAdapter(); // 学历选择适配器
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3, OrientationHelper.VERTICAL, false)); // 三列
        recyclerView.setAdapter(degreeAdapter); 
        // Example: with index 2 selected, tapping item 4 clears row 2, marks row 4 and sets
        // selectedIndex to 4; tapping 4 again changes nothing.
        degreeAdapter.setDegreeClickListener(new OnUserDegreeClick() {
            @Override
            public void degreeClick(int position) { // 选择学历
                String zoneName = (String) SpUtils.get(AppUtils.getAppContext(), "SelectZoneName", "");
                if (TextUtils.isEmpty(zoneName)) { //报考地区判空
                    toast.show("请先选择报考地区~");
                    return;
                }
                if (selectedIndex != position) { //判断是否重复选择学历，如果选择跟上次一样，不处理。
                    if (selectedIndex != -1) { //判断是否是首次选择，首次默认选择为-1
                        // Only the two rows that changed are redrawn, rather than the whole grid.
                        degrees.get(selectedIndex).isSelect = false;
                        degreeAdapter.notifyItemChanged(selectedIndex);
                    }
                    degrees.get(position).isSelect = true;
                    degreeAdapter.notifyItemChanged(position);
                    selectedIndex = position;
                    refreshStartButton(); //设置button可点
                }
            }
        });
        //设置条目间距
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every item gets 10 dp of space on each side and 20 dp below.
                outRect.left = AppUtils.dpToPx(10.0);
                outRect.right = AppUtils.dpToPx(10.0);
                outRect.bottom = AppUtils.dpToPx(20.0);
            }
        });
        zonePopup.setOnZoneClickListener(new OnZhenSelectZoneClickListener() {
            @Override
            public void onClick(String zoneName, int zoneId, int examId, String zoneCode) {
                // Saving the region is left to the presenter; the name shown on this screen is
                // read back from SpUtils in showPermissionDialog.
                presenter.saveZone(zoneName, zoneId, examId, zoneCode);
            }
        });
    }

    /**
     * Only ever enables the button; when the check fails, the enabled state is left as it is.
     */
    private void refreshStartButton() { //设置view是否可点
        if (isSelectionValid()) {
            startLearnView.setEnabled(true);
        }
    }

    @Override
    protected void initNetData() {
        // degrees stays null until showDegrees runs, and both degree taps and submitDegree index
        // into it.
        presenter.loadDegrees(); //获取学历数据
    }

    /**
     * 提交所选学历。
     * @param position 选择学历在数据中的位置
     */
    public void submitDegree(int position) {
        // submitLoadingDialog was shown by onClick and loadingDialog is shown here; both are dismissed
        // when a response arrives.
        loadingDialog.show(); //弹窗
        //API请求，修改学历。
        ApiRequests.modifyEducation(degrees.get(position).Id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> stringResult) {
                        submitLoadingDialog.dismiss(); //消除弹窗
                        AppUtils.dismissDialog(loadingDialog); 
                        LogUtils.log("用户修改学历界面：" + stringResult.response().body());
                        // The body is parsed as CartMessBean; State 1 means success, and any other
                        // state shows the server's Message as a toast, which prints "null" when
                        // that field is absent.
                        CartMessBean bean = new Gson().fromJson(stringResult.response().body(), CartMessBean.class);
                        if (bean.State == 1) {
                            enterMainPage(); //直接进入主页
                            // Result code 1 goes to whichever activity started this one for a
                            // result.
                            setResult(1);
                            finish();
                        } else { 
                            toast.show("" + bean.Message); //弹出错误信息
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        submitLoadingDialog.dismiss(); //消除弹窗
                        AppUtils.dismissDialog(loadingDialog);
                        throwable.printStackTrace();
                        toast.show(AppUtils.getString2(R.string.check_net));
                    }
                });
    }

    private void enterMainPage() {
        // Records that region and degree selection is done before the main page opens.
        SpUtils.put(AppUtils.getAppContext(), "enter_select_zone", true);
        // The literal comparison is always true, so a fixed exam id is written over "examId" and
        // MainActivity starts; the else-if branch is never taken.
        boolean isZhen = "1".equals("1");
        if (isZhen) {
            SpUtils.put(AppUtils.getAppContext(), "examId", "9c4491e9-796d-49e6-b950-0da0602b0048"); //指定参考的考试
            startActivity(new Intent(SelectEducationActivity.this, MainActivity.class)); //启动主页
        } else if ("1".equals("2")) { //这条没用
            startActivity(new Intent(SelectEducationActivity.this, MainActivity.class));
        }
    }

    @OnClick({R.id.activity_select_education_text, R.id.activity_select_user_zone})
    public void onClick(View v) { 
        /*
        * 分类：1 提交选择
        *2 选择地区。
        * */
        switch (v.getId()) {
            case R.id.activity_select_education_text:
                // Submission needs both a chosen degree and a saved region, the same check
                // refreshStartButton uses.
                if (isSelectionValid()) {
                    submitLoadingDialog.show();
                    submitDegree(selectedIndex);
                }
                break;
            case R.id.activity_select_user_zone:
                // The region list comes back through showZones, which fills the popup and opens
                // it.
                presenter.loadZones();
                break;
        }
    }

    private boolean isSelectionValid() { //判断选择是否合法。
        String zoneName = (String) SpUtils.get(AppUtils.getAppContext(), "SelectZoneName", "");
        return selectedIndex != -1 && !TextUtils.isEmpty(zoneName);
    }

    @Override
    protected void initViews() {
    }

    @Override
    public void showDegrees(List<UserDegreeBean.Data.Degrees> degrees) {
        // Keeps the list for later index lookups; selectedIndex is not reset here.
        this.degrees = degrees; // 学历数据
        degreeAdapter.setDegrees(this.degrees); // 设置适配器数据
        degreeAdapter.notifyDataSetChanged(); 
    }

    @Override
    public void showZones(List<ZoneDataBean.Data> list) { //地区弹窗
        zonePopup.setZones(list); //设置数据
        // The popup is anchored on the screen's root view.
        zonePopup.showAt(findViewById(R.id.zhen_select_education_root_view)); //弹窗
    }

    @Override
    public void showPermissionDialog() { //根据已保存的报考地区，设置显示。
        // Reads the saved region name; when it is empty, the view keeps the text it already has.
        String zoneName = (String) SpUtils.get(AppUtils.getAppContext(), "SelectZoneName", "");
        if (!TextUtils.isEmpty(zoneName)) {
            selectUserZoneView.setText(zoneName);
        }
    }
}
