/*
 * Rewrites the exception inside a failed Result and passes successes through unchanged.
 */
package com.jaldara.emea.features.extensions

inline fun <T> Result<T>.mapFailure(transform: (Throwable) -> Throwable): Result<T> {
    return if (isSuccess) this else Result.failure(transform(exceptionOrNull()!!))
}
