/*
 * Builds Ktor HTTP clients on the OkHttp engine and exposes small Android platform helpers.
 * Interceptors and the RUM event listener come from Koin, so Koin must be started before either
 * client is built. getHttpClient layers caller config, optional certificate pinning and the
 * injected interceptors. mapsHttpClient instead rewrites every request URL to a signed path and
 * query from MapsUrlSigner, optionally sending it to an overriding origin.
 */
package com.jaldara.emea.base_kmm

import android.content.Context
import com.jaldara.emea.base_kmm.data.vo.Optional
import com.jaldara.emea.base_kmm.di.CertificatePin
import com.jaldara.emea.base_kmm.di.baseUrlOverride
import com.jaldara.emea.base_kmm.telemetry.TelemetryClient
import com.jaldara.emea.base_kmm.utils.errors.report.NonFatalErrorReporter
import io.github.aakira.napier.Napier
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.engine.okhttp.OkHttpConfig
import java.util.UUID
import java.util.concurrent.TimeUnit
import okhttp3.CertificatePinner
import okhttp3.EventListener
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class Platform : KoinComponent {
    val platform: String = "Android"

    fun getHttpClient(
        certificatePins: Set<CertificatePin>, block: HttpClientConfig<*>.() -> Unit
    ): HttpClient {
        return HttpClient(OkHttp) {
            // The caller's block runs first, so the engine setup below is applied after it.
            block()
            engine {
                setupCertificatePinning(this, certificatePins)
                config {
                    val rumInterceptor =
                        get<Optional<Interceptor>>(KMMDiConstants.RUM_INTERCEPTOR).value
                    if (rumInterceptor != null) {
                        addInterceptor(rumInterceptor)
                    }
                    // Unlike the interceptor, this factory is required, and resolution fails if it
                    // is not bound.
                    eventListenerFactory(get<EventListener.Factory>(KMMDiConstants.RUM_EVENT_FACTORY))
                }
                addInterceptor(get<Interceptor>(KMMDiConstants.CHUCKER_INTERCEPTOR))
                addInterceptor(get<Interceptor>(KMMDiConstants.SHAPE_INTERCEPTOR))
            }
        }
    }

    internal fun setupCertificatePinning(
        okHttpConfig: OkHttpConfig, certificatePins: Set<CertificatePin>
    ) {
        // With no pins, preconfigured stays unset and the engine builds its own OkHttpClient
        // without pinning.
        if (certificatePins.isEmpty()) {
            Napier.d("No certificate pins to be added")
            return
        }
        // Each pin's pattern is added once with all of its hashes, so a pattern with two hashes
        // becomes add(pattern, h1, h2); the engine builds on this client and adds its interceptors
        // to it.
        okHttpConfig.preconfigured = OkHttpClient.Builder().certificatePinner(CertificatePinner.Builder().apply {
                certificatePins.forEach { pin ->
                    add(pin.pattern, *pin.pins.toTypedArray())
                }
            }.build()).build()
    }

    /**
     * Client whose requests are rewritten with a signed path and query before being sent.
     */
    fun mapsHttpClient(config: HttpClientConfig<*>.() -> Unit): HttpClient {
        return HttpClient(OkHttp) {
            config()
            engine {
                addInterceptor { chain ->
                    val request = chain.request()
                    val requestBuilder = request.newBuilder()

                    val path = request.url.encodedPath
                    // A URL without a query gives an empty string, so the signer always receives a
                    // non-null query.
                    val query = request.url.query.orEmpty()

                    val signingPath = MapsUrlSigner.signRequest(path, query)

                    // The URL is rebuilt from scheme and host only, so any port or fragment is
                    // dropped; signingPath must carry both path and query. The stand-in server's
                    // base URL (jaldara.baseUrl), when set, replaces scheme and host and keeps its port.
                    val origin = baseUrlOverride()?.toHttpUrl()?.let { "${it.scheme}://${it.host}:${it.port}" }
                        ?: "${request.url.scheme}://${request.url.host}"
                    // newBuilder keeps the method, headers and body, and only the URL is replaced.
                    chain.proceed(
                        requestBuilder.url("$origin${signingPath}").build()
                    )
                }

                config {
                    retryOnConnectionFailure(true)
                    // A zero connect timeout means OkHttp never times out while connecting.
                    connectTimeout(0, TimeUnit.SECONDS)
                }
            }
        }
    }

    /**
     * Each read returns a new TelemetryClient, as does nonFatalErrorReporter below.
     */
    val telemetryClient: TelemetryClient
        get() = TelemetryClient()
    val nonFatalErrorReporter: NonFatalErrorReporter
        get() = NonFatalErrorReporter()

    /** Where the app keeps its files (Context.filesDir): the Realms live there. */
    val filesDir: String
        get() = get<Context>().filesDir.path

    /**
     * Returns a random version 4 UUID as its 36-character string form.
     */
    fun UUID(): String {
        return UUID.randomUUID().toString()
    }
}
