/*
 * Robolectric screen tests of the Home tab a signed-in customer reaches through `AppScreenTest`'s
 * `signIn()` and `home()`. Each test seeds or reads the server's state, then polls the dashboard
 * until the expected texts show, since the data arrives asynchronously. The rewards test taps
 * through to the offers list and counts its drinks across every window root with the recursive
 * `count` helper.
 */
package com.jaldara.emea.home

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.jaldara.emea.testing.AppScreenTest
import com.jaldara.emea.testing.KmmTestGraph
import com.jaldara.emea.testing.ScreenTestGraph.findText
import com.jaldara.emea.testing.ScreenTestGraph.viewWithText
import com.jaldara.emea.testing.ScreenTestGraph.waitForText
import com.jaldara.emea.testing.ScreenTestGraph.waitUntil
import com.jaldara.emea.testing.ScreenTestGraph.windowRoots
import com.jaldara.emea.utils.FormatUtils
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config

/** The Home tab a signed-in customer lands on, and the rewards and offers its cards lead to. */
class HomeTest : AppScreenTest() {

    @Test
    fun theDashboardShowsTheCustomersStarsRewardsAndCard() {
        signIn()
        val home = home()
        val stars = home.findViewById<TextView>(R.id.rewards_amount)
        // Polled rather than read once: the stars field fills in only after the dashboard loads.
        waitUntil("the stars") { stars.text.toString() == "120" }
        // One available reward: 120 stars are short of a 150-star drink, so only the coupon
        // counts.
        home.waitForText(home.getString(R.string.Dashboard_MyRewards_Label, "1"))
        home.waitForText(FormatUtils.formatCurrency(app, 25.0))
        // The green level card: 120 of the 300 stars that lead to the next level, 180 to go
        home.waitForText(home.getString(R.string.Dashboard_GreenTier_StarsToGoGold_Label, "180"))
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    fun theStarsAndRewardsShowOnTheFirstScreenWithNoPlaceholderText() {
        signIn()
        val home = home()
        // the dashboard has loaded: the card shows its balance
        home.waitForText(FormatUtils.formatCurrency(app, 25.0))
        // The y coordinate (index 1 of the on-screen location) of the bottom tab bar's top edge.
        val tabs = IntArray(2).also(home.findViewById<View>(com.jaldara.emea.R.id.bottomTabView)::getLocationOnScreen)[1]
        listOf(R.id.rewards_amount, R.id.available_rewards_number).map { home.findViewById<View>(it) }.forEach {
            // Each view must be shown and end (top plus height) at or above the tab bar's top, so
            // the bar never covers it.
            assertTrue(it.isShown && IntArray(2).also(it::getLocationOnScreen)[1] + it.height <= tabs)
        }
        // The message argument names the text, so a failure tells which placeholder was found.
        listOf("Title", "Title text", "Until", "Level", "Level separator").forEach { assertNull(it, home.viewWithText(it)) }
    }

    @Test
    fun rewardsAndOffersListTheCouponsAndTheFreeDrinksTheStarsBuy() {
        // 300 stars buy two free drinks (150 each)
        server.state.userByEmail(KmmTestGraph.EMAIL)!!.stars = 300.0
        signIn()
        val home = home()
        home.waitForText(home.getString(R.string.Dashboard_MyRewards_Label, "3"))
        // The click goes to the number's parent, the view the tap is sent to.
        home.findViewById<android.view.View>(R.id.available_rewards_number).let { (it.parent as android.view.View).performClick() }

        home.waitForText("Bebida de cumpleaños")
        val drink = home.getString(com.jaldara.emea.R.string.Rewards_Offer_Title)
        // Summed over all window roots so drinks in a dialog or popup count too; 300 / 150 gives
        // exactly 2.
        waitUntil("the free drinks") { windowRoots(home).sumOf { it.count(drink) } == 2 }
        // the offer titles read on the list's white
        val title = windowRoots(home).firstNotNullOf { it.findText(drink) } as TextView
        // 4.5:1 is the WCAG AA contrast minimum for normal text.
        assertTrue(ColorUtils.calculateContrast(title.currentTextColor, Color.WHITE) >= 4.5)
    }

    /**
     * Depth-first count: a TextView counts 1 only if shown with exactly this text, a ViewGroup
     * sums its children, and any other view counts 0.
     */
    private fun android.view.View.count(text: String): Int = when {
        this is TextView -> if (isShown && this.text.toString() == text) 1 else 0
        this is android.view.ViewGroup -> (0 until childCount).sumOf { getChildAt(it).count(text) }
        else -> 0
    }
}
