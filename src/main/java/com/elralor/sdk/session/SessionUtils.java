/*
 * Static helpers used when creating a session. They load the native library once, choose the
 * default enabled vital signs per measurement mode, build processor flags, and check license and
 * user data. Check failures are raised as HealthMonitorException with an INITIALIZATION domain and
 * a numeric code.
 */
package com.elralor.sdk.session;

import android.content.Context;

import com.elralor.sdk.NativeLibraries;
import com.elralor.sdk.VitalSignFlags;
import com.elralor.sdk.api.HealthMonitorException;
import com.elralor.sdk.api.license.LicenseDetails;
import com.elralor.sdk.api.session.user_info.UserInformation;
import com.elralor.sdk.api.vital_signs.VitalSignTypes;
import com.elralor.sdk.logging.SessionFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

abstract class SessionUtils {
    static final Object lock;
    static final long initTimeMillis;
    static final boolean libraryLoaded;

    static {
        // Runs once at class load. A load failure is caught so the class still initialises, and
        // libraryLoaded records the outcome.
        boolean loaded = false;
        try {
            NativeLibraries.load("biosensesignalhrv");
            loaded = true;
        } catch (SecurityException | UnsatisfiedLinkError e) {
            // Library could not be loaded; libraryLoaded stays false.
        }
        libraryLoaded = loaded;

        lock = new Object();
        // Fixed at class load, so it holds the time this class was first initialised in the
        // process.
        initTimeMillis = new Date().getTime();
    }

    static EnabledVitalSigns createEnabledVitalSigns(MeasurementMode measurementMode, Long enabledVitalSignsFlags) {
        // Explicit flags take precedence even when they are 0, which enables nothing.
        if (enabledVitalSignsFlags != null) {
            return new EnabledVitalSigns(enabledVitalSignsFlags.longValue());
        }
        // The list from VitalSignTypes.all() is edited in place, so it must be mutable. FACE and
        // any other mode not handled below keep every type.
        List<Long> vitalSigns = VitalSignTypes.all();
        if (measurementMode == MeasurementMode.PPG_DEVICE) {
            // Long.valueOf selects remove(Object), which removes the matching value. A plain int
            // literal would remove by index instead. Values that are not present are ignored.
            vitalSigns.remove(Long.valueOf(4L));
            vitalSigns.remove(Long.valueOf(1048576L));
            vitalSigns.remove(Long.valueOf(2097152L));
            vitalSigns.remove(Long.valueOf(8388608L));
            vitalSigns.remove(Long.valueOf(33554432L));
            vitalSigns.remove(Long.valueOf(268435456L));
            vitalSigns.remove(Long.valueOf(8589934592L));
            vitalSigns.remove(Long.valueOf(17179869184L));
            vitalSigns.remove(Long.valueOf(536870912L));
            vitalSigns.remove(Long.valueOf(34359738368L));
        } else if (measurementMode == MeasurementMode.FINGER) {
            // FINGER removes 64 where PPG_DEVICE removes 4, then the same nine other values as
            // PPG_DEVICE, and four more.
            vitalSigns.remove(Long.valueOf(64L));
            vitalSigns.remove(Long.valueOf(1048576L));
            vitalSigns.remove(Long.valueOf(2097152L));
            vitalSigns.remove(Long.valueOf(8388608L));
            vitalSigns.remove(Long.valueOf(33554432L));
            vitalSigns.remove(Long.valueOf(268435456L));
            vitalSigns.remove(Long.valueOf(8589934592L));
            vitalSigns.remove(Long.valueOf(17179869184L));
            vitalSigns.remove(Long.valueOf(536870912L));
            vitalSigns.remove(Long.valueOf(34359738368L));
            vitalSigns.remove(Long.valueOf(137438953472L));
            vitalSigns.remove(Long.valueOf(68719476736L));
            vitalSigns.remove(Long.valueOf(274877906944L));
            vitalSigns.remove(Long.valueOf(549755813888L));
        }
        return new EnabledVitalSigns(vitalSigns);
    }

    static VitalSignFlags buildFlags(boolean faceRguProcessorEnabled, boolean rPpgProcessorEnabled) {
        List<Integer> flags = new ArrayList<>();
        if (faceRguProcessorEnabled) {
            // Face RGU adds 1 and rPPG adds 2, so both on give [1, 2] and both off give an empty
            // list.
            flags.add(1);
        }
        if (rPpgProcessorEnabled) {
            flags.add(2);
        }
        return new VitalSignFlags(flags);
    }

    static void validateLicense(LicenseDetails licenseDetails) {
        // The key must be six groups of six letters or digits joined by hyphens. The product id,
        // when non-null and non-empty, must be letters or digits in 8-4-4-4-12 groups. Both
        // failures use code 7005, and a null key throws NullPointerException.
        if (!licenseDetails.getLicenseKey().matches("^[a-zA-Z0-9]{6}-[a-zA-Z0-9]{6}-[a-zA-Z0-9]{6}-[a-zA-Z0-9]{6}-[a-zA-Z0-9]{6}-[a-zA-Z0-9]{6}$")) {
            throw new HealthMonitorException("INITIALIZATION", 7005);
        } else if (licenseDetails.getProductId() != null) {
            if (!licenseDetails.getProductId().isEmpty() && !licenseDetails.getProductId().matches("^[a-zA-Z0-9]{8}-[a-zA-Z0-9]{4}-[a-zA-Z0-9]{4}-[a-zA-Z0-9]{4}-[a-zA-Z0-9]{12}$")) {
                throw new HealthMonitorException("INITIALIZATION", 7005);
            }
        }
    }

    static void validateUserInformation(UserInformation userInformation) {
        if (userInformation != null) {
            Double weight = userInformation.getWeight();
            // Bounds are inclusive and checked in the order weight, height, age, so only the first
            // failure is reported. A weight of 39.9 throws 7007, while 40.0 passes. Null fields
            // skip their check.
            if (weight != null && (weight < 40.0 || weight > 200.0)) {
                throw new HealthMonitorException("INITIALIZATION", 7007);
            }
            Double height = userInformation.getHeight();
            if (height != null && (height < 130.0 || height > 230.0)) {
                throw new HealthMonitorException("INITIALIZATION", 7012);
            }
            Double age = userInformation.getAge();
            if (age != null && (age < 18.0 || age > 110.0)) {
                throw new HealthMonitorException("INITIALIZATION", 7008);
            }
        }
    }

    static SessionFolder createSessionFolder(Context context, String label) {
        // A null label gives the files directory with a trailing separator. The result of mkdirs
        // is not checked, so a folder that already exists or cannot be created does not stop the
        // method.
        String dir = context.getFilesDir() + File.separator + (label == null ? "" : label);
        new File(dir).mkdirs();
        // SessionFolder gets the base path and the label separately rather than the joined dir.
        return new SessionFolder(context.getFilesDir().getPath(), label);
    }

    static boolean is_dev_mode() {
        // Delegates to the native session binding.
        return SessionNative.isDevMode();
    }
}
