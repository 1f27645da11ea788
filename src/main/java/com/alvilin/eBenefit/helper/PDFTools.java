package com.alvilin.eBenefit.helper;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.alvilin.eBenefit.activity.submitclaim.detail.preview.PdfSubmitPreviewLocalActivity;
import com.alvilin.eBenefit.util.Cons;
import com.alvilin.eBenefit.util.FileDownloader;

import java.io.File;

/** PDF helpers: show a PDF from a URL, or save it to the public Downloads folder. */
public class PDFTools {

    /**
     * Downloads [pdfUrl] to the app cache as [fileName] and previews it in the app's local PDF
     * screen (PdfSubmitPreviewLocalActivity); when the download fails the online viewer
     * (Cons.PDF_LOAD_NOT_EMBED) shows it in the browser.
     */
    public static void showPDFUrl(Activity activity, String pdfUrl, String fileName) {
        String name = fileName == null || fileName.isEmpty() ? Uri.parse(pdfUrl).getLastPathSegment() : fileName.trim();
        if (name == null || name.isEmpty()) name = "document";
        if (!name.toLowerCase().endsWith(".pdf")) name = name + ".pdf";
        File file = new File(activity.getCacheDir(), name);
        new Thread(() -> {
            boolean ok = FileDownloader.downloadFile(pdfUrl, file);
            activity.runOnUiThread(() -> {
                if (ok) activity.startActivity(new Intent(activity, PdfSubmitPreviewLocalActivity.class)
                        .putExtra(Cons.NAME_FILE, file.getName()).putExtra(Cons.URI_FILE, Uri.fromFile(file).toString()));
                else openOnline(activity, pdfUrl);
            });
        }).start();
    }

    /** Saves [url] to the public Downloads folder (as [fileName], or the URL's file name) via the system downloader. */
    public static void downloadPdfToPublicDownload(Context context, String url, String fileName) {
        String name = fileName == null || fileName.isEmpty() ? Uri.parse(url).getLastPathSegment() : fileName;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url))
                .setTitle(name)
                .setMimeType("application/pdf")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
        Toast.makeText(context, name, Toast.LENGTH_SHORT).show();
    }

    private static void openOnline(Context context, String pdfUrl) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Cons.PDF_LOAD_NOT_EMBED + pdfUrl)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, Cons.SOMETHING_WRONG, Toast.LENGTH_SHORT).show();
        }
    }
}
