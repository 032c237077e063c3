package com.jaldara.emea.cards

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import com.jaldara.emea.KmmTestHost
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.cards.CardScreens.context
import com.jaldara.emea.cards.CardScreens.waitFor
import com.jaldara.emea.cards.contracts.CardActivityContract
import com.jaldara.emea.cards.register.RegisterCardFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The card jobs from the screens the Pay tab opens (CardActivity: register, edit), against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CardJobsTest {
    private lateinit var host: KmmTestHost

    @Before
    fun setUp() {
        host = CardScreens.start()
    }

    @After
    fun tearDown() {
        host.close(KMMDiConstants.REALM_CARDS, KMMDiConstants.REALM_PAYMENT, KMMDiConstants.REALM_USER, KMMDiConstants.REALM_REWARD)
        stopKoin()
    }

    private fun launch(input: android.os.Bundle) =
        Robolectric.buildActivity(CardActivity::class.java, CardActivityContract().createIntent(context, input)).setup()

    @Test
    fun registerACardWithNumberAndPin() {
        val activity = launch(CardActivityContract.putData(Screen.REGISTER)).get()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<RegisterCardFragment>().single()
        val fields = fragment.requireView()
        fields.findViewById<com.jaldara.emea.ui.widgets.PasswordInputTextLayout>(R.id.card_number_inputlayout).inputLayout.editText!!
            .setText("6001000000000025")
        fields.findViewById<com.jaldara.emea.ui.widgets.PasswordInputTextLayout>(R.id.pin_inputlayout).inputLayout.editText!!
            .setText("12345678")
        activity.findViewById<Button>(com.jaldara.emea.R.id.green_button).performClick()

        waitFor("the card to be registered") { activity.isFinishing }
        assertTrue(host.user.cards.any { it.number == "6001000000000025" && it.balance == 15.0 })
    }
}
