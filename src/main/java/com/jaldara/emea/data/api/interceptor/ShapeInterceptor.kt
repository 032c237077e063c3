package com.jaldara.emea.data.api.interceptor

import com.jaldara.emea.data.api.ShapeHelper
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the bot-protection headers to every request and hands every response's headers back to
 * the protection SDK.
 */
class ShapeInterceptor(private val shapeHelper: ShapeHelper) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()
        shapeHelper.addShapeHeader(request, requestBuilder)
        val response = chain.proceed(requestBuilder.build())
        shapeHelper.processResponse(response)
        return response
    }
}
