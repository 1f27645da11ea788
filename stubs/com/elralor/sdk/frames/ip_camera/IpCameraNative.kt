// Stand-in for the native IP camera client behind IpCamera's JNI functions, which is not
// available. An IP camera is a device on the network: the stand-in connects to no host and streams
// no frames.
package com.elralor.sdk.frames.ip_camera

internal object IpCameraNative {
    fun init(camera: IpCamera, logsPath: String) {}

    fun open(camera: IpCamera, ip: String, username: String, password: String) {}

    fun close(camera: IpCamera) {}
}
