/*
 * Suspending input-to-output use case contract; dispose is a no-op by default.
 */
package com.jaldara.emea.base_kmm.common

interface UseCase<I, O> {

    suspend operator fun invoke(param: I) : O

    fun dispose() { }
}
