// Stand-in for the native USB (UVC) camera driver behind UsbCamera's JNI functions, which is not
// available. A USB camera is a device: the stand-in opens nothing and streams no frames.
package com.elralor.sdk.frames.usb_camera

internal object UsbCameraNative {
    fun setupEnv(path: String) {}

    fun init(camera: UsbCamera, fileDescriptor: Int, width: Int, height: Int, fps: Int) {}

    fun close(camera: UsbCamera) {}
}
