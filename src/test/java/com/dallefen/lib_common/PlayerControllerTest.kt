package com.dallefen.lib_common

import android.app.Application
import android.os.Looper
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.test.core.app.ApplicationProvider
import com.dallefen.lib_common.audio_player.audio.PlayServiceModule
import com.dallefen.lib_common.audio_player.audio.PlayState
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The player state PlayServiceModule's controller reports as the connected player moves through
 * prepare, play, pause and the end of the queue.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerControllerTest {

    /** Stands in for the MediaController: a player whose playback state the test moves on. */
    private class SessionPlayer : SimpleBasePlayer(Looper.getMainLooper()) {
        var current: State = State.Builder()
            .setAvailableCommands(Player.Commands.Builder().addAllCommands().build())
            .build()

        override fun getState(): State = current

        fun moveTo(playbackState: Int) {
            current = current.buildUpon().setPlaybackState(playbackState).build()
            invalidateState()
        }

        override fun handleSetMediaItems(
            mediaItems: MutableList<MediaItem>, startIndex: Int, startPositionMs: Long
        ): ListenableFuture<*> {
            current = current.buildUpon()
                .setPlaylist(mediaItems.map { MediaItemData.Builder(it.mediaId).setMediaItem(it).build() })
                .setCurrentMediaItemIndex(startIndex)
                .build()
            return Futures.immediateVoidFuture()
        }

        override fun handlePrepare(): ListenableFuture<*> {
            current = current.buildUpon().setPlaybackState(Player.STATE_BUFFERING).build()
            return Futures.immediateVoidFuture()
        }

        override fun handleSetPlayWhenReady(playWhenReady: Boolean): ListenableFuture<*> {
            current = current.buildUpon()
                .setPlayWhenReady(playWhenReady, Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
                .build()
            return Futures.immediateVoidFuture()
        }
    }

    @Test
    fun playStateFollowsThePlayer() {
        val player = SessionPlayer()
        PlayServiceModule.setPlayer(player)
        assertTrue(PlayServiceModule.isPlayerReady().value)
        val controller = PlayServiceModule.playerController(ApplicationProvider.getApplicationContext())
        val idle = { shadowOf(Looper.getMainLooper()).idle() }

        val song = MediaItem.Builder().setMediaId("calm-01").setUri("https://example.invalid/a.mp3").build()
        controller.replaceAll(arrayListOf(song), song)
        controller.forcePlay(); idle()
        assertEquals(PlayState.Preparing, controller.playState.value)
        assertEquals("calm-01", controller.currentSong.value?.mediaId)

        player.moveTo(Player.STATE_READY); idle()
        assertEquals(PlayState.Playing, controller.playState.value)

        player.moveTo(Player.STATE_BUFFERING); idle()
        assertEquals(PlayState.Loading, controller.playState.value)

        player.moveTo(Player.STATE_READY); controller.playPause(); idle()
        assertEquals(PlayState.Pause, controller.playState.value)

        player.moveTo(Player.STATE_ENDED); idle()
        assertEquals(PlayState.End, controller.playState.value)
    }
}
