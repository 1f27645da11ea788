/*
 * Gives each page a string code and names some of those codes in CODE_TO_NAME, which getName reads
 * with an exact key lookup. Codes are compared as strings, so "0301" or " 301" would not match
 * "301". A constant left out of the map makes getName return null: getName("551") gives
 * "Mindfulness meditation library", while getName("701") gives null. CODE_TO_NAME is built with
 * mapOf, so if two entries ever shared a code, the later entry would win.
 */
package com.dallefen.mindfulnesslibrary.activity

/**
 * 基于代码值的页面常量管理
 */
object PageConstants {

    const val ARCHETYPE_RECORD = "641"
    const val HRA = "651"
    /**
     * HRA_CONSENT, HRA_REPORT and HRA_ASSESSMENT each begin with HRA's "651" but have no
     * CODE_TO_NAME entry, so getName returns null for them.
     */
    const val HRA_CONSENT = "65111"
    const val HRA_REPORT = "65110"
    const val HRA_ASSESSMENT = "65112"

    const val ACTIVITY_TRACKER_HISTORY = "505"

    // 基于代码值的页面映射
    const val LANDING_PAGE = "301"
    /**
     * LANDING_CONSENT_PAGE, like LANDING_PAGE_SETGOAL and LANDING_PAGE_CONSENT below, begins with
     * LANDING_PAGE's "301", but only "301" itself has a name.
     */
    const val LANDING_CONSENT_PAGE = "3011"
    const val LANDING_SET_GOAL = "305"
    const val LANDING_PAGE_SETGOAL = "301222"
    const val REWARDS = "302"
    const val PROFILE = "303"
    const val AREA_VIEW = "304"
    const val LIFESTYLE_SCAN_FOOD = "502"
    const val LIFESTYLE_SEARCH_FOOD = "501"

    const val MEAL_PLAN = "503"
    const val DAILY_INTAKE = "504"
    const val CHALLENGE = "311"
    /**
     * "50511" extends ACTIVITY_TRACKER_HISTORY's "505", but unlike that code it is not in
     * CODE_TO_NAME.
     */
    const val ACTIVITY_TRACKER_HISTORY_REQUIRED = "50511"

    const val AZUMIO_NUTRITION_CAMERA = "506"

    const val AZUMIO_NUTRITION_SEARCH = "507"

    const val AZUMIO_NUTRITION_DAILY_INTAKE = "508"

    /**
     * Of the AZUMIO_ constants, only AZUMIO_NUTRITION_DETAIL has a CODE_TO_NAME entry.
     */
    const val AZUMIO_NUTRITION_DETAIL = "5011"
    const val AZUMIO_NUTRITION_START_ADD = "50212"
    const val MINDFULNESS_MEDITATION_LIBRARY = "551"
    const val MINDFULNESS_MEDITATION_DETAIL = "552"
    const val SLEEP_TRACKER_WEEKLY_SUMMARY = "553"
    const val SLEEP_TRACKER_DAILY_RECORD = "554"
    const val SLEEP_TRACKER_DAILY_SUMMARY = "555"

    const val MINDFULNESS_FACE_SCAN_HISTORY = "581"
    const val SYMPTOM_CHECKER_HISTORY = "601"
    const val SYMPTOM_CHECKER_ASSESSMENT = "602"

    const val NETWORK_PROVIDER = "631"

    const val ARCHETYPE_QUESTION = "6411"
    const val ARCHETYPE_CONSENT = "6412"

    // 700
    const val GAME_LIST = "701"
    /**
     * WEB_VIEW_PAGE has no name entry, while BRAIN_REPORT and HYDRATION_DETAIL do.
     */
    const val WEB_VIEW_PAGE = "702"
    const val BRAIN_REPORT = "703"
    const val HYDRATION_DETAIL = "730"

    const val WELLNESS_HUB = "300"
    const val LANDING_PAGE_CONSENT="301111"


    // 320
    const val ARTICLES_LIST = "321"
    const val ARTICLE_DETAIL = "322"
    const val IMAGE_PAGE = "3222"

    /**
     * COMPOSE_ROUTE is named in CODE_TO_NAME, so getName("999") returns "Compose route".
     */
    const val COMPOSE_ROUTE = "999"


    // 基于代码值的页面名称映射
    val CODE_TO_NAME = mapOf(
        // 3xx 系列 - 主要页面
        WELLNESS_HUB to "Wellness hub",
        LANDING_PAGE to "Landing page",
        REWARDS to "Rewards",
        PROFILE to "Profile",
        AREA_VIEW to "Area view",
        CHALLENGE to "Challenge",
        ARTICLES_LIST to "Articles list",
        ARTICLE_DETAIL to "Article detail",

        // 5xx 系列 - 功能页面
        LIFESTYLE_SEARCH_FOOD to "Lifestyle search food",
        AZUMIO_NUTRITION_DETAIL to "Azumio nutrition detail",
        LIFESTYLE_SCAN_FOOD to "Lifestyle scan food",
        MEAL_PLAN to "Meal plan",
        DAILY_INTAKE to "daily intake",
        ACTIVITY_TRACKER_HISTORY to "Activity Tracker history",

        // 551~555 系列 - 睡眠和冥想
        MINDFULNESS_MEDITATION_LIBRARY to "Mindfulness meditation library",
        MINDFULNESS_MEDITATION_DETAIL to "Mindfulness meditation detail",
        SLEEP_TRACKER_WEEKLY_SUMMARY to "Sleep Tracker weekly summary",
        SLEEP_TRACKER_DAILY_RECORD to "Sleep Tracker daily record",
        SLEEP_TRACKER_DAILY_SUMMARY to "Sleep Tracker daily summary",

        // 581 - 面部扫描
        MINDFULNESS_FACE_SCAN_HISTORY to "Mindfulness face scan history",

        // 600 系列 - 症状检查器
        SYMPTOM_CHECKER_HISTORY to "Symptom Checker history",
        SYMPTOM_CHECKER_ASSESSMENT to "Symptom Checker assessment",

        // 631 - 网络provider
        NETWORK_PROVIDER to "Network Provider",

        ARCHETYPE_RECORD to "Archetype record",
        HRA to "hra",

        // 7xx 系列
        BRAIN_REPORT to "Brain report",
        HYDRATION_DETAIL to "Hydration detail",

        COMPOSE_ROUTE to "Compose route"
    )

    // 根据代码值获取页面名称
    fun getName(code: String): String? = CODE_TO_NAME[code]
}
