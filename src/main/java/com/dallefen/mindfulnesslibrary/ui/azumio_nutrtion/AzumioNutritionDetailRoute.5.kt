package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dallefen.cvdesign.CVBottomSheet
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.network.entity.ServingSize

@Composable
fun DetailSelectUnitDialog(
    list: List<ServingSize>,
    size: ServingSize? = null,
    onCloseAction: () -> Unit,
    confirmAction: (ServingSize) -> Unit,
) {
    // Seeded from size only on first composition; a later size argument does not reset the choice,
    // and the choice survives recomposition until confirmed.
    var selectedServingSize by remember { mutableStateOf(size) }

    CVBottomSheet(
        "",
        { onCloseAction.invoke() },
        true,
        true,
        true,
    ) {
        // Tapping this box calls the same close action as dismissing the sheet.
        Box(modifier = Modifier
            .fillMaxWidth()
            .onClick {
                onCloseAction.invoke()
            }, contentAlignment = Alignment.TopStart) {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl),
                color = CommonTheme.color.backgroundColorBgPrimary
            ) {
                Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(CommonTheme.spacing.spacingSpacing6),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.Center
                    ) {
                        CVMark(
                            modifier = Modifier.padding(bottom = CommonTheme.spacing.spacingSpacing3),
                            width = 40.dp, height = 3.dp,
                            shape = RoundedCornerShape(
                                CommonTheme.spacing.radiusRadiusFull
                            ),
                            color = CommonTheme.color.borderColorDisabled,
                        )
                    }

                    CommonParseHtmlTextView(
                        text = stringResourceHtml(id = StringsR.h5_e),
                        textColor = CommonTheme.color.textColorTextPrimary,
                        textSizeValue = CommonTheme.textUnit.font.sizeHeadingMd,
                        textAlign = TextAlign.Left,
                        maxLines = 1,
                        modifier = Modifier.fillMaxWidth(),
                        fontWeight = FontWeight.ExtraBold,
                        lineHeight = CommonTheme.textUnit.line.lineTightMax,
                    )

                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        modifier = Modifier.padding(
                            top = CommonTheme.spacing.spacingSpacing20,
                        ),
                    ) {
                        // Every item spans one of the two columns, so items fill the grid in rows
                        // of two.
                        items(count = list.size, span = { index ->

                            GridItemSpan(1)
                        }) { index ->
                            val item = list[index]
                            // The marker is one-based, so the first item shows "1".
                            CommonNutritionProteinSelectView(
                                text = item.descr ?: "",
                                textCellColor = CommonTheme.color.textColorTextPrimary,
                                sizeNumberMarkerColor = CommonTheme.theme.colorBorderColorDisabled,
                                sizeNumberMark = (index + 1).toString(),
                                isSelected = selectedServingSize?.amount == item.amount,
                                textSizeValue = calculateMaxFontSize(
                                    list.mapIndexed { _, it ->
                                        it.descr to it.amount.toString()
                                    }
                                ),
                                onClick = {
                                    selectedServingSize = item
                                }
                            )
                        }
                    }

                    CommonClickStyleButton(
                        text = stringResourceHtml(id = StringsR.userAccount249),
                        contentColor = Color.Transparent,
                        containerColor = CommonTheme.color.backgroundColorButtonBgPrimary,
                        textColor = CommonTheme.color.textColorTextPrimaryW,
                        strokeWidth = 0.dp,
                        modifier = Modifier.fillMaxWidth().padding(
                            top = CommonTheme.spacing.spacingSpacing3,
                        ),
                        onClickAction = {
                            selectedServingSize?.also {
                                confirmAction.invoke(
                                    it
                                )
                            }
                        })
                }
            }
        }
    }
}

// Uses a smaller font once any label is longer than six characters; throws on an empty list.
@Composable
fun calculateMaxFontSize(items: List<Pair<String?, String>>): TextUnit {

    // Only the description length counts; the amount strings are ignored, and a null description
    // counts as zero.
    val maxDescLength = items.maxOf { it.first?.length ?: 0 }

    // The test is strictly greater than six: "1 slice" (7) gives 12.sp, while "1 cup" (5) or any
    // six-character label keeps the theme size.
    return if (maxDescLength > 6) {
        12.sp
    } else {
        CommonTheme.textUnit.font.sizeTextMd.sp
    }
}
