/*
 * Opens three screens from settings as a signed-in customer and checks what each one changes. The
 * email preference switches are saved to the server's user record. The analytics switch is saved
 * in PreferencesRepository. The terms link loads its URL in the app's web view. Each test waits
 * for the screen's stored state to show before acting, since that state arrives after the activity
 * opens.
 */
package com.jaldara.emea.settings

import android.webkit.WebView
import androidx.appcompat.widget.SwitchCompat
import com.jaldara.emea.R
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.jaldara.emea.base_kmm.data.preferences.PreferencesRepository
import com.jaldara.emea.settings.emailPreferences.EmailPreferencesActivity
import com.jaldara.emea.settings.webview.WebviewActivity
import com.jaldara.emea.testing.AppScreenTest
import com.jaldara.emea.testing.KmmTestGraph
import com.jaldara.emea.testing.ScreenTestGraph.click
import com.jaldara.emea.testing.ScreenTestGraph.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Shadows.shadowOf

/** The settings screens opened from Settings: email preferences, consents and the web pages. */
class SettingsScreensTest : AppScreenTest() {

    @Before
    fun setUp() {
        signIn()
    }

    @Test
    fun theCustomerOptsIntoPersonalisedEmails() {
        val activity = settings().openFrom<EmailPreferencesActivity>(R.id.fragment_email_preferences_btn)
        val general = activity.findViewById<SwitchCompat>(R.id.generalEmailCommunicationSwitch)
        val personalised = activity.findViewById<SwitchCompat>(R.id.personalizedEmailCommunicationSwitch)
        // General emails start on for the seeded customer and personalised ones off. General
        // turning on shows the stored preferences have loaded.
        waitUntil("the stored preferences") { general.isChecked }
        assertFalse(personalised.isChecked)

        // Sets the switch's state directly; the save below sends it.
        personalised.isChecked = true
        activity.click(activity.getString(R.string.EmailPreferences_CTA_Primary_Save_Label))

        waitUntil("the preferences to be saved") { activity.isFinishing }
        // Both flags end up true on the server: the one changed here and the one already on.
        val info = server.state.userByEmail(KmmTestGraph.EMAIL)!!.info
        assertTrue(info.get("personalizedEmailCommunicationRequired").asBoolean)
        assertTrue(info.get("generalEmailCommunicationRequired").asBoolean)
    }

    @Test
    fun theCustomerWithdrawsAnalyticsConsent() {
        // Consent starts on, so the click below turns it off.
        get<PreferencesRepository>().setAnalyticsEnabled(true)
        val activity = settings().openFrom<AnalyticsActivity>(R.id.fragment_settings_analytics_btn)
        val consent = activity.findViewById<SwitchCompat>(R.id.fragment_analytics_advanced_switch)
        waitUntil("the stored consent") { consent.isChecked }

        consent.performClick()

        // The change is saved on the click itself, with no save button.
        waitUntil("the consent to be saved") { !get<PreferencesRepository>().analyticsEnabled }
    }

    @Test
    fun theTermsOpenInTheAppsWebView() {
        val url = app.getString(R.string.Settings_HelpPolicies_Terms_URL)
        val title = app.getString(R.string.Settings_HelpAndPolicies_TermsOfUse_Label)
        val activity = settings().openFrom<WebviewActivity>(R.id.fragment_settings_terms_of_use)

        // The collapsing toolbar takes the link's label as its title once the page opens.
        waitUntil("the page title") { activity.findViewById<CollapsingToolbarLayout>(R.id.toolbar_collapsing).title == title }
        val webView = activity.findViewById<WebView>(R.id.web_view)
        // The expected URL is read from the same string resource the screen uses.
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
    }
}
