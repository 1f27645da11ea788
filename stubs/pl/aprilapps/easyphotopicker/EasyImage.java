// Stand-in for EasyImage 1.x (com.github.jkwiecien:EasyImage): opens the camera or the gallery and
// turns the result into a file. The caller's "type" travels with the request (kept in shared
// preferences, so it survives the activity being recreated) and comes back in the callbacks.
package pl.aprilapps.easyphotopicker;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class EasyImage {
    public enum ImageSource {
        GALLERY, DOCUMENTS, CAMERA
    }

    public interface Callbacks {
        void onImagePickerError(Exception e, ImageSource source, int type);

        void onImagePicked(File imageFile, ImageSource source, int type);

        void onCanceled(ImageSource source, int type);
    }

    /** Request codes of the camera and gallery activities started here. */
    public static final int REQ_TAKE_PICTURE = 0x3470;
    public static final int REQ_PICK_PICTURE_FROM_GALLERY = 0x3471;

    private static final String PREFS = "pl.aprilapps.easyphotopicker";
    private static final String KEY_PHOTO = "last_photo";
    private static final String KEY_TYPE = "type";

    private EasyImage() {
    }

    /**
     * The photo is written to a file in the cache folder; it is shared with the camera through a
     * FileProvider with authority "<package>.easyphotopicker.fileprovider" when the app declares
     * one, otherwise the camera's small preview image is saved instead.
     */
    public static void openCamera(Activity activity, int type) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File photo = new File(folder(activity), "photo_" + System.currentTimeMillis() + ".jpg");
        try {
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".easyphotopicker.fileprovider", photo);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (IllegalArgumentException noProvider) {
            // no provider for this authority: the result intent carries a preview bitmap
        }
        prefs(activity).edit().putString(KEY_PHOTO, photo.getAbsolutePath()).putInt(KEY_TYPE, type).apply();
        activity.startActivityForResult(intent, REQ_TAKE_PICTURE);
    }

    public static void openGallery(Activity activity, int type) {
        prefs(activity).edit().putInt(KEY_TYPE, type).apply();
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQ_PICK_PICTURE_FROM_GALLERY);
    }

    /** Handles only this picker's request codes; other results are left alone. */
    public static void handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, Callbacks callbacks) {
        if (requestCode != REQ_TAKE_PICTURE && requestCode != REQ_PICK_PICTURE_FROM_GALLERY) return;
        ImageSource source = requestCode == REQ_TAKE_PICTURE ? ImageSource.CAMERA : ImageSource.GALLERY;
        int type = prefs(activity).getInt(KEY_TYPE, 0);
        if (resultCode != Activity.RESULT_OK) {
            callbacks.onCanceled(source, type);
            return;
        }
        try {
            File file = source == ImageSource.CAMERA ? takenPhoto(activity, data) : copyPicked(activity, data);
            callbacks.onImagePicked(file, source, type);
        } catch (Exception e) {
            callbacks.onImagePickerError(e, source, type);
        }
    }

    /** The file of the last camera request, if it exists (e.g. to delete after a cancel). */
    public static File lastlyTakenButCanceledPhoto(Context context) {
        String path = prefs(context).getString(KEY_PHOTO, null);
        if (path == null) return null;
        File file = new File(path);
        return file.exists() ? file : null;
    }

    private static File takenPhoto(Activity activity, Intent data) throws IOException {
        String path = prefs(activity).getString(KEY_PHOTO, null);
        if (path == null) throw new IOException("No camera request is pending");
        File file = new File(path);
        if (file.exists() && file.length() > 0) return file;
        Bundle extras = data == null ? null : data.getExtras();
        Object preview = extras == null ? null : extras.get("data");
        if (!(preview instanceof Bitmap)) throw new IOException("The camera returned no picture");
        try (OutputStream out = new FileOutputStream(file)) {
            ((Bitmap) preview).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    private static File copyPicked(Activity activity, Intent data) throws IOException {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) throw new IOException("The gallery returned no picture");
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) return new File(uri.getPath());
        File file = new File(folder(activity), "picked_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) throw new IOException("Cannot read " + uri);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        }
        return file;
    }

    private static File folder(Context context) {
        File dir = new File(context.getCacheDir(), "EasyImage");
        dir.mkdirs();
        return dir;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
