// Stand-in for the card-checkout client's AccessCheckoutClientBuilder (com.torbetix.access.checkout
// client library), which no registry here serves. The client it builds turns card details into a
// card session: `POST checkout/sessions` at the stand-in server (the system property
// jaldara.baseUrl, else the builder's base URL), off the main thread; the session's href, or the
// server's error, reaches the listener on the main thread while the lifecycle owner is alive.
package com.torbetix.access.checkout.client.session

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.torbetix.access.checkout.client.api.exception.AccessCheckoutException
import com.torbetix.access.checkout.client.session.listener.SessionResponseListener
import com.torbetix.access.checkout.client.session.model.CardDetails
import com.torbetix.access.checkout.client.session.model.SessionType
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject

class AccessCheckoutClientBuilder {
    private var baseUrl: String? = null
    private var merchantId: String? = null
    private var listener: SessionResponseListener? = null
    private var context: Context? = null
    private var lifecycleOwner: LifecycleOwner? = null

    fun baseUrl(baseUrl: String) = apply { this.baseUrl = baseUrl }
    fun merchantId(merchantId: String) = apply { this.merchantId = merchantId }
    fun sessionResponseListener(listener: SessionResponseListener) = apply { this.listener = listener }
    fun context(context: Context) = apply { this.context = context }
    fun lifecycleOwner(lifecycleOwner: LifecycleOwner) = apply { this.lifecycleOwner = lifecycleOwner }

    fun build(): AccessCheckoutClient {
        val base = System.getProperty("jaldara.baseUrl") ?: baseUrl
        requireNotNull(merchantId) { "merchantId is required" }
        return SessionClient(
            requireNotNull(base) { "baseUrl is required" }.let { if (it.endsWith("/")) it else "$it/" },
            requireNotNull(listener) { "sessionResponseListener is required" },
            requireNotNull(lifecycleOwner) { "lifecycleOwner is required" }
        )
    }

    private class SessionClient(
        private val baseUrl: String,
        private val listener: SessionResponseListener,
        private val lifecycleOwner: LifecycleOwner
    ) : AccessCheckoutClient {
        private val client = OkHttpClient()
        private val mainHandler = Handler(Looper.getMainLooper())

        override fun generateSessions(cardDetails: CardDetails, sessionTypes: List<SessionType>) {
            val expiry = Regex("""(\d{2})/(\d{2})""").matchEntire(cardDetails.expiryDate.orEmpty())
            if (expiry == null) {
                deliver { listener.onError(AccessCheckoutException("Invalid expiry date: ${cardDetails.expiryDate}")) }
                return
            }
            val body = JSONObject()
                .put("cardNumber", cardDetails.pan.orEmpty())
                .put("expiryMonth", expiry.groupValues[1].toInt())
                .put("expiryYear", 2000 + expiry.groupValues[2].toInt())
                .put("cvc", cardDetails.cvc.orEmpty())
                .toString()
            val request = Request.Builder().url(baseUrl + "checkout/sessions")
                .post(body.toRequestBody("application/json".toMediaType())).build()
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    deliver { listener.onError(AccessCheckoutException(e.message ?: "Session request failed", e)) }
                }

                override fun onResponse(call: Call, response: Response) {
                    val json = response.use { runCatching { JSONObject(it.body!!.string()) }.getOrNull() }
                    val href = json?.optString("sessionHref").orEmpty().takeIf { response.isSuccessful && it.isNotEmpty() }
                    val error = json?.optString("error").orEmpty().ifEmpty { "HTTP ${response.code}" }
                    deliver {
                        if (href != null) listener.onSuccess(sessionTypes.associateWith { href })
                        else listener.onError(AccessCheckoutException(error))
                    }
                }
            })
        }

        private fun deliver(block: () -> Unit) {
            mainHandler.post {
                if (lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED) block()
            }
        }
    }
}
