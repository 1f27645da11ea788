/*
 * Holds one goal's pillar and progress fields and derives display text from them: a title that
 * depends on engagement and goal status, and a description chosen by status.
 */
package com.dallefen.mindfulnesslibrary.network.entity

import android.content.Context
import com.dallefen.mindfulnesslibrary.R
import com.ralravio.cvresource.CVResources

data class HubGoal(
        var code: String? = "",
        var goalStatus: Int? = 0,
        var goalTitle: String? = "",
        var icon: String? = "",
        var name: String? = "",
        var engagementDisabled: Boolean? = false,
        var pillarCode: String? = "",
        var pillarDescription: String? = "",
        var pillarViewCode: String? = "",
        var pillarViewIconUrl: String? = "",
        var pillarViewTitle: String? = "",
        var weight: Any? = Any(),

        ) {

        fun getTitle(ctx: Context): String {

                if (engagementDisabled == true) {
                        return pillarViewTitle ?: ""
                }
                // A non-null, non-zero status wraps the pillar view title in the localized my-goal
                // format; if formatting throws, the bare title is used.
                if (goalStatus != null && goalStatus != 0) {
                        return kotlin.runCatching {
                                String.format(CVResources.cvString(R.string.goal_progress_widget_my_goal_title), pillarViewTitle)
                        }.getOrElse { pillarViewTitle ?: "" }
                }
                return pillarViewTitle ?: ""
        }

        val desc: String
                get() {
                        // Status 0 picks the pillar description; any other value, null included,
                        // picks the goal title.
                        return if (goalStatus == 0) {
                                pillarDescription ?: ""
                        } else {
                                goalTitle ?: ""
                        }

                }


}
