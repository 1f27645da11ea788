/*
 * Builds a Jetpack Compose demo screen: a Scaffold with a top app bar around a scrolling
 * LazyColumn of cards. Tapping a card calls MainIndependentActivity.startComposePage with the
 * hosting context, a page code given as a string and, for some cards, a map of string parameters.
 * DemoButton draws each card, and UniversalComposeActivityDemo supplies its title, subtitle and
 * click lambda. No state is kept between recompositions, so each tap only issues one start call
 * with fixed arguments.
 */
package com.dallefen.mindfulnesslibrary.demo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.dallefen.mindfulnesslibrary.activity.MainIndependentActivity

/**
 * Demo screen listing buttons that each open a Compose page in an independent
 * Activity through [MainIndependentActivity].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun UniversalComposeActivityDemo() {
    // The context is read once per composition, in composable scope, because CompositionLocals
    // cannot be read inside the plain onClick lambdas below. Every lambda captures this value, so
    // each start call uses the context that hosts this screen.
    val context = LocalContext.current

    // Scaffold passes its content the space the top bar takes. paddingValues is applied before the
    // extra 16 dp, so the first list item starts below the app bar and not underneath it.
    Scaffold(
        topBar = {
            TopAppBar(title = { Text("UniversalComposeActivity Demo") })
        }
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The first list item is a help text. The call it quotes is only displayed and never
            // executed. The 12 dp spacedBy arrangement also spaces this text from the first card.
            item {
                Text(
                    "Recommended: Use MainIndependentActivity for preloaded pages. " +
                        "To use UniversalComposeActivity directly, call " +
                        "UniversalComposeActivity.startActivity(context, \"code\", params)",
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // Pages started through MainIndependentActivity
            item {
                // This card passes only the context and a page code. The two-argument form shows
                // that startComposePage accepts a code without a parameter map.
                DemoButton(
                    title = "Start WellnessHub Page",
                    description = "WellnessHub",
                    onClick = {
                        MainIndependentActivity.startComposePage(
                            context, "300"
                        )
                    }
                )
            }
            // Cards whose page needs input pass a third argument: a map from parameter name to
            // string value, built with mapOf. The keys and values are passed exactly as written
            // here.
            item {
                DemoButton(
                    title = "Start Landing Page",
                    description = "LandingPage",
                    onClick = {
                        MainIndependentActivity.startComposePage(
                            context, "301", mapOf(
                                "pillarViewCode" to "we6ol6NdaDE38H",
                                "pillarCode" to "c9l2YMd0bpfakM"
                            )
                        )
                    }
                )
            }
            // A single-entry map works the same way: one key, code, with a plain word as its
            // value.
            item {
                DemoButton(
                    title = "Start AreaView Page",
                    description = "AreaView",
                    onClick = {
                        MainIndependentActivity.startComposePage(
                            context, "304", mapOf(
                                "code" to "Providers"
                            )
                        )
                    }
                )
            }
            // The two cards here pass codes 311 and 321 with no parameters, in the same form as
            // the first card.
            item {
                DemoButton(
                    title = "Start Challenge Page",
                    description = "Challenge",
                    onClick = {
                        MainIndependentActivity.startComposePage(
                            context, "311"
                        )
                    }
                )
            }
            item {
                DemoButton(
                    title = "Start ArticlesList Page",
                    description = "ArticlesList",
                    onClick = {
                        MainIndependentActivity.startComposePage(
                            context, "321"
                        )
                    }
                )
            }
            // The only parameter here is a full URL string. It goes into the map unchanged, under
            // the key url.
            item {
                DemoButton(
                    title = "Start ArticleDetail Page",
                    description = "ArticleDetail",
                    onClick = {
                        MainIndependentActivity.startComposePage(
                            context, "322", mapOf(
                                "url" to "https://articles.example/article/detail?code=bf828329be"
                            )
                        )
                    }
                )
            }
            // This card and the next share the title "Start Lifestyle Page". Only their
            // descriptions and codes differ, 501 against 502, so the description line is what
            // tells them apart on screen.
            item {
                DemoButton(
                    title = "Start Lifestyle Page",
                    description = "SearchFood",
                    onClick = {
                        MainIndependentActivity.startComposePage(
                            context, "501"
                        )
                    }
                )
            }
            item {
                DemoButton(
                    title = "Start Lifestyle Page",
                    description = "ScanFood",
                    onClick = {
                        MainIndependentActivity.startComposePage(
                            context, "502"
                        )
                    }
                )
            }
            // From this card on, the code is placed on its own line. This is a formatting choice
            // only; the call has the same two arguments as the earlier cards.
            item {
                DemoButton(
                    title = "Start MealPlan Page",
                    description = "MealPlan",
                    onClick = {
                        MainIndependentActivity.startComposePage(
                            context,
                            "503"
                        )
                    }
                )
            }
            item {
                DemoButton(
                    title = "Start DailyIntake Page",
                    description = "DailyIntake",
                    onClick = {
                        MainIndependentActivity.startComposePage(
                            context,
                            "504"
                        )
                    }
                )
            }

            // Cards appear on screen in the order their item blocks are written. The codes happen
            // to rise from 300 through 651, but nothing in this code sorts the cards by code.
            item {
                DemoButton(
                    title = "Start ActivityTrackerHistory Page",
                    description = "ActivityTrackerHistory",
                    onClick = {
                        MainIndependentActivity.startComposePage(
                            context,
                            "505"
                        )
                    }
                )
            }

            item {
                DemoButton(
                    title = "Start MindfullnessMeditation Library Page",
                    description = "MindfullnessMeditation",
                    onClick = {
                        MainIndependentActivity.startComposePage(
                            context,
                            "551"
                        )
                    }
                )
            }
            // The detail page gets its identifier under the key code. That is the same key name
            // the AreaView card uses, but with a different value, so each page reads the key on
            // its own terms.
            item {
                DemoButton(
                    title = "Start  Mindfulness meditation detail Page",
                    description = "Mindfulness meditation detail",
                    onClick = {
                        MainIndependentActivity.startComposePage(
                            context, "552", mapOf(
                                "code" to "0c24bf0ef62148b998b18601f80f83ae"
                            )
                        )
                    }
                )
            }
            // The sleep summary card passes code 553 without a map. It is the last card in the
            // group of 55x codes.
            item {
                DemoButton(
                    title = "Start  Sleep Tracker weekly summary Page",
                    description = "Sleep Tracker weekly summary",
                    onClick = {
                        MainIndependentActivity.startComposePage(
                            context, "553"
                        )
                    }
                )
            }

            item {
                DemoButton(
                    title = "Start Network Provider Page",
                    description = "Network Provider",
                    onClick = {
                        MainIndependentActivity.startComposePage(
                            context,
                            "631"
                        )
                    }
                )
            }
            item {
                DemoButton(
                    title = "Start Archetype record Page",
                    description = "Archetype  record",
                    onClick = {
                        MainIndependentActivity.startComposePage(
                            context,
                            "641"
                        )
                    }
                )
            }
            // The descriptions here are taken as written. This card's description is the same text
            // as the card above, so only the title and the code 651 set it apart.
            item {
                DemoButton(
                    title = "Start hra Page",
                    description = "Archetype  record",
                    onClick = {
                        MainIndependentActivity.startComposePage(
                            context,
                            "651"
                        )
                    }
                )
            }
            // A closing footnote item, set in bodySmall with the onSurfaceVariant color so it
            // reads as secondary to the cards above.
            item {
                Text(
                    "Demo using UniversalComposeActivity as a third-party library wrapper.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }
    }
}

/**
 * Shows one tappable card: the title in titleMedium above the description in bodySmall. The
 * caller's onClick is passed straight to the Card, so this composable adds no click logic of its
 * own.
 */
@Composable
private fun DemoButton(
    title: String,
    description: String,
    onClick: () -> Unit
) {
    // The clickable Card overload makes the whole card the touch target. fillMaxWidth stretches
    // each card to the list width, so cards line up whatever the length of their text.
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(title, style = MaterialTheme.typography.titleMedium)
            // A 4 dp spacer separates the title from the description, inside the 16 dp inner
            // padding set on the Column.
            Spacer(Modifier.height(4.dp))
            Text(
                description,
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
    }
}
