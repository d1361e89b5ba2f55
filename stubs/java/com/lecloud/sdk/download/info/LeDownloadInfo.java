// Stand-in for the LeCloud download record (com.lecloud.sdk.download.info.LeDownloadInfo); the SDK is
// not served by any registry. States as the callers read them: 0 waiting, 1 downloading, 2 stopped,
// 3 finished, 4 failed. Lengths and progress are in bytes.
package com.lecloud.sdk.download.info;

public class LeDownloadInfo {
    private final String uu;
    private final String vu;
    private String fileName;
    private String fileSavePath;
    private int downloadState;
    private long fileLength;
    private long progress;

    public LeDownloadInfo(String uu, String vu, String fileName, String fileSavePath) {
        this.uu = uu;
        this.vu = vu;
        this.fileName = fileName;
        this.fileSavePath = fileSavePath;
    }

    public String getUu() {
        return uu;
    }

    public String getVu() {
        return vu;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public void setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
    }

    public int getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(int downloadState) {
        this.downloadState = downloadState;
    }

    public long getFileLength() {
        return fileLength;
    }

    public long getProgress() {
        return progress;
    }
}
