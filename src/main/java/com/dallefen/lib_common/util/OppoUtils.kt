/*
 * Checks whether an app op is allowed and opens a ColorOS settings screen where the user can grant
 * the floating-window permission. The check looks up AppOpsManager.checkOp(int, int, String) by
 * reflection. Any failure is logged and treated as not allowed, so checkFloatWindowPermission
 * returns true only when the op mode is MODE_ALLOWED.
 */
package com.dallefen.lib_common.util

import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.util.Log
import androidx.appcompat.app.AppCompatActivity

object OppoUtils {
    private val TAG = "OppoUtils"

    fun checkFloatWindowPermission(context: Context): Boolean {
        return checkOp(context, 24/* AppOpsManager.OP_SYSTEM_ALERT_WINDOW */)
    }


    private fun checkOp(context: Context, op: Int): Boolean {
        val manager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        try {
            // If the lookup or the invoke throws, for example because the method is missing or
            // access is denied, the catch logs the stack trace and the method returns false.
            val method = AppOpsManager::class.java.getDeclaredMethod(
                "checkOp",
                Integer.TYPE,
                Integer.TYPE,
                String::class.java
            )
            // Outside an incoming binder call, getCallingUid returns this process's own uid, so
            // the op is checked for this app.
            val result = method.invoke(manager, op, Binder.getCallingUid(), context.packageName) as Int
            return result == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            Log.e(TAG, Log.getStackTraceString(e))
        }
        return false
    }

    fun applyOppoPermission(context: Context) {
        try {
            // The context must be an AppCompatActivity. A failed cast and a missing settings
            // activity are both caught and only printed. Any result comes back to that activity's
            // onActivityResult under request code 291.
            val intent = Intent()
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val comp = ComponentName("com.coloros.safecenter", "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity")
            intent.component = comp
            (context as AppCompatActivity).startActivityForResult(intent, 291)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
