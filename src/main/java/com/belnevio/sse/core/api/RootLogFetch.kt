/*
 * Reads the root detection log through RootDetection, passing the remote flag through, and wraps
 * the log or the thrown InMobileException in an InMobileResult.
 */
package com.belnevio.sse.core.api

import com.belnevio.InMobileException
import com.belnevio.RootLog
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.utilities.RootDetection

/**
 * @exclude
 *
 * Fetches the root detection log.
 */
internal class RootLogFetch(private val remote: Boolean) {

    /**
     * Gets the root detection log.
     *
     * @return An [InMobileResult]
     */
    suspend operator fun invoke(): InMobileResult<RootLog> {
        var rootLog: RootLog? = null
        var exception: InMobileException? = null
        try {
             rootLog = RootDetection.getRootDetectionLog(MMECore.instance.appContext, remote)
        } catch (ime: InMobileException) {
            exception = ime
        }
        // Success comes only from the log being non-null, so a null log with no exception still
        // gives a failed result.
        return InMobileResult(
            rootLog != null,
            rootLog,
            exception
        )
    }
}
