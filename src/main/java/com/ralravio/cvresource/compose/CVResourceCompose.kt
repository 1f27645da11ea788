/*
 * Compose wrappers that look up CVResources strings and cache each result with remember. Each
 * reads CVResourceSDK.resourceRevision as state, so a new revision recomposes the caller and,
 * being a remember key, forces a fresh lookup.
 */
package com.ralravio.cvresource.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import com.ralravio.cvresource.CVResourceSDK
import com.ralravio.cvresource.CVResources

@Composable
fun cvStringResource(id: Int, vararg formatArgs: Any): String {
    val revision = CVResourceSDK.resourceRevision.collectAsState().value
    // The vararg array is a new array on each call, so it is keyed by content hash rather than
    // identity, which would recompute every time.
    return remember(id, revision, formatArgs.contentHashCode()) {
        CVResources.cvString(id, *formatArgs)
    }
}

@Composable
fun cvStringResourceByName(name: String, vararg formatArgs: Any, fallback: String = ""): String {
    val revision = CVResourceSDK.resourceRevision.collectAsState().value
    return remember(name, fallback, revision, formatArgs.contentHashCode()) {
        CVResources.cvStringByName(name, *formatArgs, default = fallback)
    }
}

@Composable
fun cvPluralStringResource(id: Int, quantity: Int, vararg formatArgs: Any): String {
    val revision = CVResourceSDK.resourceRevision.collectAsState().value
    return remember(id, quantity, revision, formatArgs.contentHashCode()) {
        CVResources.cvQuantityString(id, quantity, *formatArgs)
    }
}
