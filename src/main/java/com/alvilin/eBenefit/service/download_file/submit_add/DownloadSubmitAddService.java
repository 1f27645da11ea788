package com.alvilin.eBenefit.service.download_file.submit_add;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.alvilin.eBenefit.service.download_file.FileDownloadTask;
import com.alvilin.eBenefit.util.Cons;

import java.io.File;

/**
 * Downloads a claim attachment (extras: str_url, service_directory, path_name_file or, for
 * sharing, isDownloadForShare) to "<public service_directory>/Example Care/<name>", where
 * DownloadFileHelperSubmitAdd looks for it; the shared copy is named after the URL with spaces as
 * underscores. Then opens or shares it.
 */
public class DownloadSubmitAddService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getStringExtra(Cons.URL_FILE) == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        String url = intent.getStringExtra(Cons.URL_FILE);
        String directory = intent.getStringExtra(Cons.SERVICE_DIRECTORY);
        boolean forShare = intent.getBooleanExtra(Cons.ISDOWNLOADFORSHARE, false);
        String name = intent.getStringExtra(Cons.PATH_NAME_FILE);
        if (forShare || name == null) name = FileDownloadTask.lastSegment(url).replace(" ", "_");
        File folder = new File(Environment.getExternalStoragePublicDirectory(
                directory == null ? Environment.DIRECTORY_DOWNLOADS : directory), "Example Care");
        FileDownloadTask.run(this, startId, url, new File(folder, name), forShare);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
