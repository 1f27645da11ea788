/*
 * Runs sleep tracking as a foreground service driven by a sleep view model. On creation it creates
 * a notification channel and starts in the foreground. It then builds an Asleep tracking manager
 * from the view model's config, starts tracking and launches a once-per-second counter that pushes
 * elapsed seconds into the view model. Intents with the stop, report or audio-error actions end
 * the service, and the report and audio-error actions first stop tracking. When the manager
 * reports a closed session, the listener stops the counter, hands the session id to the view model
 * to save, and resets the counter and the tracking flag.
 */
package com.dallefen.mindfulnesslibrary.service

import ai.asleep.asleepsdk.Asleep
import ai.asleep.asleepsdk.data.AsleepConfig
import ai.asleep.asleepsdk.tracking.SleepTrackingManager
import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.viewModelScope
import com.dallefen.mindfulnesslibrary.activity.hub.HubActivity
import com.dallefen.mindfulnesslibrary.ui.asleep.vm.SleepTrackViewModel
import com.dallefen.mindfulnesslibrary.ui.asleep.vm.getSleepViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RecordService : Service() {
    private var sleepTrackingManager: SleepTrackingManager? = null
    /**
     * Fetched when the instance is built, before onCreate. If it is null, every view-model step
     * below is skipped, and no counter job is started.
     */
    var viewModel: SleepTrackViewModel? = getSleepViewModel()

    var job: Job? = null
    /**
     * Seconds since tracking began. It is advanced by the job in onCreate and reset to 0 in
     * onClose.
     */
    var trackingTime = 0

    override fun onBind(intent: Intent): IBinder? {
        TODO("Return the communication channel to the service.")
    }

    override fun onCreate() {
        super.onCreate()

        // The order matters: the channel must exist before the foreground notification names it,
        // and the manager must exist before tracking starts on it.
        createNotificationChannel()
        startForegroundService()
        createSleepTrackingManager()

        sleepTrackingManager?.startSleepTracking()

        // Clears the shown sequence and the cancel flag, so each new session starts blank.
        viewModel?.setSequence(null)
        viewModel?.isUserCancel = false

        trackingTime = 0
        // The counter runs in the view model's scope rather than the service's, so it is cancelled
        // explicitly in onDestroy and onClose. After three seconds the view model has received 1,
        // 2 and 3.
        job = viewModel?.viewModelScope?.launch {
            delay(1000)
            while (true) {
                trackingTime++
                Log.d("tedu", "trakcing $trackingTime")
                viewModel?.setSequence(trackingTime)
                delay(1000)
            }
        }
    }

    override fun onStartCommand(
        intent: Intent?,
        flags: Int,
        startid: Int
    ): Int {
        super.onStartCommand(intent, flags, startid)
        // Each action is checked separately. A null intent or an unknown action leaves the service
        // running.
        if (intent?.action == ACTION_STOP_SERVICE) {
            stopSelf()
        }
        if (intent?.action == ACTION_REPORT_SERVICE) {
            sleepTrackingManager?.stopSleepTracking()
            stopSelf()
        }
        if (intent?.action == ACTION_ERR_AUDIO) {
            // Tracking is stopped only if a session id exists. An audio error before the session
            // is created just ends the service.
            if (sleepTrackingManager?.getTrackingStatus()?.sessionId != null) {
                sleepTrackingManager?.stopSleepTracking()
            }
            stopSelf()
        }

        // START_STICKY lets the system recreate the service after it is killed. That runs onCreate
        // again and starts a fresh session.
        return START_STICKY
    }

    override fun onDestroy() { //销毁
        super.onDestroy()
        Log.d(">>>>>"," onDestroy")
        job?.cancel()
    }

    private fun createNotificationChannel() { //创建一个通知渠道
        val notificationChannel = NotificationChannel(
            RECORD_NOTIFICATION_CHANNEL_ID,
            "Recording In Progress",
            NotificationManager.IMPORTANCE_HIGH
        )
        notificationChannel.setSound(null, null)

        val notificationManager =
            NotificationManagerCompat.from(applicationContext)
        notificationManager.createNotificationChannel(notificationChannel)
    }

    private fun startForegroundService() {
        val intent = Intent(this, HubActivity::class.java)
        // FLAG_IMMUTABLE is passed only from Android 12 onward.
        val requestFlag =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE
            else 0

        val pendingIntent = PendingIntent.getActivity(this, 0, intent, requestFlag)

        val builder = Notification.Builder(this, RECORD_NOTIFICATION_CHANNEL_ID)
            .setContentTitle("Tracking Sleep")
            .setContentText("Running ForegroundService")
            .setContentIntent(pendingIntent)

        val notification = builder.build()

        //高版本上调用startForegroundService 启动service， 5s内必须调用 startForeground
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            startForeground(
                FOREGROUND_SERVICE_ID,
                notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE
            )
        } else {
            startForeground(FOREGROUND_SERVICE_ID, notification)
        }
        Log.d(">>>>> ", "startForeground()")
    }

    private fun createSleepTrackingManager() {
        // The developer config is used only when developer mode is exactly true. Otherwise the
        // normal config is used, and it is null if the view model is null.
        var config: AsleepConfig? = null
        if (viewModel?.isDeveloperModeOn == true) {
            config = viewModel?.developerModeAsleepConfig
        } else
            config = viewModel?.asleepConfig

        sleepTrackingManager = Asleep.createSleepTrackingManager(
            config,
            object : SleepTrackingManager.TrackingListener {
                override fun onCreate() {
                    Log.d(">>>>> sleepTrackingManager - ", "onCreate: start tracking")
                    Log.d(
                        ">>>>> RecordService",
                        "onCreate) TrackingStatus.sessionId: ${sleepTrackingManager?.getTrackingStatus()?.sessionId}"
                    )
                    // Flags tracking as begun through isTrackingStringed. onClose sets it back to
                    // false.
                    viewModel?.isTrackingStringed()?.value = true

                }

                override fun onUpload(sequence: Int) {
                    Log.d(">>>>> sleepTrackingManager - ", "onUpload: $sequence")
                }

                override fun onClose(sessionId: String) {
                    Log.d(">>>>> sleepTrackingManager - ", "onClose: $sessionId")
                    Log.d(
                        ">>>>> RecordService",
                        "onClose) TrackingStatus.sessionId: ${sleepTrackingManager?.getTrackingStatus()?.sessionId}"
                    )

                    val session = sessionId

                    // The counter is cancelled before the reset below, so it cannot push another
                    // second afterwards.
                    job?.cancel()
                    viewModel?.sessionIdLiveData = session
                    viewModel?.saveSession()

                    trackingTime = 0
                    viewModel?.setSequence(trackingTime)

                    viewModel?.isTrackingStringed()?.value = false
                }

                override fun onFail(errorCode: Int, detail: String) {

                }
            })

        Log.d(
            ">>>>> RecordService",
            "before create) TrackingStatus.sessionId: ${sleepTrackingManager?.getTrackingStatus()?.sessionId}"
        )
    }

    companion object { //自定义动作
        private const val RECORD_NOTIFICATION_CHANNEL_ID = "12344321"
        const val ACTION_START_OR_RESUME_SERVICE = "ACTION_START_OR_RESUME_SERVICE"
        const val ACTION_STOP_SERVICE = "ACTION_STOP_SERVICE"
        const val ACTION_REPORT_SERVICE = "ACTION_REPORT_SERVICE"
        const val ACTION_ERR_AUDIO = "ACTION_ERR_AUDIO"

        private const val FOREGROUND_SERVICE_ID = 1000

        /**
         * Scans running services for this class's name and returns true on the first match.
         */
        fun isRecordServiceRunning(context: Context): Boolean {
            val systemService =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (item in systemService.getRunningServices(Int.MAX_VALUE)) {
                if (RecordService::class.java.name == item.service.className) {
                    return true
                }
            }
            return false
        }
    }
}
