package com.dallefen.activitytracking.permission

/**
 * Receives the permissions the user granted in one PermissionFragment request.
 */
interface OnPermissionCallback {
    fun onResult(grantedPermissions: Set<String>)
}
