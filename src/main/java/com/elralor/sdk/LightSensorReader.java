/*
 * Keeps the most recent reading of the device's default light sensor. Readings arrive only between
 * startListening, which registers at normal delay, and stopListening. Until the first event,
 * getLightLevel returns 0.
 */
package com.elralor.sdk;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

class LightSensorReader implements SensorEventListener {


    private final SensorManager sensorManager;
    private final Sensor lightSensor;

    private float lightLevel;

    LightSensorReader(Context context) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.lightSensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
    }

    float getLightLevel() {
        return this.lightLevel;
    }

    void startListening() {
        this.sensorManager.registerListener(this, this.lightSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    void stopListening() {
        this.sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {

        if (sensorEvent.sensor.getType() == Sensor.TYPE_LIGHT) {
            // Only the first value is kept, which for TYPE_LIGHT is the ambient light level in
            // lux.
            this.lightLevel = sensorEvent.values[0];
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Not interesting
    }

}
