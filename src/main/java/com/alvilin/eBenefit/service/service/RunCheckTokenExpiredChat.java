package com.alvilin.eBenefit.service.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alvilin.eBenefit.service.alarmmanager.LogScheduler;

/**
 * Keeps the twice-daily token check alive for the session: on start it (re)schedules the
 * LogScheduler alarms, whose LogReceiver logs the user out when the server answers 401.
 */
public class RunCheckTokenExpiredChat extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogScheduler.setReminder(this);
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
