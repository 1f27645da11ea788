/*
 * Draws one face scan history entry as a clickable row with the entry's formatted creation time
 * and a forward icon, and a divider below it. The caller passes the whole list and an index, and
 * the row reads its bean from that position. A click sends that same bean to historyAction. The
 * divider check takes the list size from state, not from items. So state must be
 * FaceScanHistoryUiState.Success because of the cast, and its list should match items.
 */
package com.dallefen.mindfulnesslibrary.ui.facescan

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.TimeUtils
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.network.entity.FaceScanHistoryBean
import com.dallefen.mindfulnesslibrary.uistate.FaceScanHistoryUiState

@Composable
internal fun LazyItemScope.FaceScanHistoryItemContent(
    items: List<FaceScanHistoryBean>,
    index: Int,
    historyAction: (FaceScanHistoryBean) -> Unit,
    state: FaceScanHistoryUiState
) {
  // index must be a valid position in items, or this lookup throws.
  val historyBean = items[index]
  // Keyed on both historyAction and historyBean, so the click lambda is kept across recompositions
  // and rebuilt only when one of them changes.
  val onClick = remember(historyAction, historyBean) {
    { historyAction(historyBean) }
  }
  Column(
      Modifier
          .wrapContentHeight()
          .clickable(onClick = onClick),
      Arrangement.Top,
      Alignment.Start
  ) {
    val spacing = CommonTheme.spacing
    // Padding is given in start, top, end, bottom order, so the start side gets the extra-large
    // spacing and the other three sides get the large spacing.
    Row(
        Modifier
            .padding(
                spacing.spacingSpacingXl,
                spacing.spacingSpacingLg,
                spacing.spacingSpacingLg,
                spacing.spacingSpacingLg
            ),
        Arrangement.Start,
        Alignment.CenterVertically
    ) {
      Text(
          text = TimeUtils.formatReportTime(historyBean.createdAt),
          color = CommonTheme.color.textColorTextPrimary,
          style = CommonTheme.typography.textMdBold
      )
      // The weighted spacer fills all leftover width, which pushes the icon to the far end of the
      // row.
      Spacer(Modifier.weight(1.0f))
      Icon(
          painter = painterResource(R.drawable.face_scan_ic_go),
          contentDescription = null,
          modifier = Modifier.size(24.dp),
          tint = CommonTheme.color.foregroundColorFgSecondary
      )
    }
    // Separator between entries, left out after the last one
    if (index < (state as FaceScanHistoryUiState.Success).data.data.size - 1) {
      // For example, with three entries in the Success data, rows 0 and 1 draw this divider and
      // row 2 does not.
      Divider(
          modifier = Modifier.fillMaxWidth(),
          color = CommonTheme.color.borderColorBorderDisabled,
          thickness = 1.dp
      )
    }
  }
}
