/*
 * Turns session events into CSV logging work for one measurement at a time, all on a private
 * handler thread. handleEvent only posts each event. dispatch then opens the logs on a measurement
 * start, passes live and final vital signs and RR intervals to the loggers while logsPath is set,
 * and collects warning and error codes. While logs are open, metricsRow hands the collected codes
 * to the metrics logger every intervalMillis and empties the set. closeLogs runs on final results,
 * on termination or on a fall detection stop, and also before each new open, so a second start
 * finishes the previous logs first.
 */
package com.elralor.sdk;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;

import com.elralor.sdk.api.alerts.AlertData;
import com.elralor.sdk.api.logs.LogsInfo;
import com.elralor.sdk.api.logs.LogsListener;
import com.elralor.sdk.api.vital_signs.VitalSign;
import com.elralor.sdk.api.vital_signs.VitalSignTypes;
import com.elralor.sdk.api.vital_signs.VitalSignsResults;
import com.elralor.sdk.api.vital_signs.vitals.VitalSignRRI;
import com.elralor.sdk.internal.MeasurementInfo;
import com.elralor.sdk.session.DevelopmentListener;
import com.elralor.sdk.session.VitalSignsResultHolder;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;

/**
 * Writes the CSV logs of a measurement into "<measurement folder>/<label>": live and final vital
 * signs, the RR intervals, and a device metrics row every intervalMillis with the alert codes seen
 * since the previous row. When the measurement ends the logs are closed, copied to the public
 * Documents folder if asked, and reported to the logs listener. All work runs on its own thread.
 */
public class LogSessionHandler implements EventHandler {
    /**
     * Used only to insert the public copies into MediaStore when saveToPublicFolder is set.
     */
    private final ContentResolver contentResolver;
    /**
     * May be null; it only receives the measurement info of fall detection starts.
     */
    private final DevelopmentListener developmentListener;
    /**
     * Any logger may be null, and each null check skips that log alone.
     */
    private final VitalSignsCallback vitalSignsLogger;
    private final RriListener rriLogger;
    private final ProcessingSink metricsLogger;
    /**
     * Names the log subfolder both under the measurement folder and under Documents.
     */
    private final String label;
    /**
     * The delay between metrics rows, and also before the first row after opening.
     */
    private final long intervalMillis;
    private final boolean saveToPublicFolder;
    private final LogsListener logsListener;
    /**
     * Bound to the logs thread; every mutable field here is read and written only by tasks run on
     * it, so no locks are needed.
     */
    private final Handler handler;
    /**
     * A set, so a code raised many times in one interval appears once; it fills even while no logs
     * are open, but opening empties it.
     */
    private final Set<Number> alerts = new HashSet<>();
    /**
     * Reposts itself after each run, so rows repeat until closeLogs removes it.
     */
    private final Runnable metricsRow = new Runnable() {
        @Override
        public void run() {
            // Passes a copy, so the clear on the next line cannot empty the set the metrics logger
            // received.
            metricsLogger.setSessionTags(new HashSet<>(alerts));
            alerts.clear();
            handler.postDelayed(this, intervalMillis);
        }
    };
    /**
     * Non-null exactly while logs are open; VITAL_SIGN and FINAL_RESULTS write nothing while it is
     * null.
     */
    private String logsPath;
    /**
     * Kept from the start so closeLogs can report it with the path.
     */
    private long measurementDuration;

    public LogSessionHandler(ContentResolver contentResolver, DevelopmentListener developmentListener,
                             VitalSignsCallback vitalSignsLogger, RriListener rriLogger,
                             ProcessingSink metricsLogger, String label, long intervalMillis,
                             boolean saveToPublicFolder, LogsListener logsListener) {
        this.contentResolver = contentResolver;
        this.developmentListener = developmentListener;
        this.vitalSignsLogger = vitalSignsLogger;
        this.rriLogger = rriLogger;
        this.metricsLogger = metricsLogger;
        this.label = label;
        this.intervalMillis = intervalMillis;
        this.saveToPublicFolder = saveToPublicFolder;
        this.logsListener = logsListener;
        // Each instance starts its own thread, so its events are handled one at a time in posting
        // order.
        HandlerThread thread = new HandlerThread("logs_session_thread");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    @Override
    public void handleEvent(SessionEvent event) {
        // Returns at once; the caller's thread never touches the logs or their state.
        handler.post(() -> dispatch(event));
    }

    private void dispatch(SessionEvent event) {
        switch (event.getType()) {
            case MEASUREMENT_START:
                openLogs((MeasurementInfo) event.getPayload());
                break;
            // A fall detection start opens no logs; its info only reaches the development
            // listener.
            case FALL_DETECTION_MEASUREMENT_START:
                if (developmentListener != null) {
                    developmentListener.onMeasurementInfo((MeasurementInfo) event.getPayload());
                }
                break;
            case VITAL_SIGN:
                if (logsPath != null && vitalSignsLogger != null) {
                    // Each live sign is wrapped in a results object of its own, so the logger
                    // takes live and final values through the same onResults call.
                    VitalSignsResults live = new VitalSignsResults();
                    live.set((VitalSign) event.getPayload());
                    vitalSignsLogger.onResults(live);
                }
                break;
            case WARNING:
            case ERROR:
                alerts.add(((AlertData) event.getPayload()).getCode());
                break;
            case FINAL_RESULTS:
                // The logs close even when the holder has no results, so a final results event
                // always ends this measurement's logs.
                VitalSignsResults results = ((VitalSignsResultHolder) event.getPayload()).getResults();
                if (logsPath != null && results != null) {
                    if (vitalSignsLogger != null) {
                        vitalSignsLogger.onResults(results);
                    }
                    if (rriLogger != null) {
                        // The RRI entry of the final results, cast to VitalSignRRI; this class
                        // hands RR intervals to their logger only here, at the end.
                        rriLogger.onRri((VitalSignRRI) results.getResult(VitalSignTypes.RRI));
                    }
                }
                closeLogs();
                break;
            case SESSION_TERMINATED:
            case FALL_DETECTION_MEASUREMENT_STOP:
                closeLogs();
                break;
            default:
                break;
        }
    }

    private void openLogs(MeasurementInfo info) {
        // Finishes any open logs first, so their copy and report happen before the path is
        // replaced.
        closeLogs();
        // Without a measurement folder nothing is recorded, logs included.
        if (info.getMeasurementFolder() == null) {
            return;
        }
        // For example, a folder path of /data/m1 and the label logs give /data/m1/logs.
        logsPath = info.getMeasurementFolder().getFullPath() + File.separator + label;
        measurementDuration = info.getMeasurementDuration();
        // Drops codes raised before this start, so the first row covers only this measurement.
        alerts.clear();
        if (vitalSignsLogger != null) {
            vitalSignsLogger.onError(logsPath);
        }
        if (rriLogger != null) {
            rriLogger.onError(logsPath);
        }
        if (metricsLogger != null) {
            metricsLogger.setSessionTag(logsPath);
            // The first row comes one interval after the start, not at once.
            handler.postDelayed(metricsRow, intervalMillis);
        }
    }

    private void closeLogs() {
        // Makes closing repeatable: a second close, or a close with no logs open, does nothing.
        if (logsPath == null) {
            return;
        }
        // Removed first, so no metrics row is left pending after the logs close.
        handler.removeCallbacks(metricsRow);
        if (vitalSignsLogger != null) {
            vitalSignsLogger.stop();
        }
        if (metricsLogger != null) {
            metricsLogger.stop();
        }
        if (saveToPublicFolder) {
            // Runs on the logs thread, so the report below waits for every copy.
            copyToDocuments(new File(logsPath));
        }
        if (logsListener != null) {
            logsListener.onLogsReady(new LogsInfo(logsPath, measurementDuration));
        }
        // Cleared last; this marks the logs closed for later events and closes.
        logsPath = null;
    }

    private void copyToDocuments(File folder) {
        // Only the folder's direct entries are copied; null, as for a missing folder, copies
        // nothing.
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "text/csv");
            // Every copy lands in Documents/<label>, for example Documents/logs for the label
            // logs.
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOCUMENTS + File.separator + label);
            Uri uri = contentResolver.insert(MediaStore.Files.getContentUri("external"), values);
            if (uri == null) {
                // A refused insert skips only this file; the loop goes on with the next one.
                continue;
            }
            // try-with-resources closes the stream even when the copy throws.
            try (OutputStream out = contentResolver.openOutputStream(uri)) {
                if (out != null) {
                    Files.copy(file.toPath(), out);
                }
            } catch (IOException e) {
                // the private copy stays in place
            }
        }
    }
}
