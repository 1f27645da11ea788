/*
 * Renders the photo-recognition screen by placing a header and a full-size column inside the
 * shared CommonLayout, then mounting AzumioCameraCaptureRoute in that column. The caller's
 * context, codes and result callback pass straight through. The context feeds the header and both
 * navigation actions, while groupCode and journeyViewCode reach only the journey-page action.
 */
package com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout
import com.dallefen.mindfulnesslibrary.ui.azumio_nutrtion.viewmodel.RecognizeAMUiState

/**
 * 拍照识别页内容。
 * 外层使用公用 CommonLayout，内层为拍照识别流程界面。
 *
 * @param ctx 上下文，用于返回与页面跳转等行为
 * @param entryType 入口类型，传入 AzumioCameraCaptureRoute
 * @param changeState 识别结果回调，由调用方处理状态变更
 * @param groupCode 打开 Journey 页时传入的分组编码
 * @param journeyViewCode 打开 Journey 页时传入的 journey 编码
 */
@Composable
internal fun RecogniseScreenContent(
    ctx: Context,
    entryType: String,
    changeState: (RecognizeAMUiState) -> Unit,
    groupCode: String,
    journeyViewCode: String,
) {
    // The background is transparent, so whatever lies behind this layout shows through.
    CommonLayout(
        modifier = Modifier.background(Color.Transparent),
        header = { RecogniseHeader(ctx) },
        content = {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The route's journeyViewCode slot gets entryType, not journeyViewCode. Keying
                // remember on changeState keeps one handler across recompositions and builds a new
                // one only when the callback instance changes.
                AzumioCameraCaptureRoute(
                    journeyViewCode = entryType,
                    changeState = remember(changeState) { RecogniseResultHandler(changeState) },
                    onOpenJourneyPage = OpenJourneyPage(ctx, groupCode, journeyViewCode),
                    startComposePage = BackAction(ctx)
                )
            }
        }
    )
}
