/*
 * Lets the user pick an exam and then opens the subject page for it. On create it requests the app
 * configuration, and the handler stores the configuration values in shared preferences. It then
 * either shows the configured category tree in a three-column grid or, for one fixed app id,
 * requests a second exam list that is shown as a left category list beside a right grid of exams.
 * Both HTTP replies come back through the same Handler and are told apart by the message what
 * codes 1 and 2. Picking an exam in either view calls openSubjectPage, and a result code of 100
 * from that page closes this one.
 */
package app.miteren.cn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import app.miteren.cn.adapter.ExamCategoryAdapter;
import app.miteren.cn.adapter.ExamRightAdapter;
import app.miteren.cn.adapter.ExamTreeAdapter;
import app.miteren.cn.bean.AppConfigBean;
import app.miteren.cn.bean.ZDWXExamBean;
import app.miteren.cn.interf.OnRecyclerViewItemClickListener;
import app.miteren.cn.page_module.myself.activity.SubjectActivity;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.StatusBarUtils;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.squareup.okhttp.FormEncodingBuilder;
import com.google.gson.Gson;

import java.util.List;

/**
 * 选择考试页面
 */
public class SelectExamActivity extends AppCompatActivity {
    private RecyclerView examRecyclerView;
    private ExamTreeAdapter examAdapter;
    private LoadingDialog loadingDialog;
    private CustomToast toastHelper;
    private ListView categoryListView;
    private ExamCategoryAdapter categoryAdapter;
    private GridView examItemGridView;
    private ExamRightAdapter examItemAdapter;
    /**
     * Last parsed exam-list reply; the left list's click handler indexes into its Data by
     * position, and that list has rows only after a successful MSG_LOAD_EXAMS has filled this
     * field.
     */
    private ZDWXExamBean examData;
    //记录当前点击的考试分类下的考试
    private List<ZDWXExamBean.Data> currentExamItems;
    /**
     * What codes passed to HttpTask so each reply reaches the matching branch of messageHandler.
     */
    private final int MSG_LOAD_CONFIG = 1;
    private final int MSG_LOAD_EXAMS = 2;

    /**
     * Created on the main thread while the activity is constructed, so the no-argument Handler
     * delivers replies on the UI thread, where views may be touched. Each reply's obj is cast to
     * String and parsed as the raw response body.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_CONFIG:
                    try {
                        // Dismissed before parsing so the loading dialog closes even when the code
                        // below throws.
                        AppUtils.dismissDialog(loadingDialog);
                        String content = (String) msg.obj;
                        LogUtils.log("选择考试：");
                        AppConfigBean app_config = new Gson().fromJson(content, AppConfigBean.class);
                        // A nonzero ResultCode leaves the screen empty with no toast; only
                        // exceptions thrown while parsing or reading fields reach the catch below.
                        if (app_config.ResultCode == 0) {
                            List<AppConfigBean.Data.AppApplication.Children> children = app_config.Data.Appliaction.Children;

                            //播放类型
                            SpUtils.put(AppUtils.getAppContext(), AppConstants.VIDEO_PLAYER_TYPE, app_config.Data.VideoPlayerType);
                            // The values stored below are appended to an empty string, so a null
                            // field is written as the text null rather than passed on as null.
                            SpUtils.put(AppUtils.getAppContext(), "totalSign", app_config.Data.sign);
                            //友盟APPID
                            SpUtils.put(AppUtils.getAppContext(), "UmengAppID", app_config.Data.Appliaction.UmengAppID + "");
                            //微信appID
                            SpUtils.put(AppUtils.getAppContext(), "WXAppID", app_config.Data.Appliaction.WXAppID + "");
                            //微信WXAppSecret
                            SpUtils.put(AppUtils.getAppContext(), "WXAppSecret", app_config.Data.Appliaction.WXAppSecret + "");
                            //QQ appID
                            SpUtils.put(AppUtils.getAppContext(), "QQAppID", app_config.Data.Appliaction.QQAppID + "");
                            //QQ appKey
                            SpUtils.put(AppUtils.getAppContext(), "QQAppKey", app_config.Data.Appliaction.QQAppKey + "");
                            //百度 appID
                            SpUtils.put(AppUtils.getAppContext(), "BaiduAppID", app_config.Data.Appliaction.BaiduAppID + "");
                            //极光推送
                            SpUtils.put(AppUtils.getAppContext(), "JPushAppKey", app_config.Data.Appliaction.JPushAppKey + "");
                            //微信支付
                            SpUtils.put(AppUtils.getAppContext(), "WeiXinPay_KEY", app_config.Data.Appliaction.WeiXinPay_KEY + "");
                            //微信支付商户ID
                            SpUtils.put(AppUtils.getAppContext(), "WeiXinPay_MCHID", app_config.Data.Appliaction.WeiXinPay_MCHID + "");
                            // The config's children are used only in the else branch; when the app
                            // id equals this fixed id the exam-list endpoint is called instead,
                            // and its reply arrives as MSG_LOAD_EXAMS.
                            if (AppUtils.getAppId().equals("00000000-0000-0000-0000-000000000000")) {
                                loadExamList();
                            } else {
                                //目录列表
                                examAdapter.setCategories(children);
                                // The adapter is attached only here, after its categories are set,
                                // so the grid stays empty until the config reply arrives.
                                examRecyclerView.setAdapter(examAdapter);
                            }
                        }
                    } catch (Exception e) {
                        // Any failure here, such as bad JSON or a null Data object, ends in the
                        // check-network toast.
                        LogUtils.log("Exception:" + e.toString());
                        e.printStackTrace();
                        toastHelper.showMessage(AppUtils.getString2(R.string.check_net));
                    }
                    break;
                case MSG_LOAD_EXAMS:
                    AppUtils.dismissDialog(loadingDialog);
                    String httpResult = (String) msg.obj;
                    LogUtils.log("示例平台考试id:" + httpResult);
                    try {
                        // Kept in a field because later left-list clicks read examData.Data by
                        // position.
                        examData = new Gson().fromJson(httpResult, ZDWXExamBean.class);
                        if (examData.State == 1) {
                            // Hides the tree grid so that only the left category list and the
                            // right exam grid remain in use.
                            examRecyclerView.setVisibility(View.GONE);
                            categoryAdapter.setData(examData.Data);
                            // Reopens the category chosen last time, using the position saved by
                            // the left list's click handler; the default 0 selects the first
                            // category, and a saved 2 would show the third category's exams.
                            int currentCateGoryPostion = (int) SpUtils.get(AppUtils.getAppContext(), "ExamCateGoryPosition", 0);
                            examItemAdapter.setData(examData.Data.get(currentCateGoryPostion).Children);
                            // Kept equal to the list handed to examItemAdapter, so a grid position
                            // maps to the same item in the grid click handler.
                            currentExamItems = examData.Data.get(currentCateGoryPostion).Children;
                            categoryAdapter.notifyDataSetChanged();
                            examItemAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        toastHelper.showMessage(AppUtils.getString2(R.string.check_net));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.activity_select_exam);
        // Registered with the app-wide activity list; onDestroy removes it again.
        SysApplication.getInstance().addActivity(this);
        try {
            toastHelper = new CustomToast(SelectExamActivity.this);
            examRecyclerView = (RecyclerView) findViewById(R.id.select_exam_lv);
            // Three columns with vertical scrolling.
            examRecyclerView.setLayoutManager(new GridLayoutManager(SelectExamActivity.this, 3, GridLayoutManager.VERTICAL, false));
            categoryListView = (ListView) findViewById(R.id.lv_selectxam_left);
            examItemGridView = (GridView) findViewById(R.id.lv_selectxam_right);
            loadingDialog = new LoadingDialog(SelectExamActivity.this);
            examAdapter = new ExamTreeAdapter(SelectExamActivity.this);
            categoryAdapter = new ExamCategoryAdapter(SelectExamActivity.this);
            examItemAdapter = new ExamRightAdapter(SelectExamActivity.this);
            categoryListView.setAdapter(categoryAdapter);
            examItemGridView.setAdapter(examItemAdapter);
            TitleBar titleBar = new TitleBar(SelectExamActivity.this);
            titleBar.setTitle("选择考试");
            // The back button is shown only when a subject id is already stored; otherwise the
            // title bar offers no way to leave this page.
            if (!TextUtils.isEmpty(AppUtils.getSubjectId())) {
                titleBar.showBackButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectExamActivity.this.finish();
                    }
                });
            }
            // Starts the request chain: first the config reply, then possibly the exam list.
            requestAppConfigs();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only AppConfigBean children are handled; any other object passed to this listener is
        // ignored.
        examAdapter.setOnItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View itemView, Object data) {
                if (data instanceof AppConfigBean.Data.AppApplication.Children) {
                    AppConfigBean.Data.AppApplication.Children children = (AppConfigBean.Data.AppApplication.Children) data;
                    openSubjectPage(children.ClassID, children.Title, children.examSign);
                }
            }
        });
        //库里类型的左边Listview点击事件
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Saved so that the next exam-list load reopens this category.
                SpUtils.put(AppUtils.getAppContext(), "ExamCateGoryPosition", i);
                examItemAdapter.setData(examData.Data.get(i).Children);
                currentExamItems = examData.Data.get(i).Children;
                examItemAdapter.notifyDataSetChanged();
                categoryAdapter.notifyDataSetChanged();
            }
        });
        //库里类型的右边grideView点击事件
        examItemGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Uses the Id and ShortTitle of ZDWXExamBean items, where the tree path passes
                // ClassID and Title instead.
                openSubjectPage(currentExamItems.get(i).Id,
                        currentExamItems.get(i).ShortTitle,
                        currentExamItems.get(i).examSign);
            }
        });
    }

    /**
     * 配置数据接口
     */
    private void requestAppConfigs() {
        loadingDialog.showLoading(R.string.msg_load_ing);
        // For an app id A and version name V this appends
        // GetAppConfigs?classID=A&deviceType=0&versionNo=V to the config base URL.
        String url = ApiEndpoints.appConfigBaseUrl + "GetAppConfigs?" + "classID=" + AppUtils.getAppId() + "&deviceType=0&versionNo=" + AppUtils.getVersionName(this);
        LogUtils.log("MainActivity  url:" + url);
        new HttpTask(AppUtils.getAppContext(), messageHandler, url, MSG_LOAD_CONFIG).execute();
    }

    /**
     * 考试列表接口
     */
    public void loadExamList() {
        // Shown again here because the config branch dismissed the dialog just before calling this
        // method.
        loadingDialog.show();
        String url = ApiEndpoints.apiAppBaseUrl + "class.ashx";
        //请求
        FormEncodingBuilder params = new FormEncodingBuilder();
        // Sent as a form-encoded body; the key field carries the stored login sign.
        params.add("PID", "1");
        params.add("key", AppUtils.getLoginSign());
        new HttpTask(AppUtils.getAppContext(), messageHandler, url, MSG_LOAD_EXAMS).execute(params.build());
    }

    //跳转到科目页
    private void openSubjectPage(String classID, String title, String examSign) {
        // Passes SubjectActivity the fixed title, the chosen exam's id, name and sign, type 3, and
        // the firstIn flag this page was started with (0 if absent).
        Intent subjectIntent = new Intent(AppUtils.getAppContext(), SubjectActivity.class);
        subjectIntent.putExtra("title", "选择科目");
        subjectIntent.putExtra("examID", classID);
        subjectIntent.putExtra("examName", title);
        subjectIntent.putExtra("examSign", examSign);
        subjectIntent.putExtra("type", 3);
        subjectIntent.putExtra("firstIn", getIntent().getIntExtra("firstIn", 0));
        // Request code 100 is matched in onActivityResult, which closes this page when the subject
        // page also returns result code 100.
        startActivityForResult(subjectIntent, 100);
        LogUtils.log("type==3de id:::" + classID);
    }


    //科目页返回100时关闭本页
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == 100) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with addActivity in onCreate.
        SysApplication.getInstance().removeActivity(this);
    }

}
