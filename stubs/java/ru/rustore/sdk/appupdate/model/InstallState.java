package ru.rustore.sdk.appupdate.model;

/**
 * Stand-in for the RuStore SDK's download/install progress (the SDK is not served here; an app
 * store is not rebuilt). Status 1 is "downloaded", 2 "downloading", 3 "failed". The stand-in
 * store never has an update, so no state is ever reported.
 */
public class InstallState {

    private final int installStatus;
    private final long bytesDownloaded;
    private final long totalBytesToDownload;

    public InstallState(int installStatus, long bytesDownloaded, long totalBytesToDownload) {
        this.installStatus = installStatus;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
    }

    public int getInstallStatus() {
        return installStatus;
    }

    public long getBytesDownloaded() {
        return bytesDownloaded;
    }

    public long getTotalBytesToDownload() {
        return totalBytesToDownload;
    }
}
