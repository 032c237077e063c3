package com.belnevio

import android.app.Application
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.logging.Bio
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Mobile SDK API implementation
 *
 */
internal class MMEImpl private constructor() {

    /**
     * Authenticates the user with biometrics. Blocks until the authentication has completed.
     *
     * @param activity The FragmentActivity that is current
     * @param promptInfo The prompt information that the User should see
     * @param callback The callback that receives the result
     */
    fun authenticate(
        activity: FragmentActivity,
        promptInfo: BiometricPrompt.PromptInfo,
        callback: DeviceAccessBiometricsCallback
    ) {
        // runBlocking holds the calling thread until authenticate returns, so a call from the main
        // thread stalls the UI for the whole prompt. Exceptions propagate to the caller, not to
        // the callback, including the NullPointerException from !! when instance() is null.
        runBlocking {
            SteathAuthShield.instance()!!.authenticate(activity, promptInfo, callback)
        }
    }

    /**
     * Builds a log message payload that contains custom data provided by the caller.
     *
     * The payload is generated asynchronously; the result or any error is delivered to the callback.
     *
     * @param customLog Optional map containing custom key-value pairs to include in the log.
     *
     * @param disclosureMap Optional map specifying which device reports to include.
     *
     * @param callback The callback to receive the generated log payload or any error.
     */
    fun generateCustomLogPayload(customLog: Map<String, String>? = null,
                                 disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
                                 callback: InMobileByteArrayCallback) {
        // The positional arguments are no selection list, no transaction id, the custom map and
        // customLogOnly = true. The callback dispatcher falls back to its default.
        generateLogPayload(
            null,
            null,
            customLog,
            true,
            disclosureMap,
            callback = callback
        )
    }

    /**
     * Creates a customer response payload for the given message.
     *
     * The payload is generated asynchronously; the result or any error is delivered to the callback.
     *
     * @param message The InAuthenticateMessage to respond to.
     *
     * @param response The customer's response.
     *
     * @param pin Optional OTP provided by user.
     *
     * @param code Optional OTP provided by user.
     *
     * @param callback The callback to receive the generated payload or any error.
     *
     */
    internal fun generateCustomerResponsePayload(message: InAuthenticateMessage?,
                                                 response: String,
                                                 pin: String?,
                                                 code: String?,
                                                 callback: InMobileCallback<ByteArray>) {

        // async starts at once on Dispatchers.Default, so this method returns before the payload
        // exists. The result reaches the caller through the callback passed to the inner call.
        // This wrapper only reports failures.
        scope.async {
            SteathAuthShield.instance()!!.generateCustomerResponsePayload(message, response, pin, code, callback)
        }.invokeOnCompletion {
            if (it != null) {
                // Every cause is wrapped as IN_MOBILE_000 with "MMEImpl" as the message. The
                // original throwable is kept as the cause.
                callback.onFailure(InMobileException("IN_MOBILE_000", "MMEImpl", cause = it))
            }
        }
    }

    /**
     * Builds a request message payload that requests deltas for the given list types.
     *
     * The payload is generated asynchronously; the result or any error is delivered to the callback.
     *
     * @param requestList The list of list types to request deltas for.
     *
     * @param version The minimum version that will be requested.
     *
     * @param callback The callback to receive the generated request payload or any error.
     *
     */
    fun generateDeltaRequestPayload(requestList: List<String>, version: String? = null, callback: InMobileByteArrayCallback) {
        // Forwards to the internal overload. The non-null list is accepted where a nullable list
        // is expected.
        generateDeltaRequestPayload(requestList, version, laucnProcess, callback)
    }

    /**
     * Builds a request message payload that requests deltas for the given list types.
     *
     * The payload is generated asynchronously; the result or any error is delivered to the callback.
     *
     * @param requestList The list of list types to request deltas for.
     *
     * @param version The minimum version that will be requested.
     *
     * @param callbackDispatcher The coroutine dispatcher for the callback. Defaults to Dispatchers.Main if not set.
     *
     * @param callback The callback to receive the generated request payload or any error.
     *
     */
    internal fun generateDeltaRequestPayload(requestList: List<String>?, version: String? = null,
                                             callbackDispatcher: CoroutineDispatcher = laucnProcess,
                                             callback: InMobileByteArrayCallback) {

        // The Deferred is never awaited, so a failure inside it is seen only by the completion
        // handler below. Because the scope uses a SupervisorJob, that failure does not cancel the
        // scope.
        val deferredFunc = scope.async {
            SteathAuthShield.instance()!!.generateDeltaRequestPayload(requestList, version, callback.on(callbackDispatcher))
        }
        // Only a non-null cause is reported here; success is delivered by the inner call through
        // the same callback. Both reach it on callbackDispatcher.
        deferredFunc.invokeOnCompletion {
            if (it != null) {
                callback.on(callbackDispatcher).onFailure(InMobileException("IN_MOBILE_000", "MMEImpl", cause = it))
            }
        }
    }

    /**
     * Builds a request payload that requests the lists named in the request list.
     *
     * The payload is generated asynchronously; the result or any error is delivered to the callback.
     *
     * @param requestList The list of lists to request.
     *
     * @param version The latest version of the list in the client.
     *
     * @param callback The callback to receive the generated request payload or any error.
     *
     */
    fun generateListRequestPayload(requestList: List<String>, version: String? = null, callback: InMobileByteArrayCallback) {
        // Forwards to the internal overload with the default callback dispatcher.
        generateListRequestPayload(requestList, version, laucnProcess, callback)
    }

    /**
     * Builds a request payload that requests the lists named in the request list.
     *
     * The payload is generated asynchronously; the result or any error is delivered to the callback.
     *
     * @param requestList The list of lists to request.
     *
     * @param version The latest version of the list in the client.
     *
     * @param callbackDispatcher The coroutine dispatcher for the callback. Defaults to Dispatchers.Main if not set.
     *
     * @param callback The callback to receive the generated request payload or any error.
     */
    internal fun generateListRequestPayload(requestList: List<String>?, version: String? = null,
                                            callbackDispatcher: CoroutineDispatcher = laucnProcess,
                                            callback: InMobileByteArrayCallback) {

        // The work runs on Dispatchers.Default and the method returns immediately.
        val deferredFunc = scope.async {
            SteathAuthShield.instance()!!.generateListRequestPayload(requestList, version, callback.on(callbackDispatcher))
        }
        deferredFunc.invokeOnCompletion {
            if (it != null) {
                callback.on(callbackDispatcher).onFailure(InMobileException("IN_MOBILE_000", "MMEImpl", cause = it))
            }
        }
    }

    /**
     * Builds a log message payload.
     *
     * The payload is generated asynchronously; the result or any error is delivered to the callback.
     *
     * @param logSelectionList Optional list of the device reports to include. null => use the default.
     *
     * @param transactionId Optional transaction identifier.
     *
     * @param disclosureMap Optional map specifying which device reports to include.
     *
     * @param callback The callback to receive the generated log payload or any error.
     *
     */
    fun generateLogPayload(logSelectionList: List<String>? = null, transactionId: String? = null,
                           disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
                           callback: InMobileCallback<ByteArray>) {
        // customLog is null and customLogOnly is false, so this builds a standard log rather than
        // a custom-only one.
        generateLogPayload(logSelectionList, transactionId, null, false, disclosureMap, laucnProcess, callback)
    }

    /**
     * Builds a log message payload.
     *
     * The payload is generated asynchronously; the result or any error is delivered to the callback.
     *
     * @param logSelectionList Optional list of the device reports to include. null => use the default.
     *
     * @param transactionId Optional transaction identifier.
     *
     * @param customLog A map of fields and values to include in the log.
     *
     * @param customLogOnly Whether the log is a custom log.
     *
     * @param disclosureMap Optional map specifying which device reports to include.
     *
     * @param callbackDispatcher The coroutine dispatcher for the callback. Defaults to Dispatchers.Main if not set.
     *
     * @param callback The callback to receive the generated log payload or any error.
     *
     */
    internal fun generateLogPayload(logSelectionList: List<String>? = null,
                                    transactionId: String? = null,
                                    customLog: Map<String, String>? = null,
                                    customLogOnly: Boolean = false,
                                    disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>?,
                                    callbackDispatcher: CoroutineDispatcher = laucnProcess,
                                    callback: InMobileCallback<ByteArray>) {

        // A null result from instance() throws NullPointerException inside the coroutine and is
        // reported through onFailure below.
        val deferred = scope.async {
            SteathAuthShield.instance()!!.generateLogPayload(logSelectionList, transactionId,
                customLog, customLogOnly, disclosureMap, callback.on(callbackDispatcher))
        }
        deferred.invokeOnCompletion {
            if (it != null) {
                callback.on(callbackDispatcher).onFailure(InMobileException("IN_MOBILE_000", "MMEImpl", cause = it))
            }
        }
    }

    /**
     * Builds a request message payload asking for any pending messages.
     *
     * The payload is generated asynchronously; the result or any error is delivered to the callback.
     *
     * @param callback The callback to receive the generated request payload or any error.
     *
     */
    internal fun generatePendingMessagesRequest(callback: InMobileCallback<ByteArray>) {
        // The request is built asynchronously; only failures are handled here.
        scope.async {
            SteathAuthShield.instance()!!.generatePendingMessagesRequest(callback)
        }.invokeOnCompletion {
            if (it != null) {
                callback.onFailure(InMobileException("IN_MOBILE_000", "MMEImpl", cause = it))
            }
        }
    }

    /**
     * Builds a registration request message payload.
     *
     * The payload is generated asynchronously; the result or any error is delivered to the callback.
     *
     * @param customLog Optional map of custom fields.
     *
     * @param deviceToken The device token.
     *
     * @param callback The callback to receive the generated payload or any error.
     *
     */
    fun generateRegistrationPayload(customLog: Map<String, String>? = null, deviceToken: String? = null,
                                    callback: InMobileCallback<ByteArray>) {
        // Forwards to the internal overload with the default callback dispatcher.
        generateRegistrationPayload(customLog, deviceToken, laucnProcess, callback)
    }

    /**
     * Builds a registration request message payload.
     *
     * The payload is generated asynchronously; the result or any error is delivered to the callback.
     *
     * @param customLog Optional map of custom fields.
     *
     * @param deviceToken The device token.
     *
     * @param callbackDispatcher The coroutine dispatcher for the callback. Defaults to Dispatchers.Main if not set.
     *
     * @param callback The callback to receive the generated payload or any error.
     *
     */
    internal fun generateRegistrationPayload(customLog: Map<String, String>? = null, deviceToken: String? = null,
                                             callbackDispatcher: CoroutineDispatcher = laucnProcess,
                                             callback: InMobileCallback<ByteArray>) {
        scope.async {
            SteathAuthShield.instance()!!.generateRegistrationPayload(customLog, deviceToken, callback.on(callbackDispatcher))
        }.invokeOnCompletion {
            if (it != null) {
                callback.on(callbackDispatcher).onFailure(InMobileException("IN_MOBILE_000", "MMEImpl", cause = it))
            }
        }
    }

    /**
     * Creates a device token update payload.
     *
     * The payload is generated asynchronously; the result or any error is delivered to the callback.
     *
     * @param deviceToken The device token to update to.
     *
     * @param callback The callback to receive the generated payload or any error.
     *
     * @param callbackDispatcher The coroutine dispatcher for the callback. Defaults to Dispatchers.Main if not set.
     */
    internal fun generateUpdateDeviceTokenPayload(deviceToken: String? = null, callback: InMobileCallback<ByteArray>,
                                                  callbackDispatcher: CoroutineDispatcher = laucnProcess) {
        // The device token may be null, and it is passed through unchanged.
        scope.async {
            SteathAuthShield.instance()!!.generateDeviceTokenUpdatePayload(deviceToken, callback.on(callbackDispatcher))
        }.invokeOnCompletion {
            if (it != null) {
                callback.on(callbackDispatcher).onFailure(InMobileException("IN_MOBILE_000", "MMEImpl", cause = it))
            }
        }
    }

    /**
    * Internal usage. Application should not access this method.
    * */
    fun getListVersion(listType: String?): String? {
        return runBlocking {
            // Casting a null listType to String throws NullPointerException before the lookup
            // runs, so callers must pass a non-null value despite the nullable type. The call
            // blocks the current thread until the version is returned.
            SteathAuthShield.instance()!!.getListVersion(listType as String)
        }
    }

    /**
     * Gets the malware detection state.
     *
     * The state is retrieved asynchronously; the result or any error is delivered to the callback.
     *
     * @param callback The callback to receive the malware detection state or any error.
     *
     * @see InMobileMalwareLogCallback
     */
    fun getMalwareDetectionState(callback: InMobileMalwareLogCallback) {
        // Forwards to the internal overload with the default callback dispatcher.
        getMalwareDetectionState(laucnProcess, callback)
    }

    /**
     * Gets the malware detection state.
     *
     * The state is retrieved asynchronously; the result or any error is delivered to the callback.
     *
     * @param callbackDispatcher The coroutine dispatcher for the callback. Defaults to Dispatchers.Main if not set.
     *
     * @param callback The callback to receive the malware detection state or any error.
     *
     */
    internal fun getMalwareDetectionState(callbackDispatcher: CoroutineDispatcher = laucnProcess,
                                          callback: InMobileMalwareLogCallback) {
        scope.async {
            SteathAuthShield.instance()!!.getMalwareDetectionState(callback.on(callbackDispatcher))
        }.invokeOnCompletion {
            if (it != null) {
                callback.on(callbackDispatcher).onFailure(InMobileException("IN_MOBILE_000", "MMEImpl", cause = it))
            }
        }
    }

    /**
     * Gets the root detection state.
     *
     * The state is retrieved asynchronously; the result or any error is delivered to the callback.
     *
     * @param detectHiddenBinaries Whether or not to look for hidden binaries.
     *
     * @param callback The callback to receive the root detection state or any error.
     *
     * @see InMobileRootLogCallback
     */
    fun getRootDetectionState(detectHiddenBinaries: Boolean = false, callback: InMobileRootLogCallback) {
        // detectHiddenBinaries defaults to false in both overloads.
        getRootDetectionState(detectHiddenBinaries, laucnProcess, callback)
    }

    /**
     * Gets the root detection state.
     *
     * The state is retrieved asynchronously; the result or any error is delivered to the callback.
     *
     * @param detectHiddenBinaries Whether or not to look for hidden binaries.
     *
     * @param callbackDispatcher The coroutine dispatcher for the callback. Defaults to Dispatchers.Main if not set.
     *
     * @param callback The callback to receive the root detection state or any error.
     *
     */
    internal fun getRootDetectionState(detectHiddenBinaries: Boolean = false,
                                       callbackDispatcher: CoroutineDispatcher = laucnProcess,
                                       callback: InMobileRootLogCallback) {

        val deferredFunc = scope.async {
            SteathAuthShield.instance()!!.getRootDetectionState(detectHiddenBinaries, callback.on(callbackDispatcher))
        }
        deferredFunc.invokeOnCompletion {
            if (it != null) {
                callback.on(callbackDispatcher).onFailure(InMobileException("IN_MOBILE_000", "MMEImpl", cause = it))
            }
        }
    }

    /**
     * Handles a received payload.
     *
     * The payload is processed asynchronously; the result or any error is delivered to the callback.
     *
     * @param byteArray The payload to process
     *
     * @param callback The callback to receive the processing results or any error
     *
     */
    fun handlePayload(byteArray: ByteArray?, callback: InMobileCallback<Map<String, Any>>) {
        // Forwards to the internal overload with the default callback dispatcher.
        handlePayload(byteArray, laucnProcess, callback)
    }

    /**
     * Handles a received payload.
     *
     * The payload is processed asynchronously; the result or any error is delivered to the callback.
     *
     * @param byteArray The payload to process
     *
     * @param callbackDispatcher The coroutine dispatcher for the callback. Defaults to Dispatchers.Main if not set.
     *
     * @param callback The callback to receive the processing results or any error
     *
     */
    internal fun handlePayload(byteArray: ByteArray?, callbackDispatcher: CoroutineDispatcher = laucnProcess,
                               callback: InMobileCallback<Map<String, Any>>) {

        val deferredFunc = scope.async {
            SteathAuthShield.instance()!!.handlePayload(byteArray, callback.on(callbackDispatcher))
        }

        deferredFunc.invokeOnCompletion {
            if (it != null) {
                // Unlike the other wrappers, this failure carries the message "Fatal internal
                // error" instead of "MMEImpl".
                callback.on(callbackDispatcher).onFailure(InMobileException(code = "IN_MOBILE_000", message = "Fatal internal error", cause = it))
            }
        }
    }

    /**
     *
     * Initializes the `MMEImpl` with the necessary parameters.
     *
     * @param application application context
     *
     * @param accountGuid account id
     *
     * @param serverKeysMessage The bytes representing the ServerKeys message.
     *
     * @param applicationId The application identifier.
     *
     * @param advertisingId The device's advertising identifier.
     *
     * @param callback The callback that receives the success status and any error
     *
     */
    fun init(application: Application?, accountGuid: String?, serverKeysMessage: ByteArray?,
             applicationId: String? = null, advertisingId: String? = null, callback: InMobileCallback<String>) {
        // Forwards to the internal overload. applicationId and advertisingId stay null unless
        // given.
        init(application, accountGuid, serverKeysMessage, applicationId, advertisingId, laucnProcess, callback)
    }

    /**
     *
     * Initializes the `MMEImpl` with the necessary parameters.
     *
     * @param application application context
     *
     * @param accountGuid account id
     *
     * @param serverKeysMessage The bytes representing the ServerKeys message.
     *
     * @param applicationId The application identifier.
     *
     * @param advertisingId The device's advertising identifier.
     *
     * @param callbackDispatcher The coroutine dispatcher for the callback. Defaults to Dispatchers.Main if not set.
     *
     * @param callback The callback that receives the success status and any error
     *
     */
    internal fun init(application: Application?, accountGuid: String?,
                      serverKeysMessage: ByteArray?,
                      applicationId: String? = null, advertisingId: String? = null,
                      callbackDispatcher: CoroutineDispatcher = laucnProcess, callback: InMobileCallback<String>) {

        // Initialization runs off the calling thread. Any call made before it completes races with
        // it, because nothing here waits for init.
        val deferredFunc = scope.async {
            SteathAuthShield.instance()!!.init(application, accountGuid, serverKeysMessage, applicationId, advertisingId, callback.on(callbackDispatcher))
        }

        deferredFunc.invokeOnCompletion {
            if (it != null) {
                callback.on(callbackDispatcher).onFailure(InMobileException("IN_MOBILE_000", "MMEImpl", cause = it))
            }
        }
    }

    /**
     * Returns the current biometric status on the device.
     * @return true if biometrics are enrolled, false otherwise
     */
    fun isBiometricsEnrolled(): Boolean {
        // This blocks the calling thread. The cast throws ClassCastException if the returned value
        // is not a Boolean.
        val deferred = runBlocking { SteathAuthShield.instance()!!.isBiometricsEnrolled() }
        return deferred as Boolean
    }

    /**
     * Indicates whether the supplied device token matches with the sdk reported device token.
     *
     * @param deviceToken The device token.
     *
     * @return true, indicating the deviceToken is same as what is reported by the sdk.
     *         false, otherwise
     */
    @Throws(InterruptedException::class)
    fun isDeviceTokenUpdated(deviceToken: String?): Boolean {
        // runBlocking throws InterruptedException if the waiting thread is interrupted. The
        // @Throws annotation makes that checked exception visible to Java callers.
        val deferred = runBlocking { SteathAuthShield.instance()!!.isDeviceTokenUpdated(deviceToken) }
        return deferred as Boolean
    }

    /**
     * Checks whether the device is registered or not
     *
     * @return true if device is registered, false otherwise
     */
    fun isRegistered(): Boolean {
        // This blocks until the registration state is known. The result is cast to Boolean the
        // same way as above.
        val deferred = runBlocking {
            SteathAuthShield.instance()!!.isRegistered()
        }
        return deferred as Boolean
    }

    /**
     * Un-registers the device.
     *
     * Runs asynchronously; the result or any error is delivered to the callback.
     *
     * @param callback Callback to receive, if applicable, the deregistration payload and any error
     *
     */
    fun unRegister(callback: InMobileByteArrayCallback) {
        // Forwards to the internal overload with the default callback dispatcher.
        unRegister(laucnProcess, callback)
    }

    /**
     * Un-registers the device.
     *
     * Runs asynchronously; the result or any error is delivered to the callback.
     *
     * @param callbackDispatcher The coroutine dispatcher for the callback. Defaults to Dispatchers.Main if not set.
     *
     * @param callback Callback to receive, if applicable, the deregistration payload and any error
     *
     */
    internal fun unRegister(callbackDispatcher: CoroutineDispatcher = laucnProcess, callback: InMobileByteArrayCallback) {
        // Unregistration runs asynchronously. Any payload it produces arrives through the
        // callback.
        scope.async {
            SteathAuthShield.instance()!!.unRegister(callback.on(callbackDispatcher))
        }.invokeOnCompletion {
            if (it != null) {
                callback.on(callbackDispatcher).onFailure(InMobileException("IN_MOBILE_000", "MMEImpl", cause = it))
            }
        }
    }

    /**
     * Upgrades the SDK state without requiring re-registration of the device.
     *
     * @param application application context
     *
     * @param accountGUID account id
     *
     * @param serverKeysMessage The bytes representing the ServerKeys message.
     *
     * @param applicationID The application identifier.
     *
     * @param advertisingID The device's advertising identifier.
     *
     * @param deviceToken The device token.
     *
     * @param callback The callback used to return the result to the app
     *
     */
    fun upgrade(application: Application?, accountGUID: String?, serverKeysMessage: ByteArray?,
                applicationID: String? = null, advertisingID: String? = null, deviceToken: String? = null,
                callback: InMobileCallback<ByteArray>) {

        // Forwards every argument unchanged, adding only the default callback dispatcher.
        upgrade(application, accountGUID, serverKeysMessage, applicationID, advertisingID, deviceToken, laucnProcess, callback)
    }

    /**
     * Upgrades the SDK state without requiring re-registration of the device.
     *
     * @param application application context
     *
     * @param accountGUID account id
     *
     * @param serverKeysMessage The bytes representing the ServerKeys message.
     *
     * @param applicationID The application identifier.
     *
     * @param advertisingID The device's advertising identifier.
     *
     * @param deviceToken The device token.
     *
     * @param callbackDispatcher The coroutine dispatcher for the callback. Defaults to Dispatchers.Main if not set.
     *
     * @param callback The callback used to return the result to the app
     *
     */
    internal fun upgrade(application: Application?, accountGUID: String?, serverKeysMessage: ByteArray?,
                         applicationID: String? = null, advertisingID: String? = null, deviceToken: String? = null,
                         callbackDispatcher: CoroutineDispatcher = laucnProcess, callback: InMobileCallback<ByteArray>) {

        // The upgrade runs asynchronously, and the method returns before it finishes.
        scope.async {
            SteathAuthShield.instance()!!.upgrade(application, accountGUID, serverKeysMessage, applicationID,
                advertisingID, deviceToken, callback.on(callbackDispatcher))
        }.invokeOnCompletion {
            if (it != null) {
                callback.on(callbackDispatcher).onFailure(InMobileException("IN_MOBILE_000", "MMEImpl", cause = it))
            }
        }
    }

    /**
     * Stores data in a named item.
     *
     * @param name The name of the item
     *
     * @param data The data to store in the item
     *
     * @param policies Optionally applied policies to protect this item
     *
     * Throws InMobileException. Upon success return the name of the created item.
     *
     */
    fun whiteBoxCreateItem(name: String?, data: ByteArray?, vararg policies: WhiteboxPolicy): String {
        // This blocks the calling thread. The result must be an InMobileResult, otherwise the cast
        // below throws ClassCastException.
        val deferred = runBlocking {
            SteathAuthShield.instance()!!.whiteBoxCreateItem(name, data, policies)
        }
        val result = deferred as InMobileResult<*>
        // Success needs both isSuccess and a non-null result. A successful result with a null
        // payload falls into the error branch.
        return if (result.isSuccess && result.result != null) {
            Bio.trace()
            result.result as String
        } else {
            Bio.trace()
            // The error is tagged with 6015 through prependCode, and that same object is then
            // thrown, so the caller sees the tag. If error is null on this branch,
            // NullPointerException is thrown instead.
            result.error!!.prependCode("6015")
            throw result.error!!
        }
    }

    /**
     * Removes the named item.
     *
     * @param name The name of the item to destroy
     *
     * @param policies Policies associated with this item
     *
     */
    fun whiteBoxDestroyItem(name: String?, vararg policies: WhiteboxPolicy): String {
        val deferred = runBlocking {
            SteathAuthShield.instance()!!.whiteBoxDestroyItem(name, policies)
        }
        // The returned value is cast straight to String. Any other type throws ClassCastException
        // to the caller.
        return deferred as String
    }

    /**
     * Retrieves the named item
     *
     * @param name The name of the item to read
     *
     * @param policies Policies associated with this item
     *
     * @return The contents of item, as a byte array.
     *
     */
    fun whiteBoxReadItem(name: String?, vararg policies: WhiteboxPolicy): ByteArray {
        val deferred = runBlocking {
            SteathAuthShield.instance()!!.whiteBoxReadItem(name, policies)
        }
        // The returned value is cast straight to ByteArray. Any other type throws
        // ClassCastException.
        return deferred as ByteArray
    }

    /**
     * Updates the named item
     *
     * @param name The name of the item to update
     *
     * @param data The data to store in the item
     *
     * @param policies Policies associated with this item
     *
     * @return Upon success return the name of the updated item.
     *
     */
    fun whiteBoxUpdateItem(name: String?, data: ByteArray?, vararg policies: WhiteboxPolicy): String {
        val deferred = runBlocking {
            SteathAuthShield.instance()!!.whiteBoxUpdateItem(name, data, policies)
        }
        // The returned value is cast straight to String, and the call blocks until it is
        // available.
        return deferred as String
    }

    /**
     * The scope lives for the whole process: it is private and nothing in this class cancels it,
     * so background work outlives the calls that started it. Its SupervisorJob keeps one failed
     * call from cancelling the scope. Without it, every later async call would be cancelled
     * immediately.
     */
    companion object {

        /**
         * Lazily created singleton instance.
         */
        @JvmStatic
        internal val instance: MMEImpl by lazy {
            // lazy uses synchronized initialization by default, so concurrent first accesses
            // create only one MMEImpl. With the constructor private, this is the only way to
            // obtain an instance.
            MMEImpl()
        }

        /**
         * Coroutine scope of [Dispatchers.Default] with a [SupervisorJob] on which the work is run
         */
        private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

        /**
         * Default dispatcher for callbacks
         */
        private val laucnProcess: MainCoroutineDispatcher = Dispatchers.Main

        /** This callback with its result and failure handed on to [dispatcher]; the work stays where it runs. */
        private fun <T> InMobileCallback<T>.on(dispatcher: CoroutineDispatcher) = object : InMobileCallback<T> {
            override fun onComplete(result: T?, exception: InMobileException?) {
                scope.launch(dispatcher) { this@on.onComplete(result, exception) }
            }

            override fun onFailure(exception: InMobileException) {
                scope.launch(dispatcher) { this@on.onFailure(exception) }
            }
        }
    }
}
