/*
 * Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid): the push token that Google's
 * Firebase Cloud Messaging servers issue. Those servers can't be had here, so no token is issued:
 * the task fails with SERVICE_NOT_AVAILABLE, as the real one does when the servers can't be reached.
 */
package com.google.firebase.iid

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException

class FirebaseInstanceId private constructor() {
    val instanceId: Task<InstanceIdResult>
        get() = Tasks.forException(IOException("SERVICE_NOT_AVAILABLE"))

    companion object {
        private val instance = FirebaseInstanceId()

        @JvmStatic
        fun getInstance(): FirebaseInstanceId = instance
    }
}

interface InstanceIdResult {
    val id: String
    val token: String
}
