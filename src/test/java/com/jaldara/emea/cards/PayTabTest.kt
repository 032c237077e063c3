package com.jaldara.emea.cards

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.jaldara.emea.KmmTestHost
import com.jaldara.emea.base_kmm.KMMDiConstants
import com.jaldara.emea.cards.CardScreens.context
import com.jaldara.emea.cards.CardScreens.waitFor
import com.jaldara.emea.cards.scan.ScanAndPayFragment
import com.jaldara.emea.features.main.MainHost
import com.jaldara.emea.utils.FormatUtils
import com.jaldara.emea.rewards_kmm.usecases.RefreshUserRewardsUseCase
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The Pay tab's scan-and-pay page (ScanAndPayFragment) with the customer's cards from the stand-in server. MainActivity,
 * which hosts the tab, is not in the build yet (issue 3): the page gets a MainHost that answers nothing, as its card
 * list asks nothing of the host.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PayTabTest {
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

    @Test
    fun eachCardShowsItsBalanceAndBarcode() {
        // The customer's rewards as the home screen's refresh stores them before the Pay tab opens
        runBlocking { host.koin.get<RefreshUserRewardsUseCase>()(Unit) }
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.jaldara.emea.R.style.AppTheme)
        val activity = controller.setup().get()
        val page = ScanAndPayFragment()
        page.setFragmentHost(Proxy.newProxyInstance(MainHost::class.java.classLoader, arrayOf(MainHost::class.java)) { _, m, _ ->
            if (m.returnType == java.lang.Boolean.TYPE) false else null
        } as MainHost)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        val list = page.requireView().findViewById<RecyclerView>(R.id.cards_recycler)
        waitFor("the customer's card") {
            list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(0) != null
        }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(FormatUtils.formatCurrency(context, 25.0), row.findViewById<TextView>(R.id.card_amount).text.toString())
        assertEquals("Mi tarjeta", row.findViewById<TextView>(R.id.card_name).text.toString())
        assertNotNull((row.findViewById<ImageView>(R.id.card_barcode).drawable as? BitmapDrawable)?.bitmap)
    }
}
