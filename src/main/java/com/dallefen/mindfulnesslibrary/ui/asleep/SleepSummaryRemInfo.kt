/*
 * Click handler that opens the REM ratio explanation. It holds a title and body that were resolved
 * earlier, and it passes them to the shared bottom sheet state when invoked.
 */
package com.dallefen.mindfulnesslibrary.ui.asleep

import com.dallefen.cvdesign.designsystem.AghBottomColumState
import com.dallefen.mindfulnesslibrary.network.entity.Explain
import kotlin.jvm.internal.Lambda

internal class SleepSummaryRemInfo(
    private val desAlertState: AghBottomColumState<Explain>,
    private val title: String,
    private val content: String,
) : Lambda<Unit>(0), Function0<Unit> {
    /** Shows the explanation for the REM ratio reading. */
    override fun invoke() {
        desAlertState.changeBoxState(Explain(title, content))
    }
}
