/*
 * Static helpers behind the download services. run fetches a URL with download on a new thread,
 * then posts back to the main looper. There it opens or shares the file through openFile, or shows
 * a toast on failure, and in both cases stops the service for its startId. lastSegment gives the
 * services a default file name.
 */
package com.alvilin.eBenefit.service.download_file;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alvilin.eBenefit.util.Cons;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shared work of the download services: fetch a URL into a file on a worker thread, then open
 * the file (or offer it for sharing) and stop the service.
 */
public class FileDownloadTask {

    public static void run(Service service, int startId, String url, File target, boolean forShare) {
        new Thread(() -> {
            // The blocking OkHttp call stays off the main thread; only the UI work is posted back.
            boolean ok = download(url, target);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (ok) {
                    openFile(service, target, forShare);
                } else {
                    Toast.makeText(service, Cons.SOMETHING_WRONG, Toast.LENGTH_SHORT).show();
                }
                service.stopSelf(startId);
            });
        }).start();
    }

    /**
     * Creates missing parent folders first. Returns true only after the whole body is written; a
     * non-2xx or bodiless reply returns false before anything is written. Any exception deletes
     * the partial file and returns false.
     */
    public static boolean download(String url, File target) {
        try {
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();
            Request request = new Request.Builder().url(url).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) return false;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                    // Copies in 8 KiB chunks until read returns -1 at end of stream.
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            Log.e("downloadFile", "" + e.getMessage());
            target.delete();
            return false;
        }
    }

    public static void openFile(Context context, File file, boolean forShare) {
        try {
            // The content URI lets the receiving app read the file. Its authority must match the
            // FileProvider's declared authority, or getUriForFile throws, which is logged here.
            Uri uri = FileProvider.getUriForFile(context, "com.alvilin.eBenefit.activity.BaseActivity", file);
            // the name's own extension: getFileExtensionFromUrl gives "" for names with spaces ("<name> <card no>.pdf")
            String ext = file.getName().substring(file.getName().lastIndexOf('.') + 1);
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext == null ? "" : ext.toLowerCase());
            Intent intent;
            if (forShare) {
                intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType(mime == null ? "*/*" : mime);
                intent = Intent.createChooser(intent, file.getName());
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, mime == null ? "*/*" : mime);
            }
            // NEW_TASK is required when a Service context starts an activity. The read grant lets
            // the target app open the URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("openFile", "" + e.getMessage());
        }
    }

    /**
     * A URL ending in "/" yields the piece before the slash, because split drops trailing empty
     * strings.
     */
    public static String lastSegment(String url) {
        String[] parts = url.trim().split("/");
        return parts[parts.length - 1];
    }
}
