/*
 * Started service that picks the folder and file name for a member card download and hands the
 * fetch to FileDownloadTask. That task opens or shares the file and stops this service. Without a
 * URL extra the service stops at once.
 */
package com.alvilin.eBenefit.service.download_file;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;

import com.google.gson.Gson;
import com.alvilin.eBenefit.model.member_card.MemberCardList;
import com.alvilin.eBenefit.util.Cons;

import java.io.File;

/**
 * Downloads a member card PDF (extras: str_url, service_directory, json = the MemberCardList,
 * is_member_change, isDownloadForShare) to
 * "<public service_directory>/Lippo Health Member Card/<member name> <card no> .pdf", the file
 * DownloadFileHelper looks for, then opens or shares it.
 */
public class DownloadFileService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getStringExtra(Cons.URL_FILE) == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        String url = intent.getStringExtra(Cons.URL_FILE);
        String directory = intent.getStringExtra(Cons.SERVICE_DIRECTORY);
        String name = FileDownloadTask.lastSegment(url);
        String json = intent.getStringExtra(Cons.JSON);
        if (json != null) {
            MemberCardList card = new Gson().fromJson(json, MemberCardList.class);
            if (card != null) name = card.getMemberName() + " " + card.getCardNo() + " " + ".pdf";
        }
        // With no directory extra the public Documents folder is used. The file goes in a
        // subfolder named by Cons.DIRECTORY_MEMBER_CARD_NAME.
        File folder = new File(Environment.getExternalStoragePublicDirectory(
                directory == null ? Environment.DIRECTORY_DOCUMENTS : directory), Cons.DIRECTORY_MEMBER_CARD_NAME);
        File target = new File(folder, name);
        // On a member change, any earlier copy is deleted before the download starts.
        if (intent.getBooleanExtra(Cons.IS_MEMBER_CHANGE, false)) target.delete();
        FileDownloadTask.run(this, startId, url, target, intent.getBooleanExtra(Cons.ISDOWNLOADFORSHARE, false));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
