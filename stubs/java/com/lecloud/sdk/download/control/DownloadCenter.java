// Stand-in for the LeCloud video download manager (com.lecloud.sdk.download.control.DownloadCenter);
// the SDK is not served by any registry. LeCloud videos are named by uu/vu ids that only LeCloud's
// service can turn into a file address, and that service is not rebuilt: every download is listed,
// then fails (state 4), and observers are told so on the main thread. Retrying fails the same way.
package com.lecloud.sdk.download.control;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lecloud.sdk.download.info.LeDownloadInfo;
import com.lecloud.sdk.download.observer.LeDownloadObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadCenter {
    private static final int STATE_STOPPED = 2;
    private static final int STATE_FAILED = 4;
    private static final String NOT_AVAILABLE = "LeCloud download service is not available";

    private static DownloadCenter instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<LeDownloadInfo> downloads = new ArrayList<>();
    private final List<LeDownloadObserver> observers = new ArrayList<>();
    private String savePath;

    private DownloadCenter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadCenter getInstances(Context context) {
        if (instance == null) {
            instance = new DownloadCenter(context);
        }
        return instance;
    }

    public void setDownloadSavePath(String path) {
        this.savePath = path;
    }

    /** The live list of downloads, in the order they were asked for. */
    public List<LeDownloadInfo> getDownloadInfoList() {
        return downloads;
    }

    public void registerDownloadObserver(LeDownloadObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterDownloadObserver(LeDownloadObserver observer) {
        observers.remove(observer);
    }

    public void downloadVideo(String name, String uu, String vu) {
        String dir = savePath != null ? savePath : context.getFilesDir().getPath() + File.separator;
        LeDownloadInfo info = new LeDownloadInfo(uu, vu, vu, dir + vu);
        downloads.add(info);
        fail(info);
    }

    public void retryDownload(LeDownloadInfo info) {
        fail(info);
    }

    public void resumeDownload(LeDownloadInfo info) {
        fail(info);
    }

    public void stopDownload(final LeDownloadInfo info) {
        info.setDownloadState(STATE_STOPPED);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (LeDownloadObserver observer : new ArrayList<>(observers)) {
                    observer.onDownloadStop(info);
                }
            }
        });
    }

    /** Drops the download from the list; with deleteFile its (partial) file is removed too. */
    public void cancelDownload(final LeDownloadInfo info, boolean deleteFile) {
        downloads.remove(info);
        if (deleteFile && info.getFileSavePath() != null) {
            new File(info.getFileSavePath()).delete();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (LeDownloadObserver observer : new ArrayList<>(observers)) {
                    observer.onDownloadCancel(info);
                }
            }
        });
    }

    private void fail(final LeDownloadInfo info) {
        info.setDownloadState(STATE_FAILED);
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (LeDownloadObserver observer : new ArrayList<>(observers)) {
                    observer.onDownloadFailed(info, NOT_AVAILABLE);
                }
            }
        });
    }
}
