/*
 * Robolectric tests of a face session's state rules, plus the CSV output of camera capture data,
 * ImageData serialization and a PPG device scan that ends early. Each built session gets a
 * Recorder, which pushes every state change and error into two blocking queues. The tests read
 * these back in arrival order through next, which waits up to 10 s and returns null on timeout, so
 * a missing event shows up as a failed assertion on null. readySession, startRefused and terminate
 * each consume a fixed run of states, so a test must call them in the order the session publishes.
 * JUnit creates a new instance for each test, so both queues start empty every time.
 */
package com.elralor.sdk.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.params.ColorSpaceTransform;
import android.os.BatteryManager;

import androidx.test.core.app.ApplicationProvider;

import com.dallefen.mindfulnesslibrary.ui.facescan.FaceScanLicenceTestKt;
import com.elralor.sdk.CameraCaptureData;
import com.elralor.sdk.DeviceCaStore;
import com.elralor.sdk.OrientationSensor;
import com.elralor.sdk.api.HealthMonitorException;
import com.elralor.sdk.api.SessionEnabledVitalSigns;
import com.elralor.sdk.api.alerts.ErrorData;
import com.elralor.sdk.api.alerts.WarningData;
import com.elralor.sdk.api.images.ImageData;
import com.elralor.sdk.api.license.LicenseDetails;
import com.elralor.sdk.api.license.LicenseInfo;
import com.elralor.sdk.api.ppg_device_scanner.PPGDevice;
import com.elralor.sdk.api.ppg_device_scanner.PPGDeviceScanner;
import com.elralor.sdk.api.ppg_device_scanner.PPGDeviceScannerListener;
import com.elralor.sdk.api.session.Session;
import com.elralor.sdk.api.session.SessionInfoListener;
import com.elralor.sdk.api.session.SessionState;
import com.elralor.sdk.ppg_data.ppg_device.PPGDeviceType;
import com.elralor.sdk.ppg_device_scanner.PPGDeviceScannerFactory;
import com.polar.sdk.api.PolarStandInDevices;
import com.polar.sdk.api.model.PolarDeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.TotalCaptureResultBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The session state rules of a face session built through FaceSessionBuilder, on the shadow front
 * camera, with the license that cannot be activated here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceSessionStateTest {
    /**
     * Filled from the session's callbacks and drained by the test thread; the blocking queue lets
     * the test wait for each entry in the order it arrived.
     */
    private final BlockingQueue<SessionState> states = new LinkedBlockingQueue<>();
    private final BlockingQueue<ErrorData> errors = new LinkedBlockingQueue<>();

    @Test
    public void sessionMovesThroughItsStatesAndEndsStartsInTheLicenseRefusal() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        FaceScanLicenceTestKt.addFrontCamera((Application) context);
        DeviceCaStore.install();

        Session session = new FaceSessionBuilder(context)
                .withSessionInfoListener(new Recorder())
                .build(new LicenseDetails("ABCDEF-123456-ABCDEF-123456-ABCDEF-123456"));

        // States and errors sit in separate queues, so these three checks fix the order within
        // each queue only, not whether the refusal comes before or after READY.
        assertEquals(SessionState.INITIALIZING, next(states));
        // The license manager reports the refusal on its own, once its activation request is answered.
        assertLicenseRefused(next(errors));
        // The shadow camera opens, and the session is ready to start.
        assertEquals(SessionState.READY, next(states));
        // start(10) must throw at once and publish no state, since startRefused next expects
        // STARTING as the first queued state.
        try {
            session.start(10);
            fail("duration below the minimum");
        } catch (HealthMonitorException e) {
            assertEquals(7002, e.getErrorCode());
        }

        // The stop that refuses the start may publish its own error too.
        startRefused(session);
        ErrorData error = next(errors);
        // Other errors are skipped until the next license refusal; if none arrives within 10 s,
        // next gives null, the loop ends and assertLicenseRefused fails on null.
        while (error != null && !isLicenseRefusal(error)) {
            error = next(errors);
        }
        assertLicenseRefused(error);
        assertEquals(SessionState.READY, session.getState());

        try {
            // Stopping a session that is READY, with no measurement running, must throw with this
            // code.
            session.stop();
            fail("stop while READY");
        } catch (HealthMonitorException e) {
            assertEquals(6005, e.getErrorCode());
        }

        session.terminate();
        assertEquals(SessionState.TERMINATING, next(states));
        assertEquals(SessionState.TERMINATED, next(states));
        // A short wait, because here no event is expected and every empty poll costs its full
        // timeout.
        assertNull(states.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void aChargingDeviceWithALowBatteryStartsItsMeasurement() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        FaceScanLicenceTestKt.addFrontCamera((Application) context);
        DeviceCaStore.install();
        // plugged in, at 10 %, under the battery guard's 20 %
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 10)
                .putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));

        // The battery state is set before the session exists; a sticky broadcast is still
        // delivered to any receiver registered afterwards.
        Session session = readySession(context);

        session.start(30);
        // Reaching STARTING is all this test checks; terminate skips whatever states follow.
        assertEquals(SessionState.STARTING, next(states));

        terminate(session);
    }

    @Test
    public void aTerminatedSessionLeavesNoSessionThreadRunning() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        FaceScanLicenceTestKt.addFrontCamera((Application) context);
        DeviceCaStore.install();
        // Snapshot taken before the session exists, so only threads created after this point are
        // checked below.
        Set<Thread> before = Thread.getAllStackTraces().keySet();

        Session session = readySession(context);
        // the refused measurement returns the session to READY
        startRefused(session);

        session.terminate();
        assertEquals(SessionState.TERMINATING, next(states));
        assertEquals(SessionState.TERMINATED, next(states));
        // getAllStackTraces lists only live threads, so a named thread that has already ended
        // passes without a check.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Each new thread with one of these exact names gets up to 2 s to end before it counts
            // as still running.
            if (!before.contains(thread) && Arrays.asList("start_thread", "stop_thread", "terminate_thread").contains(thread.getName())) {
                thread.join(2000);
                assertFalse(thread.getName() + " still runs", thread.isAlive());
            }
        }
    }

    @Test
    public void aTerminatedSessionNoLongerFollowsTheDeviceOrientation() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        FaceScanLicenceTestKt.addFrontCamera((Application) context);
        DeviceCaStore.install();

        Session session = readySession(context);
        // the open camera follows the device's orientation
        assertTrue(hasOrientationListener(context));

        terminate(session);
        // Checked right after TERMINATED arrives, with no wait, so the listener must already be
        // unregistered by then.
        assertFalse(hasOrientationListener(context));
    }

    @Test
    public void theColorTransformIsWrittenUnderItsRowAndColumnHeaders() {
        // numerators 11, 12, 13 / 21, 22, 23 / 31, 32, 33 row by row, all over the one denominator
        // 100, as a camera gives them
        int[] elements = new int[18];
        for (int i = 0; i < 9; i++) {
            // Even slots take row-major numerators and odd slots their denominators; for example i
            // = 5 gives (5 / 3 + 1) * 10 + 5 % 3 + 1 = 20 + 3 = 23, row 2 column 3.
            elements[2 * i] = (i / 3 + 1) * 10 + i % 3 + 1;
            elements[2 * i + 1] = 100;
        }
        CameraCaptureData data = new CameraCaptureData(ShadowCameraCharacteristics.newCameraCharacteristics(),
                TotalCaptureResultBuilder.newBuilder().set(CaptureResult.COLOR_CORRECTION_TRANSFORM, new ColorSpaceTransform(elements)).build(),
                null, null);

        String[] headers = CameraCaptureData.FIELD_NAMES.split(", ");
        // The limit of -1 keeps trailing empty cells, so an empty last column still counts in the
        // length check.
        String[] cells = data.toCsvRow().split(", ", -1);
        assertEquals(headers.length, cells.length);
        for (int i = 0; i < headers.length; i++) {
            // The \d\d suffix matches the nine cell headers but not the denominator header; for
            // _23 the cell must read "23", the numerator placed at row 2, column 3.
            if (headers[i].matches("COLOR_CORRECTION_TRANSFORM_\\d\\d")) {
                assertEquals(headers[i], headers[i].substring(headers[i].length() - 2), cells[i]);
            }
        }
        assertEquals("100", cells[Arrays.asList(headers).indexOf("COLOR_CORRECTION_TRANSFORM_DENOMINATOR")]);
    }

    @Test
    public void anImageWithItsFrameAndRegionCanBeSerialized() throws Exception {
        // A 4 x 3 frame with one red pixel in its bottom row, so the read-back checks both size
        // and content.
        Bitmap frame = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        frame.setPixel(1, 2, Color.RED);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new ImageData(frame, new Rect(1, 1, 3, 2), 0));
        }
        ImageData read;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            read = (ImageData) in.readObject();
        }
        // Width, height, the red pixel, the region, the validity and the absent parameters must
        // all survive the write and read.
        assertEquals(4, read.getImage().getWidth());
        assertEquals(3, read.getImage().getHeight());
        assertEquals(Color.RED, read.getImage().getPixel(1, 2));
        assertEquals(new Rect(1, 1, 3, 2), read.getROI());
        assertEquals(0, read.getImageValidity());
        // The constructor was given no parameters, so none should come back.
        assertNull(read.getParameters());
    }

    @Test
    public void aFailedDeviceSearchEndsTheScanAtOnce() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // With both permissions granted and the adapter on, neither of these can be what ends the
        // scan early.
        shadowOf((Application) context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // the stand-in's search fails on a device whose name it cannot read
        PolarStandInDevices.add(new PolarDeviceInfo("A1B2C3D4", null, true));
        CountDownLatch finished = new CountDownLatch(1);
        PPGDeviceScanner scanner = PPGDeviceScannerFactory.create(context, PPGDeviceType.POLAR, new PPGDeviceScannerListener() {
            @Override
            public void onPPGDeviceDiscovered(PPGDevice ppgDevice) {
            }

            @Override
            public void onPPGDeviceScanFinished() {
                finished.countDown();
            }
        });
        try {
            scanner.start(60);
            // The scan was asked for 60 s, so finishing within 5 s proves it ended early.
            assertTrue("the scan waits out its 60 s", finished.await(5, TimeUnit.SECONDS));
        } finally {
            scanner.stop();
            // The device list is static, so it is cleared even on failure to keep it out of later
            // tests.
            PolarStandInDevices.removeAll();
        }
    }

    /** A session on the front camera, once it is READY (the license refusal comes on its own). */
    private Session readySession(Context context) throws Exception {
        Session session = new FaceSessionBuilder(context)
                .withSessionInfoListener(new Recorder())
                .build(new LicenseDetails("ABCDEF-123456-ABCDEF-123456-ABCDEF-123456"));
        // The license refusal stays unread in the errors queue; only the two states are checked
        // here.
        assertEquals(SessionState.INITIALIZING, next(states));
        assertEquals(SessionState.READY, next(states));
        return session;
    }

    /**
     * A started measurement is refused by the core and the session returns to READY. The license
     * watcher stops the measurement after publishing its refusal, so when that stop comes after
     * this start it passes through STOPPING once.
     */
    private void startRefused(Session session) throws Exception {
        session.start(30);
        assertEquals(SessionState.STARTING, next(states));
        // After STARTING comes either READY or STOPPING then READY; if nothing arrives within 10
        // s, afterStart is null and the assertion fails.
        SessionState afterStart = next(states);
        if (afterStart == SessionState.STOPPING) {
            afterStart = next(states);
        }
        assertEquals(SessionState.READY, afterStart);
    }

    private void terminate(Session session) throws Exception {
        session.terminate();
        SessionState state = next(states);
        // Any states before TERMINATED are skipped; a timeout yields null, which ends the loop and
        // fails the assertion.
        while (state != null && state != SessionState.TERMINATED) {
            state = next(states);
        }
        assertEquals(SessionState.TERMINATED, state);
    }

    private static boolean hasOrientationListener(Context context) {
        for (SensorEventListener listener : shadowOf(context.getSystemService(SensorManager.class)).getListeners()) {
            // Only classes nested in OrientationSensor match; a listener whose class is
            // OrientationSensor itself has a different enclosing class and is not counted.
            if (listener.getClass().getEnclosingClass() == OrientationSensor.class) {
                return true;
            }
        }
        return false;
    }

    private static boolean isLicenseRefusal(ErrorData error) {
        // Returns a boolean rather than asserting, so the drain loop can skip over other errors.
        return "LICENSE".equals(error.getDomain()) && error.getCode() == 2001;
    }

    private static void assertLicenseRefused(ErrorData error) {
        assertNotNull(error);
        assertEquals("LICENSE", error.getDomain());
        assertEquals(2001, error.getCode());
    }

    private static <T> T next(BlockingQueue<T> queue) throws InterruptedException {
        // poll returns null after 10 s instead of throwing, leaving the caller's assertion to
        // report the missing event.
        return queue.poll(10, TimeUnit.SECONDS);
    }

    /**
     * An inner class so it can reach the test's queues; warnings, license info and enabled vital
     * signs are dropped.
     */
    private class Recorder implements SessionInfoListener {
        @Override
        public void onSessionStateChange(SessionState sessionState) {
            states.add(sessionState);
        }

        @Override
        public void onWarning(WarningData warningData) {
        }

        @Override
        public void onError(ErrorData errorData) {
            errors.add(errorData);
        }

        @Override
        public void onLicenseInfo(LicenseInfo licenseInfo) {
        }

        @Override
        public void onEnabledVitalSigns(SessionEnabledVitalSigns sessionEnabledVitalSigns) {
        }
    }
}
