package com.jaldara.emea.order

import com.jaldara.emea.R
import com.jaldara.emea.order.previous.OrderReceiptActivity
import com.jaldara.emea.testing.AppHost
import com.jaldara.emea.testing.AppScreenTest
import com.jaldara.emea.testing.KmmTestGraph
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The app's job from its manifest: signed in, the launcher opens MainActivity, the customer opens the Order tab,
 * picks a store, a drink from the menu, adds it, reviews the order, pays it from the card balance and sees the
 * receipt.
 */
@Config(qualifiers = "w360dp-h760dp")
class PlaceOrderTest : AppScreenTest() {
    @Test
    fun anOrderIsPlacedFromTheOrderTabThroughToItsReceipt() {
        val main = orderTab()
        main.pickStore()

        val detail = main.openProduct("Hot drinks", "Caffè Latte")
        detail.activity.addToBasket()
        val review = detail.activity.openBasket()
        review.activity.tap("Checkout 3,50 €")
        review.activity.tap(review.activity.getString(R.string.Order_ReviewOrder_Payment_CTA_Primary_PlaceOrder))
        detail.activity.returnFrom(review)
        main.returnFrom(detail)

        val customer = server.state.userByEmail(KmmTestGraph.EMAIL)!!
        assertEquals(21.5, customer.cards.single().balance, 0.001)
        // placed, the Order tab turns to Previous, where the order shows first, with its receipt
        main.sees("See you soon, Ana")
        main.tap("Receipt")
        val receipt = AppHost.start(shadowOf(main).nextStartedActivity)
        assertEquals(OrderReceiptActivity::class.java, receipt.javaClass)
        receipt.sees("Caffè Latte")
        receipt.sees("3,50 €")
    }
}
