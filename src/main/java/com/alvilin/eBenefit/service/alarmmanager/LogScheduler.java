/*
 * Schedules two daily repeating broadcasts to LogReceiver, one at 11:00 and one at 23:00 local
 * time, after first cancelling any earlier pair. Both alarms carry the same action and request
 * code and differ only by an extra category, which keeps their PendingIntents distinct.
 * cancelReminder disables the receiver component and setReminder enables it again afterwards, so
 * the cancel must come first.
 */
package com.alvilin.eBenefit.service.alarmmanager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

import com.alvilin.eBenefit.util.Cons;

import java.util.Calendar;

public class LogScheduler {
    /**
     * Added only to the second intent. Intent matching compares categories, so without it both
     * getBroadcast calls would return one PendingIntent and the second alarm would replace the
     * first.
     */
    private static final String CATEGORY_SECOND_ALARM = "com.alvilin.eBenefit.category.LOG_ALARM_2";

    public static void setReminder(Context context) {
        // Each Calendar starts at the current instant. The set calls change only hour, minute and
        // second, so the current milliseconds stay in c1 and c2.
        Calendar today=Calendar.getInstance();
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.set(Calendar.HOUR_OF_DAY, 11);
        c1.set(Calendar.MINUTE, 0);
        c1.set(Calendar.SECOND, 0);
        c2.set(Calendar.HOUR_OF_DAY, 23);
        c2.set(Calendar.MINUTE, 0);
        c2.set(Calendar.SECOND, 0);
        // Must run before the receiver is enabled below, because cancelReminder disables it.
        // Reversing the order would leave LogReceiver disabled.
        cancelReminder(context);
        // if the alarm time has already passed today, add one day to first run
        if ( today.getTime().after( c1.getTime() ))
            c1.add(Calendar.DATE, 1);
        // Example: called at 14:30, c1 moves to 11:00 tomorrow while c2 stays at 23:00 today.
        // Called at 23:30, both move to tomorrow.
        if ( today.getTime().after( c2.getTime() ))
            c2.add(Calendar.DATE, 1);
        // Enable a receiver
        ComponentName receiver = new ComponentName(context, LogReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

        Intent intent1 = new Intent(context, LogReceiver.class);
        intent1.setAction(Cons.ACTION_CHAT_EXPIRED_TOKEN);
        Intent intent2 = new Intent(context, LogReceiver.class);
        intent2.setAction(Cons.ACTION_CHAT_EXPIRED_TOKEN);
        intent2.addCategory(CATEGORY_SECOND_ALARM);
        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(context, Cons.REQ_CHAT_EXPIRED_TOKEN, intent1, PendingIntent.FLAG_IMMUTABLE);
        // Same request code as pendingIntent1; the category on intent2 is what separates them.
        // FLAG_IMMUTABLE stops holders of the PendingIntent from filling in intent fields.
        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, Cons.REQ_CHAT_EXPIRED_TOKEN, intent2, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake the device, so an alarm due during sleep waits for the next wake-up.
        // setInexactRepeating lets the system shift delivery, so both times are approximate and
        // repeat every INTERVAL_DAY.
        alarmManager.setInexactRepeating(AlarmManager.RTC, c1.getTimeInMillis(),AlarmManager.INTERVAL_DAY, pendingIntent1);
        alarmManager.setInexactRepeating(AlarmManager.RTC, c2.getTimeInMillis(),AlarmManager.INTERVAL_DAY, pendingIntent2);


        Log.d(Cons.TAG, "success set alarm1 log at " + c1.get(Calendar.HOUR_OF_DAY) + "h "+ c1.get(Calendar.MINUTE) + "m");
        Log.d(Cons.TAG, "success set alarm2 log at " + c2.get(Calendar.HOUR_OF_DAY) + "h "+ c2.get(Calendar.MINUTE) + "m");

        Log.e("successsetalarm1logat", c1.get(Calendar.HOUR_OF_DAY) + "h "+ c1.get(Calendar.MINUTE) + "m");
        Log.e("successsetalarm2logat", c2.get(Calendar.HOUR_OF_DAY) + "h "+ c2.get(Calendar.MINUTE) + "m");
    }

    /**
     * AlarmManager.cancel matches PendingIntents by component, action, categories and request code. These must
     * therefore stay identical to those used in setReminder.
     */
    private static void cancelReminder(Context context) {
        // Disable a receiver
        ComponentName receiver = new ComponentName(context, LogReceiver.class);
        PackageManager pm = context.getPackageManager();

        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

        Intent intent1 = new Intent(context, LogReceiver.class);
        intent1.setAction(Cons.ACTION_CHAT_EXPIRED_TOKEN);
        Intent intent2 = new Intent(context, LogReceiver.class);
        intent2.setAction(Cons.ACTION_CHAT_EXPIRED_TOKEN);
        intent2.addCategory(CATEGORY_SECOND_ALARM);
        PendingIntent pendingIntent1 = PendingIntent.getBroadcast(context, Cons.REQ_CHAT_EXPIRED_TOKEN, intent1, PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(context, Cons.REQ_CHAT_EXPIRED_TOKEN, intent2, PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // getBroadcast without FLAG_NO_CREATE creates a PendingIntent even when none was
        // scheduled. cancel then finds no alarm and does nothing.
        alarmManager.cancel(pendingIntent1);
        alarmManager.cancel(pendingIntent2);
    }
}
