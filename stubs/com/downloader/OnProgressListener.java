// Stand-in for PRDownloader (com.mindorks.android:prdownloader): told as bytes arrive.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
