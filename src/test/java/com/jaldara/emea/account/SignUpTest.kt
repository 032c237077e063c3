/*
 * Fills in the sign-up form opened from the welcome screen. It checks a successful registration,
 * seen in the server's stored users, and the field errors that stop two kinds of bad input before
 * anything reaches the server. setUp opens a fresh form for each test and fillIn always submits,
 * so each test only chooses the values and reads the outcome.
 */
package com.jaldara.emea.account

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.google.android.material.textfield.TextInputLayout
import com.jaldara.emea.R
import com.jaldara.emea.testing.AppScreenTest
import com.jaldara.emea.testing.ScreenTestGraph.click
import com.jaldara.emea.testing.ScreenTestGraph.swipeTo
import com.jaldara.emea.testing.ScreenTestGraph.waitForText
import com.jaldara.emea.testing.ScreenTestGraph.waitUntil
import com.jaldara.emea.ui.widgets.PasswordInputTextLayout
import com.jaldara.emea.ui.widgets.spinner.custom.impl.DefaultSbxSpinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SignUpTest : AppScreenTest() {
    /**
     * Holds the form screen; setUp replaces it before every test, and the helpers read it.
     */
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        activity = welcome().openFrom(R.id.register_button)
    }

    private fun field(id: Int) = activity.findViewById<TextInputLayout>(id)

    /**
     * Sets every required input, including the first email-language entry and the terms switch,
     * then scrolls the submit button into view and presses it. The button is found by its text,
     * which is the same string as the header title.
     */
    private fun fillIn(firstName: String, lastName: String, email: String, password: String) {
        field(R.id.account_create_input_first_name_layout).editText!!.setText(firstName)
        field(R.id.account_create_input_second_name_layout).editText!!.setText(lastName)
        field(R.id.account_create_input_email_address_layout).editText!!.setText(email)
        // The password widget takes its text directly, not through an editText like the other
        // fields.
        activity.findViewById<PasswordInputTextLayout>(R.id.account_create_input_password_layout).text = password
        activity.findViewById<DefaultSbxSpinner>(R.id.email_language_spinner).selectedPosition = 0
        activity.findViewById<SwitchCompat>(R.id.account_create_checkbox_terms).isChecked = true
        val create = activity.getString(R.string.SignUp_Header_Title)
        activity.swipeTo(create)
        activity.click(create)
    }

    @Test
    fun aNewCustomerSignsUpAndIsSignedIn() {
        // without double opt-in the code reads only the one email switch: the double opt-in switches stay hidden
        assertFalse(activity.findViewById<View>(R.id.account_create_checkbox_general_email).isShown)
        fillIn("Lucía", "Martín", "lucia.martin@example.com", "Verano-2025")

        activity.waitForText(activity.getString(R.string.SignIn_PasscodePermission_Title))
        val notNow = activity.getString(R.string.SignIn_BiometricPermission_CancelButton_Label)
        activity.click(notNow)
        activity.waitForText(activity.getString(R.string.SignIn_BiometricPermission_Title))
        activity.click(notNow)

        waitUntil("the account screen to close") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Reading the user back from the server shows the registration stored the submitted first
        // name, not just that the screen closed.
        val customer = server.state.userByEmail("lucia.martin@example.com")
        assertNotNull(customer)
        assertEquals("Lucía", customer!!.info.get("firstName").asString)
    }

    @Test
    fun anEmptyNameAndAMalformedEmailAreShownOnTheirFields() {
        // The valid last name staying free of errors shows the errors land only on the fields at
        // fault. The null user shows nothing was sent.
        fillIn("", "Martín", "lucia.martin@", "Verano-2025")

        assertEquals(activity.getString(R.string.SignUp_FirstName_Empty_Label), field(R.id.account_create_input_first_name_layout).error)
        assertEquals(activity.getString(R.string.SignUp_Email_Invalid_Label), field(R.id.account_create_input_email_address_layout).error)
        assertNull(field(R.id.account_create_input_second_name_layout).error)
        assertNull(server.state.userByEmail("lucia.martin@"))
    }

    @Test
    fun anEmailWithAccentedLettersIsShownOnItsField() {
        // Only the email differs from the successful case, so the accented letters alone cause the
        // error.
        fillIn("Lucía", "Martín", "lucía.martín@example.com", "Verano-2025")

        assertEquals(activity.getString(R.string.SignUp_Email_NonEnglish_Label), field(R.id.account_create_input_email_address_layout).error)
        assertNull(server.state.userByEmail("lucía.martín@example.com"))
    }
}
