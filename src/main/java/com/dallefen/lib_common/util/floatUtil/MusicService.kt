/*
 * Runs media playback as a Media3 MediaSessionService. onCreate builds one ExoPlayer, wraps it in
 * one MediaSession and sets a notification provider with a custom small icon. Every connecting
 * controller gets that same session. Playback stops when the app task is removed, and the player
 * and session are released in onDestroy.
 */
package com.dallefen.lib_common.util.floatUtil

import android.content.Intent
import androidx.media3.common.AudioAttributes
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.session.DefaultMediaNotificationProvider
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import com.dallefen.lib_common.R

class MusicService : MediaSessionService() {

    private lateinit var player: Player
    private lateinit var session: MediaSession

    companion object {
    }

    override fun onCreate() {
        super.onCreate()

        // Passing true lets the player manage audio focus. Playback pauses at the end of each
        // media item, and also when output becomes noisy, such as when headphones are unplugged.
        player = ExoPlayer.Builder(applicationContext)
            .setAudioAttributes(AudioAttributes.DEFAULT, true)
            .setPauseAtEndOfMediaItems(true)
            .setHandleAudioBecomingNoisy(true)
            .setMediaSourceFactory(DefaultMediaSourceFactory(applicationContext))
            .build()

        session = MediaSession.Builder(this, player)
            .build()


        setMediaNotificationProvider(DefaultMediaNotificationProvider.Builder(applicationContext).build().apply {
            setSmallIcon(R.drawable.icon_walk)
        })


    }

    /**
     * Returns the shared session to any controller, so no caller is refused here.
     */
    override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaSession {
        return session
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Stops playback but keeps the player, which is released only in onDestroy.
        player.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        player.release()
        session.release()
    }
}
