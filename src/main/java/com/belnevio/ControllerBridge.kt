/*
 * Forwards each facade call to the core controller and reports the outcome through the shared
 * deliver helper, or returns only the bare result. Before forwarding, it turns null strings and
 * maps into empty ones. The many top-level vals at the end all name this one object, and the
 * typealiases all name FailureCallbackHandler, so each facade member reaches the same code under
 * its own name. This object does not catch exceptions thrown inside a call. FailureCallbackHandler
 * turns such a cause into a failure on the callback.
 */
package com.belnevio

import android.app.Application
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.uba.UbaProvider

/**
 * The public [MMEControllerImpl]'s delegates: each call goes to the core's controller
 * (sse.mmecontroller.MMEControllerImpl) and its result to the callback, on the calling coroutine.
 */
internal object ControllerBridge {
    /**
     * This is a getter rather than a stored field, so each call reads the controller from the
     * MMECore singleton afresh. It never keeps one captured when this object was first used.
     */
    private val controller get() = MMECore.getInstance().mmeController

    /**
     * On success the callback gets the result, which may be null, with a null exception. On
     * failure it gets the result's error, or a generic IN_MOBILE_000 exception when the failed
     * result carries none. Each path calls exactly one callback method.
     */
    private fun <T> InMobileResult<T>.deliver(callback: InMobileCallback<T>) =
        if (isSuccess) callback.onComplete(result, null)
        else callback.onFailure(error ?: InMobileException("IN_MOBILE_000", "MMEControllerImpl"))

    /**
     * Null extra and additional parameters become empty strings, and a null custom map becomes an
     * empty map. The deviceToken stays nullable and goes through as given.
     */
    suspend fun initiate(
        application: Application, accountGuid: String, serverKeysMessage: ByteArray, extraParameter: String?,
        additionalParameter: String?, customMap: Map<String, String>?, serverUrl: String, deviceToken: String?,
        callback: InMobileCallback<Map<String, Any>>,
    ) = controller.initiate(
        application, accountGuid, serverKeysMessage, extraParameter.orEmpty(), additionalParameter.orEmpty(),
        customMap.orEmpty(), serverUrl, deviceToken,
    ).deliver(callback)

    /**
     * The argument order flips here: the facade takes the delta version first, while the
     * controller takes the selection list first.
     */
    suspend fun requestListUpdate(deltaVersion: String?, requestSelectionList: List<String>, serverURL: String, callback: InMobileStringObjectMapCallback) =
        controller.requestListUpdate(requestSelectionList, deltaVersion, serverURL).deliver(callback)

    /**
     * Only the result is returned and any error is dropped, so a failed lookup and a missing
     * version both come back as null.
     */
    suspend fun requestListVersion(signatureFile: String): String? = controller.requestListVersion(signatureFile).result

    /**
     * The serverURL is forced non-null with !!, so a null URL throws NullPointerException before
     * the controller runs. The disclosure map is copied into a new mutable map, so changes the
     * controller makes leave the caller's map alone.
     */
    suspend fun sendLogs(
        logSelectionList: List<String>?, customMap: Map<String, String>?, transactionId: String?, serverURL: String?,
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>?, callback: InMobileStringObjectMapCallback,
    ) = controller.sendLogs(
        logSelectionList.orEmpty(), customMap.orEmpty(), transactionId.orEmpty(), serverURL!!, disclosureMap.orEmpty().toMutableMap(),
    ).deliver(callback)

    /**
     * The same normalizing as sendLogs applies. A null custom map and a null transaction id become
     * empty, a null URL throws, and the disclosures go in as a fresh mutable copy.
     */
    suspend fun sendCustomLog(
        customLogMap: Map<String, String>?, transactionId: String?, serverURL: String?,
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>?, callback: InMobileStringObjectMapCallback,
    ) = controller.sendCustomLog(customLogMap.orEmpty(), transactionId.orEmpty(), serverURL!!, disclosureMap.orEmpty().toMutableMap())
        .deliver(callback)

    /**
     * The controller's method is getRootDetectionState, and findHiddenBinaries passes through
     * unchanged as its flag.
     */
    suspend fun rootDetectionLog(findHiddenBinaries: Boolean, callback: InMobileRootLogCallback) =
        controller.getRootDetectionState(findHiddenBinaries).deliver(callback)

    suspend fun getMalwareDetectionState(callback: InMobileMalwareLogCallback) =
        controller.getMalwareDetectionState().deliver(callback)

    suspend fun getPendingMessagesFromServer(serverURL: String, callback: InMobileCallback<List<InAuthenticateMessage>>) =
        controller.getPendingMessagesFromServer(serverURL).deliver(callback)

    /**
     * Both inAuthenticateMessage and serverURL are forced non-null, so either being null throws
     * before any request is made. The other nullable strings become empty.
     */
    suspend fun sendCustomerResponse(
        response: String?, inAuthenticateMessage: InAuthenticateMessage?, serverURL: String?, customMap: Map<String, String>?,
        eventId: String?, priority: String?, callback: InMobileCallback<Map<String, Any>>,
    ) = controller.sendCustomerResponse(
        response.orEmpty(), inAuthenticateMessage!!, serverURL!!, customMap.orEmpty(), eventId.orEmpty(), priority.orEmpty(),
    ).deliver(callback)

    suspend fun updateDeviceToken(deviceToken: String?, serverURL: String, callback: InMobileCallback<Map<String, Any>>) =
        controller.updateDeviceToken(deviceToken.orEmpty(), serverURL).deliver(callback)

    suspend fun unregister(serverUrl: String, callback: InMobileCallback<Map<String, Any>>) =
        controller.unregister(serverUrl).deliver(callback)

    /**
     * Unlike the other calls, the biometric callback goes to the controller itself and no deliver
     * step follows, so the controller alone decides how it is called.
     */
    suspend fun authenticate(
        application: Application, activity: FragmentActivity, promptInfo: BiometricPrompt.PromptInfo,
        callback: DeviceAccessBiometricsCallback,
    ) = controller.authenticate(application, activity, promptInfo, callback)

    /** Prepares the behaviour-analytics module with the app context. */
    fun init() = UbaProvider.init(MMECore.getInstance().appContext)

    /**
     * The vararg policies are copied into a plain array, so create("a", bytes, ROOT_CHECK) passes
     * arrayOf(ROOT_CHECK). Only the result is returned, so a failure reads as null.
     */
    suspend fun create(filename: String, data: ByteArray, vararg policies: WhiteboxPolicy): String? =
        controller.whiteBoxCreateItem(filename, data, arrayOf(*policies)).result

    suspend fun destroy(name: String, vararg policies: WhiteboxPolicy): String? =
        controller.whiteBoxDestroyItem(name, arrayOf(*policies)).result

    /**
     * Returns the stored bytes, or null when the controller reports failure.
     */
    suspend fun readObject(name: String, vararg policies: WhiteboxPolicy): ByteArray? =
        controller.whiteBoxReadItem(name, arrayOf(*policies)).result

    suspend fun update(name: String, data: ByteArray, vararg policies: WhiteboxPolicy): String? =
        controller.whiteBoxUpdateItem(name, data, arrayOf(*policies)).result
}

/**
 * Each of these names is the same ControllerBridge object, so calling listUpdate.initiate is
 * exactly the same call as inMobileRegistration.initiate.
 */
internal val inMobileRegistration = ControllerBridge
internal val listUpdate = ControllerBridge
internal val listVersion = ControllerBridge
internal val inMobileLog = ControllerBridge
internal val sendCustomLogs = ControllerBridge
internal val rootDetection = ControllerBridge
internal val malwareDetection = ControllerBridge
internal val messageRegisteration = ControllerBridge
internal val customerResponse = ControllerBridge
internal val inMobileUpdate = ControllerBridge
internal val inMobileUn = ControllerBridge
internal val authenticateManager = ControllerBridge
internal val ubaInit = ControllerBridge
internal val whiteBox = ControllerBridge

/**
 * Completion of a facade call: a failure or cancellation of the work reaches the callback as
 * IN_MOBILE_000 (the work itself reports success and its own errors).
 */
internal open class FailureCallbackHandler(private val callback: InMobileCallback<*>) : (Throwable?) -> Unit {
    /**
     * A null cause means normal completion and does nothing, since the work has already reported
     * its own result. An InMobileException cause is passed on as it is. Any other throwable, such
     * as a CancellationException, is wrapped with the cause kept.
     */
    override fun invoke(cause: Throwable?) {
        if (cause != null) callback.onFailure(cause as? InMobileException ?: InMobileException("IN_MOBILE_000", "MMEControllerImpl", cause))
    }
}

/**
 * Every one of these aliases names FailureCallbackHandler, and none adds behaviour of its own.
 */
internal typealias InitiateCallbackHandler = FailureCallbackHandler
internal typealias RequestListUpdateCallbackHandler = FailureCallbackHandler
internal typealias SendLogsCallbackHandler = FailureCallbackHandler
internal typealias SendCustomLogCallbackHandler = FailureCallbackHandler
internal typealias GetRootStateCallbackHandler = FailureCallbackHandler
internal typealias GetMalwareStateCallbackHandler = FailureCallbackHandler
internal typealias GetPendingMessagesCallbackHandler = FailureCallbackHandler
internal typealias CustomerResponseCallbackHandler = FailureCallbackHandler
internal typealias UpdateDeviceTokenCallbackHandler = FailureCallbackHandler
internal typealias UnregisterCallbackHandler = FailureCallbackHandler
