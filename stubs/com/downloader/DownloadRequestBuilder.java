// Stand-in for PRDownloader (com.mindorks.android:prdownloader): collects what to download.
package com.downloader;

/**
 * Only build() here; the library's builder also sets headers, tag, priority and timeouts.
 */
public class DownloadRequestBuilder {
    final String url;
    final String dirPath;
    final String fileName;

    DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() {
        return new DownloadRequest(this);
    }
}
