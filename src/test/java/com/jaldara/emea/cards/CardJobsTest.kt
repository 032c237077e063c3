package com.jaldara.emea.cards

import android.app.Activity
import android.view.View
import com.jaldara.emea.cards.CardScreens.confirmPassword
import com.jaldara.emea.cards.CardScreens.lastDialog
import com.jaldara.emea.cards.CardScreens.storedCards
import com.jaldara.emea.cards.CardScreens.tap
import standin.server.registerPhysical
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.jaldara.emea.KmmTestHost
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.cards.CardScreens.context
import com.jaldara.emea.cards.CardScreens.waitFor
import com.jaldara.emea.cards.contracts.CardActivityContract
import com.jaldara.emea.cards.register.RegisterCardFragment
import com.jaldara.emea.utils.FormatUtils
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

    private fun text(id: Int, vararg args: Any) = context.getString(id, *args)

    /** A second card on the account, so that primary and transfer are offered. */
    private fun secondCard() = host.server.registerPhysical(host.user, "6001000000000025", "12345678")

    /** The card screen, once it shows the card it loads from the store (its actions act on that card). */
    private fun editCard(cardId: String): Activity {
        val cards = storedCards(host)
        val card = cards.single { it.cardId == cardId }
        val activity = launch(CardActivityContract.putData(Screen.EDIT, card, cards.size > 1)).get()
        val balance = FormatUtils.formatCurrency(context, card.balance ?: 0.0)
        waitFor("the card's balance") { activity.findViewById<TextView>(R.id.card_balance).text.toString() == balance }
        return activity
    }

    @Test
    fun renameACard() {
        val card = host.user.cards.single()
        val controller = Robolectric.buildActivity(CardActivity::class.java,
            CardActivityContract().createIntent(context, CardActivityContract.putData(Screen.EDIT, storedCards(host).single(), false))).setup()
        val nickname = controller.get().findViewById<View>(R.id.card_nickname_layout)
            .let { (it as com.google.android.material.textfield.TextInputLayout).editText!! }
        waitFor("the card's nickname") { nickname.text.toString() == "Mi tarjeta" }
        nickname.setText("Café diario")
        controller.pause()
        waitFor("the new nickname on the server") { card.nickname == "Café diario" }
    }

    @Test
    fun setThePrimaryCardThenRemoveTheOther() {
        val first = host.user.cards.single()
        val second = secondCard()
        val activity = editCard(second.id)
        val screen = { activity.window.decorView }
        tap(text(R.string.Cards_Details_Default_Label), screen)
        tap(text(R.string.Cards_Details_Default_Label), ::lastDialog)
        waitFor("the second card to be primary") { second.primary && !first.primary }

        val other = editCard(first.id)
        tap(text(R.string.Cards_Details_RemoveCard_Label), { other.window.decorView })
        tap(text(R.string.Cards_Details_RemoveCard_Confirm_Label), ::lastDialog)
        waitFor("the card to be removed") { host.user.cards.none { it.id == first.id } }
    }

    @Test
    fun transferTheBalanceToTheOtherCard() {
        val from = host.user.cards.single()
        val to = secondCard()
        val activity = editCard(from.id)
        tap(text(R.string.Cards_Edit_TransferBalance_Title), { activity.window.decorView })
        waitFor("the transfer sheet") { lastDialog()?.findViewById<Button>(R.id.green_button)?.isShown == true }
        waitFor("the amount") { lastDialog()!!.findViewById<Button>(R.id.green_button).isEnabled }
        lastDialog()!!.findViewById<Button>(R.id.green_button).performClick()
        waitFor("the balance to move") { from.balance == 0.0 && to.balance == 40.0 }
    }

    @Test
    fun setAutoReloadFromTheStoredCard() {
        val card = host.user.cards.single()
        val activity = editCard(card.id)
        tap(text(R.string.Cards_Details_AutoReload_Label), { activity.window.decorView })
        // The sheet shows the card's state (off: no amounts) before the switch is turned
        waitFor("the auto-reload sheet, off") { lastDialog()?.findViewById<View>(R.id.amount_spinner)?.visibility == View.GONE }
        lastDialog()!!.findViewById<android.widget.CompoundButton>(R.id.auto_reload_switch).performClick()
        waitFor("the save button") { lastDialog()!!.findViewById<Button>(R.id.green_button).let { it.isShown && it.isEnabled } }
        lastDialog()!!.findViewById<Button>(R.id.green_button).performClick()
        confirmPassword(activity)
        waitFor("auto-reload on the server") { card.autoReload?.active == true }
        assertEquals(host.user.methods.single().id, card.autoReload!!.methodId)
    }
}
