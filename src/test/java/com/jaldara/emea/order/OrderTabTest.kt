package com.jaldara.emea.order

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.google.gson.JsonParser
import com.jaldara.emea.R
import com.jaldara.emea.account.AccountActivity
import com.jaldara.emea.base_kmm.MarketConfiguration
import com.jaldara.emea.order.productdetail.presentation.ProductDetailActivity
import com.jaldara.emea.order.productdetail.presentation.ProductDetailFragment
import com.jaldara.emea.order.revieworder.ReviewOrderActivity
import com.jaldara.emea.order.revieworder.ReviewOrderFragment
import com.jaldara.emea.testing.AppHost
import com.jaldara.emea.testing.AppScreenTest
import com.jaldara.emea.testing.KmmTestGraph
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import standin.server.Method

/**
 * The ordering jobs on MainActivity's Order tab as the launcher opens it for the signed-in customer, on a phone's
 * screen (on Robolectric's default 320x470dp the Previous list has room for an order's header only). The tests share
 * the class's stand-in server: what one sets up for the customer must not change what another sees.
 */
@Config(qualifiers = "w360dp-h760dp")
class OrderTabTest : AppScreenTest() {
    private val customer get() = server.state.userByEmail(KmmTestGraph.EMAIL)!!

    /** The Order tab with the store picked and its menu showing. */
    private fun menu() = orderTab().apply { pickStore() }

    /** What a test left on the server for the customer goes (the class's tests share it). */
    @After
    fun customerAsSeeded() = customer.run {
        receipts.clear()
        favouriteProducts.clear()
        orderPreferences = server.state.seed.getAsJsonObject("orderPreferences").deepCopy()
    }

    @Test
    fun theCustomerPicksAStoreAndItsMenuShows() {
        val tab = orderTab()
        tab.sees(tab.getString(R.string.Order_SelectedStore_NoSelectionPlaceholder_Label))
        tab.pickStore()
        tab.sees("Hot drinks")
        tab.sees("Food")
    }

    @Test
    fun aCategoryListsItsProducts() {
        val tab = menu()
        tab.tap("Food")
        tab.sees("Food (2)")
        tab.sees("Croissant")
        tab.sees("Muffin de arándanos")
    }

    @Test
    fun theMenuSearchFindsAProduct() {
        val tab = menu()
        waitFor("the search item") { tab.findViewById<View>(R.id.search) != null }
        tab.findViewById<View>(R.id.search).performClick()
        waitFor("the search field") { tab.windows().any { it.findViewById<EditText>(R.id.searchTermInput) != null } }
        val search = tab.windows().first { it.findViewById<EditText>(R.id.searchTermInput) != null }
        search.findViewById<EditText>(R.id.searchTermInput).setText("lat")
        // the product shows in the search's own results list, not only on the menu under it
        waitFor("the result") { tab.shown("Caffè Latte")?.rootView === search }
        tab.tap("Caffè Latte")
        tab.opened(ProductDetailActivity::class.java).activity.sees("Espresso con leche vaporizada")
    }

    @Test
    fun aDrinkIsCustomisedAndAddedToTheBasketAtItsPrice() {
        val detail = menu().openProduct("Hot drinks", "Caffè Latte").activity
        detail.sees(detail.getString(R.string.Order_ProductDetails_AddToOrder_Label))
        detail.choose("Size", "Venti")
        detail.sees("240") // a Venti's kcal: the screen has settled on the new size
        detail.choose("Milk", "Oat drink")
        detail.sees(detail.getString(R.string.Order_ProductDetails_RequestNutrition_Label))
        detail.increment("Espresso shots")
        detail.increment("Syrups")
        // the store works out a customised drink's nutrition before it can be added
        detail.tap(detail.getString(R.string.Order_ProductDetails_RequestNutrition_Label))
        detail.sees("285")
        detail.addToBasket()
        detail.sees("Caffè Latte was added to your basket")

        val review = detail.openBasket().activity
        // Venti 3,90 € with oat drink, a shot and a syrup; tax included
        review.sees("Venti")
        review.sees("5,50 €")
        listOf("Oat drink" to "+ 0,50 €", "1 Espresso shots" to "+ 0,60 €", "1 Syrups" to "+ 0,50 €").forEach { (option, price) ->
            review.sees(option)
            review.sees(price)
        }
        review.sees("IVA 10%")
        review.sees("Checkout 5,50 €")
    }

    @Test
    fun theProductScreenTurnedShowsTheProductOnce() {
        menu().openProduct("Food", "Croissant")
        val turned = AppHost.controllers.last().recreate().get() as ProductDetailActivity
        turned.sees(turned.getString(R.string.Order_ProductDetails_AddToOrder_Label))
        assertEquals(1, turned.supportFragmentManager.fragments.count { it is ProductDetailFragment })
    }

    @Test
    fun theBasketTurnedShowsTheReviewOnce() {
        val detail = menu().openProduct("Food", "Croissant").activity
        detail.addToBasket()
        detail.openBasket()
        val turned = AppHost.controllers.last().recreate().get() as ReviewOrderActivity
        turned.sees("Checkout 1,90 €")
        assertEquals(1, turned.supportFragmentManager.fragments.count { it is ReviewOrderFragment })
    }

    @Test
    fun basketQuantitiesChangeAndLinesAreRemoved() {
        val detail = menu().openProduct("Food", "Croissant").activity
        detail.addToBasket()
        detail.sees("Croissant was added to your basket")
        val review = detail.openBasket().activity
        review.sees("Checkout 1,90 €")

        review.findViewById<View>(R.id.reviewOrderProductAddButton).performClick()
        review.sees("Checkout 3,80 €")
        // One snackbar shows at a time, across screens: the removal's would wait behind the product screen's, held
        // only weakly while the test's slow frames stretch that one's slide-out, and a garbage collection could drop it
        waitFor("the product screen's snackbar to go") { detail.shown("Croissant was added to your basket") == null }

        review.findViewById<View>(R.id.reviewOrderProductSubtractButton).performClick()
        review.sees("Croissant removed")
        review.sees("Checkout 1,90 €")
        review.tap("Undo")
        review.sees("Checkout 3,80 €")
    }

    @Test
    fun anOrderPaidByCardPassesThe3DSecureChallenge() {
        // none of the other tests pays
        customer.methods.clear()
        customer.methods += Method(server.state.nextId("pm"), "4000000000003220", 12, 2030).apply { isDefault = true }
        val detail = menu().openProduct("Food", "Croissant").activity
        detail.addToBasket()
        val review = detail.openBasket().activity
        review.tap("Checkout 1,90 €")
        waitFor("the payment options") { review.shown("25,00 €") != null }
        review.choose(review.windows().firstNotNullOf { it.findViewById<View>(R.id.payment_options_spinner) }, "•••• 3220")
        review.tap(review.getString(R.string.Order_ReviewOrder_Payment_CTA_Primary_PlaceOrder))
        // the customer confirms the password on the account screen, once the app has opened it (the map the Order tab
        // opened for the unconfirmed store is still on Robolectric's list of started screens)
        waitFor("the password confirmation") {
            shadowOf(review).peekNextStartedActivityForResult()?.intent?.component?.className == AccountActivity::class.java.name
        }
        shadowOf(review).receiveResult(shadowOf(review).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())

        waitFor("the order placed") { review.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(review).resultCode)
        val payment = customer.receipts.last().getAsJsonArray("payments").single().asJsonObject
        assertEquals("CARD", payment.get("tenderDescription").asString)
        assertTrue(server.state.intents.isEmpty())
    }

    @Test
    fun aPreviousOrderIsOrderedAgain() {
        customer.receipts += JsonParser.parseString(EARLIER_ORDER).asJsonObject
        val tab = menu()
        tab.tap(tab.getString(R.string.Order_Tabs_Previous_Label))
        waitFor("the earlier order listed") { tab.findViewById<TextView>(R.id.product_item_name)?.text == "Croissant" }
        tab.findViewById<View>(R.id.product_item_add).performClick()
        waitFor("the basket to count it") { tab.basketCount == "1" }
    }

    @Test
    fun aFavouriteDrinkIsSavedAndOrderedFromTheFavourites() {
        // This market keeps favourites behind the tweaks menu's switch, off by default (the tweaks library here keeps
        // no values): switched on in the configuration the app built, before its screens read it
        ReflectionHelpers.setField(get<MarketConfiguration>(), "supportsFavoriteProducts", true)
        val tab = menu()
        tab.tap(tab.getString(R.string.Order_Tabs_Featured_Label))
        tab.tap("Caffè Latte")
        val detail = tab.opened(ProductDetailActivity::class.java).activity
        waitFor("the favourite button") { detail.findViewById<View>(R.id.productDetailFavouriteButton).isShown }
        detail.findViewById<View>(R.id.productDetailFavouriteButton).performClick()
        waitFor("the favourite saved") { customer.favouriteProducts.size == 1 }
        assertEquals("LATTE-G", customer.favouriteProducts.single().getAsJsonObject("item").get("productId").asString)

        tab.tap(tab.getString(R.string.Order_Tabs_Favourites_Label))
        waitFor("the favourite listed") { tab.findViewById<TextView>(R.id.product_item_name)?.text == "Caffè Latte" }
        tab.findViewById<View>(R.id.product_item_add).performClick()
        waitFor("the basket to count it") { tab.basketCount == "1" }
    }

    @Test
    fun theOrderPreferencesPreselectTheDrink() {
        customer.orderPreferences = JsonParser.parseString("""{"drinkSize":"VENTI","milk":"MILK-OAT","extraShots":0}""").asJsonObject
        val detail = menu().openProduct("Hot drinks", "Caffè Latte").activity
        detail.sees("Venti")
        detail.sees("Oat drink")
    }

    companion object {
        /** An order the customer placed at the store yesterday (on another device). */
        private val EARLIER_ORDER = """
            {"id":"ot-earlier","isVoid":false,"isoDate":"${java.time.Instant.now().minusSeconds(3600)}","orderType":1,
             "inStoreOrder":{"checkId":"ot-earlier","storeNumber":"2001-1","expressOrder":{"orderToken":"ot-earlier","serviceTime":{"minimumWait":4,"maximumWait":9}}},
             "basket":{"summary":{"discountAmount":0,"taxAmount":0.17,"totalAmount":1.9,"currencyCode":"EUR"},
               "items":[{"quantity":1,"commerce":{"sku":"SKU-CROISSANT","productId":"CROISSANT","altProductIds":[]},"status":"Purchasable",
                 "price":{"amount":1.9},"childItems":[],"summary":{"totalPrice":1.9,"discountAmount":0,"subtotalAmount":1.9},"pointsEarned":1}]},
             "payments":[{"tenderId":"card","tenderAmount":1.9,"tenderDescription":"SVC","currencyCode":"EUR"}],
             "taxes":[{"amount":0.17,"localTaxRateName":"IVA 10%"}],"receiptLines":[{"description":"Croissant"}],"pointsEarned":1}
        """.trimIndent()
    }
}

