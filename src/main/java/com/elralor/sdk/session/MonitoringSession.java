/*
 * Runs a measurement session on a PPG device: device sample callbacks are queued to a dedicated
 * handler thread and fed to a vital-sign processor and an optional fall-detection processor, while
 * device, processor and license callbacks are turned into SessionEvents on the event bus.
 * Construction starts the device and processing thread in INITIALIZING, onStreaming moves to
 * READY, start() spawns a thread that begins a measurement (PROCESSING) with a timeout, and
 * stopping or the timeout leads through STOPPING back to READY when final results arrive.
 * stateLock guards the state and the choice of sample dispatcher, while sessionLock serializes
 * start, stop and terminate work across their separate threads.
 */
package com.elralor.sdk.session;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.elralor.sdk.AccelerometerData;
import com.elralor.sdk.Checker;
import com.elralor.sdk.EventBus;
import com.elralor.sdk.EventType;
import com.elralor.sdk.FrameSample;
import com.elralor.sdk.GyroscopeData;
import com.elralor.sdk.HealthMonitorListener;
import com.elralor.sdk.LicenseEventListener;
import com.elralor.sdk.MeasurementProcessor;
import com.elralor.sdk.PPGDeviceConsumer;
import com.elralor.sdk.PPGDevice2;
import com.elralor.sdk.SdkUtils;
import com.elralor.sdk.SessionEvent;
import com.elralor.sdk.SessionMonitor;
import com.elralor.sdk.api.HealthMonitorException;
import com.elralor.sdk.api.SessionEnabledVitalSigns;
import com.elralor.sdk.api.alerts.AlertData;
import com.elralor.sdk.api.alerts.ErrorData;
import com.elralor.sdk.api.alerts.WarningData;
import com.elralor.sdk.api.fall_detection.ActivityLevelData;
import com.elralor.sdk.api.fall_detection.FallDetectionData;
import com.elralor.sdk.api.license.LicenseInfo;
import com.elralor.sdk.api.ppg_device_scanner.PPGDeviceInfo;
import com.elralor.sdk.api.session.SessionState;
import com.elralor.sdk.api.vital_signs.VitalSign;
import com.elralor.sdk.api.vital_signs.VitalSignsResults;
import com.elralor.sdk.internal.MeasurementFolder;
import com.elralor.sdk.internal.MeasurementInfo;
import com.elralor.sdk.LicenseActivation;
import com.elralor.sdk.SessionConfig;
import com.elralor.sdk.processing.AmbienceData;
import com.elralor.sdk.processing.PAIData;
import com.elralor.sdk.processing.SNRData;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

abstract class MonitoringSession implements PPGDeviceConsumer, HealthMonitorListener, LicenseEventListener {
    /**
     * processingSink feeds both processors and is installed only in PROCESSING; readySink feeds
     * only the fall detector and is installed in every other state.
     */
    private final SampleDispatcher processingSink = new MonitoringSession.FullDispatcher();
    private final SampleDispatcher readySink = new MonitoringSession.FallDispatcher();
    /**
     * stateLock protects the state field and the dispatcher swap, and sessionLock makes the start,
     * stop and terminate tasks, each on its own thread, mutually exclusive.
     */
    private final Object stateLock = new Object();
    private final Object sessionLock = new Object();
    protected PPGDevice2 device;
    private MeasurementProcessor processor;
    private MeasurementProcessor fallDetector;
    private SessionMonitor signalProcessor;
    protected final EventBus events;
    private final Checker guard;
    private SessionState state;
    private HandlerThread processingThread;
    private MonitoringSession.MessageHandler handler;
    protected final SessionConfig config;
    /**
     * Set by onStreaming and cleared by onDisconnected; final vital-sign results move the session
     * back to READY only while this is true.
     */
    private boolean active;
    private Handler timeoutHandler;
    /**
     * Each processor has its own aligner so their timestamp alignment is independent; frameBuffer
     * is reset when a vital-sign measurement starts and fallBuffer when fall detection starts.
     */
    private final TimestampAligner frameBuffer;
    private final TimestampAligner fallBuffer;
    /**
     * Gates frame and gyroscope forwarding to the fall detector, but accelerometer samples go to
     * it whenever it exists; it also decides how error 8008 is reported.
     */
    private boolean fallEnabled;
    /**
     * Last error code seen, cleared at the start of each measurement and attached to that
     * measurement's final results.
     */
    private Integer errorCode;
    /**
     * When non-null this replaces the timestamp as the next measurement's name; metadata and
     * fallMetadata are attached to the corresponding start events.
     */
    protected String measurementName;
    protected Map metadata;
    protected Map fallMetadata;

    /**
     * initialize() runs here, so device, the vital-sign processor and signalProcessor must be
     * non-null; the fall-detection processor may be null, which disables fall detection entirely.
     */
    MonitoringSession(PPGDevice2 device, MeasurementProcessor vitalSignMonitor, MeasurementProcessor fallDetectionMonitor, SessionMonitor signalProcessor, EventBus dispatcher, Checker guard, SessionConfig config, boolean fallDetectionEnabled) {
        this.device = device;
        this.processor = vitalSignMonitor;
        this.fallDetector = fallDetectionMonitor;
        this.signalProcessor = signalProcessor;
        this.events = dispatcher;
        this.guard = guard;
        this.config = config;
        this.frameBuffer = new TimestampAligner();
        this.fallBuffer = new TimestampAligner();
        this.fallEnabled = fallDetectionEnabled;
        this.initialize();
    }

    private void stopFallDetector() {
        // Read into a local because releaseResources on the terminate thread may null the field
        // concurrently.
        MeasurementProcessor fallDetector = this.fallDetector;
        if (fallDetector != null){
            fallDetector.stop();
        }
    }

    private void stopMeasurement() {
        // Acts only from STARTING or PROCESSING. The timeout is cancelled first so it cannot fire
        // again, and STOPPING swaps in readySink so the processor receives no more samples; the
        // processor's final results later bring the state back to READY. Stopping during STARTING
        // leaves STOPPING, which startMeasurement turns back into READY.
        synchronized(this.sessionLock) {
            SessionState state = this.getState();
            if (state == SessionState.STARTING || state == SessionState.PROCESSING) {
                this.clearPendingTasks();
                this.setState(SessionState.STOPPING);
                try {
                    this.processor.stop();
                } catch (HealthMonitorException e) {
                    this.events.publish(new SessionEvent(EventType.ERROR, new ErrorData(e.getDomain(), e.getErrorCode())));
                }
            }

        }
    }

    private void clearPendingTasks() {
        // Besides dropping the pending timeout, this quits the looper that timeout was posted on,
        // which is the start thread kept alive by start(); that thread ends here.
        Handler timeoutHandler = this.timeoutHandler;
        if (timeoutHandler != null){
            timeoutHandler.removeCallbacksAndMessages((Object)null);
            timeoutHandler.getLooper().quitSafely();
        }

        this.timeoutHandler = null;
    }

    protected SessionState getState() {
        synchronized(this.stateLock) {
            return this.state;
        }
    }

    protected void startFallDetection() {
        // Fall detection gets its own timestamp-based name with a suffix, an empty
        // EnabledVitalSigns, the accelerometer's ID and the config flags. A folder creation
        // failure (5001) is also caught here, stopping the fall detector and publishing the error.
        try {
            String measurementName = SdkUtils.currentTimestamp() + "_fall_detection";
            MeasurementFolder folder = this.createMeasurementFolder(measurementName);
            long measurementTimestamp = this.fallDetector.startMeasurement(folder, new EnabledVitalSigns(), this.device.getAccelerometerConfig().getID(), this.config.getFlags());
            this.fallBuffer.reset();
            this.events.publish(new SessionEvent(EventType.FALL_DETECTION_MEASUREMENT_START, new MeasurementInfo(measurementTimestamp, measurementName, 0L, folder, this.fallMetadata)));
        } catch (HealthMonitorException e) {
            this.stopFallDetector();
            this.events.publish(new SessionEvent(EventType.ERROR, new ErrorData(e.getDomain(), e.getErrorCode())));
        }

    }

    protected void start(long timeout) {
        // Validation runs on the caller's thread so its exceptions reach the caller; the
        // measurement itself starts on a new thread. That thread is quit after the task only when
        // no timeout was scheduled, because the timeout handler runs on its looper.
        this.validateStart(timeout);
        this.setState(SessionState.STARTING);
        HandlerThread thread = new HandlerThread("start_thread");
        thread.start();
        Handler pH = new Handler(thread.getLooper());
        pH.post(() -> {
            this.startMeasurement(timeout);
            if (this.timeoutHandler == null) {
                thread.quitSafely();
            }
        });
    }

    protected void stop() {
        // Throws 6005 unless a measurement is starting or processing. quitSafely right after post
        // still runs the already queued stopMeasurement before the thread exits.
        switch (this.getState()) {
            case STARTING:
            case PROCESSING:
                HandlerThread thread = new HandlerThread("stop_thread");
                thread.start();
                Handler pH = new Handler(thread.getLooper());
                pH.post(this::stopMeasurement);
                thread.quitSafely();
                return;
            default:
                throw new HealthMonitorException("SESSION", 6005);
        }
    }

    protected void terminate() {
        // Teardown runs once under sessionLock; repeated calls see TERMINATING or TERMINATED and
        // do nothing. The consumer is removed before the device stops so no further samples
        // arrive, and the processor's listener is cleared before it terminates so it sends no more
        // callbacks into this session.
        HandlerThread thread = new HandlerThread("terminate_thread");
        thread.start();
        Handler pH = new Handler(thread.getLooper());
        pH.post(() -> {
            synchronized(this.sessionLock) {
                if (this.getState() != SessionState.TERMINATED && this.getState() != SessionState.TERMINATING) {
                    this.setState(SessionState.TERMINATING);
                    if (this.device != null) {
                        this.device.removeConsumer(this);
                        this.device.stop();
                    }

                    if (this.processor != null) {
                        this.processor.setListener((HealthMonitorListener)null);
                        this.processor.terminate();
                    }

                    if (this.fallDetector != null) {
                        this.fallDetector.terminate();
                    }

                    if (this.signalProcessor != null) {
                        this.signalProcessor.terminate();
                    }

                    this.releaseResources();
                    this.setState(SessionState.TERMINATED);
                    this.events.publish(new SessionEvent(EventType.SESSION_TERMINATED));
                }
            }
        });
        thread.quitSafely();
    }

    private void releaseResources() {
        // Nulling handler and device makes late sample callbacks and already queued messages fall
        // through their null checks; quitting processingThread ends message handling altogether.
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages((Object)null);
            this.handler = null;
        }

        if (this.processingThread != null) {
            this.processingThread.quit();
            this.processingThread = null;
        }

        this.processor = null;
        this.fallDetector = null;
        this.signalProcessor = null;
        this.device = null;
        this.clearPendingTasks();
    }

    private void initialize() {
        // State is set while handler is still null, so no dispatcher is installed yet and
        // handleMessage drops every sample until the next state change. The handler exists before
        // addConsumer so sample callbacks can be queued as soon as the device starts.
        this.setState(SessionState.INITIALIZING);
        this.processingThread = new HandlerThread("PPGDataProcessingThread");
        this.processingThread.start();
        this.handler = new MonitoringSession.MessageHandler(this, this.processingThread.getLooper());
        this.device.addConsumer(this);
        this.processor.setListener(this);
        if (this.fallDetector != null){
            this.fallDetector.setListener(this);
        }
        this.signalProcessor.setCallback(this);
        this.device.start();
        this.signalProcessor.start();
    }

    @Override
    public void onStreaming() {
        this.active = true;
        if ( this.fallDetector != null ){
            this.startFallDetection();
        }
        this.setState(SessionState.READY);
    }

    @Override
    public void onStarted() {
        this.terminate();
    }

    @Override
    public void onDisconnected() {
        this.active = false;
        AlertData error = new ErrorData("PPG_DEVICE", 8007);
        this.errorCode = error.getCode();
        this.events.publish(new SessionEvent(EventType.ERROR, error));
        this.stopFallDetector();
        this.stopMeasurement();
        this.setState(SessionState.INITIALIZING);
    }

    @Override
    public void onError(ErrorData error) {
        this.events.publish(new SessionEvent(EventType.ERROR, error));
        this.errorCode = error.getCode();
        this.stopFallDetector();
        this.stopMeasurement();
    }

    private void reportError(ErrorData error) {
        // Stops only the vital-sign measurement, leaving fall detection running.
        this.errorCode = error.getCode();
        this.stopMeasurement();
        this.events.publish(new SessionEvent(EventType.ERROR, error));
    }

    private void failSession(ErrorData error) {
        // Used for INTERNAL-domain errors and stops both the vital-sign measurement and fall
        // detection.
        this.errorCode = error.getCode();
        this.stopMeasurement();
        this.stopFallDetector();
        this.events.publish(new SessionEvent(EventType.ERROR, error));
    }

    private void reportLicense(LicenseActivation activation) {
        this.events.publish(new SessionEvent(EventType.LICENSE_INFO, new LicenseInfo(activation.getActivation(), activation.getOfflineMeasurements())));
    }

    private void validateStart(long timeout) {
        // Requires READY (6004). The timeout must lie within the configured minimum and maximum durations,
        // both inclusive (7002). The license check runs last.
        if (this.getState() != SessionState.READY) {
            throw new HealthMonitorException("SESSION", 6004);
        } else if (timeout < this.config.getMinDuration() || timeout > this.config.getMaxDuration()) {
            throw new HealthMonitorException("INITIALIZATION", 7002);
        } else {
            this.guard.check();
        }
    }

    private void setState(SessionState state) {
        // Setting the current state again publishes nothing. Publishing under stateLock keeps
        // SESSION_STATE events in the same order as the transitions.
        synchronized(this.stateLock) {
            if (state == this.state) {
                return;
            }

            // Samples reach the vital-sign processor only while a measurement is processing.
            MonitoringSession.MessageHandler handler = this.handler;
            if (handler != null) {
                handler.setDispatcher(state == SessionState.PROCESSING ? this.processingSink : this.readySink);
            }

            this.state = state;
            this.events.publish(new SessionEvent(EventType.SESSION_STATE, this.state));
        }
    }

    private MeasurementFolder createMeasurementFolder(String measurementName) {
        // Returns null when frames are not saved. mkdirs also returns false for a directory that
        // already exists, so reusing a measurement name raises 5001.
        MeasurementFolder folder = null;
        if (this.config.isSaveFrames()) {
            folder = new MeasurementFolder(this.config.getFolder(), measurementName);
            String fullPath = folder.getFullPath();
            if (!(new File(fullPath)).mkdirs()) {
                throw new HealthMonitorException("RECORDER", 5001);
            }
        }

        return folder;
    }

    private void reportEnabledVitalSigns(EnabledVitalSigns enabledVitalSigns) {
        // The config's enabled vital signs fill both of the first two arguments, and the license's
        // external vital signs fill the third.
        SessionEnabledVitalSigns sessionEnabledVitalSigns = new SessionEnabledVitalSigns(this.config.getEnabledVitalSigns(), this.config.getEnabledVitalSigns(), enabledVitalSigns);
        this.events.publish(new SessionEvent(EventType.ENABLED_VITAL_SIGNS, sessionEnabledVitalSigns));
    }

    private void startMeasurement(long timeout) {
        // Runs on the start thread. If stop() arrived first the state is STOPPING and is simply
        // returned to READY without starting anything.
        synchronized(this.sessionLock) {
            SessionState state = this.getState();
            if (state != SessionState.STARTING) {
                if (state == SessionState.STOPPING) {
                    this.setState(SessionState.READY);
                }
                return;
            }
            // Drops queued frame messages (what 0) from before the start; gyroscope and
            // accelerometer messages stay queued.
            this.handler.removeMessages(0);
            this.errorCode = null;

            try {
                String measurementName = this.measurementName != null ? this.measurementName : SdkUtils.currentTimestamp();
                MeasurementFolder folder = this.createMeasurementFolder(measurementName);
                long measurementTimestamp = this.processor.startMeasurement(folder, this.config.getEnabledVitalSigns(), this.device.getSensorConfig().getID(), null);
                // The aligner is reset before PROCESSING installs processingSink, so the first
                // frames the processor sees are aligned from a clean state. On failure the session
                // returns to READY and publishes the error instead.
                this.frameBuffer.reset();
                this.setState(SessionState.PROCESSING);
                this.events.publish(new SessionEvent(EventType.MEASUREMENT_START, new MeasurementInfo(measurementTimestamp, measurementName, timeout, folder, this.metadata)));
                this.scheduleTimeout(timeout);
            } catch (HealthMonitorException e) {
                this.setState(SessionState.READY);
                this.events.publish(new SessionEvent(EventType.ERROR, new ErrorData(e.getDomain(), e.getErrorCode())));
            }

        }
    }

    @Override
    public void onPpgFrames(FrameSample[] samples) {
        // Frames are only queued here and handled on the processing thread as what 0; the handler
        // is read into a local because releaseResources may null it at any time.
        Message message = new Message();
        message.what = 0;
        message.obj = samples;
        MonitoringSession.MessageHandler handler = this.handler;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    private void scheduleTimeout(long timeout) {
        // The timeout is in seconds, so 30 schedules the stop after 30000 ms. Handler() binds to
        // the calling thread's looper, which is the start thread running startMeasurement, and the
        // stop happens only if still PROCESSING.
        this.timeoutHandler = new Handler();
        this.timeoutHandler.postDelayed(() -> {
            if (this.getState() == SessionState.PROCESSING) {
                this.stopMeasurement();
            }

        }, timeout * 1000L);
    }

    private void reportMonitoringError(ErrorData error) {
        // Maps fall-detector errors: 8008 with fall detection enabled becomes PPG_DEVICE warning
        // 8501, 3003 or 3004 become MONITORING warning 9500, and anything else becomes MONITORING
        // error 9001 and stops the fall detector. For example 8008 with fallEnabled false ends up
        // as error 9001. The original code is kept under "internalCode".
        Map<String, Object> details = new HashMap<String, Object>();
        details.put("internalCode", error.getCode());

        SessionEvent sessionEvent;
        if (error.getCode() == 8008 && this.fallEnabled){
            sessionEvent = new SessionEvent(EventType.WARNING, new WarningData("PPG_DEVICE", 8501, details));
        }
        else if (error.getCode() == 3003 || error.getCode() == 3004) {
                sessionEvent = new SessionEvent(EventType.WARNING, new WarningData("MONITORING", 9500, details));
        }
        else{
            sessionEvent = new SessionEvent(EventType.ERROR, new ErrorData("MONITORING", 9001, details));
            this.stopFallDetector();
        }
        this.events.publish(sessionEvent);
    }

    @Override
    public void onGyroSamples(GyroscopeData[] samples) {
        // Gyroscope batches are queued as what 1 for the processing thread.
        Message message = new Message();
        message.what = 1;
        message.obj = samples;
        MonitoringSession.MessageHandler handler = this.handler;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    @Override
    public void onAccelerometerSamples(AccelerometerData[] samples) {
        // Accelerometer batches are queued as what 2 for the processing thread.
        Message message = new Message();
        message.what = 2;
        message.obj = samples;
        MonitoringSession.MessageHandler handler = this.handler;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    @Override
    public void onDeviceError(ErrorData error) {
        // Stops only the vital-sign measurement; fall detection keeps running.
        this.errorCode = error.getCode();
        this.events.publish(new SessionEvent(EventType.ERROR, error));
        this.stopMeasurement();
    }

    @Override
    public void onBattery(Integer batteryLevel) {
        this.events.publish(new SessionEvent(EventType.PPG_DEVICE_BATTERY, batteryLevel));
    }

    @Override
    public void onDeviceInfo(PPGDeviceInfo device) {
        this.events.publish(new SessionEvent(EventType.PPG_DEVICE_INFO, device));
    }

    @Override
    public void onWarning(WarningData warning, MeasurementProcessor processor) {
        // Fall-detector warnings are forwarded only for code 3500, remapped to MONITORING 9500;
        // its other warnings are dropped.
        if(processor == this.fallDetector){
            if (warning.getCode() == 3500){
                Map<String, Object> details = new HashMap<String, Object>();
                details.put("internalCode", 3500);
                this.events.publish(new SessionEvent(EventType.WARNING, new WarningData("MONITORING", 9500, details)));
            }
            return;
        }
        this.events.publish(new SessionEvent(EventType.WARNING, warning));
    }

    @Override
    public void onError(ErrorData error, MeasurementProcessor processor) {
        // An INTERNAL-domain error from either processor stops both; other errors are routed by
        // which processor sent them.
        if (error.getDomain().equals("INTERNAL")){
            this.failSession(error);
            return;
        }

        if (processor == this.fallDetector) {
            this.reportMonitoringError(error);
        }
        else {
            this.reportError(error);
        }
    }

    @Override
    public void onVitalSign(VitalSign result, MeasurementProcessor processor) {
        this.events.publish(new SessionEvent(EventType.VITAL_SIGN, result));
    }

    @Override
    public void onVitalSignsResults(VitalSignsResults results, MeasurementProcessor processor) {
        // Fall-detector results only mark the end of fall detection; vital-sign results carry the
        // last recorded error code, which may be null.
        if (processor == this.fallDetector){
            this.events.publish(new SessionEvent(EventType.FALL_DETECTION_MEASUREMENT_STOP));
        }
        else{
            if (this.active) {
                this.setState(SessionState.READY);
            }
            this.events.publish(new SessionEvent(EventType.FINAL_RESULTS, new VitalSignsResultHolder(results, this.errorCode)));
        }
    }

    @Override
    public void onSnr(SNRData snrData, MeasurementProcessor processor) {
        this.events.publish(new SessionEvent(EventType.SNR_DATA, snrData));
    }

    @Override
    public void onAmbience(AmbienceData ambienceData, MeasurementProcessor processor) {
        this.events.publish(new SessionEvent(EventType.AMBIENCE_DATA, ambienceData));
    }

    @Override
    public void onPai(PAIData paiData, MeasurementProcessor processor)
    {
        this.events.publish(new SessionEvent(EventType.PAI_DATA, paiData));
    }

    @Override
    public void onFallDetection(FallDetectionData fallDetectionData, MeasurementProcessor processor) {
        this.events.publish(new SessionEvent(EventType.FALL_DETECTED, fallDetectionData));
    }

    @Override
    public void onActivityLevel(ActivityLevelData activityLevelData, MeasurementProcessor processor) {
        this.events.publish(new SessionEvent(EventType.ACTIVITY_LEVEL, activityLevelData));
    }

    @Override
    public void onLicenseInfo(LicenseActivation activation) {
        this.reportLicense(activation);
        this.reportEnabledVitalSigns(activation.getExternalVitalSigns());
    }

    /**
     * Installed whenever the state is not PROCESSING, so between measurements only the fall
     * detector receives samples.
     */
    private class FallDispatcher implements MonitoringSession.SampleDispatcher {
        private FallDispatcher() {
        }

        @Override
        public void dispatchSamples(FrameSample[] samples, String sensorId) {
            if (fallDetector != null && fallEnabled){
                // Frames and gyroscope samples require fallEnabled, but accelerometer samples
                // below need only a fall detector.
                fallDetector.pushFrames(fallBuffer.alignFrameSamples(samples), sensorId);
            }
        }

        @Override
        public void dispatchGyroSamples(GyroscopeData[] samples, String sensorId) {
            if (fallDetector != null && fallEnabled){
                fallDetector.pushGyroSamples(fallBuffer.alignGyroscopeSamples(samples), sensorId);
            }
        }

        @Override
        public void dispatchAccelerometerSamples(AccelerometerData[] samples, String sensorId) {
            if (fallDetector != null){
                fallDetector.pushAccelerometerSamples(fallBuffer.alignAccelerometerSamples(samples), sensorId);
            }
        }
    }

    /**
     * Installed only in PROCESSING. The same array is passed to both aligners, so each processor
     * gets samples aligned by its own TimestampAligner.
     */
    private class FullDispatcher implements MonitoringSession.SampleDispatcher {
        private FullDispatcher() {
        }

        @Override
        public void dispatchSamples(FrameSample[] samples, String sensorId) {
            processor.pushFrames(frameBuffer.alignFrameSamples(samples), sensorId);
            if (fallDetector != null && fallEnabled){
                fallDetector.pushFrames(fallBuffer.alignFrameSamples(samples), sensorId);
            }
        }

        @Override
        public void dispatchGyroSamples(GyroscopeData[] samples, String sensorId) {
            processor.pushGyroSamples(frameBuffer.alignGyroscopeSamples(samples), sensorId);
            if (fallDetector != null && fallEnabled){
                fallDetector.pushGyroSamples(fallBuffer.alignGyroscopeSamples(samples), sensorId);
            }
        }

        @Override
        public void dispatchAccelerometerSamples(AccelerometerData[] samples, String sensorId) {
            processor.pushAccelerometerSamples(frameBuffer.alignAccelerometerSamples(samples), sensorId);
            if (fallDetector != null){
                fallDetector.pushAccelerometerSamples(fallBuffer.alignAccelerometerSamples(samples), sensorId);
            }
        }
    }

    private interface SampleDispatcher {
        void dispatchSamples(FrameSample[] samples, String sensorId);
        void dispatchGyroSamples(GyroscopeData[] samples, String sensorId);
        void dispatchAccelerometerSamples(AccelerometerData[] samples, String sensorId);
    }

    /**
     * The session is held weakly so messages still queued on the processing thread do not keep a
     * discarded session alive.
     */
    private static class MessageHandler extends Handler {
        private MonitoringSession.SampleDispatcher dispatcher;
        private final WeakReference owner;

        void setDispatcher(MonitoringSession.SampleDispatcher dispatcher) {
            this.dispatcher = dispatcher;
        }

        @Override
        public void handleMessage(Message message) {
            MonitoringSession session = (MonitoringSession)this.owner.get();
            if (session != null) {
                // A null dispatcher means no state change has happened since initialize, so
                // samples are dropped.
                if (this.dispatcher == null) {
                    return;
                }

                PPGDevice2 device = session.device;
                if (device == null) {
                    return;
                }
                // The sensor ID is taken from the device config matching the message type: sensor
                // for frames, gyroscope for what 1 and accelerometer for what 2; other values are
                // ignored.
                String sensorId = "";
                switch (message.what) {
                    case 0:
                        sensorId = device.getSensorConfig().getID();
                        this.dispatcher.dispatchSamples((FrameSample[])message.obj, sensorId);
                        break;
                    case 1:
                        sensorId = device.getGyroscopeConfig().getID();
                        this.dispatcher.dispatchGyroSamples((GyroscopeData[])message.obj, sensorId);
                        break;
                    case 2:
                        sensorId = device.getAccelerometerConfig().getID();
                        this.dispatcher.dispatchAccelerometerSamples((AccelerometerData[])message.obj, sensorId);
                }
            }

        }

        private MessageHandler(MonitoringSession session, Looper looper) {
            super(looper);
            this.owner = new WeakReference(session);
        }
    }
}
