/*
 * Birth year strings from the next calendar year down to 1900, computed once.
 */
package com.jaldara.emea.domain.models.consts

import java.util.Calendar

object BirthYears {

    @JvmStatic
    val availableBirthYears: List<String> =
        (Calendar.getInstance().get(Calendar.YEAR) + 1).downTo(1900).map { i -> i.toString() }
}
