/*
 * Non-suspending use case contract; dispose does nothing unless overridden.
 */
package com.jaldara.emea.base_kmm.common

interface SynchronousUseCase<I, O> {

    operator fun invoke(param: I) : O

    fun dispose() { }
}
