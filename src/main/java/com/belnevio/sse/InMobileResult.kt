package com.belnevio.sse

import com.belnevio.InMobileException

/** Outcome of an SDK step: success with an optional [result], or failure with its [error]. */
class InMobileResult<out T>(
    val isSuccess: Boolean = false,
    val result: T? = null,
    val error: InMobileException? = null,
) {
    companion object {
        /** The same outcome, named as success and data (or value). */
        operator fun <T> invoke(
            success: Boolean,
            data: T? = null,
            value: T? = null,
            error: InMobileException? = null,
        ): InMobileResult<T> = InMobileResult(success, data ?: value, error)

        fun <T> errorResult(errorTag: String, errorId: String, errorMessage: String): InMobileResult<T> =
            InMobileResult(false, null, InMobileException(errorTag, errorId, errorMessage))
    }
}
