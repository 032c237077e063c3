/*
 * Tests the settings screen's sign-out and its personal-info dialogs. The server's record for the
 * test email is read and changed through the customer property. Dialogs are reached through top(),
 * the first window root over the settings activity, and each step waits until a view appears there
 * before clicking it. The birthday and partner test changes the server's seed and record before
 * signing in, so the screens load from that state.
 */
package com.jaldara.emea.settings

import android.view.View
import com.jaldara.emea.R
import com.jaldara.emea.account.welcome.WelcomeHomeActivity
import com.jaldara.emea.base_kmm.data.settings.AppSettingsRepository
import com.jaldara.emea.base_kmm.common.usecases.GetIsUserLoggedInUseCase
import com.jaldara.emea.testing.AppScreenTest
import com.jaldara.emea.testing.KmmTestGraph
import com.jaldara.emea.testing.ScreenTestGraph.waitUntil
import com.jaldara.emea.testing.ScreenTestGraph.windowRoots
import com.google.android.material.textfield.TextInputLayout
import android.widget.EditText
import com.jaldara.emea.ui.widgets.spinner.custom.impl.DefaultSbxSpinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Shadows.shadowOf
import standin.server.obj

/** Settings, opened from the home header: the customer's details, and signing out. */
class SettingsTest : AppScreenTest() {

    /**
     * A getter, so each read looks up the current record in the server state. !! fails the test if
     * the email has no user.
     */
    private val customer get() = server.state.userByEmail(KmmTestGraph.EMAIL)!!.info

    @Test
    fun theCustomerSignsOut() {
        signIn()
        val settings = settings()
        settings.findViewById<View>(R.id.fragment_settings_sign_out).performClick()
        // Sign-out asks for confirmation in a dialog window over settings.
        waitUntil("the confirmation") { settings.top()?.findViewById<View>(R.id.alert_dialog_primary_button) != null }
        settings.top()!!.findViewById<View>(R.id.alert_dialog_primary_button).performClick()

        // peekNextStartedActivity leaves the intent in place, so the next line can take it and
        // check its target.
        waitUntil("the welcome screen") { shadowOf(settings).peekNextStartedActivity() != null }
        assertEquals(WelcomeHomeActivity::class.java.name, shadowOf(settings).nextStartedActivity.component!!.className)
        // Also confirms the user is logged out, not just sent to the welcome screen.
        assertFalse(call { get<GetIsUserLoggedInUseCase>()(Unit) })
    }

    @Test
    fun theCustomerAddsTheBirthdayAndThePartnerNumber() {
        // The record starts with no birthday, so the personal-info form has one to add.
        customer.remove("birthDay")
        customer.remove("birthMonth")
        // the market offers partner numbers
        server.state.seed.obj("marketSettings")!!.obj("features")!!.addProperty("partnerDiscount", true)
        // Fetches the settings before signIn, so the app holds the partner setting before any
        // screen reads it.
        call { get<AppSettingsRepository>().fetchSettings() }
        signIn()
        val settings = settings()
        settings.tap(R.id.fragment_settings_personal_info_btn)
        waitUntil("the personal info") { settings.top()?.findViewById<TextInputLayout>(R.id.input_first_name_layout)?.editText?.text.toString() == "Ana" }
        val info = settings.top()!!
        // Positions are zero-based: month position 4 and day position 19 are saved as month 5 and
        // day 20, as the wait below checks.
        info.findViewById<DefaultSbxSpinner>(R.id.month_spinner).selectedPosition = 4
        info.findViewById<DefaultSbxSpinner>(R.id.day_spinner).selectedPosition = 19
        info.findViewById<View>(R.id.submit_button).performClick()
        waitUntil("the birthday to be saved") { customer.get("birthMonth")?.asInt == 5 && customer.get("birthDay")?.asInt == 20 }
        // The dialog counts as closed once no window root still holds a submit button.
        waitUntil("the personal info to close") { windowRoots(settings).none { it.findViewById<View>(R.id.submit_button) != null } }

        settings.tap(R.id.fragment_settings_personal_info_btn)
        // Reopened after the birthday is saved, the dialog now shows the partner-number offer.
        waitUntil("the partner number offer") { settings.top()?.findViewById<View>(R.id.set_partner_number_cta)?.isShown == true }
        settings.top()!!.findViewById<View>(R.id.set_partner_number_cta).performClick()
        waitUntil("the partner number form") { settings.top()?.findViewById<View>(R.id.input_organisation_id) != null }
        settings.top()!!.apply {
            findViewById<EditText>(R.id.input_organisation_id).setText("abc")
            findViewById<EditText>(R.id.input_partner_number).setText("100200")
            findViewById<View>(R.id.submit_button).performClick()
        }
        // The server's record turns partner once the organisation id and partner number are
        // accepted.
        waitUntil("the partner number to be saved") { customer.get("partner").asBoolean }
    }

    /** The top-most window (a dialog over the screen). */
    private fun android.app.Activity.top(): View? = windowRoots(this).first()
}
