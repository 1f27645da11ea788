/*
 * Drives one Polar device through connecting, switching to SDK mode and streaming PPG plus
 * optional gyroscope and accelerometer data, forwarding each stage to the inherited listener.
 * startStreaming connects and arms a 45 second timeout. The API callback tracks connection states
 * and, once online streaming is ready, enableSdkMode starts the sensor subscriptions. Each
 * subscription sets its received flag on the first batch, and updateStreamingState switches to
 * STREAMING and cancels the timeout only when every flag is set. Two locks split the shared state:
 * stateLock covers the state and timeout handler, and flagLock covers the three received flags.
 */
package com.elralor.sdk.ppg_data.ppg_device;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.elralor.sdk.AccelerometerData;
import com.elralor.sdk.CaptureOptions;
import com.elralor.sdk.FrameSample;
import com.elralor.sdk.GyroscopeData;
import com.elralor.sdk.PPGConnectionState;
import com.elralor.sdk.PPGDeviceListener;
import com.elralor.sdk.api.HealthMonitorException;
import com.elralor.sdk.api.alerts.ErrorData;
import com.elralor.sdk.api.ppg_device_scanner.PPGDeviceInfo;
import com.elralor.sdk.ppg_data.AccelerometerConfig;
import com.elralor.sdk.ppg_data.GyroscopeConfig;
import com.polar.androidcommunications.api.ble.model.gatt.client.BleDisClient;
import com.polar.sdk.api.PolarBleApi;
import com.polar.sdk.api.PolarBleApiCallback;
import com.polar.sdk.api.PolarBleApiDefaultImpl;
import com.polar.sdk.api.errors.PolarInvalidArgument;
import com.polar.sdk.api.model.PolarAccelerometerData;
import com.polar.sdk.api.model.PolarDeviceInfo;
import com.polar.sdk.api.model.PolarGyroData;
import com.polar.sdk.api.model.PolarPpgData;
import com.polar.sdk.api.model.PolarSensorSetting;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

class PolarPpgDevice extends BasePpgDevice {

  private static final String logTag = "com.elralor.sdk.ppg_data.ppg_device.c";

  private final String deviceId;

  private final PolarBleApi polarApi;
  /**
   * Guards state and timeoutHandler; setState calls listener.onState while holding it.
   */
  private final Object stateLock = new Object();
  /**
   * Guards the three received flags; setters hold it while updateStreamingState may call setState,
   * so locks nest flagLock first, then stateLock.
   */
  private final Object flagLock = new Object();
  /**
   * PPG is always streamed with these settings, and getSensorConfig reads its sample rate of 135
   * from here.
   */
  private final PolarSensorSetting ppgSettings =
      new PolarSensorSetting(
          new HashMap<>() {
            {
              put(PolarSensorSetting.SettingType.SAMPLE_RATE, 135);
              put(PolarSensorSetting.SettingType.RESOLUTION, 22);
              put(PolarSensorSetting.SettingType.CHANNELS, 4);
            }
          });
  /**
   * Stays null when the gyroscope is disabled; the start and config methods treat null as "no
   * gyroscope".
   */
  private PolarSensorSetting gyroSettings = null;

  private PolarSensorSetting accelerometerSettings = null;
  /**
   * Holds the enableSdkMode subscription so release can dispose it with the rest.
   */
  private final CompositeDisposable disposables = new CompositeDisposable();

  private Disposable ppgDisposable;

  private Disposable gyroDisposable;

  private Disposable accelerometerDisposable;

  private PPGConnectionState state;
  private Handler timeoutHandler;
  private HandlerThread timeoutThread;
  private Runnable timeoutRunnable;
  /**
   * Flags for disabled sensors are held true so they never block the STREAMING switch.
   */
  private boolean accelerometerReceived;

  private boolean gyroReceived;
  private boolean ppgReceived;

  /**
   * The order matters: settings and flags are set before the callback is registered, and INIT is
   * set last, so the state changes from null and onState fires once.
   */
  PolarPpgDevice(Context context, String deviceToConnectId, CaptureOptions captureOptions) {
    super();
    this.deviceId = deviceToConnectId;

    PolarBleApi api =
        PolarBleApiDefaultImpl.defaultImplementation(
            context,
            new HashSet<>(
                Arrays.asList(
                    PolarBleApi.PolarBleSdkFeature.FEATURE_POLAR_SDK_MODE,
                    PolarBleApi.PolarBleSdkFeature.FEATURE_BATTERY_INFO,
                    PolarBleApi.PolarBleSdkFeature.FEATURE_POLAR_ONLINE_STREAMING,
                    PolarBleApi.PolarBleSdkFeature.FEATURE_POLAR_DEVICE_TIME_SETUP,
                    PolarBleApi.PolarBleSdkFeature.FEATURE_DEVICE_INFO)));
    this.polarApi = api;
    // After a drop the API reconnects itself; deviceDisconnected resets the flags, and a new
    // feature-ready event restarts the streams.
    api.setAutomaticReconnection(true);
    configureSettings(captureOptions);
    setupApiCallback();
    setState(PPGConnectionState.INIT);
  }

  /**
   * Waits for the timeout thread to finish, then clears the handler under stateLock so
   * scheduleConnectionTimeout later builds a new thread.
   */
  private void stopTimeoutThread() {
    try {
      timeoutThread.quitSafely();
      timeoutThread.join();
      timeoutThread = null;
    } catch (InterruptedException e) {
      e.printStackTrace();
    } catch (NullPointerException ignored) {
    } finally {
      synchronized (stateLock) {
        timeoutHandler = null;
      }
    }
  }

  /**
   * Stops the timeout thread first so a late timeout cannot report an error during teardown, then
   * ends subscriptions and frees the Polar API.
   */
  private void release() {
    stopTimeoutThread();
    disposeStreams();
    disposables.dispose();
    polarApi.cleanup();
  }

  /**
   * Each field is nulled after disposal, so calling this twice is harmless.
   */
  private void disposeStreams() {
    if (ppgDisposable != null) {
      ppgDisposable.dispose();
      ppgDisposable = null;
    }
    if (gyroDisposable != null) {
      gyroDisposable.dispose();
      gyroDisposable = null;
    }
    if (accelerometerDisposable != null) {
      accelerometerDisposable.dispose();
      accelerometerDisposable = null;
    }
  }

  // Called with flagLock held; streaming starts once every enabled sensor has delivered data.
  private void updateStreamingState() {
    if (accelerometerReceived && ppgReceived && gyroReceived) {
      setState(PPGConnectionState.STREAMING);
      cancelConnectionTimeout();
    }
  }

  /**
   * The handler is bound to this thread's looper; posted timeouts run there, not on the caller's
   * thread.
   */
  private void startTimeoutThread() {
    timeoutThread = new HandlerThread("PolarConnectionTimeout");
    timeoutThread.start();
    synchronized (stateLock) {
      timeoutHandler = new Handler(timeoutThread.getLooper());
    }
  }

  private boolean isAccelerometerReceived() {
    synchronized (flagLock) {
      return accelerometerReceived;
    }
  }

  private boolean isGyroReceived() {
    synchronized (flagLock) {
      return gyroReceived;
    }
  }

  private boolean isPpgReceived() {
    synchronized (flagLock) {
      return ppgReceived;
    }
  }

  /**
   * On disconnect PPG must arrive again, while a disabled sensor stays marked received, so the
   * device falls back from STREAMING only through new data.
   */
  private void resetSensorFlags() {
    setAccelerometerReceived(accelerometerSettings == null);
    setGyroReceived(gyroSettings == null);
    setPpgReceived(false);
  }

  /**
   * Every handler filters on deviceId, so events for other devices known to the API are ignored.
   */
  private void setupApiCallback() {
    polarApi.setApiCallback(
        new PolarBleApiCallback() {

          @Override
          public void batteryLevelReceived(String identifier, int level) {
            super.batteryLevelReceived(identifier, level);
            PPGDeviceListener currentListener = listener;
            if (currentListener != null) {
              currentListener.onBattery(level);
            }
          }

          @Override
          public void blePowerStateChanged(boolean powered) {
            super.blePowerStateChanged(powered);
          }

          @Override
          public void bleSdkFeatureReady(
              String identifier, PolarBleApi.PolarBleSdkFeature feature) {
            super.bleSdkFeatureReady(identifier, feature);
            // Only the online streaming feature starts SDK mode; other ready features are passed
            // to the superclass only.
            if (identifier.equals(deviceId)
                && feature == PolarBleApi.PolarBleSdkFeature.FEATURE_POLAR_ONLINE_STREAMING) {
              enableSdkMode(identifier);
            }
          }

          @Override
          public void deviceConnected(PolarDeviceInfo polarDeviceInfo) {
            super.deviceConnected(polarDeviceInfo);
            if (polarDeviceInfo.getDeviceId().equals(deviceId)) {
              setState(PPGConnectionState.CONNECTED);
            }
          }

          @Override
          public void deviceConnecting(PolarDeviceInfo polarDeviceInfo) {
            super.deviceConnecting(polarDeviceInfo);
            if (polarDeviceInfo.getDeviceId().equals(deviceId)) {
              setState(PPGConnectionState.CONNECTING);
            }
          }

          @Override
          public void deviceDisconnected(PolarDeviceInfo polarDeviceInfo) {
            super.deviceDisconnected(polarDeviceInfo);
            if (polarDeviceInfo.getDeviceId().equals(deviceId)) {
              // Flags are reset before DISCONNECTED is published so the next connection has to
              // wait for fresh data before STREAMING.
              resetSensorFlags();
              setState(PPGConnectionState.DISCONNECTED);
            }
          }

          @Override
          public void disInformationReceived(
              String identifier, UUID uuid, String value) {
            super.disInformationReceived(identifier, uuid, value);
            // Only the software revision entry of device information is used; its value is
            // reported as device info and checked against the minimum firmware.
            if (identifier.equals(deviceId)
                && uuid.toString().equals(BleDisClient.SOFTWARE_REVISION_STRING.toString())) {
              {
                if (listener != null) listener.onPPGDeviceInfo(new PPGDeviceInfo(PPGDeviceType.POLAR, deviceId, value));
              }
              // Below 2.1.0 the listener gets error 8005 followed by onStarted.
              if (!isFirmwareSupported(value)) {
                notifyError(8005);
                if (listener != null) listener.onStarted();
              }
            }
          }
        });
  }

  /**
   * A previous subscription is disposed before the replacement, so a restart never leaves two
   * subscriptions feeding the listener.
   */
  private void startAccelerometerStream() {
    if (accelerometerSettings == null) return;
    if (accelerometerDisposable != null) {
      accelerometerDisposable.dispose();
    }
    accelerometerDisposable =
        polarApi
            .startAccStreaming(deviceId, accelerometerSettings)
            .observeOn(Schedulers.io())
            .subscribe(
                polarAccelerometerData -> {
                  if (!isAccelerometerReceived()) {
                    setAccelerometerReceived(true);
                  }
                  // The first batch only marks the sensor as received; samples are dropped until
                  // every enabled sensor has reported and the state is STREAMING.
                  if (getState() != PPGConnectionState.STREAMING) return;

                  AccelerometerData[] accelerationData =
                      new AccelerometerData[polarAccelerometerData.getSamples().size()];

                  int counter = 0;
                  for (PolarAccelerometerData.PolarAccelerometerDataSample data :
                      polarAccelerometerData.getSamples()) {

                    // Timestamps are divided by 1e9, so 1_500_000_000 becomes 1.5; samples keep
                    // the order of the batch.
                    accelerationData[counter] =
                        new AccelerometerData(
                            data.getTimeStamp() / 1e9, data.getX(), data.getY(), data.getZ());
                    counter++;
                  }
                  if (listener != null) listener.onAccelerometerSamples(accelerationData);
                },
                throwable -> {});
  }

  /**
   * If not cancelled within 45 000 ms, the listener gets error 8003 and onStarted; the thread is
   * created lazily on the first schedule.
   */
  private void scheduleConnectionTimeout() {
    timeoutRunnable =
        () -> {
          notifyError(8003);
          if (listener != null) listener.onStarted();
        };
    if (timeoutHandler == null) {
      startTimeoutThread();
    }
    // timeoutRunnable is replaced on each call, so cancelConnectionTimeout removes only the latest
    // runnable.
    timeoutHandler.postDelayed(timeoutRunnable, 45_000L);
  }

  private void startGyroStream() {
    if (gyroSettings == null) return;
    if (gyroDisposable != null) {
      gyroDisposable.dispose();
    }
    gyroDisposable =
        polarApi
            .startGyroStreaming(deviceId, gyroSettings)
            .observeOn(Schedulers.io())
            .subscribe(
                polarGyroData -> {
                  if (!isGyroReceived()) {
                    setGyroReceived(true);
                  }
                  if (getState() != PPGConnectionState.STREAMING) return;
                  GyroscopeData[] gyroData =
                      new GyroscopeData[polarGyroData.getSamples().size()];
                  int counter = 0;
                  for (PolarGyroData.PolarGyroDataSample data : polarGyroData.getSamples()) {
                    gyroData[counter] =
                        new GyroscopeData(
                            data.getTimeStamp() / 1e9, data.getX(), data.getY(), data.getZ());
                    counter++;
                  }
                  if (listener != null) listener.onGyroSamples(gyroData);
                },
                throwable -> {});
  }

  /**
   * Unlike gyroscope and accelerometer, PPG has no enable check and errors are logged and reported
   * as 8005 instead of ignored.
   */
  private void startPpgStream() {
    if (ppgDisposable != null) {
      ppgDisposable.dispose();
    }
    ppgDisposable =
        polarApi
            .startPpgStreaming(deviceId, ppgSettings)
            .observeOn(Schedulers.io())
            .subscribe(
                ppgData -> {
                  // Frames of any other PPG type are skipped fully and do not even set the
                  // received flag.
                  if (ppgData.getType() == PolarPpgData.PpgDataType.PPG3_AMBIENT1) {
                    if (!isPpgReceived()) {
                      setPpgReceived(true);
                    }
                    if (getState() != PPGConnectionState.STREAMING) return;

                    FrameSample[] data = new FrameSample[ppgData.getSamples().size()];
                    int counter = 0;
                    for (PolarPpgData.PolarPpgSample frame : ppgData.getSamples()) {
                      // Channels 0 to 2 become the three sample values and channel 3 the status,
                      // matching the four channels set in ppgSettings.
                      long red = frame.getChannelSamples().get(0);
                      long ir = frame.getChannelSamples().get(1);
                      long amb = frame.getChannelSamples().get(2);
                      int status = frame.getChannelSamples().get(3);

                      data[counter] =
                          new FrameSample(
                              frame.getTimeStamp() / 1e9,
                              new double[] {red, ir, amb},
                              (long) status);
                      counter++;
                    }
                    if (listener != null) listener.onPpgFrames(data);
                  }
                },
                throwable -> {
                  Log.e(logTag, throwable.toString());
                  notifyError(8005);
                });
  }

  /**
   * The handler is read once into a local so a concurrent stopTimeoutThread nulling the field does
   * not matter; with no handler there is nothing to cancel.
   */
  private void cancelConnectionTimeout() {
    Handler handler = timeoutHandler;
    if (handler != null) {
      handler.removeCallbacks(timeoutRunnable);
    }
  }

  /**
   * Connection itself is asynchronous; the timeout starts right after the request, and an invalid
   * device id becomes HealthMonitorException 8004.
   */
  @Override
  public void startStreaming() {
    try {
      polarApi.connectToDevice(deviceId);
      scheduleConnectionTimeout();
    } catch (PolarInvalidArgument e) {
      Log.e(logTag, e.toString());
      throw new HealthMonitorException("PPG_DEVICE", 8004);
    }
  }

  public PPGConnectionState getState() {
    synchronized (stateLock) {
      return state;
    }
  }

  @Override
  public PPGSensorConfig getSensorConfig() {
    // The sample rate comes from the first value of the SAMPLE_RATE set in ppgSettings, which is
    // 135.
    return new PPGSensorConfig(
        deviceId + "_PPGSensor",
        PPGDeviceType.POLAR,
        Objects.requireNonNull(ppgSettings.getSettings().get(PolarSensorSetting.SettingType.SAMPLE_RATE))
            .toArray(new Integer[0])[0],
        3);
  }

  /**
   * Streams are stopped and the timeout cancelled before disconnecting, so no data or timeout
   * error arrives while tearing down.
   */
  @Override
  public void disconnect() {
    disposeStreams();
    cancelConnectionTimeout();
    try {
      polarApi.disconnectFromDevice(deviceId);
      // Runs only when disconnectFromDevice returns without throwing PolarInvalidArgument.
      release();
    } catch (PolarInvalidArgument ignored) {
    }
  }

  @Override
  public AccelerometerConfig getAccelerometerConfig() {
    // Returns null when the accelerometer is disabled; otherwise the sample rate is 104 and the
    // range is whatever CaptureOptions gave.
    if (accelerometerSettings == null) return null;
    return new AccelerometerConfig(
        deviceId + "_Accelerometer",
        PPGDeviceType.POLAR,
        Objects.requireNonNull(
                accelerometerSettings.getSettings().get(PolarSensorSetting.SettingType.SAMPLE_RATE))
            .toArray(new Integer[0])[0],
        Objects.requireNonNull(
                accelerometerSettings.getSettings().get(PolarSensorSetting.SettingType.RANGE))
            .toArray(new Integer[0])[0]);
  }

  private void setPpgReceived(boolean v) {
    synchronized (flagLock) {
      ppgReceived = v;
      updateStreamingState();
    }
  }

  @Override
  public GyroscopeConfig getGyroscopeConfig() {
    if (gyroSettings == null) return null;
    return new GyroscopeConfig(
        deviceId + "_Gyroscope",
        PPGDeviceType.POLAR,
        Objects.requireNonNull(gyroSettings.getSettings().get(PolarSensorSetting.SettingType.SAMPLE_RATE))
            .toArray(new Integer[0])[0],
        Objects.requireNonNull(gyroSettings.getSettings().get(PolarSensorSetting.SettingType.RANGE))
            .toArray(new Integer[0])[0]);
  }

  // Compares dotted version strings part by part; missing parts count as 0.
  private static boolean isFirmwareSupported(String version) {
    final String minVersion = "2.1.0";
    String[] currParts = version.split("\\.");
    String[] minParts = minVersion.split("\\.");
    int maxLength = Math.max(currParts.length, minParts.length);
    // Example: "2.0.9" against "2.1.0" is equal at index 0 and smaller at index 1, so false; "2.1"
    // pads to 2.1.0 and returns true; a non-numeric part makes Integer.parseInt throw.
    for (int i = 0; i < maxLength; i++) {
      int currentPart = i < currParts.length ? Integer.parseInt(currParts[i]) : 0;
      int minPart = i < minParts.length ? Integer.parseInt(minParts[i]) : 0;
      if (currentPart < minPart) {
        return false;
      } else if (currentPart > minPart) {
        return true;
      }
    }
    return true;
  }

  /**
   * The device id comes from the feature-ready callback, which has already been checked against
   * deviceId.
   */
  private void enableSdkMode(String dev) {
    disposables.add(
        polarApi
            .enableSDKMode(dev)
            .observeOn(Schedulers.io())
            .subscribe(
                () -> {
                  // Old subscriptions are dropped first, since this runs again after each
                  // reconnect.
                  disposeStreams();
                  try {
                    // Blocks an io scheduler thread for 3 seconds before streaming starts; an
                    // interrupt cuts the wait short, sets the interrupt flag again, and streaming
                    // still starts.
                    TimeUnit.SECONDS.sleep(3);
                  } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                  }
                  startPpgStream();
                  if (gyroSettings != null) {
                    startGyroStream();
                  }
                  if (accelerometerSettings != null) {
                    startAccelerometerStream();
                  }
                },
                throwable -> {
                  notifyError(8005);
                }));
  }

  /**
   * Duplicate states are dropped, so the listener sees each transition once, for example repeated
   * data after STREAMING does not send STREAMING again.
   */
  private void setState(PPGConnectionState newState) {
    synchronized (stateLock) {
      if (this.state == newState) return;
      this.state = newState;
      if (listener != null) listener.onState(newState);
    }
  }

  private void setGyroReceived(boolean v) {
    synchronized (flagLock) {
      gyroReceived = v;
      updateStreamingState();
    }
  }

  /**
   * Accelerometer and gyroscope use 104 as sample rate, resolution 16 and 3 channels, with the
   * range from CaptureOptions.
   */
  private void configureSettings(CaptureOptions captureOptions) {
    if (captureOptions.isAccelerometerEnabled()) {
      accelerometerSettings =
          new PolarSensorSetting(
              new HashMap<>() {
                {
                  put(PolarSensorSetting.SettingType.RANGE, captureOptions.getAccelerometerRange());
                  put(PolarSensorSetting.SettingType.SAMPLE_RATE, 104);
                  put(PolarSensorSetting.SettingType.RESOLUTION, 16);
                  put(PolarSensorSetting.SettingType.CHANNELS, 3);
                }
              });
    } else {
      // Marking a disabled sensor as received keeps updateStreamingState waiting only for the
      // enabled ones.
      setAccelerometerReceived(true);
    }
    if (captureOptions.isGyroEnabled()) {
      gyroSettings =
          new PolarSensorSetting(
              new HashMap<>() {
                {
                  put(PolarSensorSetting.SettingType.RANGE, captureOptions.getGyroRange());
                  put(PolarSensorSetting.SettingType.SAMPLE_RATE, 104);
                  put(PolarSensorSetting.SettingType.RESOLUTION, 16);
                  put(PolarSensorSetting.SettingType.CHANNELS, 3);
                }
              });

    } else {
      setGyroReceived(true);
    }
  }

  private void setAccelerometerReceived(boolean v) {
    synchronized (flagLock) {
      accelerometerReceived = v;
      updateStreamingState();
    }
  }

  /**
   * No-op when no listener is set; every error is tagged "PPG_DEVICE".
   */
  private void notifyError(int errorCode) {
    if (listener != null) listener.onError(new ErrorData("PPG_DEVICE", errorCode));
  }
}
