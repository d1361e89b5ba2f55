// Stand-in for the LeCloud download observer (com.lecloud.sdk.download.observer.LeDownloadObserver);
// the SDK is not served by any registry. Told about each change of a download.
package com.lecloud.sdk.download.observer;

import com.lecloud.sdk.download.info.LeDownloadInfo;

import java.util.List;

public interface LeDownloadObserver {
    void onGetVideoInfoRate(LeDownloadInfo downloadInfo, List<String> rates);

    void onDownloadInit(LeDownloadInfo downloadInfo, String msg);

    void onDownloadWait(LeDownloadInfo downloadInfo);

    void onDownloadStart(LeDownloadInfo downloadInfo);

    void onDownloadProgress(LeDownloadInfo downloadInfo);

    void onDownloadStop(LeDownloadInfo downloadInfo);

    void onDownloadCancel(LeDownloadInfo downloadInfo);

    void onDownloadFailed(LeDownloadInfo downloadInfo, String errorMsg);

    void onDownloadSuccess(LeDownloadInfo downloadInfo);
}
