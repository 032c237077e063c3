/*
 * Walks a signed-in customer through the onboarding carousel and checks that finishing it starts
 * the main screen. setUp signs in first, so the first page can greet the seeded customer by first
 * name.
 */
package com.jaldara.emea.account

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaldara.emea.account.onboarding.OnboardingActivity
import com.jaldara.emea.testing.AppScreenTest
import com.jaldara.emea.testing.ScreenTestGraph.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class OnboardingTest : AppScreenTest() {

    @Before
    fun setUp() {
        signIn()
    }

    @Test
    fun aNewCustomerGoesThroughTheOnboardingToTheMainScreen() {
        // Granting the permission up front lets the location page's request succeed without a
        // system dialog, so the carousel can move on by itself.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // as the welcome screen opens it after the first sign in
        val activity = open<Activity>(Intent(app, OnboardingActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
        val carousel = activity.findViewById<RecyclerView>(com.jaldara.emea.account.R.id.carousel)
        // Each click scrolls the carousel, so a page is read only once its holder is bound and
        // scrolling has stopped. The lookup runs again after the wait because an earlier holder
        // may have been recycled.
        fun page(position: Int): View {
            waitUntil("page $position") { carousel.findViewHolderForAdapterPosition(position) != null && carousel.scrollState == RecyclerView.SCROLL_STATE_IDLE }
            return carousel.findViewHolderForAdapterPosition(position)!!.itemView
        }

        assertEquals("Welcome, Ana", page(0).findViewById<TextView>(com.jaldara.emea.account.R.id.title).text.toString())
        page(0).findViewById<View>(com.jaldara.emea.account.R.id.next).performClick()
        page(1).findViewById<View>(com.jaldara.emea.account.R.id.next).performClick()
        // the location page: the customer allows it, and the carousel moves on by itself
        page(2).findViewById<View>(com.jaldara.emea.account.R.id.request_permission).performClick()
        page(3).findViewById<View>(com.jaldara.emea.account.R.id.done).performClick()

        // peekNextStartedActivity leaves the intent in place, so the assertion below can still
        // consume it.
        waitUntil("the main screen") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("com.jaldara.emea.main.MainActivity", shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
