/*
 * Bottom-sheet dialog that lets the user pick a start and end date for a filter and hands the pair
 * back through OnSubmitCallback. The caller seeds earlier choices with updateDates before the view
 * is built. onViewCreated then wires the buttons and shows those dates, and each date picker
 * writes straight into selectedStartDate and selectedEndDate. Dates are kept as year-month-day
 * strings and are only reformatted for display. The sheet opens fully expanded and cannot be
 * dragged, cancelled or backed out of, so it is closed from its own buttons.
 */
package com.alvilin.eBenefit.dialog.claimstatus

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.databinding.LayoutBottomSheetFilterReceiveDateBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DialogFilterReceiveDate(
    private val onSubmitCallback: OnSubmitCallback? = null,
    private val onDismissCallback: OnDismissCallback? = null
) : BottomSheetDialogFragment() {

    private var _binding: LayoutBottomSheetFilterReceiveDateBinding? = null
    /**
     * Valid from onCreateView on; reading it before inflation throws, because the backing field is
     * still null.
     */
    private val binding get() = _binding!!

    /**
     * An empty string means not chosen. Otherwise it holds year-month-day text written by
     * dateFormatStorage, the same form that is passed to OnSubmitCallback.
     */
    private var selectedStartDate: String = ""
    private var selectedEndDate: String = ""

    // Formatter untuk menyimpan tanggal yang dipilih
    private val dateFormatStorage = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    // Formatter untuk tampilan di UI
    private val dateFormatDisplay = SimpleDateFormat("d MMMM yyyy", Locale.ENGLISH)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LayoutBottomSheetFilterReceiveDateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog as? BottomSheetDialog
        // The Material container that hosts this layout; the full height is set on the container,
        // not on the inflated layout.
        val bottomSheet = dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)

        // Lock dialog height
        bottomSheet?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT

        // Set behavior agar dialog terbuka penuh dan tidak bisa di-dismiss dengan drag
        dialog?.behavior?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
            isDraggable = false
        }
        // Re-created by the framework after a turn or a restore, the sheet has no callbacks, and
        // its page makes new sheets: this one closes.
        if (onSubmitCallback == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The empty onBackPressed swallows the back key, and the two flags below stop cancelling
        // by back or by an outside tap. The sheet therefore stays open until code dismisses it.
        return object : BottomSheetDialog(requireContext(), theme) {
            override fun onBackPressed() {
                // Block back press
            }
        }.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are wired before setupView, which reads the dates stored through updateDates.
        onCollectEvent()
        setupView()
    }

    private fun onCollectEvent() {
        binding.btnClose.setOnClickListener {
            this.onDismissCallback?.onDismiss()
            // dismissAllowingStateLoss does not throw when the fragment state has already been
            // saved.
            this.dismissAllowingStateLoss()
        }
    }

    /**
     * Only stores the strings; setupView fills the text views from them, so the call must come
     * before the view is created for the dates to appear. Each value should be year-month-day or
     * empty, because setupView parses non-empty values with a non-null assertion.
     */
    fun updateDates(startDate: String, endDate: String) {
        selectedStartDate = startDate
        selectedEndDate = endDate

    }


    private fun setupView() {
        Log.d("ClaimsDetailsFragment", "Fragment Start: $selectedStartDate, End: $selectedEndDate")
        // The reset button is made visible when at least one date is present. With both empty, it
        // keeps the layout's own visibility.
        if (selectedStartDate != "" || selectedEndDate != "") {
            binding.rlReset.visibility = View.VISIBLE

            // Format tanggal yang sudah dipilih untuk tampilan
            binding.tvStartDate.text = if (selectedStartDate.isNotEmpty()) {
                // The stored year-month-day value is parsed and rewritten as day number, full
                // English month name and year.
                val date = dateFormatStorage.parse(selectedStartDate)!!
                dateFormatDisplay.format(date)
            } else ""

            binding.tvEndDate.text = if (selectedEndDate.isNotEmpty()) {
                val date = dateFormatStorage.parse(selectedEndDate)!!
                dateFormatDisplay.format(date)
            } else ""
        }

        binding.btnStartDate.setOnClickListener { showDate(requireContext(), true) }
        binding.btnEndDate.setOnClickListener { showDate(requireContext(), false) }

        // Tombol Submit
        binding.rlSubmit.setOnClickListener {
            // Both ends are required. The toast leaves the sheet open with the current choices
            // intact.
            if (selectedStartDate.isEmpty() || selectedEndDate.isEmpty()) {
                Toast.makeText(context, R.string.please_select_start_end_date, Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            onSubmitCallback?.onSubmit(selectedStartDate, selectedEndDate)
            this.dismissAllowingStateLoss()
        }

        binding.rlReset.setOnClickListener {
            binding.tvStartDate.text = ""
            selectedStartDate = ""

            binding.tvEndDate.text = ""
            selectedEndDate = ""
            // Reset reports two empty strings through onSubmit, which the caller can take as the
            // filter being cleared, and then closes the sheet.
            onSubmitCallback?.onSubmit(selectedStartDate, "")
            binding.rlReset.visibility = View.GONE
            this.dismissAllowingStateLoss()
        }
    }

    fun showDate(context: Context, isStart: Boolean) {
        // The calendar keeps the time of day from the initial date, since set(year, month, day)
        // changes only the date fields. The storage format drops that time.
        val calendar = Calendar.getInstance()

        if (isStart) {
            // Pilih Tanggal Start
            val initialDate = selectedStartDate.takeIf { it.isNotEmpty() }
                ?.let {
                    // An unparsable stored value falls back to today instead of failing.
                    try {
                        dateFormatStorage.parse(it)
                    } catch (e: Exception) {
                        null
                    }
                } ?: Date()

            calendar.time = initialDate

            // Month is zero-based in both Calendar and DatePickerDialog, so the value passes
            // through without adjustment.
            DatePickerDialog(
                context,
                { _, year, month, day ->
                    calendar.set(year, month, day)
                    val date = calendar.time

                    selectedStartDate = dateFormatStorage.format(date) // Simpan format ISO
                    binding.tvStartDate.text = dateFormatDisplay.format(date) // Tampilkan format UI

                    // ATURAN: Jika End Date sudah ada tapi terjadi sebelum Start Date baru, reset End Date
                    val currentEnd = selectedEndDate.takeIf { it.isNotEmpty() }
                    // When the newly picked start is later than the stored end, the end is cleared
                    // and must be picked again. An end that cannot be parsed is left as it is.
                    try {
                        if (currentEnd != null) {
                            val endDate = dateFormatStorage.parse(currentEnd)
                            if (date.after(endDate)) {
                                selectedEndDate = ""
                                binding.tvEndDate.text = ""
                            }
                        }
                    } catch (e: Exception) {
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE)
            ).apply {
                setTitle(R.string.select_start_date)
                show()
            }

        } else {
            // Pilih Tanggal End
            val initialDate = selectedEndDate.takeIf { it.isNotEmpty() }
                ?.let {
                    try {
                        dateFormatStorage.parse(it)
                    } catch (e: Exception) {
                        null
                    }
                } ?: Date()

            // ATURAN: End Date tidak boleh kurang dari selectedStartDate
            val minDate = selectedStartDate.takeIf { it.isNotEmpty() }
                ?.let {
                    try {
                        dateFormatStorage.parse(it)
                    } catch (e: Exception) {
                        null
                    }
                }


            // Hitung satu tahun setelah startDate
            val maxCalendar = Calendar.getInstance().apply {
                time = minDate ?: Date()
                add(Calendar.YEAR, 1)
            }
            val maxDate = maxCalendar.time

            calendar.time = initialDate

            DatePickerDialog(
                context,
                { _, year, month, day ->
                    calendar.set(year, month, day)
                    val date = calendar.time

                    selectedEndDate = dateFormatStorage.format(date) // Simpan format ISO
                    binding.tvEndDate.text = dateFormatDisplay.format(date) // Tampilkan format UI
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE)
            ).apply {
                setTitle(R.string.select_end_date)

                // Atur rentang tanggal yang bisa dipilih
                minDate?.let { datePicker.minDate = it.time } // Tidak boleh sebelum Start Date
                // Both bounds are epoch milliseconds. maxDate is always set, while minDate is set
                // only when a start exists.
                datePicker.maxDate = maxDate.time // Tidak boleh lebih dari 1 tahun setelah Start Date

                show()
            }
        }
    }


    /**
     * Receives year-month-day strings after a complete submit, or two empty strings after reset.
     */
    interface OnSubmitCallback {
        fun onSubmit(startDate: String, endDate: String)
    }

    /**
     * Called from the close button before the sheet dismisses itself.
     */
    interface OnDismissCallback {
        fun onDismiss()
    }

}
