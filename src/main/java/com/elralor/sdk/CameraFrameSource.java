/*
 * Streams YUV frames from one camera2 device to the frameListener inherited from
 * AbstractCameraDevice. The constructor sets up the background handler thread, the image reader,
 * the camera characteristics and the light sensor. open() then starts an asynchronous camera open,
 * and the device callback builds a capture session with a repeating request. Each completed
 * capture result is queued together with light and accelerometer readings. Each image is matched
 * to the queued result with the same sensor timestamp, copied into one buffer and delivered as a
 * CameraFrame, timed from setEnabled(true). cameraLock keeps opening and closing from overlapping,
 * and stateLock guards the device, session, reader and handler fields.
 */
package com.elralor.sdk;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import com.elralor.sdk.api.HealthMonitorException;
import com.elralor.sdk.api.alerts.ErrorData;
import com.elralor.sdk.frames.camera.CameraConfig;

import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

class CameraFrameSource extends AbstractCameraDevice {
    private final static String TAG = "com.elralor.sdk.B0";
    /**
     * Single permit. It is held from the start of openCamera until deviceStateCallback fires, and
     * for the whole of releaseCamera, so a close waits for an open in progress.
     */
    private final Semaphore cameraLock = new Semaphore(1);
    /**
     * Guards cameraDevice, captureSession, imageReaderHolder, backgroundHandler and cameraState
     * between the caller's thread and the background handler thread.
     */
    private final Object stateLock = new Object();
    private final String cameraId;
    private final OrientationProvider orientationProvider;
    private final Size previewSize;
    /**
     * Capture results waiting for their image. An image is paired with the result of the same
     * sensor timestamp; guarded by queueLock.
     */
    private final Queue frameQueue;
    private final PropertyBag settings;
    /**
     * Guards frameQueue between the capture callback, which adds results, and the image listener,
     * which removes them.
     */
    private final Object queueLock = new Object();

    /**
     * Kept after session setup so setFlashMode can change one key and reissue the repeating
     * request.
     */
    private CaptureRequest.Builder requestBuilder;
    private CameraCaptureSession captureSession;
    private CameraDevice cameraDevice;
    private CameraManager cameraManager;
    private CameraCaptureSession.CaptureCallback captureCallback;
    private RefCountedCloseable imageReaderHolder;
    private Handler backgroundHandler;
    private HandlerThread backgroundThread;
    private CameraCharacteristics cameraCharacteristics;
    /**
     * The torch state the caller asked for; torchCallback compares it with the state the system
     * reports.
     */
    private boolean torchEnabled;
    private CameraState cameraState;
    private LightSensorReader lightSensor;
    /**
     * Seconds between setEnabled(true) and the first image after it, added to every later frame
     * time.
     */
    private double timeOffsetSeconds;
    /**
     * Sensor timestamp of the first image after setEnabled(true), or -1 until that image arrives;
     * later frame times are measured from it.
     */
    private long timestampBase = -1;
    /**
     * Set after the first image is checked, so the size mismatch error is raised at most once per
     * instance.
     */
    private boolean sizeChecked;
    /**
     * Wall-clock time of setEnabled(true). A value of 0 or -1 turns timing off, and frames then
     * carry 0.0 seconds.
     */
    private long startTimeMillis;
    private int sensorOrientation;

    /**
     * Starts the background thread and the image reader at once through initCamera, but does not
     * open the camera; open() must be called afterwards.
     */
    CameraFrameSource(Context context, CameraConfig config, String cameraId, Size previewSize, OrientationProvider orientationProvider, PropertyBag settings) {
        super(config);
        this.cameraId = cameraId;
        this.orientationProvider = orientationProvider;
        this.previewSize = previewSize;
        this.settings = settings;

        frameQueue = new LinkedList();

        initCamera(context);
        // cameraState starts as null, so INIT always counts as a change and is sent to
        // frameListener if one is already set.
        setCameraState(CameraState.INIT);
    }

    /**
     * The sensors and the torch callback stop first. releaseCamera then closes the session, device
     * and reader under cameraLock, and only after that is the background thread quit, because
     * camera callbacks are posted to its handler.
     */
    @Override
    public void close() {
        setCameraState(CameraState.CLOSED);

        if (lightSensor != null)
            lightSensor.stopListening();
        if (orientationProvider != null)
            orientationProvider.stopListening();

        unregisterTorchCallback();
        releaseCamera();
        stopBackgroundThread();
    }

    @Override
    public void startTorch() {
        // The flag is set before the request is sent, so torchCallback treats any later switch-off
        // it did not ask for as an error.
        torchEnabled = true;
        setFlashMode(CameraMetadata.FLASH_MODE_TORCH);
    }

    @Override
    public void stopTorch() {
        torchEnabled = false;
        setFlashMode(CameraMetadata.FLASH_MODE_OFF);
    }

    /**
     * Blocks until an open in progress has reached its device callback, which releases the permit.
     * It then closes the session, device and image reader in that order and nulls each one, so a
     * second call finds nothing to close.
     */
    private void releaseCamera() {
        try {
            cameraLock.acquire();

            synchronized (stateLock) {
                if (captureSession != null) {
                    captureSession.close();
                    captureSession = null;
                }

                if (cameraDevice != null) {
                    cameraDevice.close();
                    cameraDevice = null;
                }

                if (imageReaderHolder != null) {
                    imageReaderHolder.close();
                    imageReaderHolder = null;
                }
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.", e);
        } finally {
            cameraLock.release();
        }
    }

    private CaptureRequest.Builder createRequestBuilder() throws CameraAccessException {
        // The capture request keys come from the camera characteristics, the config's fps and
        // measurement mode, and the settings bag.
        return CaptureRequests.createRequest(cameraDevice, cameraCharacteristics, config.getFps(), config.getMeasurementMode(), settings);
    }

    private CameraCaptureSession.CaptureCallback createCaptureCallback() {
        return new CameraCaptureSession.CaptureCallback() {
            @Override
            public void onCaptureProgressed(CameraCaptureSession session, CaptureRequest request, CaptureResult partialResult) {
            }

            @Override
            public void onCaptureCompleted(CameraCaptureSession session, CaptureRequest request, TotalCaptureResult result) {
                try {
                    synchronized (queueLock) {
                        frameQueue.add(new CameraCaptureData(cameraCharacteristics, result,
                                lightSensor == null ? null : lightSensor.getLightLevel(),
                                orientationProvider == null ? null : orientationProvider.getAccelerometerReading()));
                    }
                } catch (IllegalStateException e) {
                }
            }
        };
    }

    /**
     * The image reader's surface is the only target, so all frame data reaches imageListener.
     */
    private List createSurfaceList() {
        List surfaces = new ArrayList();
        ImageReader imageReader = (ImageReader) imageReaderHolder.get();
        surfaces.add(imageReader.getSurface());
        return surfaces;
    }

    /**
     * Does nothing when the id or characteristics are missing. Otherwise the open completes later,
     * on the background handler, through deviceStateCallback.
     */
    private void openCamera() {
        if (cameraId != null && cameraCharacteristics != null) {
            try {
                // This lock is released by deviceStateCallback, or here when openCamera throws.
                // After 500 ms without it, the open fails.
                if (!cameraLock.tryAcquire(500L, TimeUnit.MILLISECONDS))
                    throw new RuntimeException("Time out waiting to lock camera opening.");

                Handler handler;
                // The handler is read under stateLock because stopBackgroundThread clears it under
                // the same lock.
                synchronized (stateLock) {
                    handler = backgroundHandler;
                }
                cameraManager.openCamera(cameraId, deviceStateCallback, handler);
            } catch (InterruptedException e) {
                throw new HealthMonitorException("CAMERA", 1002);
            } catch (CameraAccessException e) {
                cameraLock.release();
                throw new HealthMonitorException("CAMERA", 1002);
            } catch (SecurityException e) {
                cameraLock.release();
                throw new HealthMonitorException("CAMERA", 1005);
            }
        }
    }

    private void registerTorchCallback() {
        cameraManager.registerTorchCallback(torchCallback, backgroundHandler);
    }

    /**
     * Reuses the existing reader if it can still be acquired, which also raises its count; a
     * holder that is already closed returns null, and a new reader is made. At most two images can
     * be held from the reader at once.
     */
    private void createImageReader() {
        synchronized (stateLock) {
            if ((imageReaderHolder == null || (imageReaderHolder.acquire() == null))) {
                imageReaderHolder = new RefCountedCloseable(ImageReader.newInstance(previewSize.getWidth(), previewSize.getHeight(), ImageFormat.YUV_420_888, 2));
            }

            ((ImageReader) imageReaderHolder.get()).setOnImageAvailableListener(imageListener, backgroundHandler);
        }
    }

    /**
     * Must run before createImageReader and openCamera, which both pass backgroundHandler to the
     * camera APIs.
     */
    private void startBackgroundThread() {
        backgroundThread = new HandlerThread("CameraBackground");
        backgroundThread.start();

        synchronized (stateLock) {
            backgroundHandler = new Handler(backgroundThread.getLooper());
        }
    }

    /**
     * Called from onOpened with stateLock held and cameraDevice set. The session is configured
     * asynchronously, and streaming starts only in onConfigured.
     */
    private void createCaptureSession() {
        try {
            requestBuilder = createRequestBuilder();
            List surfaces = createSurfaceList();
            Iterator iterator = surfaces.iterator();

            while (iterator.hasNext())
                requestBuilder.addTarget((Surface) iterator.next());

            cameraDevice.createCaptureSession(surfaces, new CameraCaptureSession.StateCallback() {
                @Override
                public void onConfigured(CameraCaptureSession session) {
                    synchronized (stateLock) {
                        // The camera was closed or disconnected while the session was being
                        // configured, so the session is not started.
                        if (cameraDevice == null) {
                            return;
                        }

                        try {
                            session.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);
                        } catch (CameraAccessException | IllegalStateException e) {
                            e.printStackTrace();
                            return;
                        }

                        // captureSession is set only after the repeating request has been
                        // accepted.
                        captureSession = session;
                        // OPENED is reported here rather than in onOpened, because frames can flow
                        // only from this point.
                        setCameraState(CameraState.OPENED);
                    }
                }

                @Override
                public void onConfigureFailed(CameraCaptureSession session) {
                    Log.e(TAG, "Failed to configure camera.");
                }
            }, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * quitSafely followed by join lets already-queued callbacks finish. A NullPointerException
     * from a thread that was never started, or is already cleared, is ignored, and the handler is
     * nulled in every case.
     */
    private void stopBackgroundThread() {
        try {
            backgroundThread.quitSafely();
            backgroundThread.join();
            backgroundThread = null;
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
        } finally {
            synchronized (stateLock) {
                backgroundHandler = null;
            }
        }
    }

    private void unregisterTorchCallback() {
        cameraManager.unregisterTorchCallback(torchCallback);
    }

    /**
     * lightSensor must already be set by the constructor. The camera opens asynchronously, so
     * frames can start only after this returns.
     */
    @Override
    public void open() {
        openCamera();
        lightSensor.startListening();
        if (orientationProvider != null)
            orientationProvider.startListening();
        registerTorchCallback();
    }

    /**
     * Enabling resets timestampBase so the next image restarts the timeline. Disabling sets
     * startTimeMillis to -1, so frames carry 0.0.
     */
    @Override
    public void setEnabled(boolean enabled) {
        if (enabled) {
            timestampBase = -1;
            startTimeMillis = System.currentTimeMillis();
        } else {
            startTimeMillis = -1;
        }
    }

    @Override
    public int getCameraId() {
        return sensorOrientation;
    }

    /**
     * Compares outside the lock and writes inside it. frameListener is notified only on a real
     * change, on whichever thread called this.
     */
    private void setCameraState(CameraState cameraState) {
        if (this.cameraState != cameraState) {
            synchronized (stateLock) {
                this.cameraState = cameraState;
            }
            if (frameListener != null)
                frameListener.onCameraState(cameraState);
        }
    }

    /**
     * Changes only the flash key on the saved builder and restarts the repeating request. Before a
     * session exists, or after release, the NullPointerException is swallowed and nothing happens.
     */
    private void setFlashMode(int torch) {
        try {
            requestBuilder.set(CaptureRequest.FLASH_MODE, torch);
            captureSession.setRepeatingRequest(requestBuilder.build(), captureCallback, backgroundHandler);
        } catch (CameraAccessException | IllegalStateException | NullPointerException e) {
        }
    }

    /**
     * Order matters here: captureCallback and the background thread must exist before
     * createImageReader binds its listener to backgroundHandler.
     */
    private void initCamera(Context context) {
        try {
            cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            captureCallback = createCaptureCallback();
            startBackgroundThread();
            createImageReader();
            cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId);
            sensorOrientation = (Integer) cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            lightSensor = new LightSensorReader(context);
        } catch (CameraAccessException e) {
            throw new HealthMonitorException("CAMERA", 1002);
        }
    }

    /**
     * Copies the Y, U and V plane buffers back to back into one heap buffer sized to their
     * remaining bytes, row padding included. For example, a 640x480 Y plane with 640-byte rows
     * adds 307200 bytes. Each put advances the plane buffer's position, and rewind returns the
     * result to position 0.
     */
    private ByteBuffer toByteBuffer(Image image) {
        Image.Plane[] planes = image.getPlanes();
        Image.Plane y = planes[0];
        Image.Plane u = planes[1];
        Image.Plane v = planes[2];
        ByteBuffer yBuffer = y.getBuffer();
        ByteBuffer uBuffer = u.getBuffer();
        ByteBuffer vBuffer = v.getBuffer();
        ByteBuffer nv21 = ByteBuffer.allocate(yBuffer.remaining() + uBuffer.remaining() + vBuffer.remaining());
        nv21.put(yBuffer);
        nv21.put(uBuffer);
        nv21.put(vBuffer);
        ((Buffer) nv21).rewind();
        return nv21;
    }

    /**
     * Every callback first releases the permit taken in openCamera, so a releaseCamera waiting on
     * cameraLock can go ahead.
     */
    private final CameraDevice.StateCallback deviceStateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(CameraDevice device) {
            synchronized (stateLock) {
                cameraLock.release();
                cameraDevice = device;
                createCaptureSession();
            }
        }

        @Override
        public void onDisconnected(CameraDevice device) {
            synchronized (stateLock) {
                cameraLock.release();
                device.close();
                cameraDevice = null;
            }
        }

        @Override
        public void onError(CameraDevice device, int error) {
            synchronized (stateLock) {
                cameraLock.release();
                // Reported as 1002, the same code openCamera uses for access failures.
                if (frameListener != null)
                    frameListener.onError(new ErrorData("CAMERA", 1002));
                device.close();
                cameraDevice = null;
            }
        }
    };
    /**
     * Reports 48002 when the torch turns off while torchEnabled is still true. stopTorch clears
     * the flag first, so its own switch-off is not reported.
     */
    private final CameraManager.TorchCallback torchCallback = new CameraManager.TorchCallback() {
        @Override
        public void onTorchModeChanged(String cameraId, boolean enabled) {
            if (torchEnabled && !enabled && frameListener != null)
                frameListener.onError(new ErrorData("CAMERA", 48002));
        }
    };
    private final ImageReader.OnImageAvailableListener imageListener = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader reader) {
            try {
                // acquireLatestImage drops older pending images, so the queued results older than
                // the image (theirs) are dropped too.
                Image image = reader.acquireLatestImage();
                if (image != null) {
                    try {
                        // Get the capture result of this image's frame, if it has arrived
                        CameraCaptureData captureResult = null;
                        synchronized (queueLock) {
                            // Example: with queued timestamps 100, 200 and 300 and an image at
                            // 200, 100 is dropped, 200 matches and is taken, and 300 stays for a
                            // later image. With an image at 250, 100 and 200 are dropped and the
                            // frame gets no capture result.
                            while (!frameQueue.isEmpty() && ((CameraCaptureData) frameQueue.peek()).getTimestamp() < image.getTimestamp())
                                frameQueue.poll();
                            if (!frameQueue.isEmpty() && ((CameraCaptureData) frameQueue.peek()).getTimestamp() == image.getTimestamp())
                                captureResult = (CameraCaptureData) CameraFrameSource.this.frameQueue.poll();
                        }

                        // Frames before setEnabled(true), or after setEnabled(false), carry 0.0.
                        double timestampSeconds = 0.0;
                        long now_nano_seconds = image.getTimestamp();
                        if (CameraFrameSource.this.startTimeMillis > 0) {
                            if (CameraFrameSource.this.timestampBase < 0) {
                                // The first image after enabling sets both the base and the
                                // offset. Example: enabled at 10000 ms with the first image
                                // handled at 10150 ms gives an offset of 0.15 s; an image
                                // 33,000,000 ns later gets 0.033 + 0.15 = 0.183 s.
                                CameraFrameSource.this.timestampBase = now_nano_seconds;
                                CameraFrameSource.this.timeOffsetSeconds = ((double) (System.currentTimeMillis() - CameraFrameSource.this.startTimeMillis)) / 1000.0D;
                            }

                            // The base is still negative here only if the sensor timestamp itself
                            // was negative; that image is closed and skipped.
                            if (CameraFrameSource.this.timestampBase < 0) {
                                Log.w(TAG, "Frame was dropped due to illegal time calculation (probably due to context switch).");
                                image.close();
                                return;
                            }

                            long frameTimestamp = ((long) (now_nano_seconds - CameraFrameSource.this.timestampBase));
                            timestampSeconds = frameTimestamp / 1000000000.0D + CameraFrameSource.this.timeOffsetSeconds;
                        }

                        // Compares against the requested preview size once. A different size is
                        // reported as 1501, but the frame is still delivered.
                        if (!CameraFrameSource.this.sizeChecked && (image.getWidth() != CameraFrameSource.this.previewSize.getWidth() || image.getHeight() != CameraFrameSource.this.previewSize.getHeight())) {
                            frameListener.onError(new ErrorData("CAMERA", 1501));
                        }

                        sizeChecked = true;
                        ByteBuffer buffer = CameraFrameSource.this.toByteBuffer(image);

                        if (frameListener != null) {
                            // The Y and U row strides travel with the buffer, so consumers can
                            // index the padded plane layout.
                            CameraFrame frame = new CameraFrame(buffer, CameraFrameSource.this.config, timestampSeconds, image.getWidth(), image.getHeight(), image.getPlanes()[0].getRowStride(), image.getPlanes()[1].getRowStride(), captureResult);
                            frameListener.onFrame(frame);
                        }
                    } catch (Throwable e) {
                        try {
                            image.close();
                        } catch (Throwable suppressed) {
                            e.addSuppressed(suppressed);
                        }

                        throw e;
                    }

                    // Closed only after onFrame returns; the frame holds the copied buffer, not
                    // the image.
                    image.close();
                }
            } catch (BufferUnderflowException | BufferOverflowException | NullPointerException | IllegalStateException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
            }

        }
    };

    /**
     * Reference-counted wrapper that closes the wrapped resource once the count drops below zero.
     */
    static class RefCountedCloseable implements AutoCloseable {
        private AutoCloseable resource;
        private long refCount = 0L;

        /**
         * The count starts at 0, so one close without acquire closes the resource. After two
         * acquires, three closes are needed. Once closed, acquire returns null, close does nothing
         * and get returns null.
         */
        RefCountedCloseable(AutoCloseable resource) {
            Objects.requireNonNull(resource);
            this.resource = resource;
        }

        synchronized AutoCloseable get() {
            return this.resource;
        }

        /**
         * createImageReader relies on the null return to detect a reader that releaseCamera has
         * already closed.
         */
        synchronized AutoCloseable acquire() {
            if (this.refCount < 0L) {
                return null;
            } else {
                ++this.refCount;
                return this.resource;
            }
        }

        /**
         * An exception from the resource's close is wrapped as unchecked, and resource is nulled
         * even then, so a failing close is not retried.
         */
        @Override
        public synchronized void close() {
            if (this.refCount >= 0L) {
                --this.refCount;
                if (this.refCount < 0L) {
                    try {
                        this.resource.close();
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    } finally {
                        this.resource = null;

                    }
                }

            }
        }
    }
}
