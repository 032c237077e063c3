package com.jaldara.emea.base_kmm.utils.extensions

import kotlinx.datetime.Clock
import kotlinx.datetime.DateTimeUnit
import kotlinx.datetime.Instant
import kotlinx.datetime.TimeZone
import kotlinx.datetime.minus

/** This instant, or now minus [amount] [unit] when this one lies further back. */
fun Instant.maxAge(amount: Int, unit: DateTimeUnit): Instant =
    maxOf(this, Clock.System.now().minus(amount, unit, TimeZone.UTC))
