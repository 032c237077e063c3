/*
 * Builds selection lists for date pickers. The lists hold localized month names in calendar order
 * and the day numbers of a given month.
 */
package com.jaldara.emea.utils

import com.jaldara.emea.base_kmm.utils.LanguageUtils
import java.util.Calendar
import java.util.Locale

object CalendarUtil {
    fun getMonthList(): List<String> {
        val calendar = Calendar.getInstance()
        // getDisplayNames maps each name to its month index, so sorting by value yields January
        // through December in the selected locale. A null map gives an empty list.
        return calendar
            .getDisplayNames(
                Calendar.MONTH,
                Calendar.LONG_FORMAT,
                Locale.forLanguageTag(LanguageUtils.getSelectedLocale().languageTag)
            )
            ?.toList()
            ?.sortedBy { (_, value) -> value }
            ?.map { it.first } ?: ArrayList()
    }

    fun getDaysList(month: Int, year: Int): List<String> {
        // February gets 29 days for any year divisible by 4, for example 29 for year 8 and 28 for
        // year 9. For other months the maximum comes from the current calendar year, so the year
        // argument is read only for February.
        val daysInMonth = if (month == Calendar.FEBRUARY) {
            if (year % 4 == 0) 29 else 28
        } else {
            Calendar.getInstance()
                .apply {
                    // Start from the first day so a later day of the current month can't roll over into the next month
                    set(Calendar.DAY_OF_MONTH, 1)
                    set(Calendar.MONTH, month)
                }
                .getActualMaximum(Calendar.DAY_OF_MONTH)
        }
        // A month with 30 days, for example, gives the strings "1" through "30".
        val dayList = ArrayList<String>()
        for (day in 1..daysInMonth) {
            dayList.add(day.toString())
        }
        return dayList
    }
}
