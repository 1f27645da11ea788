/*
 * Supplies fragments with rupiah price formatting, a focus-driven divider colour for EditText
 * fields, and one routine that turns an ApiResponse status into view changes. The status routine
 * finds optional target, pull-to-refresh and loading views by the names carried in the response.
 * It looks them up in the host activity's layout together with a shared error panel, then shows,
 * hides or toasts according to the status. It then wires the panel's refresh button to hide the
 * panel and run the caller's reload callback. Any exception inside that routine is logged and
 * swallowed, so a partly applied state can remain on screen.
 */
package com.alvilin.eBenefit.activity

import ahm.parts.ordering.api.ApiStatus
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.api.ApiResponse
import com.alvilin.eBenefit.util.hide
import com.alvilin.eBenefit.util.isErrorServer
import com.alvilin.eBenefit.util.lyTrans
import com.alvilin.eBenefit.util.onClick
import com.alvilin.eBenefit.util.show
import com.alvilin.eBenefit.util.showToast
import com.alvilin.eBenefit.util.text
import retrofit2.HttpException
import java.text.DecimalFormat

/**
 * Open so screens can extend it and call these helpers as members; apart from title it holds no
 * state.
 */
open class BaseFragment : Fragment() {
    var title: String = ""

    /**
     * Same steps as labelPrice with "Rp " in front, e.g. 1500.0 becomes "Rp 1,500" when the
     * default locale groups with commas. A null number throws at the !! and is caught, and the
     * result is the text "null".
     */
    fun labelDecimalPrice(number: Double?): String {
        try {
            val formatter = DecimalFormat("#,###.##")
            // A zero remainder marks a whole number, which is printed with no decimals; any other
            // value is rounded to two places first.
            var tempString = if (number!! % 1 == 0.0) {
                String.format("%.0f", number)
            } else {
                String.format("%.2f", number)
            }
            tempString = formatter.format(tempString.replace(",", ".").toDouble())
            return "Rp " + tempString
        } catch (e: Exception) {
            e.printStackTrace()
            return "$number"
        }
    }

    /**
     * Returns the grouped number with no currency prefix. It falls back to the plain toString of
     * the input when parsing or the !! fails.
     */
    fun labelPrice(number: Double?): String {
        try {
            val formatter = DecimalFormat("#,###.##")
            var tempString = if (number!! % 1 == 0.0) {
                String.format("%.0f", number)
            } else {
                String.format("%.2f", number)
            }
            return formatter.format(tempString.replace(",", ".").toDouble())
        } catch (e: Exception) {
            e.printStackTrace()
            return "$number"
        }
    }

    /**
     * color is a colour resource id applied to vDivider while this field has focus. On losing
     * focus, the divider reverts to R.color.color_divider. Setting this replaces any focus
     * listener set earlier on the field.
     */
    fun EditText.etDivier(vDivider: View, color: Int) {
        this.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus)
                vDivider.setBackgroundColor(this@BaseFragment.resources.getColor(color))
            else
                vDivider.setBackgroundColor(this@BaseFragment.resources.getColor(R.color.color_divider))
        }
    }

    /**
     * The member extension below also compiles to a JVM method taking (Context, ApiResponse,
     * Function0), so this overload needs a different JVM name to avoid a signature clash.
     */
    @JvmName("showStateApiViewFor")
    fun showStateApiView(context: Context, apiResponse: ApiResponse, onReload: () -> Unit) =
        context.showStateApiView(apiResponse, onReload)

    /**
     * The receiver supplies resources and the toast. Views come from requireActivity(), so calling
     * while detached throws and is only logged.
     */
    fun Context.showStateApiView(
        apiResponse: ApiResponse,
        onReload: () -> Unit
    ) {
        try {
            var view: View? = null
            var layoutLoading: SwipeRefreshLayout? = null
            var viewLoading: View? = null
            if (apiResponse.flagView != null) {
                // Each flag is a view id name looked up in this package and found in the
                // activity's layout, not the fragment's. Every flagged id must exist there.
                // Otherwise a later !! throws, and the catch logs it and ends the call before the
                // refresh click is wired.
                val idView = this.resources.getIdentifier(
                    apiResponse.flagView.toString(),
                    "id",
                    "com.alvilin.eBenefit"
                )
                view = requireActivity().findViewById(idView)
                // When isHide is set, the target view is hidden as soon as it is found, before any
                // status branch runs.
                if (apiResponse.isHide) {
                    view!!.hide()
                }
            }
            // The refresh flag must name a SwipeRefreshLayout; a view of another type fails the
            // generic cast and ends the call in the catch.
            if (apiResponse.flagLoadingRefresh != null) {
                val idLyLoadingView = this.resources.getIdentifier(
                    apiResponse.flagLoadingRefresh.toString(),
                    "id",
                    "com.alvilin.eBenefit"
                )
                layoutLoading = requireActivity().findViewById<SwipeRefreshLayout>(idLyLoadingView)
            }
            if (apiResponse.flagLoadingView != null) {
                val idLayoutLoading =
                    this.resources.getIdentifier(
                        apiResponse.flagLoadingView.toString(),
                        "id",
                        "com.alvilin.eBenefit"
                    )
                viewLoading = requireActivity().findViewById(idLayoutLoading)
            }
            // These three ids are looked up on every call, so every layout that hosts such a
            // fragment needs the shared error panel.
            val rootViewErrorState = requireActivity().findViewById<ViewGroup>(R.id.rootViewErrorState)
            val btnRefresh = requireActivity().findViewById<Button>(R.id.btnRefreshError)
            val tvErrorState = requireActivity().findViewById<TextView>(R.id.tvErrorState)
            rootViewErrorState!!.lyTrans()
            // A null status, or one not listed below, falls to the empty else branch, and the
            // refresh button is still wired afterwards.
            when (apiResponse.status) {
                ApiStatus.LOADING -> {
                    // LOADING turns on whichever loading indicators were flagged and clears any
                    // earlier error panel.
                    if (apiResponse.flagView != null && apiResponse.isHide) {
                        view!!.hide()
                    }
                    if (apiResponse.flagLoadingRefresh != null) {
                        layoutLoading!!.isRefreshing = true
                    }
                    if (apiResponse.flagLoadingView != null) {
                        viewLoading!!.show()
                    }
                    rootViewErrorState.hide()
                }
                ApiStatus.ERROR -> {
                    // With flagLoadingDialog set, the panel stays hidden and the same error
                    // reaches the user through the toast below instead.
                    if (!apiResponse.flagLoadingDialog) {
                        rootViewErrorState.show()
                    }
                    btnRefresh!!.show()
                    var message: String

                    if (apiResponse.flagView != null && apiResponse.isHide) {
                        view!!.hide()
                    }
                    if (apiResponse.flagLoadingRefresh != null) {
                        layoutLoading!!.isRefreshing = false
                    }
                    if (apiResponse.flagLoadingView != null) {
                        viewLoading!!.hide()
                    }
                    // HTTP failures are split by isErrorServer. Any other throwable counts as a
                    // server error only when its message starts with "java.lang"; otherwise it
                    // counts as a network error, as does one with no message.
                    if (apiResponse.throwableHttp is HttpException) {
                        val err = (apiResponse.throwableHttp as HttpException)
                        if (err.isErrorServer()) {
                            tvErrorState!!.text(resources.getString(R.string.lbl_error_server))
                            message = resources.getString(R.string.error_server)
                        } else {
                            tvErrorState!!.text(resources.getString(R.string.lbl_error_network_state))
                            message = resources.getString(R.string.error_network)
                        }
                    } else {
                        if (apiResponse.throwableHttp?.message?.startsWith("java.lang") == true) {
                            tvErrorState!!.text(resources.getString(R.string.lbl_error_server))
                            message = resources.getString(R.string.error_server)
                        } else {
                            tvErrorState!!.text(resources.getString(R.string.lbl_error_network_state))
                            message = resources.getString(R.string.error_network)
                        }
                    }

                    if (apiResponse.flagLoadingDialog) {
                        showToast(message)
                    }

                }
                // WRONG shows the server's own message. It goes into the panel text in every case,
                // and also into a toast when flagLoadingDialog is set.
                ApiStatus.WRONG -> {
                    if (apiResponse.flagView != null && apiResponse.isHide) {
                        view!!.hide()
                    }
                    if (apiResponse.flagLoadingRefresh != null) {
                        layoutLoading!!.isRefreshing = false
                    }
                    if (apiResponse.flagLoadingView != null) {
                        viewLoading!!.hide()
                    }
                    if (!apiResponse.flagLoadingDialog) {
                        rootViewErrorState.show()
                    } else {
                        showToast(apiResponse.message!!)

                    }
                    btnRefresh!!.show()
                    tvErrorState!!.text(apiResponse.message)


                }
                // EMPTY always shows the panel with a fixed message and hides the refresh button,
                // so no reload is offered.
                ApiStatus.EMPTY -> {
                    if (apiResponse.flagView != null && apiResponse.isHide) {
                        view!!.hide()
                    }
                    if (apiResponse.flagLoadingRefresh != null) {
                        layoutLoading!!.isRefreshing = false
                    }
                    if (apiResponse.flagLoadingView != null) {
                        viewLoading!!.hide()
                    }
                    rootViewErrorState.show()
                    btnRefresh!!.hide()

                    tvErrorState!!.text("Tidak Ada Data \nyang ditemukan")
                }
                ApiStatus.SUCCESS -> {
                    // Unlike the other branches, SUCCESS shows the flagged view whatever isHide
                    // says, undoing the hides done during loading or errors.
                    if (apiResponse.flagView != null) {
                        view!!.show()
                    }
                    if (apiResponse.flagLoadingRefresh != null) {
                        layoutLoading!!.isRefreshing = false
                    }
                    if (apiResponse.flagLoadingView != null) {
                        viewLoading!!.hide()
                    }
                    rootViewErrorState.hide()
                }
                else -> Unit
            }
            // The listener is set after the status branch on every call, including LOADING and
            // SUCCESS. Clicking it hides the panel before handing control to the caller's reload.
            btnRefresh!!.onClick {
                Log.e("btnRefreshError", "jalan")
                rootViewErrorState.hide()
                onReload()
            }

        } catch (e: java.lang.Exception) {
            // Logging is the only handling. Views changed before the failure keep their new state,
            // and the refresh button may be left unwired.
            Log.e("showStateApiView", "Failed to apply API state view", e)
        }

    }

    /**
     * Returns true unconditionally; no permission state is consulted.
     */
    fun shouldShowPermission() = true
}
