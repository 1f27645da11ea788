/*
 * Works out where a downloaded file belongs, in an "Example Care" folder under a public external
 * storage directory, and then either hands it to another app or asks DownloadSubmitAddService to
 * fetch it. If the file is already there, it is opened through a view chooser or a share chooser
 * using a FileProvider content URI. If not, the service is started with the URL and target
 * details, unless an instance is already running, in which case a toast is shown instead. The
 * download methods set fileName, ext and newMediaFile, and both chooser methods read those fields,
 * so one of the download methods must run before either chooser.
 */
package com.alvilin.eBenefit.helper.download_file_helper.submit_add;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.service.download_file.submit_add.DownloadSubmitAddService;
import com.alvilin.eBenefit.util.See;

import java.io.File;

public class DownloadFileHelperSubmitAdd {

    /**
     * str_url holds the last URL passed in and fileName holds that URL's final path segment. ext
     * is the MIME type derived from that segment and is used as the intent type by both choosers.
     */
    String fileName, str_url, ext;
    BaseActivity context;
    /**
     * newMediaFile is the local target file. It stays null until a download method runs, and both
     * chooser methods need it set.
     */
    File newMediaFile;
    /**
     * directory is passed to getExternalStoragePublicDirectory as the directory type and is also
     * forwarded to the service under "service_directory".
     */
    String directory;
    /**
     * pathNameFile is the local file name used by the view path and forwarded under
     * "path_name_file". The share path builds its own name instead.
     */
    String pathNameFile;

    public DownloadFileHelperSubmitAdd(BaseActivity context, String directory, String pathNameFile) {
        this.context = context;
        this.directory = directory;
        this.pathNameFile = pathNameFile;
    }

    public void downloadFileWithOpenFile(String str_url) {
    }

    public void downloadFileWithShareFile(String str_url) {
    }



    /**
     * Builds the local file from pathNameFile, then opens it if it exists; otherwise it starts a
     * download for later viewing.
     */
    private void downloadFile(String str_url) {
        this.str_url = str_url;
        See.logE("fileSubmitDownload", "" + this.str_url);
        // Splitting on "/" and taking the last piece turns "a/b/claim form.pdf" into "claim
        // form.pdf". For "a/b/" the trailing empty string is dropped, so the result is "b". A null
        // URL throws here.
        String[] str_splitter = this.str_url.split("/");
        String path = str_splitter[str_splitter.length - 1];

        path.replace(path, "/");
        this.fileName = path;
        // The folder is created along with any missing parents before the file path is built
        // inside it.
        File PathFile = new File(Environment.getExternalStoragePublicDirectory(directory), "Example Care");
        if (!PathFile.exists()) {
            PathFile.mkdirs();
        }
        // The file is named by pathNameFile, while ext comes from the URL segment, so the two
        // names can differ.
        newMediaFile = new File(PathFile.getPath() + File.separator + pathNameFile);
        See.logE("pathNameFileHelper" +pathNameFile);
        Uri.fromFile(newMediaFile);
        this.ext = BaseActivity.Companion.getMimeType(path);

        // An existing file inside an existing folder is opened directly with no new download.
        if (newMediaFile.exists() && PathFile.isDirectory()) {
            setIntentViewisFileDownloaded();
        } else {
            // Only one download runs at a time. While the service is running, the request is
            // dropped and only a toast is shown.
            if (isServiceRunning(DownloadSubmitAddService.class)) {
                Toast.makeText(context, context.getResources().getString(R.string.label_service_download_still_running), Toast.LENGTH_SHORT).show();
            } else {
                Intent stopService = new Intent(context, DownloadSubmitAddService.class);
                context.stopService(stopService);

                // URL, file name and directory travel to the service as intent extras under these
                // keys.
                Intent downloadIntent = new Intent(context, DownloadSubmitAddService.class);
                downloadIntent.putExtra("str_url", this.str_url);
                downloadIntent.putExtra("path_name_file", pathNameFile);
                downloadIntent.putExtra("service_directory", directory);
                context.startService(downloadIntent);
            }
        }
    }

    /**
     * Same flow as downloadFile, but the local name comes from the URL segment with spaces
     * replaced by underscores, so "claim form.pdf" becomes "claim_form.pdf". An existing file goes
     * to the share chooser. The service gets isDownloadForShare=true and no "path_name_file"
     * extra.
     */
    private void downloadFileShare(String str_url) {
        this.str_url = str_url;
        String[] str_splitter = this.str_url.split("/");
        String path = str_splitter[str_splitter.length - 1];

        path.replace(path, "/");
        this.fileName = path;
        File PathFile = new File(android.os.Environment.getExternalStoragePublicDirectory(directory), "Example Care");
        if (!PathFile.exists()) {
            PathFile.mkdirs();
        }
        newMediaFile = new File(PathFile.getPath() + File.separator + path.replace(" ", "_"));
        Uri.fromFile(newMediaFile);
        this.ext = BaseActivity.Companion.getMimeType(path);

        if (newMediaFile.exists() && PathFile.isDirectory()) {
            setShareFile();
        } else {
            if (isServiceRunning(DownloadSubmitAddService.class)) {
                Toast.makeText(context,context.getResources().getString(R.string.label_service_download_still_running), Toast.LENGTH_SHORT).show();
            } else {
                Intent stopService = new Intent(context, DownloadSubmitAddService.class);
                context.stopService(stopService);

                Intent downloadIntent = new Intent(context, DownloadSubmitAddService.class);
                downloadIntent.putExtra("str_url", this.str_url);
                downloadIntent.putExtra("service_directory", directory);
                downloadIntent.putExtra("isDownloadForShare", true);
                context.startService(downloadIntent);
            }
        }
    }

    /**
     * Wraps newMediaFile in a FileProvider URI and offers an ACTION_VIEW chooser typed with ext.
     * getUriForFile throws if no provider with this authority covers the file's location.
     */
    private void setIntentViewisFileDownloaded() {
        Uri uri = FileProvider.getUriForFile(context, "com.alvilin.eBenefit.activity.BaseActivity", newMediaFile);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, ext);
        // Without this read grant, the chosen app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, context.getResources().getString(R.string.label_chooser_file));
        context.startActivity(chooser);

    }

    /**
     * Returns true as soon as a running service's class name equals serviceClass's name, and false
     * when none match.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Offers newMediaFile through an ACTION_SEND chooser. Intent.setType clears the data set by
     * setDataAndType, so the file reaches the target app through EXTRA_STREAM and the final type
     * is ext.
     */
    public void setShareFile() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = FileProvider.getUriForFile(context, "com.alvilin.eBenefit.activity.BaseActivity", newMediaFile);
        shareIntent.setDataAndType(uri, context.getContentResolver().getType(uri));
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType(ext);
        context.startActivity(Intent.createChooser(shareIntent, context.getResources().getString(R.string.label_bagikan_dengan)));
    }

}
