/*
 * The single instance is created lazily over MMEControllerImpl.instance. Each method checks the
 * server URL first, then maps its few positional arguments onto impl's named parameters. Every
 * parameter it does not name keeps impl's default.
 */
package com.belnevio

import android.app.Application

/**
 * The app's entry to the SDK: positional calls over [MMEControllerImpl]. A missing server URL is
 * reported through the callback.
 */
class MMEController private constructor(private val impl: MMEControllerImpl) {

    fun initiate(
        application: Application,
        accountGuid: String?,
        serverKeysMessage: ByteArray,
        applicationId: String?,
        serverUrl: String?,
        callback: InMobileStringObjectMapCallback,
    ) {
        // Only null counts as missing, so an empty URL still goes on to impl.
        if (serverUrl == null) return missingUrl(callback)
        // The applicationId goes into impl's extraParameter slot, and a null accountGuid becomes
        // an empty string.
        impl.initiate(
            application,
            accountGuid.orEmpty(),
            serverKeysMessage,
            extraParameter = applicationId,
            serverUrl = serverUrl,
            callback = callback,
        )
    }

    fun requestListUpdate(requestSelectionList: List<String>, serverUrl: String?, callback: InMobileStringObjectMapCallback) {
        if (serverUrl == null) return missingUrl(callback)
        impl.requestListUpdate(requestSelectionList, serverURL = serverUrl, callback = callback)
    }

    fun sendLogs(transactionId: String?, serverUrl: String?, callback: InMobileStringObjectMapCallback) {
        if (serverUrl == null) return missingUrl(callback)
        impl.sendLogs(transactionId = transactionId, serverURL = serverUrl, callback = callback)
    }

    /**
     * Reports through onComplete with a null result and an error with code 3196.
     */
    private fun missingUrl(callback: InMobileStringObjectMapCallback) =
        callback.onComplete(null, InvalidParameterException("MISSING PARAMETER: SERVER URL", "3196", "Server url is null or empty"))

    companion object {
        // Created on the first getInstance call. Kotlin's default lazy is synchronized, so
        // concurrent first calls get one instance.
        private val controller by lazy { MMEController(MMEControllerImpl.instance) }

        @JvmStatic
        fun getInstance(): MMEController = controller
    }
}
