// Stand-in for PRDownloader (com.mindorks.android:prdownloader): one download. It is written to
// "<name>.temp" and renamed to the asked name when complete; with the database enabled a
// leftover temp file is resumed with a Range request.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Unlike the library's request, this stub has no cancel listener, cancel or status calls.
 */
public class DownloadRequest {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final AtomicInteger IDS = new AtomicInteger();

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler main = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnProgressListener onProgressListener;

    DownloadRequest(DownloadRequestBuilder builder) {
        url = builder.url;
        dirPath = builder.dirPath;
        fileName = builder.fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    /** Kept for callers; this stand-in never pauses a download. */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    /** Starts the download in the background and returns its id. */
    public int start(final OnDownloadListener listener) {
        EXECUTOR.execute(() -> run(listener));
        // The id is a running count, whereas the library derives it from url, dirPath and
        // fileName, so starting the same download twice gives two ids here.
        return IDS.incrementAndGet();
    }

    private void run(final OnDownloadListener listener) {
        File dir = new File(dirPath);
        File target = new File(dir, fileName);
        File temp = new File(dir, fileName + ".temp");
        try {
            if (!dir.exists() && !dir.mkdirs()) throw new IOException("Cannot create " + dir);
            long already = PRDownloader.config.databaseEnabled && temp.exists() ? temp.length() : 0L;
            Request.Builder request = new Request.Builder().url(url);
            if (already > 0) request.header("Range", "bytes=" + already + "-");
            if (onStartOrResumeListener != null) main.post(onStartOrResumeListener::onStartOrResume);
            try (Response response = PRDownloader.client().newCall(request.build()).execute()) {
                if (!response.isSuccessful()) {
                    final int code = response.code();
                    final String message = response.message();
                    main.post(() -> listener.onError(new Error(code, message)));
                    return;
                }
                boolean append = already > 0 && response.code() == 206;
                if (!append) already = 0;
                ResponseBody body = response.body();
                long length = body.contentLength();
                long total = length < 0 ? -1 : length + already;
                long written = already;
                byte[] buffer = new byte[8192];
                try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp, append)) {
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        written += n;
                        if (onProgressListener != null) {
                            final Progress progress = new Progress(written, total);
                            main.post(() -> onProgressListener.onProgress(progress));
                        }
                    }
                }
            }
            if (target.exists() && !target.delete()) throw new IOException("Cannot replace " + target);
            if (!temp.renameTo(target)) throw new IOException("Cannot rename " + temp + " to " + target);
            main.post(listener::onDownloadComplete);
        } catch (final Exception e) {
            if (!PRDownloader.config.databaseEnabled) temp.delete();
            main.post(() -> listener.onError(new Error(e)));
        }
    }
}
