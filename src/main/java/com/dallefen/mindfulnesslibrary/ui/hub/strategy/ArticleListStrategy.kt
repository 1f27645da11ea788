/*
 * Builds a hub journey item that shows a wellness article widget. createItem returns a composable
 * lambda that gets a WellnessPillarViewModel from Koin, collects its article state and asks for
 * the article once when the lambda enters composition. A DataState.Success carries an
 * ArticleWidgetResult, which is drawn by ArticleWidget inside CommonTheme with horizontal padding.
 * Any other state shows a fixed text instead.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.strategy

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ScaffoldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.network.entity.ArticleWidgetResult
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.ui.article.ArticleWidget
import com.dallefen.mindfulnesslibrary.ui.hub.JourneyItemStrategy
import com.dallefen.mindfulnesslibrary.ui.hub.viewmodel.WellnessPillarViewModel
import com.dallefen.mindfulnesslibrary.ui.hubview.DataState
import org.koin.androidx.compose.koinViewModel

class ArticleListStrategy : JourneyItemStrategy {
    /**
     * Constant identifier that JourneyItemStrategy requires; the value is used as is.
     */
    override val key: String
        get() = "wEU1KVEE"

    override fun createItem(
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState,
        widget: Widget?,
        groupCode: String
    ): @Composable (() -> Unit) {
        return {
            val model = koinViewModel<WellnessPillarViewModel>()
            val wellnessPillarUiState = model.article.collectAsState()
            // The Unit key runs the fetch once per entry into composition, so recompositions
            // caused by new state values do not fetch again.
            LaunchedEffect(Unit) {
                model.getWellnessArticle()
            }

            when (val state = wellnessPillarUiState.value) {
                is DataState.Success<*> -> {
                    // The cast throws ClassCastException if the success data is not an
                    // ArticleWidgetResult.
                    val wellnessArticle: ArticleWidgetResult = state.data as ArticleWidgetResult
                    CommonTheme(false,groupCode) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(
                                    horizontal = 16.dp,
                                    vertical = 0.dp
                                ),
                            contentAlignment = Alignment.TopStart
                        ) {
                                // A null widget passes a null name and an empty journey view code.
                                ArticleWidget(composeNavigator,scaffoldState,wellnessArticle,widget?.name,groupCode,widget?.journeyViewCode?:"")
                        }
                    }
                }
                else -> {
                    // Reached for every state other than Success.
                    Text(
                        text = "hahahahah"
                    )
                }
            }
        }
    }
}
