package com.dallefen.mindfulnesslibrary.ui.providers

import android.app.Application
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.hubview.widget.WellnessProvidersWidget
import com.dallefen.mindfulnesslibrary.ui.texts
import com.dallefen.mindfulnesslibrary.ui.type
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.WellnessServer

/**
 * Job: open the providers with the discount card from the hub's providers widget; a name written
 * on the card is saved.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProvidersWithCardTest {

    @After
    fun stop() = WellnessServer.stop()

    @Test
    fun providersOpenWithTheDiscountCard() {
        WellnessScreens.start()
        val widget = WellnessScreens.widget(WellnessProvidersWidget::class.java)
        widget.click("View all")
        val providers = WellnessScreens.next(widget)
        assertTrue(providers.texts().toString(), "Sehat Clinic Menteng" in providers.texts())

        // the card's name field comes first, above the provider search
        providers.type("Ann Lee")
        val card = WellnessScreens.get("api/bff/discountCard/user/1")
        assertTrue(card, card.contains("Ann Lee"))
    }
}
