// Stand-in for the card-checkout client's AccessCheckoutException (com.torbetix.access.checkout
// client library), which no registry here serves.
package com.torbetix.access.checkout.client.api.exception

class AccessCheckoutException(message: String, cause: Throwable? = null) : RuntimeException(message, cause)
