// Stand-in for the card-checkout client's SessionResponseListener (com.torbetix.access.checkout
// client library), which no registry here serves. Called on the main thread.
package com.torbetix.access.checkout.client.session.listener

import com.torbetix.access.checkout.client.api.exception.AccessCheckoutException
import com.torbetix.access.checkout.client.session.model.SessionType

interface SessionResponseListener {
    fun onSuccess(sessionResponseMap: Map<SessionType, String>)
    fun onError(error: AccessCheckoutException)
}
