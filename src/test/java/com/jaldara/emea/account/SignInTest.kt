/*
 * Signs in from the welcome screen with the seeded credentials and declines the passcode and
 * fingerprint offers that follow. It then checks the stored session and the onboarding that a
 * first sign-in leads to.
 */
package com.jaldara.emea.account

import android.app.Activity
import com.google.android.material.textfield.TextInputLayout
import com.jaldara.emea.R
import com.jaldara.emea.account.onboarding.OnboardingActivity
import com.jaldara.emea.base_kmm.common.usecases.GetIsUserLoggedInUseCase
import com.jaldara.emea.testing.AppScreenTest
import com.jaldara.emea.testing.KmmTestGraph
import com.jaldara.emea.testing.ScreenTestGraph.click
import com.jaldara.emea.testing.ScreenTestGraph.waitForText
import com.jaldara.emea.testing.ScreenTestGraph.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Shadows.shadowOf

class SignInTest : AppScreenTest() {

    /**
     * Waits for the offer's title before pressing, because each offer appears only after the step
     * before it. Both offers share the same cancel label.
     */
    private fun Activity.declineOffer(title: Int) {
        waitForText(getString(title))
        click(getString(R.string.SignIn_BiometricPermission_CancelButton_Label))
    }

    @Test
    fun theCustomerSignsInWithEmailAndPassword() {
        val welcome = welcome()
        val activity = welcome.openFrom<Activity>(R.id.login_button)
        activity.findViewById<TextInputLayout>(R.id.input_email_address_layout).editText!!.setText(KmmTestGraph.EMAIL)
        activity.findViewById<TextInputLayout>(R.id.custom_password_layout).editText!!.setText(KmmTestGraph.PASSWORD)

        activity.click(activity.getString(R.string.Settings_Join_SignIn_Label))
        // signed in, the screen offers a passcode, then the fingerprint; the customer declines both
        activity.declineOffer(R.string.SignIn_PasscodePermission_Title)
        activity.declineOffer(R.string.SignIn_BiometricPermission_Title)

        waitUntil("the account screen to close") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Confirms the session through the use case, not only through the closed screen.
        assertTrue(call { get<GetIsUserLoggedInUseCase>()(Unit) })
        // back on the welcome screen, a first sign-in goes on to the onboarding
        activity.resultTo(welcome)
        assertEquals(OnboardingActivity::class.java, welcome.opened<Activity>().javaClass)
    }
}
