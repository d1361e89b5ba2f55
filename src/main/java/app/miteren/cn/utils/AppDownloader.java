/*
 * Queues one download per call with the Android DownloadManager, which runs it outside the
 * activity and shows a notification that stays after completion.
 */
package app.miteren.cn.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * Downloads a recommended app's installer with the system download manager; its notification
 * opens the installer when done.
 */
public class AppDownloader {

    private final Activity activity;

    public AppDownloader(Activity activity) {
        this.activity = activity;
    }

    public void download(String url, String appName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(appName);
        // The APK MIME type is what lets the finished notification hand the file to the package
        // installer.
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // Saved as appName + ".apk" in the app's own external Downloads folder.
        request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS, appName + ".apk");
        DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }
}
