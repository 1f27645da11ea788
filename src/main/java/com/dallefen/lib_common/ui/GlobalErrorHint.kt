/*
 * Shows app-wide errors and lost connectivity in the UI. showToastError posts a message through
 * FlowBus under GLOBAL_ERROR_EVENT_KEY, and GlobalErrorToast registers on that same key to show
 * each message in a CVToast until it is closed. GlobalNotNetworkToast follows the default network
 * through ConnectivityManager callbacks, delays loss decisions by 800 ms, and draws an
 * error-coloured banner while no network with internet capability is found. Both network paths
 * decide through checkInternetCapability.
 */
package com.dallefen.lib_common.ui

import android.content.Context
import android.net.ConnectivityManager
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.util.Log
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.CVToast
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.R
import com.dallefen.lib_common.util.Flow.FlowBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The producer in showToastError and the consumer in GlobalErrorToast must use this exact key, or
 * messages never arrive.
 */
const val GLOBAL_ERROR_EVENT_KEY = "GLOBAL_ERROR_EVENT_KEY"
fun showToastError(message: String) {
    // Each call builds its own scope, so plain non-coroutine code can call it; Main.immediate runs
    // without re-dispatching when already on the main thread.
    CoroutineScope(Dispatchers.Main.immediate + SupervisorJob()).launch {
        FlowBus.withStick<String>(GLOBAL_ERROR_EVENT_KEY).post(this, message)
    }
}

@Composable
fun GlobalNotNetworkToast() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val connectivityManager = remember {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }
    // Starts at true so the banner stays hidden until the real check at registration sets the
    // value.
    var isNetworkAvailable = remember { mutableStateOf(true) }
    // Holds the pending loss confirmation so later callbacks can cancel it before it flips the
    // state.
    var debounceJob by remember { mutableStateOf<Job?>(null) }

    DisposableEffect(connectivityManager) {
        val callback = object : NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Cancelling here means a quick reconnect inside the 800 ms window never shows the
                // banner.
                debounceJob?.cancel()
                scope.launch {
                    // Checks the network passed in, not the active one.
                    if (checkInternetCapability(connectivityManager, network)) {
                        isNetworkAvailable.value = true
                        Log.d("NetworkMonitor", "Network Available: $network")
                    }
                }
            }

            override fun onLost(network: Network) {
                debounceJob?.cancel()
                // Wait before confirming that no network with internet remains
                debounceJob = scope.launch {
                    // Example: switching from Wi-Fi to mobile fires onLost, then onAvailable
                    // within 800 ms cancels this job, so the state stays true.
                    delay(800)
                    // No network is passed here, so the check falls back to whatever network is
                    // active once the delay ends.
                    if (!checkInternetCapability(connectivityManager)) {
                        isNetworkAvailable.value = false
                        Log.d("NetworkMonitor", "Network Lost (Confirmed): $network")
                    }
                }
            }

            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                scope.launch {
                    // This only ever sets the state to true; a capability change without internet
                    // does not hide or show anything, since loss is handled only through onLost.
                    if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        debounceJob?.cancel()
                        isNetworkAvailable.value = true
                    }
                }
            }
        }

        // The initial read follows registration, so the state reflects the current network even if
        // no callback fires.
        connectivityManager.registerDefaultNetworkCallback(callback)
        isNetworkAvailable.value = checkInternetCapability(connectivityManager)

        // Unregistering when the composable leaves stops callbacks from touching state that is no
        // longer shown.
        onDispose {
            connectivityManager.unregisterNetworkCallback(callback)
            debounceJob?.cancel()
        }
    }

    // Reading the state here makes the banner recompose whenever a callback changes it.
    if (!isNetworkAvailable.value) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = CommonTheme.spacing.spacingXl,
                    top = 45.dp,
                    end = CommonTheme.spacing.spacingXl,
                    bottom = CommonTheme.spacing.spacing5Xl
                ),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth(),
                shape = RoundedCornerShape(CommonTheme.spacing.radiusMd),
                color = CommonTheme.color.backgroundColorBgErrorPrimary
            ) {
            }
        }
    }

}

private fun checkInternetCapability(
    connectivityManager: ConnectivityManager,
    network: Network? = null
): Boolean {
    // With no network given, the active one is used; if neither exists, the result is false.
    val targetNetwork = network ?: connectivityManager.activeNetwork ?: return false
    val capabilities =
        connectivityManager.getNetworkCapabilities(targetNetwork) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

@Composable
fun GlobalErrorToast() {
    val error = FlowBus.withStick<String>(GLOBAL_ERROR_EVENT_KEY)
    val toastMessage = remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    // Keyed on Unit, so registration happens once when the composable enters, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        error.register(scope, true) {
            // A newer message replaces any toast text still showing.
            toastMessage.value = it
        }
    }
    // A null message means no toast; onClose sets it back to null to hide the toast.
    toastMessage.value?.let {
        CVToast(
            type = CVToast.Type.Error,
            showClose = true,
            text = it,
            duration = 2000,
            icon = painterResource(id = R.drawable.icon_log_success),
            closeIcon = painterResource(id = R.drawable.icon_close),
            onClose = {
                toastMessage.value = null
            })
    }
}
