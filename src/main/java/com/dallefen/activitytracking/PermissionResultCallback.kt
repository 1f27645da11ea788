/*
 * Bridges a callback-based permission request to a coroutine: the granted set resumes the stored
 * continuation only while it is active, so later or cancelled results are ignored.
 */
package com.dallefen.activitytracking

import com.dallefen.activitytracking.permission.OnPermissionCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class PermissionResultCallback(private val continuation: CancellableContinuation<Set<String>>) :
    OnPermissionCallback {

    override fun onResult(grantedPermissions: Set<String>) {
        if (continuation.isActive) continuation.resume(grantedPermissions)
    }

}
