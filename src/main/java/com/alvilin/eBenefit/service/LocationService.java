/*
 * Started service that keeps the latest device position in DBS as latitude and longitude text. On
 * the first start with a location permission it creates the fused provider client and saves the
 * cached last fix at once. It then asks for balanced-accuracy updates every minute, delivered on
 * the main looper. Every fix, cached or live, goes through save, and onDestroy removes the update
 * callback again.
 */
package com.alvilin.eBenefit.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.alvilin.eBenefit.db.DBS;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.Priority;

/**
 * Keeps the user's last known position in DBS (saveLatitude/saveLongitude) while the app runs,
 * for the provider distances. Without the location permission it stops at once.
 */
public class LocationService extends Service {

    /**
     * Requested update interval in milliseconds: 60 000 ms, one minute.
     */
    private static final long INTERVAL_MS = 60_000;

    private FusedLocationProviderClient client;
    private final LocationCallback callback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult result) {
            Location location = result.getLastLocation();
            if (location != null) save(location);
        }
    };

    @SuppressLint("MissingPermission")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Either fine or coarse permission is enough. With neither, the service stops this start
        // and START_NOT_STICKY keeps the system from restarting it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        // The null check makes repeated onStartCommand calls on this instance register the
        // callback only once.
        if (client == null) {
            client = LocationServices.getFusedLocationProviderClient(this);
            client.getLastLocation().addOnSuccessListener(location -> {
                if (location != null) save(location);
            });
            LocationRequest request = new LocationRequest.Builder(Priority.PRIORITY_BALANCED_POWER_ACCURACY, INTERVAL_MS).build();
            client.requestLocationUpdates(request, callback, Looper.getMainLooper());
        }
        return START_STICKY;
    }

    /**
     * Writes each coordinate as String.valueOf text, so -6.2 is stored as "-6.2".
     */
    private void save(Location location) {
        DBS.with(this).saveLatitude(String.valueOf(location.getLatitude()));
        DBS.with(this).saveLongitude(String.valueOf(location.getLongitude()));
    }

    @Override
    public void onDestroy() {
        if (client != null) client.removeLocationUpdates(callback);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
