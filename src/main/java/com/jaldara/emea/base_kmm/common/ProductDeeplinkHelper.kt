package com.jaldara.emea.base_kmm.common

/**
 * Holds a process-wide flag telling whether a product deep link needs confirmation.
 */
object ProductDeeplinkHelper {
    /**
     * Starts false in each process, and any caller can set or reset it.
     */
    var requiresConfirmation = false
}
