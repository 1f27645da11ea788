// Stand-in for the native license manager of libbiosensesignalhrv (create_license_manager,
// read_license, terminate), which is not available. Without it no license server can be reached,
// so every license is refused: the first read reports the refusal as a LICENSE error once the
// activation request's round trip is over (as the licence service's answer comes, not while the
// session is being built), later reads wait until the manager is terminated and then report that
// it is done.
package com.elralor.sdk.license;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class LicenseDriverNative {
    /**
     * LICENSE domain code: the license could not be activated.
     */
    public static final int LICENSE_NOT_ACTIVATED = 2001;

    /** How long the activation request to the licence service takes to be answered. */
    static final long ACTIVATION_ROUND_TRIP_MS = 500;

    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<Long, Manager> managers = new ConcurrentHashMap<>();

    private LicenseDriverNative() {
    }

    static long createLicenseManager(Context appContext, LicenseData data) {
        long handle = nextHandle.getAndIncrement();
        managers.put(handle, new Manager());
        return handle;
    }

    static LicenseMessage readLicense(long handle) {
        Manager manager = managers.get(handle);
        if (manager == null) {
            return new LicenseMessage(LicenseMessage.MESSAGE_DESTROYED, null);
        }
        try {
            if (!manager.refusalReported) {
                manager.refusalReported = true;
                // a manager terminated before the answer came hears no refusal
                if (!manager.terminated.await(ACTIVATION_ROUND_TRIP_MS, TimeUnit.MILLISECONDS)) {
                    return new LicenseMessage(LicenseMessage.MESSAGE_ERROR, LICENSE_NOT_ACTIVATED);
                }
            }
            manager.terminated.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return new LicenseMessage(LicenseMessage.MESSAGE_DONE, null);
    }

    static void terminate(long handle) {
        Manager manager = managers.remove(handle);
        if (manager != null) {
            manager.terminated.countDown();
        }
    }

    /**
     * Whether the license behind this manager handle is activated; never, without a license server.
     */
    public static boolean isActivated(long handle) {
        return false;
    }

    private static final class Manager {
        volatile boolean refusalReported;
        final CountDownLatch terminated = new CountDownLatch(1);
    }
}
