/*
 * Forwards Ktor HTTP client log messages to Napier's debug level with a fixed prefix.
 */
package com.jaldara.emea.base_kmm.data

import io.github.aakira.napier.Napier
import io.ktor.client.plugins.logging.Logger

class SBXLogger : Logger {
    override fun log(message: String) {
        Napier.d("StarbucksHttpClient: $message")
    }
}
