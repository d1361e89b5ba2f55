/*
 * Shows a two-level list of high-frequency question groups, each holding chapters, and starts a
 * practice session for a chosen chapter. Both HttpTask requests reply to one Handler, which checks
 * msg.what, parses the JSON with Gson, and then either builds a GroupAdapter or opens
 * NewTestPaperActivity. Each group row nests a ChildAdapter. Tapping a chapter icon stores that
 * chapter's ids and counts in activity fields and then requests its questions; for visitors it
 * shows deletePrompt instead, and the img_delectprompt branch of onClick later reuses the stored
 * fields. The subject id comes from the "SysClassId" intent extra when "dindaType" is 2, and from
 * the saved "subjectId" preference otherwise.
 */
package app.miteren.cn.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.miteren.cn.bean.GetDifficultBean;
import app.miteren.cn.bean.GetDifficultQuestionBean;
import app.miteren.cn.bean.GetDifficultReturnBean;
import app.miteren.cn.bean.GetExeciseAllTest;
import app.miteren.cn.mode.PracticeType;
import app.miteren.cn.page_module.study.testpaper.NewTestPaperActivity;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppConstants;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.CustomToast;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LoadingDialog2;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.ShareDialog;
import app.miteren.cn.utils.SpUtils;
import app.miteren.cn.utils.StatusBarUtils;
import app.miteren.cn.view.ListViewOnMeasure;
import app.miteren.cn.view.ViewDialog;

import cn.miteren.application.SysApplication;
import cn.miteren.sjjuzhentiku.R;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;

/*
* 高频题库
*/

public class GaoPinActivity extends Activity implements View.OnClickListener {

    /**
     * The handler tells the list reply from the question reply by matching msg.what against these
     * two codes.
     */
    private static final int MSG_GAOPIN_LIST = 1;
    private static final int MSG_GAOPIN_TEST = 2;

    private ImageView moreButton;

    private TitleBar titleBar;
    private CustomToast toast;
    /**
     * Set by the buy clicks in GroupAdapter and sent on as the "DifficultType" extra.
     */
    private int difficultType;
    private String difficultUrl;
    private String questionUrl;
    /**
     * Group name of the last tapped chapter. It is passed to NewTestPaperActivity when the
     * question reply arrives.
     */
    private String typeName;
    private ListView listView;

    /**
     * These five fields hold the last tapped chapter. ChildAdapter's icon click writes them, and
     * the img_delectprompt branch of onClick reads them back.
     */
    private Boolean isBought;
    private int typeId;
    private int chapterId;
    private int questionCount;
    private int studiedCount;
    /**
     * Read again from the "dindaType" extra at each use, defaulting to 1. Only the value 2
     * switches the subject id to the intent's "SysClassId".
     */
    private int sourceType = 1;

    private LoadingDialog loadingDialog;
    private LoadingDialog2 deletePrompt;
    private ImageView promptImage;
    private ViewDialog promptDialog;
    private GetDifficultReturnBean difficultData;

    // 返回的消息
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_GAOPIN_LIST:
                    // The dialog is closed before parsing, so a broken reply still clears it.
                    AppUtils.dismissDialog(loadingDialog);
                    try {
                        String messageObj = (String) msg.obj;
                        LogUtils.log("高频数据列表：" + messageObj);
                        // Any exception while parsing or reading the reply, including a null
                        // result from Gson, ends in the catch and shows the network prompt.
                        difficultData = new Gson().fromJson(messageObj, GetDifficultReturnBean.class);
                        // A non-zero code keeps whatever adapter the list already had and shows no
                        // message.
                        if (difficultData.ResultCode == 0) {
                            // A fresh adapter is built on every reply, so a reload from onRestart
                            // replaces all rows.
                            listView.setAdapter(new GroupAdapter(GaoPinActivity.this, difficultData));
                        }
                    } catch (Exception e) {
                        toast.showMessage("请检查网络");
                    }
                    break;
                case MSG_GAOPIN_TEST:
                    AppUtils.dismissDialog(loadingDialog);
                    try {
                        String messageObj = (String) msg.obj;
                        LogUtils.log("高频试题：" + messageObj);
                        GetExeciseAllTest exerciseData = new Gson()
                                .fromJson(messageObj, GetExeciseAllTest.class);
                        if (exerciseData.ResultCode == 0) {
                            // Passes the parsed questions, two nulls, 5,
                            // PracticeType.HIGHFREQUENTDATA and the typeName stored by the last
                            // chapter click.
                            NewTestPaperActivity.startFromExercise(GaoPinActivity.this, exerciseData, null , null, 5,
                                    PracticeType.HIGHFREQUENTDATA, typeName);
                        } else {
                            // A non-zero code shows the server's Message; concatenation shows
                            // "null" if it is missing.
                            toast.showMessage("" + exerciseData.Message);
                        }
                    } catch (Exception e) {
                        toast.showMessage("请检查网络");
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gaop_list);
        SysApplication.getInstance().addActivity(this);
        loadingDialog = new LoadingDialog(this);
        // The handler closes this dialog when the list reply arrives.
        loadingDialog.showLoading(R.string.msg_load_ing);

        listView = findViewById(R.id.lv_gaopin);
        toast = new CustomToast(this);
        // 删除提示
        deletePrompt = new LoadingDialog2(this, 1);

        initTitleBar();
        // Runs after listView and toast are assigned, because the handler reply uses both.
        requestDifficultList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is paired with onPageEnd in onPause under the same label, so Baidu statistics can
        // time the page.
        StatService.onPageStart(this, "高频数据");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPageEnd(this, "高频数据");
    }

    private void initTitleBar() {
        titleBar = new TitleBar(this);
        titleBar.setTitle("高频题库");
        // The back button and the right image both send their clicks to this activity's onClick.
        titleBar.showBackButton().setOnClickListener(this);
        moreButton = titleBar.showRightImage();
        moreButton.setImageResource(R.mipmap.title_more);
        moreButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.imageview_title_back:
                finish();
                break;
            case R.id.imageView_title_right:
                String userID = (String) SpUtils.get(AppUtils.getAppContext(), "sign", "");
                ShareDialog shareDialog = new ShareDialog(GaoPinActivity.this, AppConstants.SHARE_GAOPIN);
                // Anchors the share popup at the right image. The link is zhuntikuBaseUrl with a
                // sign query parameter from AppUtils.getSignKey.
                shareDialog.show(moreButton, ApiEndpoints.zhuntikuBaseUrl + "?sign=" + AppUtils.getSignKey());
                break;
            // Uses the chapter stored by the last icon tap. It requests questions only if that
            // chapter's group was bought.
            case R.id.img_delectprompt:
                deletePrompt.dismissDialog();
                if (isBought) {
                    requestDifficultQuestions(typeId, chapterId, questionCount, studiedCount);
                } else {
                    toast.showMessage("亲，未购买");
                }
                break;
            // The login and perfect buttons come from promptDialog. Each closes the dialog first;
            // perfect opens GetBackPassActivity with "type" set to "1".
            case R.id.btn_login:
                promptDialog.dismiss();
                Intent intentLogin = new Intent(AppUtils.getAppContext(), Activity_Login.class);
                startActivity(intentLogin);
                break;
            case R.id.btn_perfect:
                promptDialog.dismiss();
                Intent intentPerfect = new Intent(AppUtils.getAppContext(), GetBackPassActivity.class);
                intentPerfect.putExtra("type", "1");
                startActivity(intentPerfect);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI so its share flows can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts the GetDifficult request for the current subject. The reply goes to the handler as
     * MSG_GAOPIN_LIST.
     */
    private void requestDifficultList() {
        difficultUrl = ApiEndpoints.tikuApiBaseUrl + "Question/GetDifficult";
        GetDifficultBean difficultBean = new GetDifficultBean();
        GetDifficultBean.GetDifficultBeanData beanData = new GetDifficultBean.GetDifficultBeanData();
        // With "dindaType" 2 the subject comes from the intent. A missing extra gives 1, so the
        // saved preference is used.
        sourceType = getIntent().getIntExtra("dindaType", 1);
        if (sourceType == 2) {
            beanData.SubjectID = getIntent().getStringExtra("SysClassId");
            LogUtils.log("SysClassId::" + beanData.SubjectID);
        } else {
            beanData.SubjectID = (String) SpUtils.get(GaoPinActivity.this, "subjectId", "");
        }
        beanData.username = (String) SpUtils.get(this, "username", "");
        // The body's SysClassId is the app id. The intent extra with the same name is only used
        // for SubjectID.
        beanData.SysClassId = AppUtils.getAppId();
        beanData.QuerySubjectiveStatus = 1;
        difficultBean.Data = beanData;
        LogUtils.log("易错数据::" + new Gson().toJson(difficultBean));
        new HttpTask(AppUtils.getAppContext(), handler, difficultUrl, new Gson().toJson(difficultBean),
                MSG_GAOPIN_LIST).execute();
    }

    /**
     * DifficultType is the group's TypeID and Type is the chapter ID, as ChildAdapter passes them.
     * The reply goes to the handler as MSG_GAOPIN_TEST.
     */
    private void requestDifficultQuestions(int DifficultType, int Type, int questionCount, int studiedCount) {
        LogUtils.log("DifficultType:" + DifficultType + "DifficultyRate:" + Type);
        loadingDialog.showLoading(R.string.msg_load_ing);
        questionUrl = ApiEndpoints.tikuApiBaseUrl + "Question/GetDifficultQuestion";
        GetDifficultQuestionBean difficultQuestionBean = new GetDifficultQuestionBean();
        GetDifficultQuestionBean.GetDifficultQuestionBeanData beanData = new GetDifficultQuestionBean.GetDifficultQuestionBeanData();
        sourceType = getIntent().getIntExtra("dindaType", 1);
        if (sourceType == 2) {
            beanData.SubjectID = getIntent().getStringExtra("SysClassId");
            LogUtils.log("SysClassId::" + beanData.SubjectID);
        } else {
            beanData.SubjectID = (String) SpUtils.get(GaoPinActivity.this, "subjectId", "");
        }
        beanData.username = (String) SpUtils.get(GaoPinActivity.this, "username", "");
        // IsEmpty is 1 once the chapter is fully studied; 20 of 20 gives 1, and 12 of 20 gives 0.
        if (questionCount == studiedCount) {
            beanData.IsEmpty = 1;
        } else {
            beanData.IsEmpty = 0;
        }
        // For group type 1 the chapter id goes into DifficultyRate. For any other type it goes
        // into DifficultError, and the other field is not set here.
        if (DifficultType == 1) {
            beanData.DifficultyRate = Type;
        } else {
            beanData.DifficultError = Type;
        }
        beanData.SysClassId = AppUtils.getAppId();
        // Asks for 30 questions per session.
        beanData.count = 30;
        beanData.DifficultType = DifficultType;
        beanData.SysClassId = AppUtils.getAppId();
        beanData.QuerySubjectiveStatus = 1;
        difficultQuestionBean.Data = beanData;
        LogUtils.log("高频数据试题::" + new Gson().toJson(difficultQuestionBean));
        new HttpTask(AppUtils.getAppContext(), handler, questionUrl, new Gson().toJson(difficultQuestionBean), MSG_GAOPIN_TEST)
                .execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the addActivity call in onCreate.
        SysApplication.getInstance().removeActivity(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches the list again when the user comes back, so the buy flags and study counts come
        // from a fresh reply.
        requestDifficultList();
    }

    /**
     * Inflates dialogload_prompt and connects its login, perfect and image views to this
     * activity's onClick. The image is tinted with the theme colour, and a touch outside cancels
     * the dialog.
     */
    public void showPromptDialog() {
        final View views = LayoutInflater.from(AppUtils.getAppContext())
                .inflate(R.layout.dialogload_prompt, null);
        views.findViewById(R.id.btn_perfect).setOnClickListener(this);
        views.findViewById(R.id.btn_login).setOnClickListener(this);
        promptImage = views.findViewById(R.id.img_delectprompt);
        promptImage.setOnClickListener(this);
        Drawable drawable = AppUtils.getDrawable2(R.mipmap.prompt_delect);
        promptImage.setImageDrawable(AppUtils.tintDrawable(drawable, R.attr.colorTheme));

        promptDialog = new ViewDialog(GaoPinActivity.this, R.style.customDialog, views);
        promptDialog.setCanceledOnTouchOutside(true);
        promptDialog.show();
    }

    //父列表
    class GroupAdapter extends BaseAdapter {

        private String subjectName;
        private GetDifficultReturnBean returnBean;
        private Context context;

        /**
         * Adapter for the outer list, one row per entry in the reply's Data.
         */
        GroupAdapter(Context context, GetDifficultReturnBean returnBean) {
            this.returnBean = returnBean;
            this.context = context;
        }

        @Override
        public int getCount() {
            // A null or empty Data gives no rows.
            if (returnBean.Data != null && returnBean.Data.size() > 0) {
                return returnBean.Data.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GroupHolder groupHolder;
            View viewItem;
            // Inflates a row only when there is none to reuse. Otherwise it takes the GroupHolder
            // stored in the recycled view's tag.
            if (convertView == null) {
                viewItem = LayoutInflater.from(context).inflate(R.layout.item_gaopin_main, null);
                groupHolder = new GroupHolder(viewItem);
                viewItem.setTag(groupHolder);
            } else {
                viewItem = convertView;
                groupHolder = (GroupHolder) viewItem.getTag();
            }
            // Flag 0 shows the icon and hides the button, 1 hides both, and 2 shows the button and
            // hides the icon. Any other value keeps the visibility a recycled row already had.
            if (returnBean.Data.get(position).Flag == 0) {
                groupHolder.buyButton.setVisibility(View.GONE);
                groupHolder.frequencyIcon.setVisibility(View.VISIBLE);
            }
            if (returnBean.Data.get(position).Flag == 1) {
                groupHolder.buyButton.setVisibility(View.GONE);
                groupHolder.frequencyIcon.setVisibility(View.GONE);
            }
            if (returnBean.Data.get(position).Flag == 2) {
                groupHolder.buyButton.setVisibility(View.VISIBLE);
                groupHolder.frequencyIcon.setVisibility(View.GONE);
            }
            groupHolder.titleText.setText(returnBean.Data.get(position).TypeName);
            groupHolder.validityText.setText(returnBean.Data.get(position).ExpireTime);
            // Every bind builds a new ChildAdapter from this group's chapters, IsBuy and TypeName.
            groupHolder.childList.setAdapter(new ChildAdapter(context, returnBean.Data.get(position), returnBean.Data.get(position).IsBuy, returnBean.Data.get(position).TypeName));

            // The icon and the buy button run the same steps to open EstimateBuyActivity with type
            // "2" and this group's TypeID.
            groupHolder.frequencyIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // 打开购买页面
                        difficultType = returnBean.Data.get(position).TypeID;
                        Intent intent = new Intent(context, EstimateBuyActivity.class);
                        intent.putExtra("type", "2");
                        LogUtils.log("购买type::" + difficultType);
                        intent.putExtra("DifficultType", difficultType);

                        // When "dindaType" is 2, the id and subject name come from the intent
                        // extras. Otherwise they come from the saved preferences.
                        sourceType = getIntent().getIntExtra("dindaType", 1);
                        if (sourceType == 2) {
                            LogUtils.log("点击购买SysClassId::" + getIntent().getStringExtra("SysClassId"));
                            intent.putExtra("id", getIntent().getStringExtra("SysClassId"));
                            subjectName = getIntent().getStringExtra("title");
                        } else {
                            intent.putExtra("id", (String) SpUtils.get(context, "subjectId", ""));
                            subjectName = (String) SpUtils.get(AppUtils.getAppContext(), "subjectName", "");
                        }
                        // The subject and group names are joined by two spaces; subject "A" with
                        // group "B" gives "A  B".
                        intent.putExtra("title", subjectName + "  " + returnBean.Data.get(position).TypeName);
                        startActivity(intent);
                    } catch (Exception e) {
                    }

                }
            });
            groupHolder.buyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // 打开购买页面
                        difficultType = returnBean.Data.get(position).TypeID;
                        Intent intent = new Intent(context, EstimateBuyActivity.class);
                        intent.putExtra("type", "2");
                        LogUtils.log("购买type::" + difficultType);
                        intent.putExtra("DifficultType", difficultType);

                        sourceType = getIntent().getIntExtra("dindaType", 1);
                        if (sourceType == 2) {
                            LogUtils.log("点击购买SysClassId::" + getIntent().getStringExtra("SysClassId"));
                            intent.putExtra("id", getIntent().getStringExtra("SysClassId"));
                            subjectName = getIntent().getStringExtra("title");
                        } else {
                            intent.putExtra("id", (String) SpUtils.get(context, "subjectId", ""));
                            subjectName = (String) SpUtils.get(AppUtils.getAppContext(), "subjectName", "");
                        }
                        intent.putExtra("title", subjectName + "  " + returnBean.Data.get(position).TypeName);
                        startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            });
            return viewItem;
        }

        /**
         * Replaces the data and context only; the list is not refreshed here.
         */
        public void setData(Context context, GetDifficultReturnBean returnBean) {
            this.returnBean = returnBean;
            this.context = context;
        }
    }

    /**
     * Finds the group row's views once so a recycled row can reuse them through its tag.
     */
    public static class GroupHolder {
        //①.加载大组item的视图
        public TextView titleText, validityText, buyButton;
        public ImageView frequencyIcon;
        public ListViewOnMeasure childList;

        public GroupHolder(View view) {
            titleText = view.findViewById(R.id.gaop_text);
            childList = view.findViewById(R.id.lv_item_gaopin);
            frequencyIcon = view.findViewById(R.id.btn_gaop_frequency);
            buyButton = view.findViewById(R.id.btn_gaop_xufei);
            validityText = view.findViewById(R.id.tv_gaop_youxiao);
        }
    }

    //子列表
    class ChildAdapter extends BaseAdapter {

        /**
         * One group from the reply; its Chidren list gives the rows. Chidren must not be null,
         * since getCount reads its size directly.
         */
        private GetDifficultReturnBean.GetDifficultReturnBeanList data;
        private Context context;
        private Boolean isBuy;
        private String typeName;

        ChildAdapter(Context context, GetDifficultReturnBean.GetDifficultReturnBeanList data,
                     Boolean isBuy, String typeName) {
            this.data = data;
            this.context = context;
            this.isBuy = isBuy;
            this.typeName = typeName;
        }

        @Override
        public int getCount() {
            return data.Chidren.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ChildHolder childHolder;
            View viewItem;
            if (convertView == null) {
                viewItem = LayoutInflater.from(context).inflate(R.layout.item_gaoplist_item, null);
                childHolder = new ChildHolder(viewItem);
                viewItem.setTag(childHolder);
            } else {
                viewItem = convertView;
                childHolder = (ChildHolder) viewItem.getTag();
            }

            // For an unbought group this uses the default colour, shows the grey bar and sets the
            // grey icon. A bought group gets themed text, the normal bar and a tinted icon.
            if (!isBuy) {
                childHolder.pointTitle.setTextColor(getResources().getColor(R.color.gaop_default));
                childHolder.pointCount.setTextColor(getResources().getColor(R.color.gaop_default));
                childHolder.studiedProgress.setVisibility(View.GONE);
                childHolder.greyProgress.setVisibility(View.VISIBLE);
                childHolder.chapterImage.setImageDrawable(AppUtils.getDrawable2(R.mipmap.gaop_hui));
            } else {
                childHolder.pointTitle.setTextColor(AppUtils.getThemeColor(context, R.attr.colorTextDefault));
                childHolder.pointCount.setTextColor(AppUtils.getThemeColor(context, R.attr.colorTextDefault));
                childHolder.studiedProgress.setVisibility(View.VISIBLE);
                childHolder.greyProgress.setVisibility(View.GONE);
                Drawable drawable = AppUtils.getDrawable2(R.mipmap.testpoint_test);
                childHolder.chapterImage.setImageDrawable(AppUtils.tintDrawable(drawable, R.attr.colorTheme));
            }
            // A chapter with no questions hides its icon with INVISIBLE, which keeps the layout
            // space and leaves nothing to tap.
            if (data.Chidren.get(position).QuestionCount == 0) {
                childHolder.chapterImage.setVisibility(View.INVISIBLE);
            } else {
                childHolder.chapterImage.setVisibility(View.VISIBLE);
            }
            try {
                childHolder.pointTitle.setText(data.Chidren.get(position).Name);
                childHolder.pointCount.setText(data.Chidren.get(position).Count);
                // Both bars get the same max and progress, so the visible one is right; 5 studied
                // of 20 fills a quarter.
                childHolder.studiedProgress.setMax(data.Chidren.get(position).QuestionCount);
                childHolder.studiedProgress.setProgress(data.Chidren.get(position).HasStudyCount);
                childHolder.greyProgress.setMax(data.Chidren.get(position).QuestionCount);
                childHolder.greyProgress.setProgress(data.Chidren.get(position).HasStudyCount);
                LogUtils.log(position + "====" + data.Chidren.get(position).HasStudyCount);
                LogUtils.log(position + "----" + data.Chidren.get(position).QuestionCount);
            } catch (Exception e) {
            }

            childHolder.chapterImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Defaults to false, so a missing flag counts as a signed-in user.
                        Boolean IsVisitor = (Boolean) SpUtils.get(AppUtils.getAppContext(),
                                "IsVisitor", false);
                        //子布局响应
                        typeId = data.TypeID;
                        chapterId = data.Chidren.get(position).ID;
                        isBought = ChildAdapter.this.isBuy;
                        questionCount = data.Chidren.get(position).QuestionCount;
                        studiedCount = data.Chidren.get(position).HasStudyCount;
                        GaoPinActivity.this.typeName = ChildAdapter.this.typeName;
                        // Visitors only see deletePrompt, and this activity handles its close
                        // view's click.
                        if (IsVisitor) {
                            deletePrompt.showDialog();
                            deletePrompt.getCloseView().setOnClickListener(GaoPinActivity.this);
                        } else {
                            // Non-visitors with a bought group request questions at once; an
                            // unbought group shows a toast.
                            if (ChildAdapter.this.isBuy) {
                                GaoPinActivity.this.typeName = ChildAdapter.this.typeName;
                                requestDifficultQuestions(data.TypeID, data.Chidren.get(position).ID,
                                        data.Chidren.get(position).QuestionCount, data.Chidren.get(position).HasStudyCount);
                            } else {
                                toast.showMessage("亲，未购买");
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            });

            return viewItem;
        }
    }

    /**
     * Finds the chapter row's views once so a recycled row can reuse them through its tag.
     */
    public static class ChildHolder {
        //②.加载子选项item的视图
        public TextView pointTitle, pointCount;
        public ImageView chapterImage;
        public ProgressBar studiedProgress, greyProgress;

        public ChildHolder(View view) {
            chapterImage = view.findViewById(R.id.chapter_test_gaop);
            pointTitle = view.findViewById(R.id.kaodian_sign_gaop);
            pointCount = view.findViewById(R.id.testpoint_count_gaop);
            studiedProgress = view.findViewById(R.id.testpoint_pb_gaop_zhuce);
            greyProgress = view.findViewById(R.id.testpoint_pb_gaop_huise);
        }
    }
}
