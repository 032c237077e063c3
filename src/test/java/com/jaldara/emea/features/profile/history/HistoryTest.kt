/*
 * Drives the receipt history from the settings screen of a signed-in app. It opens the history
 * through the settings button, waits for the purchase and reload rows, then taps the purchase and
 * checks that a ReceiptActivity shows its header, amount and card nickname. signIn in setUp runs
 * before each test, so every screen opens as the signed-in user.
 */
package com.jaldara.emea.features.profile.history

import android.app.Activity
import com.jaldara.emea.R
import com.jaldara.emea.features.profile.history.receipt.ReceiptActivity
import com.jaldara.emea.testing.AppScreenTest
import com.jaldara.emea.testing.ScreenTestGraph.click
import com.jaldara.emea.testing.ScreenTestGraph.waitForText
import com.jaldara.emea.utils.FormatUtils
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class HistoryTest : AppScreenTest() {

    @Before
    fun setUp() {
        signIn()
    }

    @Test
    fun theHistoryListsTheReceiptsAndOpensOne() {
        val history = settings().openFrom<Activity>(R.id.fragment_settings_history_btn)
        history.waitForText("Gran Vía 32")
        history.waitForText(app.getString(R.string.Activity_List_SVCTransaction_Reload_Title))

        history.click("Gran Vía 32")
        val receipt = history.opened<Activity>()
        assertEquals(ReceiptActivity::class.java, receipt.javaClass)
        receipt.waitForText(app.getString(R.string.ActivityHistory_Receipt_Header_Title))
        // The expected amount goes through the app's own currency formatter, so it matches
        // whatever format the app uses rather than a fixed string.
        receipt.waitForText(FormatUtils.formatCurrency(app, 5.0))
        receipt.waitForText("Mi tarjeta")
    }
}
