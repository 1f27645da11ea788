/*
 * Drives a USB camera through UsbCameraNative and forwards its frames to the frame listener of
 * AbstractCameraDevice. open resets the timing state, prepares the native environment in the app's
 * files directory, reports INIT and asks for USB permission. Only after a grant does it open the
 * device through UsbManager, give its file descriptor with the configured resolution and fps to
 * the native driver, keep the connection and report OPENED. The driver pushes frames back through
 * onArrayReceived, and close releases the driver before the connection.
 */
package com.elralor.sdk.frames.usb_camera

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbManager
import com.elralor.sdk.AbstractCameraDevice
import com.elralor.sdk.CameraFrame
import com.elralor.sdk.CameraState
import com.elralor.sdk.api.UsbPermissionHelper
import com.elralor.sdk.api.alerts.ErrorData
import com.elralor.sdk.frames.camera.CameraConfig
import java.nio.ByteBuffer

class UsbCamera(private val context: Context, private val cameraDevice: UsbDevice, cameraConfig: CameraConfig) :
    AbstractCameraDevice(cameraConfig) {

    private var startTimeMillis: Long = 0
    private var timeOffset: Double = 0.0
    private var connection: UsbDeviceConnection? = null
    private var firstFrameTimestamp = -1L

    private var state = CameraState.INIT

    override fun getCameraId(): Int = 0

    /**
     * The driver is closed before the Android connection whose descriptor it uses. Any exception
     * here, including one from the listener, is swallowed, so CLOSED may then go unreported.
     */
    override fun close() {
        try {
            firstFrameTimestamp = -1L
            startTimeMillis = 0
            timeOffset = 0.0

            close_usb_native()
            this.connection?.close()
            state = CameraState.CLOSED
            frameListener?.onCameraState(state)
        } catch (e: Exception) {
            // NOOP
        }
    }

    override fun startTorch() {
        // NOOP
    }

    override fun stopTorch() {
        // NOOP
    }

    @Suppress("unused")
    fun onArrayReceived(
        data: ByteArray,
        width: Int,
        height: Int,
        cameraTimeStamp: Long
    ) {
        // Seconds since enabling, anchored at the first frame's camera stamp plus the delay until
        // that frame arrived; 0.0 while startTimeMillis is not positive.
        val timestamp = if (startTimeMillis > 0) {
            if (firstFrameTimestamp < 0) {
                firstFrameTimestamp = cameraTimeStamp
                timeOffset = (System.currentTimeMillis() - startTimeMillis) / 1000.0
            }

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

    // The native USB camera driver is not available: each call goes to its stand-in,
    // UsbCameraNative.
    fun init_usb(
        fileDescriptor: Int,
        width: Int,
        height: Int,
        fps: Int
    ) = UsbCameraNative.init(this, fileDescriptor, width, height, fps)

    fun close_usb_native() = UsbCameraNative.close(this)
    fun setup_usb_env(path: String) = UsbCameraNative.setupEnv(path)

    override fun open() {
        try {
            // Resetting here lets a reopened camera anchor a fresh timing window; with
            // startTimeMillis at 0, frames carry 0.0 until setEnabled(true).
            this.firstFrameTimestamp = -1L
            this.startTimeMillis = 0
            this.timeOffset = 0.0

            setup_usb_env(context.filesDir.absolutePath)
            frameListener?.onCameraState(CameraState.INIT)

            // The outcome is reported as error codes under the CAMERA domain: 1002 when the device
            // cannot be opened, 1005 when permission is refused.
            UsbPermissionHelper.requestUsbPermissions(context) { granted ->
                if (granted) {
                    val usbManager =
                        context.getSystemService(Context.USB_SERVICE) as UsbManager
                    val conn = usbManager.openDevice(this.cameraDevice)
                    if (conn == null) {
                        frameListener?.onError(ErrorData("CAMERA", 1002))
                        return@requestUsbPermissions
                    }
                    // The descriptor is valid only while conn stays open, which is why conn is
                    // kept in connection and closed in close.
                    val fd = conn.fileDescriptor

                    init_usb(
                        fileDescriptor = fd,
                        width = config.frameResolution.width,
                        height = config.frameResolution.height,
                        fps = config.fps
                    )

                    this.connection = conn
                    state = CameraState.OPENED
                    frameListener?.onCameraState(state)
                } else {
                    frameListener?.onError(ErrorData("CAMERA", 1005))
                }
            }
        } catch (e: Exception) {
            // A failure while preparing the environment or requesting permission is reported with
            // the same 1002 code used for a failed openDevice.
            frameListener?.onError(ErrorData("CAMERA", 1002))
        }
    }

    override fun setEnabled(enabled: Boolean) {
        if (enabled) {
            this.firstFrameTimestamp = -1L
            this.startTimeMillis = System.currentTimeMillis()
        } else {
            // Disabling keeps frames flowing with timestamp 0.0; enabling again clears the anchor
            // so the next frame starts a new window.
            this.startTimeMillis = -1L
        }
    }
}
