/*
 * Shows the detail page of one reward voucher. The route composable requests the coupon detail
 * once and renders the screen when the detail state is Success. It also sets a download callback
 * on the PDF view model, which turns download states into a progress dialog and a goJump value.
 * The screen watches goJump, opens the reward PDF activity when goJump is non-empty, then clears
 * it. The screen also logs enter and quit analytics events, shows a copied toast, and has a bottom
 * button that opens the voucher link. The helpers at the end open a URL in a browser and write
 * text to the clipboard.
 */
package com.dallefen.mindfulnesslibrary.ui.reward.detail

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.rememberCoroutineScope
import androidx.core.net.toUri
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dallefen.cvandroid.utils.isNullorEmpty
import com.dallefen.cvdesign.CVToast
import com.dallefen.cvdesign.designsystem.CommonLoadingProgressDialog
import com.dallefen.cvdesign.designsystem.VerticalSpacer
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.bean.EventTypeEnum
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.designsystem.CommonLayout
import com.dallefen.mindfulnesslibrary.network.entity.RewardVoucherDetailBean
import com.dallefen.mindfulnesslibrary.ui.reward.RewardLandingViewModel
import com.dallefen.mindfulnesslibrary.ui.reward.pdf.DownloadCallBack
import com.dallefen.mindfulnesslibrary.ui.reward.pdf.PDFViewModel
import com.dallefen.mindfulnesslibrary.uistate.DownloadFileUiState
import com.dallefen.mindfulnesslibrary.uistate.RewardVoucherDetailBeanUiState
import com.dallefen.mindfulnesslibrary.util.sendEvent
import com.dallefen.rewards.util.RewardConfig
import com.dallefen.lib_common.bean.AnalyticsLog
import com.ralravio.cvresource.compose.cvStringResource
import java.io.File
import org.koin.androidx.compose.koinViewModel

/**
 * Entry composable for the voucher detail page; the view models come from Koin unless they are
 * passed in.
 */
@Composable
fun RewardVoucherDetailRoute(
    composeNavigator: AppComposeNavigator,
    scaffoldState: ScaffoldState,
    userCouponCode: String,
    viewModel: RewardLandingViewModel = koinViewModel(),
    pdfViewModel: PDFViewModel = koinViewModel()
) {
    val context = LocalContext.current
    val handler = remember { Handler(Looper.getMainLooper()) }
    val detailState by viewModel.rewardDetail.collectAsStateWithLifecycle()
    val progress by pdfViewModel.progress.collectAsStateWithLifecycle()
    // The first value decides whether the progress dialog shows; the second holds the download
    // percentage, but the dialog reads localProgress instead.
    var isLoading by remember { mutableStateOf(Pair(false, 0)) }

    var localProgress by remember { mutableStateOf(0) }
    val coroutineScope = rememberCoroutineScope()
    // Lets the user pick where to save the document. The result Uri is null when the picker is
    // cancelled, so the copy runs only after a target is chosen.
    val createPDFFile = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.CreateDocument("application/*")
    ) {
        if (it != null) {
            pdfViewModel.copyPdfToFilePath(it)
        }
    }
    // Runs on every recomposition, so the view model always holds a callback that writes into this
    // composition's current state.
    pdfViewModel.callBack = (object : DownloadCallBack {
        override fun changeState(down: DownloadFileUiState?) {
            when (down) {

                is DownloadFileUiState.Success -> {
                    // The launcher goes to the view model first, then loading is cleared. goJump
                    // is set to the downloaded data, which the screen treats as a path to open.
                    pdfViewModel.copyPdfToPublicPath(createPDFFile)
                    Log.d("TGA", "DownloadFileUiState.Success ")
                    isLoading = Pair(false, 0)
                    pdfViewModel.setGoJump(down.data)
                }

                is DownloadFileUiState.Prompt -> {
                    Log.d("TGA", "DownloadFileUiState.Prompt :")
                    isLoading = Pair(false, 0)
                    // "1" tells the screen to open the stored file for this voucher's fileInfo
                    // instead of a given path.
                    pdfViewModel.setGoJump("1")
                }

                is DownloadFileUiState.Downloading -> {
                    Log.d("TGA", "DownloadFileUiState.Downloading : ${down.progress}")
                    // The dialog becomes visible and shows this progress value, for example 42
                    // while the file is at 42 %.
                    isLoading = Pair(true, down.progress)
                    localProgress = down.progress
                }

                is DownloadFileUiState.Error -> {
                    Log.d("TGA", "DownloadFileUiState.Error")
                    isLoading = Pair(false, 0)
                }

                else -> {
                    // A null state also lands here, because when with a subject checks null
                    // against none of the is-branches.
                    isLoading = Pair(false, 0)
                }
            }
        }

    })



    // The dialog stays in composition only while a Downloading state was the last one received.
    if (isLoading.first) {
        CommonLoadingProgressDialog(false, localProgress)
    }

    if (detailState is RewardVoucherDetailBeanUiState.Success) {
        // detailState is a delegated property, so Kotlin cannot smart-cast it; the explicit cast
        // repeats the check above.
        val rewardVoucherDetailBean = (detailState as RewardVoucherDetailBeanUiState.Success).data
        Column(modifier = Modifier.fillMaxSize()) {
            RewardVoucherScreen(viewModel, rewardVoucherDetailBean, pdfViewModel)
        }
    }


    // Keyed on Unit, so the detail is fetched once each time the route enters composition. A later
    // change to userCouponCode does not fetch again.
    LaunchedEffect(Unit) {
        viewModel.couponDetail(userCouponCode)
    }


}

/**
 * Renders the loaded voucher. It watches goJump from the PDF view model to launch the PDF viewer.
 */
@Composable
fun RewardVoucherScreen(
    viewModel: RewardLandingViewModel,
    data: RewardVoucherDetailBean,
    pdfViewModel: PDFViewModel
) {
    val context = LocalContext.current
    val pdfFileState by pdfViewModel.pdfFileState.collectAsStateWithLifecycle()
    val goJump by pdfViewModel.goJump.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()
    // Saturation 0 makes a grayscale matrix; only its raw values are handed to the list content.
    val colorMatrix = ColorMatrix().apply {
        setToSaturation(0f)
    }

    // The MutableState object itself is kept so it can be passed to the list content, which can
    // switch the toast on. toastShow reads and writes the same state.
    val toastShowState = remember { mutableStateOf(false) }
    var toastShow by toastShowState


    // Remembered, so the start time is set once per composition and not reset by recomposition.
    var enterTime by remember { mutableStateOf(System.currentTimeMillis()) }

    // Sends ENTER when the screen appears and QUIT when it leaves, with the time spent in ms. For
    // example, entering at 1,000 and leaving at 6,000 logs a duration of 5,000.
    DisposableEffect(Unit) {
        viewModel.sendEvent(
            "rew-order-coupon-detail-loaded",
            EventTypeEnum.ENTER.eventTypeCode
        )

        onDispose {
            val staytime = System.currentTimeMillis() - enterTime
            viewModel.sendEvent(
                "rew-order-coupon-detail-loaded",
                EventTypeEnum.QUIT.eventTypeCode,
                AnalyticsLog(duration = staytime)
            )
        }
    }




    LaunchedEffect(goJump) {
        // "1" opens the file stored for this voucher; any other non-empty value is the path to open
        if (goJump == "1") {
            // path is null when the voucher has no fileInfo; the activity then gets an empty
            // string.
            val path = data.fileInfo?.let { pdfViewModel.getPath(it) }
            RewardConfig.startRewardPDFActivity(
                context,
                data.fileInfo?.fileName ?: "PDF",
                path ?: ""
            )
            // Resetting to "" restarts this effect with an empty key, which does nothing. The same
            // value can then trigger a new launch later.
            pdfViewModel.setGoJump("")
        } else if (goJump.isNotEmpty()) {
            RewardConfig.startRewardPDFActivity(
                context,
                data.fileInfo?.fileName ?: "PDF",
                goJump
            )
            pdfViewModel.setGoJump("")
        }
    }


    if (toastShow) {
        // Shown for 3000 ms. The trailing lambda clears the shared flag so the toast leaves
        // composition.
        CVToast(
            type = CVToast.Type.Info,
            showClose = true,
            text = cvStringResource(id = com.dallefen.lib_common.R.string.loyalty_voucherpage_detail_toast_copied),
            duration = 3000L,
            icon = painterResource(com.dallefen.lib_common.R.drawable.icon_log_success),
            closeIcon = painterResource(R.drawable.icon_reward_close)
        ) {
            toastShow = false
        }
    }


    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = CommonTheme.color.backgroundColorBgTertiary),
        contentAlignment = Alignment.TopStart
    ) {

        CommonLayout(
            Modifier.background(color = CommonTheme.color.backgroundColorBgTertiary),
            appBar = {
                CVPageHeader(
                    titleName = cvStringResource(id = com.dallefen.lib_common.R.string.loyalty_voucherpage_detail_my_voucher_detail),
                    titleColor = CommonTheme.color.textColorTextPrimary,
                    leftIconColor = CommonTheme.color.foregroundColorFgSecondary,
                    leftBgColor = Color(CommonTheme.color.backgroundColorBgTertiary.value),
                    leftAction = CloseVoucherAction(context),
                    modifier = Modifier
                        .background(color = CommonTheme.color.backgroundColorBgTertiary)
                        .containWindowInseTop(true),
                )
            },
            content = {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // RewardVoucherListContent returns a value that is called at once with the
                    // LazyColumn's scope; the toast state goes in so the list can raise the toast.
                    RewardVoucherListContent(data, colorMatrix.values, context, toastShowState, pdfViewModel)(this)
                }

                if (!data.link.isNullorEmpty()) {
                    // Drawn only when the voucher has a link. This full-size Box puts a 104 dp
                    // bottom panel over the end of the list.
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.BottomEnd) {

                        Column(
                            modifier = Modifier
                                .height(104.dp)
                                .background(CommonTheme.color.backgroundColorBgPrimary)
                        ) {
                            VerticalSpacer(height = 16.dp)

                            Box(
                                modifier = Modifier.padding(horizontal = 16.dp),
                                contentAlignment = Alignment.TopStart
                            ) {
                                // Full-width 48 dp brand button; a tap opens the voucher link.
                                // orEmpty only satisfies the nullable type, since the check above
                                // has already ruled out null or empty.
                                Row(
                                    modifier = Modifier
                                        .background(
                                            CommonTheme.color.backgroundColorBgBrandSolid,
                                            shape = RoundedCornerShape(CommonTheme.spacing.radiusRadius2Xl)
                                        )
                                        .padding(horizontal = 8.dp, vertical = 3.dp)
                                        .fillMaxWidth()
                                        .height(48.dp)
                                        .onClick(
                                            onClick = {
                                                openBrowser(context, data.link.orEmpty())
                                            }
                                        ),
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.Center
                                ) {
                                    Text(
                                        text = cvStringResource(id = R.string.loyalty_voucherpage_detail_button),
                                        color = CommonTheme.color.textColorTextPrimaryOnBrand,
                                        style = CommonTheme.typography.textMdSemiBold
                                    )
                                }
                            }

                        }

                    }
                }


            }
        )

    }
}

private fun openPdf(ctx: Context, filePath: String) {
    val file = File(filePath)
    val apkURI = file.toUri()
    val pdfIntent = Intent(Intent.ACTION_VIEW).apply {
        setDataAndType(apkURI, "application/pdf")
        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    }
    try {

        ctx.startActivity(pdfIntent)
    } catch (e: Exception) {
        Toast.makeText(ctx, "没有找到可以打开 PDF 的应用", Toast.LENGTH_SHORT).show()
    }

}

/**
 * Uri.parse does not check the URL. The view intent goes through a chooser titled "Open with", so
 * the user picks the app each time. Any exception from startActivity is not caught here.
 */
fun openBrowser(ctx: Context, url: String) {
    val uri: Uri = Uri.parse(url)
    ctx.startActivity(Intent.createChooser(Intent(Intent.ACTION_VIEW, uri), "Open with"))
}

fun copyToClipboard(context: Context, text: String) {
    // Replaces the current primary clip with a plain-text clip; "label" is only its description,
    // not part of the copied text.
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("label", text)
    clipboard.setPrimaryClip(clip)
}
