/*
 * Defines the request body for one analytics event, plus the string keys that name each event. A
 * caller picks one of the key constants for eventKey, sets an integer eventType, and may attach an
 * AnalyticsLog with the event's details as ext. Keys are lowercase and hyphen-separated, and are
 * grouped by feature area. Within each area they mostly come in loaded/quit pairs for screens and
 * started/ended pairs for sessions. toSeconds converts millisecond Long values for fields such as
 * playDuration and duration, which AnalyticsLog describes in seconds.
 */
package com.dallefen.lib_common.bean

/**
 * Holds one event to send. AnalyticsLog is a plain open class that does not override equals. So
 * two requests compare equal only when ext is the same instance or both are null, even though
 * eventKey and eventType compare by value.
 */
data class AnalyticsLogRequest(
    val eventKey: String,
    val eventType: Int,
    val ext: AnalyticsLog? = null
)

/**
 * Converts milliseconds to whole seconds by integer division, which truncates toward zero: 2500
 * gives 2, 999 gives 0, and -1500 gives -1. The receiver must already be in milliseconds; calling
 * it on a seconds value divides again, so 90 becomes 0.
 */
fun Long.toSeconds() = this / 1000

// 1.3 HRA 界面
/**
 * User enters HRA界面－从消息中心进入 ＋code 问卷的code
 */
const val HRA_WELCOME_LOADED = "hra-welcome-loaded"

/**
 * Get start click－开始问卷流程，＋code 问卷的code
 */
const val HRA_WELCOME_GETSTART = "hra-welcome-getstart"

/**
 * Quit button click－退出今次问卷应用，＋code 问卷的code
 */
const val HRA_WELCOME_QUIT = "hra-welcome-quit"

// 1.4 Welcome consent 界面
/**
 * 什么入口进入－从login或从layaway进入
 */
const val ONBOARDING_CONSENT_VIEW_LOADED = "onboarding-consent-view-loaded"
/**
 * 点击确定或取消，＋是否触发切换组织
 */
const val ONBOARDING_CONSENT_VIEW_QUIT = "onboarding-consent-view-quit"
/**
 * 入口：Loaded界面
 */

const val HRA_CONSENT_VIEW_LOADED = "hra-consent-view-loaded"
/**
 * Only the string value travels in eventKey; the constant's Kotlin name never leaves the app, so
 * anything that reads these events matches on the hyphenated text.
 */
const val HRA_CONSENT_VIEW_QUIT = "hra-consent-view-quit"
/**
 * Click -完成consent后，＋code 问卷的code
 */
const val HRA_CONSENT_CLICK = "hra-consent-click"
/**
 * 入口：Loaded界面
 */

const val SYN_WELCOME_LOADED = "sym-welcome-loaded"
/**
 * The symptom welcome keys all send strings with the sym- prefix, whatever the spelling of the
 * constant names, because the string is what goes into eventKey.
 */
const val SYM_WELCOME_QUIT = "sym-welcome-quit"
/**
 * 点击开始症状流程
 */
const val SYM_WELCOME_START_CLICK = "sym-welcome-start-click"


/**
 * Quit button click－退出今次问卷应用，＋code 问卷的code
 */
const val HRA_REPORT_QUIT = "hra-report-quit"

// 1.4 Consent 界面
/**
 * 入口：Loaded界面
 */

const val PILLAR_CONSENT_VIEW_LOADED = "pillar-consent-view-loaded"
const val PILLAR_CONSENT_VIEW_QUIT = "pillar-consent-view-quit"
/**
 * Click - select/de-select 同意使用权限选项，＋code 问卷的code
 */
const val PILLAR_CONSENT_CLICK = "pillar-consent-click"

/**
 * 入口：Loaded界面
 */
const val WJ_WELLNESS_JOURNEY_LOADED = "wj-wellness-journey-loaded"
/**
 * Every const val here is a compile-time constant inlined at each use site, so a changed value
 * reaches callers in other modules only after they are recompiled.
 */
const val WJ_WELLNESS_JOURNEY_QUIT = "wj-wellness-journey-quit"
const val WJ_ENERGY_COLLECTION_CLICK = "wj-energy-collection-click"

/**
 * 用户点击设置
 */
const val ROUTE_JOURNEY_CLICK = "route-journey-click"
/**
 * Route session keys come as a started/ended pair; each is a separate request, so nothing here
 * links the two beyond the shared route-session prefix.
 */
const val ROUTE_SESSION_STARTED = "route-session-started"
const val ROUTE_SESSION_ENDED = "route-session-ended"

/**
 * 用户点击设置
 */
const val WJ_SET_GOAL_CLICK = "wj-set-goal-click"

/**
 * The string sent ends in button-clicked, which is longer than the constant name suggests;
 * searches on the event key must use the full text.
 */
const val UPDATE_NOW_CLICKED = "update-now-button-clicked"
const val MT_AUDIO_LIBRARY_LOADED = "mt-audio-library-loaded"
/**
 * 点击cancel，＋code 产品的code
 */
const val MT_AUDIO_LIBRARY_QUIT = "mt-audio-library-quit"
/**
 * 音频播放报告：开始
 */
const val MT_AUDIO_PLAYING = "mt-audio-playing"
/**
 * 音频播放报告：取消
 */
const val MT_AUDIO_PLAYING_CANCEL = "mt-audio-playing-cancel"
/**
 * 音频播放报告：完成
 */
const val MT_AUDIO_PLAYING_COMPLETED = "mt-audio-playing-completed"


/**
 *  - 产品的code
 */
const val MT_EXERCISE_LOADED = "mt-exercise-loaded"
/**
 *  - code 问卷的code
 */
const val MT_EXERCISE_QUIT = "mt-exercise-quit"


/**
 * Search Click
 */
const val NETWORK_HUB_SEARCH_CLICKED = "network-hub-search-clicked"
/**
 * Contact Clicked
 */
const val NETWORK_HUB_CONTACT_CLICKED = "network-hub-contact-clicked"
/**
 * Map Clicked
 */
const val NETWORK_HUB_MAP_CLICKED = "network-hub-map-clicked"


/**
 * NetworkHubViewAllClicked
 */
const val NETWORK_HUB_VIEWALL_CLICKED = "network-hub-viewall-clicked"

/**
 * NetworkProviderLoaded
 */
const val NETWORK_PROVIDER_LOADED = "network-provider-loaded"

/**
 * 最初加载页面时不触发
 */
const val NETWORK_PROVIDER_CLOSED = "network-provider-closed"
/**
 * 使用 Filter - code 产品的code
 */
const val NETWORK_PROVIDER_FILTER_CLICKED = "network-provider-filter-clicked"

/**
 * Search Click 在搜索栏键入查询并点击搜索按钮时触发Enter Click - code 问卷的code
 */
const val NETWORK_PROVIDER_SEARCHED = "network-provider-searched"
/**
 * 使用 map - code 产品的code
 */
const val NETWORK_PROVIDER_MAP_CLICKED = "network-provider-map-clicked"
/**
 * 使用 contact details
 */
const val NETWORK_PROVIDER_CONTACT_CLICKED = "network-provider-contact-clicked"
/**
 * 点击provider type
 */
const val NETWORK_PROVIDER_TYPE_CLICKED = "network-provider-type-clicked"

/**
 * 点击update name
 */
const val NETWORK_CARD_NAME_UPDATED = "network-card-name-updated"

/**
 * 点击confirm
 */
const val NETWORK_CARD_CONFIRMED = "network-card-confirmed"

// ART-------------------------------------------------------------
/**
 * 进入 bannar 和 文章列表 的入口加载
 */
const val ART_ARTICLE_DETAIL_LOADED = "art-article-detail-loaded"

/**
 * 进入 bannar 和 文章列表的入口  返回按钮
 */
const val ART_ARTICLE_DETAIL_QUIT = "art-article-detail-quit"

/**
 * 加载搜索入口
 */
const val ART_ARTICLE_SEARCH_LOADED = "art-article-search-loaded"

/**
 * 搜索结果点击  按钮 点击
 */
const val ART_ARTICLE_SEARCH_CLICK = "art-article-search-click"

/**
 * 点击 返回按钮
 */
const val ART_ARTICLE_SEARCH_QUIT = "art-article-search-quit"


/**
 * 点进跟踪记录 的加载入口
 */
const val ASL_RECORDING_LOADED = "asl-recording-loaded"

/**
 * 返回按钮
 */
const val ASL_RECORDING_QUIT = "asl-recording-quit"

/**
 * 停止按钮按下时
 */
const val ASL_TRACKING_STOP_CLICK = "asl-tracking-stop-click"
/**
 * 点进summary界面加载
 */
const val ASL_SUMMARY_READY = "asl-summary-ready"
/**
 * 每日报告的加载入口
 */
const val ASL_DAILY_REPORT_CLICK = "asl-daily-report-click"
/**
 * 每周报告的加载入口
 */
const val ASL_WEEKLY_REPORT_CLICK = "asl-weekly-report-click"

/**
 * 历史记录的加载入口
 */
const val ASL_HISTORY_REPORT_LOADED = "asl-history-report-loaded"

/**
 * 历史记录的返回按钮
 */
const val ASL_HISTORY_REPORT_QUIT = "asl-history-report-quit"

/**
 * Sso的加载入口
 */

const val ONBOARDING_FAILED = "onboarding-failed"
/**
 * register-contact-us-click的加载入口
 */
const val REGISTER_CONTACT_US_CLICK = "register-contact-us-click"
/**
 * login-contact-us-click的加载入口
 */
const val LOGIN_CONTACT_US_CLICK = "login-contact-us-click"

/**
 * onboarding_completed的加载入口 event key: onboarding-completed
 */
const val ONBOARDING_COMPLETED= "onboarding-completed"

/**
 * register-token-binding的加载入口 event key: register-token-binding
 */
const val REGISTER_TOKEN_BINDING = "register-token-binding"

/**
 * Sent as account-inited; like the onboarding keys above, it carries no extra prefix for a feature
 * area.
 */
const val ACCOUNT_INITED = "account-inited"

// CHA----------------------------------
const val CHA_SESSION_STARTED = "cha-session-started"
const val CHA_CHALLENGE_OVERVIEW_LOADED = "cha-challenge-overview-loaded"
const val CHA_CHALLENGE_HISTORY_CLICK = "cha-challenge-history-click"
const val CHA_CHALLENGE_DETAIL_LOADED = "cha-challenge-detail-loaded"
const val CHA_CHALLENGE_JOIN_CLICK = "cha-challenge-join-click"
/**
 * The challenge keys share the cha- prefix, so filtering on that prefix gathers every challenge
 * screen, click and session event.
 */
const val CHA_CHALLENGE_COMPLETED = "cha-challenge-completed"

const val CHA_CHALLENGE_OVERVIEW_QUIT = "cha-challenge-overview-quit"
const val CHA_CHALLENGE_HISTORY_LOADED = "cha-challenge-history-loaded"
const val CHA_CHALLENGE_HISTORY_QUIT = "cha-challenge-history-quit"
const val CHA_CHALLENGE_DETAIL_QUIT = "cha-challenge-detail-quit"
const val CHA_SESSION_ENDED = "cha-session-ended"

// NUTRITION
const val NUTRITION_SESSION_STARTED = "nutrition-session-started"

const val NUTRITION_CAMERA_SEARCH = "nutrition-camera-search"
const val NUTRITION_TEXT_SEARCH = "nutrition-text-search"

const val NUTRITION_FOOD_EDIT_CLICK = "nutrition-food-edit-click"
const val NUTRITION_DAILYINTAKE_LOADED = "nutrition-dailyintake-loaded"
const val NUTRITION_DAILYINTAKE_QUIT = "nutrition-dailyintake-quit"
const val NUTRITION_ASSEMENT_LOADED = "nutrition-assement-loaded"
const val NUTRITION_ASSEMENT_CLICK = "nutrition-assement-click"
/**
 * Each assessment answer has its own key, so gender, age, height and weight are logged as four
 * separate events rather than as fields of one event.
 */
const val NUTRITION_ASSEMENT_GENDER = "nutrition-assement-gender"
const val NUTRITION_ASSEMENT_AGE = "nutrition-assement-age"
const val NUTRITION_ASSEMENT_HEIGHT = "nutrition-assement-height"
const val NUTRITION_ASSEMENT_WEIGHT = "nutrition-assement-weight"
const val NUTRITION_ASSEMENT_QUIT = "nutrition-assement-quit"

/**
 * A single key covers food intake, without a loaded/quit pair like the daily intake and meal plan
 * screens have.
 */
const val NUTRITION_FOOD_INTAKE = "nutrition-food-intake"

const val NUTRITION_MEALPLAN_LOADED = "nutrition-mealplan-loaded"
const val NUTRITION_MEALPLAN_CANCEL_CLICK = "nutrition-mealplan-cancel-click"
const val NUTRITION_MEALPLAN_JOIN_CLICK = "nutrition-mealplan-join-click"
const val NUTRITION_MEALPLAN_QUIT = "nutrition-mealplan-quit"

/**
 * Switching meal plan has its own key, apart from the join and cancel clicks on the meal plan
 * screen.
 */
const val NUTRITION_SWITCH_MEALPLAN = "nutrition-switch-mealplan"

const val NUTRITION_SESSION_ENDED = "nutrition-session-ended"

// ENG
const val ENG_GOAL_OVERVIEW_LOADED = "eng-goal-overview-loaded"
const val ENG_GOAL_REPORT_CLICK = "eng-goal-report-click"
const val ENG_MILESTONE_DETAIL_LOADED = "eng-milestone-detail-loaded"
const val ENG_MILESTONE_REPORT_CLICK = "eng-milestone-report-click"
const val ENG_GOAL_SET_CLICK = "eng-goal-set-click"
const val ENG_GOAL_COMPLETED = "eng-goal-completed"
const val ENG_GOAL_CHANGE_CLICK = "eng-goal-change-click"

const val ENG_GOAL_OVERVIEW_QUIT = "eng-goal-overview-quit"
const val ENG_MILESTONE_DETAIL_QUIT = "eng-milestone-detail-quit"

// MT
const val MT_SESSION_STARTED = "mt-session-started"

const val MT_SESSION_ENDED = "mt-session-ended"

/**
 * Mood setting is an MT event that has no paired quit or loaded key.
 */
const val MT_MOOD_SET = "mt-mood-set"

// EMAIL
const val EMAIL_VERIFIED = "email-verified"
/**
 * Email and mobile verification use two distinct keys, so a report can tell which channel was
 * verified from the key alone.
 */
const val MOBILE_VERIFIED = "mobile-verified"

// PROFILE
const val PROFILE_ABOUT_APP_CLICK = "profile-about-app-click"
const val PROFILE_TERMS_CLICK = "profile-terms-click"
const val PROFILE_PRIVACY_CLICK = "profile-privacy-click"
const val PROFILE_SWITCH_LANGUAGE = "profile-switch-language"
const val PROFILE_SIGN_OUT_CLICK = "profile-sign-out-click"
const val PROFILE_CLEAR_CACHE_CLICK = "profile-clear-cache-click"
/**
 * Every profile action key ends in -click except the language switch, which names the change
 * rather than the tap.
 */
const val PROFILE_ACCOUNT_DELETE_CLICK = "profile-account-delete-click"

// REW
const val REW_SESSION_STARTED = "rew-session-started"
const val REW_SESSION_ENDED= "rew-session-ended"
const val REW_REWARD_LOADED = "rew-reward-loaded"
const val REW_REWARD_QUIT = "rew-reward-quit"
/**
 * The redemption click belongs to the reward screen, whose loaded and quit keys sit just above it.
 */
const val REW_REWARD_REDEEMED_CLICK = "rew-reward-redeemed-click"
const val REW_MYCOUPON_LOADED = "rew-mycoupon-loaded"
const val REW_MYCOUPON_QUIT = "rew-mycoupon-quit"
const val REW_ORDER_COUPON_DETAIL_LOADED = "rew-order-coupon-detail-loaded"
const val REW_ORDER_COUPON_DETAIL_QUIT = "rew-order-coupon-detail-quit"
/**
 * The order confirmation click is logged under its own key, next to the coupon detail loaded/quit
 * pair.
 */
const val REW_ORDER_CONFIRMATION_CLICK = "rew-order-confirmation-click"
const val REW_TRANSACTION_DETAIL_LOADED = "rew-transaction-detail-loaded"
const val REW_TRANSACTION_DETAIL_QUIT = "rew-transaction-detail-quit"

// HUB
const val HUB_SESSION_STARTED = "hub-session-loaded"
const val HUB_HRA_CLICK = "hub-hra-click"
/**
 * The string sent is hub-session-quit, and its partner sends hub-session-loaded. Reports therefore
 * see loaded/quit wording for the hub session, even though the constant names say started and
 * ended.
 */
const val HUB_SESSION_ENDED = "hub-session-quit"

const val ACT_SESSION_STARTED = "act-session-started"
const val ACT_CONNECT_CLICK = "act-connect-click"
const val ACT_SYNC_DATA_CLICK = "act-sync-data-click"
/**
 * A successful sync has its own key, separate from the sync click, so a click with no success
 * event can be counted from the two keys.
 */
const val ACT_SYNC_DATA_SUCCESSFUL = "act-sync-data-successful"
const val ACT_HISTORY_LOADED = "act-history-loaded"
const val ACT_HISTORY_QUIT = "act-history-quit"

const val ACT_SESSION_ENDED = "act-session-ended"

const val ASL_TRACKING_RECORD_CLICK = "asl-tracking-record-click"
const val ASL_SESSION_STARTED = "asl-session-started"
const val ASL_SESSION_ENDED = "asl-session-ended"

const val SYM_JOURNEY_HUB_CLICK = "sym-journey-hub-click"
const val SYM_JOURNEY_PILLAR_CLICK = "sym-journey-pillar-click"

// switch-tenants
const val SWITCH_TENANT_CLICK = "switch-tenant-click"


// HRA -----------
const val HRA_SESSION_STARTED = "hra-session-started"
/**
 * Submission has its own key between session start and end. The HRA answer keys below are logged
 * one per question.
 */
const val HRA_SESSION_SUBMITTED = "hra-session-submitted"
const val HRA_SMOKE = "hra-smoke"
const val HRA_PHYSICAL_EXERCISE = "hra-physical-exercise"
const val HRA_AGE = "hra-age"
const val HRA_HEIGHT = "hra-height"
const val HRA_WEIGHT = "hra-weight"
const val HRA_GENDER = "hra-gender"
/**
 * The BMI update key is separate from the height and weight keys, so each of the three is a
 * distinct event.
 */
const val HRA_BMI_UPDATED = "hra-bmi-updated"

const val HRA_REPORT_LOADED = "hra-report-loaded"
const val HRA_SESSION_ENDED = "hra-session-ended"



//PP---------------------------------------------------
const val PILLAR_SESSION_STARTED = "pillar-seesion-started"
/**
 * The pillar session pair sends these exact strings; they share no string prefix with the
 * pillar-session loaded/quit keys below, so a prefix filter catches only one pair.
 */
const val PILLAR_SESSION_ENDED = "pillar-seesion-ended"

const val PILLAR_SESSION_LOADED = "pillar-session-loaded"
const val PILLAR_SESSION_QUIT = "pillar-session-quit"

/**
 * Onboarding consent click sits with the pillar keys but uses the onboarding- prefix, like the
 * onboarding consent view keys near the top.
 */
const val ONBOARDING_CONSENT_CLICK = "onboarding-consent-click"

const val PILLAR_WELCOME_LOADED = "pillar-welcome-loaded"
const val PILLAR_WELCOME_GETSTART = "pillar-welcome-getstart"

const val PILLAR_WELCOME_QUIT = "pillar-welcome-quit"

/**
 * These keys are declared with val rather than const val. They are read through a top-level getter
 * at run time instead of being inlined, and cannot be used where a compile-time constant is
 * required, such as an annotation argument.
 */
val EVEN_ASLEEP_TRACK_START_KEY = "asleep-tracking-start"
val EVEN_ASLEEP_TRACK_END_KEY = "asleep-tracking-end"
val EVEN_ASLEEP_TRACK_CANCEL_KEY = "asleep-tracking-cancel"

/**
 * These mental audio strings carry no mt- prefix, so they never match the MT_AUDIO_PLAYING keys
 * even when both describe audio playback.
 */
val EVENT_MENTAL_START_KEY = "mental-audio-play-start"
val EVENT_MENTAL_END_KEY = "mental-audio-play-cancel"
