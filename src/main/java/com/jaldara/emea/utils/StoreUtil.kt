/*
 * Fills a store's opening-status label for today: open 24 hours, open until its closing time, or
 * closed with its opening time. The label is hidden when there is no day.
 */
package com.jaldara.emea.utils

import android.content.Context
import android.widget.TextView
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.data.vo.Day
import com.jaldara.emea.utils.extensions.hide
import com.jaldara.emea.utils.extensions.show
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.jvm.JvmStatic

object StoreUtil {

    @JvmStatic
    fun setOpenUntilText(context: Context, today: Day?, openUntilText: TextView) {
        // Times arrive as HH:mm:ss and are shown as HH:mm, so 21:30:00 becomes 21:30.
        val parseFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        val formatter = SimpleDateFormat("HH:mm", Locale.getDefault())

        val statusText = when {
            today == null -> null
            today.open24hours -> context.getString(R.string.Stores_List_OpeningStatus_24h_Label)
            // In both this branch and the next, a missing or unparseable time is swallowed by
            // runCatching, and the label is filled with an empty time.
            today.openAsOfLocalTime ->
                context.getString(
                    R.string.Stores_List_OpeningStatus_Open_Label,
                    runCatching { today.closeTime?.let { parseFormat.parse(it) }?.let { formatter.format(it) } }.getOrNull()
                        .orEmpty()
                )

            else ->
                context.getString(
                    R.string.Stores_List_OpeningStatus_Closed_Label,
                    runCatching { today.openTime?.let { parseFormat.parse(it) }?.let { formatter.format(it) } }.getOrNull()
                        .orEmpty()
                )
        }

        openUntilText.apply {
            // statusText is null only when today is null, which hides the view.
            statusText?.let { status ->
                text = status
                show()
            } ?: hide()
        }
    }
}
