/*
 * Opens the rewards screen from the home screen's rewards header as a signed-in customer, and
 * checks the available-rewards count, its link onward, and the level tab with its current-level
 * title.
 */
package com.jaldara.emea.rewards

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.jaldara.emea.testing.AppScreenTest
import com.google.android.material.tabs.TabLayout
import com.jaldara.emea.testing.ScreenTestGraph.waitForText
import com.jaldara.emea.testing.ScreenTestGraph.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The rewards screen as the home dashboard opens it: my rewards, or my level. */
class RewardsTest : AppScreenTest() {

    @Before
    fun setUp() {
        // Both tests open the screen from home, so each signs in first.
        signIn()
    }

    @Test
    fun myRewardsCountsTheRewardsAndLeadsToThem() {
        // the home header's rewards progress
        val activity = home().openFrom<Activity>(com.jaldara.emea.home.R.id.rewards_info)
        val count = activity.findViewById<TextView>(com.jaldara.emea.rewards.R.id.available_rewards_number)
        // 120 stars make no free drink yet (150 each); the birthday coupon is one reward
        waitUntil("the rewards count") { count.text.toString() == "1" }

        activity.findViewById<View>(com.jaldara.emea.rewards.R.id.reward).performClick()
        // The result code is already RESULT_OK right after the click, while the finish itself is
        // waited for below.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        waitUntil("the rewards screen to close") { activity.isFinishing }
    }

    @Test
    fun myLevelShowsTheCustomersLevel() {
        val activity = home().openFrom<Activity>(com.jaldara.emea.home.R.id.rewards_info)
        // Tab 1 is checked by its label before it is tapped.
        val levelTab = activity.findViewById<TabLayout>(com.jaldara.emea.rewards.R.id.tabs).getTabAt(1)!!
        assertEquals(activity.getString(com.jaldara.emea.R.string.StarbucksRewards_Tabs_MyLevelStatus_Label), levelTab.text)
        levelTab.view.performClick()
        // The green level title is the level shown for the seeded customer.
        activity.waitForText(activity.getString(com.jaldara.emea.R.string.Rewards_CurrentLevel_Green_Title))
    }
}
