/*
 * Downloads a member card PDF through a background service or, when the PDF is already stored,
 * opens or shares it directly. Both public entry points first request storage read and write
 * permission through TedPermission. Only after a grant do they build a file path from the member
 * name, card number and directoryBase() inside a fixed subfolder of a public directory. If that
 * file exists and the card has not changed, it is viewed or shared at once; otherwise
 * DownloadFileService is stopped and restarted with the URL, the directory and the card serialized
 * by Gson. The computed path is kept in newMediaFile, which the view and share methods read.
 */
package com.alvilin.eBenefit.helper.download_file_helper;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.model.member_card.MemberCardList;
import com.alvilin.eBenefit.service.download_file.DownloadFileService;

import java.io.File;
import java.util.List;

public class DownloadFileHelper {

    MemberCardList memberCardList;
    Context context;
    /**
     * Set by downloadFile, downloadFileShare and removeFile and read by the view and share
     * intents, so a direct call to setShareFile needs one of those to have run first.
     */
    File newMediaFile;
    String fileName, ext, directory, str_url;
    /**
     * When true, an existing PDF is treated as outdated and is downloaded again instead of being
     * reused.
     */
    Boolean isMemberCardChange;

    public DownloadFileHelper(Context context, String directory, MemberCardList memberCardList, Boolean isMemberCardChange){
        this.context = context;
        this.directory = directory;
        this.memberCardList = memberCardList;
        this.isMemberCardChange = isMemberCardChange;
    }

    /**
     * The download runs only inside the grant callback, and on denial a toast lists the denied
     * permissions.
     */
    public void downloadFileWithOpenFile(final String urlFileDonwload){
        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {

                downloadFile(urlFileDonwload);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                Toast.makeText(context, context.getResources().getString(R.string.label_permisi_diperlukan) + deniedPermissions.toString(), Toast.LENGTH_SHORT).show();
            }
        };
        TedPermission.create()
                .setPermissionListener(permissionListener)
                .setRationaleMessage(context.getResources().getString(R.string.label_rational_write_read))
                .setDeniedMessage(context.getResources().getString(R.string.label_denied_write_camera))
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .check();
    }

    private void downloadFile(String urlFile) {

        str_url = urlFile.trim();

        // The last segment becomes fileName, so "a/b/card.pdf" gives "card.pdf"; split drops
        // trailing empty strings, so "a/b/" gives "b".
        String[] segments = str_url.split("/");

        fileName = segments[segments.length - 1];

        File folder = new File(Environment.getExternalStoragePublicDirectory(directory), "Lippo Health Member Card");

        // mkdirs also creates any missing parent folders, and its boolean result is ignored.
        if (!folder.exists()) {
            folder.mkdirs();
        }

        String name = memberCardList.getMemberName()+" "+memberCardList.getCardNo();

        // For member "Ana", card "123" and suffix S from directoryBase(), the file is "Ana 123
        // S.pdf" in the subfolder.
        newMediaFile = new File(folder.getPath() + File.separator +
                name + " " +
                directoryBase() + ".pdf");
        Log.e("newMediaFileDownload", newMediaFile.getAbsolutePath());

        if (newMediaFile.exists() && folder.isDirectory()) {
            // The stale copy is deleted before the service is restarted, and the flag is passed on
            // to the service as is_member_change.
            if(isMemberCardChange){
                newMediaFile.delete();
                Intent stopIntent = new Intent(context, DownloadFileService.class);
                // Stopping first ends any running instance before the new start request carries
                // these extras.
                context.stopService(stopIntent);

                Intent intent = new Intent(context, DownloadFileService.class);
                intent.putExtra("str_url", str_url);
                intent.putExtra("service_directory", directory);
                intent.putExtra("is_member_change", isMemberCardChange);
                intent.putExtra("json", new Gson().toJson(memberCardList));
                context.startService(intent);
                return;
            }

            Toast.makeText(context, context.getResources().getString(R.string.label_file_sudah_didownload), Toast.LENGTH_SHORT).show();

            // This reuses the stored file: a toast says it is already downloaded, then a chooser
            // opens it.
            setIntentViewisFileDownloaded();
        }else {

            // With no stored file, this start omits is_member_change, so the service receives only
            // the URL, the directory and the card JSON.
            Intent stopIntent = new Intent(context, DownloadFileService.class);
            context.stopService(stopIntent);

            Intent intent = new Intent(context, DownloadFileService.class);
            intent.putExtra("str_url", str_url);
            intent.putExtra("service_directory", directory);
            intent.putExtra("json", new Gson().toJson(memberCardList));
            context.startService(intent);
        }

    }

    public void downloadFileWithShareFile(final String urlFileDonwload){
        PermissionListener permissionListener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                // The flow matches downloadFileWithOpenFile, except that the denial callback does
                // nothing.
                downloadFileShare(urlFileDonwload);
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {

            }
        };
        TedPermission.create()
                .setPermissionListener(permissionListener)
                .setRationaleMessage(context.getResources().getString(R.string.label_rational_write_read))
                .setDeniedMessage(context.getResources().getString(R.string.label_denied_write_camera))
                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .check();
    }

    /**
     * Mirrors downloadFile, except that each service start adds isDownloadForShare as true and a
     * stored file is shared rather than viewed.
     */
    private void downloadFileShare(String urlFile){

        str_url = urlFile.trim();

        String[] segments = str_url.split("/");

        fileName = segments[segments.length - 1];

        File folder = new File(Environment.getExternalStoragePublicDirectory(directory), "Lippo Health Member Card");

        if (!folder.exists()) {
            folder.mkdirs();
        }

        String name = memberCardList.getMemberName()+" "+memberCardList.getCardNo();

        newMediaFile = new File(folder.getPath() + File.separator +
                name + " " +
                directoryBase() + ".pdf");
        Log.e("newMediaFileShare", newMediaFile.getName());
        Log.e("isMemberCardChange", ""+isMemberCardChange);
        Log.e("newMediaFileDownload", newMediaFile.getAbsolutePath());

        if (newMediaFile.exists() && folder.isDirectory()) {
            // Unlike downloadFile, this branch does not delete the existing file before restarting
            // the service.
            if(isMemberCardChange){

                Log.e("isMemberCardChangeIf", "jalan");

                Intent stopIntent = new Intent(context, DownloadFileService.class);
                context.stopService(stopIntent);

                Intent intent = new Intent(context, DownloadFileService.class);
                intent.putExtra("str_url", str_url);
                intent.putExtra("service_directory", directory);
                intent.putExtra("isDownloadForShare", true);
                intent.putExtra("is_member_change", isMemberCardChange);
                intent.putExtra("json", new Gson().toJson(memberCardList));
                context.startService(intent);
                return;
            }
            // An existing, unchanged file is shared directly, with no toast.
            setShareFile();


        }else {
            Log.e("isMemberCardChangeElse", "jalan");

            Intent stopIntent = new Intent(context, DownloadFileService.class);
            context.stopService(stopIntent);

            Intent intent = new Intent(context, DownloadFileService.class);
            intent.putExtra("str_url", str_url);
            intent.putExtra("service_directory", directory);
            intent.putExtra("isDownloadForShare", true);
            intent.putExtra("json", new Gson().toJson(memberCardList));
            context.startService(intent);
        }
    }

    /**
     * Rebuilds the same path as the download methods from the card fields and deletes that file; a
     * missing file makes delete return false, which is ignored.
     */
    public void removeFile(String urlFile){
        String[] segments = urlFile.split("/");

        String urlFileName = segments[segments.length - 1];

        File folder = new File(Environment.getExternalStoragePublicDirectory(directory), "Lippo Health Member Card");

        if (!folder.exists()) {
            folder.mkdirs();
        }

        String name = memberCardList.getMemberName()+" "+memberCardList.getCardNo();

        newMediaFile = new File(folder.getPath() + File.separator +
                name + " " +
                directoryBase() + ".pdf");

        newMediaFile.delete();
    }

    private void setIntentViewisFileDownloaded(){
        Intent target = new Intent(android.content.Intent.ACTION_VIEW);
        // Uses the same authority as FileCheckDocument, so both helpers depend on one FileProvider
        // declaration.
        target.setDataAndType(FileProvider.getUriForFile(context, "com.alvilin.eBenefit.activity.BaseActivity", newMediaFile), "application/pdf");
        target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent intent = Intent.createChooser(target, context.getResources().getString(R.string.label_chooser_file));
        context.startActivity(intent);
    }

    public static String getMimeType(String url) {
        String type = null;

        // For "a/b/card.pdf" the extension is "pdf" and the lookup gives "application/pdf"; an
        // extension the map does not know yields null.
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);

        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    //Check service running
    private boolean isServiceRunning(Class<?> serviceClass) {
        // Scans every running service reported by ActivityManager and returns true at the first
        // one whose class name equals the given class's name.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service :
                manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void setShareFile() {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = FileProvider.getUriForFile(context, "com.alvilin.eBenefit.activity.BaseActivity", newMediaFile);
        // setType below clears the data URI set here, so the file reaches the receiving app
        // through EXTRA_STREAM and the resolver type is replaced by "application/pdf".
        share.setDataAndType(uri, context.getContentResolver().getType(uri));
        share.putExtra(Intent.EXTRA_STREAM, uri);
        share.setType("application/pdf");
        context.startActivity(Intent.createChooser(share, context.getResources().getString(R.string.label_bagikan_dengan)));
    }

    /**
     * Each branch and the initial value assign the same string, so the result does not depend on
     * which comparison matches.
     */
    public String directoryBase() {
        String base_url = "";
        if ("https://api.example:4460/public/api/".equals("https://api.example:4460/public/api/")) {
            base_url = "";
        }else if("https://api.example:4460/public/api/".equals("https://demo-api.example:4442/public/api/")){
            base_url = "";
        }
        return base_url;
    }

}
