/*
 * Inbox screen tests. Before each test, the customer signs in, opens the inbox from the Home tab's
 * messages button and waits for a known message to list. Outcomes are then checked on the server's
 * inbox data through `message(id)`, not only on screen.
 */
package com.jaldara.emea.inbox

import android.app.Activity
import com.jaldara.emea.R
import com.jaldara.emea.testing.AppScreenTest
import com.jaldara.emea.testing.ScreenTestGraph.click
import com.jaldara.emea.testing.ScreenTestGraph.findText
import com.jaldara.emea.testing.ScreenTestGraph.waitForText
import com.jaldara.emea.testing.ScreenTestGraph.waitUntil
import com.urbanairship.messagecenter.webkit.MessageWebView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class InboxTest : AppScreenTest() {
    private lateinit var activity: Activity

    @Before
    fun setUp() {
        signIn()
        activity = home().openFrom(com.jaldara.emea.home.R.id.messages_button)
        activity.waitForText("Doble de estrellas")
    }

    /**
     * Null once the server no longer has a message with this id, which the delete test relies on.
     */
    private fun message(id: String) = server.state.inbox.firstOrNull { it.get("id").asString == id }

    @Test
    fun theCustomerReadsAMessage() {
        activity.click("Doble de estrellas")

        val page = activity.findViewById<MessageWebView>(R.id.message_view)
        // the web view has shown the message (Robolectric has no web engine to say so)
        shadowOf(page).webViewClient.onPageFinished(page, null)
        // The `read` field may be absent, so a missing flag counts as not read.
        waitUntil("the message to be marked read") { message("msg-2")!!.get("read")?.asBoolean == true }
    }

    @Test
    fun theCustomerDeletesAMessage() {
        // Edit mode first, then selecting the message, the delete action and the confirmation, in
        // the order the screen requires.
        shadowOf(activity).clickMenuItem(R.id.menu_item_edit)
        activity.click("Nuevo: bebida de avena")
        activity.findViewById<android.view.View>(R.id.menu_item_delete_message).performClick()
        activity.click(activity.getString(R.string.Inbox_Delete_Confirm_Label))

        waitUntil("the message to be deleted") { message("msg-3") == null }
        // The server and the list are checked separately: removal on the server doesn't by itself
        // prove that the list refreshed.
        waitUntil("the list to drop it") { activity.window.decorView.findText("Nuevo: bebida de avena") == null }
        // Three messages are seeded, so two remain.
        assertEquals(2, server.state.inbox.size)
    }
}
