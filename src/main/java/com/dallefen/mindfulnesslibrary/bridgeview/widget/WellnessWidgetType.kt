/*
 * Pairs each of the 27 wellness widget kinds with a string key taken from a WidgetType constant,
 * giving a typed set of values over those keys.
 */
package com.dallefen.mindfulnesslibrary.bridgeview.widget

import com.dallefen.mindfulnesslibrary.ui.hubview.data.WidgetType

/**
 * widgetKey is read from WidgetType when the enum initialises; whether two entries share a key
 * depends on those constants, which nothing here checks.
 */
enum class WellnessWidgetType(val widgetKey: String) {
    GOAL(WidgetType.WELLNESS_GOAL),
    JOURNEY(WidgetType.WELLNESS_JOURNEY),
    CHALLENGE(WidgetType.WELLNESS_CHANGLLGE),
    CONCIERGE_AI(WidgetType.WELLNESS_CONCIERGE_AI),
    MYSTERY(WidgetType.WELLNESS_MYSTERY),
    ARTICLE_LIST(WidgetType.WELLNESS_ARTICLE_LIST),
    TODAY_TASK(WidgetType.WELLNESS_TODAY_TASK),
    PILLAR_TODAY_TASK(WidgetType.WELLNESS_PILLAR_TODAY_TASK),
    ROUTER(WidgetType.WELLNESS_ROUTER),
    BANNER(WidgetType.WELLNESS_BANNER),
    DEFAULT(WidgetType.WELLNESS_DEFAULT),
    SYSTEM_CHECKER(WidgetType.WELLNESS_SYSTEM_CHECKER),
    FACE_SCAN(WidgetType.WELLNESS_FACE_SCAN),
    PROVIDERS(WidgetType.WELLNESS_PROVIDESRS),
    TRACKING(WidgetType.WELLNESS_TRACKING),
    MEDITATION(WidgetType.WELLNESS_MEDITATION),
    /**
     * The enum name AZUMIO_NUTRITION differs from its constant name WELLNESS_AZUMIO, so a search
     * by either name alone misses the other.
     */
    AZUMIO_NUTRITION(WidgetType.WELLNESS_AZUMIO),
    NUTRITION(WidgetType.WELLNESS_NUTRITION),
    SLEEP_TRACK(WidgetType.WELLNESS_SLEEP_TRACK),
    PILLAR_GOAL(WidgetType.WELLNESS_PILLAR_GOAL),
    PILLAR_GOAL_EMPTY(WidgetType.WELLNESS_PILLAR_GOAL_EMPTY),
    HEAD_REWARD(WidgetType.WELLNESS_HEAD_REWARD),
    HEAD_HRA(WidgetType.WELLNESS_HEAD_HRA),
    HEAD_ARCHETYPE(WidgetType.WELLNESS_HEAD_ARCHETYPE),
    GAME(WidgetType.WELLNESS_GAME),
    HYDRATION(WidgetType.WELLNESS_HYDRATION),
    HYDRATION_WEB(WidgetType.WELLNESS_HYDRATION_WEB)
}
