/*
 * Checks what the Pay tab row shows for the seed card: its formatted balance, its nickname and a
 * drawn barcode.
 */
package com.jaldara.emea.cards

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import com.jaldara.emea.utils.FormatUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test

/** The Pay tab's scan-and-pay page with the customer's cards from the stand-in server. */
class PayTabTest : PayAppTest() {
    @Test
    fun eachCardShowsItsBalanceAndBarcode() {
        val row = row(REGISTERED_CARD)
        // The expected text goes through the same FormatUtils currency formatting, so the check
        // does not depend on locale.
        assertEquals(FormatUtils.formatCurrency(context, 25.0), row.findViewById<TextView>(R.id.card_amount).text.toString())
        assertEquals("Mi tarjeta", row.findViewById<TextView>(R.id.card_name).text.toString())
        // The barcode counts as drawn only when the ImageView holds a BitmapDrawable with a
        // bitmap.
        assertNotNull((row.findViewById<ImageView>(R.id.card_barcode).drawable as? BitmapDrawable)?.bitmap)
    }

    companion object {
        const val REGISTERED_CARD = "6001000000000017"
    }
}
