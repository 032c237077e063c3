/*
 * Tests a push notification with a deep link, opened by a signed-in customer. `openPush` processes
 * the push on a separate thread, polls until Robolectric's notification manager holds the
 * notification, then sends its content intent. It then follows the chain of started activities
 * through `AppHost.follow` until `done` accepts one. Every activity reached along the way is
 * recorded in `reached`, in order.
 */
package com.jaldara.emea.inbox

import android.app.Activity
import android.app.NotificationManager
import android.os.Looper
import androidx.core.os.bundleOf
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jaldara.emea.R
import com.jaldara.emea.main.MainActivity
import com.jaldara.emea.splash.SplashActivity
import com.jaldara.emea.testing.AppHost
import com.jaldara.emea.testing.AppScreenTest
import com.jaldara.emea.testing.ScreenTestGraph.waitUntil
import com.urbanairship.push.PushMessage
import com.urbanairship.push.PushProviderBridge
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** A push with a deep link, its notification opened by a signed-in customer. */
class PushTest : AppScreenTest() {
    /**
     * Classes of activities reached while following the push, in start order.
     */
    private val reached = mutableListOf<Class<*>>()

    private fun openPush(link: String, done: (Activity) -> Boolean): Activity {
        signIn()
        // The push is processed on a separate thread; the test thread then polls for its
        // notification.
        thread { PushProviderBridge.processPush(app, PushMessage(bundleOf(PushMessage.EXTRA_ALERT to "Hola", PushMessage.EXTRA_DEEP_LINK to link))) }
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitUntil("the notification") { notifications.allNotifications.isNotEmpty() }
        // `single()` also asserts exactly one notification was posted.
        notifications.allNotifications.single().contentIntent.send()
        // Running the main looper lets the pending intent's activity start be recorded before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Following starts from the first started activity; each one reached is appended to
        // `reached`.
        return AppHost.follow(shadowOf(app).nextStartedActivity, done) { reached += it.javaClass }
    }

    @Test
    fun aStoresPushOpensOnlyTheStoresTab() {
        val main = openPush("stores") { it is MainActivity }
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly the splash then the main screen: no other screen opens on the way.
        assertEquals(listOf(SplashActivity::class.java, MainActivity::class.java), reached)
        assertEquals(R.id.stores, main.findViewById<BottomNavigationView>(R.id.bottomTabView).selectedItemId)
    }

    @Test
    fun anInboxPushWithNoMessageOpensTheInbox() {
        openPush("inbox") { it is InboxActivity }
    }
}
