/*
 * Shows the exam subjects the user follows in a list and lets the user cancel a follow by clicking
 * a row. The list comes from ApiRequests.getUserCourseList and is kept in concernList, which is
 * handed to ConcernAdapter. A successful cancel removes the clicked position from that same list,
 * so the load and cancel handlers share it. After every load or cancel, updateEmptyView switches
 * between the list and the empty-state text, and a stored flag shows a hint image only the first
 * time a non-empty list appears. Returning from FollowExamActivity with result code 100 reloads
 * the list, and onDestroy drops all subscriptions.
 */
package app.miteren.cn.page_module.myself.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.miteren.cn.activity.FollowExamActivity;
import app.miteren.cn.adapter.ConcernAdapter;
import app.miteren.cn.api.ApiRequests;
import app.miteren.cn.base.BaseActivity;
import app.miteren.cn.bean.SimpleMessageBean;
import app.miteren.cn.bean.UserConcernListBean;
import app.miteren.cn.interf.OnRecyclerViewItemClickListener;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

import java.util.List;

import retrofit2.adapter.rxjava.Result;

/**
 * 用户关注的考试科目列表
 */

public class UserConcernExamActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.user_concern_list)
    ListView user_concern_list;
    private ConcernAdapter concernAdapter;
    private TitleBar titleBar;
    /**
     * Null until the first successful load, and it stays null if that load fails. It is passed to
     * the adapter again after each change.
     */
    private List<UserConcernListBean.Data> concernList;
    @BindView(R.id.nodata_user_concern_exam)
    TextView nodata_user_concern_exam;
    @BindView(R.id.cancrel_concern_default_image)
    ImageView cancrel_concern_default_image;
    /**
     * Holds only the latest request. Every request is also added to subscriptions so onDestroy can
     * unsubscribe all of them, including earlier ones whose reference was overwritten here.
     */
    private Subscription subscription;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void initViews() {

    }

    @Override
    public void initData() {
        // Binding must run before any @BindView field below is used.
        ButterKnife.bind(this);
        titleBar = new TitleBar(this);
        titleBar.setTitle("我关注的考试");
        // The back button, the right text and the hint image all go to this activity's onClick,
        // which tells them apart by view id.
        titleBar.showBackButton().setOnClickListener(this);
        TextView rightTv = titleBar.showRightText();
        rightTv.setText("添加考试");
        rightTv.setOnClickListener(this);
        cancrel_concern_default_image.setOnClickListener(this);
        rightTv.setTextColor(Color.parseColor("#ffffff"));
        concernAdapter = new ConcernAdapter();
        user_concern_list.setAdapter(concernAdapter);
        concernAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Object data) {
                // The click data is treated as the row position. The size check ignores positions
                // outside the current list, for example position 3 when only 3 items are left.
                int position= (int) data;
                if (concernList!=null&&concernList.size()>position){
                    cancelConcern(position,concernList.get(position));
                }
            }
        });
    }

    public void cancelConcern(final int position, UserConcernListBean.Data data) {
        // The loading dialog is dismissed in both the success and the error handler.
        loadingDialog.showLoading();
        // Sends status 0 for this row's ExamClassId and delivers the reply on the main thread,
        // because the handlers touch views.
        subscription = ApiRequests.updateStudyStatus(0,data.ExamClassId).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        // The raw Action1 receives an Object, which is cast to Result<String>
                        // here.
                        handleResult((Result<String>) o);
                    }

                   void handleResult(Result<String> stringResult) {
                       AppUtils.dismissDialog(loadingDialog);
                       LogUtils.log("stringResult body:" + stringResult.response().body());
                       Gson gson = new Gson();
                       SimpleMessageBean simpleMessageBean = gson.fromJson(stringResult.response().body(), SimpleMessageBean.class);
                       // The server message is shown whatever the result code is.
                       toast.show("" + simpleMessageBean.Message);
                       if (simpleMessageBean.ResultCode == 0) {
                           // position was captured at click time. Example: with 4 items,
                           // cancelling position 1 leaves 3, and the adapter refresh moves the
                           // rows below it up by one.
                           concernList.remove(position);
                           concernAdapter.setConcernList(concernList);
                           concernAdapter.notifyDataSetChanged();
                       }
                       // Runs on every reply, so removing the last item switches the screen to the
                       // empty-state text.
                       updateEmptyView(concernList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    void handleError(Throwable throwable) {
                        // On failure the list is left unchanged and only a network message is
                        // shown.
                        AppUtils.dismissDialog(loadingDialog);
                        throwable.printStackTrace();
                        toast.show(AppUtils.getString(R.string.check_net));
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    protected void initNetData() {
        loadingDialog.showLoading();
        subscription = ApiRequests.getUserCourseList().observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleResult((Result<String>) o);
                    }

                    void handleResult(Result<String> stringResult) {
                        AppUtils.dismissDialog(loadingDialog);
                        LogUtils.log("Stringresult body:" + stringResult.response().body());

                        Gson gson = new Gson();
                        UserConcernListBean userConcernListBean = gson.fromJson(stringResult.response().body(), UserConcernListBean.class);
                        // On ResultCode 0 the server's Data list replaces concernList outright.
                        // Otherwise the old list and rows stay and the message is shown.
                        if (userConcernListBean.ResultCode == 0) {
                            concernList = userConcernListBean.Data;
                            concernAdapter.setConcernList(concernList);
                            concernAdapter.notifyDataSetChanged();
                        } else {
                            toast.show(userConcernListBean.Message);
                        }
                        // Called on both branches. After a failed first load concernList is null,
                        // so the empty-state text is shown.
                        updateEmptyView(concernList);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    void handleError(Throwable throwable) {
                        AppUtils.dismissDialog(loadingDialog);
                        throwable.printStackTrace();
                        toast.show(AppUtils.getString(R.string.check_net));
                    }
                });
        subscriptions.add(subscription);
    }

    /*更新界面*/
    public void updateEmptyView(List<UserConcernListBean.Data> concernList) {
        // A null list and an empty list are handled the same way.
        if (concernList != null && concernList.size() > 0) {
            user_concern_list.setVisibility(View.VISIBLE);
            nodata_user_concern_exam.setVisibility(View.GONE);
            // The flag defaults to false, so the hint appears on the first non-empty display and
            // the flag is stored as true at once. Any later call on this screen, such as after a
            // cancel or reload, hides the image if it is still visible.
            boolean firstFlag= (boolean) SpUtils.get(AppUtils.getAppContext(),"concernExamFlag",false);
            if (!firstFlag){
                SpUtils.put(AppUtils.getAppContext(),"concernExamFlag",true);
                cancrel_concern_default_image.setVisibility(View.VISIBLE);
            }else{
                if (cancrel_concern_default_image.getVisibility()!=View.GONE){
                    cancrel_concern_default_image.setVisibility(View.GONE);
                }
            }
        } else {
            user_concern_list.setVisibility(View.GONE);
            nodata_user_concern_exam.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageview_title_back:
                finish();
                break;
            case R.id.textview_title_right:
                // Request code 100 is checked again in onActivityResult.
                startActivityForResult(new Intent(this, FollowExamActivity.class), 100);
                break;
            case R.id.cancrel_concern_default_image:
                cancrel_concern_default_image.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when FollowExamActivity answers with result code 100. Any other result
        // leaves the current list as it is.
        if (requestCode == 100 && resultCode == 100)
            initNetData();
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super stops pending callbacks from touching views after the
        // activity is destroyed.
        subscriptions.unsubscribe();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_concern_exam;
    }
}
