/*
 * Plays a YouTube video in a WebView by loading the embed page for the code in the HandbookVideo
 * that Gson parses from the "json" extra. The toolbar shows the video's title, the back button
 * closes the screen with a fade, and the native player view is hidden.
 */
package com.alvilin.eBenefit.activity.handbook_new_design.stream_video_youtube

import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebViewClient
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.databinding.ActivityStreamVideoYoutubeBinding
import com.alvilin.eBenefit.model.handbook_video.HandbookVideo
import com.alvilin.eBenefit.util.fade
import com.alvilin.eBenefit.util.onClick
import com.google.gson.Gson

/**
 * Plays a handbook video's YouTube code (the "json" extra: a HandbookVideo) in YouTube's embedded
 * player page; the native player view (a stand-in here) stays hidden.
 */
class StreamYoutubeActivity : BaseActivity() {
    private lateinit var binding: ActivityStreamVideoYoutubeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStreamVideoYoutubeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val video = Gson().fromJson(intent.getStringExtra("json"), HandbookVideo::class.java)
        binding.tvTitleToolbar.text = video?.title
        binding.rBack.onClick {
            finish()
            fade()
        }
        // The WebView below is the player, so this view only needs hiding.
        binding.youtubeView.visibility = View.GONE
        binding.webView.settings.javaScriptEnabled = true
        // Lets the embedded player start playback without a tap.
        binding.webView.settings.mediaPlaybackRequiresUserGesture = false
        // A plain WebViewClient keeps navigation inside this WebView instead of handing it to a
        // browser app.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.webChromeClient = WebChromeClient()
        binding.webView.loadUrl("https://www.youtube.com/embed/" + video?.youtube.orEmpty())
    }
}
