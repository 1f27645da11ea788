package com.elralor.sdk.session;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.elralor.sdk.SessionMonitor;
import com.elralor.sdk.EventBus;
import com.elralor.sdk.EventType;
import com.elralor.sdk.HealthMonitorListener;
import com.elralor.sdk.ImageFrame;
import com.elralor.sdk.LicenseEventListener;
import com.elralor.sdk.MeasurementController;
import com.elralor.sdk.MeasurementProcessor;
import com.elralor.sdk.MonitorListener;
import com.elralor.sdk.SessionEvent;
import com.elralor.sdk.SdkUtils;
import com.elralor.sdk.Checker;
import com.elralor.sdk.TorchControl;
import com.elralor.sdk.LicenseActivation;
import com.elralor.sdk.MeasurementConfig;
import com.elralor.sdk.api.HealthMonitorException;
import com.elralor.sdk.api.SessionEnabledVitalSigns;
import com.elralor.sdk.api.alerts.ErrorData;
import com.elralor.sdk.api.alerts.WarningData;
import com.elralor.sdk.api.fall_detection.ActivityLevelData;
import com.elralor.sdk.api.fall_detection.FallDetectionData;
import com.elralor.sdk.api.images.ImageData;
import com.elralor.sdk.api.license.LicenseInfo;
import com.elralor.sdk.api.session.SessionState;
import com.elralor.sdk.api.vital_signs.VitalSign;
import com.elralor.sdk.api.vital_signs.VitalSignsResults;
import com.elralor.sdk.internal.MeasurementFolder;
import com.elralor.sdk.internal.MeasurementInfo;
import com.elralor.sdk.processing.AmbienceData;
import com.elralor.sdk.processing.CoreProcessResult;
import com.elralor.sdk.processing.PAIData;
import com.elralor.sdk.processing.SNRData;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Abstract superclass for the session implementations.
 * 
 * The sessions are responsible of establishing the connection between the 
 * hardware specific implementation and the core measurement processing.
 */
abstract class AbstractSession implements MonitorListener, HealthMonitorListener, LicenseEventListener {


	// Session state variable
	private SessionState state;

	// The measurement controller implementation
	private MeasurementController sensorSource;

	// The camera monitor implementation
	private final SessionMonitor cameraSource;

	// The event bus
	protected final EventBus eventDispatcher;

	// The measurement processor implementation
	private MeasurementProcessor measurementEngine;

	// The message handler for images
	private AbstractSession.MessageHandler messageHandler;

	// Frame handlers: unprocessed frames and frames passed through the processor
	private final AbstractSession.FrameSink rawSink = new AbstractSession.RawFrameHandler();
	private final AbstractSession.FrameSink processingSink = new AbstractSession.ProcessingFrameHandler();

	// Thread to handle images received from the queues
	private HandlerThread imageThread;

	// Timer that stops the measurement once its duration has passed
	private Handler timeoutHandler;

	// Session validator object
	private final Checker readinessChecker;

	// The concrete torch controller
	private final TorchControl torchController;

	// Optional measurement name, a timestamp is used when not set
	protected String measurementLabel;

	// The measurement configuration for current session
	protected final MeasurementConfig sessionConfig;

	// Extra information to be sent in the measurement info
	protected Map measurementExtras;

	// Session lock for state
	private final Object stateLock = new Object();
	private final Object controlLock = new Object();

	// Last error code received during the measurement
	private Integer errorCode;

	/**
	 * The constructor
	 * @param sensorController 		The sensors controller implementation
	 * @param measurementProcessor 	The measurement processor (core) implementation
	 * @param cameraMonitor  		The camera monitor implementation
	 * @param eventDispatcher 		The event bus
	 * @param validator 			The initial validations
	 * @param torchStrategy 		The torch handling
	 * @param sessionConfig 		The measurement configuration for current session
	 */
	AbstractSession(MeasurementController sensorController, MeasurementProcessor measurementProcessor, SessionMonitor cameraMonitor,
			EventBus eventDispatcher,
			Checker validator,
			TorchControl torchStrategy, MeasurementConfig sessionConfig) {
		this.sensorSource = sensorController;
		this.measurementEngine = measurementProcessor;
		this.cameraSource = cameraMonitor;
		this.eventDispatcher = eventDispatcher;
		this.readinessChecker = validator;
		this.torchController = torchStrategy;
		this.sessionConfig = sessionConfig;
		initialize();
	}

	/*
	 * Initializes the session
	 */
	private void initialize() {

		setState(SessionState.INITIALIZING);

		imageThread = new HandlerThread("ImageProcessingThread");
		
		// The thread must be started before getLooper(), which otherwise returns null.
		imageThread.start();
		messageHandler = new AbstractSession.MessageHandler(this,imageThread.getLooper());

		// Subscribe to the sensor controller
		sensorSource.addListener(this);

		// Set this as a listener for core results
		measurementEngine.setListener(this);

		// Set this as the callback for the Camera Events
		cameraSource.setCallback(this);

		// Initialize the sensors
		sensorSource.start();
		cameraSource.start();
		
	}

	/*
	 * Specific implementation for building the results image
	 * @param frame 		The input frame 
	 * @param coreResult	The core processing results
	 * @return 				The resulting image data
	 */
	protected abstract ImageData buildImage(ImageFrame frame,CoreProcessResult coreResult);

	/*
	 * Disables the torch
	 */
	protected void disableTorch() {
		if (torchController != null) {
			torchController.stopTorch();
		}
	}

	/*
	 * Enables the torch
	 */
	protected void enableTorch() {
		if (torchController != null) {
			torchController.startTorch();
		}
	}

	/*
	 * Stops the measurement
	 */
	private void stopMeasurementNow() {
		synchronized (controlLock) {
			SessionState current = getState();
			// Only STARTING or PROCESSING are stopped, so several errors in a row stop the
			// measurement once. applyState clears the timeout and turns off the torch before
			// entering STOPPING.
			if (current == SessionState.STARTING || current == SessionState.PROCESSING) {
				applyState(SessionState.STOPPING);
				try {
					measurementEngine.stop();
				} catch (HealthMonitorException e) {
					eventDispatcher.publish(new SessionEvent(EventType.ERROR, new ErrorData(e.getDomain(), e.getErrorCode())));
				}
				// sensorSource is null after release(), hence the check.
				MeasurementController sensorController = sensorSource;
				if (sensorController != null) {
					sensorController.setEnabled(false);
				}
			}
		}
	}

	/*
	 * Stops the auto-timeout
	 */
	private void clearTimeout() {
		if (timeoutHandler != null) {
			timeoutHandler.removeCallbacksAndMessages(null);
			// The auto-stop was the last thing left to run on the start thread.
			timeoutHandler.getLooper().quitSafely();
		}
		timeoutHandler = null;
	}

	/*
	 * Publishes the error and stops the measurement
	 */
	@Override
	public void onError(ErrorData errorData) {
		eventDispatcher.publish(new SessionEvent(EventType.ERROR, errorData));
		// The code is kept for FINAL_RESULTS before the stop, which may lead to those results.
		errorCode = errorData.getCode();
		stopMeasurementNow();
	}

	/*
	 * Returns the current state
	 * @return the current state
	 */
	protected SessionState getState() {
		synchronized (stateLock) {
			return state;
		}
	}

	/*
	 * Starts the measurement
	 * @param duration	The measurement duration in seconds
	 */
	protected void start(long duration) {
		// Throws SESSION 6004 unless READY, and INITIALIZATION 7002 for a duration out of range,
		// before any state change.
		checkStartAllowed(duration);

		setState(SessionState.STARTING);

		HandlerThread sessionThread = new HandlerThread("start_thread");
		sessionThread.start();
		Handler handler = new Handler(sessionThread.getLooper());
		// start returns at once. The core start runs on its own thread under controlLock. The
		// thread ends once it started nothing, or else once clearTimeout removes the auto-stop.
		handler.post(() -> {
			synchronized (controlLock) {
				startProcessing(duration);
				if (timeoutHandler == null) {
					sessionThread.quitSafely();
				}
			}
		});
	}

	/**
	 * Stops the measurement
	 */
	protected void stop() {
		SessionState current = getState();
		switch (current) {
			case STARTING:
			case PROCESSING:
				HandlerThread sessionThread = new HandlerThread("stop_thread");
				sessionThread.start();
				Handler handler = new Handler(sessionThread.getLooper());
				// The stop runs on a separate thread, so stop() returns before the measurement has
				// stopped.
				handler.post(() -> stopMeasurementNow());
				sessionThread.quitSafely();
				break;
			default:
				// Stopping outside STARTING or PROCESSING throws SESSION 6005.
				throw new HealthMonitorException("SESSION", 6005);
		}
	}

	/**
	 * Terminates the session and releases all resources
	 */
	protected void terminate() {
		HandlerThread sessionThread = new HandlerThread("terminate_thread");
		sessionThread.start();
		Handler handler = new Handler(sessionThread.getLooper());
		handler.post(() -> {
			synchronized (controlLock) {
				// Makes terminate idempotent. A second call, or a call during termination, does
				// nothing.
				if (getState() == SessionState.TERMINATED || getState() == SessionState.TERMINATING) {
					return;
				}
				setState(SessionState.TERMINATING);
				if (sensorSource != null) {
					// Listeners are detached before stopping and terminating, so no callback
					// reaches the session while it releases its resources.
					sensorSource.removeListener(AbstractSession.this);
					sensorSource.stop();

				}
				if (measurementEngine != null) {
					measurementEngine.setListener(null);
					measurementEngine.terminate();
				}

				if (cameraSource != null) {
					cameraSource.terminate();
				}
				disableTorch();
				// release() nulls messageHandler first, so the TERMINATED state change below does
				// not touch a sink.
				release();
				setState(SessionState.TERMINATED);
				eventDispatcher.publish(new SessionEvent(EventType.SESSION_TERMINATED));
			}
		});
		sessionThread.quitSafely();
	}

	/*
	 * Queues the frame for the image processing thread
	 */
	@Override
	public void onResult(ImageFrame result) {
		Message msg = new Message();
		msg.what = 0;
		msg.obj = result;
		// Frames arriving after release() are dropped.
		if (messageHandler != null) {
			messageHandler.sendMessage(msg);
		}
	}

	/*
	 * Auto-timeout implementation
	 */
	private void scheduleAutoStop(long duration) {
		// Handler() binds to the looper of the calling thread, which is the start thread running
		// startProcessing.
		timeoutHandler = new Handler();
		timeoutHandler.postDelayed(() -> {
			if (getState() == SessionState.PROCESSING) {
				stopMeasurementNow();
			}
		}, duration * 1000);
	}

	/*
	 * Checks against illegal start of a session
	 * @param value The measurement duration in seconds
	 */
	private void checkStartAllowed(long value) {
		if (getState() != SessionState.READY) {
			throw new HealthMonitorException("SESSION", 6004);
		}
		// Both bounds are inclusive: the duration may equal getMinDuration() or getMaxDuration().
		if (value < sessionConfig.getMinDuration() || value > sessionConfig.getMaxDuration()) {
			throw new HealthMonitorException("INITIALIZATION", 7002);
		}
		readinessChecker.check();
	}

	/*
	 * Sets the internal state
	 * @param newState The new state to apply
	 */
	private void setState(SessionState newState) {
		synchronized (stateLock) {
			// A repeated state neither republishes SESSION_STATE nor switches the sink.
			if (newState == state) {
				return;
			}
			// Skipped while messageHandler is null: during construction (INITIALIZING) and after
			// release (TERMINATED). The sink then stays unchanged, and it is null until the first
			// later state change.
			if (messageHandler != null) {
				AbstractSession.FrameSink
						targetSink =
						(newState == SessionState.PROCESSING || sessionConfig.isDetectionAlwaysOn()) ? processingSink : rawSink;
				messageHandler.setSink(targetSink);
			}
			state = newState;
			eventDispatcher.publish(new SessionEvent(EventType.SESSION_STATE, state));
		}
	}

	@Override
	public void onReady() {
		setState(SessionState.READY);
	}

	/*
	 * Error code 48002 only matters while processing; code 1501 is published as a warning
	 */
	@Override
	public void onCameraError(ErrorData errorData) {
		if (errorData.getCode() == 48002 && (getState() != SessionState.PROCESSING)) {
			return;
		}
		if (errorData.getCode() == 1501) {
			eventDispatcher.publish(new SessionEvent(EventType.WARNING, new WarningData("CAMERA", 1501)));
		} else {
			errorCode = errorData.getCode();
			eventDispatcher.publish(new SessionEvent(EventType.ERROR, errorData));
			stopMeasurementNow();
		}
	}

	/*
	 * Starts the measurement on the core
	 * @param duration The measurement duration in seconds
	 */
	private void startProcessing(long duration) {
		synchronized (controlLock) {
			// A session terminated before this start ran has released its handler, sensors and
			// core, so there is nothing left to start.
			if (getState() == SessionState.TERMINATED) {
				return;
			}
			// Drops frames queued before this start, so the processor only sees frames that arrive
			// after startMeasurement.
			messageHandler.removeMessages(0);

			// Reset so that FINAL_RESULTS carries only an error raised during this measurement
			// (null if none).
			errorCode = null;
			try {
				sensorSource.setEnabled(true);
				String prefix = measurementLabel != null ? measurementLabel : SdkUtils.currentTimestamp();
				MeasurementFolder folder = createFolder(prefix);
				long timestamp = measurementEngine.startMeasurement(folder, sessionConfig.getEnabledVitalSigns(), sensorSource.getName(), null);
				// PROCESSING is set only after startMeasurement returns, so frames reach process()
				// only once the core has started. The auto-stop is scheduled after this.
				setState(SessionState.PROCESSING);
				eventDispatcher.publish(new SessionEvent(EventType.MEASUREMENT_START, new MeasurementInfo(timestamp, prefix, duration, folder, measurementExtras)));
				scheduleAutoStop(duration);
				enableTorch();
			} catch (HealthMonitorException e) {
				// A failed start returns to READY, so start may be called again.
				setState(SessionState.READY);
				eventDispatcher.publish(new SessionEvent(EventType.ERROR, new ErrorData(e.getDomain(), e.getErrorCode())));
			}
		}
	}

	@Override
	public void onWarning(WarningData warningData, MeasurementProcessor caller) {
		eventDispatcher.publish(new SessionEvent(EventType.WARNING, warningData));
	}

	/*
	 * Measurement domain errors are ignored in auto-start mode
	 */
	@Override
	public void onError(ErrorData errorData, MeasurementProcessor caller) {
		if (sessionConfig.isAutoStart() && errorData.getDomain().equals("MEASUREMENT")) {
			return;
		}
		errorCode = errorData.getCode();
		eventDispatcher.publish(new SessionEvent(EventType.ERROR, errorData));
		stopMeasurementNow();
	}

	@Override
	public void onVitalSign(VitalSign vitalSign, MeasurementProcessor caller) {
		eventDispatcher.publish(new SessionEvent(EventType.VITAL_SIGN, vitalSign));
	}

	@Override
	public void onVitalSignsResults(VitalSignsResults vitalSignsResults, MeasurementProcessor caller) {
		// The final results return the session to READY, allowing another start. The last error
		// code, or null, goes with them.
		setState(SessionState.READY);
		eventDispatcher.publish(new SessionEvent(EventType.FINAL_RESULTS, new VitalSignsResultHolder(vitalSignsResults, errorCode)));
	}

	@Override
	public void onSnr(SNRData snr, MeasurementProcessor caller) {
		eventDispatcher.publish(new SessionEvent(EventType.SNR_DATA, snr));
	}

	@Override
	public void onAmbience(AmbienceData ambience, MeasurementProcessor caller) {
	}

	@Override
	public void onPai(PAIData paiData, MeasurementProcessor processor) {
	}

	@Override
	public void onLicenseInfo(LicenseActivation info) {
		notifyLicense(info);
		notifyEnabledSigns(info.getVitalSigns());
	}

	@Override
	public void onActivityLevel(ActivityLevelData activityLevel, MeasurementProcessor caller) {
	}

	@Override
	public void onFallDetection(FallDetectionData fallDetection, MeasurementProcessor caller) {
	}

	private MeasurementFolder createFolder(String prefix) {
		if (!sessionConfig.isSaveFrames()) {
			// Without saved frames no folder is created and startMeasurement receives null.
			return null;
		}
		MeasurementFolder folder = new MeasurementFolder(sessionConfig.getFolder(), prefix);
		// mkdirs() also returns false when the folder already exists, so reusing a label whose
		// folder exists fails with RECORDER 5001.
		if (!new File(folder.getFullPath()).mkdirs()) {
			throw new HealthMonitorException("RECORDER", 5001);
		}
		return folder;
	}

	/*
	 * Common processing abstracts
	 */
	private abstract class FrameDispatcher {
		void dispatchResult(ImageFrame frame, CoreProcessResult coreResult) {
			// A null core result is published as the plain bitmap with code 0, without building an
			// image.
			ImageData imageData = coreResult == null ? new ImageData(frame.getBitmap(), null, 0) : buildImage(frame, coreResult);
			eventDispatcher.publish(new SessionEvent(EventType.IMAGE, imageData));
		}

		void dispatchCode(ImageFrame frame, int resultCode) {
			ImageData
					imageData =
					new ImageData(frame.getBitmap(), null, resultCode);
			eventDispatcher.publish(new SessionEvent(EventType.IMAGE, imageData));
		}
	}

	/**
	 * Publishes the frame without processing
	 */
	private class RawFrameHandler extends AbstractSession.FrameDispatcher implements AbstractSession.FrameSink {
		@Override
		public void accept(ImageFrame frame) {
			dispatchCode(frame, 0);
		}
	}

	/**
	 * Perform processing of frame
	 */
	private class ProcessingFrameHandler extends AbstractSession.FrameDispatcher implements AbstractSession.FrameSink {
		@Override
		public void accept(ImageFrame frame) {
			// Invalid frames never reach the processor and are published with code 1.
			if (!frame.isValid()) {
				dispatchCode(frame, 1);
				return;
			}
			CoreProcessResult result = measurementEngine.process(frame);
			dispatchResult(frame, result);
		}
	}

	/**
	 * Message handler
	 */
	private static class MessageHandler extends Handler {
		private final WeakReference ownerRef;
		private AbstractSession.FrameSink sink;

		void setSink(AbstractSession.FrameSink newSink) {
			sink = newSink;
		}

		@Override
		public void handleMessage(Message msg) {
			// The weak reference keeps queued messages from holding the session. Once it is
			// collected, frames are ignored.
			AbstractSession session = (AbstractSession)ownerRef.get();
			if (session == null) {
				return;
			}
			// The sink is read once, so a concurrent setSink cannot change it between the null
			// check and the call.
			AbstractSession.FrameSink target = sink;
			if (target != null) {
				target.accept((ImageFrame)msg.obj);
			}
		}

		private MessageHandler(AbstractSession session,Looper sessionLooper) {
			super(sessionLooper);
			ownerRef = new WeakReference(session);
		}
	}

	/**
	 * Handles the frames delivered to the session
	 */
	private interface FrameSink {
		void accept(ImageFrame frame);
	}

	private void applyState(SessionState newState) {
		clearTimeout();
		disableTorch();
		setState(newState);
	}

	private void notifyEnabledSigns(EnabledVitalSigns license) {
		SessionEnabledVitalSigns mixed = new SessionEnabledVitalSigns(sessionConfig.getEnabledVitalSigns(), sessionConfig.getEnabledVitalSigns(), license);
		eventDispatcher.publish(new SessionEvent(EventType.ENABLED_VITAL_SIGNS, mixed));
	}

	/**
	 * Releases the message handler, the image thread and the components
	 */
	private void release() {
		if (messageHandler != null) {
			messageHandler.removeCallbacksAndMessages(null);
			// Nulling the handler makes onResult drop any later frames.
			messageHandler = null;
		}
		if (imageThread != null) {
			imageThread.quit();
			imageThread = null;
		}
		measurementEngine = null;
		sensorSource = null;
		// Removes a pending auto-stop so it cannot run after termination.
		clearTimeout();
	}

	private void notifyLicense(LicenseActivation activation) {
		eventDispatcher.publish(new SessionEvent(EventType.LICENSE_INFO, new LicenseInfo(activation.getActivation(), activation.getOfflineMeasurements())));
	}

}
