/*
 * Locates a previously saved PDF under a public external storage directory and, when it exists,
 * opens a chooser for apps that can view it. Each open method first builds the target path into
 * the shared newMediaFile field and then calls the private viewer method, which reads that field,
 * so the path must be set before viewing. When the file or folder is missing, the open methods
 * return without any feedback.
 */
package com.alvilin.eBenefit.helper.check_file_helper;

import android.content.Intent;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;

import java.io.File;

public class FileCheckDocument {
    BaseActivity context;
    /**
     * Holds the last path built by any method, and the viewer intent reads it.
     */
    File newMediaFile;
    String fileName, ext = "application/pdf", directory;
    Boolean isMemberCardChange;

    public FileCheckDocument(BaseActivity context, String directory){
        this.context = context;
        this.directory = directory;
    }

    public void openFileSubmitAdd(){

        File folder = new File(Environment.getExternalStoragePublicDirectory(directory), "Submit Add");

        newMediaFile = new File(folder.getPath() + File.separator +
                context.getResources().getString(R.string.lbl_directory_submit_add) + ".pdf");

        if (newMediaFile.exists() && folder.isDirectory()) {

            setIntentViewisFileDownloaded();
            return;
        }
    }

    public File getFileSubmitAdd(String name){

        File folder = new File(Environment.getExternalStoragePublicDirectory(directory), "Submit Add");

        newMediaFile = new File(folder.getPath() + File.separator +
                "Submit Claim " + name);

        // Both branches return the same object, so callers get the path whether or not the file
        // exists and must check existence themselves.
        if (newMediaFile.exists() && folder.isDirectory()) {

            return newMediaFile;
        }
        return newMediaFile;
    }

    public void openFileSubmitAddIText(){

        // Unlike openFileSubmitAdd, this looks for the PDF directly in the public directory rather
        // than in a subfolder.
        File folder = new File(String.valueOf(Environment.getExternalStoragePublicDirectory(directory)));

        newMediaFile = new File(folder.getPath() + File.separator +
                "Submit Add" + ".pdf");

        if (newMediaFile.exists() && folder.isDirectory()) {

            setIntentViewisFileDownloaded();
            return;
        }

    }

    private void setIntentViewisFileDownloaded(){
        Intent target = new Intent(android.content.Intent.ACTION_VIEW);
        // The authority string has to match a FileProvider declared for the app, and the file must
        // lie within its configured paths, or getUriForFile throws IllegalArgumentException.
        target.setDataAndType(FileProvider.getUriForFile(context, "com.alvilin.eBenefit.activity.BaseActivity", newMediaFile), ext);
        target.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent intent = Intent.createChooser(target, context.getResources().getString(R.string.label_chooser_file));
        context.startActivity(intent);
    }
}
