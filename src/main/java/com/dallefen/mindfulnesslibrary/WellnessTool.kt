/*
 * Turns calls from host code into screen launches for the library's sleep, activity, meditation,
 * nutrition and journey screens. Most methods build an explicit Intent naming a target Activity,
 * attach extras under literal string keys, and start it from the given Context. The rest hand a
 * numeric page code and a map of string arguments to MainIndependentActivity.startComposePage
 * instead of naming an Activity. The singleton also holds process-wide state: the Application
 * given to setApplication, a weak reference to an Activity, and the timestamp that throttles the
 * nutrition assessment launch.
 */
package com.dallefen.mindfulnesslibrary

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import com.dallefen.lib_common.bean.MoodDetail
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.activity.asleep.AsleepTrackActivity
import com.dallefen.mindfulnesslibrary.activity.asleep.SummaryActivity
import com.dallefen.mindfulnesslibrary.activity.health.ActivityTrackHealthActivity
import com.dallefen.mindfulnesslibrary.activity.hub.HubActivity
import com.dallefen.mindfulnesslibrary.activity.meditation.MeditationExerciseListActivity
import com.dallefen.mindfulnesslibrary.activity.meditation.MeditationLandingActivity
import com.dallefen.mindfulnesslibrary.activity.meditation.MeditationPlayAudioActivity
import com.dallefen.mindfulnesslibrary.activity.nutrition.NutritionAccessmentActivity
import com.dallefen.mindfulnesslibrary.activity.nutrition.NutritionAccessmentEditActivity
import com.dallefen.mindfulnesslibrary.activity.nutrition.NutritionDailyInTakeActivity
import com.dallefen.mindfulnesslibrary.activity.nutrition.NutritionDetailActivity
import com.dallefen.mindfulnesslibrary.activity.nutrition.NutritionJoinMealPlanActivity
import com.dallefen.mindfulnesslibrary.activity.nutrition.NutritionMealPlanDetailActivity
import com.dallefen.mindfulnesslibrary.activity.nutrition.NutritionMealPlanFoodDetailActivity
import com.dallefen.mindfulnesslibrary.activity.nutrition.NutritionMealPlanListActivity
import com.dallefen.mindfulnesslibrary.activity.nutrition.NutritionPassioActivity
import com.dallefen.mindfulnesslibrary.activity.nutrition.NutritionSearchActivity
import com.dallefen.mindfulnesslibrary.activity.wellness.WellnessJourneyActivity
import com.dallefen.mindfulnesslibrary.navigation.MindfulnessScreens
import com.dallefen.mindfulnesslibrary.network.entity.FoodData
import com.dallefen.mindfulnesslibrary.ui.health.getHealthConnectionStatus
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object WellnessTool {
    /**
     * Stays null until setApplication runs. It is internal, so classes in this module can read it
     * directly, while callers outside the module go through getApplication.
     */
    internal var appCtx: Application? = null
    /**
     * Held weakly so this process-lifetime singleton does not keep a finished Activity from being
     * garbage collected; any reader must handle get() returning null.
     */
    internal var currentActivity: WeakReference<Activity>? = null
    /**
     * Wall-clock millis of the last nutrition assessment launch that got through. Starting at 0
     * means the first call is always far outside the 1.5 second window and launches.
     */
    var lastNutritionAccessmentTime = 0L

    /**
     * Assigning flags replaces any already set with FLAG_ACTIVITY_NEW_TASK alone, which lets this
     * launcher start from a non-Activity Context such as the Application. The other launchers here
     * set no such flag and so expect an Activity context.
     */
    fun startHubViewActivity(context: Context) {
        val intent = Intent(context, HubActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    fun setApplication(context: Application) {
        appCtx = context
    }

    fun getApplication(): Application? = appCtx

    /**
     * Passes groupCode and journeyViewCode under those literal names; most launchers below use the
     * same two keys, and the receiving screens read them by these exact strings.
     */
    fun startAsleepTrackActivity(context: Context, groupCode: String, journeyViewCode: String) {
        val intent = Intent(context, AsleepTrackActivity::class.java)
        intent.putExtra("groupCode", groupCode)
        intent.putExtra("journeyViewCode", journeyViewCode)
        context.startActivity(intent)
    }

    /**
     * Opens the health history screen with no connection check; startHealthHistoryActivity calls
     * it only once the health connection is reported as connected.
     */
    internal fun launchHealthHistoryActivity(context: Context, groupCode: String) {
        val intent = Intent(context, ActivityTrackHealthActivity::class.java)
        intent.putExtra("groupCode", groupCode)
        context.startActivity(intent)
    }

    /**
     * Returns at once; the connection lookup and the launch that depends on it run in a coroutine
     * on the main dispatcher, so the Activity is started from the main thread. The scope is
     * created per call and nothing in this method cancels it.
     */
    fun startHealthHistoryActivity(context: Context, groupCode: String) {
        CoroutineScope(Dispatchers.Main).launch {
            val isConnected = getHealthConnectionStatus(context)
            if (isConnected.connected) {
                launchHealthHistoryActivity(context, groupCode)
            } else {
                // When not connected, opens the compose page for health connection instead,
                // passing both the route built from groupCode as targetRoute and the success page
                // type value alongside it.
                MainIndependentActivity.startComposePage(
                    context,
                    "999",
                    mapOf(
                        "groupCode" to groupCode,
                        "targetRoute" to MindfulnessScreens.HealthConnectRoute.createRoute(groupCode),
                        "healthConnectSuccessPageType" to "505"
                    )
                )
            }
        }
    }

    fun startSummaryActivity(context: Context, groupCode: String, journeyViewCode: String) {
        val intent = Intent(context, SummaryActivity::class.java)
        intent.putExtra("groupCode", groupCode)
        intent.putExtra("journeyViewCode", journeyViewCode)
        context.startActivity(intent)
    }

    /**
     * expansion defaults to false, so callers with only the three strings get the landing screen
     * in its default state.
     */
    fun startMeditationLandingActivity(context: Context, groupCode: String, journeyViewCode: String, expansion: Boolean = false) {
        val intent = Intent(context, MeditationLandingActivity::class.java)
        intent.putExtra("groupCode", groupCode)
        intent.putExtra("expansion", expansion)
        intent.putExtra("journeyViewCode", journeyViewCode)
        context.startActivity(intent)
    }

    /**
     * Shares its name with the landing launcher but opens the exercise list. Overload choice
     * follows the arguments: three strings after the Context select this one, while two strings
     * (with an optional Boolean) select the landing screen.
     */
    fun startMeditationLandingActivity(context: Context, groupCode: String,ex: String, journeyViewCode: String) {
        val intent = Intent(context, MeditationExerciseListActivity::class.java)
        intent.putExtra("ex", ex)
        intent.putExtra("groupCode", groupCode)
        intent.putExtra("journeyViewCode", journeyViewCode)
        context.startActivity(intent)
    }

    fun startMeditationPlayAudioActivity(context: Context, audio: MoodDetail, groupCode: String, journeyViewCode: String) {
        val intent = Intent(context, MeditationPlayAudioActivity::class.java)
        // A null code on the MoodDetail becomes an empty string, so the extra is always a non-null
        // String.
        intent.putExtra("code", audio.code ?: "")
        intent.putExtra("groupCode", groupCode)
        intent.putExtra("journeyViewCode", journeyViewCode)
        context.startActivity(intent)
    }

    /**
     * Sends only the code; the player sees no groupCode or journeyViewCode extras from this path.
     */
    fun startMeditationPlayAudioActivity(context: Context, code: String) {
        val intent = Intent(context, MeditationPlayAudioActivity::class.java)
        intent.putExtra("code", code)
        context.startActivity(intent)
    }

    /**
     * typeCode has a default but precedes required parameters, so a caller that omits it must pass
     * groupCode and journeyViewCode by name.
     */
    fun startNutritionSearchActivity(
        context: Context,
        typeCode: String = "",
        groupCode: String,
        journeyViewCode: String
    ) {
        val intent = Intent(context, NutritionSearchActivity::class.java)
        intent.putExtra("KEY_TYPE_CODE", typeCode);
        intent.putExtra("journeyViewCode", journeyViewCode);
        intent.putExtra("groupCode", groupCode);
        context.startActivity(intent)
    }

    /**
     * The detail key goes under KEY_SEARCH_DETAIL and the search text under KEY_SEARCH; only
     * these, typeCode, groupCode and journeyViewCode are put into the Intent.
     */
    fun startNutritionDetailActivity(
        context: Context,
        key: String,
        tempSearch: String,
        scanType: String,
        typeCode: String,groupCode: String,journeyViewCode: String
    ) {
        val intent = Intent(context, NutritionDetailActivity::class.java)
        intent.putExtra("KEY_SEARCH_DETAIL", key);
        intent.putExtra("KEY_SEARCH", tempSearch);
        intent.putExtra("KEY_TYPE_CODE", typeCode);
        intent.putExtra("journeyViewCode", journeyViewCode);
        intent.putExtra("groupCode", groupCode);
        context.startActivity(intent)
    }

    /**
     * Takes the same parameters as startNutritionDetailActivity but routes to a compose page, and
     * there every one of them, scanType included, goes into the argument map under plain keys
     * rather than the KEY_ constants.
     */
    fun startAzumioNutritionDetailActivity(
        context: Context,
        key: String,
        tempSearch: String,
        scanType: String,
        typeCode: String,groupCode: String,journeyViewCode: String
    ) {
        MainIndependentActivity.startComposePage(
            context, "5011", mapOf(
                "groupCode" to groupCode,
                "journeyViewCode" to journeyViewCode,
                "key" to key,
                "tempSearch" to tempSearch,
                "scanType" to scanType,
                "typeCode" to typeCode
            )
        )
    }

    /**
     * Compose-page counterpart of startNutritionDailyTakeActivity, carrying the same two values as
     * map arguments.
     */
    fun startAzumioNutritionDailyIntakeActivity(context: Context, groupCode: String, journeyViewCode: String) {
        MainIndependentActivity.startComposePage(
            context, "508", mapOf(
                "groupCode" to groupCode,
                "journeyViewCode" to journeyViewCode
            )
        )
    }

    fun startNutritionDailyTakeActivity(context: Context, groupCode: String, journeyViewCode: String) {
        val intent = Intent(context, NutritionDailyInTakeActivity::class.java)
        intent.putExtra("groupCode", groupCode);
        intent.putExtra("journeyViewCode", journeyViewCode);
        context.startActivity(intent)
    }

    fun startNutritionAccessmentActivity(
        context: Context,
        groupCode: String,
        termsStatus: Int? = 0,
        privacyImage: String? = "",
        widgetIcon: String? = "",
        termsLink: String? = "",
        privacyLink: String? = "",
        reqResponse: String? = "",
        userInfo: String? = "",
        welcomeTitle: String,
        welcomeContent: String,
        journeyViewCode: String? = ""
    ) {
        // Ignore repeated launches within 1.5 seconds
        val current = System.currentTimeMillis()
        // The timestamp only moves on launches that pass, so ignored calls do not extend the
        // window. Calls at 10,000 and then 11,000 ms differ by 1,000 and the second is dropped; a
        // call at 11,600 differs by 1,600 and launches. A wall clock set backwards gives a
        // negative difference, which counts as outside the window.
        if (current - lastNutritionAccessmentTime in 0L until 1500L) return
        lastNutritionAccessmentTime = current
        val intent = Intent(context, NutritionAccessmentActivity::class.java)
        // Nullable values are put as they are, so an explicit null from a caller is stored as a
        // null extra and getStringExtra on the receiving side returns null, not the default empty
        // string.
        intent.putExtra("groupCode", groupCode);
        intent.putExtra("termsStatus", termsStatus);
        intent.putExtra("privacyImage", privacyImage);
        intent.putExtra("widgetIcon", widgetIcon);
        intent.putExtra("termsLink", termsLink);
        intent.putExtra("privacyLink", privacyLink);
        intent.putExtra("reqResponse", reqResponse);
        intent.putExtra("userInfo", userInfo);
        intent.putExtra("welcomeContent", welcomeContent);
        intent.putExtra("welcomeTitle", welcomeTitle);
        intent.putExtra("journeyViewCode", journeyViewCode);
        context.startActivity(intent)
    }

    fun startNutritionAccessmentEditActivity(context: Context, groupCode: String, journeyViewCode: String) {
        val intent = Intent(context, NutritionAccessmentEditActivity::class.java)
        intent.putExtra("groupCode", groupCode)
        intent.putExtra("journeyViewCode", journeyViewCode)
        context.startActivity(intent)
    }

    /**
     * entryType and typeCode travel under KEY_ENTRY_TYPE and KEY_TYPE_CODE; journeyViewCode
     * defaults to an empty string here, unlike most other launchers where it is required.
     */
    fun startNutritionPassoioActivity(
        context: Context,
        entryType: String = "",
        typeCode: String = "",
        groupCode: String,
        journeyViewCode: String = ""
    ) {
        val intent = Intent(context, NutritionPassioActivity::class.java)
        intent.putExtra("KEY_TYPE_CODE", typeCode)
        intent.putExtra("KEY_ENTRY_TYPE", entryType)
        intent.putExtra("journeyViewCode", journeyViewCode);
        intent.putExtra("groupCode", groupCode);
        context.startActivity(intent)
    }

    /**
     * Compose-page counterpart of startNutritionPassoioActivity, passing the same four values as
     * map arguments.
     */
    fun startAzumioNutritionCameraActivity(
        context: Context,
        entryType: String = "",
        typeCode: String = "",
        groupCode: String,
        journeyViewCode: String = ""
    ) {
        MainIndependentActivity.startComposePage(
            context, "506", mapOf(
                "groupCode" to groupCode,
                "journeyViewCode" to journeyViewCode,
                "entryType" to entryType,
                "typeCode" to typeCode
            )
        )
    }

    /**
     * A null Activity makes the elvis operator return before any Intent is built, so the call
     * silently does nothing; after that, context is known to be non-null. The list screen is
     * started for a result with request code 0, so the caller's onActivityResult receives its
     * outcome. A non-null Activity argument resolves to this overload as the more specific one.
     */
    fun startNutritionMealPlanActivity(
        context: Activity?,
        type: Int = 0,
        groupCode: String,
        journeyViewCode: String
    ) {
        val intent = Intent(context ?: return, NutritionMealPlanListActivity::class.java)
        intent.putExtra("show_meal_plan_type", type);
        intent.putExtra("groupCode", groupCode)
        intent.putExtra("journeyViewCode", journeyViewCode)
        context?.startActivityForResult(intent, 0);
    }

    /**
     * Chosen when the argument is typed as Context; it starts the same list screen with plain
     * startActivity, so no result comes back, and a null context again returns without launching.
     */
    fun startNutritionMealPlanActivity(context: Context?, type: Int = 0, groupCode: String, journeyViewCode: String) {
        val intent = Intent(context ?: return, NutritionMealPlanListActivity::class.java)
        intent.putExtra("show_meal_plan_type", type);
        intent.putExtra("groupCode", groupCode)
        intent.putExtra("journeyViewCode", journeyViewCode)
        context?.startActivity(intent);
    }

    /**
     * type and label go under the show_meal_plan_type and show_meal_plan_label keys, which the
     * food detail launcher below reuses with different value types.
     */
    fun startNutritionJoinMealPlanActivity(
        context: Context,
        type: Int = 0,
        label: String,
        groupCode: String,
        journeyViewCode: String
    ) {
        val intent = Intent(context, NutritionJoinMealPlanActivity::class.java);
        intent.putExtra("show_meal_plan_type", type)
        intent.putExtra("show_meal_plan_label", label)
        intent.putExtra("journeyViewCode", journeyViewCode)
        intent.putExtra("groupCode", groupCode)
        context.startActivity(intent)
    }

    /**
     * Here show_meal_plan_type carries a String and show_meal_plan_label carries the FoodData
     * object, while dayIndex goes under show_meal_plan_day; no groupCode or journeyViewCode is
     * sent.
     */
    fun startNutritionMealPlanFoodDetailActivity(
        context: Context,
        type: String = "",
        food: FoodData,
        dayIndex: Int
    ) {
        val intent = Intent(context, NutritionMealPlanFoodDetailActivity::class.java);
        intent.putExtra("show_meal_plan_type", type);
        intent.putExtra("show_meal_plan_label", food);
        intent.putExtra("show_meal_plan_day", dayIndex);
        context.startActivity(intent)
    }

    fun startNutritionMealPlanDetailActivity(context: Context, groupCode: String, journeyViewCode: String) {
        val intent = Intent(context, NutritionMealPlanDetailActivity::class.java);
        intent.putExtra("groupCode", groupCode)
        intent.putExtra("journeyViewCode", journeyViewCode)
        context.startActivity(intent)
    }

    /**
     * Starts the journey screen with no extras at all.
     */
    fun startWellnessJourneyActivity(context: Context) {
        val intent = Intent(context, WellnessJourneyActivity::class.java)
        context.startActivity(intent)
    }
}
