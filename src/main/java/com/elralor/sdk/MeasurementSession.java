/*
 * Runs measurements against a CoreProcessor and relays the core's output to a
 * HealthMonitorListener. Frames and sample batches go through one command thread: process() blocks
 * until that thread replies, while the push methods only enqueue. A message thread polls core
 * messages while a session is active. A static semaphore serializes core calls across all
 * instances. The constructor starts the command thread and sets IDLE. beginSession sets PROCESSING
 * and starts the message thread, stop computes results and returns to IDLE, and terminate shuts
 * both threads down and ends the core.
 */
package com.elralor.sdk;

import com.elralor.sdk.api.HealthMonitorException;
import com.elralor.sdk.api.alerts.ErrorData;
import com.elralor.sdk.api.alerts.WarningData;
import com.elralor.sdk.api.vital_signs.VitalSign;
import com.elralor.sdk.api.vital_signs.VitalSignTypes;
import com.elralor.sdk.api.vital_signs.VitalSignsResults;
import com.elralor.sdk.api.vital_signs.vitals.VitalSignOxygenSaturation;
import com.elralor.sdk.api.vital_signs.vitals.VitalSignPulseRate;
import com.elralor.sdk.api.vital_signs.vitals.VitalSignRespirationRate;
import com.elralor.sdk.internal.MeasurementFolder;
import com.elralor.sdk.processing.AmbienceData;
import com.elralor.sdk.processing.CoreMessage;
import com.elralor.sdk.processing.CoreProcessResult;
import com.elralor.sdk.processing.PAIData;
import com.elralor.sdk.processing.SNRData;
import com.elralor.sdk.session.EnabledVitalSigns;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

class MeasurementSession implements MeasurementProcessor {

    // Serializes all calls into the core processor
    private static final Semaphore processingLock = new Semaphore(1);

    // Placed on a reply queue when processing fails; process() maps it to null
    private static final Object NO_RESULT = new Object();

    /**
     * Capacity 1, so put() blocks while a command is still waiting to be taken, which throttles
     * producers to the pace of the command thread.
     */
    private final BlockingQueue commandQueue;
    private final CoreProcessor processor;

    /**
     * Gives each vital sign's minimum session length, compared in getEnabledVitalSigns against
     * elapsed whole seconds.
     */
    private final IntervalResolver signRequirements;

    /**
     * Guards only the state field, through getState and setState.
     */
    private final Object stateLock = new Object();

    /**
     * Wall-clock milliseconds at beginSession; returned to the caller and used as the base for
     * every elapsed-time payload.
     */
    protected long startTime;

    protected HealthMonitorListener listener;

    /**
     * Reset to 0 by beginSession and set by stop before results are computed.
     */
    private long stopTime;

    private EnabledVitalSigns enabledSigns;

    private String sessionId;

    private Thread commandThread;
    private Thread messageThread;

    private MeasurementState state = MeasurementState.INITIALIZING;

    MeasurementSession(CoreProcessor processor, IntervalResolver signRequirements) {
        this.commandQueue = new ArrayBlockingQueue(1);
        this.processor = processor;
        this.signRequirements = signRequirements;

        // Started before IDLE is set, so process and the push methods can enqueue from the moment
        // construction ends.
        startCommandThread();

        setState(MeasurementState.IDLE);
    }

    private void startCommandThread() {

        commandThread = new Thread(() -> {

            while (true) {
                try {
                    // Blocks until a command arrives; commands are handled strictly one at a time
                    // in arrival order.
                    SessionCommand command = (SessionCommand) commandQueue.take();

                    // The shutdown command ends the loop; joinThreads relies on this to finish.
                    if (command.isPoison()) {
                        break;
                    } else if (command.getRequest() != null) {
                        try {
                            // Released in the finally so a throwing processFrame never leaves the
                            // shared semaphore held for other sessions.
                            processingLock.acquire();
                            CoreProcessResult result;
                            try {
                                result = processor.processFrame(command.getRequest());
                            } finally {
                                processingLock.release();
                            }

                            command.replyQueue.put(result);
                        } catch (HealthMonitorException e) {

                            if (listener != null) {
                                listener.onError(new ErrorData(e.getDomain(), e.getErrorCode()), this);
                            }

                            // Without this marker the caller blocked in process() would wait
                            // forever; process() turns it into null after the listener has seen
                            // the error.
                            command.replyQueue.put(NO_RESULT);
                        }

                    } else if (command.getBatch() != null) {
                        try {
                            processingLock.acquire();
                            try {
                                processor.processSamples(command.getBatch());
                            } finally {
                                processingLock.release();
                            }
                        } catch (HealthMonitorException e) {

                            if (listener != null) {
                                listener.onError(new ErrorData(e.getDomain(), e.getErrorCode()), this);
                            }
                        }
                    }
                } catch (InterruptedException e) {
                    // ignore
                }
            }

        });

        commandThread.start();
    }

    private void startMessageThread() {
        // Loops until state becomes IDLE or the core sends message type 3. A null poll is retried
        // at once, so messages keep flowing while STOPPING until stop sets IDLE.
        messageThread = new Thread(() -> {

            while (getState() != MeasurementState.IDLE) {
                CoreMessage message = processor.pollMessage();

                if (message == null) {
                    continue;
                }

                boolean quit = handleMessage(message);

                if (quit) {
                    break;
                }

            }
        });

        messageThread.start();

    }

    /**
     * Waits for the message thread first, then the command thread; an interrupted wait becomes an
     * INTERNAL HealthMonitorException with a distinct code for each thread.
     */
    private void joinThreads() {

        try {
            if (messageThread != null) {
                messageThread.join();
            }
        } catch (InterruptedException e) {
            throw new HealthMonitorException("INTERNAL", 39001);
        }

        try {
            if (commandThread != null) {
                commandThread.join();
            }
        } catch (InterruptedException e) {
            throw new HealthMonitorException("INTERNAL", 39002);
        }

    }

    @Override
    public long startMeasurement(MeasurementFolder folder, EnabledVitalSigns enabledVitalSigns, String measurementId, VitalSignFlags flags) {
        // Wraps the folder, signs and id with a fresh DeviceMetadata and returns the start time
        // from beginSession.
        return beginSession(new MeasurementParams(folder, enabledVitalSigns, new DeviceMetadata(), measurementId));
    }

    protected MeasurementState getState() {
        synchronized (stateLock) {
            return this.state;
        }
    }

    /**
     * Keeps only signs that were requested and whose minimum length fits the elapsed time. For
     * example, 45500 ms becomes 45 seconds, so a sign needing 30 is kept and one needing 60 is
     * dropped. This needs stopTime and enabledSigns set, so it is valid only after beginSession
     * and inside stop.
     */
    protected EnabledVitalSigns getEnabledVitalSigns() {

        long duration = (long) ((stopTime - startTime) / 1000.0f);

        long signs = 0;

        for (long sign : VitalSignTypes.all()) {
            long min = signRequirements.resolve(sign);
            boolean isInTime = min <= duration;

            if (enabledSigns.isEnabled(sign) && isInTime) {
                signs |= sign;
            }

        }

        return new EnabledVitalSigns(signs);

    }

    @Override
    public void stop() {

        // Only a PROCESSING session stops; setting STOPPING next makes a second or concurrent call
        // return here.
        if (!(getState() == MeasurementState.PROCESSING)) {
            return;
        }

        setState(MeasurementState.STOPPING);

        stopTime = System.currentTimeMillis();

        try {

            processingLock.acquire();

            VitalSignsResults results;
            // Holds the semaphore so no frame or batch reaches the core while it computes. A
            // failure resets the state to IDLE, ending the message loop, before the exception is
            // rethrown.
            try {
                results = processor.computeVitalSigns(getEnabledVitalSigns(), this.sessionId, (long) ((stopTime - startTime) / 1000.0f));
            } catch (RuntimeException e) {
                setState(MeasurementState.IDLE);
                throw e;
            } finally {
                processingLock.release();
            }

            if (this.listener != null) {
                // Results reach the listener before IDLE is set, while the message thread may
                // still be delivering.
                this.listener.onVitalSignsResults(results, this);
            }

            setState(MeasurementState.IDLE);

        } catch (InterruptedException e) {
            throw new HealthMonitorException("INTERNAL", 39004);
        }

    }

    @Override
    public void terminate() {

        // Order matters: stop delivers results, the shutdown command queues behind any pending
        // command, the core is reset, both threads are joined, and the core is terminated last.
        stop();

        signalShutdown();

        processor.reset();

        joinThreads();

        processor.terminate();
    }

    /**
     * Resets the per-session fields, then starts the core under the semaphore. State must be
     * PROCESSING before the message thread starts, because that thread exits at once while IDLE.
     * Returns the start time in epoch milliseconds.
     */
    protected long beginSession(MeasurementParams session) {

        this.stopTime = 0;
        this.enabledSigns = session.getEnabledVitalSigns();
        this.startTime = System.currentTimeMillis();
        this.sessionId = session.getName();

        try {

            processingLock.acquire();

            processor.startMeasurement(session, this.startTime);

            processingLock.release();

            setState(MeasurementState.PROCESSING);

            startMessageThread();

            return this.startTime;

        } catch (InterruptedException e) {
            throw new HealthMonitorException("INTERNAL", 39003);

        } catch (HealthMonitorException health) {
            // The semaphore was acquired before startMeasurement threw, so it is released here
            // before rethrowing.
            processingLock.release();

            throw health;
        }

    }

    protected void emitWarning(Integer warning) {

        if (warning == null) {
            return;
        }

        // Codes below 30000 get a domain from SdkUtils.moduleName; others, e.g. 31000, are
        // reported as INTERNAL.
        String domain = warning < 30000 ? SdkUtils.moduleName(warning) : "INTERNAL";

        Map<String, Object> payload = new HashMap<>();
        // Whole seconds since start, truncated: 12900 ms gives 12.
        payload.put("time", (long) ((System.currentTimeMillis() - startTime) / 1000.0f));

        if (this.listener != null) {
            this.listener.onWarning(new WarningData(domain, warning, payload), this);
        }
    }

    @Override
    public CoreProcessResult process(ImageFrame frame) {

        Measurement request = new Measurement(frame.getImageData(), frame.getSessionId(), frame.getConfidence(), frame.getMeta());

        // A reply queue private to this call, so concurrent callers each receive their own result.
        BlockingQueue queue = new LinkedBlockingQueue();

        SessionCommand command = new SessionCommand(request, queue);

        try {
            // May block while an earlier command is pending, then waits for the command thread to
            // reply.
            commandQueue.put(command);
            Object reply = queue.take();
            // Null means processing failed (the listener already got the error) or this thread was
            // interrupted while waiting.
            return reply == NO_RESULT ? null : (CoreProcessResult) reply;
        } catch (InterruptedException e) {
            return null;
        }

    }

    @Override
    public void pushFrames(FrameSample[] frames, String cameraId) {

        // Null or empty input is dropped without a command.
        if (frames == null || frames.length == 0) {
            return;
        }

        SampleBatch batch = new SampleBatch(frames, cameraId);

        // The command thread never replies to batches, so nothing reads this queue; the call
        // returns once the command is queued, and an interrupted put drops the batch silently.
        BlockingQueue queue = new LinkedBlockingQueue();

        SessionCommand command = new SessionCommand(batch, queue);

        try {
            commandQueue.put(command);
        } catch (InterruptedException e) {
            // ignore
        }

    }

    @Override
    public void pushGyroSamples(GyroscopeData[] gyroscope, String imuId) {

        if (gyroscope == null || gyroscope.length == 0) {
            return;
        }

        // Same fire-and-forget path as pushFrames, tagged with the IMU id.
        SampleBatch batch = new SampleBatch(gyroscope, imuId);

        BlockingQueue queue = new LinkedBlockingQueue();

        SessionCommand command = new SessionCommand(batch, queue);

        try {
            commandQueue.put(command);
        } catch (InterruptedException e) {
            // ignore
        }

    }

    @Override
    public void pushAccelerometerSamples(AccelerometerData[] accelerometer, String imuId) {

        if (accelerometer == null || accelerometer.length == 0) {
            return;
        }

        // Same fire-and-forget path as pushFrames, tagged with the IMU id.
        SampleBatch batch = new SampleBatch(accelerometer, imuId);

        BlockingQueue queue = new LinkedBlockingQueue();

        SessionCommand command = new SessionCommand(batch, queue);

        try {
            commandQueue.put(command);
        } catch (InterruptedException e) {
            // ignore
        }

    }

    @Override
    public void setListener(HealthMonitorListener listener) {
        // May be null; every emit path checks for null before calling it.
        this.listener = listener;
    }

    protected void setState(MeasurementState state) {
        synchronized (stateLock) {
            this.state = state;
        }
    }

    /**
     * Returns true only for type 3, which ends the message loop. Types 4 to 6 round their Double
     * value to an int vital sign, types 8 to 10 pass the raw Double on, and other types are
     * ignored.
     */
    protected boolean handleMessage(CoreMessage message) {

        switch (message.getType()) {

            case 0: // error code
                emitError((Integer) message.getValue());
                return false;

            case 1: // warning code
                emitWarning((Integer) message.getValue());
                return false;

            case 3: // ends the message loop
                return true;

            case 4:
                emitVitalSign(new VitalSignPulseRate(SdkUtils.roundToInt((Double) message.getValue())));
                return false;

            case 5:
                emitVitalSign(new VitalSignRespirationRate(SdkUtils.roundToInt((Double) message.getValue())));
                return false;

            case 6:
                emitVitalSign(new VitalSignOxygenSaturation(SdkUtils.roundToInt((Double) message.getValue())));
                return false;

            case 8:

                if (this.listener != null) {
                    this.listener.onSnr(new SNRData((Double) message.getValue()), this);
                }

                return false;

            case 9:

                if (this.listener != null) {
                    this.listener.onPai(new PAIData((Double) message.getValue()), this);
                }

                return false;

            case 10:

                if (this.listener != null) {
                    this.listener.onAmbience(new AmbienceData((Double) message.getValue()), this);
                }

                return false;

            default:

                return false;

        }

    }

    protected void emitVitalSign(VitalSign vitalSign) {

        if (this.listener != null) {
            this.listener.onVitalSign(vitalSign, this);
        }

    }

    protected void emitError(Integer error) {

        if (error == null) {
            return;
        }

        // Same domain rule and elapsed-seconds payload as emitWarning; errors thrown on the
        // command thread instead take their domain directly from the exception, with no payload.
        String domain = error < 30000 ? SdkUtils.moduleName(error) : "INTERNAL";

        Map<String, Object> payload = new HashMap<>();
        payload.put("time", (long) ((System.currentTimeMillis() - startTime) / 1000.0f));

        if (this.listener != null) {
            this.listener.onError(new ErrorData(domain, error, payload), this);
        }
    }

    private void signalShutdown() {

        try {
            // May block until the command thread takes a pending command; the shutdown command is
            // handled after everything queued before it.
            commandQueue.put(new SessionCommand(true));

        } catch (InterruptedException e) {
            // ignore
        }

    }

    // Work item for the command thread: a measurement request, a sample batch or a shutdown signal
    private static class SessionCommand {

        /**
         * Each constructor sets exactly one of request, batch or poison, and the command thread
         * checks them in that order.
         */
        private final Measurement request;

        Measurement getRequest() {
            return request;
        }

        SampleBatch getBatch() {
            return batch;
        }

        boolean isPoison() {
            return poison;
        }

        private final SampleBatch batch;
        /**
         * Null for shutdown commands, which expect no reply.
         */
        private final BlockingQueue replyQueue;

        private final boolean poison;

        private SessionCommand(Measurement request, BlockingQueue outResponseQueue) {
            this.request = request;
            this.batch = null;
            this.replyQueue = outResponseQueue;
            this.poison = false;
        }

        private SessionCommand(SampleBatch batch, BlockingQueue outResponseQueue) {
            this.request = null;
            this.batch = batch;
            this.replyQueue = outResponseQueue;
            this.poison = false;
        }

        private SessionCommand(boolean poison) {
            this.request = null;
            this.batch = null;
            this.replyQueue = null;
            this.poison = poison;
        }

    }

}
