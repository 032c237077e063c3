package com.jaldara.emea.cards

import android.app.Activity
import android.view.View
import android.widget.Button
import com.google.android.material.textfield.TextInputLayout
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.cards.PayTabTest.Companion.REGISTERED_CARD
import com.jaldara.emea.testing.ScreenTestGraph.swipeTo
import com.jaldara.emea.ui.widgets.PasswordInputTextLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.get
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import standin.server.registerPhysical

/** The card jobs from the Pay tab: its add-card button (register) and each card's manage button (CardActivity, edit). */
class CardJobsTest : PayAppTest() {
    /**
     * Reaches the EditText inside the PasswordInputTextLayout; the !! throws if the layout has no
     * edit text.
     */
    private fun Activity.input(id: Int) = findViewById<PasswordInputTextLayout>(id).inputLayout.editText!!

    @Test
    fun registerACardWithNumberAndPin() {
        payTab()
        main.findViewById<View>(R.id.add_card).performClick()
        val screen = opened()
        screen.input(R.id.card_number_inputlayout).setText(SECOND_CARD)
        screen.input(R.id.pin_inputlayout).setText("12345678")
        // The confirm button's id comes from the app module's R, not from this package's R.
        screen.findViewById<Button>(com.jaldara.emea.R.id.green_button).performClick()

        // The screen finishing is the sign that registration has completed.
        waitFor("the card to be registered") { screen.isFinishing }
        // The server gives a newly registered card a 15.0 balance, the same value CardsKmmTest
        // expects from registering.
        assertTrue(user.cards.any { it.number == SECOND_CARD && it.balance == 15.0 })
        // the Pay tab shows it
        row(SECOND_CARD, cards = 2)
    }

    /** A second card on the account (registered elsewhere), in the app's store as its card refresh leaves it. */
    private fun secondCard() = server.registerPhysical(user, SECOND_CARD, "12345678").also { refreshCards() }

    @Test
    fun renameACard() {
        // single() also asserts that the seed account starts with exactly one card.
        val card = user.cards.single()
        val screen = manage(REGISTERED_CARD)
        val nickname = screen.findViewById<TextInputLayout>(R.id.card_nickname_layout).editText!!
        // Editing only starts once the screen has loaded the seed nickname.
        waitFor("the card's nickname") { nickname.text.toString() == "Mi tarjeta" }
        nickname.setText("Café diario")
        // The server is only checked after the screen is left, so the rename is expected to be
        // sent on leaving.
        leave(screen)
        waitFor("the new nickname on the server") { card.nickname == "Café diario" }
    }

    @Test
    fun setThePrimaryCardThenRemoveTheOther() {
        val first = user.cards.single()
        val second = secondCard()
        val screen = manage(SECOND_CARD, cards = 2)
        screen.swipeTo(text(R.string.Cards_Details_Default_Label))
        // The first tap opens the confirmation; the second, on the same label inside the dialog,
        // confirms it.
        tap(text(R.string.Cards_Details_Default_Label), { screen.window.decorView })
        tap(text(R.string.Cards_Details_Default_Label), ::lastDialog)
        waitFor("the second card to be primary") { second.primary && !first.primary }
        // Once it is no longer primary, the first card's row offers make_default.
        waitFor("the Pay tab to offer the first card as primary") { row(REGISTERED_CARD, cards = 2).findViewById<View>(R.id.make_default).isShown }

        val other = manage(REGISTERED_CARD, cards = 2)
        other.swipeTo(text(R.string.Cards_Details_RemoveCard_Label))
        tap(text(R.string.Cards_Details_RemoveCard_Label), { other.window.decorView })
        tap(text(R.string.Cards_Details_RemoveCard_Confirm_Label), ::lastDialog)
        // Removal is checked by id because the server object first may no longer be in the list.
        waitFor("the card to be removed") { user.cards.none { it.id == first.id } }
    }

    @Test
    fun transferTheBalanceToTheOtherCard() {
        val from = user.cards.single()
        val to = secondCard()
        val screen = manage(REGISTERED_CARD, cards = 2)
        screen.swipeTo(text(R.string.Cards_Edit_TransferBalance_Title))
        tap(text(R.string.Cards_Edit_TransferBalance_Title), { screen.window.decorView })
        // The transfer dialog's button is enabled only once an amount is chosen, so the test waits
        // for that before tapping it.
        waitFor("the amount") { lastDialog()?.findViewById<Button>(R.id.green_button)?.let { it.isShown && it.isEnabled } == true }
        lastDialog()!!.findViewById<Button>(R.id.green_button).performClick()
        // The whole 25.0 of the seed card moves onto the second card's 15.0, which gives 0.0 and
        // 40.0.
        waitFor("the balance to move") { from.balance == 0.0 && to.balance == 40.0 }
    }

    @Test
    fun setAutoReloadFromTheStoredCard() {
        // the market's "Auto reload" tweak is on (off by default)
        val market = get<MarketConfiguration>().copy(supportsAutoReload = true)
        // The override must be loaded before manage() opens the screen, so that the screen
        // resolves the changed configuration.
        loadKoinModules(module { single { market } })
        val card = user.cards.single()
        val screen = manage(REGISTERED_CARD)
        tap(text(R.string.Cards_Details_AutoReload_Label), { screen.window.decorView })
        // The sheet shows the card's state (off: no amounts) before the switch is turned
        waitFor("the auto-reload sheet, off") { lastDialog()?.findViewById<View>(R.id.amount_spinner)?.visibility == View.GONE }
        lastDialog()!!.findViewById<android.widget.CompoundButton>(R.id.auto_reload_switch).performClick()
        waitFor("the save button") { lastDialog()!!.findViewById<Button>(R.id.green_button).let { it.isShown && it.isEnabled } }
        lastDialog()!!.findViewById<Button>(R.id.green_button).performClick()
        // The save starts the password confirmation from the card screen, so that activity's
        // result is the one answered.
        confirmPassword(screen)
        waitFor("auto-reload on the server") { card.autoReload?.active == true }
        // Auto-reload is expected to charge the account's single stored payment method.
        assertEquals(user.methods.single().id, card.autoReload!!.methodId)
    }

    companion object {
        /**
         * This is the card number that both the registration test and secondCard() add to the
         * account.
         */
        const val SECOND_CARD = "6001000000000025"
    }
}
