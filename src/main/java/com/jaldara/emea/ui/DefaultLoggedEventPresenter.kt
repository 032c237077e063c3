/*
 * Renders a list of analytics events as styled text in a snackbar pinned to the top of an
 * activity. For each event it appends, in order: a blank line, the bold event name, an italic
 * muted " - time" suffix, a newline, each param on its own line in the secondary colour, and a
 * final newline. For example, an event "login" with params ["a=1","b=2"] becomes "\nlogin -
 * 14:03:07 250\na=1\nb=2\n". It keeps no state between calls.
 */
package com.jaldara.emea.ui

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.snackbar.Snackbar
import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.common.AnalyticsLogger
import java.time.format.DateTimeFormatter
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toJavaLocalDateTime
import kotlinx.datetime.toLocalDateTime

object DefaultLoggedEventPresenter : LoggedEventPresenter {
    override fun displayEvents(
        loggedEvents: List<AnalyticsLogger.LoggedEvent>, activity: AppCompatActivity
    ) {
        // Formats hours, minutes and seconds, then milliseconds after a space, e.g. "14:03:07
        // 250".
        val dtf: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm:ss SSS")

        val builder = SpannableStringBuilder()
        loggedEvents.forEach { event ->
            builder.append("\n")
            // The offset is taken before the append, so the span covers exactly the name and
            // nothing before it.
            val nameStart = builder.length
            builder.append(event.name)
            builder.setSpan(
                StyleSpan(Typeface.BOLD),
                nameStart,
                builder.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            val timestampStart = builder.length
            val color =
                activity.getColor(R.color.white_050)
            // The instant is shifted into the device's current zone and converted to java.time so
            // DateTimeFormatter can format it.
            builder.append(
                " - ${
                    dtf.format(
                        event.timestamp.toLocalDateTime(TimeZone.currentSystemDefault()).toJavaLocalDateTime()
                    )
                }"
            )
            builder.setSpan(
                ForegroundColorSpan(color),
                timestampStart,
                builder.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            // Stacked on the colour span over the same range, so the timestamp is both muted and
            // italic.
            builder.setSpan(
                StyleSpan(Typeface.ITALIC),
                timestampStart,
                builder.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            builder.append("\n")
            val secondaryColor =
                activity.getColor(R.color.white_070_secondary)
            val paramsStart = builder.length
            // With no params nothing is appended, and the following span covers an empty range.
            builder.append(event.params.joinToString("\n"))
            builder.setSpan(
                ForegroundColorSpan(secondaryColor),
                paramsStart,
                builder.length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
            builder.append("\n")
        }
        // SpannedString takes an immutable copy of the built text together with its spans.
        showSnackbar(
            SpannedString(builder), activity = activity
        )
    }

    /**
     * LENGTH_INDEFINITE keeps the message up until the OK action dismisses it.
     */
    private fun showSnackbar(message: CharSequence, activity: AppCompatActivity) {
        val snackbar = Snackbar.make(
            (activity.findViewById<View>(android.R.id.content)),
            message,
            Snackbar.LENGTH_INDEFINITE
        )
        snackbar.animationMode = Snackbar.ANIMATION_MODE_FADE
        snackbar.view.setBackgroundColor(snackbar.view.context.getColor(R.color.black_058_secondary))
        snackbar.setActionTextColor(Color.RED)
        // Only a FrameLayout parent lets the snackbar be moved to the top
        (snackbar.view.layoutParams as? FrameLayout.LayoutParams)?.let { params ->
            params.gravity = Gravity.TOP
            // Assigning the params back is what applies the new gravity to the view.
            snackbar.view.layoutParams = params
        }
        (snackbar.view.findViewById<View>(com.google.android.material.R.id.snackbar_text) as? TextView)?.isSingleLine =
            false
        // Returning false leaves each touch unconsumed, so the view's own touch handling still
        // runs.
        snackbar.view.setOnTouchListener { _, _ ->
            false
        }
        snackbar.setAction("OK") {
            snackbar.dismiss()
        }
        snackbar.show()
    }
}
