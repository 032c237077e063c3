package com.jaldara.emea.rewards

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.TextView
import com.jaldara.emea.account_kmm.usecases.UserLogInUseCase
import com.jaldara.emea.rewards.contracts.RewardsActivityContract
import com.jaldara.emea.testing.KmmTestGraph
import com.jaldara.emea.testing.ScreenTestGraph
import com.jaldara.emea.testing.ScreenTestGraph.waitForText
import com.jaldara.emea.testing.ScreenTestGraph.waitUntil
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

/** The rewards screen as the home dashboard opens it: my rewards, or my level. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RewardsTest : KoinComponent {
    private lateinit var server: StandInServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = ScreenTestGraph.start()
        runBlocking { get<UserLogInUseCase>()(UserLogInUseCase.Param(KmmTestGraph.EMAIL, KmmTestGraph.PASSWORD)) }
    }

    @After
    fun tearDown() {
        stopKoin()
        server.stop()
    }

    private fun open(levelTab: Boolean): Activity =
        Robolectric.buildActivity(RewardsActivity::class.java, RewardsActivityContract().createIntent(app, levelTab)).setup().get()

    @Test
    fun myRewardsCountsTheRewardsAndLeadsToThem() {
        val activity = open(levelTab = false)
        val count = activity.findViewById<TextView>(com.jaldara.emea.rewards.R.id.available_rewards_number)
        // 120 stars make no free drink yet (150 each); the birthday coupon is one reward
        waitUntil("the rewards count") { count.text.toString() == "1" }

        activity.findViewById<View>(com.jaldara.emea.rewards.R.id.reward).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        waitUntil("the rewards screen to close") { activity.isFinishing }
    }

    @Test
    fun myLevelShowsTheCustomersLevel() {
        val activity = open(levelTab = true)
        activity.waitForText(activity.getString(com.jaldara.emea.R.string.Rewards_CurrentLevel_Green_Title))
    }
}
