package com.alvilin.eBenefit.helper;

import android.app.Activity;
import android.widget.Toast;

import com.alvilin.eBenefit.service.download_file.FileDownloadTask;
import com.alvilin.eBenefit.util.Cons;
import com.alvilin.eBenefit.util.FileDownloader;
import com.alvilin.eBenefit.util.Loading;

import java.io.File;

/** Downloads a file (member card PDF, ...) and then opens or shares it. */
public class DownloadTools {

    /**
     * Downloads [url] into [file] unless it is already there (or [isUpdate] asks for a fresh
     * copy), then opens it ([isShow]) or offers it for sharing.
     */
    public static void downloadImage(Activity activity, String url, File file, String name, boolean isShow, boolean isUpdate) {
        if (file.exists() && !isUpdate) {
            FileDownloadTask.openFile(activity, file, !isShow);
            return;
        }
        Loading loading = new Loading(activity);
        loading.showLoading(name == null || name.isEmpty() ? "Download File" : name, false);
        new Thread(() -> {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) parent.mkdirs();
            boolean ok = FileDownloader.downloadFile(url, file);
            activity.runOnUiThread(() -> {
                loading.dismissDialog();
                if (ok) FileDownloadTask.openFile(activity, file, !isShow);
                else Toast.makeText(activity, Cons.SOMETHING_WRONG, Toast.LENGTH_SHORT).show();
            });
        }).start();
    }
}
