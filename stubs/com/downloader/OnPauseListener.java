// Stand-in for PRDownloader (com.mindorks.android:prdownloader): told when a download is paused.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
