/*
 * Shows one doctor's details and books an appointment with them. The doctor arrives as JSON in the
 * intent, and the view model's schedule, leave, time-slot and membership results are observed and
 * turned into calendar decorators, a horizontal slot list and a member spinner. Control runs in
 * this order: schedule, then enabled calendar days, then a doctor leave request. The user then
 * taps a day, which requests time slots, and picks a slot and a member. onClick checks the form, a
 * confirmation dialog calls hitAppointmentSubmit, and a SUCCESS on apiResponse opens the success
 * dialog. The selection fields hold the booking being built and are read by the dialogs, so they
 * must be filled first.
 */
package com.alvilin.eBenefit.activity.appointment.fragment.doctor.detail

import ahm.parts.ordering.api.ApiStatus

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.gson.Gson
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.activity.homenewdesign.HomeActivity
import com.alvilin.eBenefit.activity.preview_image.url.PreviewImageUrlActivity
import com.alvilin.eBenefit.adapter.appointment.doctor.details.DoctorDetailSelectTimeAdapter
import com.alvilin.eBenefit.adapter.spinner.SpinnerDefaultAdapter
import com.alvilin.eBenefit.databinding.ActivityDoctorDetailsBinding
import com.alvilin.eBenefit.model.appointment.doctor_search.DoctorSearch
import com.alvilin.eBenefit.model.appointment.doctor_time_slot.TimeSlotDoctor
import com.alvilin.eBenefit.model.appointment.schedule.Schedule
import com.alvilin.eBenefit.model.membership.Membership
import com.alvilin.eBenefit.model.spinner.SpinnerData
import com.alvilin.eBenefit.util.CalendarUtils
import com.alvilin.eBenefit.util.DateTimeMasker
import com.alvilin.eBenefit.util.LoadImage
import com.alvilin.eBenefit.util.Loading
import com.alvilin.eBenefit.util.See
import com.alvilin.eBenefit.util.SimpleDateFormatter
import com.alvilin.eBenefit.util.extra
import com.alvilin.eBenefit.util.fade
import com.alvilin.eBenefit.util.hide
import com.alvilin.eBenefit.util.initDialog
import com.alvilin.eBenefit.util.initDialogFade
import com.alvilin.eBenefit.util.loadImageGlide
import com.alvilin.eBenefit.util.onClick
import com.alvilin.eBenefit.util.text
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

class DoctorDetailsActivity : BaseActivity(), View.OnClickListener {


    /**
     * The view model and the lateinit helpers below are created in onCreate/initUI; observers in
     * attachModel use loading and spAppointmentAdapter, so initUI must run before any observer
     * fires.
     */
    private lateinit var binding: ActivityDoctorDetailsBinding
    lateinit var viewModel: ViewModelDoctor
    /**
     * Parsed from the "key_data" JSON extra; the name, specialization, hospital, image and
     * doctorId fields are read throughout, and doctorId is force-unwrapped when slots or leave are
     * requested.
     */
    lateinit var doctorSearch:DoctorSearch
    lateinit var loadImage:LoadImage
    lateinit var loading:Loading
    lateinit var spAppointmentAdapter: SpinnerDefaultAdapter

    lateinit var timeSelectAdapter: DoctorDetailSelectTimeAdapter

    var lYes: CardView? = null

    var memberSelected: Membership? = null
    /**
     * Chosen in the date listener by matching the tapped weekday against scheduleList; onClick
     * refuses to continue while it is null, and the submit passes it with !!.
     */
    var scheduleSelected: Schedule? = null
    /**
     * Read with !! by both dialogConfirmationSubmit and dialogAfterSubmit, so it must be set
     * before the confirmation dialog opens; this class only declares it.
     */
    var timeSlotSelected: TimeSlotDoctor? = null

    /**
     * Filled in place from vScheduleList; each entry's day is a string "0".."6" with "0" meaning
     * Sunday, as the mappings below show.
     */
    var scheduleList = arrayListOf<Schedule>()
    /**
     * Shared with the time adapter, so it is cleared and refilled in place rather than reassigned;
     * a new list object would not be seen by the adapter.
     */
    var listTime = arrayListOf<TimeSlotDoctor>()
    /**
     * Backing list of the member spinner adapter; like listTime it must be mutated in place, then
     * followed by notifyDataSetChanged.
     */
    var listAppointment = arrayListOf<SpinnerData>()
    var hospitalId = ""
    /**
     * The chosen day as "yyyy-MM-dd", rewritten by the calendar listener and sent with the
     * time-slot request, the retry in dialogFailure and the submit.
     */
    var strCalendarSelect = ""
    /**
     * Human-readable copies of the chosen day ("d MMMM yyyy" and weekday "E") used only for the
     * dialogs' text.
     */
    var dateSelectConfirmation = ""
    var dateDaySelectConfirmation = ""

    var strAppointmentSelected = ""
    /**
     * Emptied whenever a new day is tapped; onClick treats "" as no slot chosen and blocks the
     * booking.
     */
    var strTimeSelected = ""
    /**
     * Passed to each submit and then incremented, so it counts submissions from this screen; a
     * membership error message resets it to 1.
     */
    var isOneClick = 1

    /**
     * Order matters: doctorSearch and hospitalId must be set before initUI and hitApi read them,
     * and attachModel registers observers before hitApi starts the requests.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDoctorDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProviders.of(this).get(ViewModelDoctor::class.java)
        val dataDoctorSearch = intent.getStringExtra("key_data")
        // Gson throws on malformed JSON; a missing extra yields null, and later property reads on
        // the lateinit would then fail.
        doctorSearch = Gson().fromJson(dataDoctorSearch,DoctorSearch::class.java)
        val title = getString(R.string.lbl_title_doctor_details)
        initToolbar(title)
        hospitalId = extra(this,"hospital_id")
        initUI()
        initListener()
        attachModel()
        hitApi()
    }

    private fun initUI()
    {
        loadImage = LoadImage(this)
        loading = Loading(this)

        strCalendarSelect = DateTimeMasker.createTimeSlot()

        initSpinnerAppointment()

        // The calendar allows the first day of the current month up to the same day three months
        // ahead. For example, on day 15 of month 3 the minimum is CalendarDay(month index 2, day
        // 1) and the maximum is (month index 5, day 15). The "- 1" converts the 1-based month
        // strings to the 0-based month CalendarDay.from expects here.
        val currentYear = Integer.parseInt(DateTimeMasker.currentYear(0))
        val currentMonth = Integer.parseInt(DateTimeMasker.createAtMonth())

        val c = Calendar.getInstance()
        c.add(Calendar.MONTH, 3)
        c.time
        val simpleDateFormat = SimpleDateFormat("yyyy")
        val simpleMonthFormat = SimpleDateFormat("M")
        val simpleDayFormat = SimpleDateFormat("d")
        val yearNext = simpleDateFormat.format(c.time)
        val monthNext = simpleMonthFormat.format(c.time)
        val dayNext = simpleDayFormat.format(c.time)


        Log.e("caltimeNext","$yearNext,$monthNext,$dayNext")


        binding.calendarView.state().edit()
            .setMinimumDate(CalendarDay.from(currentYear, currentMonth - 1, 1))
            .setMaximumDate(CalendarDay.from(yearNext.toInt(), monthNext.toInt() - 1, dayNext.toInt())).commit()

        lyTrans(binding.rTimeSlot,2000)
        lyTrans(binding.lBelow,2000)


        val doctorDetailMap = Gson().toJson(doctorSearch,DoctorSearch::class.java)
        Log.e("doctorSearchParam","$doctorDetailMap")
        Log.e("doctorHospitalName","${doctorSearch.hospitalNames}")
        binding.tvNameDoctor.text(doctorSearch.name)
        binding.tvSpecialist.text(doctorSearch.specializationName)
        binding.tvHospital.text(doctorSearch.hospitalNameMark)

        // The preview click is only wired when a non-blank URL exists, so a doctor without a photo
        // gets no tappable image.
        val imageUrlpsroduct = doctorSearch.imageUrl
        if(!imageUrlpsroduct.isNullOrBlank())
        {
            loadImageGlide(binding.ivImageProfile,imageUrlpsroduct)
            binding.ivImageProfile.onClick {
                val intent = Intent(this,PreviewImageUrlActivity::class.java)
                intent.putExtra("image",doctorSearch.imageUrl)
                startActivity(intent)
            }
        }

    }

    /**
     * Starts the schedule and membership loads; it runs again whenever viewModelBase reports a
     * successful renew, which reloads both.
     */
    private fun hitApi()
    {
        viewModel.hitSchedule(this,hospitalId,doctorSearch.doctorId)
        viewModel.hitMemberShip(this)
    }

    private fun attachModel()
    {
        // A SUCCESS on this shared stream opens the booking-success dialog, which force-reads
        // timeSlotSelected; LOADING shows the blocking progress dialog and any other status only
        // dismisses it.
        viewModel.apiResponse.observe(this) { response ->
            showStateApiView(this,response) {}
            when (response.status) {
                ApiStatus.LOADING -> {
                    loading.showLoading(resources.getString(R.string.label_loading), false)
                }
                else -> {
                    loading.dismissDialog()
                    when (response.status) {
                        ApiStatus.SUCCESS -> {

                            dialogAfterSubmit()

                        }
                        else -> {
                        }
                    }
                }
            }
        }

        // A non-empty result builds a fresh adapter over listTime each time. An empty result shows
        // the empty label and refreshes any existing adapter so stale slots disappear. The
        // isInitialized check avoids touching the lateinit when the first result is already empty.
        viewModel.vTimeSlotList.observe(this){
            listTime.clear()
            listTime.addAll(it)

            if(listTime.size!=0)
            {
                binding.tvEmptyTime.visibility = View.GONE
                initAdapterTime()
            }else
            {
                binding.tvEmptyTime.visibility = View.VISIBLE
                if(::timeSelectAdapter.isInitialized) timeSelectAdapter.notifyDataSetChanged()
            }

        }

        // Any time-slot error message opens the retry dialog with "timeSlot", so its retry button
        // re-requests slots for strCalendarSelect.
        viewModel.vErrorMessage.observe(this){
            dialogFailure("timeSlot")
        }

        // The time-slot and schedule loading flags drive the same progress bar and list, so
        // whichever updates last decides what is visible.
        viewModel.vIsLoadingTime.observe(this){
            val strTime = it
            if(strTime)
            {
                binding.pbLoadingSlotTime.visibility = View.VISIBLE
                binding.rvTimeList.visibility = View.GONE
            }else
            {
                binding.pbLoadingSlotTime.visibility = View.GONE
                binding.rvTimeList.visibility = View.VISIBLE
            }
        }

        // On a slot error both the spinner and the list are hidden, leaving the failure dialog as
        // the only feedback.
        viewModel.vErrorTimeSlot.observe(this){
            binding.pbLoadingSlotTime.visibility = View.GONE
            binding.rvTimeList.visibility = View.GONE
        }

        viewModel.timeSlotEmpty.observe(this){
            dialogTimeSlotEmpty()
        }

        //SCHEDULE
        viewModel.vIsLoadingSchedule.observe(this){
            val strTime = it
            if(strTime)
            {
                binding.pbLoadingSlotTime.visibility = View.VISIBLE
                binding.rvTimeList.visibility = View.GONE
            }else
            {
                binding.pbLoadingSlotTime.visibility = View.GONE
                binding.rvTimeList.visibility = View.VISIBLE
            }
        }

        // Rebuilds the enabled days for the calendar from the schedule. The first loop enables
        // today when a schedule's weekday is today's, because getDateCalendarEnable only returns
        // dates strictly after now and would otherwise drop today. The second loop adds upcoming
        // dates for every scheduled weekday; a null day throws at the !!.
        viewModel.vScheduleList.observe(this){
            scheduleList.clear()
            scheduleList.addAll(it)
            val enableDates = arrayListOf<CalendarDay>()

            val scheduleParam = Gson().toJson(scheduleList,ArrayList::class.java)
            Log.e("scheduleList","$scheduleParam")

            for (x in 0 until scheduleList.size)
            {
                val itemSchedule = scheduleList[x]
                val calendarNow = Calendar.getInstance()
                val dayNow = calendarNow.get(Calendar.DAY_OF_WEEK)

                // Maps "0".."6" onto Calendar.DAY_OF_WEEK values 1..7, so "0" is SUNDAY and "6" is
                // SATURDAY; any other string becomes 0, which never equals a real weekday.
                val day = when(itemSchedule.day)
                {
                    "0"->1
                    "1"->2
                    "2"->3
                    "3"->4
                    "4"->5
                    "5"->6
                    "6"->7
                    else->0
                }

                Log.e("dayNow","$dayNow")
                Log.e("dayOfWeek","$day")

                if(dayNow==day)
                {
                    enableDates.add(CalendarDay.from(DateTimeMasker.currentYear(0).toInt(), DateTimeMasker.currentMonth(0).toInt() - 1, DateTimeMasker.currentDay(0).toInt()))
                    Log.e("enableDateFirst","${CalendarDay.from(DateTimeMasker.currentYear(0).toInt(), DateTimeMasker.currentMonth(0).toInt(), DateTimeMasker.currentDay(0).toInt())}")
                }
            }

            for (i in 0 until scheduleList.size)
            {
                enableDates.addAll(getDateCalendarEnable(scheduleList[i].day!!))
            }

            // AllDaysDisabledDecorator is added first, and DayEnableDecorator after it re-enables
            // and styles only the schedule dates, so the order of these two calls is what leaves
            // just the doctor's working days tappable.
            binding.calendarView.addDecorator(
                AllDaysDisabledDecorator()
            )
            binding.calendarView.addDecorator(
                DayEnableDecorator(
                    this,
                    enableDates
                )
            )

            // Runs on each tapped (enabled) day: stores the date in three formats, clears the
            // chosen time, requests that day's slots and picks the matching schedule entry.
            binding.calendarView.setOnDateChangedListener { widget, date, selected ->
                val dateSelected = date.toString()
                val year = date.year
                // CalendarDay months are 0-based here, so 1 is added; single digits are
                // zero-padded, e.g. month index 2, day 5 gives "-03-05" at the end of
                // strCalendarSelect.
                val month = date.month + 1
                val day = date.day


                Log.e("selectedDate","${dateSelected}")

                val strMonth = if(month.toString().length==1)"0$month" else "$month"
                val strDay = if(day.toString().length==1)"0$day" else "$day"
                strCalendarSelect = "$year-$strMonth-$strDay"

                See.logE("strCalendarSelect","${strCalendarSelect}")
                // English day names, whatever the device language: the schedule match below reads them
                val strDateSelect = SimpleDateFormat("E", Locale.ENGLISH).format(date.date)

                dateSelectConfirmation = CalendarUtils.setFormatDate(strCalendarSelect,"yyyy-MM-dd","d MMMM yyyy")
                dateDaySelectConfirmation = CalendarUtils.setFormatDate(strCalendarSelect,"yyyy-MM-dd","E")

                Log.e("dateSchedule",strDateSelect)

                strTimeSelected = ""

                viewModel.hitTimeSlot(this,hospitalId,doctorSearch.doctorId!!,strCalendarSelect)

                //SELECT SCHEDULE
                val scheduleDay = when(strDateSelect)
                {
                    "Mon"->"1"
                    "Tue"->"2"
                    "Wed"->"3"
                    "Thu"->"4"
                    "Fri"->"5"
                    "Sat"->"6"
                    else -> "0"
                }

                // Takes the first schedule whose day code matches, compared ignoring case; the
                // break keeps later entries with the same day from replacing it.
                for (x in 0 until scheduleList.size)
                {
                    val itemSchedule = scheduleList[x]
                    if(itemSchedule.day.equals(scheduleDay,true))
                    {
                        scheduleSelected = itemSchedule
                        val scheduleSelecetdParam = Gson().toJson(itemSchedule,Schedule::class.java)
                        Log.e("scheduleSelected","$scheduleSelecetdParam")
                        break
                    }
                }


            }

            // Doctor leave is only requested after the schedule has been applied, so the leave
            // decorator is added later and its disabling and colouring sit on top of the
            // enabled-day styling.
            viewModel.hitDoctorLeave(this,hospitalId,doctorSearch.doctorId!!)
        }

        // Each leave item adds its fromDate and every day from fromDate through toDate inclusive,
        // all as 0-based-month CalendarDays. For example, "…-03-30" to "…-04-01" adds the 30th,
        // 31st and the 1st, and the repeated fromDate collapses in the decorator's HashSet. Null
        // fromDate or toDate throws at the !!.
        viewModel.vDoctorLeaveCalenders.observe(this){

            val leaveDates = arrayListOf<CalendarDay>()

            for (i in 0 until it.size)
            {
                val item = it[i]
                leaveDates.add(CalendarDay.from(CalendarUtils.setFormatDate(item.fromDate!!,"yyyy-MM-dd","yyyy").toInt(), CalendarUtils.setFormatDate(item.fromDate,"yyyy-MM-dd","M").toInt() - 1, CalendarUtils.setFormatDate(item.fromDate,"yyyy-MM-dd","d").toInt()))

                val date1 = CalendarDay.from(CalendarUtils.setFormatDate(item.fromDate,"yyyy-MM-dd","yyyy").toInt(), CalendarUtils.setFormatDate(item.fromDate,"yyyy-MM-dd","MM").toInt(), CalendarUtils.setFormatDate(item.fromDate,"yyyy-MM-dd","dd").toInt())
                val date2 = CalendarDay.from(CalendarUtils.setFormatDate(item.toDate!!,"yyyy-MM-dd","yyyy").toInt(), CalendarUtils.setFormatDate(item.toDate,"yyyy-MM-dd","MM").toInt(), CalendarUtils.setFormatDate(item.toDate,"yyyy-MM-dd","dd").toInt())

                val fromDate = item.fromDate
                val endDate = item.toDate

                Log.e("calendarFormatFromDate","${fromDate}")
                Log.e("calendarFormatToDate","${endDate}")

                val dates = getDates(fromDate,endDate)

                for (i in dates)
                {
                    val itemDate = SimpleDateFormatter().dateToString(i,"yyyy-MM-dd")
                    Log.e("itemDate","$itemDate")
                    val itemDates = CalendarDay.from(CalendarUtils.setFormatDate(itemDate,"yyyy-MM-dd","yyyy").toInt(), CalendarUtils.setFormatDate(itemDate,"yyyy-MM-dd","M").toInt() - 1, CalendarUtils.setFormatDate(itemDate,"yyyy-MM-dd","d").toInt())
                    leaveDates.add(itemDates)
                }

                val getDatesParam = Gson().toJson(dates,List::class.java)
                Log.e("getDates","${getDatesParam}")


            }

            binding.calendarView.addDecorator(
                DayDoctorLeave(
                    this,
                    leaveDates
                )
            )
        }


        //MEMBER_APPOINTMENT
        viewModel.vMemberList.observe(this){ list->
            listAppointment.clear()
            // Each member becomes one spinner row: the label is "name (product) - start - end",
            // and the whole Membership is kept as JSON in memberCard so onItemSelected can decode
            // it back.
            list.forEach { member ->
                listAppointment.add(
                    SpinnerData(
                        "${member.memberName} (${member.product}) - ${member.startDt} - ${member.endDt}",
                        Gson().toJson(member,Membership::class.java)
                    )
                )

            }

            spAppointmentAdapter.notifyDataSetChanged()

        }

        viewModel.vIsLoadingMember.observe(this){
            if(it)
                binding.pbMemberAppointment.visibility = View.VISIBLE
            else
                binding.pbMemberAppointment.visibility = View.GONE
        }

        // The loading dialog is dismissed defensively because it may not be showing. isOneClick is
        // reset so the next submit counts from 1 again, and the message from the view model is
        // shown in the error dialog.
        viewModel.vErrorMessageMember.observe(this){
            try{
                loading.dismissDialog()
            }catch (e:Exception){
                e.printStackTrace()
            }
            isOneClick = 1
            dialogAfterAppointmentNew(false,it)
        }

        // Only a true value opens the retry dialog, whose retry button reloads memberships.
        viewModel.vFailure.observe(this){
            if(it) dialogFailure("memberAppointment")
        }

        viewModelBase.isRenewSuccess().observe(this){
            hitApi()
        }


    }


    /**
     * Returns every day from startDate to endDate inclusive, one Date per day stepping by
     * Calendar.DATE. Equal dates give one entry and a start after the end gives an empty list.
     * Both strings are parsed as "yyyy-MM-dd".
     */
    private fun getDates(
        startDate: String,
        endDate: String
    ): List<Date> {
        val dates: MutableList<Date> = ArrayList()
        val df1 = SimpleDateFormat("yyyy-MM-dd")
        var startDate1: Date? = null
        var endDate1: Date? = null
        try {
            startDate1 = df1.parse(startDate)
            endDate1 = df1.parse(endDate)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val cal1 = Calendar.getInstance()
        cal1.time = startDate1
        val cal2 = Calendar.getInstance()
        cal2.time = endDate1
        while (!cal1.after(cal2)) {
            dates.add(cal1.time)
            cal1.add(Calendar.DATE, 1)
        }
        return dates
    }

    private fun initSpinnerAppointment()
    {
        spAppointmentAdapter = SpinnerDefaultAdapter(this,R.layout.spinner_dropdown_item1,listAppointment)
        spAppointmentAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item1)
        binding.spAppointment.adapter = spAppointmentAdapter

        // Selecting a row decodes the member from its JSON and pre-fills the phone field. A number
        // without a leading zero gets one, e.g. "8123" becomes "08123", while a missing number
        // leaves the field empty.
        binding.spAppointment.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                strAppointmentSelected = listAppointment[position].name!!
                memberSelected = Gson().fromJson(listAppointment[position].memberCard,Membership::class.java)

                var phoneNumber = memberSelected?.mobilePhone?.toString() ?: ""
                if(phoneNumber.isNotEmpty() && !phoneNumber.startsWith("0")){
                    phoneNumber = "0$phoneNumber"
                }
                binding.edtPhoneNumberAppointment.setText(phoneNumber)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }

    }

    private fun initListener()
    {
        binding.btnAppointment.setOnClickListener(this)
    }

    private fun initAdapterTime()
    {
        // Replaces the adapter on every non-empty slot result and lays the slots out in one
        // horizontal row.
        timeSelectAdapter = DoctorDetailSelectTimeAdapter(this,listTime)
        val layoutManager = LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false)
        binding.rvTimeList.layoutManager = layoutManager
        binding.rvTimeList.isNestedScrollingEnabled = false
        binding.rvTimeList.setHasFixedSize(true)
        binding.rvTimeList.adapter = timeSelectAdapter
    }

    /**
     * Returns the upcoming dates that fall on one schedule weekday code. c marks three months from
     * now and serves as an exact-instant stop; otherwise the loop stops after 125 weekly steps.
     */
    private fun getDateCalendarEnable(flagDay:String): ArrayList<CalendarDay> {
        //PLUS +3 MONTH

        val c = Calendar.getInstance()
        c.add(Calendar.MONTH, 3)
        c.time
        Log.e("caltimeNext","${c.time}")

        val calendarDate = arrayListOf<CalendarDay>()
        val year = DateTimeMasker.currentYear(0).toInt()
        val month = DateTimeMasker.createAtMonth().toInt()-1
        val day = when(flagDay)
        {
            "0"->1
            "1"->2
            "2"->3
            "3"->4
            "4"->5
            "5"->6
            "6"->7
            else->0
        }

        Log.e("dateDoctor",DateTimeMasker.getDateByDayDocter(-1))
        // The start is built from the current year, the current 0-based month, the day returned by
        // DateTimeMasker.getDateByDayDocter(-1) and 00:00. Setting DAY_OF_WEEK then moves it to
        // the requested weekday within that week, e.g. code "1" moves it to that week's Monday.
        val calendar = GregorianCalendar()
        calendar.set(year, month, DateTimeMasker.getDateByDayDocter(-1).toInt(), 0, 0)
        calendar[Calendar.DAY_OF_WEEK] = day

        Log.e("cal.get(Calendar.YEAR)","${calendar[Calendar.YEAR]}")
        Log.e("cal.get(Calendar.DATE)","${calendar[Calendar.DATE]}")
        Log.e("currentYear","${year}")
        // Each pass keeps the date only if it is after this moment, so past days, and today since
        // its time-of-day was set to 00:00, are skipped; then it jumps a week ahead. The
        // calendar's maximum date from initUI still limits what can be tapped.
        for (i in 0..124) {
            val time = calendar.time
            println(time)
            if(calendar.time.after(Calendar.getInstance().time)){

                    Log.e("calTimeNow","${calendar.time}")
                    calendarDate.add(CalendarDay.from(calendar))
                }



            calendar.add(Calendar.DATE, 7);
            if (calendar.time == c.time) {
                break
            }
        }

        val calendarParam = Gson().toJson(calendarDate,ArrayList::class.java)
        Log.e("dateEnables","$calendarParam")
        return calendarDate
    }

    private fun getDateDoctorLeave(): ArrayList<CalendarDay> {
        val calendarDate = arrayListOf<CalendarDay>()
        val year = DateTimeMasker.currentYear(0).toInt()
        val calendar: Calendar = GregorianCalendar(DateTimeMasker.currentYear(0).toInt(), 0, 1, 0, 0)
        var i = 0

        while (i < 366 && calendar[Calendar.YEAR] == year) {
            i += if (calendar[Calendar.DAY_OF_WEEK] == Calendar.SUNDAY) {

                    calendarDate.add(CalendarDay.from(CalendarUtils.setFormatDate(calendar.time.toString(),"EEE MMM dd HH:mm:ss zz yyyy","yyyy").toInt(), CalendarUtils.setFormatDate(calendar.time.toString(),"EEE MMM dd HH:mm:ss zz yyyy","M").toInt(), CalendarUtils.setFormatDate(calendar.time.toString(),"EEE MMM dd HH:mm:ss zz yyyy","d").toInt()))

                calendar.add(Calendar.DATE, 7)
                7
            } else {
                calendar.add(Calendar.DATE, 1)
                1
            }
        }

        val calendarParam = Gson().toJson(calendarDate,ArrayList::class.java)
        Log.e("dateLeaves","$calendarParam")

        return calendarDate
    }

    /**
     * Marks the given days as selectable and styles them with a colour span, bold and
     * CalendarCustomDaySelect; the days are copied into a HashSet so shouldDecorate is a set
     * lookup.
     */
    inner class DayEnableDecorator(private val context: Context, dates: Collection<CalendarDay>) :
        DayViewDecorator {
        private val dates: HashSet<CalendarDay>
        override fun shouldDecorate(day: CalendarDay): Boolean {
            return dates.contains(day)
        }


        override fun decorate(view: DayViewFacade) {
            view.setDaysDisabled(false)
            view.addSpan(ForegroundColorSpan(Color.parseColor("#25910d")))
            view.addSpan(StyleSpan(Typeface.BOLD))
            view.addSpan(TextAppearanceSpan(context, R.style.CalendarCustomDaySelect))
        }

        init {
            this.dates = HashSet(dates)
        }
    }

    /**
     * Matches every day and disables it, making the calendar closed by default until later
     * decorators re-enable days.
     */
    inner class AllDaysDisabledDecorator :
        DayViewDecorator {
        override fun shouldDecorate(day: CalendarDay): Boolean {
            return true
        }

        override fun decorate(view: DayViewFacade) {
            view.setDaysDisabled(true)
        }
    }

    /**
     * Disables and recolours the doctor's leave days; it is added after the enable decorator, so a
     * leave day that is also a working day ends up disabled.
     */
    inner class DayDoctorLeave(private val context: Context, dates: Collection<CalendarDay>) :
        DayViewDecorator {
        private val dates: HashSet<CalendarDay>
        override fun shouldDecorate(day: CalendarDay): Boolean {
            return dates.contains(day)
        }


        override fun decorate(view: DayViewFacade) {
            view.setDaysDisabled(true)
            view.addSpan(ForegroundColorSpan(Color.parseColor("#b91919")))
            view.addSpan(StyleSpan(Typeface.BOLD))
        }

        init {
            this.dates = HashSet(dates)
        }
    }

    /**
     * Shows the booking summary: the doctor, specialization, hospital, the chosen date and the
     * slot's times trimmed from "HH:mm:ss" to "HH:mm". The Yes button then submits.
     */
    private fun dialogConfirmationSubmit()
    {
        val dialog = initDialogFade(this,
            R.layout.dialog_submit_confirm_appointment,
            true,
            Gravity.CENTER
        )

        val tvDoctor = dialog.findViewById<TextView>(R.id.tvDoctor)
        tvDoctor.text(doctorSearch.name)

        val tvSpecialist = dialog.findViewById<TextView>(R.id.tvSpecialist)
        tvSpecialist.text(doctorSearch.specializationName)

        val tvHospital = dialog.findViewById<TextView>(R.id.tvHospital)
        tvHospital.text(doctorSearch.hospitalNameMark)

        val tvDate = dialog.findViewById<TextView>(R.id.tvDate)
        tvDate.text("${dateSelectConfirmation}, ${CalendarUtils.setFormatDate(timeSlotSelected!!.fromTime!!,"HH:mm:ss","HH:mm")} - ${CalendarUtils.setFormatDate(timeSlotSelected!!.toTime,"HH:mm:ss","HH:mm")}")

        val btnCancel = dialog.findViewById<CardView>(R.id.lCancel)
        val btnYes = dialog.findViewById<CardView>(R.id.lYes)

        btnCancel.onClick {
            dialog.dismiss()
        }

        btnYes.onClick {
            // The Yes button is disabled for 2000 ms to absorb rapid repeat taps before the
            // dialog's dismissal takes effect.
            btnYes.isEnabled = false
            try
            {
                Handler().postDelayed({
                    btnYes.isEnabled = true
                }, 2000)
            }
            catch (e:Exception)
            {
                e.printStackTrace()
            }

            dialog.dismiss()
            Log.e("isOneClick","$isOneClick")
            // A member with no phone on record books with the number typed in the form.
            if (memberSelected!!.mobilePhone == null) memberSelected!!.mobilePhone = binding.edtPhoneNumberAppointment.text.toString()
            // Every selection is force-unwrapped here, relying on onClick's checks and on
            // timeSlotSelected having been set; isOneClick is sent as it stands and only then
            // incremented.
            viewModel.hitAppointmentSubmit(this,strCalendarSelect,strTimeSelected,scheduleSelected!!,memberSelected!!,doctorSearch,timeSlotSelected!!,isOneClick)
            isOneClick += 1
            Log.e("isOneClickAfter","$isOneClick")
        }

    }

    /**
     * Opened by a SUCCESS on apiResponse. It lists the weekday, the date, the slot times, the
     * doctor and the hospital. OK goes to HomeActivity with FROM_BOOKING_APPOINTMENT set, and
     * finishAffinity closes this activity and those below it in the task, so Back cannot return to
     * the booking form.
     */
    private fun dialogAfterSubmit()
    {
        val dialog = initDialogFade(this,
            R.layout.dialog_submit_claim_success_appoinment,
            false,
            Gravity.CENTER
        )

        val tvInfoDoctor = dialog.findViewById<TextView>(R.id.tvInfoDoctor)
        tvInfoDoctor.text("${dateDaySelectConfirmation}, ${dateSelectConfirmation}" +
                "\n${CalendarUtils.setFormatDate(timeSlotSelected!!.fromTime!!,"HH:mm:ss","HH:mm")} - ${CalendarUtils.setFormatDate(timeSlotSelected!!.toTime,"HH:mm:ss","HH:mm")}" +
                "\n${doctorSearch.name}" +
                "\n${doctorSearch.hospitalNameMark}")

        val btnOke = dialog.findViewById<AppCompatButton>(R.id.btnOk)
        btnOke.onClick {
            dialog.dismiss()
            val intent = Intent(this, HomeActivity::class.java)
            intent.putExtra("FROM_BOOKING_APPOINTMENT",true)
            startActivity(intent)
            fade(this)
            finishAffinity()
        }

    }

    /**
     * Shown when the view model reports no free slots; its button offers a phone call instead.
     */
    private fun dialogTimeSlotEmpty()
    {
        val dialog = initDialogFade(this,R.layout.dialog_appoinment_timeslot_full,true, Gravity.CENTER)
        val btnCall = dialog.findViewById<AppCompatButton>(R.id.btnCall)

        btnCall.onClick {
            dialog.dismiss()
            // "android.intent.action.DIAL" is Intent.ACTION_DIAL, which opens the dialer with
            // the number filled in rather than placing the call, so it needs no permission.
            startActivity(Intent("android.intent.action.DIAL", Uri.fromParts("tel", "5550100", null)))
        }
    }

    /**
     * A non-cancellable retry dialog. Keluar dismisses it and goes back. Ulangi retries only the
     * request named by type: "timeSlot" re-requests slots for strCalendarSelect, and
     * "memberAppointment", compared ignoring case, reloads memberships. Any other type just closes
     * the dialog.
     */
    fun dialogFailure(type:String) {
        //type = timeSlot, memberAppointment

        // custom dialog
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )

        dialog.setCancelable(false)
        dialog.setContentView(R.layout.dialog_quiz)
        val Content = dialog.findViewById(R.id.tv_Content) as TextView
        val Title = dialog.findViewById(R.id.tv_Title) as TextView
        val labelCancel = dialog.findViewById(R.id.tv_Cancel) as TextView
        val labelSure = dialog.findViewById(R.id.tv_Sure) as TextView
        val labelQuit = dialog.findViewById(R.id.cCancel) as CardView
        val labelOk = dialog.findViewById(R.id.cSure) as CardView

        labelOk.setCardBackgroundColor(resources.getColor(R.color.color_gradientred2))
        labelSure.text = getString(R.string.label_ulangi)
        labelCancel.text = getString(R.string.label_keluar)
        Content.text = getString(R.string.label_dialog_jaringan2)
        Title.text = getString(R.string.label_dialog_jaringan1)

        Title.typeface = BOLD
        labelSure.typeface = REGUlAR
        Content.typeface = REGUlAR
        labelCancel.typeface = REGUlAR

        // The window layout is copied and widened to full width and content height after
        // setContentView.
        val lp = WindowManager.LayoutParams()
        lp.copyFrom(dialog.window!!.attributes)
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window!!.attributes = lp
        labelQuit.setOnClickListener {
            dialog.dismiss()
            onBackPressed()
        }
        labelOk.setOnClickListener {
            dialog.dismiss()
            if(type=="timeSlot")
            {

                viewModel.hitTimeSlot(this,hospitalId,doctorSearch.doctorId!!,strCalendarSelect)
            }else if (type.equals("memberAppointment",true))
            {
                viewModel.hitMemberShip(this)
            }
        }

        // An exception thrown by show() is caught and printed instead of crashing the activity.
        try {
            dialog.show()
        }catch (e:java.lang.Exception)
        {
            e.printStackTrace()
        }
    }

    /**
     * The toolbar's up arrow is routed through onBackPressed so it gets the same exit transition.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Replaces the action bar title with an inflated toolbar_layout view centred in the bar, sets
     * its text and typeface, and shows the back arrow drawable.
     */
    fun initToolbar(vTitle:String) {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val abs = layoutInflater.inflate(R.layout.toolbar_layout, null)
        val params = ActionBar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER)
        val tv = abs.findViewById<View>(R.id.actionbar_textview) as TextView
        tv.text=vTitle
        tv.typeface = SEMILIGHT
        supportActionBar!!.setCustomView(abs, params)
        supportActionBar!!.setDisplayShowCustomEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back_blue)
    }

    private fun dialogAfterAppointment(isSuccess: Boolean, title:String)
    {


        val dialog = initDialog(this,
            R.layout.dialog_submit_claim_success_add,
            false,
            Gravity.CENTER
        )

        val tvContent = dialog.findViewById<TextView>(R.id.tvContent)
        val loadingClaim = dialog.findViewById<ProgressBar>(R.id.pbLoadingClaim)

        tvContent.text(title)
        loadingClaim.hide()

        val btnOke = dialog.findViewById<Button>(R.id.btnOke)
        btnOke.onClick {
            dialog.dismiss()

            if(isSuccess)
            {
                val intent = Intent(this, HomeActivity::class.java)
                intent.putExtra("FROM_BOOKING_APPOINTMENT",true)
                startActivity(intent)
                fade(this)
                finishAffinity()
            }

        }

    }

    /**
     * The transition helper runs after super.onBackPressed so the finishing activity gets the
     * custom animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        setOveridePendingTransisi(this)
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a snackbar: schedule chosen,
     * time chosen, member chosen, then phone not empty. An empty phone also reveals the validation
     * row. Only when all four pass does the confirmation dialog open.
     */
    override fun onClick(v: View?)
    {
        when(v!!.id)
        {
            R.id.btnAppointment->
            {
                if(scheduleSelected == null)
                {
                    val alertRequired = resources.getString(R.string.lbl_form_required)
                    snackbar(binding.btnAppointment,alertRequired)

                    return
                }

                if(strTimeSelected == "")
                {
                    val alertRequired =  getString(R.string.alert_select_time_first)
                    snackbar(binding.btnAppointment,alertRequired)
                    return
                }

                if(memberSelected == null)
                {
                    val alertRequired = resources.getString(R.string.lbl_form_required)
                    snackbar(binding.btnAppointment,alertRequired)
                    return
                }

                if(binding.edtPhoneNumberAppointment.text.length==0)
                {
                    binding.linValidasiPhoneNumber.visibility = View.VISIBLE
                    val alertRequired = resources.getString(R.string.lbl_form_required)
                    snackbar(binding.btnAppointment,alertRequired)
                    return
                }

                dialogConfirmationSubmit()
            }
        }
    }

    /**
     * Shows the view model's membership error text in a dialog whose OK button only dismisses it.
     */
    private fun dialogAfterAppointmentNew(isSuccess: Boolean, title:String)
    {
        val dialog = initDialog(this,
            R.layout.dialog_new_error_appointment_siloam,
            false,
            Gravity.CENTER
        )

        val tvContent = dialog.findViewById<TextView>(R.id.tvContent)
        tvContent.text(title)

        val btnOke = dialog.findViewById<Button>(R.id.btnOke)
        btnOke.onClick {
            dialog.dismiss()
        }

    }

    companion object {
        private const val MULTIPLE_PERMISSION_REQUEST_CODE = 1002
    }

    /**
     * For request code 1002, shows one toast per permission saying whether it was granted or
     * denied, pairing permissions and grantResults by index.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == MULTIPLE_PERMISSION_REQUEST_CODE) {
            for (i in permissions.indices) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, permissions[i] + " permission granted", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this, permissions[i] + " permission denied", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


}
