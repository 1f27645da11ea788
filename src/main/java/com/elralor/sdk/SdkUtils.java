/*
 * Static helpers used across the SDK: time stamp and time-zone offset strings, null-preserving
 * rounding, error-code-to-module names, nested map to org.json conversion, face rectangle
 * rotation, and file work. The file helpers copy bundled assets into internal storage, delete
 * directory trees and copy files into public Downloads. copyDirectory drives saveToDownloads,
 * which uses copyStream, and extractAssets recurses with copyAsset.
 */
package com.elralor.sdk;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.elralor.sdk.api.images.DeviceOrientation;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SdkUtils {

    public static String currentTimestamp() {
        // Local time in the default zone with no colons or spaces; Locale.US keeps the digits
        // ASCII.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
        return simpleDateFormat.format(new Date());
    }

    public static String extractAssets(Context context, String assetSourcePath, String assetRootPath) {
        // The target is filesDir plus the root, e.g. root "models" gives filesDir + "/models";
        // assetRootPath must be non-empty.
        String extractPath = context.getFilesDir() + ensureLeadingSlash(assetRootPath);
        File extractDir = new File(extractPath);

        try {
            ensureDirectory(extractDir);

            AssetManager am = context.getAssets();

            // AssetManager.list gives an empty array for a plain file and the children for a
            // directory, and the loop uses that to tell the two apart.
            String[] allFileNames = am.list(assetSourcePath);
            if (allFileNames != null) {
                for (String fileName : allFileNames) {
                    String assetPath = ensureTrailingSlash(assetSourcePath) + fileName;
                    String[] fileChildren = am.list(assetPath);
                    // A null listing ends the loop, leaving the remaining names unextracted.
                    if (fileChildren == null) {
                        break;
                    } else if (fileChildren.length == 0) {
                        copyAsset(context, assetPath, ensureTrailingSlash(extractPath) + fileName);
                    } else {
                        // Subfolders recurse with source and root both extended by the name,
                        // mirroring the tree.
                        extractAssets(context, assetPath, ensureTrailingSlash(assetRootPath) + fileName);
                    }
                }
            }
        } catch (IOException e) {
            // extraction errors are ignored; the target path is returned anyway
        }

        return extractPath;
    }

    private static void copyAsset(Context context, String source, String target) throws IOException {
        try (InputStream in = context.getAssets().open(source);
             OutputStream out = Files.newOutputStream(Paths.get(target))) {

            // Copies in 1 KB chunks; an existing target file is overwritten, and both streams
            // close via try-with-resources.
            byte[] buff = new byte[1024];
            int read;
            while ((read = in.read(buff)) > 0){
                out.write(buff, 0, read);
            }
        }
    }

    public static String timezoneOffset() {
        // The raw offset ignores daylight saving. UTC+05:30 gives 19800 s: hours 5, minutes 330 %
        // 60 = 30, printed "+05:30"; for -19800 the abs keeps the minutes positive, giving
        // "-05:30".
        int tzOffset = TimeZone.getDefault().getRawOffset() / 1000;
        int offsetHours = tzOffset / 3600;
        int offsetMinutes = Math.abs(tzOffset / 60) % 60;

        return String.format(Locale.US, "%+03d:%02d", offsetHours, offsetMinutes);
    }

    public static String timezoneDstOffset() {
        // Only the daylight-saving shift now in effect, e.g. 3600000 ms gives "+01:00"; outside
        // DST it is "+00:00".
        int dstOffset = (TimeZone.getDefault().getOffset(System.currentTimeMillis()) - TimeZone.getDefault().getRawOffset()) / 1000;
        int offsetHours = dstOffset / 3600;
        int offsetMinutes = Math.abs(dstOffset / 60) % 60;

        return String.format(Locale.US, "%+03d:%02d", offsetHours, offsetMinutes);
    }

    /**
     * Math.round rounds half up (2.5 to 3, -2.5 to -2), and the long result is narrowed to int.
     */
    public static Integer roundToInt(Double d) {
        if (d == null) {
            return null;
        } else {
            return (int)Math.round(d);
        }
    }

    public static Long roundToLong(Double d) {
        if (d == null) {
            return null;
        } else {
            return Math.round(d);
        }
    }

    public static String moduleName(int errorCode) {
        // The thousands digit picks the module: 2005 gives LICENSE, and codes of 10000 and up,
        // such as 80004, give INTERNAL.
        switch (errorCode / 1000) {
            case 0: return "DEVICE";
            case 1: return "CAMERA";
            case 2: return "LICENSE";
            case 3: return "MEASUREMENT";
            case 4: return "VITAL_SIGNS";
            case 5: return "RECORDER";
            case 6: return "SESSION";
            case 7: return "INITIALIZATION";
            case 8: return "PPG_DEVICE";
            case 9: return "MONITORING";
            default: return "INTERNAL";
        }
    }

    public static JSONObject mapToJson(Map<?, ?> properties) {
        // Returns null, not an empty object, for a null or empty map and when a value makes
        // JSONObject throw.
        if (properties == null || properties.isEmpty()) {
            return null;
        }

        try {
            return fillJson(properties, new JSONObject());
        } catch (JSONException e) {
            return null;
        }
    }

    private static JSONObject fillJson(Map<?, ?> properties, JSONObject json) throws JSONException {
        if (properties == null || properties.isEmpty()) {
            return json;
        }

        // Null values are skipped and nested maps become nested objects; keys are cast to String,
        // so a non-String key throws ClassCastException, which mapToJson does not catch.
        for(Map.Entry<?, ?> e : properties.entrySet()) {
            if(e.getValue() == null) {
                continue;
            }

            if (e.getValue() instanceof Map) {
                // The child is inserted and then fetched back, so the recursion fills the object
                // already stored in the parent.
                json.put((String) e.getKey(), new JSONObject());
                Map<?, ?> childProperties = (Map<?, ?>)e.getValue();
                fillJson(childProperties, json.getJSONObject((String) e.getKey()));
            } else {
                json.put((String) e.getKey(), e.getValue());
            }
        }
        return json;
    }

    private static String ensureTrailingSlash(String other) {
        // charAt on the last index throws for an empty string.
        if (other.charAt(other.length()-1) != '/') {
            return other + "/";
        } else {
            return other;
        }
    }

    private static String ensureLeadingSlash(String other) {
        if (other.charAt(0) != '/') {
            return "/" + other;
        } else {
            return other;
        }
    }

    private static void ensureDirectory(File directory) throws IOException {
        // A file in the way is an error; success is judged by isDirectory after mkdirs, so a
        // directory created concurrently also counts.
        if (directory.exists()) {
            if (!directory.isDirectory()) {
                throw new IOException("Can't create directory, a file is in the way");
            }
        } else {
            directory.mkdirs();
            if (!directory.isDirectory()) {
                throw new IOException("Unable to create directory");
            }
        }
    }

    public static Rect rotateRect(Rect faceRect, int cameraWidth, int cameraHeight, DeviceOrientation orientation) {
        // Returns null for a null or empty rect; orientations other than the three cases return
        // the rect unchanged.
        if (faceRect == null || faceRect.isEmpty()) {
            return null;
        }

        Matrix matrix = new Matrix();
        RectF rotatedFaceRect = new RectF(faceRect);
        if (orientation != null) {
            switch (orientation) {
                case LANDSCAPE_LEFT:
                    // Rotating 90 degrees about the centre swaps width and height. Example:
                    // (10,20,50,40) on a 640x480 camera becomes 20x40 and moves to (20, 480-50),
                    // giving (20,430,40,470).
                    matrix.setRotate(90, rotatedFaceRect.centerX(), rotatedFaceRect.centerY());
                    matrix.mapRect(rotatedFaceRect);
                    rotatedFaceRect.offsetTo(faceRect.top, cameraHeight - faceRect.right);
                    break;
                case LANDSCAPE_RIGHT:
                    matrix.setRotate(90, rotatedFaceRect.centerX(), rotatedFaceRect.centerY());
                    matrix.mapRect(rotatedFaceRect);
                    // In the same example the offset is (640-40, 10) = (600,10), giving
                    // (600,10,620,50).
                    rotatedFaceRect.offsetTo(cameraWidth - faceRect.bottom, faceRect.left);
                    break;
                case PORTRAIT_UPSIDE_DOWN:
                    // Mirrors the position without resizing: in the example (640-40-10,
                    // 480-20-20), giving (590,440,630,460).
                    rotatedFaceRect.offsetTo(
                            cameraWidth - faceRect.width() - faceRect.left,
                            cameraHeight - faceRect.height() - faceRect.top);
                    break;
            }
        }

        // Float edges are truncated by the int casts.
        return new Rect(
                (int)rotatedFaceRect.left,
                (int)rotatedFaceRect.top,
                (int)rotatedFaceRect.right,
                (int)rotatedFaceRect.bottom);
    }

    public static boolean deleteRecursively(File directory) {
        // listFiles is null for a plain file, which is then deleted directly; children go first so
        // the directory is empty when it is deleted.
        File[] allContents = directory.listFiles();
        if (allContents != null) {
            for (File file : allContents) {
                // Symbolic links are skipped, not followed.
                if (!Files.isSymbolicLink(file.toPath())) {
                    deleteRecursively(file);
                }
            }
        }
        return directory.delete();
    }

    public static boolean saveToDownloads(ContentResolver resolver, String absPathToFile, String targetPath) {
        Path sourcePath = Paths.get(absPathToFile);
        String fileName = sourcePath.getFileName().toString();

        OutputStream targetFile;
        try (InputStream sourceFile = Files.newInputStream(Paths.get(sourcePath.toString()))) {
            // Below API 29 the file is written into the public external directory named by
            // targetPath, which is created if missing; from API 29 a MediaStore Downloads row with
            // that relative path supplies the stream.
            if (Build.VERSION.SDK_INT < 29) {
                String path = Environment.getExternalStoragePublicDirectory(targetPath).toString();
                Path destinationFolder = Paths.get(path);
                if (!Files.exists(destinationFolder)) {
                    Files.createDirectories(destinationFolder);
                }
                File destinationFile = new File(destinationFolder.toString(), fileName);
                targetFile = Files.newOutputStream(destinationFile.toPath());
            } else {
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.Downloads.DISPLAY_NAME, fileName);
                contentValues.put(MediaStore.Downloads.RELATIVE_PATH, targetPath);
                Uri fileUri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, contentValues);
                targetFile = resolver.openOutputStream(fileUri);
            }
            // The target closes even when copying fails; the source closes via try-with-resources.
            try {
                copyStream(sourceFile, targetFile);
            } finally {
                targetFile.close();
            }
            return true;
        } catch (IOException | OutOfMemoryError e) {
            return false;
        }
    }

    public static boolean copyDirectory(ContentResolver resolver, String sourcePath, String targetPath) {
        File sourceDirectory = new File(sourcePath);
        File[] allContents = sourceDirectory.listFiles();
        // A missing source directory counts as success, since listFiles returns null.
        if (allContents == null) {
            return true;
        }

        // Entries are ordered by File.length, smallest first.
        Arrays.sort(allContents, Comparator.comparingLong(File::length));

        boolean success = true;

        // success &= keeps going after a failure and returns false if any copy failed;
        // subdirectories extend targetPath by their name.
        for (File file : allContents) {
            if (file.isDirectory()) {
                success &= copyDirectory(resolver, file.getPath(), targetPath + File.separator + file.getName());
            } else {
                success &= saveToDownloads(resolver, file.getPath(), targetPath);
            }
        }

        return success;
    }

    public static void copyStream(InputStream source, OutputStream target) throws IOException {
        // Neither stream is closed here; saveToDownloads closes both itself.
        byte[] buff = new byte[1024];
        int read;
        while ((read = source.read(buff)) > 0){
            target.write(buff, 0, read);
        }
    }
}
