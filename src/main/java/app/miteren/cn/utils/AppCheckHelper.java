/*
 * Asks the server whether a product can be opened in the current exam, needs an exam switch first,
 * or lives in another app, and then acts on the answer. checkApp posts the request through
 * HttpTask, and the reply comes back to handler as message 3. The handler either opens the target
 * page at once, or stores the switch or app details in fields and shows a dialog. The dialog's
 * confirm button later reads those fields: it writes the new subject and exam to SpUtils
 * preferences and opens the page, or it launches, opens or downloads the other app. openTargetPage
 * picks the screen from the type given to the constructor.
 */
package app.miteren.cn.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.miteren.cn.activity.CourseNewDetailActivity;
import app.miteren.cn.activity.SelfExamNewTestPointActivity;
import app.miteren.cn.bean.CheckExamOrApp;
import app.miteren.cn.bean.CheckExamOrAppRunderBean;
import app.miteren.cn.view.ViewDialog;

import cn.miteren.sjjuzhentiku.R;

import com.google.gson.Gson;

public class AppCheckHelper {
    /**
     * Chooses which screens openTargetPage starts; courseUrl, courseId and classId are what those
     * screens receive.
     */
    private int type;
    private String courseId, classId, courseUrl;
    private Activity activity;
    private ViewDialog dialog;
    /**
     * Reassigned from a fresh layout on every showDownloadDialog call; setDialogTexts writes to
     * them, so it fails with a NullPointerException if no dialog has been inflated yet.
     */
    TextView downloadNowView, cancelView, contentView;
    private CustomToast toast;

    public AppCheckHelper(Activity activity, String courseUrl, int type, String courseId, String classId) {
        this.activity = activity;
        this.courseUrl = courseUrl;
        this.type = type;
        this.courseId = courseId;
        this.classId = classId;
        this.toast = new CustomToast(activity);

    }

    /**
     * The courseId argument only fills ProductsId in the request; openTargetPage uses the courseId
     * given to the constructor. The request also carries DeviceType 0, the examId saved in
     * preferences (an empty string when there is none) and the current subject id.
     */
    public void checkApp(String courseId) {
        String checkUrl = ApiEndpoints.apiMvcBaseUrl + "STExams/CheckExamOrApp";
        CheckExamOrApp examOrApp = new CheckExamOrApp();
        examOrApp.DeviceType = 0;
        examOrApp.ProductsId = courseId;
        examOrApp.ExamId = (String) SpUtils.get(AppUtils.getAppContext(), "examId", "");
        examOrApp.SysClassId = AppUtils.getSubjectId();
        LogUtils.log("是否是App::" + new Gson().toJson(examOrApp));
        new HttpTask(AppUtils.getAppContext(), handler, checkUrl, new Gson().toJson(examOrApp), CHECK_APP_WHAT).execute();
    }

    /**
     * Tags the HttpTask reply so handleMessage can tell it apart from other messages.
     */
    private static final int CHECK_APP_WHAT = 3;
    /**
     * Filled from the latest server reply and read later by the dialog's confirm button, so they
     * always hold the values of the most recent reply.
     */
    private String subjectId, subjectName, examId, examName, appDownloadUrl, packageName;
    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates this helper, and that thread must have a looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CHECK_APP_WHAT) {
                String json = (String) msg.obj;
                LogUtils.log("判断App信息：" + json);
                try {
                    // Any failure here, such as unparsable JSON or a reply without Data, falls
                    // into the catch below and shows the network message instead.
                    CheckExamOrAppRunderBean runderBean = new Gson().fromJson(json, CheckExamOrAppRunderBean.class);
                    if (runderBean.ResultCode == 0) {
                        // Status 1 opens the page directly, 2 asks before switching exam, and 3
                        // asks before opening another app; any other status does nothing.
                        switch (runderBean.Data.Status) {
                            case 1:
                                // Subject id and name are saved trimmed and only when non-empty,
                                // so an empty value in the reply keeps the stored one.
                                subjectId = runderBean.Data.SysClassId;
                                if(!TextUtils.isEmpty(runderBean.Data.SysClassId))
                                SpUtils.put(AppUtils.getAppContext(),"subjectId", runderBean.Data.SysClassId.toString().trim());

                                if(!TextUtils.isEmpty(runderBean.Data.SysClassName))
                                    SpUtils.put(AppUtils.getAppContext(),"subjectName", runderBean.Data.SysClassName.toString().trim());

                                openTargetPage();

                                break;
                            case 2:
                                // Held only in fields until the user confirms, so nothing reaches
                                // preferences if the dialog is cancelled.
                                subjectId = runderBean.Data.SysClassId;
                                subjectName = runderBean.Data.SysClassName;
                                examId = runderBean.Data.ExamId;
                                examName = runderBean.Data.ExamName;
                               
                                showDownloadDialog(runderBean.Data.Status, "", runderBean.Data.ExamName + "", "", "");
                                break;
                            case 3:
                                // packageName decides at click time whether anything is launched;
                                // when it is empty, the confirm button only closes the dialog.
                                packageName = runderBean.Data.PackageName;
                                appDownloadUrl = runderBean.Data.AppDownLoadUrl;
                                showDownloadDialog(runderBean.Data.Status, runderBean.Data.AppName + "", "", runderBean.Data.AppUrl, runderBean.Data.AppDownLoadUrl);

                                break;
                        }

                    } else {
                        toast.showMessage(runderBean.Message);
                    }
                } catch (Exception e) {
                    toast.showMessage("请检查网络");
                }

            }
        }
    };

    /**
     * @param statuscode 状态
     * @param appName    app名称
     * @param examName   考试名称
     * @param appUrl      应用页面地址
     * @param downLoadUrl 下载地址
     */
    private void showDownloadDialog(int statuscode, final String appName, String examName, final String appUrl, final String downLoadUrl) {

        // Each call inflates a new view and builds a new ViewDialog, so the text fields point to
        // the dialog built last.
        View view = AppUtils.inflateWithTheme(R.layout.xiazai_app);
        downloadNowView = (TextView) view.findViewById(R.id.xiazaiapp_now);
        cancelView = (TextView) view.findViewById(R.id.xiazaiapp_cancel);
        contentView = (TextView) view.findViewById(R.id.xiazaiapp_content);

        downloadNowView.setVisibility(View.VISIBLE);

        // When the Huawei auditing flag is 1 and the status is 3, the confirm button is hidden, so
        // this dialog can only be dismissed and never launches or downloads the app.
        if (AppUtils.getHuaweiAuditing() == 1) {
            //华为审核
            if (statuscode == 2) {
                setDialogTexts("查看此商品需要切换为"+examName+"，是否继续查看", "取消", "继续");
            } else if (statuscode == 3) {
                setDialogTexts("需要下载" + appName + "才能查看此商品", "确认", "立即下载");
                downloadNowView.setVisibility(View.GONE);
            }
        } else {
            //非华为审核
            if (statuscode == 2) {
                setDialogTexts("查看此商品需要切换为"+examName+"，是否继续查看", "取消", "继续");
            } else if (statuscode == 3) {
                setDialogTexts("需要下载" + appName + "才能查看此商品，是否立即下载", "暂不下载", "立即下载");
            }

        }

        dialog = new ViewDialog(activity, R.style.customDialog, view);
        dialog.show();

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        downloadNowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Status 2 persists the stored subject, subject name and exam id from the last
                // reply, non-empty ones only, before openTargetPage runs.
                if (statuscode == 2) {
                    //切换考试并跳转页面
                    if (!TextUtils.isEmpty(subjectId))
                        SpUtils.put(AppUtils.getAppContext(), "subjectId", subjectId);

                    if (!TextUtils.isEmpty(subjectName))
                        SpUtils.put(AppUtils.getAppContext(), "subjectName", subjectName);

                    if (!TextUtils.isEmpty(examId))
                        SpUtils.put(AppUtils.getAppContext(), "examId", examId);

                    openTargetPage();


                } else {
                    // Exceptions here show a toast. Examples are no activity matching the URL, or
                    // a null launch intent.
                    try {
                            // Order of choice: launch the package if it is installed; if not, open
                            // appUrl with a VIEW intent when no download URL was given, and
                            // otherwise download from downLoadUrl through AppDownloader, labelled
                            // with appName.
                            if (!TextUtils.isEmpty(packageName)) {
                                if (AppUtils.isPackageInstalled(activity, packageName)) {
                                    Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                                    activity.startActivity(intent);
                                } else {
                                    if (TextUtils.isEmpty(downLoadUrl)) {
                                        Intent intent_web = new Intent();
                                        intent_web.setAction("android.intent.action.VIEW");
                                        Uri content_url = Uri.parse(appUrl);
                                        intent_web.setData(content_url);
                                        activity.startActivity(intent_web);
                                    } else {
                                        new AppDownloader(activity).download(downLoadUrl, appName);
                                    }
                                }
                            }
                    } catch (Exception e) {
                        toast.showMessage("无法打开此应用");
                    }
                }
            }
        });
    }

    /**
     * Works only after showDownloadDialog has inflated the views. The cancel text goes on
     * cancelView and the confirm text on downloadNowView.
     */
    public void setDialogTexts(String contentString, String cancelString, String confimString) {
        contentView.setText(contentString);
        cancelView.setText(cancelString);
        downloadNowView.setText(confimString);

    }

    private void openTargetPage() {
        // Type 21 passes both this check and the next one, so it starts CourseNewDetailActivity
        // and then SelfExamNewTestPointActivity. Types not listed here start nothing.
        if (type == 1 || type == 6 || type == 7 || type == 8 || type == 21) {
            Intent ikow = new Intent(AppUtils.getAppContext(), CourseNewDetailActivity.class);
            LogUtils.log("选择考试\u76f0ID:" + courseUrl);
            ikow.putExtra("courseUrl", courseUrl);
            activity.startActivity(ikow);
        }
        if (type == 20 || type == 21) {

            SelfExamNewTestPointActivity.start(activity, classId, "", courseId, 2);
        }
        if (type == 17) {
            // Types 17 and 16 differ only in the second and third string arguments: "1" and "0"
            // for 17, "2" and "1" for 16.
            AppUtils.jumpByType(AppUtils.getAppContext(), "" , 1+"", 0+"", "", "", null, true);
        }
        if (type == 16) {
            AppUtils.jumpByType(AppUtils.getAppContext(), "", 2+"", 1+"", "", "", null, true);
        }
    }
}
