/*
 * Implements JourneyItemStrategy for symptom-checker items: createItem returns a composable lambda
 * that applies CommonTheme for the group code and, inside it, draws SymptomCheckerDefaultWidget
 * from the supplied widget and navigator.
 */
package com.dallefen.mindfulnesslibrary.ui.hub.strategy

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.network.entity.Widget
import com.dallefen.mindfulnesslibrary.ui.hub.JourneyItemStrategy
import com.dallefen.mindfulnesslibrary.ui.symptomchecker.SymptomCheckerDefaultWidget

class SymptomCheckerStrategy : JourneyItemStrategy {
    override val key: String
        get() = "A2bK9shz"

    override fun createItem(
        composeNavigator: AppComposeNavigator,
        scaffoldState: ScaffoldState,
        widget: Widget?,
        groupCode: String
    ): @Composable () -> Unit {
        return {
            CommonTheme(groupCode = groupCode) {
                // A null widget gives a themed but empty item instead of an error; the lambda uses
                // the widget captured when createItem ran.
                widget?.let {
                    SymptomCheckerDefaultWidget(
                        composeNavigator,
                        it,
                        type = 1
                    )
                }
            }
        }
    }
}
