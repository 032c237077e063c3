/*
 * Reads card reload and auto-reload amount lists from comma-separated string resources, and
 * formats a card's balance refresh time. The instance properties re-read and re-parse their
 * resource on every access. The companion members need no instance.
 */
package com.jaldara.emea.utils

import android.content.Context
import android.text.method.TransformationMethod
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.data.vo.Card
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.ui.form.CreditCardTransformationMethod
import com.jaldara.emea.utils.collections.convertToDoubleList
import java.util.Date
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

class SVCCardHelper(private val context: Context) {

    val reloadAmounts get() = context.getString(R.string.reloadAmounts).toDoublesList()

    val autoReloadAmounts get() = context.getString(R.string.autoreloadAmounts).toDoublesList()

    val balanceTriggerAmounts get() = context.getString(R.string.autoreloadThresholds).toDoublesList()

    /**
     * A blank resource gives an empty list. Otherwise a value such as "5,10,25" is split into
     * three parts and passed to convertToDoubleList.
     */
    private fun String.toDoublesList() = if (isBlank()) {
        emptyList()
    } else {
        split(",").convertToDoubleList()
    }

    companion object {

        @JvmField
        val CARD_TRANSFORMATION_METHOD: TransformationMethod = CreditCardTransformationMethod(12, 16)

        @JvmStatic
        fun getCardRefreshText(balanceDate: Date?, context: Context): String {
            // A balance date of today shows only the time. Any other date adds the date as a
            // second format argument.
            val text =
                if (DateUtils.isToday(balanceDate)) {
                    context.getString(
                        R.string.Cards_Refresh_Balance_Time,
                        FormatUtils.formatDate(balanceDate, FormatUtils.DateTimeFormat.TIME)
                    )
                } else {
                    context.getString(
                        R.string.Cards_Refresh_Balance_Time_Date,
                        FormatUtils.formatDate(balanceDate, FormatUtils.DateTimeFormat.TIME),
                        FormatUtils.formatDate(balanceDate, FormatUtils.DateTimeFormat.DATE)
                    )
                }
            return text
        }

        @JvmStatic
        fun needsTopUp(card: Card, topUpBalance: Double): Boolean {
            // True only when the balance is strictly below the threshold; a balance of 20.0 with
            // topUpBalance 20.0 needs no top-up.
            return card.balance.orZero() < topUpBalance
        }
    }
}
