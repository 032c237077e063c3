/*
 * Private suspend lambda that returns the negation of its Boolean argument.
 */
package com.jaldara.emea.order_kmm.data

private val menuNotLoading: suspend (Boolean) -> Boolean = { !it }
