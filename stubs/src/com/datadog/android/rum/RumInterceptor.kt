// Stand-in for the Datadog Android SDK 1.x's OkHttp RumInterceptor
// (com.datadoghq:dd-sdk-android-okhttp), whose 1.x API no served version holds: a pass-through
// that adds no trace headers and records no resources.
package com.datadog.android.rum

import okhttp3.Interceptor
import okhttp3.Response

class RumInterceptor(tracedHosts: List<String>, traceSampler: Float) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
