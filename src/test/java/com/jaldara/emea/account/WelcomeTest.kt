/*
 * Exercises the signed-out welcome screen: its buttons and the screens they open, the
 * session-expired path that leads back to it, and the forced update it shows when the market
 * settings demand a newer app. The UI tests read started intents from Robolectric shadows. The
 * last test edits the server's seeded settings only for its own duration.
 */
package com.jaldara.emea.account

import android.app.Activity
import android.view.View
import com.jaldara.emea.R
import com.jaldara.emea.account.welcome.WelcomeHomeActivity
import com.jaldara.emea.base_kmm.common.usecases.GetIsUserLoggedInUseCase
import com.jaldara.emea.base_kmm.data.settings.AppSettingsRepository
import com.jaldara.emea.domain.models.account.AccountScreen
import com.jaldara.emea.testing.AppScreenTest
import com.jaldara.emea.testing.ScreenTestGraph.click
import com.jaldara.emea.testing.ScreenTestGraph.waitForText
import com.jaldara.emea.testing.ScreenTestGraph.waitUntil
import androidx.appcompat.widget.SwitchCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Shadows.shadowOf
import standin.server.obj

/** The welcome screen a signed-out customer meets, the update an outdated app asks for there, and the way back to it when the session ends. */
class WelcomeTest : AppScreenTest() {

    @Test
    fun theWelcomeScreenOpensSignInSignUpAndTheTweaksMenu() {
        val welcome = welcome()

        // the logo opens the tweaks menu (the tweaks library in the tree shows it in debug builds only)
        welcome.findViewById<View>(R.id.home_logo).performClick()
        assertNull(shadowOf(welcome).nextStartedActivity)
        assertFalse(welcome.isFinishing)

        welcome.findViewById<View>(R.id.login_button).performClick()
        // nextStartedActivity removes the intent it returns, so the next check sees only the
        // intent from the register button.
        assertEquals(AccountScreen.LOGIN, shadowOf(welcome).nextStartedActivity.getSerializableExtra("key_screen"))
        welcome.findViewById<View>(R.id.register_button).performClick()
        assertEquals(AccountScreen.SIGN_UP, shadowOf(welcome).nextStartedActivity.getSerializableExtra("key_screen"))
    }

    @Test
    fun aSessionEndedByTheServerLeadsBackToTheWelcomeScreen() {
        signIn()
        val screen = settings().openFrom<Activity>(R.id.fragment_email_preferences_btn)
        val personalised = screen.findViewById<SwitchCompat>(R.id.personalizedEmailCommunicationSwitch)
        // Waiting until the stored preferences have loaded keeps that load from overwriting the
        // later toggle.
        waitUntil("the stored preferences") { screen.findViewById<SwitchCompat>(R.id.generalEmailCommunicationSwitch).isChecked }

        // the session ends on the server; the next call fails
        server.state.tokens.clear()
        // Clearing the refresh tokens as well means a token refresh cannot recover the session, so
        // the save ends it.
        server.state.refreshTokens.clear()
        personalised.isChecked = true
        screen.click(screen.getString(R.string.EmailPreferences_CTA_Primary_Save_Label))

        // The expiry dialog is confirmed before the test waits for the welcome screen to be
        // started.
        screen.click(screen.getString(R.string.SessionExpired_OK_Label))
        waitUntil("the welcome screen") { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(WelcomeHomeActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertFalse(call { get<GetIsUserLoggedInUseCase>()(Unit) })
    }

    @Test
    fun anAppOlderThanTheRequiredVersionAsksForAnUpdate() {
        val settings = server.state.seed.obj("marketSettings")!!
        // A minimum version higher than this build's version makes the update mandatory.
        settings.add("upgrade", com.google.gson.JsonParser.parseString("""{"requiredUpgrade":{"enabled":true,"minimumAppVersion":"99.0.0"}}"""))
        try {
            // The settings are fetched before the welcome screen opens, so the screen starts with
            // the changed values.
            call { get<AppSettingsRepository>().fetchSettings() }
            welcome().apply { waitForText(getString(R.string.ForceUpdate_Title)) }
        } finally {
            // Runs even when the wait fails, so the added key does not stay in the seed.
            settings.remove("upgrade")
        }
    }
}
