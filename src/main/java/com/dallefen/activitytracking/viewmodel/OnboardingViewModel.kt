/*
 * Passes activity-tracking permission checks to UI callbacks. Each suspend call runs in
 * viewModelScope and hands its Boolean to the given function, so the callback is skipped if the
 * scope is cancelled first.
 */
package com.dallefen.activitytracking.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dallefen.activitytracking.ActivityTracking
import kotlinx.coroutines.launch

internal class OnboardingViewModel: ViewModel(){
    fun requirePermisson(context: Context, function: (Boolean) -> Unit) {
        viewModelScope.launch {
            val result = ActivityTracking.requirePermission(context)
            function(result)
        }
    }

    fun hasAllPermissions(context: Context, function: (Boolean) -> Unit) {
        viewModelScope.launch {
            val result =
                ActivityTracking.hasAllPermissions(context, ActivityTracking.allReadPermission)
            function(result)
        }
    }
}
