/*
 * Sends a byte array as a single multipart form part in a POST request and wraps the outcome in an
 * InMobileResult. The OkHttpClient is built once per instance, with long timeouts and a URL
 * interceptor. sendBytes builds the body, awaits the call and reads the whole body into memory. It
 * then closes the response in a finally block and reports success only for status 200..299.
 */
package com.belnevio.sse.networking

import com.belnevio.sse.InMobileResult
import com.belnevio.sse.ext.awaitBytes
import com.belnevio.sse.ext.awaitSuspend
import com.belnevio.sse.ext.bio
import com.belnevio.sse.models.Payload
import java.util.concurrent.TimeUnit
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * A multipart impl of [INetwork]
 *
 * @property client an OkHttpClient instance, providing timeout intervals
 */
internal class MultipartRequestNetworkImpl : INetwork {

    /**
     * Every part gets these same headers, so the server always sees field name payload and
     * filename file.txt, whatever the data.
     */
    private val multipartHeaders: Headers = Headers.Builder()
        .add("Content-Disposition", "form-data; filename=\"file.txt\"; name=\"payload\"")
        .build()

    /**
     * callTimeout caps the whole call at 300 seconds, including connecting, writing and reading;
     * connecting alone is limited to 60.
     */
    private val client = OkHttpClient.Builder()
        .callTimeout(300, TimeUnit.SECONDS)
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(300, TimeUnit.SECONDS)
        .writeTimeout(300, TimeUnit.SECONDS)
        .addInterceptor(UrlRewriteInterceptor)
        .let { builder ->
            NetworkInterceptors.inject(builder)
            // build() runs after inject, so anything inject adds to the builder ends up in the
            // client.
            enableTls12OnPreLollipop(builder).build()
        }

    // Returns the builder unchanged.
    private fun enableTls12OnPreLollipop(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        return builder
    }

    override fun preload() {
    }

    override suspend fun sendBytes(serverUrl: String, data: ByteArray): InMobileResult<NetworkResponse> {
        val body = MultipartBody.Builder()
            .addPart(
                headers = multipartHeaders,
                body = data.toRequestBody("application/octet-stream".toMediaTypeOrNull())
            ).setType(MultipartBody.FORM)
            .build()

        val request = Request.Builder()
            .url(serverUrl)
            .post(body = body)
            .build()

        // Declared outside the try so the finally block can close it even when reading the body
        // throws.
        var httpResponse: Response? = null
        val response = try {
            var result :NetworkResponse?= null;
            client.newCall(request).awaitSuspend().let {
                httpResponse = it
                // A missing body becomes an empty array, so for example a 204 yields code 204 with
                // zero bytes.
                result = NetworkResponse(it.code, it.body?.awaitBytes() ?: byteArrayOf())
            }
            result;
        } catch (e: Exception) {
            // Any exception from the call or from reading the body turns into a null response
            // instead of propagating.
            e.bio()
            null
        } finally {
            httpResponse?.close()
        }

        // A null response makes the range check false; for example, 204 gives true and 302 gives
        // false.
        return InMobileResult(response?.code in 200..299, response, null)
    }

    override suspend fun sendPayload(payload: Payload): InMobileResult<NetworkResponse> {
        TODO("Not yet implemented")
    }

    companion object

    // Rebuilds each request with a copy of its URL.
    private object UrlRewriteInterceptor : Interceptor {

        /**
         * The rebuilt URL has no edits, so it equals the original; only the URL object in the
         * request is replaced.
         */
        override fun intercept(chain: Interceptor.Chain): Response {
            val original = chain.request()
            val requestUrl = original.url
            val newUrlBuilder: HttpUrl.Builder = requestUrl.newBuilder()

            val newUrl: HttpUrl = newUrlBuilder.build()
            val newRequestBuilder = original.newBuilder().url(newUrl)
            return chain.proceed(newRequestBuilder.build())
        }

    }
}
