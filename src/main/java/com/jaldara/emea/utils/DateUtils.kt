/*
 * Date helpers for recency checks, month bucketing, today checks and the current hour. isLastWeek
 * and getMonthId reuse two shared Calendar instances, so each call overwrites the state left by
 * the previous one.
 */
package com.jaldara.emea.utils

import android.icu.text.SimpleDateFormat
import com.jaldara.emea.base_kmm.utils.orZero
import kotlinx.datetime.Instant
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DateUtils {

    private val sCalendar = Calendar.getInstance()
    private val sComparisonCalendar = Calendar.getInstance()

    fun isLastWeek(timestamp: Long?): Boolean {
        if (timestamp == null) return false

        sCalendar.apply { this.timeInMillis = timestamp}
        // The comparison point is now minus seven days, so a timestamp counts only if it is
        // strictly later.
        sComparisonCalendar.apply {this.time = Date()
            this.add(Calendar.DATE, -1 * 7)  }
        return sCalendar.after(sComparisonCalendar)
    }

    fun getMonthId(timestamp: Long?): Long {
        sCalendar.timeInMillis = timestamp.orZero()
        val month = sCalendar[Calendar.MONTH]
        val year = sCalendar[Calendar.YEAR]
        // Counts months from year zero so that consecutive months differ by one across year
        // boundaries. For example, year 5 with month index 2 gives 62. A null timestamp is read as
        // epoch 0.
        return year*12L + month
    }

    fun isToday(date: Date?): Boolean {
        return date?.let {
            android.text.format.DateUtils.isToday(it.time)
        } == true
    }

    fun Instant.toDate(): Date = Date(this.toEpochMilliseconds())

    fun getCurrentHour() : Int = SimpleDateFormat("HH", Locale.getDefault()).format(Date()).toInt()

}
