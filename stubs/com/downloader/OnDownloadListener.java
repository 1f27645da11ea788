// Stand-in for PRDownloader (com.mindorks.android:prdownloader): told once how a download ended.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
