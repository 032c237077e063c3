package com.jaldara.emea.account

import android.app.Activity
import android.app.Application
import com.jaldara.emea.R
import com.jaldara.emea.account.contracts.AccountActivityContract
import com.jaldara.emea.base_kmm.common.usecases.GetIsUserLoggedInUseCase
import com.jaldara.emea.domain.models.account.AccountScreen
import com.jaldara.emea.testing.KmmTestGraph
import com.jaldara.emea.testing.ScreenTestGraph
import com.jaldara.emea.testing.ScreenTestGraph.click
import com.jaldara.emea.testing.ScreenTestGraph.waitForText
import com.jaldara.emea.testing.ScreenTestGraph.waitUntil
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInTest : KoinComponent {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = ScreenTestGraph.start()
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun launch(screen: AccountScreen) = Robolectric.buildActivity(
        AccountActivity::class.java,
        AccountActivityContract().createIntent(RuntimeEnvironment.getApplication(), screen)
    ).setup().get()

    private fun Activity.declineOffer(title: Int) {
        waitForText(getString(title))
        click(getString(R.string.SignIn_BiometricPermission_CancelButton_Label))
    }

    @Test
    fun theCustomerSignsInWithEmailAndPassword() {
        val activity = launch(AccountScreen.LOGIN)
        activity.findViewById<TextInputLayout>(R.id.input_email_address_layout).editText!!.setText(KmmTestGraph.EMAIL)
        activity.findViewById<TextInputLayout>(R.id.custom_password_layout).editText!!.setText(KmmTestGraph.PASSWORD)

        activity.click(activity.getString(R.string.Settings_Join_SignIn_Label))
        // signed in, the screen offers a passcode, then the fingerprint; the customer declines both
        activity.declineOffer(R.string.SignIn_PasscodePermission_Title)
        activity.declineOffer(R.string.SignIn_BiometricPermission_Title)

        waitUntil("the account screen to close") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(runBlocking { get<GetIsUserLoggedInUseCase>()(Unit) })
    }
}
