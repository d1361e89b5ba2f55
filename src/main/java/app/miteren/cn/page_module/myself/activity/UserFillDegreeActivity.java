/*
 * Lets the user pick one education degree from a three-column grid and send it with
 * ApiRequests.modifyEducation. initViews reads the status extra before initData runs, and status
 * decides two things: whether the bottom buttons are hidden, and whether a tap submits at once
 * (status 1) or waits for the study button. The degree list comes from ApiRequests.getPromoList.
 * The grid click handler keeps a single selection by updating selectedIndex together with the
 * isSelect flags in that list. A reply with State 1 returns result code 1 with the degree title as
 * educationName and closes the page, and the back key never closes it.
 */
package app.miteren.cn.page_module.myself.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.miteren.cn.adapter.DegreeAdapter;
import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.bean.CartMessBean;
import app.miteren.cn.bean.UserDegreeBean;
import app.miteren.cn.interf.OnUserDegreeClick;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.util.List;

import retrofit2.adapter.rxjava.Result;

/**用户填写学历页面*/

public class UserFillDegreeActivity extends BaseActivity {

    @BindView(R.id.user_fill_check_recycleview)
    RecyclerView user_fill_check_recycleview;
    @BindView(R.id.user_fill_turn_to_study)
    TextView user_fill_turn_to_study;
    @BindView(R.id.user_fill_skip)
    TextView user_fill_skip;
    /**
     * -1 means nothing has been chosen yet. Any other value is an index into degrees.
     */
    private int selectedIndex = -1;//上一次选中的位置
    /**
     * Defaults to 0 when the extra is absent.
     */
    private int status;//入口来源，为1时选中后直接提交
    /**
     * Set only by a successful load. The click handlers and submitDegree index into it, so they
     * rely on the list having been loaded.
     */
    private List<UserDegreeBean.Data.Degrees> degrees;
    private DegreeAdapter degreeAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_fill_degree;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        status = intent.getIntExtra("status", 0);
    }

    @Override
    public void initData() {
        ButterKnife.bind(this);
        // With status 1 both buttons are hidden, because each tap submits on its own.
        if (status == 1) {
            user_fill_turn_to_study.setVisibility(View.GONE);
            user_fill_skip.setVisibility(View.GONE);
        }
        degreeAdapter = new DegreeAdapter();
        user_fill_check_recycleview.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        user_fill_check_recycleview.setAdapter(degreeAdapter);
        degreeAdapter.setDegreeClickListener(new OnUserDegreeClick() {
            @Override
            public void degreeClick(int position) {
                // Tapping the current choice again changes nothing; with status 1 it submits the
                // same degree again.
                if (selectedIndex == position) {//避免多次选择
                    if (status == 1) {
                        submitDegree(position);
                    }
                    return;
                }
                // Clears only the previous item, so at most one degree has isSelect set. Example:
                // moving from 0 to 4 clears item 0, sets item 4, and refreshes just those two
                // cells.
                if (selectedIndex != -1) {//取消上一次选择,如果这里是初始状态，则不需要取消选中状态
                    degrees.get(selectedIndex).isSelect = false;
                    degreeAdapter.notifyItemChanged(selectedIndex);
                }
                //选择当前条目
                degrees.get(position).isSelect = true;
                degreeAdapter.notifyItemChanged(position);
                // Only the first selection restyles the study button and hides skip. Later changes
                // find selectedIndex is no longer -1 and leave both alone.
                if (selectedIndex == -1) {//为-1的情况则进行学历选择的按钮样式切换
                    user_fill_turn_to_study.setBackgroundResource(R.drawable.user_fill_inter_study_select);
                    user_fill_turn_to_study.setTextColor(Color.parseColor("#ffffff"));
                    user_fill_skip.setVisibility(View.GONE);
                }
                // Updated before submitting, so the new choice is kept even if the submit fails.
                selectedIndex = position;
                if (status == 1) {
                    submitDegree(position);
                }
            }
        });
        user_fill_check_recycleview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gives each grid cell 10dp on the left and right and 20dp below, converted to
                // pixels by AppUtils.dpToPx.
                outRect.left = AppUtils.dpToPx(10.0);
                outRect.right = AppUtils.dpToPx(10.0);
                outRect.bottom = AppUtils.dpToPx(20.0);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish never runs. All other keys
        // go on to the parent class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //此页面不能返回
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void initNetData() {
        loadingDialog.showLoading();
        ApiRequests.getPromoList().observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleResult((Result<String>) o);
            }

            void handleResult(Result<String> stringResult) {
                AppUtils.dismissDialog(loadingDialog);
                // A Result error means no HTTP response arrived. It is handled here rather than in
                // the Throwable handler, and skip is shown again so the user can still leave when
                // the list cannot load.
                if (stringResult.isError()) {
                    toast.show(AppUtils.getString(R.string.check_net));
                    user_fill_skip.setVisibility(View.VISIBLE);
                    return;
                }
                Gson gson = new Gson();
                UserDegreeBean userDegreeBean = gson.fromJson(stringResult.response().body(), UserDegreeBean.class);
                // ResultCode 0 replaces degrees with the server list. Any other code keeps the old
                // list and shows the message.
                if (userDegreeBean.ResultCode == 0) {
                    degrees = userDegreeBean.Data.Degrees;
                    degreeAdapter.setDegrees(degrees);
                    degreeAdapter.notifyDataSetChanged();
                } else {
                    toast.show("" + userDegreeBean.Message);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            void handleError(Throwable throwable) {
                throwable.printStackTrace();
                AppUtils.dismissDialog(loadingDialog);
                toast.show(AppUtils.getString(R.string.check_net));
                user_fill_skip.setVisibility(View.VISIBLE);
            }
        });
    }

    //向服务器提交选择的学历
    public void submitDegree(final int index) {
        loadingDialog.showLoading();
        // Sends the Id of the degree at index. The reply reads degrees.get(index) again to get its
        // Title.
        ApiRequests.modifyEducation(degrees.get(index).Id).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                handleResult((Result<String>) o);
            }

            void handleResult(Result<String> stringResult) {
                AppUtils.dismissDialog(loadingDialog);
                LogUtils.log("用户修改学历界面：" + stringResult.response().body());
                Gson gson = new Gson();
                CartMessBean cartMessBean = gson.fromJson(stringResult.response().body(), CartMessBean.class);
                // This reply is judged by State == 1, not by ResultCode as in the list load.
                if (cartMessBean.State == 1) {
                    toast.show("选择成功~");
                    // The caller receives result code 1 with the chosen Title under educationName.
                    setResult(1, new Intent().putExtra("educationName", degrees.get(index).Title));
                    finish();
                } else {
                    toast.show("" + cartMessBean.Message);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                handleError(throwable);
            }

            void handleError(Throwable throwable) {
                throwable.printStackTrace();
                toast.show(AppUtils.getString(R.string.check_net));
            }
        });
    }

    @OnClick({R.id.user_fill_skip, R.id.user_fill_turn_to_study})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_fill_skip:
                finish();
                break;
            case R.id.user_fill_turn_to_study:
                // The study button does nothing but show a prompt until a degree is chosen. After
                // that it submits the current selectedIndex.
                if (selectedIndex == -1) {
                    toast.show("请先选择学历...");
                    return;
                }
                submitDegree(selectedIndex);
                break;
        }
    }
}
