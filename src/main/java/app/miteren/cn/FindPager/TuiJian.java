/*
 * Shows recommended apps fetched from a remote endpoint and lets the user download and install
 * one. onCreate calls initListView, which calls loadData to start an HttpTask; the handler takes
 * the response text and passes it to parseItems. parseItems turns the "Data" array into maps with
 * Title, Ico, VersionNo, Address and AppSize, then shows either the list or an empty placeholder.
 * Tapping a row opens a confirm dialog; downloadApk then saves "<Title>.apk" to external storage
 * while a progress notification is shown, and installApk hands the file to the system installer.
 */
package app.miteren.cn.FindPager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import app.miteren.cn.adapter.RecommendAppAdapter;
import app.miteren.cn.titlebar.TitleBar;
import app.miteren.cn.utils.ApiEndpoints;
import app.miteren.cn.utils.AppUtils;
import app.miteren.cn.utils.HttpTask;
import app.miteren.cn.utils.LoadingDialog;
import app.miteren.cn.utils.LogUtils;
import app.miteren.cn.utils.StatusBarUtils;

import cn.miteren.sjjuzhentiku.R;

import com.lecloud.xutils.exception.HttpException;
import com.lecloud.xutils.http.HttpUtils;
import com.lecloud.xutils.http.ResponseInfo;
import com.lecloud.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class TuiJian extends Activity {
    private ListView listView;
    private TitleBar titleBar;
    /**
     * Replaced on every parse; row taps index into it by list position.
     */
    private List<Map<String, Object>> items;
    /**
     * Reused both as the tapped row and as scratch space while parsing each item.
     */
    private Map<String, Object> currentItem;
    private RecommendAppAdapter listAdapter;
    private LoadingDialog loadingDialog;
    private AlertDialog.Builder confirmBuilder;

    private WebView webView;
    /**
     * Holds the address of the last item parsed; the tap handler reads the address from the row
     * map instead.
     */
    private String address;
    private String classId;
    private RelativeLayout emptyLayout;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        setContentView(R.layout.tuijian_layout);
        classId = "11111111-1111-1111-1111-111111111111";
        loadingDialog = new LoadingDialog(this);

        emptyLayout = (RelativeLayout) findViewById(R.id.rl_empty_data);
        emptyText = (TextView) findViewById(R.id.empty_data);
        emptyText.setText("暂无推荐");

        initListView();
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.Lv_ViewA);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The position indexes items directly, because the adapter is built from this same
                // list.
                currentItem = items.get(position);
                final String address = (String) currentItem.get("Address");//下载地址
                final String appName = (String) currentItem.get("Title");//软件名称
                showDownloadDialog("取消", address, appName, position);
            }
        });

        titleBar = new TitleBar(this);
        titleBar.setTitle("应用推荐");
        titleBar.showBackButton().setImageResource(R.mipmap.nav_back);
        titleBar.showBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadData();
    }

    private void showDownloadDialog(String cancel, final String address, final String softName, final int position) {
        confirmBuilder = new AlertDialog.Builder(this);
        // The title is rendered as HTML in the dialog message.
        confirmBuilder.setTitle("软件下载").setMessage(Html.fromHtml(softName)).setPositiveButton("立即下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //下载apk后覆盖安装
                downloadApk(address, softName, position);
            }
        }).setNegativeButton(cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        confirmBuilder.setCancelable(true);
        confirmBuilder.create().show();
    }

    protected void downloadApk(String address, String softName, int position) {
        // Downloads only when external storage is mounted; otherwise a toast is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //存在sd卡
            HttpUtils httpUtils = new HttpUtils();
            File baseDir = Environment.getExternalStorageDirectory();
            // The file name comes from the server-supplied title. A name that resolves outside the
            // storage root, such as one containing "..", fails the check below and the download is
            // abandoned.
            File target = new File(baseDir, softName + ".apk");
            if (!isInsideDir(baseDir, target)) {
                Toast.makeText(AppUtils.getAppContext(), "下载失败", Toast.LENGTH_SHORT).show();
                return;
            }
            String path = target.getPath();
            // The notification id is the row position, so each row gets its own notification. The
            // same id is reused for progress updates and cancelled on success or failure.
            final RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.item_update_notification);
            remoteView.setTextViewText(R.id.update_notification_title, "正在下载:" + softName);
            final NotificationManager ntfManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            final Notification notification = new NotificationCompat.Builder(this)
                    .setContent(remoteView)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .build();
            ntfManager.notify(position, notification);
            // The download runs asynchronously; exactly one of onSuccess or onFailure ends it.
            httpUtils.download(address, path, new RequestCallBack<File>() {

                @Override
                public void onSuccess(ResponseInfo<File> responseInfo) {
                    //result就是下载的apk，调用系统的安装方法
                    installApk(responseInfo.result);
                    ntfManager.cancel(position);
                }

                //网络请求失败
                @Override
                public void onFailure(HttpException error, String msg) {
                    error.printStackTrace();
                    LogUtils.log(msg);
                    Toast.makeText(AppUtils.getAppContext(), "下载失败", Toast.LENGTH_SHORT).show();
                    ntfManager.cancel(position);
                }

                @Override
                public void onLoading(long total, final long current, boolean isUploading) {
                    // Skips updates when the total size is unknown or zero, which also avoids
                    // dividing by zero.
                    if (total <= 0) {
                        return;
                    }
                    // Multiplying before dividing keeps precision, e.g. 2,500,000 of 10,000,000
                    // bytes gives 250,000,000 / 10,000,000 = 25.
                    final int progress = (int) ((current * 100) / total);
                    LogUtils.log("下载进度:" + progress + "%");
                    //发通知给通知栏，并且更新
                    AppUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            remoteView.setProgressBar(R.id.update_notification_progress, 100, progress, false);
                            ntfManager.notify(position, notification);
                        }
                    });
                }
            });
        } else {
            Toast.makeText(AppUtils.getAppContext(), "SD卡不可用", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The base path gets a
     * trailing separator so a sibling such as "/a/baseX" does not match "/a/base". Any IOException
     * counts as outside.
     */
    private static boolean isInsideDir(File baseDir, File file) {
        try {
            String basePath = baseDir.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * On Android N and later the file is shared through a FileProvider content URI with authority
     * "<package>.provider" and a read grant; older versions use a plain file URI. Both use the
     * package-archive MIME type so the system installer handles it.
     */
    protected void installApk(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        this.startActivityForResult(intent, 0);
    }

    public void loadData() {
        loadingDialog.showLoading(R.string.msg_load_ing);
        // The query asks for device type 0 and the activity's class id.
        String url = ApiEndpoints.appConfigBaseUrl + "GetCommendApplication?DeviceType=0&ClassID=" + classId;
        LogUtils.log("url:" + url);
        // The handler is passed in, and handleMessage below treats msg.obj as the response text.
        new HttpTask(this, handler, url, 1).execute();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The loading dialog is closed before parsing, whatever the response holds.
            AppUtils.dismissDialog(loadingDialog);
            msg.what = 1;
            String result = (String) msg.obj;
            LogUtils.log("能力评估测评AAAA:" + result);
            parseItems(result);
        }
    };

    /**
     * Items missing a key get "" for that field. Any exception, such as bad JSON or a null result,
     * stops parsing and keeps the rows read so far. Inside the try block the local JSONArray named
     * items shadows the field, so the field is reached as this.items.
     */
    public void parseItems(String result) {
        items = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(result);
            JSONArray items = jsonObject.getJSONArray("Data");
            for (int i = 0; i < items.length(); i++) {
                String title, img, versionNo, appSize;
                JSONObject item = items.getJSONObject(i);
                if (item.has("Title")) {
                    title = item.getString("Title");
                } else {
                    title = "";
                }
                if (item.has("Ico")) {
                    img = item.getString("Ico");
                } else {
                    img = "";
                }
                Log.d("图片", img);
                if (item.has("VersionNo")) {
                    versionNo = item.getString("VersionNo");
                } else {
                    versionNo = "";
                }
                if (item.has("Address")) {
                    address = item.getString("Address");
                } else {
                    address = "";
                }
                if (item.has("AppSize")) {
                    appSize = item.getString("AppSize");
                } else {
                    appSize = "";
                }
                currentItem = new HashMap<>();
                currentItem.put("Title", title);
                currentItem.put("Ico", img);
                currentItem.put("VersionNo", versionNo);
                currentItem.put("Address", address);
                currentItem.put("AppSize", appSize);
                this.items.add(currentItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty result shows the placeholder and hides the list.
        if (items == null || items.size() <= 0) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        // An adapter is bound even when the list is empty, so the view never keeps rows from an
        // earlier load.
        listAdapter = new RecommendAppAdapter(this.items, this);
        listView.setAdapter(listAdapter);
    }
}
