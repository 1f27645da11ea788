/*
 * Shows a PDF file stored at a given path inside a full-screen page, with a header that shows the
 * given name and closes the hosting Activity. The file is wrapped in a File object once per
 * composition, and a PDFView created through AndroidView reads it in its update step. The header
 * and the content area share the theme's background colours, so the transparent PDF view sits on
 * the primary background.
 */
package com.dallefen.mindfulnesslibrary.ui.reward.pdf

import android.graphics.Color
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.dallefen.cvandroid.utils.findActivity
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.util.FitPolicy
import java.io.File

/**
 * The path must point to a readable local PDF file, because it is handed to the viewer as a File
 * and not as a URI or stream. The name is used only as the header title.
 */
@Composable
fun PDFRoute(
    appComposeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    path: String,
    name: String,
) {
    // This context is used only by the header's back action to find and finish the hosting
    // Activity.
    val context = LocalContext.current
    // A new File is built on each recomposition, but it refers to the same path unless the path
    // argument changes.
    val mFile = File(path)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(CommonTheme.color.backgroundColorBgTertiary),
        contentAlignment = Alignment.TopStart
    ) {
        // The shared layout places the header above the content, and both use the tertiary
        // background so their edges match.
        CommonLayout(
            modifier = Modifier.background(CommonTheme.color.backgroundColorBgTertiary),
            appBar = {
                CVPageHeader(
                    titleName = name,
                    titleColor = CommonTheme.color.textColorTextPrimary,
                    leftIconColor = CommonTheme.color.foregroundColorFgSecondary,
                    leftBgColor = CommonTheme.color.backgroundColorBgTertiary,
                    leftAction = {
                        context.findActivity()?.finish()
                    },
                    modifier = Modifier.containWindowInseTop(true),
                )
            },
            content = {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(CommonTheme.color.backgroundColorBgPrimary),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The factory creates the PDFView once. The update block then sets up the
                    // viewer and calls load. It does this once after creation and again whenever
                    // Compose runs it.
                    AndroidView(
                        modifier = Modifier
                            .fillMaxSize()
                            .graphicsLayer {
                                // Clipping to the layer bounds cuts off anything the view draws
                                // outside its box, such as a zoomed page.
                                clip = true
                            },
                        factory = { context ->
                            PDFView(context, null).apply {
                                // MATCH_PARENT makes the native view fill the space the Compose
                                // modifier gives it.
                                layoutParams = ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                )
                                // A transparent background lets the surrounding Box's primary
                                // background colour show between and around pages.
                                setBackgroundColor(Color.TRANSPARENT)
                            }
                        }, update = {
                            it.fromFile(mFile) // 设置pdf文件地址
                                .enableSwipe(true)
                                .swipeHorizontal(false)
                                .enableDoubletap(true)
                                .defaultPage(0)
                                .enableAnnotationRendering(false)
                                .enableAntialiasing(true)
                                .autoSpacing(false) // add dynamic spacing to fit each page on its own on the screen
                                .pageFitPolicy(FitPolicy.BOTH) // mode to fit pages in the view
                                .fitEachPage(false) // fit each page to the view, else smaller pages are scaled relative to largest page.
                                .pageSnap(false) // snap pages to screen boundaries
                                .pageFling(false) // make a fling change only a single page like ViewPager
                                .nightMode(false) // toggle night mode
                                .load()
                        },
                    )
                }
            }
        )

    }
}
