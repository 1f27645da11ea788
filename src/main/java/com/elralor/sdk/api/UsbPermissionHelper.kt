/*
 * Requests USB permission device by device through the system dialog, calling
 * requestUsbPermissions again after each grant until no attached device lacks permission.
 */
package com.elralor.sdk.api

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbManager
import androidx.core.content.ContextCompat

/**
 * Asks the user for access to the attached USB devices, one at a time. The callback gets true once
 * every device is allowed, and false as soon as one is refused.
 */
object UsbPermissionHelper {
    private const val ACTION_USB_PERMISSION = "com.elralor.sdk.USB_PERMISSION"

    fun requestUsbPermissions(context: Context, callback: (Boolean) -> Unit) {
        val usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
        // Takes the first device still without permission; each grant triggers a fresh scan, so
        // devices attached in the meantime are asked too.
        val device = usbManager.deviceList.values.firstOrNull { !usbManager.hasPermission(it) }
        if (device == null) {
            // This is also the answer when no device is attached.
            callback(true)
            return
        }
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(ctx: Context, intent: Intent) {
                if (intent.action != ACTION_USB_PERMISSION) return
                // Each receiver handles one answer and then removes itself, so every request has
                // its own receiver.
                ctx.unregisterReceiver(this)
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    // The next request starts from this broadcast callback, not through a loop.
                    requestUsbPermissions(context, callback)
                } else {
                    callback(false)
                }
            }
        }
        ContextCompat.registerReceiver(
            context, receiver, IntentFilter(ACTION_USB_PERMISSION), ContextCompat.RECEIVER_NOT_EXPORTED
        )
        // setPackage keeps the broadcast inside this app, matching the receiver that is not
        // exported.
        val intent = Intent(ACTION_USB_PERMISSION).setPackage(context.packageName)
        // The pending intent must be mutable because the system adds the device and the granted
        // extra to the reply.
        usbManager.requestPermission(
            device,
            PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_MUTABLE)
        )
    }
}
