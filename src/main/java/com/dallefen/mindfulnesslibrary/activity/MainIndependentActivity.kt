/*
 * Routes numeric page-type codes to wellness screens and to app-level events. startComposePage
 * sends some codes to dedicated activities through WellnessTool and posts app events for three
 * others. Every other code relaunches this activity with the code and the caller's flat extras.
 * InitBody reads the code back from the intent and, once, clears the back stack to the matching
 * route in HubViewNavHost; for pillar codes it fills SharedViewModel first. Navigation inside the
 * host goes through CountingNavigator, which closes the activity on a back press at depth zero,
 * and archetype and HRA codes also get FlowBus listeners that redirect after submission.
 */
package com.dallefen.mindfulnesslibrary.activity

import android.content.Context
import android.content.Intent
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import com.dallefen.lib_common.base.BaseComposeActivity
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.Flow.FlowBus
import com.dallefen.lib_common.util.floatUtil.SmallWindowManager
import com.dallefen.mindfulnesslibrary.WellnessTool
import com.dallefen.mindfulnesslibrary.navigation.HubViewNavHost
import com.dallefen.mindfulnesslibrary.navigation.HubViewScreens
import com.dallefen.mindfulnesslibrary.navigation.MindfulnessScreens
import com.dallefen.mindfulnesslibrary.navigation.NutritionViewScreens
import com.dallefen.mindfulnesslibrary.navigation.vm.SharedViewModel
import com.dallefen.mindfulnesslibrary.network.entity.ConsentResult
import com.dallefen.mindfulnesslibrary.network.entity.HraConsentResult
import com.dallefen.mindfulnesslibrary.network.entity.HubGoal
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.postWellnessAppEvent
import com.dallefen.mindfulnesslibrary.util.getPlayerControllerOrNull
import com.dallefen.mindfulnesslibrary.ui.hub.HubUtil
import com.dallefen.mindfulnesslibrary.ui.hubview.data.WidgetType
import com.dallefen.mindfulnesslibrary.util.Base64Util
import com.dallefen.mindfulnesslibrary.util.ConfigurationManager
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import org.koin.java.KoinJavaComponent

/**
 * One activity serves every code that startComposePage does not hand elsewhere. The companion
 * builds the launch intent, InitBody turns the intent into a start route, and the private helpers
 * share the intent and SharedViewModel state.
 */
class MainIndependentActivity : BaseComposeActivity() {
    companion object {
        /**
         * Extra that carries the page code. startComposePage writes it only in its fallback
         * branch, and InitBody reads it back; a missing value becomes an empty string, which
         * issues no start navigation.
         */
        const val EXTRA_PAGE_TYPE = "page_type"

        // 通用参数
        const val EXTRA_TITLE = "title"
        /**
         * Read by "702" as the game URL, where it takes priority over EXTRA_GAME_URL, and by "322"
         * as the article content.
         */
        const val EXTRA_URL = "url"

        const val EXTRA_INSTRUCTIONS = "instructions"
        /**
         * Read with getDoubleExtra in "631", so callers must supply a Double; a value stored as
         * Int or Float reads back as the default 0.0.
         */
        const val EXTRA_DISCOUNT_CARD_ID = "discountCardId"
        const val EXTRA_DISPLAY_CARD = "displayCard"

        // 健脑相关
        const val EXTRA_CATEGORY_CODE = "categoryCode"
        /**
         * InitBody's groupCode comes from this key and falls back to "default"; startComposePage
         * also uses this key as its second choice for themeCode.
         */
        const val EXTRA_GROUPCODE = "groupCode"
        const val EXTRA_GAME_URL = "gameUrl"

        const val EXTRA_IMAGE_URL = "img_url"

        // 症状报告相关
        const val EXTRA_SYMPTOM_HISTORY = "historyUrl"
        const val EXTRA_SYMPTOM_DIAGNOSIS = "diagnosisUrl"
        const val EXTRA_SYMPTOM_REPORT = "reportUrl"

        const val EXTRA_HEALTH_CONNECT_SUCCESS_PAGE_TYPE = "healthConnectSuccessPageType"

        /**
         * The three pillar keys are read by "301", "305" and "3011", and each is copied into
         * SharedViewModel before any navigation happens.
         */
        const val EXTRA_PILLAR_VIEW_CODE = "pillarViewCode"
        const val EXTRA_PILLAR_VIEW_NAME = "pillarViewName"
        const val EXTRA_PILLAR_CODE = "pillarCode"

        const val EXTRA_MEDITATIONCODE = "code"

        const val EXTRA_AREA_NAME = "code"
        /**
         * Read in startComposePage under the literal "journeyViewCode" and in InitBody, where it
         * is also handed to HubViewNavHost.
         */
        const val EXTRA_JOURNEY_VIEW_CODE = "journeyViewCode"

        const val EXTRA_KEY_ENTRY_TYPE = "KEY_ENTRY_TYPE"

        /**
         * Used only by "999": the extra holds a complete route string that is navigated to
         * unchanged.
         */
        const val EXTRA_TARGET_ROUTE = "targetRoute"
        const val EXTRA_THEME_CODE = "themeCode"

        /**
         * 启动页面
         *
         * @param context 上下文
         * @param pageType 页面类型
         * @param extras 额外参数
         */
        fun startComposePage(
            context: Context,
            pageType: String,
            extras: Map<String, Any?>? = emptyMap(),
        ) {
            // Only String values count here. For example, {themeCode=5, groupCode="g1"} gives "g1"
            // because the Int is skipped, and when neither key holds a String the result is
            // "default".
            val themeCode = extras?.get("themeCode") as? String ?: extras?.get("groupCode") as? String ?: "default"
            val journeyViewCode = extras?.get("journeyViewCode") as? String ?: ""

            // Codes 501 to 505 and 551 to 554 start dedicated activities, and 300, 302 and 303
            // only post an app event; none of these paths starts this activity.
            when (pageType) {
                "501" -> {
                    WellnessTool.startNutritionSearchActivity(context = context, groupCode = themeCode, journeyViewCode = journeyViewCode)
                }
                "502" -> {
                    // The entry type is read from the literal key that matches
                    // EXTRA_KEY_ENTRY_TYPE; a missing or non-String value becomes "".
                    val entryType = extras?.get("KEY_ENTRY_TYPE") as? String ?: ""
                    WellnessTool.startNutritionPassoioActivity(context,entryType = entryType, groupCode = themeCode, journeyViewCode = journeyViewCode)
                }
                "503" -> {
                    WellnessTool.startNutritionMealPlanActivity(context = context, groupCode = themeCode, journeyViewCode = journeyViewCode)
                }
                "504" -> {
                    WellnessTool.startNutritionDailyTakeActivity(context, groupCode = themeCode, journeyViewCode = journeyViewCode)
                }
                "505" -> {
                    WellnessTool.startHealthHistoryActivity(context, groupCode = themeCode)
                }
                "551" -> {
                    // Either key may hold any type. toString followed by trim normalises it, so 42
                    // and " 42 " both become "42"; a missing or blank code takes the else branch.
                    val code = extras?.get("categoryCode") ?: extras?.get("subsidiaryCategory")
                    val categoryCode = code?.toString()?.trim() ?: ""
                    //这个地方根据code来判断跳转
                    if (categoryCode.isNotEmpty()) {//父类入参
                        WellnessTool.startMeditationLandingActivity(context, themeCode, categoryCode, journeyViewCode = journeyViewCode)
                    } else {
                        // Without a category, journeyViewCode goes in the third position followed
                        // by true, unlike the named argument used in the branch above.
                        WellnessTool.startMeditationLandingActivity(
                            context,
                            themeCode,
                            journeyViewCode,
                            true
                        )
                    }
                }
                "552" -> {
                    // The code is stringified without a null check, so a missing entry is passed
                    // as the text "null".
                    WellnessTool.startMeditationPlayAudioActivity(context, extras?.get(EXTRA_MEDITATIONCODE).toString(),)
                }
                "553" -> {
                    WellnessTool.startSummaryActivity(context, themeCode, journeyViewCode = journeyViewCode)
                }
                "554" -> {
                    WellnessTool.startAsleepTrackActivity(context, themeCode, journeyViewCode = journeyViewCode)
                }

                "300" -> {
                    // These three codes only post an app event: nothing is started and the extras
                    // are ignored.
                    postWellnessAppEvent("GotoHub")
                }

                "302" -> {
                    postWellnessAppEvent("GotoRewards")
                }

                "303" -> {
                    postWellnessAppEvent("GotoProfile")
                }

                else -> {
                    // Any other code relaunches this activity with the code and the flattened
                    // extras, and InitBody then chooses the route.
                    val intent = Intent(context, MainIndependentActivity::class.java).apply {
                        putExtra(EXTRA_PAGE_TYPE, pageType)
                        // Only String, Boolean, Int, Float and Double values are copied. Nulls and
                        // any other type, such as Long or a nested map, are dropped without error.
                        extras?.forEach { (key, value) ->
                            when (value) {
                                is String -> putExtra(key, value)
                                is Boolean -> putExtra(key, value)
                                is Int -> putExtra(key, value)
                                is Float -> putExtra(key, value)
                                is Double -> putExtra(key, value)
                            }
                        }
                    }
                    context.startActivity(intent)
                }
            }
        }
    }

    /**
     * Builds the screen from the launch intent. It reads the page code and the shared extras,
     * registers FlowBus listeners, issues one start navigation for the code, and then composes the
     * nav host with the counting wrapper. Start navigations call composeNavigator directly, so
     * they never touch CountingNavigator's count, which starts at 0.
     */
    @Composable
    override fun InitBody(
        navHostController: NavHostController,
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState
    ) {
        //独立用的导航

        val pageType = intent.getStringExtra(EXTRA_PAGE_TYPE) ?: ""//是否需要打开其它页面

        // A missing group code becomes "default"; most branches below pass it as the route's group
        // or theme argument.
        val groupCode = intent.getStringExtra(EXTRA_GROUPCODE) ?: "default"
        // This value feeds both the routes below and HubViewNavHost. "65112" and "651"/"65110"
        // shadow it with a value looked up from configuration.
        val journeyViewCode = intent.getStringExtra(EXTRA_JOURNEY_VIEW_CODE) ?: ""

        // This scope is bound to the composition. The FlowBus listeners in RegisterPageEvent are
        // registered on it, so they are cancelled when InitBody leaves composition.
        val scope = rememberCoroutineScope()

        // 处理页面事件（archetype/hra）
        RegisterPageEvent(pageType = pageType, scope = scope, navigator = composeNavigator)

        // An empty code skips the effect, so no start navigation is issued and only the host below
        // is composed.
        if (pageType.isNotEmpty()) {
            // Keyed on pageType, so the navigation runs when InitBody first composes and not on
            // every recomposition.
            LaunchedEffect(pageType) {
                when (pageType) {
                    "301" -> {
                        val pillarViewCode = intent.getStringExtra(EXTRA_PILLAR_VIEW_CODE) ?: ""
                        val pillarViewName = intent.getStringExtra(EXTRA_PILLAR_VIEW_NAME) ?: ""
                        val pillarCode = intent.getStringExtra(EXTRA_PILLAR_CODE) ?: ""
                        // Consent JSON is carried under the key "301111". A missing extra becomes
                        // "", which Gson parses to null, so consent may be null below.
                        val consent = Gson().fromJson(
                            intent.getStringExtra("301111") ?: "",
                            ConsentResult::class.java
                        )
                        // The widget is stored only when HubUtil finds one for this code; the view
                        // code, name and pillar code are stored unconditionally.
                        HubUtil.getPillarWidget(HubGoal(pillarViewCode))?.let {
                            SharedViewModel.setListWidget(it)
                        }
                        SharedViewModel.setPillarViewCode(pillarViewCode)
                        SharedViewModel.setPillarViewName(pillarViewName)
                        SharedViewModel.setPillarCode(pillarCode)
                        // Exceptions thrown while storing the consent are swallowed, so the
                        // routing below still runs.
                        runCatching {
                            if (consent != null) {
                                SharedViewModel.setConsentObject(consent)
                            }
                        }
                        // Statuses 1 and 2 show the consent page only when both terms and
                        // privacyPolicy are non-empty; status 2 with empty terms goes to the
                        // journey. A null consent, or any unlisted status, issues no navigation.
                        when (consent?.pillarStatus) {
                            1, 2 -> {
                                if (!consent.terms.isNullOrEmpty() && !consent.privacyPolicy.isNullOrEmpty()) {
                                    composeNavigator.navigateAndClearBackStack(
                                        HubViewScreens.ConsentPage.createRoute(
                                            "GotoJourney",
                                            pillarThemeCode(pillarViewCode)
                                        )
                                    )
                                } else if (consent.haveSetGoal == false) {
                                    navigateToJourney(composeNavigator, pillarViewCode, pillarViewName)
                                } else {
                                    navigateToJourney(composeNavigator, pillarViewCode, pillarViewName)
                                }
                            }

                            3 -> navigateToJourney(composeNavigator, pillarViewCode, pillarViewName)

                            0, 4 -> navigateToJourney(composeNavigator, pillarViewCode, pillarViewName)
                        }
                    }

                    "305" -> {
                        val pillarViewCode = intent.getStringExtra(EXTRA_PILLAR_VIEW_CODE) ?: ""
                        val pillarViewName = intent.getStringExtra(EXTRA_PILLAR_VIEW_NAME) ?: ""
                        val pillarCode = intent.getStringExtra(EXTRA_PILLAR_CODE) ?: ""
                        val consent = Gson().fromJson(
                            intent.getStringExtra("301111") ?: "",
                            ConsentResult::class.java
                        )
                        HubUtil.getPillarWidget(HubGoal(pillarViewCode))?.let {
                            SharedViewModel.setListWidget(it)
                        }
                        SharedViewModel.setPillarViewCode(pillarViewCode)
                        SharedViewModel.setPillarViewName(pillarViewName)
                        SharedViewModel.setPillarCode(pillarCode)
                        if (consent != null) {
                            SharedViewModel.setConsentObject(consent)
                        }
                        // This differs from "301" in three ways: the consent page gets source "4",
                        // haveSetGoal == false leads to SetGoalPage with "2", and status 3 always
                        // leads to SetGoalPage. For example, status 1 with empty terms and
                        // haveSetGoal=false gives SetGoalPage, while a null haveSetGoal falls to
                        // the journey.
                        when (consent?.pillarStatus) {
                            1, 2 -> {
                                if (!consent.terms.isNullOrEmpty() && !consent.privacyPolicy.isNullOrEmpty()) {
                                    composeNavigator.navigateAndClearBackStack(
                                        HubViewScreens.ConsentPage.createRoute(
                                            "4",
                                            pillarThemeCode(pillarViewCode)
                                        )
                                    )
                                } else if (consent.haveSetGoal == false) {
                                    composeNavigator.navigateAndClearBackStack(
                                        HubViewScreens.SetGoalPage.createRoute(
                                            "2",
                                            pillarThemeCode(pillarViewCode)
                                        )
                                    )
                                } else {
                                    navigateToJourney(composeNavigator, pillarViewCode, pillarViewName)
                                }
                            }

                            3 -> composeNavigator.navigateAndClearBackStack(
                                HubViewScreens.SetGoalPage.createRoute(
                                    "2",
                                    pillarThemeCode(pillarViewCode)
                                )
                            )

                            0, 4 -> navigateToJourney(composeNavigator, pillarViewCode, pillarViewName)
                        }
                    }

                    "3011" -> {
                        val pillarViewCode = intent.getStringExtra(EXTRA_PILLAR_VIEW_CODE) ?: ""
                        val pillarViewName = intent.getStringExtra(EXTRA_PILLAR_VIEW_NAME) ?: ""
                        val pillarCode = intent.getStringExtra(EXTRA_PILLAR_CODE) ?: ""
                        val consent = Gson().fromJson(
                            intent.getStringExtra("301111") ?: "",
                            ConsentResult::class.java
                        )
                        // Kept in a local so its theme can be reused for the route below; the
                        // other pillar branches look the widget up again through pillarThemeCode.
                        val pillarWidget = HubUtil.getPillarWidget(HubGoal(pillarViewCode))
                        pillarWidget?.let {
                            SharedViewModel.setListWidget(it)
                        }
                        SharedViewModel.setPillarViewCode(pillarViewCode)
                        SharedViewModel.setPillarViewName(pillarViewName)
                        SharedViewModel.setPillarCode(pillarCode)
                        runCatching {
                            if (consent != null) {
                                SharedViewModel.setConsentObject(consent)
                            }
                        }
                        // Always shows the consent page in "PureDisplay" mode, whatever the
                        // consent status; the theme falls back to "default" when no widget is
                        // found.
                        composeNavigator.navigateAndClearBackStack(
                            HubViewScreens.ConsentPage.createRoute(
                                "PureDisplay",
                                pillarWidget?.config?.themeCode ?: "default"
                            )
                        )
                    }

                    "631" -> {
                        val instructions = intent.getStringExtra(EXTRA_INSTRUCTIONS) ?: ""
                        // The card id arrives as a Double and is rendered as a whole number:
                        // 1234.0 becomes 1234 and then "1234". A missing id gives "0".
                        val discountCardId = intent.getDoubleExtra(EXTRA_DISCOUNT_CARD_ID, 0.0)
                        val displayCard = intent.getBooleanExtra(EXTRA_DISPLAY_CARD, false)

                        // 检查是否有折扣卡
                        if (displayCard) {
                            // The with-card route takes the card id first, then group and
                            // instructions; the plain list route takes instructions first.
                            composeNavigator.navigateAndClearBackStack(
                                HubViewScreens.ProvidersListWithCardRoute.createRoute(
                                    discountCardId.toLong().toString(),
                                    groupCode,
                                    instructions,
                                    journeyViewCode = journeyViewCode
                                )
                            )
                        } else {
                            composeNavigator.navigateAndClearBackStack(
                                HubViewScreens.ProvidersListRoute.createRoute(
                                    instructions,
                                    groupCode,
                                    journeyViewCode = journeyViewCode
                                )
                            )
                        }
                    }

                    "701" -> {
                        val categoryCode = intent.getStringExtra(EXTRA_CATEGORY_CODE) ?: ""

                        // A blank categoryCode falls back to the "subsidiaryCategory" extra, the
                        // same fallback "551" uses in startComposePage; if both are missing the
                        // category is empty.
                        composeNavigator.navigateAndClearBackStack(
                            HubViewScreens.TrainingGameList.createRoute(
                                groupCode, categoryCode.ifBlank {
                                    intent.getStringExtra("subsidiaryCategory") ?: ""
                                }))
                    }

                    "703" -> {
                        composeNavigator.navigateAndClearBackStack(
                            HubViewScreens.BrainReport.createRoute(
                                groupCode
                            )
                        )
                    }

                    "702" -> {
                        val title = intent.getStringExtra(EXTRA_TITLE) ?: ""
                        // EXTRA_URL wins. Only an empty or missing value falls back to
                        // EXTRA_GAME_URL, and if both are missing the URL is "".
                        val gameUrl = (intent.getStringExtra(EXTRA_URL) ?: "").ifEmpty {
                            intent.getStringExtra(EXTRA_GAME_URL).orEmpty()
                        }

                        // The title goes into the route as is, while the URL is Base64-encoded
                        // first, so the destination receives the encoded form.
                        composeNavigator.navigateAndClearBackStack(
                            HubViewScreens.WebViewRoute.createRoute(
                                groupCode,
                                title,
                                Base64Util.encode(gameUrl)
                            )
                        )
                    }

                    "321" -> composeNavigator.navigateAndClearBackStack(
                        HubViewScreens.ArticlesListPage.createRoute(
                            groupCode,
                            journeyViewCode = journeyViewCode
                        )
                    )

                    "322" -> {
                        val title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
                        val content = intent.getStringExtra(EXTRA_URL).orEmpty()
                        // The share button defaults to visible when the extra is absent.
                        val showShareButton = intent.getBooleanExtra("showShareButton", true)
                        composeNavigator.navigateAndClearBackStack(
                            HubViewScreens.ArticlesDetailsPage.createRoute(
                                title = title,
                                url = Base64Util.encode(content),
                                showSharedButton = showShareButton,
                                journeyViewCode = journeyViewCode
                            )
                        )
                    }


                    "508" -> composeNavigator.navigateAndClearBackStack(
                        HubViewScreens.AzumioNutritionDailyIntake.createRoute(
                            groupCode,
                            journeyViewCode = journeyViewCode
                        )
                    )

                    "506" -> composeNavigator.navigateAndClearBackStack(
                        NutritionViewScreens.AzumioNutritionCameraViewScreens.createRoute(
                            groupCode,
                            journeyViewCode = journeyViewCode
                        )
                    )

                    "507" -> composeNavigator.navigateAndClearBackStack(
                        HubViewScreens.AzumioNutritionAddFood.createRoute(
                            groupCode,
                            journeyViewCode = journeyViewCode
                        )
                    )

                    "5011" -> {
                        // Every nutrition field is read as a String, and missing ones become "". A
                        // value the caller stored as a number reads back as null here and so
                        // becomes "".
                        val displayName =
                            intent.getStringExtra("displayName").orEmpty()
                        val refCode = intent.getStringExtra("refCode").orEmpty()
                        val quantity = intent.getStringExtra("quantity").orEmpty()
                        val servingUnit =
                            intent.getStringExtra("servingUnit").orEmpty()
                        val servingWeight =
                            intent.getStringExtra("servingWeight").orEmpty()
                        val kcal = intent.getStringExtra("kcal").orEmpty()
                        val fat = intent.getStringExtra("fat").orEmpty()
                        val protein = intent.getStringExtra("protein").orEmpty()
                        val type = intent.getStringExtra("type").orEmpty()

                        composeNavigator.navigateAndClearBackStack(
                            HubViewScreens.AzumioNutritionDetail.createRoute(
                                displayName = displayName,
                                refCode = refCode,
                                quantity = quantity,
                                servingUnit = servingUnit,
                                servingWeight = servingWeight,
                                kcal = kcal,
                                fat = fat,
                                protein = protein,
                                type = type,
                                groupCode = groupCode,
                                journeyViewCode = journeyViewCode
                            )
                        )
                    }

                    "50212" -> {
                        // START_TYPE is optional; a null value becomes an empty route argument.
                        val startType = intent.getStringExtra("START_TYPE")
                        composeNavigator.navigateAndClearBackStack(
                            HubViewScreens.AzumioNutritionStartAddingFood.createRoute(
                                startType.orEmpty(),
                                groupCode,
                                journeyViewCode = journeyViewCode
                            )
                        )
                    }


                    "3222" -> {
                        val title = intent.getStringExtra(EXTRA_TITLE).orEmpty()
                        val imageUrl = intent.getStringExtra(EXTRA_IMAGE_URL).orEmpty()
                        // As in "702", the image URL is Base64-encoded before it goes into the
                        // route, while the title stays raw.
                        composeNavigator.navigateAndClearBackStack(
                            HubViewScreens.HelpImageRoute.createRoute(
                                groupCode,
                                title,
                                Base64Util.encode(imageUrl)
                            )
                        )
                    }

                    "6411" -> composeNavigator.navigateAndClearBackStack(
                        HubViewScreens.ArchetypePage.createRoute("ArchetypeQuestion")
                    )

                    "641" -> composeNavigator.navigateAndClearBackStack(
                        HubViewScreens.ArchetypePage.createRoute("ArchetypeReport")
                    )

                    "6412" -> {
                        // The consent JSON sits in an extra keyed by the page code itself. A
                        // missing or empty extra parses to null, and then no start navigation
                        // happens.
                        val consentJson = intent.getStringExtra(
                                "6412"
                            ) ?: ""
                        val consent = Gson().fromJson(consentJson, HraConsentResult::class.java)
                        if (consent != null) {
                            composeNavigator.navigateAndClearBackStack(
                                HubViewScreens.ArchetypeConsentPage.createRoute(consent, "INDEPENDENT"))
                        }
                    }


                    "65111" -> {
                        val consentJson =
                            intent.getStringExtra(
                                "65111"
                            ) ?: ""
                        val data = Gson().fromJson(consentJson, HraConsentResult::class.java)
                        // The consent page is shown only when updateStatus is true and both links
                        // are non-empty. Otherwise no start navigation is issued, although
                        // RegisterPageEvent still listens for this code.
                        if (data?.updateStatus == true && !data.privacyLink.isNullOrEmpty() && !data.termsLink.isNullOrEmpty()) {
                            composeNavigator.navigateAndClearBackStack(
                                HubViewScreens.HraConsentPage.createRoute(
                                    data,
                                    "Independent"
                                )
                            )
                        }
                    }

                    "65112" -> {
                        // ConfigurationManager is fetched from Koin when needed. The first hub
                        // view whose key is WELLNESS_HEAD_HRA supplies the journey code, or "" if
                        // there is none.
                        val configureDataService =
                            KoinJavaComponent.get<ConfigurationManager>(ConfigurationManager::class.java)
                        val data =
                            configureDataService.getOrLoad()
                        val firstOrNull =
                            data?.getHubViews()?.firstOrNull { it?.key == WidgetType.WELLNESS_HEAD_HRA }
                        val entryType = intent.getStringExtra("entryType") ?: ""
                        // Shadows the intent's journeyViewCode, so this route ignores
                        // EXTRA_JOURNEY_VIEW_CODE.
                        val journeyViewCode = firstOrNull?.journeyViewCode ?: ""
                        composeNavigator.navigateAndClearBackStack(
                            MindfulnessScreens.HealthAssessment.createRoute(
                                journeyViewCode,
                                entryType
                            )
                        )
                    }
                    "651", "65110" -> {
                        // The same configuration lookup as "65112", written as one chain; both
                        // codes here open the wellness report.
                        val journeyViewCode = KoinJavaComponent.get<ConfigurationManager>(
                            ConfigurationManager::class.java
                        )
                            .getOrLoad()
                            ?.getHubViews()?.firstOrNull { it?.key == WidgetType.WELLNESS_HEAD_HRA }?.journeyViewCode
                            ?: ""
                        composeNavigator.navigateAndClearBackStack(
                            MindfulnessScreens.WellnessReport.createRoute(journeyViewCode)
                        )
                    }

                    "581" -> composeNavigator.navigateAndClearBackStack(
                        MindfulnessScreens.FaceScanHistory.route
                    )

                    "555" -> composeNavigator.navigateAndClearBackStack(
                        MindfulnessScreens.MindfulnessTrackReportPage.createRoute(
                            groupCode,
                            journeyViewCode = journeyViewCode
                        )
                    )

                    "730" -> composeNavigator.navigateAndClearBackStack(
                        HubViewScreens.HydrationDetailPage.createRoute(
                            groupCode,
                            journeyViewCode = journeyViewCode
                        )
                    )

                    "601" -> {
                        // Both symptom codes open the same detail page and differ only in which
                        // URL extra they pass; the URL is not encoded, unlike "702" and "322".
                        val historyUrl = intent.getStringExtra(EXTRA_SYMPTOM_HISTORY).orEmpty()
                        composeNavigator.navigateAndClearBackStack(
                            HubViewScreens.SymptomCheckDetailPage.createRoute(historyUrl)
                        )
                    }


                    "602" -> {
                        val diagnosisUrl = intent.getStringExtra(EXTRA_SYMPTOM_DIAGNOSIS).orEmpty()
                        composeNavigator.navigateAndClearBackStack(
                            HubViewScreens.SymptomCheckDetailPage.createRoute(diagnosisUrl)
                        )
                    }


                    "304" -> {
                        // The area name is read from the key "code", the same string as
                        // EXTRA_MEDITATIONCODE. The second route argument is always the fixed text
                        // "yes".
                        val areaName = intent.getStringExtra(EXTRA_AREA_NAME).orEmpty()
                        val themeCode = intent.getStringExtra(EXTRA_THEME_CODE).orEmpty()
                        composeNavigator.navigateAndClearBackStack(
                            HubViewScreens.AreaViewLandingPage.createRoute(
                                areaName,
                                "yes",
                                themeCode
                            )
                        )
                    }

                    "311" -> {
                        // Ignores groupCode and always passes the theme "default".
                        composeNavigator.navigateAndClearBackStack(
                            HubViewScreens.WellnessJourneyChallengeScreens.createRoute(
                                "default"
                            )
                        )
                    }

                    "999" -> {
                        // Any non-empty route string is navigated to unchanged; a null or empty
                        // one does nothing.
                        intent.getStringExtra(EXTRA_TARGET_ROUTE)?.let {
                            if(it.isNotEmpty()){
                                composeNavigator.navigateAndClearBackStack(it)
                            }
                        }
                    }
                }

            }
        }

        // remember keeps one CountingNavigator across recompositions so its count survives; a
        // fresh instance would reset the depth to 0.
        val countingNavigator = remember { CountingNavigator(composeNavigator) }

        // The host gets the counting wrapper rather than composeNavigator, together with the
        // intent's journeyViewCode.
        HubViewNavHost(navHostController, countingNavigator, scaffoldState, journeyViewCode)
    }

    /**
     * 选中支柱的Widget并跳转到旅程容器页
     */
    private fun navigateToJourney(
        navigator: AppComposeNavigator,
        pillarViewCode: String,
        pillarViewName: String
    ) {
        // Does nothing when no pillar widget matches the code. Otherwise it stores the widget,
        // code and name, then clears the back stack to the journey container using the widget's
        // theme, or "default" if the theme is missing.
        HubUtil.getPillarWidget(HubGoal(pillarViewCode))?.let { widget ->
            SharedViewModel.setListWidget(widget)
            SharedViewModel.setPillarViewCode(pillarViewCode)
            SharedViewModel.setPillarViewName(pillarViewName)
            navigator.navigateAndClearBackStack(
                HubViewScreens.JourneyContainer.createRoute(widget.config?.themeCode ?: "default")
            )
        }
    }

    /**
     * 支柱Widget的主题，没有时为"default"
     */
    private fun pillarThemeCode(pillarViewCode: String): String =
        HubUtil.getPillarWidget(HubGoal(pillarViewCode))?.config?.themeCode ?: "default"


    /**
     * 一个CountingNavigator类，是继承AppComposeNavigator，外部传进来代理对象
     */
    inner class CountingNavigator(private val delegate: AppComposeNavigator) : AppComposeNavigator() {
        /**
         * Depth of forward navigations since the last clear. It can go negative, because
         * popBackStack and navigateBackWithResult decrement it without a floor.
         */
        var count: Int = 0
        override fun navigate(
            route: String,
            builder: (NavOptionsBuilder.() -> Unit)?
        ) {
            // Forward navigation adds one to the depth.
            count++
            delegate.navigate(route, builder)
        }

        /**
         * Clearing the back stack resets the depth, so the next non-inclusive pop finishes the
         * activity.
         */
        override fun navigateAndClearBackStack(route: String) {
            count = 0
            delegate.navigateAndClearBackStack(route)
        }

        /**
         * Returning with a result counts as one step back but never finishes the activity, even at
         * depth 0.
         */
        override fun <T> navigateBackWithResult(key: String, result: T, backRoute: String?) {
            count--
            delegate.navigateBackWithResult(key, result, backRoute)
        }

        /**
         * popUpTo forwards the call without changing count.
         */
        override fun popUpTo(route: String, inclusive: Boolean) {
            delegate.popUpTo(route, inclusive)
        }

        override fun popBackStack(inclusive: Boolean) {
            // Only a non-inclusive pop at depth 0 or below closes the activity, and the decrement
            // and delegate pop still run afterwards. Example: after a clear, navigate once (count
            // 1); the first pop finds 1, does not finish and leaves 0; the second pop finds 0,
            // finishes, and leaves -1.
            if (!inclusive && count <= 0) {
                finish()
            }
            count--
            delegate.popBackStack(inclusive)
        }
    }


    /**
     * For archetype and HRA page codes only, registers a FlowBus listener that redirects once the
     * matching welcome submit reports "Independent"; other codes register nothing.
     */
    @Composable
    private fun RegisterPageEvent(
        pageType: String,
        scope: CoroutineScope,
        navigator: AppComposeNavigator
    ) {
        when (pageType) {
            "641",
            "6411",
            "6412" -> {
                // 注册 FlowBus 事件
                LaunchedEffect(Unit) {
                    // Listens on the archetype event name through withStick. The ArchetypeStatus
                    // extra, false by default, picks the report page over the question page.
                    FlowBus.withStick<String>("ARCHETYPE_WELCOME_SUBMIT_SUCCESS_INDEPENDENT")
                        .register(scope, true) {
                            if (it == "Independent") {
                                val archetype =
                                    intent.getBooleanExtra("ArchetypeStatus", false)
                                if (archetype) {
                                    navigator.navigateAndClearBackStack(
                                        HubViewScreens.ArchetypePage.createRoute(
                                            "ArchetypeReport"
                                        )
                                    )
                                } else {
                                    navigator.navigateAndClearBackStack(
                                        HubViewScreens.ArchetypePage.createRoute(
                                            "ArchetypeQuestion"
                                        )
                                    )
                                }
                            }
                        }
                }

            }

            "65110",
            "65111",
            "65112" -> {
                LaunchedEffect(Unit) {
                    // Returning true marks an "Independent" message as handled, while any other
                    // payload returns false and is left unhandled.
                    FlowBus.withStick<String>("HRA_WELCOME_SUBMIT_SUCCESS_Independent")
                        .registerConsume(scope) {
                            if (it == "Independent") {

                                // HRACompleted from the launch intent, false by default, chooses
                                // the report over the assessment landing page.
                                val hraCompleted = intent.getBooleanExtra("HRACompleted", false)
                                val configurationManager: ConfigurationManager by lazy {
                                    KoinJavaComponent.get(ConfigurationManager::class.java)
                                }
                                // Reads stored configuration through getStorageHubConfigureData
                                // rather than the getOrLoad used in InitBody. It takes whichever
                                // of the HRA or reward head widgets comes first in hub-view order,
                                // with "" as the journey code if neither exists.
                                val hubConfigureData =
                                    configurationManager.getStorageHubConfigureData()
                                var wellnessHeadHra: Widget? = null
                                wellnessHeadHra =
                                    hubConfigureData?.getHubViews()?.firstOrNull {
                                        it?.key == WidgetType.WELLNESS_HEAD_HRA || it?.key == WidgetType.WELLNESS_HEAD_REWARD
                                    }
                                val hraJourneyViewCode = wellnessHeadHra?.journeyViewCode ?: ""

                                if (hraCompleted) {//已完成，跳入报告
                                    navigator.navigateAndClearBackStack(
                                        MindfulnessScreens.WellnessReport.createRoute(
                                            journeyViewCode = hraJourneyViewCode
                                        )
                                    )
                                } else {//未完成，回到落地页
                                    navigator.navigateAndClearBackStack(
                                        MindfulnessScreens.HealthAssessment.createRoute(
                                            journeyViewCode = hraJourneyViewCode
                                        )
                                    )
                                }
                                return@registerConsume true
                            }
                            false
                        }
                }

            }
        }
    }


    /**
     * Clears the floating-window media and stops the player when this activity is destroyed; the
     * player calls are skipped when getPlayerControllerOrNull returns null.
     */
    override fun onDestroy() {
        super.onDestroy()
        SmallWindowManager.media = null
        val playerController = getPlayerControllerOrNull()
        playerController?.hasShowFloatWindow(false)
        playerController?.stop()
    }


}
