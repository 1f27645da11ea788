/*
 * Shows a discount card screen with the provider list beneath it, both driven by one
 * ProvidersListViewModel. Entering the screen loads the card by discountCardId. The card content
 * writes name edits back through the view model, while the location dialog and the list components
 * ask it for new provider searches. The card's width and height are worked out once from the
 * screen width and handed down, so the box, the card image and the text offsets all use the same
 * size. A name the view model rejects is reported in a dialog local to the card.
 */
package com.dallefen.mindfulnesslibrary.ui.providers

import android.annotation.SuppressLint
import android.graphics.Color as AndroidColor
import android.webkit.WebView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.ScaffoldState
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavHostController
import com.dallefen.cvdesign.designsystem.modifier.containWindowInseTop
import com.dallefen.cvdesign.designsystem.theme.CommonTheme
import com.dallefen.lib_common.designsystem.CVPageHeader
import com.dallefen.lib_common.navigation.AppComposeNavigator
import com.dallefen.lib_common.util.onClick
import com.dallefen.mindfulnesslibrary.R
import com.dallefen.mindfulnesslibrary.design.PagingState
import com.dallefen.mindfulnesslibrary.designsystem.CommonColumnLayout
import com.dallefen.mindfulnesslibrary.navigation.HubViewScreens
import com.dallefen.mindfulnesslibrary.network.entity.DiscardResponse
import com.dallefen.mindfulnesslibrary.network.entity.ProviderGroup
import com.dallefen.mindfulnesslibrary.ui.providers.vm.ProvidersListViewModel
import com.ralravio.cvresource.compose.cvStringResource
import com.skydoves.landscapist.glide.GlideImage
import org.koin.androidx.compose.koinViewModel

/**
 * The provider list of a group that comes with a discount card: the user's card (name editable
 * where the card allows it) above the searchable, filterable provider list. The header's right
 * button opens the card's instructions.
 */
@Composable
fun ProvidersListWithCardRoute(
    composeNavigator: AppComposeNavigator? = null,
    scaffoldState: ScaffoldState? = null,
    navHostController: NavHostController? = null,
    discountCardId: String,
    instructions: String,
    viewModel: ProvidersListViewModel = koinViewModel(),
) {
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val listState = rememberLazyListState()
    val showDialog = remember { mutableStateOf(false) }
    val showNameErrorDialog = remember { mutableStateOf(false) }
    // A card is 16dp in from each side, in the 1.586 : 1 shape of a payment card.
    val cardWidth = LocalConfiguration.current.screenWidthDp.dp - 32.dp
    // Example: a 392dp-wide screen gives a 360dp card that is about 227dp tall (360 / 1.586).
    val cardHeight = cardWidth / 1.586f

    // Runs again only when discountCardId changes, so recompositions do not reload the card.
    LaunchedEffect(discountCardId) {
        viewModel.getDiscountCard(discountCardId)
    }
    // On apply the dialog is closed first. The chosen country and city are then recorded as the
    // selection, and a new provider search for them is requested.
    TopHalfScreenDialog(
        show = showDialog.value,
        viewModel = viewModel,
        onDismiss = { showDialog.value = false },
        onApply = { country, city ->
            showDialog.value = false
            viewModel.confirmSelectCity(country, city)
            viewModel.getProviderSearch(true, country = country, city = city)
        }
    )
    // The right header button passes the instructions text into the info route; with no navigator,
    // it does nothing.
    CommonColumnLayout(
        Modifier.background(CommonTheme.color.backgroundColorBgPrimary).containWindowInseTop(),
        false,
        appBar = {
            CVPageHeader(
                titleName = cvStringResource(R.string.network_widget_my_provider),
                titleColor = CommonTheme.color.textColorTextPrimary,
                rightIcon = painterResource(R.drawable.map_point),
                leftAction = PopBackStackAction(composeNavigator),
                rightAction = {
                    composeNavigator?.navigate(HubViewScreens.DiscountCardInfoRoute.createRoute(instructions))
                },
            )
        }
    ) {
        // The box is the card height plus 32dp, which matches the 16dp padding DiscountCardContent
        // puts around a card of cardWidth by cardHeight.
        Box(modifier = Modifier.fillMaxWidth().height(cardHeight + 32.dp)) {
            ProvidersListWithCardRouteBoxContent(
                viewModel, cardWidth, cardHeight, showNameErrorDialog, keyboardController, focusManager
            ).invoke(PaddingValues(0.dp))
        }
        // The list part is invoked with this column scope as its receiver, so it lays out as
        // children of the same column, under the card box.
        ProvidersListWithCardScaffoldContent(viewModel, listState, showDialog, focusManager)(this)
    }
}

/**
 * The filter label (opens the location picker) above the grouped, searchable provider list.
 */
@Composable
internal fun ProvidersListWithCardScreen(
    listState: LazyListState,
    viewModel: ProvidersListViewModel,
    checked: String,
    searchName: String,
    pageState: PagingState,
    onFilterClick: () -> Unit,
    onLoadingMore: () -> Unit,
    onChecked: (ProviderGroup) -> Unit,
    onSearch: (String) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp).onClick { onFilterClick() }) {
            // Shows the selected city text from the view model, or the "all" label while that text
            // is empty.
            Text(
                text = viewModel.showSelectCity.value.ifEmpty { cvStringResource(R.string.network_widget_button_all) },
                style = CommonTheme.typography.textSmSemiBold,
                color = CommonTheme.color.textColorTextBrandPrimary
            )
        }
        ProvidersListScreen(
            viewModel = viewModel,
            checked = checked,
            searchName = searchName,
            pageState = pageState,
            onLoadingMore = onLoadingMore,
            onChecked = onChecked,
            onSearch = onSearch,
        )
    }
}

/** Closes the name-error dialog. */
internal class ProviderDiscountCardDialogDismiss(
    private val showNameErrorDialog: MutableState<Boolean>,
) : () -> Unit {
    /**
     * Implements () -> Unit so an instance can be passed wherever a dismiss callback is expected;
     * it only clears the flag it was built with.
     */
    override fun invoke() {
        showNameErrorDialog.value = false
    }
}

/**
 * The discount card: its picture with the holder's name and the validity date written where the
 * card places them. An editable name is saved when the keyboard's done action is pressed; a name
 * that is not letters and spaces only is refused with a dialog.
 */
@Composable
internal fun DiscountCardContent(
    responseBean: DiscardResponse,
    cardWidth: Dp,
    cardHeight: Dp,
    viewModel: ProvidersListViewModel,
    onDismissRequest: () -> Unit,
    keyboardController: SoftwareKeyboardController?,
    focusManager: FocusManager,
) {
    // Remembered per responseBean, so a newly loaded card resets the field to the server name and
    // drops unsaved edits. While the same card stays, edits survive recomposition.
    var name by remember(responseBean) { mutableStateOf(responseBean.name) }
    // Local to this card; an invalid name sets it, and the dialog below clears it.
    var nameError by remember { mutableStateOf(false) }
    Box(modifier = Modifier.padding(16.dp).size(cardWidth, cardHeight)) {
        GlideImage(imageModel = { responseBean.imageUrl }, modifier = Modifier.fillMaxSize())
        // Without a name placement the card shows no name at all. The offsets place the name xdata
        // and ydata dp from the image's top-left corner, inside the 16dp padding.
        responseBean.nameVariable?.let { nv ->
            val color = parseColor(nv.textColor)
            // The editable field keeps the typed text even when it is refused, so the user can
            // correct it; only a name that passes isValidName reaches updateDiscountCard.
            if (nv.editable) {
                TextField(
                    value = name,
                    onValueChange = { name = it },
                    modifier = Modifier.offset(nv.xdata.dp, nv.ydata.dp),
                    textStyle = CommonTheme.typography.textSmSemiBold.copy(color = color, fontSize = nv.fontSize.sp),
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                    keyboardActions = KeyboardActions(onDone = {
                        keyboardController?.hide()
                        focusManager.clearFocus()
                        if (viewModel.isValidName(name)) viewModel.updateDiscountCard(name) else nameError = true
                    }),
                )
            } else {
                Text(
                    text = name,
                    modifier = Modifier.offset(nv.xdata.dp, nv.ydata.dp),
                    color = color,
                    fontSize = nv.fontSize.sp
                )
            }
        }
        // The validity date is drawn only when the card gives it a place, using its own colour and
        // size.
        responseBean.validDateVariable?.let { dv ->
            Text(
                text = responseBean.validityDate,
                modifier = Modifier.offset(dv.xdata.dp, dv.ydata.dp),
                color = parseColor(dv.textColor),
                fontSize = dv.fontSize.sp
            )
        }
    }
    // Both the outside dismiss and the cancel button clear the local flag and then call
    // onDismissRequest, so the caller's state is reset together with this one.
    if (nameError) {
        AlertDialog(
            onDismissRequest = {
                nameError = false
                onDismissRequest()
            },
            text = { Text(cvStringResource(R.string.network_widget_popup_name_invalid)) },
            confirmButton = {
                TextButton(onClick = {
                    nameError = false
                    onDismissRequest()
                }) { Text(cvStringResource(R.string.network_widget_button_cancel)) }
            }
        )
    }
}

/**
 * Accepts what android.graphics.Color.parseColor accepts, such as "#1A2B3C" or "#801A2B3C". A
 * string it rejects, such as "zz", throws inside runCatching and gives black instead of crashing.
 */
private fun parseColor(hex: String): Color =
    runCatching { Color(AndroidColor.parseColor(hex)) }.getOrDefault(Color.Black)

/** Shows rich text (HTML) as the server wrote it, in a web view. */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun RichWebView(html: String) {
    // The web view is created once. update loads the html with no base URL and runs again when
    // html changes, so new text replaces the old page.
    AndroidView(
        modifier = Modifier.fillMaxSize(),
        factory = { ctx -> WebView(ctx) },
        update = { it.loadDataWithBaseURL(null, html, "text/html", "utf-8", null) }
    )
}
