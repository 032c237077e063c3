/*
 * Wraps a process-wide APIGuard instance. Construction fetches the shared instance once and
 * initializes it with the application, a raw configuration resource and a config name. After that,
 * outgoing requests can receive the headers it produces, and response headers are fed back to it.
 * Both helpers catch every Exception and only log it, so such failures never propagate to the
 * caller.
 */
package com.jaldara.emea.data.api

import android.app.Application
import android.util.Log
import com.apiguard3.APIGuard
import com.jaldara.emea.R
import java.io.IOException
import java.security.cert.Certificate
import java.util.HashMap
import okhttp3.Request
import okhttp3.Response

class ShapeHelper(application: Application) {

    companion object {
        /**
         * Static, so every ShapeHelper shares one instance, though each construction still calls
         * initialize on it again.
         */
        private var sApiGuard: APIGuard? = null
        private val TAG = "ShapeHelper"
    }

    private fun getShapeConfig(): Int {
        return R.raw.config_shape_qs_prod
    }

    private fun getShapeConfigName(): String {
            return "prod"
    }

    init {
        if (sApiGuard == null) {
            sApiGuard = APIGuard.getSharedInstance()
        }
        sApiGuard!!.initialize(application, object : APIGuard.Callback {
            override fun log(message: String) {
                // Do nothing.
            }

            @Throws(IOException::class)
            override fun checkCertificates(certificates: List<Certificate>, host: String) {
                // No additional certificate checks.
            }
        }, getShapeConfig(), getShapeConfigName())
    }

    fun processResponse(response: Response) {
        try {
            val headers: MutableMap<String, String> = HashMap()
            // Copies each distinct header name with a single value; for a repeated name only the
            // last value is kept.
            for (name in response.headers.names()) {
                headers[name] = response.headers[name].orEmpty()
            }
            if (sApiGuard != null) {
                sApiGuard!!.parseResponseHeaders(headers)
            }
        } catch (e: Exception) {
            Log.d(TAG, "processResponseShape: " + e.localizedMessage)
        }
    }

    fun addShapeHeader(request: Request, requestBuilder: Request.Builder) {
        try {
            val headers = if (sApiGuard != null) sApiGuard!!.getRequestHeaders(request.url.toString(), null) else null
            val requestHeaders: Map<String, String> = headers ?: emptyMap()
            for (key in requestHeaders.keys) {
                requestBuilder.addHeader(key, requestHeaders[key] ?: "")
            }
        } catch (e: Exception) {
            Log.d(TAG, "addShapeHeader: " + e.localizedMessage)
        }
    }
}
