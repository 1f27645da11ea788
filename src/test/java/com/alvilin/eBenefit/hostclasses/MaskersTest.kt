package com.alvilin.eBenefit.hostclasses

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.alvilin.eBenefit.helper.CurrencyEditText
import com.alvilin.eBenefit.helper.DateHelper
import com.alvilin.eBenefit.util.CalendarUtils
import com.alvilin.eBenefit.util.text.TextMasker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

/** The date, currency and text maskers the screens format server values with. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class MaskersTest {

    @Test
    fun datesAreRewrittenBetweenPatterns() {
        Locale.setDefault(Locale.US)
        assertEquals("05 Mar 2024", CalendarUtils.setFormatDate("2024-03-05 10:20:30", "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy"))
        assertEquals("14:05", CalendarUtils.setFormatDate("14:05:00", "HH:mm:ss", "HH:mm"))
        assertEquals("not a date", CalendarUtils.setFormatDate("not a date", "yyyy-MM-dd", "dd MMM yyyy"))
        assertEquals("05 Mar 2024", DateHelper.dateChange("2024-03-05", "yyyy-MM-dd", "dd MMM yyyy"))
    }

    @Test
    fun amountsAreGroupedByThousands() {
        assertEquals("1.500.000", CurrencyEditText.format("1500000"))
        assertEquals("12", CurrencyEditText.format("0012"))
        val field = CurrencyEditText(ApplicationProvider.getApplicationContext<Application>())
        field.setText("Rp 2500000")
        assertEquals("2.500.000", field.text.toString())
        assertEquals(2_500_000L, field.cleanValue)
    }

    @Test
    fun serverTextIsPlain() {
        assertEquals("Hi & bye", TextMasker.textUtils("<b>Hi</b> &amp; bye "))
        assertEquals("-", TextMasker.textUtils(null))
        assertEquals("-", TextMasker.textUtils("null"))
    }
}
