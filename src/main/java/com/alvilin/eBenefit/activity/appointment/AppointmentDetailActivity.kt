/*
 * Holds two tabbed pages, doctor appointments and booking history, in a ViewPager linked to a
 * TabLayout. onCreate must find the views before building the adapter and must link the tabs
 * before createTabIcons, because setupWithViewPager creates the tabs from the adapter's pages and
 * getTabAt depends on them. FROM_BOOKING_APPOINTMENT set to true opens the history page first.
 */
package com.alvilin.eBenefit.activity.appointment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.alvilin.eBenefit.R
import com.alvilin.eBenefit.activity.BaseActivity
import com.alvilin.eBenefit.activity.BaseFragment
import com.alvilin.eBenefit.activity.appointment.fragment.doctor.DoctorFragment
import com.alvilin.eBenefit.activity.appointment.fragment.mybooking.MyBookingFragment
import com.alvilin.eBenefit.adapter.PagerAdapter
import com.alvilin.eBenefit.util.extra

class AppointmentDetailActivity : BaseActivity() {
    private var tabLayout: TabLayout? = null
    private var viewPager: ViewPager? = null

    /**
     * List order is page order: index 0 is doctors and index 1 is history, which createTabIcons
     * and the flag branch rely on.
     */
    private val fragmentList: MutableList<BaseFragment> = ArrayList()

    fun getTabLayout(): TabLayout? {
        return tabLayout
    }

    fun setTabLayout(tabLayout: TabLayout?) {
        this.tabLayout = tabLayout
    }

    fun getViewPager(): ViewPager? {
        return viewPager
    }

    fun setViewPager(viewPager: ViewPager?) {
        this.viewPager = viewPager
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_appointment)
        initToolbar("")
        initView()
        val doctorFragment = DoctorFragment.newInstance(this, "Doctor Appointment")
        val myBookingFragment = MyBookingFragment.newInstance(this, "History")
        fragmentList.add(doctorFragment)
        fragmentList.add(myBookingFragment)

        val pagerAdapter = PagerAdapter(supportFragmentManager, fragmentList)
        // Relies on initView having found the pager; if the layout lacks that id this throws.
        viewPager!!.adapter = pagerAdapter
        // With only two pages, a limit of 2 keeps both fragments alive when switching tabs.
        viewPager!!.offscreenPageLimit = 2
        // This rebuilds the tabs from the adapter's pages, so custom tab views set before this
        // call would be lost.
        tabLayout!!.setupWithViewPager(viewPager)
        createTabIcons()

        if (extra(this, "FROM_BOOKING_APPOINTMENT", false)) {
            // Index 1 is the history fragment, so a caller coming from a booking lands on the
            // history page.
            viewPager!!.currentItem =1
        }

    }

    private fun initView() {
        tabLayout = findViewById(R.id.tabLayout)
        viewPager = findViewById(R.id.viewPager)
    }

    /**
     * The drawable goes in the top slot, so each icon sits above its label; getTabAt throws if
     * fewer than two pages exist.
     */
    private fun createTabIcons() {
        var tabOne: TextView = (LayoutInflater.from(this).inflate(R.layout.custom_tab, null) as TextView)
        tabOne.typeface = this.getSEMILIGHT()
        tabOne.text = "Doctor Appointment"
        tabLayout!!.getTabAt(0)!!.customView = tabOne
        tabOne.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_doctor, 0, 0);

        var tabTwo: TextView = (LayoutInflater.from(this).inflate(R.layout.custom_tab, null) as TextView)
        tabTwo.typeface = this.getSEMILIGHT()
        tabTwo.text = "History"
        tabLayout!!.getTabAt(1)!!.customView = tabTwo
        tabTwo.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_booked_appointment, 0, 0);

    }

    /**
     * Identical to the list screen's toolbar setup; onCreate passes "" so the centred title is
     * empty.
     */
    fun initToolbar(vTitle: String?) {
        val getToolbar = findViewById<View>(R.id.toolbar) as Toolbar
        setSupportActionBar(getToolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        val inflater = layoutInflater
        val vw = inflater.inflate(R.layout.toolbar_layout, null)
        val halign: Int = ActionBar.LayoutParams.WRAP_CONTENT

        val layoutParams = ActionBar.LayoutParams(
            halign, ActionBar.LayoutParams.MATCH_PARENT,
            Gravity.CENTER
        )
        val title = vw.findViewById<TextView>(R.id.actionbar_textview)
        title.text = vTitle
        title.typeface = getSEMILIGHT()
        supportActionBar!!.setCustomView(vw, layoutParams)
        supportActionBar!!.setDisplayShowCustomEnabled(true)
        supportActionBar!!.setDisplayShowTitleEnabled(false)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back_blue)

    }


    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        // The transition helper is called right after onBackPressed so it applies to this exit.
        setOveridePendingTransisi(this)
        return true
    }
}
