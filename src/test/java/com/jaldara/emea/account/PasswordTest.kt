/*
 * Runs two password flows on real screens: asking for a reset link from sign-in, and confirming
 * the password before fingerprint unlock is turned on in Settings. Both flows find inputs through
 * the field helper and press buttons by their visible labels, so the string resources are what tie
 * the test to the layout.
 */
package com.jaldara.emea.account

import android.app.Activity
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.textfield.TextInputLayout
import com.jaldara.emea.R
import com.jaldara.emea.testing.KmmTestGraph
import com.jaldara.emea.testing.AppScreenTest
import com.jaldara.emea.testing.ScreenTestGraph.click
import com.jaldara.emea.testing.ScreenTestGraph.waitForText
import com.jaldara.emea.testing.ScreenTestGraph.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import android.hardware.biometrics.BiometricManager
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

/** Forgot password from the sign-in screen, and the password check before a sensitive step. */
class PasswordTest : AppScreenTest() {

    /**
     * Looks up a TextInputLayout on this activity; callers read its editText and its error.
     */
    private fun Activity.field(id: Int) = findViewById<TextInputLayout>(id)

    @Test
    fun aForgottenPasswordIsResetByEmail() {
        val activity = welcome().openFrom<Activity>(R.id.login_button)
        activity.findViewById<android.view.View>(R.id.fragment_login_button_forgot_password).performClick()
        // Idling the main looper lets the forgot-password screen finish opening before its email
        // field is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        activity.field(R.id.input_email_address_layout).editText!!.setText(KmmTestGraph.EMAIL)
        activity.click(activity.getString(R.string.ForgotPassword_CTA_Label))

        activity.waitForText(activity.getString(R.string.ForgotPassword_Confirmation_CTA_Primary_Label))
        // The confirmation text alone would not show that the request was sent, so the test
        // server's call log is checked as well.
        assertTrue(server.calls.contains("POST v1/login/forgot-password"))
        // back to sign in
        activity.click(activity.getString(R.string.ForgotPassword_Confirmation_CTA_Primary_Label))
        activity.waitForText(activity.getString(R.string.Settings_Join_SignIn_Label))
    }

    @Test
    fun thePasswordIsConfirmedBeforeASensitiveStep() {
        signIn()
        // the device has a fingerprint enrolled; turning fingerprint unlock on in Settings asks for the password
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        val settings = settings()
        val activity = settings.openFrom<Activity>(R.id.fragment_settings_fingerprint_switch)

        activity.field(R.id.custom_password_layout).editText!!.setText("not-my-password")
        activity.click(activity.getString(R.string.ConfirmPassword_CTA_Label))
        // A wrong password leaves the screen open with the server's error text on the field, so
        // the customer can try again.
        waitUntil("the wrong password") { activity.field(R.id.custom_password_layout).error == activity.getString(R.string.Errors_ApiCode_120003) }
        assertFalse(activity.isFinishing)

        activity.field(R.id.custom_password_layout).editText!!.setText(KmmTestGraph.PASSWORD)
        activity.click(activity.getString(R.string.ConfirmPassword_CTA_Label))
        waitUntil("the account screen to close") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Hands the result back to Settings, which the last wait depends on; without this step the
        // switch check would time out.
        activity.resultTo(settings)
        waitUntil("fingerprint unlock on") { settings.findViewById<SwitchCompat>(R.id.fragment_settings_fingerprint_switch).isChecked }
    }
}
