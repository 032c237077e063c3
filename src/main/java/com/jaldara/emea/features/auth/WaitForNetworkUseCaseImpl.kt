/*
 * Suspends the caller until the system reports a network matching a Wi-Fi or cellular transport
 * request, by registering a ConnectivityManager callback inside a cancellable coroutine. The first
 * onAvailable unregisters the callback and resumes the coroutine, and cancellation unregisters it
 * as well.
 */
package com.jaldara.emea.features.auth

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.core.content.ContextCompat
import com.jaldara.emea.base_kmm.common.usecases.WaitForNetworkUseCase
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class WaitForNetworkUseCaseImpl constructor(private val context: Context) : WaitForNetworkUseCase {
    // Suspends until a Wi-Fi or cellular network becomes available.
    override suspend fun invoke(param: Unit) = suspendCancellableCoroutine<Unit> { continuation ->
        val connectivityManager = ContextCompat.getSystemService(context, ConnectivityManager::class.java) as ConnectivityManager

        val request = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build()

        // Declared before being assigned so the anonymous callback can refer to itself when it
        // unregisters.
        var networkCallback: ConnectivityManager.NetworkCallback? = null
        networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // Unregistering before resuming stops further network events from reaching this
                // callback once the coroutine is resumed.
                networkCallback?.let { connectivityManager.unregisterNetworkCallback(it) }
                continuation.resume(Unit)
            }
        }

        connectivityManager.registerNetworkCallback(request, networkCallback)
        continuation.invokeOnCancellation {
            // onAvailable may already have unregistered the callback.
            runCatching { networkCallback?.let { connectivityManager.unregisterNetworkCallback(it) } }
        }
    }
}
