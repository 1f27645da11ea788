package com.dallefen.mindfulnesslibrary.ui.providers

import com.dallefen.mindfulnesslibrary.Wellness
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub
import com.dallefen.mindfulnesslibrary.ui.CarePlusHub.scrollTo
import com.dallefen.mindfulnesslibrary.ui.WellnessScreens
import com.dallefen.mindfulnesslibrary.ui.click
import com.dallefen.mindfulnesslibrary.ui.texts
import com.dallefen.mindfulnesslibrary.ui.type
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job: open the providers with the discount card from the hub's providers widget; a name written
 * on the card is saved, one that is not letters and spaces only is refused.
 */
@RunWith(RobolectricTestRunner::class)
class ProvidersWithCardTest {
    companion object {
        @BeforeClass @JvmStatic fun servers() = CarePlusHub.servers()
        @AfterClass @JvmStatic fun stopServers() = CarePlusHub.stopServers()
    }

    @Test
    fun providersOpenWithTheDiscountCard() {
        val hub = CarePlusHub.open().scrollTo("Care providers")
        hub.click("View all")
        val providers = WellnessScreens.next(hub)
        assertTrue(providers.texts().toString(), "Sehat Clinic Menteng" in providers.texts())
        // Call dials the first provider with its country's dialling prefix
        providers.click("Call")
        assertEquals("tel:+62 21 555 0101", shadowOf(providers).nextStartedActivity.data.toString())

        // the card's name field comes first, above the provider search; a digit is refused with its reason
        providers.type("Andi 2")
        assertTrue(providers.texts().toString(), "The name on your card can only have letters and spaces." in providers.texts())
        providers.click("Cancel")
        providers.type("Ann Lee")
        val card = WellnessScreens.get("api/bff/discountCard/user/1", Wellness.getToken())
        assertTrue(card, card.contains("Ann Lee"))
    }

    @Test
    @Config(qualifiers = "w360dp-h1200dp") // tall enough for the picker's half-screen to show all countries and cities
    fun aCountryPickedAfterAnotherCountrysCityShowsItsProviders() {
        // another member: the first run's carousel is behind the member of the other case
        val hub = CarePlusHub.open("budi@example.com", "Secret123").scrollTo("Care providers")
        hub.click("View all")
        val providers = WellnessScreens.next(hub)
        // the location filter above the list opens the picker: a city of one country, then another country
        providers.click("All")
        providers.click("Indonesia")
        providers.click("Jakarta")
        providers.click("Singapore")
        providers.click("Apply")
        assertTrue(providers.texts().toString(), "Harbour Medical" in providers.texts() && "Sehat Clinic Menteng" !in providers.texts())
    }
}
