/*
 * Sits between one PPGDeviceSource and any number of consumers. On start the hub registers itself
 * as the source's listener, and it re-posts each source callback to its own handler thread, where
 * it walks the consumer list under a lock. Sample arrays that are null or empty are dropped. Of
 * the connection states, only STREAMING and DISCONNECTED reach consumers. The stopped flag is
 * written by stop on the caller's thread and read on the handler thread, and it decides whether a
 * DISCONNECTED event ends that thread.
 */
package com.elralor.sdk;

import android.os.Handler;
import android.os.HandlerThread;

import com.elralor.sdk.api.alerts.ErrorData;
import com.elralor.sdk.api.ppg_device_scanner.PPGDeviceInfo;
import com.elralor.sdk.ppg_data.AccelerometerConfig;
import com.elralor.sdk.ppg_data.GyroscopeConfig;
import com.elralor.sdk.ppg_data.ppg_device.PPGSensorConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PPGDeviceHub implements PPGDevice2, PPGDeviceListener {

    /**
     * A raw list guarded by lock. Registration and every delivery pass synchronize on the lock, so
     * a consumer added during a pass is first notified on the next event.
     */
    private final List consumers = new ArrayList();

    private final PPGDeviceSource device;

    private final Object lock = new Object();

    private final HandlerThread thread = new HandlerThread("ppg_device_consumers_thread");

    private final Handler handler;

    /**
     * Volatile so the handler thread sees the value that stop writes on another thread.
     */
    private volatile boolean stopped;

    /**
     * The thread must be running before getLooper is called, or no Handler could be created.
     */
    public PPGDeviceHub(PPGDeviceSource device) {
        this.device = device;
        this.thread.start();
        this.handler = new Handler(thread.getLooper());
    }

    @Override
    public void addConsumer(PPGDeviceConsumer consumer) {
        synchronized (lock) {
            this.consumers.add(consumer);
        }
    }

    @Override
    public void removeConsumer(PPGDeviceConsumer consumer) {
        synchronized (lock) {
            this.consumers.remove(consumer);
        }
    }

    @Override
    public PPGSensorConfig getSensorConfig() {
        // The config getters read the source directly on the caller's thread, without going
        // through the handler.
        return this.device.getSensorConfig();
    }

    @Override
    public void onStarted() {
        this.handler.post(() -> {
            synchronized (lock) {
                for (Iterator iterator = consumers.iterator(); iterator.hasNext(); ) {
                    PPGDeviceConsumer consumer = (PPGDeviceConsumer) iterator.next();
                    consumer.onStarted();
                }
            }
        });
    }

    @Override
    public void onPPGDeviceInfo(PPGDeviceInfo deviceInfo) {
        this.handler.post(() -> {
            synchronized (lock) {
                for (Iterator iterator = consumers.iterator(); iterator.hasNext(); ) {
                    PPGDeviceConsumer consumer = (PPGDeviceConsumer) iterator.next();
                    consumer.onDeviceInfo(deviceInfo);
                }
            }
        });
    }

    @Override
    public void start() {
        // The hub is added as a listener before streaming starts, so onStarted and the first
        // states and samples reach it. Once a stop has made the thread quit, later posts are no
        // longer run.
        this.device.addListener(this);
        this.device.startStreaming();
    }

    /**
     * The hub never unregisters from the source. A DISCONNECTED state reported after disconnect
     * therefore still reaches consumers as onDisconnected, after which the hub's thread is quit.
     */
    @Override
    public void stop() {
        // The flag is set before disconnect, so a DISCONNECTED state triggered by the disconnect
        // already sees it when its posted task runs.
        this.stopped = true;
        this.device.stopStreaming();
        this.device.disconnect();
    }

    @Override
    public GyroscopeConfig getGyroscopeConfig() {
        return this.device.getGyroscopeConfig();
    }

    @Override
    public AccelerometerConfig getAccelerometerConfig() {
        return this.device.getAccelerometerConfig();
    }

    @Override
    public void onPpgFrames(FrameSample[] samples) {
        // Every consumer receives the same array instance, so a consumer that changes it changes
        // what the consumers after it see.
        if (samples != null && samples.length != 0) {
            this.handler.post(() -> {
                synchronized (lock) {
                    for (Iterator iterator = consumers.iterator(); iterator.hasNext(); ) {
                        PPGDeviceConsumer consumer = (PPGDeviceConsumer) iterator.next();
                        consumer.onPpgFrames(samples);
                    }
                }
            });
        }
    }

    @Override
    public void onGyroSamples(GyroscopeData[] gyroSamples) {
        if (gyroSamples != null && gyroSamples.length != 0) {
            this.handler.post(() -> {
                synchronized (lock) {
                    for (Iterator iterator = consumers.iterator(); iterator.hasNext(); ) {
                        PPGDeviceConsumer consumer = (PPGDeviceConsumer) iterator.next();
                        consumer.onGyroSamples(gyroSamples);
                    }
                }
            });
        }
    }

    @Override
    public void onAccelerometerSamples(AccelerometerData[] samples) {
        if (samples != null && samples.length != 0) {
            this.handler.post(() -> {
                synchronized (lock) {
                    for (Iterator iterator = consumers.iterator(); iterator.hasNext(); ) {
                        PPGDeviceConsumer consumer = (PPGDeviceConsumer) iterator.next();
                        consumer.onAccelerometerSamples(samples);
                    }
                }
            });
        }
    }

    @Override
    public void onState(PPGConnectionState state) {
        // INIT, CONNECTING and CONNECTED are ignored, and each of the two handled states posts its
        // own task.
        if (state == PPGConnectionState.STREAMING) {
            this.handler.post(() -> {
                synchronized (lock) {
                    for (Iterator iterator = consumers.iterator(); iterator.hasNext(); ) {
                        PPGDeviceConsumer consumer = (PPGDeviceConsumer) iterator.next();
                        consumer.onStreaming();
                    }
                }
            });
        }
        if (state == PPGConnectionState.DISCONNECTED) {
            this.handler.post(() -> {
                synchronized (lock) {
                    for (Iterator iterator = consumers.iterator(); iterator.hasNext(); ) {
                        PPGDeviceConsumer consumer = (PPGDeviceConsumer) iterator.next();
                        consumer.onDisconnected();
                    }
                }
                // The check runs after every consumer has received onDisconnected. A DISCONNECTED
                // reported before stop, such as a dropped link while streaming, leaves the thread
                // alive. quitSafely still runs messages that are already due, so callbacks posted
                // before this task are delivered.
                if (stopped) {
                    thread.quitSafely();
                }
            });
        }
    }

    @Override
    public void onError(ErrorData error) {
        // Errors are forwarded in every state, including after stop while the thread is still
        // running.
        this.handler.post(() -> {
            synchronized (lock) {
                for (Iterator iterator = consumers.iterator(); iterator.hasNext(); ) {
                    PPGDeviceConsumer consumer = (PPGDeviceConsumer) iterator.next();
                    consumer.onDeviceError(error);
                }
            }
        });
    }

    @Override
    public void onBattery(Integer batteryLevel) {
        // The level is forwarded as received, even if it is null.
        this.handler.post(() -> {
            synchronized (lock) {
                for (Iterator iterator = consumers.iterator(); iterator.hasNext(); ) {
                    PPGDeviceConsumer consumer = (PPGDeviceConsumer) iterator.next();
                    consumer.onBattery(batteryLevel);
                }
            }
        });
    }
}
