/*
 * Every test follows the same steps: open the sheet from the card row, accept the preselected
 * amount, confirm in the menu and answer the password step on main. The tests differ only in the
 * stored method or the starting balance, and each reads the outcome from the server state.
 */
package com.jaldara.emea.cards

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.jaldara.emea.cards.PayTabTest.Companion.REGISTERED_CARD
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.server.Method

/**
 * Reloading a card from a stored payment method, from the Pay tab's add-money button: the first amount (10 EUR)
 * and the first stored method, confirmed in the menu and with the password, against the stand-in server.
 */
class ReloadTest : PayAppTest() {
    /**
     * The getter reads the server's user on every access, so waitFor sees balance changes as they
     * happen.
     */
    private val card get() = user.cards.single()

    /** Makes [number] the customer's only stored payment method. */
    private fun onlyMethod(number: String) {
        user.methods.clear()
        // The id comes from the server's own sequence, so it cannot clash with the seed method's
        // id.
        user.methods += Method(server.state.nextId("pm"), number, 12, 2030).apply { isDefault = true }
    }

    private fun openReloadSheet() {
        row(REGISTERED_CARD).findViewById<View>(R.id.add_funds_button).performClick()
    }

    private fun reload() {
        openReloadSheet()
        waitFor("the reload sheet") { lastDialog()?.findViewById<Button>(R.id.green_button)?.let { it.isShown && it.isEnabled } == true }
        lastDialog()!!.findViewById<Button>(R.id.green_button).performClick()
        tap(text(R.string.Reload_Confirmation_Confirm_Label), ::lastDialog)
        // The sheet sits over main, so main is the activity that starts the password confirmation.
        confirmPassword(main)
    }

    @Test
    fun reloadFromAStoredCard() {
        reload()
        // The seed card's 25.0 plus the first amount of 10 gives 35.0.
        waitFor("the reload") { card.balance == 35.0 }
    }

    @Test
    fun reloadThroughThe3DSecureChallenge() {
        onlyMethod("4000000000003220")
        reload()
        waitFor("the reload after the challenge") { card.balance == 35.0 }
        // A completed challenge leaves no payment intent open on the server.
        assertTrue(server.state.intents.isEmpty())
    }

    @Test
    fun aDeclinedReloadLeavesTheBalance() {
        onlyMethod("4000000000000002")
        reload()
        waitFor("the declined payment's details") { server.state.paymentErrors.isNotEmpty() }
        // The declined payment leaves the seed balance of 25.0 untouched.
        assertEquals(25.0, card.balance, 0.0)
    }

    @Test
    fun aReloadOverTheMaximumBalanceIsNotOffered() {
        card.balance = 245.0
        // The app's store must see the new balance before the sheet opens, since the sheet checks
        // the limit against it: 245 plus 10 would exceed the 250 in the message.
        refreshCards()
        openReloadSheet()
        waitFor("the limit message") { lastDialog()?.findViewById<TextView>(R.id.reload_error_text)?.isShown == true }
        assertFalse(lastDialog()!!.findViewById<Button>(R.id.green_button).isEnabled)
        assertTrue(lastDialog()!!.findViewById<TextView>(R.id.reload_error_text).text.contains("250"))
    }
}
