package com.jaldara.emea.order

import android.Manifest
import android.app.Activity
import android.location.LocationManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jaldara.emea.R
import com.jaldara.emea.account_kmm.usecases.UserLogInUseCase
import com.jaldara.emea.features.stores.StoresScreens
import com.jaldara.emea.main.MainActivity
import com.jaldara.emea.order.previous.OrderReceiptActivity
import com.jaldara.emea.testing.AppHost
import com.jaldara.emea.testing.KmmTestGraph
import java.util.concurrent.CompletableFuture
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assume
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/**
 * The app's job from its manifest: signed in, the launcher opens MainActivity, the customer opens the Order tab,
 * picks a store, a drink from the menu, adds it, reviews the order, pays it from the card balance and sees the
 * receipt. The device's location comes from Robolectric's shadow LocationManager (no Play services here).
 */
@RunWith(RobolectricTestRunner::class)
class PlaceOrderTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun device() {
            server = AppHost.prepare()
        }

        @AfterClass @JvmStatic
        fun off() = server.stop()
    }

    @Before
    fun setUp() {
        Assume.assumeFalse(KmmTestGraph.arm)
        AppHost.startProviders()
    }

    @After
    fun tearDown() {
        try {
            AppHost.close()
        } finally {
            stopKoin()
        }
    }

    /** The device: location permitted, at [OrderScreens.BARCELONA]. */
    private fun locatedInBarcelona() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java))
            .simulateLocation(StoresScreens.location(OrderScreens.BARCELONA.latitude, OrderScreens.BARCELONA.longitude))
    }

    private fun signIn() {
        val signIn = GlobalContext.get().get<UserLogInUseCase>()
        val done = CompletableFuture<Unit>()
        thread { runCatching { runBlocking { signIn(UserLogInUseCase.Param(KmmTestGraph.EMAIL, KmmTestGraph.PASSWORD)) } }.fold(done::complete, done::completeExceptionally) }
        waitFor("the sign-in") { done.isDone }
        done.get()
    }

    @Test
    fun anOrderIsPlacedFromTheOrderTabThroughToItsReceipt() {
        locatedInBarcelona()
        signIn()
        val main = AppHost.follow(AppHost.launcherIntent()) { it is MainActivity }
        main.findViewById<BottomNavigationView>(R.id.bottomTabView).selectedItemId = R.id.order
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

    private fun Activity.sees(text: String) = waitFor("'$text'") { shown(text) != null }
}

