package com.jaldara.emea.utils.collections

/**
 * "5", " 10 " become 5.0 and 10.0; an entry that is not a number throws NumberFormatException.
 */
fun List<String>.convertToDoubleList(): List<Double> = map { it.trim().toDouble() }
