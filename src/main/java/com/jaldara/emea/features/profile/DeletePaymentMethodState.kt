/*
 * Outcome of deleting payment methods: failure with its exception, or success.
 */
package com.jaldara.emea.features.profile

sealed class DeletePaymentMethodState {
    class Failure(val exc: Throwable) : DeletePaymentMethodState()
    object Success : DeletePaymentMethodState()
}
