/*
 * Drives the passcode screen through its numeric keypad and checks the results in AppLockHelper:
 * setting, changing and turning off a passcode from settings, unlocking a locked app at launch,
 * counting a wrong entry, and refusing a confirmation that differs. Each PIN is typed key by key,
 * and then the main looper is idled so the screen has handled every key before the test reads its
 * title. The unlock tests store a passcode through ProfileRepository first, then launch the app
 * and follow it to PasscodeActivity.
 */
package com.jaldara.emea.settings

import android.app.Activity
import android.widget.TextView
import com.jaldara.emea.R
import com.jaldara.emea.domain.models.passcode.PasscodeAction
import com.jaldara.emea.domain.repositories.ProfileRepository
import com.jaldara.emea.settings.passcode.PasscodeActivity
import com.jaldara.emea.settings.passcode.PasscodeActivityContract
import com.jaldara.emea.testing.AppHost
import com.jaldara.emea.testing.AppScreenTest
import com.jaldara.emea.testing.ScreenTestGraph.click
import com.jaldara.emea.testing.ScreenTestGraph.waitUntil
import com.jaldara.emea.utils.security.applock.AppLockHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Shadows.shadowOf

class PasscodeTest : AppScreenTest() {
    /**
     * A getter rather than a stored value, so Koin is asked at each use and not when the test
     * class is built.
     */
    private val lock get() = get<AppLockHelper>()

    /**
     * Starts the passcode activity straight from the contract's intent for [action], without going
     * through settings.
     */
    private fun open(action: PasscodeAction): Activity =
        open(PasscodeActivityContract().createIntent(app, action))

    private fun Activity.type(pin: String) {
        val keys = listOf(R.id.btnNumpad0, R.id.btnNumpad1, R.id.btnNumpad2, R.id.btnNumpad3, R.id.btnNumpad4,
            R.id.btnNumpad5, R.id.btnNumpad6, R.id.btnNumpad7, R.id.btnNumpad8, R.id.btnNumpad9)
        // Each character's offset from '0' indexes the keys, so '7' clicks btnNumpad7. A character
        // outside 0 to 9 gives an index outside the list and throws.
        pin.forEach { findViewById<android.view.View>(keys[it - '0']).performClick() }
        // Idles the main looper so the work posted by the taps has run before the caller checks
        // anything.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private val Activity.pinTitle get() = findViewById<TextView>(R.id.fragment_passcode_title).text.toString()

    @Test
    fun aPasscodeIsSetChangedAndRemoved() {
        signIn()
        val settings = settings()
        // With no passcode set, the switch opens the passcode screen to set one.
        settings.tap(R.id.fragment_settings_passcode_switch)
        settings.opened<Activity>().apply {
            type("1234")
            // The first entry moves the screen to its confirmation title.
            assertEquals(getString(R.string.Passcode_ConfirmPasscode_Title), pinTitle)
            type("1234")
            waitUntil("the passcode to be saved") { isFinishing }
            assertEquals(Activity.RESULT_OK, shadowOf(this).resultCode)
        }
        // Checked in the lock helper, not on screen, after the activity has finished.
        assertTrue(lock.isPasscodeEnabled(app))

        // with a passcode set, the switch offers to change it (the current one first) or turn it off
        settings.tap(R.id.fragment_settings_passcode_switch)
        settings.click(settings.getString(R.string.Settings_Passcode_Edit_Change_Label))
        settings.opened<Activity>().apply {
            assertEquals(getString(R.string.Passcode_Edit_OldPasscode_Title), pinTitle)
            // Changing takes three entries: the current passcode, then the new one, then its
            // confirmation.
            type("1234")
            type("5678")
            type("5678")
            waitUntil("the new passcode to be saved") { isFinishing }
        }
        // confirmPin accepting 5678 shows the new passcode replaced the old one.
        assertTrue(lock.confirmPin(app, "5678"))

        settings.tap(R.id.fragment_settings_passcode_switch)
        settings.click(settings.getString(R.string.Settings_Passcode_Edit_TurnOff_Label))
        settings.opened<Activity>().apply {
            // Turning the passcode off asks only for the current one.
            type("5678")
            waitUntil("the passcode to be removed") { isFinishing }
        }
        assertFalse(lock.isPasscodeEnabled(app))
    }

    @Test
    fun theLockedAppUnlocksWithThePasscode() {
        // Storing a passcode through the repository makes the next launch come up locked.
        call { get<ProfileRepository>().updatePassCode("2468") }

        // the app comes to the foreground locked
        AppHost.follow(AppHost.launcherIntent(), { it is PasscodeActivity }).apply {
            type("2468")
            // No wait is needed before this check: type has already idled the looper.
            assertTrue(isFinishing)
        }
        waitUntil("the app to unlock") { !lock.isAppLocked() }
    }

    @Test
    fun aWrongPasscodeIsCountedAndTheRightOneThenUnlocks() {
        call { get<ProfileRepository>().updatePassCode("2468") }

        // the app comes to the foreground locked
        AppHost.follow(AppHost.launcherIntent(), { it is PasscodeActivity }).apply {
            type("1111")
            // One wrong try leaves 4 attempts, formatted into the title's label. The screen stays
            // open and the app stays locked.
            waitUntil("the attempts left") { pinTitle == String.format(getString(R.string.Passcode_AttemtsLeft_Label), 4) }
            assertFalse(isFinishing)
            assertTrue(lock.isAppLocked())
            type("2468")
            assertTrue(isFinishing)
        }
        waitUntil("the app to unlock") { !lock.isAppLocked() }
    }

    @Test
    fun aConfirmationThatDiffersIsRefused() {
        // No passcode is set here, so 1234 and 4321 are compared as the entry and its
        // confirmation.
        open(PasscodeAction.CHANGE_PASSCODE).apply {
            type("1234")
            type("4321")
            assertEquals(getString(R.string.Passcode_Confirmation_NotSameError_Label), pinTitle)
            assertFalse(isFinishing)
        }
        // Nothing is saved after the mismatch.
        assertFalse(lock.isPasscodeEnabled(app))
    }
}
