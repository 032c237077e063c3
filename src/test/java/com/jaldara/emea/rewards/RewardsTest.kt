package com.jaldara.emea.rewards

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.jaldara.emea.account_kmm.usecases.UserLogInUseCase
import com.jaldara.emea.rewards.contracts.RewardsActivityContract
import com.jaldara.emea.testing.AppScreenTest
import com.jaldara.emea.testing.KmmTestGraph
import com.jaldara.emea.testing.ScreenTestGraph
import com.jaldara.emea.testing.ScreenTestGraph.waitForText
import com.jaldara.emea.testing.ScreenTestGraph.waitUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.koin.core.component.get
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rewards screen as the home dashboard opens it: my rewards, or my level. */
class RewardsTest : AppScreenTest() {

    @Before
    fun setUp() {
        signIn()
    }

    private fun open(levelTab: Boolean): Activity =
        open(RewardsActivityContract().createIntent(app, levelTab))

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
