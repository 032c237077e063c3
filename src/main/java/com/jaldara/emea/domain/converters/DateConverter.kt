/*
 * Converts between Date values and UTC timestamp strings with seven fractional-second digits and a
 * literal Z, returning null for null input.
 */
package com.jaldara.emea.domain.converters

import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.jvm.JvmStatic

class DateConverter {
    companion object {
        val sdf: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS'Z'", Locale.US).withZone(ZoneOffset.UTC)

        @JvmStatic
        fun fromTimestamp(value: String?): Date? {
            if (value == null) {
                return null
            }
            // Any string not matching the pattern exactly, such as one with fewer fractional
            // digits, makes parsing throw, which runCatching turns into null.
            return runCatching {
                Calendar.getInstance().let {
                    it.time = Date.from(Instant.from(sdf.parse(value)))
                    it.timeZone = TimeZone.getDefault()
                    it.time
                }
            }.getOrNull()
        }

        @JvmStatic
        fun dateToTimestamp(date: Date?): String? {
            if (date == null) {
                return null
            }
            // The formatter's own UTC zone decides the output, so the result is the same instant
            // whatever the device zone.
            return Calendar.getInstance().let {
                it.time = date
                it.timeZone = TimeZone.getTimeZone("UTC")
                sdf.format(it.time.toInstant())
            }
        }
    }
}
