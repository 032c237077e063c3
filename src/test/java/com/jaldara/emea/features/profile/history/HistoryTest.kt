package com.jaldara.emea.features.profile.history

import android.app.Application
import android.content.Intent
import com.jaldara.emea.R
import com.jaldara.emea.auth.data.AuthenticationRepository
import com.jaldara.emea.base_kmm.common.usecases.FetchAndStoreUserCardsUseCase
import com.jaldara.emea.features.profile.history.receipt.ReceiptActivity
import com.jaldara.emea.rewards_kmm.usecases.RefreshUserRewardsUseCase
import com.jaldara.emea.testing.KmmTestGraph
import com.jaldara.emea.testing.ScreenTestGraph
import com.jaldara.emea.testing.ScreenTestGraph.click
import com.jaldara.emea.testing.ScreenTestGraph.waitForText
import com.jaldara.emea.utils.FormatUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HistoryTest : KoinComponent {
    private lateinit var server: StandInServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = ScreenTestGraph.start()
        runBlocking {
            get<AuthenticationRepository>().login(KmmTestGraph.EMAIL, KmmTestGraph.PASSWORD)
            // the home screen keeps the stored cards and rewards up to date
            get<FetchAndStoreUserCardsUseCase>()(FetchAndStoreUserCardsUseCase.Params(refreshOnlyOutdated = false, updateBalance = false))
            get<RefreshUserRewardsUseCase>()(Unit)
        }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    @Test
    fun theHistoryListsTheReceiptsAndOpensOne() {
        val history = Robolectric.buildActivity(HistoryActivity::class.java, Intent(app, HistoryActivity::class.java)).setup().get()
        history.waitForText("Gran Vía 32")
        history.waitForText(app.getString(R.string.Activity_List_SVCTransaction_Reload_Title))

        history.click("Gran Vía 32")
        val opened = shadowOf(history).nextStartedActivity
        assertEquals(ReceiptActivity::class.java.name, opened.component!!.className)

        val receipt = Robolectric.buildActivity(ReceiptActivity::class.java, opened).setup().get()
        receipt.waitForText(app.getString(R.string.ActivityHistory_Receipt_Header_Title))
        receipt.waitForText(FormatUtils.formatCurrency(app, 5.0))
        receipt.waitForText("Mi tarjeta")
    }
}
