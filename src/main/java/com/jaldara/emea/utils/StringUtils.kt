/*
 * Builds strings made only of spaces.
 */
package com.jaldara.emea.utils

object StringUtils {
    /**
     * whitespace(3) returns three spaces, and a negative amount throws.
     */
    fun whitespace(amount: Int) = "".padStart(amount, ' ')
}
