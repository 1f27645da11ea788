package com.dallefen.lib_common.audio_player.audio

/**
 * Playback state of the shared player, as PlayerController reports it.
 */
enum class PlayState {
    /** No item is prepared (player idle or stopped). */
    None,

    /** A new item was set and is buffering before it first becomes ready. */
    Preparing,

    /** The current item buffers again after it had been ready. */
    Loading,

    Playing,

    /** Ready but not playing: paused by the user, by audio focus, or at the end of an item. */
    Pause,

    /** The queue played to its end. */
    End,
}
