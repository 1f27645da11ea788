/*
 * Feeds frames from a network camera, reached through IpCameraNative, to the frame listener of
 * AbstractCameraDevice. The constructor initialises the client with the app's files directory as
 * its log path, open passes the url and credentials, and the client then pushes each frame back
 * through onArrayReceived and each alert through onAlertReceived. The first frame received marks
 * the camera OPENED, and setEnabled starts a timing window whose first frame anchors relative
 * timestamps. close resets the timing state, shuts the client and reports CLOSED.
 */
package com.elralor.sdk.frames.ip_camera

import android.content.Context
import android.hardware.usb.UsbDeviceConnection
import com.elralor.sdk.AbstractCameraDevice
import com.elralor.sdk.CameraFrame
import com.elralor.sdk.CameraState
import com.elralor.sdk.api.HealthMonitorException
import com.elralor.sdk.api.alerts.ErrorData
import com.elralor.sdk.frames.camera.CameraConfig
import java.nio.ByteBuffer

class IpCamera(
    context: Context,
    private val url: String,
    private val username: String,
    private val password: String,
    cameraConfig: CameraConfig
) : AbstractCameraDevice(cameraConfig) {

    private var startTimeMillis: Long = 0
    private var timeOffset: Double = 0.0
    private var connection: UsbDeviceConnection? = null
    /**
     * -1 means no frame has anchored the current timing window yet; the first frame after
     * setEnabled(true) sets it.
     */
    private var firstFrameTimestamp = -1L

    private var opened = false
    private var state = CameraState.INIT

    init {
        init_ip_camera(context.filesDir.absolutePath)
    }

    override fun getCameraId(): Int = 0

    override fun close() {
        try {
            firstFrameTimestamp = -1L
            startTimeMillis = 0
            timeOffset = 0.0
            opened = false

            close_ip_camera()
            this.connection?.close()
            state = CameraState.CLOSED
            frameListener?.onCameraState(state)
        } catch (e: Exception) {
            // NOOP
        }
    }

    override fun open() {
        // Only INIT is reported here; OPENED comes later from onArrayReceived. A
        // HealthMonitorException from the connect call becomes an onError carrying its domain and
        // code instead of propagating.
        frameListener?.onCameraState(CameraState.INIT)

        try {
            open_ip_camera(url, username, password)
        } catch (e: HealthMonitorException) {
            frameListener?.onError(
                ErrorData(e.domain, e.errorCode)
            )
        }
    }

    override fun startTorch() {
        // NOOP
    }

    override fun stopTorch() {
        // NOOP
    }

    // The native IP camera client is not available: each call goes to its stand-in, IpCameraNative.
    fun init_ip_camera(logsPath: String) = IpCameraNative.init(this, logsPath)

    @Suppress("unused")
    fun open_ip_camera(
        ip: String,
        username: String,
        password: String
    ) = IpCameraNative.open(this, ip, username, password)

    fun close_ip_camera() = IpCameraNative.close(this)

    @Suppress("unused")
    fun onArrayReceived(
        data: ByteArray,
        width: Int,
        height: Int,
        cameraTimeStamp: Long
    ) {
        // opened is reset only by close, so the listener hears OPENED once per open session, on
        // its first frame.
        if (!opened) {
            opened = true
            state = CameraState.OPENED
            frameListener?.onCameraState(state)
        }

        // Timestamps are in seconds. Example: enabled at wall time 10000 ms, first frame with
        // camera stamp 5000 arriving at 10500 ms gives offset 0.5; a later stamp of 5400 gives
        // (5400 - 5000) / 1000 + 0.5 = 0.9. While startTimeMillis is 0 or -1 (never enabled,
        // closed or disabled), every frame gets 0.0.
        val timestamp = if (startTimeMillis > 0) {
            if (firstFrameTimestamp < 0) {
                firstFrameTimestamp = cameraTimeStamp
                timeOffset = (System.currentTimeMillis() - startTimeMillis) / 1000.0
            }

            // Reached only when the anchoring camera stamp is itself negative; such a frame is
            // dropped and the next one tries again to anchor.
            if (firstFrameTimestamp < 0) {
                return
            }

            (cameraTimeStamp - firstFrameTimestamp) / 1000.0 + timeOffset
        } else {
            0.0
        }

        val buffer = ByteBuffer.wrap(data)
        val frame = CameraFrame(buffer, config, timestamp, width, height, width, 1, null)

        frameListener?.onFrame(frame)
    }

    override fun setEnabled(enabled: Boolean) {
        if (enabled) {
            this.firstFrameTimestamp = -1L
            this.startTimeMillis = System.currentTimeMillis()
        } else {
            // A negative start fails the > 0 check in onArrayReceived, so frames keep arriving but
            // carry timestamp 0.0 until the camera is enabled again.
            this.startTimeMillis = -1L
        }
    }

    @Suppress("unused")
    fun onAlertReceived(alertCode: Int) {
        // Alerts go to the listener under the CAMERA domain with the client's code passed on
        // unchanged.
        frameListener?.onError(ErrorData("CAMERA", alertCode))
    }
}
