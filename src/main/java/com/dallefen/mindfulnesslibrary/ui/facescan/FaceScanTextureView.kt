/*
 * Runs a camera-based vital-signs session inside a TextureView and turns its callbacks into
 * FaceScanUiState updates for one registered IStateListener. The view builds the session with
 * itself as image, vital-sign and session-info listener. It draws each frame with a mask bitmap
 * over the face region and reports pulse readings, progress, final results and errors. Callers
 * register the listener, then call createSession, then start, which waits for READY, begins
 * measuring and runs a one-second progress timer. terminate stops the timer and the session, and
 * runs by itself on final results or an error.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.RectF
import android.util.Log
import android.view.TextureView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import com.elralor.sdk.api.HealthMonitorException
import com.elralor.sdk.api.SessionEnabledVitalSigns
import com.elralor.sdk.api.alerts.ErrorData
import com.elralor.sdk.api.alerts.WarningData
import com.elralor.sdk.api.images.ImageData
import com.elralor.sdk.api.images.ImageListener
import com.elralor.sdk.api.license.LicenseDetails
import com.elralor.sdk.api.license.LicenseInfo
import com.elralor.sdk.api.session.Session
import com.elralor.sdk.api.session.SessionInfoListener
import com.elralor.sdk.api.session.SessionState
import com.elralor.sdk.api.vital_signs.VitalSign
import com.elralor.sdk.api.vital_signs.VitalSignsListener
import com.elralor.sdk.api.vital_signs.VitalSignsResults
import com.elralor.sdk.api.vital_signs.vitals.VitalSignPulseRate
import com.elralor.sdk.session.FaceSessionBuilder
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.common.PocConstant
import com.dallefen.mindfulnesslibrary.uistate.FaceScanUiState
import com.ralravio.cvresource.CVResources

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FaceScanTextureView : TextureView, ImageListener,
    VitalSignsListener,
    SessionInfoListener {
    private val logTag = "BinahSample"
    private val permissionsRequestCode = 12345
    /**
     * Decoded lazily on the first frame that has a region. It stays null when the drawable cannot
     * be loaded, and then frames are drawn without the mask.
     */
    private val faceDetection: Bitmap? by lazy { ContextCompat.getDrawable(context, R.drawable.face_scan_mask)?.toBitmap() }

    private var session: Session? = null
    private var stateListener: IStateListener? = null
    /**
     * Set on the UI thread from the latest frame's validity. onVitalSign reads it, so pulse values
     * that arrive while the face is badly placed are dropped instead of reported.
     */
    private var imageValid = false

    constructor(context: Context) : super(context)

    override fun onImage(imageData: ImageData) {
        // View.post moves both the state update and the canvas drawing onto the UI thread, which
        // is also where the imageValid write happens.
        post {
            // image validity 0 means a valid image
            imageValid = imageData.imageValidity == 0
            // A validity code outside 0–5 sends no state change, but the frame is still drawn
            // below.
            when (imageData.imageValidity) {
                0 -> {
                    stateListener?.onFaceState(FaceScanUiState.Processing)
                }

                1 -> {
                    Log.d(logTag, "INVALID_DEVICE_ORIENTATION")
                    stateListener?.onFaceState(
                        FaceScanUiState.NoFace(
                            CVResources.cvString(R.string.wellness_face_scan_scan_page1_title)
                        )
                    )
                }

                2 -> {
                    Log.d(logTag, "INVALID_ROI")
                    stateListener?.onFaceState(
                        FaceScanUiState.NoFace(
                            CVResources.cvString(R.string.wellness_face_scan_scan_page1_title)
                        )
                    )
                }

                3 -> {
                    Log.d(logTag, "TILTED_HEAD")
                    stateListener?.onFaceState(FaceScanUiState.NoFace("Your head seems to be tilted. Please keep it straight for the scan."))
                }

                4 -> {
                    Log.d(logTag, "FACE_TOO_FAR")
                    stateListener?.onFaceState(FaceScanUiState.NoFace("You're too far from the camera. Please come closer."))
                }

                5 -> {
                    Log.d(logTag, "UNEVEN_LIGHT")
                    stateListener?.onFaceState(FaceScanUiState.NoFace("Current lighting conditions do not allow accurate scanning. Please adjust or place yourself in a bright area."))
                }
            }
            val canvas = lockCanvas()
            if (canvas != null) {
                val image = imageData.image
                val topBoundary = 0
                // The frame is stretched to fill the whole view whatever its aspect ratio. With
                // topBoundary at 0 the target is simply (0, 0, width, height).
                canvas.drawBitmap(image, null, Rect(0, topBoundary, width, height + topBoundary), null)

                imageData.roi?.let {
                    val faceDetectionRect = RectF(it)
                    val matrix = Matrix()
                    // A scale of 1 about the centre leaves the matrix as identity, so only the
                    // next scale moves the region.
                    matrix.postScale(
                        1f,
                        1f,
                        image.width / 2f,
                        image.height / 2f
                    ) // pivot point at center of the image
                    // scale the ROI from the image's size to the view's size
                    matrix.postScale(
                        width.toFloat() / image.width,
                        height.toFloat() / image.height
                    )
                    // The region is mapped in place from image to view coordinates. For example, a
                    // 640x480 image in a 1080x1440 view scales x by 1.6875 and y by 3. A region
                    // (160,120,480,360) then becomes (270,360,810,1080).
                    matrix.mapRect(faceDetectionRect)
                    faceDetection?.let { faceDetection ->
                        canvas.drawBitmap(
                            faceDetection,
                            null,
                            faceDetectionRect,
                            null
                        )
                    }
                }
                // The drawn frame only appears on screen once the locked canvas is posted back
                // here.
                unlockCanvasAndPost(canvas)
            }
        }
    }

    override fun onVitalSign(vitalSign: VitalSign) {
        Log.i(logTag, "onVitalSign:")
        if (imageValid) {
            when (vitalSign) {

                is VitalSignPulseRate -> {
                    // A null value is skipped, and toInt truncates any fraction. Vital signs other
                    // than pulse rate fall through the when and are ignored.
                    vitalSign.value?.let { value ->
                        stateListener?.onFaceState(FaceScanUiState.DetectData(value.toInt()))
                    }

                }
            }
        }
    }

    /**
     * Progress is forced to 1 whatever the timer had reached. terminate then stops the timer and
     * releases the session.
     */
    override fun onFinalResults(finalResults: VitalSignsResults) {
        Log.i(logTag, "onFinalResults: ")
        stateListener?.finalResults(finalResults)
        stateListener?.onProgress(1f)
        terminate()
    }

    /**
     * Every state is only logged; no branch changes the view or notifies the listener.
     */
    override fun onSessionStateChange(sessionState: SessionState) {
        Log.i(logTag, "onSessionStateChange: ")
        post {
            when (sessionState) {
                SessionState.READY -> Log.e(logTag, sessionState.toString())
                SessionState.PROCESSING -> Log.e(logTag, sessionState.toString())
                else -> Log.e(logTag, sessionState.toString())
            }
        }
    }

    override fun onWarning(warningData: WarningData) {
        post {
            warningData.code
        }
    }

    override fun onError(errorData: ErrorData) {
        Log.i(logTag, "onError: ${errorData.code} domain:${errorData.domain} toString${errorData}")
        // The error state is sent without an exception and the session is then ended. Failures in
        // createSession and start report an error but do not terminate.
        stateListener?.onFaceState(FaceScanUiState.Error())
        terminate()
    }

    override fun onLicenseInfo(licenseInfo: LicenseInfo) {
        post {
            // Logged only when the activation ID is present and non-empty.
            licenseInfo.licenseActivationInfo.activationID?.let {
                if (it.isNotEmpty()) {
                    // you have license activation ID
                    Log.i(logTag, "License Activation ID: $it")
                }
            }
            licenseInfo.licenseOfflineMeasurements?.let {
                // you have offline license
                Log.i(
                    logTag,
                    "License Offline Measurements: ${it.totalMeasurements}/${it.remainingMeasurements}"
                )
            }
        }
    }

    override fun onEnabledVitalSigns(sessionEnabledVitalSigns: SessionEnabledVitalSigns) {
        // vital sign type 1 is the pulse rate
        Log.i(logTag, "Pulse Rate Enabled: ${sessionEnabledVitalSigns.isEnabled(1L)}")
    }

    fun createSession() {
        Log.i(logTag, "createSession: ")
        val licenseDetails = LicenseDetails(PocConstant.FACE_SCAN_LICENSE)
        try {
            session = FaceSessionBuilder(context.applicationContext)
                .withImageListener(this)
                .withVitalSignsListener(this)
                .withSessionInfoListener(this)
                .build(licenseDetails)
        } catch (e: HealthMonitorException) {
            Log.i("ERROR", "Received Error. Domain: ${e.domain} Code: ${e.errorCode}")
            // When the build fails, session keeps its previous value, which is null on a first
            // call. A later start then does nothing because session?.let skips the block.
            stateListener?.onFaceState(FaceScanUiState.Error(e))
        }
    }

    fun start(coroutineScope: CoroutineScope) {
        Log.e(logTag, "coroutine start")
        coroutineScope.launch {
            try {
                session?.let {
                    // Polls every 50 ms. READY starts the measurement, INITIALIZING keeps waiting,
                    // and any other state ends the loop without starting or notifying the
                    // listener. If terminate clears session meanwhile, the state reads as null and
                    // the loop ends.
                    while (true) {
                        Log.i(logTag, "session?.state : ${session?.state.toString()}")
                        if (session?.state == SessionState.READY) {
                            Log.i(logTag, "start : ")
                            // Starting here with the same constant the timer divides by keeps the
                            // progress fraction in step with the session length.
                            session?.start(measurementDuration)
                            stateListener?.onFaceState(FaceScanUiState.Idle)
                            startTimer()
                            break
                        } else if (session?.state == SessionState.INITIALIZING || session?.state == SessionState.READY) {

                        } else {
                            Log.i(logTag, "session?.state break: ${session?.state}")
                            break
                        }
                        delay(50)
                    }
                }
            } catch (e: HealthMonitorException) {
                Log.e(logTag, e.toString())
                stateListener?.onFaceState(FaceScanUiState.Error(e))
            }
        }
    }

    private var recordTime = 0
    private var isRecording = true
    private var timerJob: Job? = null
    private fun startTimer() {
        // Cancelling any earlier job and resetting the counter means a repeated start does not
        // leave two timers reporting progress.
        timerJob?.cancel()
        recordTime = 0
        isRecording = true
        // This runs on a fresh MainScope, not the caller's scope, and isRecording or cancelling
        // timerJob stops it.
        timerJob = MainScope().launch {
            if (!isRecording) return@launch
            // The first tick comes one second after start. After 13 ticks progress is 13/65 = 0.2,
            // and it reaches 1.0 at tick 65.
            delay(1000)
            while (true) {
                // The check comes before reporting, so no tick is reported once isRecording
                // turns false.
                if (!isRecording) break
                // Nothing caps recordTime, so reported progress keeps rising past 1 until
                // terminate clears isRecording or cancels the job.
                recordTime++
                stateListener?.onProgress(recordTime / measurementDuration.toFloat())
                delay(1000)
            }
        }
    }

    fun registerStateListener(listener: IStateListener) {
        stateListener = listener
    }

    /**
     * isRecording is cleared before the cancel so a loop iteration already running stops at its
     * check. A second call finds session null and skips the session terminate.
     */
    fun terminate() {
        isRecording = false
        timerJob?.cancel()
        session?.terminate()
        session = null
    }

    /**
     * The view reports to this interface: UI states, a progress fraction from elapsed seconds, and
     * the final results once at the end.
     */
    interface IStateListener {
        fun onFaceState(state: FaceScanUiState)
        fun onProgress(progress: Float)
        fun finalResults(finalResults: VitalSignsResults)

    }

    companion object{
        /**
         * The timer divides elapsed one-second ticks by this value, so progress reaches 1 after 65
         * ticks.
         */
        const val measurementDuration = 65L
    }
}
