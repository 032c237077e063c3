/*
 * Reads the stored registered flag from grey storage and wraps it in an InMobileResult whose first
 * argument is true.
 */
package com.belnevio.sse.core.api

import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.storage.ColorBoxes

internal class RegisteredStateLambda() {
    /**
     * A missing key gives "false"; only a case-insensitive "true" becomes true.
     */
    suspend fun invoke(): InMobileResult<Boolean?> {
        return InMobileResult(
            true,
            MMECore.getInstance().storage.getString(
                ColorBoxes.COLORBOX_GREY,
                "a_registeredState",
                "false"
            )?.toBoolean()
        )
    }
}
