// Stand-in for TedPermission (io.github.ParkSangGwon:tedpermission-base): collects what to ask and
// asks through TedPermissionActivity, which runs the platform's permission request.
package com.gun0912.tedpermission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

public abstract class PermissionBuilder<T extends PermissionBuilder<T>> {
    private PermissionListener listener;
    private String[] permissions = new String[0];
    private CharSequence rationaleMessage;
    private CharSequence deniedMessage;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setPermissionListener(PermissionListener listener) {
        this.listener = listener;
        return self();
    }

    public T setPermissions(String... permissions) {
        this.permissions = permissions;
        return self();
    }

    /** Shown before the system asks, when something is still to be granted. */
    public T setRationaleMessage(CharSequence rationaleMessage) {
        this.rationaleMessage = rationaleMessage;
        return self();
    }

    /** Shown after a refusal, with a way to the app's settings. */
    public T setDeniedMessage(CharSequence deniedMessage) {
        this.deniedMessage = deniedMessage;
        return self();
    }

    /**
     * Reports at once when everything is already granted; otherwise starts TedPermissionActivity.
     * Without that activity in the manifest no request can be made, and the missing permissions
     * are reported denied.
     */
    protected void checkPermissions() {
        Context context = TedPermissionActivity.applicationContext();
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        if (missing.isEmpty()) {
            if (listener != null) listener.onPermissionGranted();
            return;
        }
        Intent intent = TedPermissionActivity.intent(context, listener, missing, rationaleMessage, deniedMessage);
        if (context.getPackageManager().resolveActivity(intent, 0) == null) {
            TedPermissionActivity.forget(intent);
            if (listener != null) listener.onPermissionDenied(missing);
            return;
        }
        context.startActivity(intent);
    }
}
