package com.jaldara.emea.base_kmm.utils.extensions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.minus

/** HTTP-style dates (e.g. "EEE, dd MMM yyyy HH:mm:ss z"), always in English. */
object DateExtensions {
    fun formatToDate(epochMillis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("GMT") }.format(Date(epochMillis))

    /** Null when the text does not match the pattern; utc reads dates without a zone as GMT. */
    fun String.parseToInstant(pattern: String, utc: Boolean = false): Instant? = runCatching {
        val format = SimpleDateFormat(pattern, Locale.ENGLISH).apply { if (utc) timeZone = TimeZone.getTimeZone("GMT") }
        Instant.fromEpochMilliseconds(format.parse(this)!!.time)
    }.getOrNull()
}

/** This instant, but never earlier than amount units before now. */
fun Instant.maxAge(amount: Int, unit: DateTimeUnit): Instant =
    maxOf(this, Clock.System.now().minus(amount, unit, kotlinx.datetime.TimeZone.UTC))
