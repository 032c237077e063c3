package com.jaldara.emea.payments.addcard.creditcard

import java.util.Calendar

/**
 * Checks a card expiry given as the "MM" and "YYYY" parts of the expiry field: the month must be
 * 1 to 12 and the month it names must not have passed yet.
 */
object DateValidator {

    fun isValid(month: String, year: String): Boolean {
        val m = month.trim().toIntOrNull() ?: return false
        val y = year.trim().takeIf { it.length == 4 }?.toIntOrNull() ?: return false
        if (m !in 1..12) return false
        val now = Calendar.getInstance()
        val currentYear = now.get(Calendar.YEAR)
        return y > currentYear || (y == currentYear && m >= now.get(Calendar.MONTH) + 1)
    }
}
