/*
 * Renders an article widget: an optional heading, one row per article, and a button that opens the
 * full list. ArticleWidget takes the fetched widget result and passes its article list to the
 * stateless ArticleWidgetScreen. It also supplies both click handlers, each starting a compose
 * page in MainIndependentActivity with the group and journey codes as parameters.
 * ArticleWidgetScreen only lays out the content and forwards clicks, so the preview can drive it
 * with fixed data and empty callbacks.
 */
package com.dallefen.mindfulnesslibrary.ui.article

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.dallefen.cvdesign.CVButton
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity
import com.dallefen.mindfulnesslibrary.network.entity.ArticleWidgetResult
import com.dallefen.mindfulnesslibrary.network.entity.ArticlesData
import com.dallefen.mindfulnesslibrary.ui.article.vm.ArticleViewModel
import com.ralravio.cvresource.compose.cvStringResource
import org.koin.androidx.compose.koinViewModel

@Composable
fun ArticleWidget(
    composeNavigator: AppComposeNavigator? = null,
    scaffoldState: ScaffoldState? = null,
    data: ArticleWidgetResult,
    name:String?,
    groupId: String = "default",
    journeyViewCode: String,
    viewModel: ArticleViewModel = koinViewModel()
) {
    // The context is captured here, during composition, because the click lambdas run later
    // outside composition, where LocalContext.current cannot be read.
    val mContext = LocalContext.current
    ArticleWidgetScreen(
        name = name,
        data = data.articles,
        onItemClick = { item ->
            // Open the single article page; items without a url are ignored
            item.url?.let {
                // groupId is sent under the key groupCode, so a caller that passes no groupId
                // sends "default".
                MainIndependentActivity.startComposePage(
                    mContext, "322", mapOf(
                        "title" to item.title,
                        "url" to it,
                        "groupCode" to groupId,
                        "journeyViewCode" to journeyViewCode,
                    )
                )
            }
        },
        onViewMore = {
            // Open the full article list
            MainIndependentActivity.startComposePage(
                mContext,
                "321",
                mapOf(
                    "groupCode" to groupId,
                    "journeyViewCode" to journeyViewCode,
                )
            )
        },
    )
}


@Composable
fun ArticleWidgetScreen(
    name: String?,
    data: List<ArticlesData> = emptyList(),
    onItemClick: (item: ArticlesData) -> Unit,
    onViewMore: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 0.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null name omits the heading entirely, while an empty string, as in the preview, still
        // composes an empty Text.
        name?.let {
            Text(
                text = it, style = CommonTheme.typography.widgetTitle.copy(
                    color = CommonTheme.color.textColorTextPrimary
                )
            )
        }


        // Rows are emitted directly in the Column rather than in a lazy list, so every article is
        // composed at once; an empty list leaves only the spacer and button.
        for (index in data.indices) {
            ArticleItem(data[index], onClick = onItemClick)
        }
        Spacer(modifier = Modifier.height(8.dp))
        // The button is shown whatever the list size, including zero articles, and only forwards
        // to onViewMore.
        CVButton(
            hierarchy = CVButton.Hierarchy.PrimaryBrand,
            size = CVButton.Size.md,
            text = cvStringResource(id = R.string.hubview_widget_articles_button),
            modifier = Modifier.fillMaxWidth(1f),
            onClick = { onViewMore() }
        )
    }
}

@Preview(showBackground = true)
@Composable
fun ArticleWidgetPreview() {
    // Four identical entries are built so the preview shows several stacked rows.
    val list = ArrayList<ArticlesData>()
    repeat(4) {
        list.add(
            ArticlesData(
                "How to use the app",
                "How to use the app",
                "How to use the app",
                "How to use the app",

                "How to use the app",
                "How to use the app",
                "How to use the app",
                "How to use the app",

                "How to use the app",
                "",
                "How to use the app",
                "14/11/2024", ""
            )
        )
    }
    // The screen is wrapped in CommonTheme so the typography and colours read through CommonTheme
    // resolve as they do in the app.
    CommonTheme {
        ArticleWidgetScreen(
            "", data = list,
            onItemClick = {} ,
            onViewMore = {}
        )
    }
}
