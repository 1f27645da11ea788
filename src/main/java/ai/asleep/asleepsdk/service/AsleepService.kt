/*
 * Runs sleep tracking as a foreground service and is started by intents whose action chooses the
 * path: start, stop tracking, stop the service, or a null action when the system restarts it. The
 * service owns one AsleepViewModel in its own ViewModelStore. It hands that view model's binder to
 * bound clients and watches its fgsStopRequested value to shut itself down. State is shared
 * through fields on Asleep (context, dbHelper, odaStatus) and through a persisted fgsAlive flag. A
 * start request saves its notification data and config first, so that a later restart can rebuild
 * the notification and resume tracking.
 */
package ai.asleep.asleepsdk.service

import ai.asleep.asleepsdk.Asleep
import ai.asleep.asleepsdk.OdaManager
import ai.asleep.asleepsdk.data.AsleepConfig
import ai.asleep.asleepsdk.db.AsleepDatabase
import ai.asleep.asleepsdk.db.dto.NotificationData
import ai.asleep.asleepsdk.util.EventLogger

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class AsleepService : LifecycleService(), ViewModelStoreOwner {
    /**
     * Assigned in onCreate, which the framework runs before onBind and onStartCommand, so both can
     * read it without a check.
     */
    lateinit var asleepViewModel: AsleepViewModel
    override val viewModelStore: ViewModelStore = ViewModelStore()

    companion object {
        val channelId = "ASLEEP_CHANNEL_ID"
        val channelName = "ASLEEP_CHANNER_NAME"
        // Reads the persisted flag rather than asking the system, and gives false when no dbHelper
        // exists yet.
        fun isAsleepServiceRunning(): Boolean = Asleep.dbHelper?.fgsAlive ?: false
        fun isProcessAlive(context: Context): Boolean {
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (service in manager.getRunningServices(Integer.MAX_VALUE)) {
                if (AsleepService::class.java.name == service.service.className) return true
            }
            return false
        }
    }

    private fun startForegroundWithNotification(notificationData: NotificationData) {
        // A null or empty className gives an empty Intent with no target, while a name that does
        // not resolve makes Class.forName throw.
        val intent = if (!notificationData.className.isNullOrEmpty()) Intent(this@AsleepService, Class.forName(notificationData.className))
        else Intent()
        // API 31 and later require a mutability flag, so FLAG_IMMUTABLE is passed there.
        val pendingIntent = PendingIntent.getActivity(
            this@AsleepService, 0, intent,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE else 0
        )
        val notification: Notification = Notification.Builder(this, channelId)
            .setContentTitle(notificationData.title)
            .setContentText(notificationData.text)
            .setSmallIcon(notificationData.icon)
            .setContentIntent(pendingIntent)
            .setOngoing(true)
            .build()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            startForeground(1231234, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MICROPHONE)
        } else {
            startForeground(1231234, notification)
        }
    }

    override fun onBind(intent: Intent): IBinder {
        // The super call keeps LifecycleService dispatching its lifecycle events, and clients then
        // talk to the view model's stub.
        super.onBind(intent)
        return asleepViewModel.binder
    }

    override fun onCreate() {
        super.onCreate()
        // Context and status are set before the view model is obtained, and the channel is created
        // before any startForeground uses channelId.
        Asleep.context = applicationContext
        Asleep.asleepStatus = Asleep.AsleepStatus.Initialized
        asleepViewModel = ViewModelProvider(this).get(AsleepViewModel::class.java)
        createNotificationChannel()
        // The observer follows the service lifecycle and ignores the initial false, so the service
        // stops only after onClose or a listed onFail sets true.
        asleepViewModel.fgsStopRequested.observe(this) {
            if(it) {
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the flag makes isAsleepServiceRunning report false once the service is gone.
        Asleep.dbHelper?.saveFgsAlive(false)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        EventLogger.addLog(EventLogger.LogLevel.I, "fgs", "onStartCommand ${intent?.action}")
        // A null action is what a START_STICKY restart delivers, and nothing happens unless
        // notification data was stored earlier.
        if (intent?.action == null) {
            Asleep.context = applicationContext
            if (Asleep.dbHelper == null) Asleep.dbHelper = AsleepDatabase(this)
            Asleep.dbHelper?.notificationData?.let {
                startForegroundWithNotification(it)
                asleepViewModel.continueTracking()
                Asleep.dbHelper?.saveFgsAlive(true)
            }
        } else
            if (intent.action == "ACTION_START_TRACKING") {
                Asleep.context = applicationContext
                // Missing extras fall back to an empty class and title, the text "Good night!" and
                // the system info icon.
                val notificationData = NotificationData(
                    className = intent.getStringExtra("ASLEEP_NOTIFICATION_CLASS") ?: "",
                    title = intent.getStringExtra("ASLEEP_NOTIFICATION_TITLE") ?: "",
                    text = intent.getStringExtra("ASLEEP_NOTIFICATION_TEXT") ?: "Good night!",
                    icon = intent.getIntExtra("ASLEEP_NOTIFICATION_ICON", android.R.drawable.ic_dialog_info)
                )
                if (Asleep.dbHelper == null) Asleep.dbHelper = AsleepDatabase(this)
                // Saved before going foreground so that a null-action restart can rebuild the same
                // notification.
                Asleep.dbHelper?.saveNotificationData(notificationData)
                startForegroundWithNotification(notificationData)
                val config = if (Build.VERSION.SDK_INT > 33)
                    intent.getParcelableExtra("ASLEEP_CONFIG", AsleepConfig::class.java)
                else
                    intent.getParcelableExtra<AsleepConfig>("ASLEEP_CONFIG")
                // With a config, the config is saved, the service is flagged alive, odaStatus is
                // loaded (IDLE if none) and tracking starts, while without one the service removes
                // its notification and stops.
                config?.let {
                    Asleep.dbHelper?.saveAsleepConfig(it)
                    Asleep.dbHelper?.saveFgsAlive(true)
                    Asleep.odaStatus = Asleep.dbHelper?.odaStatus?:OdaManager.OdaStatus.IDLE
                    asleepViewModel.startSleepTracking(it)
                }?: run {
                    stopForeground(STOP_FOREGROUND_REMOVE)
                    stopSelf()
                }
            } else if (intent.action == "ACTION_STOP_TRACKING") {
                asleepViewModel.stopSleepTracking()
                Asleep.dbHelper?.saveFgsAlive(false)
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf()
            } else if (intent.action == "ACTION_STOP_FGS") {
                Asleep.dbHelper?.saveFgsAlive(false)
                stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf()
            }
        // The restart the system makes after a kill arrives with a null intent, which the first
        // branch handles.
        return START_STICKY
    }

    private fun createNotificationChannel() {
        val importance = NotificationManager.IMPORTANCE_HIGH
        // High importance is paired with a null sound so the ongoing notification stays silent.
        val channel = NotificationChannel(channelId, channelName, importance).apply { setSound(null, null) }
        NotificationManagerCompat.from(applicationContext).createNotificationChannel(channel)
    }
}
