// Stand-in for TedPermission (io.github.ParkSangGwon:tedpermission-base): a see-through activity
// that shows the rationale, runs the platform's permission request, shows the denied message (with
// a way to the app's settings) and reports to the listener. Declare it in the manifest:
// <activity android:name="com.gun0912.tedpermission.TedPermissionActivity"
//     android:theme="@android:style/Theme.Translucent.NoTitleBar" android:exported="false"/>
package com.gun0912.tedpermission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The intent carries an id into the static listener table, the permissions still missing and both
 * messages. The activity asks, then reads the grants again with checkSelfPermission, reports once
 * through report() and finishes without animation. When it is recreated, savedInstanceState stops
 * it from asking a second time.
 */
public class TedPermissionActivity extends Activity {
    private static final String EXTRA_ID = "ted_id";
    private static final String EXTRA_PERMISSIONS = "ted_permissions";
    private static final String EXTRA_RATIONALE = "ted_rationale";
    private static final String EXTRA_DENIED = "ted_denied";
    private static final int REQ_PERMISSIONS = 10;
    private static final int REQ_SETTINGS = 11;

    private static final AtomicInteger IDS = new AtomicInteger();
    private static final Map<Integer, PermissionListener> LISTENERS = new HashMap<>();

    private String[] permissions;
    private CharSequence deniedMessage;
    private boolean reported;

    /** The running application, as TedPermission.create() is given no context. */
    static Context applicationContext() {
        try {
            Object application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (application != null) return (Context) application;
        } catch (ReflectiveOperationException ignored) {
        }
        throw new IllegalStateException("TedPermission: no application is running");
    }

    static Intent intent(Context context, PermissionListener listener, List<String> permissions,
            CharSequence rationale, CharSequence denied) {
        int id = IDS.incrementAndGet();
        synchronized (LISTENERS) {
            LISTENERS.put(id, listener);
        }
        return new Intent(context, TedPermissionActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION)
                .putExtra(EXTRA_ID, id)
                .putExtra(EXTRA_PERMISSIONS, permissions.toArray(new String[0]))
                .putExtra(EXTRA_RATIONALE, rationale)
                .putExtra(EXTRA_DENIED, denied);
    }

    static void forget(Intent intent) {
        synchronized (LISTENERS) {
            LISTENERS.remove(intent.getIntExtra(EXTRA_ID, -1));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        deniedMessage = getIntent().getCharSequenceExtra(EXTRA_DENIED);
        if (savedInstanceState != null) return;
        CharSequence rationale = getIntent().getCharSequenceExtra(EXTRA_RATIONALE);
        if (rationale == null) {
            request();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(rationale)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (d, w) -> request())
                .show();
    }

    private void request() {
        requestPermissions(permissions, REQ_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] asked, int[] results) {
        if (requestCode != REQ_PERMISSIONS) return;
        List<String> denied = denied();
        if (denied.isEmpty() || deniedMessage == null) {
            report(denied);
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(deniedMessage)
                .setCancelable(false)
                .setNegativeButton("Close", (d, w) -> report(denied))
                .setPositiveButton("Setting", (d, w) -> {
                    Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts("package", getPackageName(), null));
                    try {
                        startActivityForResult(settings, REQ_SETTINGS);
                    } catch (RuntimeException e) {
                        report(denied);
                    }
                })
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever is still missing after the settings screen is reported, and the denied dialog
        // is not shown again.
        if (requestCode == REQ_SETTINGS) report(denied());
    }

    @Override
    protected void onDestroy() {
        // leaving without an answer (e.g. back pressed) counts as a refusal
        if (!reported && isFinishing()) report(denied());
        super.onDestroy();
    }

    private List<String> denied() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) denied.add(permission);
        }
        return denied;
    }

    private void report(List<String> denied) {
        if (reported) return;
        reported = true;
        PermissionListener listener;
        synchronized (LISTENERS) {
            listener = LISTENERS.remove(getIntent().getIntExtra(EXTRA_ID, -1));
        }
        if (listener != null) {
            if (denied.isEmpty()) listener.onPermissionGranted(); else listener.onPermissionDenied(denied);
        }
        finish();
        overridePendingTransition(0, 0);
    }
}
