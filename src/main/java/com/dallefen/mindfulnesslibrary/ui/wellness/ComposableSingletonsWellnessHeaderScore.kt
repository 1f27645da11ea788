/*
 * Builds each composable lambda once through composableLambdaInstance, giving it its own integer
 * key and a false flag, then casts it to a no-argument composable. Two render WellnessHRAScope
 * with fixed responses, one renders HubHeader, and one wraps wellnessHeaderScoreLambda1.
 */
package com.dallefen.mindfulnesslibrary.ui.wellness

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

import com.dallefen.mindfulnesslibrary.network.entity.WellnessScoreResponse

internal val lambda_1: @Composable () -> Unit =
    composableLambdaInstance(-271948897, false, wellnessHeaderScoreLambda1) as @Composable () -> Unit

// HRA scope with sample score data and no-op callbacks
internal val lambda_2: @Composable () -> Unit =
    composableLambdaInstance(-1728490560, false, @Composable {
        WellnessHRAScope(
            WellnessScoreResponse(true, "", "", 0, "", 40, 100, "test", 2),
            {},
            {},
        )
    }) as @Composable () -> Unit

/**
 * Differs from lambda_2 in its boolean and trailing values, and passes 400 and 1000 instead of 40
 * and 100.
 */
internal val lambda_3: @Composable () -> Unit =
    composableLambdaInstance(-520572385, false, @Composable {
        WellnessHRAScope(
            WellnessScoreResponse(false, "", "", 0, "", 400, 1000, "", 0),
            {},
            {},
        )
    }) as @Composable () -> Unit

internal val lambda_4: @Composable () -> Unit =
    composableLambdaInstance(1189508133, false, @Composable {
        HubHeader()
    }) as @Composable () -> Unit
