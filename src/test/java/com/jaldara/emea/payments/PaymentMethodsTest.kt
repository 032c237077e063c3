/*
 * Drives the payment-method screens through their views under Robolectric. paymentMethods(), user,
 * server, context, tap and waitFor are inherited from PayAppTest. Tests reach the overview list,
 * open the add-card form from the list's last row, fill it in and submit it. Results are checked
 * on the server's user.methods and sessions rather than on screen. Every step that depends on
 * loading or layout is polled with waitFor.
 */
package com.jaldara.emea.payments

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.widget.Button
import com.google.android.material.textfield.TextInputLayout
import com.jaldara.emea.cards.PayAppTest
import com.jaldara.emea.features.payments.PaymentMethodScreen
import com.jaldara.emea.payment_kmm.data.PaymentRepository
import com.jaldara.emea.testing.AppHost
import kotlinx.coroutines.runBlocking
import org.koin.core.component.get
import com.jaldara.emea.payments.addcard.creditcard.ExpirationDateEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Payment methods as settings open them (home, settings, payment methods), against the stand-in server. */
class PaymentMethodsTest : PayAppTest() {
    /** The overview's list, laid out, once it shows its first row. */
    private fun Activity.list(): RecyclerView {
        val list = findViewById<RecyclerView>(R.id.payment_methods_list)
        waitFor("the list") {
            // Each poll measures and lays out the list by hand, 1080 wide and at most 1920 tall,
            // so that view holders exist to be found. Polling ends once row 0 is bound and no
            // adapter update is pending.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            list.layout(0, 0, list.measuredWidth, list.measuredHeight)
            list.findViewHolderForAdapterPosition(0) != null && !list.hasPendingAdapterUpdates()
        }
        return list
    }

    /** The add-card form, from the overview's add row (the list's last). */
    private fun openAddCard(): Activity {
        val activity = paymentMethods()
        val list = activity.list()
        // The add row comes after the stored cards, so its adapter position equals
        // user.methods.size. With one seeded card, that is position 1.
        waitFor("the add row") { list.findViewHolderForAdapterPosition(user.methods.size) != null }
        list.findViewHolderForAdapterPosition(user.methods.size)!!.itemView.performClick()
        // Checking isShown, not just presence, makes sure the form is on screen before it is
        // filled.
        waitFor("the add-card form") { activity.findViewById<View>(R.id.add_creditcard_card_number_layout)?.isShown == true }
        return activity
    }

    private fun Activity.field(id: Int) = findViewById<TextInputLayout>(id)

    /** Fills the add-card form as the customer types it (the expiry through its month and year pickers' field). */
    private fun Activity.fillCard(number: String, month: Int, year: Int, cvc: String) {
        field(R.id.add_creditcard_card_number_layout).editText!!.setText(number)
        // The expiry is set through the view's own setter with a month and a year rather than
        // typed as text.
        findViewById<ExpirationDateEditText>(R.id.expiration_date).setExpirationDate(month, year)
        field(R.id.add_creditcard_cvv_layout).editText!!.setText(cvc)
        field(R.id.add_creditcard_name_on_card_layout).editText!!.setText("Ana García")
        field(com.jaldara.emea.R.id.input_address_layout).editText!!.setText("Calle Mayor 10")
        field(com.jaldara.emea.R.id.input_city_layout).editText!!.setText("Madrid")
        // Only the postcode uses ?. on both the layout and its edit text, so a form with no
        // postcode field is still filled without throwing.
        field(com.jaldara.emea.R.id.input_postcode_layout)?.editText?.setText("28013")
    }

    /**
     * Submits the form through its green_button, whose id comes from the app module's R.
     */
    private fun Activity.save() = findViewById<Button>(com.jaldara.emea.R.id.green_button).performClick()

    /** The visible text views under [root] whose text contains [part]. */
    private fun textsContaining(root: View, part: String): List<TextView> = when {
        // A text view counts only while shown. Groups are searched depth-first through every
        // child, so several matches can come back.
        root is TextView && root.text.contains(part) && root.isShown -> listOf(root)
        root is ViewGroup -> (0 until root.childCount).flatMap { textsContaining(root.getChildAt(it), part) }
        else -> emptyList()
    }

    /** The message the form shows under a field (its error view). */
    private fun Activity.message(id: Int): String? =
        field(id).findViewWithTag<TextView>(context.getString(com.jaldara.emea.R.string.tag_error_view))?.takeIf { it.isShown }?.text?.toString()

    @Test
    fun listAndDeleteAPaymentMethod() {
        val activity = paymentMethods()
        // single() requires the seeded user to have exactly one method.
        val last4 = user.methods.single().last4
        waitFor("the stored card in the list") { textsContaining(activity.window.decorView, last4).isNotEmpty() }
        // Enters edit mode from the menu before the row is tapped. Only after that tap does the
        // delete action appear.
        shadowOf(activity).clickMenuItem(R.id.menu_item_edit)
        activity.list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitFor("the delete action") { activity.findViewById<View>(R.id.menu_item_delete_message) != null }
        activity.findViewById<View>(R.id.menu_item_delete_message).performClick()
        // Confirms by tapping the confirmation title's text in the last dialog.
        tap(context.getString(R.string.PaymentMethod_DeleteConfirmation_Title), ::lastDialog)
        // Deletion is checked on the server's list, which empties once the request has gone
        // through.
        waitFor("the card to be deleted") { user.methods.isEmpty() }
    }

    @Test
    fun addACreditCardWithItsBillingAddress() {
        val activity = openAddCard()
        activity.fillCard("5555555555554444", 11, 2031, "123")
        activity.save()
        // Two methods: the seeded card plus the new one, which is added last.
        waitFor("the card to be stored") { user.methods.size == 2 }
        val added = user.methods.last()
        assertEquals("4444", added.last4)
        // The billing address is stored with the card, and the city is read back from it as a JSON
        // property.
        assertEquals("Madrid", added.billing?.get("city")?.asString)
        // Either sign of closing counts: the activity finishing, or its result already set to
        // RESULT_OK.
        waitFor("the screen to close") { activity.isFinishing || shadowOf(activity).resultCode == Activity.RESULT_OK }
    }

    @Test
    fun theValidatorsStopABadCardBeforeItIsSent() {
        val activity = openAddCard()
        // The number, expiry and CVC are each meant to fail their own validator, as the three
        // messages below show.
        activity.fillCard("4111111111111112", 1, 2020, "12")
        activity.save()
        // Waiting for the first message is enough, since one save sets all three.
        waitFor("the messages") { activity.message(R.id.add_creditcard_card_number_layout) != null }
        assertEquals(context.getString(R.string.PaymentMethod_CardNumber_Invalid_Label), activity.message(R.id.add_creditcard_card_number_layout))
        assertEquals(context.getString(R.string.PaymentMethod_Expiration_Invalid_Label), activity.message(R.id.add_creditcard_expirationdate_layout))
        assertEquals(context.getString(R.string.PaymentMethod_CVV_Invalid_Label), activity.message(R.id.add_creditcard_cvv_layout))
        // Nothing reached the server: the seeded card is still the only one, and no checkout
        // session was opened.
        assertEquals(1, user.methods.size)
        assertTrue(server.state.sessions.isEmpty())
    }

    @Test
    fun aSavedBillingAddressComesBackWithItsPostcode() {
        // Opens the billing-address screen directly by intent, skipping the overview. It is
        // started twice so the second start reads what the first one saved.
        fun billingAddress() = AppHost.start(PaymentMethodsActivity.newIntent(context, PaymentMethodScreen.BILLING_ADDRESS))
        fun Activity.text(id: Int) = field(id).editText!!.text.toString()
        billingAddress().apply {
            // A non-empty first name shows the form has been prefilled from the user.
            waitFor("the form") { text(com.jaldara.emea.R.id.input_first_name_layout).isNotEmpty() }
            field(com.jaldara.emea.R.id.input_address_layout).editText!!.setText("Calle Mayor 10")
            field(com.jaldara.emea.R.id.input_city_layout).editText!!.setText("Madrid")
            field(com.jaldara.emea.R.id.input_postcode_layout).editText!!.setText("28013")
            save()
        }
        // Waits on the repository rather than the screen, so the second start cannot race the
        // save.
        waitFor("the address to be kept") { runBlocking { get<PaymentRepository>().getBillingAddress() } != null }
        val again = billingAddress()
        waitFor("the kept address") { again.text(com.jaldara.emea.R.id.input_city_layout) == "Madrid" }
        // The postcode comes back as well as the city.
        assertEquals("28013", again.text(com.jaldara.emea.R.id.input_postcode_layout))
    }
}
