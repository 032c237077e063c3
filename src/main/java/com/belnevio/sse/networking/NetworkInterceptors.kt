package com.belnevio.sse.networking

import okhttp3.OkHttpClient

internal object NetworkInterceptors {

    /**
     * Returns the given builder unchanged.
     */
    fun inject(builder: OkHttpClient.Builder): OkHttpClient.Builder {
        // Callers may ignore the result; it is the same builder instance.
        return builder
    }

}
