/*
 * Rounds to three decimals through an Int, e.g. 51.50735 becomes 51.507; NaN makes roundToInt
 * throw.
 */
package com.jaldara.emea.base_kmm.data.vo

import kotlin.math.roundToInt

fun Double.limitPrecision() =
    (this * 1000.0).roundToInt() / 1000.0
