package com.alvilin.eBenefit.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Blocking download of a URL into a file (call it off the main thread). */
public class FileDownloader {

    /** Returns whether the file was written; a failed download leaves no partial file. */
    public static boolean downloadFile(String fileUrl, File file) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(fileUrl).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) return false;
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return false;
        }
    }
}
