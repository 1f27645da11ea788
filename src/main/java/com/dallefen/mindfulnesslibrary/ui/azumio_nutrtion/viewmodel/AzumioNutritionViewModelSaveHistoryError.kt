package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits nothing, so a failed history save produces no value downstream.
 */
internal class AzumioNutritionViewModelSaveHistoryError {
    // Failures while saving history are silently ignored
    suspend fun run(collector: FlowCollector<Unit>, e: Throwable) {
    }
}
