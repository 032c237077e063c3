package com.jaldara.emea.cards

import android.widget.Button
import android.widget.TextView
import com.jaldara.emea.KmmTestHost
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.cards.CardScreens.confirmPassword
import com.jaldara.emea.cards.CardScreens.context
import com.jaldara.emea.cards.CardScreens.lastDialog
import com.jaldara.emea.cards.CardScreens.storedCards
import com.jaldara.emea.cards.CardScreens.tap
import com.jaldara.emea.cards.CardScreens.waitFor
import com.jaldara.emea.cards.contracts.CardActivityContract
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.server.Method

/**
 * Reloading a card from a stored payment method, from the card screen's reload sheet: the first amount (10 EUR)
 * and the first stored method, confirmed in the menu and with the password, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReloadTest {
    private lateinit var host: KmmTestHost
    private val card get() = host.user.cards.single()

    @Before
    fun setUp() {
        host = CardScreens.start()
    }

    @After
    fun tearDown() {
        host.close(KMMDiConstants.REALM_CARDS, KMMDiConstants.REALM_PAYMENT, KMMDiConstants.REALM_USER, KMMDiConstants.REALM_REWARD)
        stopKoin()
    }

    /** Makes [number] the customer's only stored payment method. */
    private fun onlyMethod(number: String) {
        host.user.methods.clear()
        host.user.methods += Method(host.server.state.nextId("pm"), number, 12, 2030).apply { isDefault = true }
    }

    private fun openReloadSheet(): android.app.Activity {
        val stored = storedCards(host).single()
        val activity = Robolectric.buildActivity(CardActivity::class.java,
            CardActivityContract().createIntent(context, CardActivityContract.putData(Screen.EDIT, stored, false))).setup().get()
        tap(context.getString(R.string.Cards_Details_CTA_Label), { activity.window.decorView })
        waitFor("the reload sheet") { lastDialog()?.findViewById<Button>(R.id.green_button)?.let { it.isShown && it.isEnabled } == true }
        return activity
    }

    private fun reload(activity: android.app.Activity) {
        lastDialog()!!.findViewById<Button>(R.id.green_button).performClick()
        tap(context.getString(R.string.Reload_Confirmation_Confirm_Label), ::lastDialog)
        confirmPassword(activity)
    }

    @Test
    fun reloadFromAStoredCard() {
        reload(openReloadSheet())
        waitFor("the reload") { card.balance == 35.0 }
    }

    @Test
    fun reloadThroughThe3DSecureChallenge() {
        onlyMethod("4000000000003220")
        reload(openReloadSheet())
        waitFor("the reload after the challenge") { card.balance == 35.0 }
        assertTrue(host.server.state.intents.isEmpty())
    }

    @Test
    fun aDeclinedReloadLeavesTheBalance() {
        onlyMethod("4000000000000002")
        val activity = openReloadSheet()
        reload(activity)
        waitFor("the declined payment's details") { host.server.state.paymentErrors.isNotEmpty() }
        assertEquals(25.0, card.balance, 0.0)
    }

    @Test
    fun aReloadOverTheMaximumBalanceIsNotOffered() {
        card.balance = 245.0
        openReloadSheetOverLimit()
    }

    private fun openReloadSheetOverLimit() {
        val stored = storedCards(host).single()
        val activity = Robolectric.buildActivity(CardActivity::class.java,
            CardActivityContract().createIntent(context, CardActivityContract.putData(Screen.EDIT, stored, false))).setup().get()
        tap(context.getString(R.string.Cards_Details_CTA_Label), { activity.window.decorView })
        waitFor("the limit message") { lastDialog()?.findViewById<TextView>(R.id.reload_error_text)?.isShown == true }
        assertFalse(lastDialog()!!.findViewById<Button>(R.id.green_button).isEnabled)
        assertTrue(lastDialog()!!.findViewById<TextView>(R.id.reload_error_text).text.contains("250"))
    }
}
