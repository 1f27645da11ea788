/*
 * A floating bar that shows the current song's artwork, can be dragged vertically, and opens the
 * play screen when tapped. The touch listener records whether a gesture was a drag, and the click
 * listener reads that to ignore taps that end a drag. When a LifecycleOwner is found, initData
 * ties visibility to showFloatWindow, reloads artwork on song changes, and spins the inner image
 * while the state is Playing or Preparing. update re-applies the same state on demand.
 */
package com.dallefen.lib_common.audio_player

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.dallefen.lib_common.BaseAppConfig
import com.dallefen.lib_common.R
import com.dallefen.lib_common.audio_player.audio.PlayServiceModule
import com.dallefen.lib_common.audio_player.audio.PlayState
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.math.abs

class SmallPlayBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
) :
    FrameLayout(context, attrs) {

    /**
     * Offset between the view's top and the finger's raw Y, so the view moves with the finger
     * without jumping. For example, y 800 touched at raw 850 gives -50, and a later raw 900 places
     * the view at 850.
     */
    private var dY = 0f
    private var downRawY = 0f
    /**
     * Set once the finger passes the touch slop from its down point, reset on each new down, and
     * checked by the click listener.
     */
    private var isDragging = false
    var onClick: OnClickListener? = null
    private val playerController by lazy {
        // Resolved on first use, so setApplication must have run before then or the !! throws.
        PlayServiceModule.playerController(BaseAppConfig.appCtx!!)
    }
    private lateinit var mFloatView: View
    private var mAnimator: ValueAnimator? = null

    init {
        inflate(context, R.layout.layout_floating_video, this)
        mFloatView = findViewById<View>(R.id.cl_float_view)

        mFloatView?.setOnTouchListener { view, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    dY = view.y - event.rawY
                    downRawY = event.rawY
                    isDragging = false
                }

                MotionEvent.ACTION_MOVE -> {
                    if (abs(event.rawY - downRawY) > ViewConfiguration.get(context).scaledTouchSlop) {
                        isDragging = true
                    }
                    view.y = event.rawY + dY
                }
            }
            // Returning false leaves the event unconsumed, so the view's own click handling still
            // sees the gesture and fires on release.
            return@setOnTouchListener false
        }
        mFloatView.setOnClickListener {
            if (isDragging) return@setOnClickListener
            val idSong = playerController.currentSong.value
            val mediaID = idSong?.mediaId ?: ""
            BaseAppConfig.startMeditationPlayAudioActivity(context, mediaID)
            val intent = Intent()
            intent.action = "activity.meditation.MeditationPlayAudioActivity"
            // this app's own (not exported) player: from Android 14 an intent without a package reaches exported components only
            intent.setPackage(context.packageName)
            intent.putExtra("code", PlayServiceModule.currentPlayerCode)
            context.startActivity(intent)
        }

        // If no LifecycleOwner is found in the context chain, no observers are registered and the
        // bar changes only through update.
        context.findLifecycleOwner()?.let {
            initData(it)
        }
    }

    private fun initData(lifecycleOwner: LifecycleOwner) {
        val ivClick2 = findViewById<CircleImageView>(R.id.video_thumb_image_2)
        playerController.currentSong.observe(lifecycleOwner) { mediaItem ->
            if (playerController.showFloatWindow.value == true) {
                ivClick2.post {
                    setThumb(mediaItem?.mediaMetadata?.artworkUri?.toString() ?: "")
                }
            }
        }
        playerController.showFloatWindow.observe(lifecycleOwner) {
            mFloatView.visibility = if (it) View.VISIBLE else View.GONE
        }
        lifecycleOwner.lifecycleScope.launch {
            playerController.playState.collectLatest {
                if (it == PlayState.Playing || it == PlayState.Preparing) {
                    startRotation(ivClick2)
                } else {
                    // Cancelling also ends the loop in startRotation, because a
                    // ViewPropertyAnimator end action does not run when the animation is
                    // cancelled.
                    ivClick2.animate().cancel()
                    ivClick2.rotation = 0f
                }
            }
        }
    }

    fun setThumb(icon: String) {
        val videoThumb = findViewById<CircleImageView>(R.id.video_thumb_image)
        val thumb2 = findViewById<CircleImageView>(R.id.video_thumb_image_2)
        // Any running spin stops before the new image loads. It restarts here only if the load
        // succeeds while the state is Playing.
        thumb2.animate().cancel()
        thumb2.rotation = 0f
        if (context is Activity) {
            val activity = context as Activity
            if (activity.isFinishing) {
                return
            }
        }
        Glide.with(context).load(icon).addListener(object : RequestListener<Drawable?> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any,
                target: Target<Drawable?>,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any,
                target: Target<Drawable?>,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                Log.d("Glide", "Load successful")
                // The outer image gets the drawable directly, while the inner one receives it
                // through into(thumb2) because false is returned.
                videoThumb.setImageDrawable(resource)
                if (playerController.playState.value == PlayState.Playing) {
                    startRotation(thumb2)
                }

                return false
            }
        }).into((thumb2))
    }

    /**
     * 初始化旋转
     * @param view：CircleImageView
     */
    private fun startRotation(view: View) {
        // Each pass turns from 0 to 360 degrees over 5000 ms at constant speed, then resets to 0
        // and posts the next pass, so the spin repeats until cancelled.
        view.post {
            view.animate().rotation(360f).setDuration(5 * 1000).setInterpolator(LinearInterpolator())
                .withEndAction {
                    view.setRotation(0f)
                    startRotation(view)
                }.start()
        }
    }

    fun update() {
        // Reads the LiveData values directly, for cases where observers were never attached.
        mFloatView.visibility =
            if (playerController.showFloatWindow.value == true) View.VISIBLE else View.GONE
        if (playerController.showFloatWindow.value == true) {
            mFloatView.post {
                setThumb(playerController.currentSong.value?.mediaMetadata?.artworkUri?.toString() ?: "")
            }
        }
    }
}
