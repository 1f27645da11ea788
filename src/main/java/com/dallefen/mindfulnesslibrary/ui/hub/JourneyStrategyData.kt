/*
 * Builds one lookup table from string keys to JourneyItemStrategy by merging the maps that
 * createStrategyMap returns for eleven strategy instances. The shared table is built once and read
 * through the Map interface.
 */
package com.dallefen.mindfulnesslibrary.ui.hub

import com.dallefen.mindfulnesslibrary.ui.hub.strategy.ActivityTrackingStrategy
import com.dallefen.mindfulnesslibrary.ui.hub.strategy.ArticleListPillarStrategy
import com.dallefen.mindfulnesslibrary.ui.hub.strategy.ArticleListStrategy
import com.dallefen.mindfulnesslibrary.ui.hub.strategy.GoalWidgetEmptyStrategy
import com.dallefen.mindfulnesslibrary.ui.hub.strategy.JourneyStrategy
import com.dallefen.mindfulnesslibrary.ui.hub.strategy.MeditationLandingStrategy
import com.dallefen.mindfulnesslibrary.ui.hub.strategy.NutritionLandingStrategy
import com.dallefen.mindfulnesslibrary.ui.hub.strategy.PillarGoalWidgetStrategy
import com.dallefen.mindfulnesslibrary.ui.hub.strategy.RouterStrategy
import com.dallefen.mindfulnesslibrary.ui.hub.strategy.SleepTrackLandingStrategy
import com.dallefen.mindfulnesslibrary.ui.hub.strategy.SymptomCheckerStrategy

/**
 * Built once, when this file's top-level properties are initialized; calling the builder directly
 * creates new strategy instances and a separate map.
 */
val JourneyItemStrategyMap: Map<String, JourneyItemStrategy> = intJourneyItemStrategyMap()

fun intJourneyItemStrategyMap(): Map<String, JourneyItemStrategy> {
    // putAll overwrites existing keys, so when two strategies yield the same key, the later line
    // wins. For example, a key from both MeditationLandingStrategy and ArticleListPillarStrategy
    // ends up mapped to the latter, so reordering these lines can change lookups.
    return mutableMapOf<String, JourneyItemStrategy>().apply {
        putAll(createStrategyMap(MeditationLandingStrategy()))
        putAll(createStrategyMap(PillarGoalWidgetStrategy()))
        putAll(createStrategyMap(ActivityTrackingStrategy()))
        putAll(createStrategyMap(JourneyStrategy()))
        putAll(createStrategyMap(RouterStrategy()))
        putAll(createStrategyMap(NutritionLandingStrategy()))
        putAll(createStrategyMap(SleepTrackLandingStrategy()))
        putAll(createStrategyMap(GoalWidgetEmptyStrategy()))
        putAll(createStrategyMap(SymptomCheckerStrategy()))
        putAll(createStrategyMap(ArticleListStrategy()))
        putAll(createStrategyMap(ArticleListPillarStrategy()))
    }
}
