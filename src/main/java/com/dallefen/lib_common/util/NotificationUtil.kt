/*
 * Wraps NotificationManager to register a notification channel and to post, update or cancel
 * notifications by id. Each call to createNotificationBuilder builds a channel and registers it
 * with the manager, then returns a builder preset with icons, max priority and all defaults.
 * mNotificationBuilder is built lazily once and reused by createNotification, so values set on it
 * carry over between calls. Custom RemoteViews notifications get a fresh builder unless one is
 * passed. Every post goes through notify, and the default id is 1, so a later post replaces the
 * earlier one.
 */
package com.dallefen.lib_common.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.widget.RemoteViews
import androidx.annotation.DrawableRes
import androidx.core.app.NotificationCompat

class NotificationUtil constructor(val context: Context) {

    companion object {
        const val NOTIFICATION_ID = 1
        const val CHANNEL_ID = "channel_care_voice_id"
        const val CHANNEL_NAME = "channel_care_voice_channel"
    }

    /**
     * Holds the channel from the most recent createNotificationBuilder call; reading it before any
     * builder has been created throws UninitializedPropertyAccessException.
     */
    lateinit var mChannel: NotificationChannel

    /**
     * 以懒加载的方式获取NotificationManager
     */
    private val mManager: NotificationManager by lazy {
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * 以懒加载的方式获取NotificationBuilder，该NotificationBuilder已经进行基本参数的赋值
     */
    val mNotificationBuilder: NotificationCompat.Builder by lazy {
        // The first access also creates and registers the default channel as a side effect; every
        // later access returns this same builder instance.
        createNotificationBuilder()
    }

    /**
     * 以自己实现的方式创建一个NotificationBuilder，该NotificationBuilder已经进行基本参数的赋值
     */
    fun createNotificationBuilder(
        channelId: String = CHANNEL_ID,
        channelName: String = CHANNEL_NAME
    ): NotificationCompat.Builder {
        // Each call overwrites mChannel, so mChannel only describes the channel of the most
        // recently built builder.
        mChannel = createNotificationChannel(channelId, channelName)
        updateChannel(mChannel)
        return NotificationCompat.Builder(context, channelId)
            .setSmallIcon(android.R.drawable.stat_notify_more)
            .setLargeIcon(BitmapFactory.decodeResource(context.resources, android.R.drawable.stat_notify_more))
            .setPriority(NotificationCompat.PRIORITY_MAX)
            .setDefaults(Notification.DEFAULT_ALL)
    }

    fun createNotificationChannel(
        channelId: String = CHANNEL_ID,
        channelName: String = CHANNEL_NAME,
        importance: Int = NotificationManager.IMPORTANCE_DEFAULT
    ): NotificationChannel {
        // On Android 8 and above, the channel's settings rather than the builder's DEFAULT_ALL
        // decide sound and vibration, so these notifications stay silent and do not vibrate.
        return NotificationChannel(channelId, channelName, importance).apply {
            setShowBadge(false)
            enableLights(true)
            enableVibration(false)
            setSound(null, null)
            lightColor = Color.BLUE
        }
    }

    /**
     * 关于创建通知渠道，更多的是用于android 8.0以上的版本
     */
    fun updateChannel(channel: NotificationChannel) {
        mManager.createNotificationChannel(channel)
    }

    /**
     * 创建一个标题、内容、图标的notification对象，notificationBuilder可以为null，此时notificationBuilder为默认生成的mNotificationBuilder属性值
     */
    fun createNotification(
        title: String,
        content: String,
        @DrawableRes resID: Int,
        pendingIntent: PendingIntent? = null,
        notificationBuilder: NotificationCompat.Builder? = null
    ): Notification {
        // Without a passed builder, the shared builder is changed. A content intent set in one
        // call stays on it for later calls that pass null, because null skips setContentIntent.
        val finalNotificationBuilder = notificationBuilder ?: mNotificationBuilder

        pendingIntent?.let {
            finalNotificationBuilder.setContentIntent(it)
        }

        // Overrides the stat_notify_more small icon that createNotificationBuilder set.
        return finalNotificationBuilder.setContentTitle(title)
            .setContentText(content)
            .setSmallIcon(resID)
            .build()
    }

    /**
     * 如果notificationId不在NotificationManager集合中，则发送一个通知
     * 如果notificationId存在于NotificationManager集合中，则更新通知
     */
    fun sendOrUpdateNotification(
        title: String,
        content: String,
        @DrawableRes resID: Int,
        pendingIntent: PendingIntent? = null,
        notificationBuilder: NotificationCompat.Builder? = null,
        notificationId: Int = NOTIFICATION_ID
    ) {
        val notification = createNotification(title, content, resID, pendingIntent, notificationBuilder)
        // Posting with an id that is already showing replaces that notification instead of adding
        // a second one.
        mManager.notify(notificationId, notification)
    }

    fun updateNotification(notification: Notification, notificationId: Int = NOTIFICATION_ID) {
        // notificationId不在NotificationManager集合中时，创建一个notification，如果存在，则更新notification
        mManager.notify(notificationId, notification)
    }

    /**
     * Uses the same RemoteViews for the collapsed, heads-up and expanded layouts.
     */
    fun createCustomNotification(
        remoteViews: RemoteViews,
        pendingIntent: PendingIntent? = null,
        notificationBuilder: NotificationCompat.Builder? = null,
    ): Notification {
        val finalNotificationBuilder = notificationBuilder ?: createNotificationBuilder()
        pendingIntent?.let {
            finalNotificationBuilder.setContentIntent(it)
        }
        // These custom views and DEFAULT_LIGHTS stay on the builder used here; without a passed
        // builder a new one is created, so the shared mNotificationBuilder keeps its own settings.
        return finalNotificationBuilder
            .setCustomContentView(remoteViews)
            .setCustomHeadsUpContentView(remoteViews)
            .setCustomBigContentView(remoteViews)
            .setContent(remoteViews)
            .setDefaults(Notification.DEFAULT_LIGHTS)
            .build()
    }

    fun sendOrUpdateCustomNotification(
        remoteViews: RemoteViews,
        pendingIntent: PendingIntent? = null,
        notificationBuilder: NotificationCompat.Builder? = null,
        notificationId: Int = NOTIFICATION_ID
    ) {
        mManager.notify(
            notificationId,
            createCustomNotification(remoteViews, pendingIntent, notificationBuilder)
        )
    }

    /**
     * 如果notificationId存在于NotificationManager集合中，取消该通知
     */
    fun cancelNotification(notificationId: Int = NOTIFICATION_ID) {
        // Cancelling an id that is not currently shown has no effect.
        mManager.cancel(notificationId)
    }
}
