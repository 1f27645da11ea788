/*
 * Tracks raw accelerometer values and derives a coarse device angle of 0, 90, 180 or 270 degrees
 * from them. The listener stores each event's x, y and z and reclassifies the angle. getAngle,
 * getOrientation and getAccelerometerReading return the latest stored values. Updates arrive only
 * between startListening and stopListening.
 */
package com.elralor.sdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.elralor.sdk.api.images.DeviceOrientation;

public class OrientationSensor implements OrientationProvider {
    private final SensorManager sensorManager;
    private final SensorEventListener sensorListener;
    /**
     * Starts at 0 and keeps its last value when a reading falls in no band, for example with x and
     * y both near zero.
     */
    private int orientationDegrees = 0;
    private float accelX;
    private float accelY;
    private float accelZ;

    public OrientationSensor(Context context) {
        this.sensorListener = new AccelerometerListener();
        this.sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
    }

    @Override
    public void startListening() {
        // In the Android constants, sensor type 1 is Sensor.TYPE_ACCELEROMETER and delay 3 is
        // SENSOR_DELAY_NORMAL.
        this.sensorManager.registerListener(this.sensorListener, this.sensorManager.getDefaultSensor(1), 3);
    }

    @Override
    public void stopListening() {
        this.sensorManager.unregisterListener(this.sensorListener);
    }

    @Override
    public int getAngle() {
        return this.orientationDegrees;
    }

    @Override
    public AccelerometerReading getAccelerometerReading() {
        // Returns a new object built from the latest values; before the first event, all three are
        // 0.
        return new AccelerometerReading(this.accelX, this.accelY, this.accelZ);
    }

    @Override
    public DeviceOrientation getOrientation() {
        return DeviceOrientation.fromAngle(this.orientationDegrees);
    }

    private class AccelerometerListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            OrientationSensor.this.accelX = event.values[0];
            OrientationSensor.this.accelY = event.values[1];
            OrientationSensor.this.accelZ = event.values[2];
            // The bands use ±5 m/s² on each axis: y above 5 with x near zero gives 0, x below -5
            // with y near zero gives 90, y below -5 with x near zero gives 180, and x above 5 with
            // y near zero gives 270. Example: x = 0.3 and y = 9.7 give 0; x = -9.6 and y = 0.5
            // give 90.
            if (OrientationSensor.this.accelX < 5.0F && OrientationSensor.this.accelX > -5.0F && OrientationSensor.this.accelY > 5.0F) {
                OrientationSensor.this.orientationDegrees = 0;
            } else if (OrientationSensor.this.accelX < -5.0F && OrientationSensor.this.accelY < 5.0F && OrientationSensor.this.accelY > -5.0F) {
                OrientationSensor.this.orientationDegrees = 90;
            } else if (OrientationSensor.this.accelX < 5.0F && OrientationSensor.this.accelX > -5.0F && OrientationSensor.this.accelY < -5.0F) {
                OrientationSensor.this.orientationDegrees = 180;
            } else if (OrientationSensor.this.accelX > 5.0F && OrientationSensor.this.accelY < 5.0F && OrientationSensor.this.accelY > -5.0F) {
                OrientationSensor.this.orientationDegrees = 270;
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
