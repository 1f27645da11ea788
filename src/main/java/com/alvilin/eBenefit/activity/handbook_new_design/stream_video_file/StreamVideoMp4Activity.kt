/*
 * Plays a video file from its URL in a VideoView with a MediaController, taking a HandbookVideo
 * that Gson parses from the "json" extra. The loading bar stays up until the player is prepared or
 * reports an error. An empty or missing file ends the setup early with a toast.
 */
package com.alvilin.eBenefit.activity.handbook_new_design.stream_video_file

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.MediaController
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.databinding.ActivityStreamVideoMp4HandbookBinding
import com.alvilin.eBenefit.model.handbook_video.HandbookVideo
import com.alvilin.eBenefit.util.showToast
import com.google.gson.Gson

/** Plays a handbook video's file (the "json" extra: a HandbookVideo) in the framework's VideoView. */
class StreamVideoMp4Activity : BaseActivity() {
    private lateinit var binding: ActivityStreamVideoMp4HandbookBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStreamVideoMp4HandbookBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        // The parsed video is treated as nullable, so the title and file reads below use safe
        // calls.
        val video = Gson().fromJson(intent.getStringExtra("json"), HandbookVideo::class.java)
        setToolbar(video?.title)
        // This also covers a null video, because null?.file is null and isNullOrEmpty accepts it.
        if (video?.file.isNullOrEmpty()) {
            binding.pbLoading.visibility = View.GONE
            showToast("Video not found")
            return
        }
        val controller = MediaController(this)
        // The playback controls attach to the video view and appear over it.
        controller.setAnchorView(binding.myVideo)
        binding.myVideo.setMediaController(controller)
        // Playback starts only once preparation has finished, which is also the moment the loading
        // bar goes away.
        binding.myVideo.setOnPreparedListener {
            binding.pbLoading.visibility = View.GONE
            binding.myVideo.start()
        }
        binding.myVideo.setOnErrorListener { _, _, _ ->
            binding.pbLoading.visibility = View.GONE
            showToast("Video can't be played")
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own.
            true
        }
        // The !! cannot fail here, because the check above returns on a null video. setVideoURI
        // starts preparing in the background, and the listeners above then take over.
        binding.myVideo.setVideoURI(Uri.parse(video!!.file))
    }
}
