/*
 * Provides one process-wide facade that forwards SDK operations to helper objects, either blocking
 * the caller or running them on a shared background scope. For asynchronous operations, a public
 * overload fills in the main dispatcher and hands off to an internal overload. That overload
 * starts the helper call with async on ioScope and attaches a per-operation handler, built around
 * the caller's callback, through invokeOnCompletion. Biometric authentication, list version lookup
 * and whitebox item access instead wrap the helper's suspend call in runBlocking and return its
 * result directly. Shared state is limited to the companion's lazy singleton, the background scope
 * and the lock used by getUbaInstance.
 */
package com.belnevio

import android.app.Application
import android.content.pm.PackageManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.belnevio.sse.core.MMECore
import com.belnevio.uba.Uba
import com.belnevio.uba.UbaProvider
import com.belnevio.uba.UbaUrlNotSetException
import kotlin.jvm.JvmStatic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

 /**
  * The private constructor keeps outside code from creating instances; callers reach the single
  * object through the companion's instance property.
  */
 class MMEControllerImpl private constructor(){
    companion object {

        /**
         * SYNCHRONIZED mode makes concurrent first reads of instance wait on a lock, so the
         * initializer runs once and every caller gets the same object.
         */
        private val instanceLazy: Lazy<MMEControllerImpl> =
            kotlin.lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MMEControllerImpl() }
        /**
         * getUbaInstance holds this monitor around its second null check, so two threads that both
         * find no Uba instance take turns instead of both initializing.
         */
        val lockUba = Object()
        /**
         * SupervisorJob keeps one failed operation from cancelling the scope or its sibling
         * coroutines, so later calls still run. Work is dispatched on Dispatchers.Default.
         */
        private val ioScope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
        /**
         * Each public overload passes this dispatcher to its internal counterpart.
         */
        private val mainDispatcher: MainCoroutineDispatcher = Dispatchers.Main

        /**
         * JvmStatic gives Java code in the module a static getter on the class, so it does not
         * have to go through Companion.
         */
        @JvmStatic
        internal val instance: MMEControllerImpl
            get() {

                return instanceLazy.value
            }
    }

    fun authenticate(
        application: Application,
        activity: FragmentActivity,
        promptInfo: BiometricPrompt.PromptInfo,
        callback: DeviceAccessBiometricsCallback,
    ) {
        // runBlocking parks the calling thread until authenticateManager.authenticate returns;
        // called on the main thread, it holds the UI thread for that whole time.
        runBlocking{
            authenticateManager.authenticate(application, activity, promptInfo, callback)
        }
    }

    fun getMalwareDetectionState(
        callback: InMobileMalwareLogCallback,
    ) {
        getMalwareDetectionState(mainDispatcher, callback)
    }

    internal fun getMalwareDetectionState(
        callbackDispatcher: CoroutineDispatcher = mainDispatcher,
        callback: InMobileMalwareLogCallback,
    ){
            // Using async rather than launch keeps an exception inside the Deferred instead of
            // reporting it to the scope. Nothing awaits the result, so the invokeOnCompletion
            // handler is where a failure or cancellation shows up, as its cause argument, which is
            // null on normal completion.
            ioScope.async {
                malwareDetection.getMalwareDetectionState(callback)
            }.invokeOnCompletion(GetMalwareStateCallbackHandler(callback))

    }

    fun getPendingMessagesFromServer(
        serverURL: String?,
        callback: InMobileCallback<List<InAuthenticateMessage>>,
    ) {
        return getPendingMessagesFromServer(
            serverURL,
            mainDispatcher,
            callback
        )
    }

    internal fun getPendingMessagesFromServer(
        serverURL: String?,
        callbackDispatcher: CoroutineDispatcher = mainDispatcher,
        callback: InMobileCallback<List<InAuthenticateMessage>>,
    ) {
            // serverURL!! is evaluated inside the coroutine. A null URL therefore throws
            // NullPointerException there, is stored in the Deferred and reaches
            // GetPendingMessagesCallbackHandler as the completion cause, instead of being thrown
            // to the caller.
            ioScope.async {
                messageRegisteration.getPendingMessagesFromServer(
                    serverURL!!,
                    callback = callback
                )
            }.invokeOnCompletion(GetPendingMessagesCallbackHandler(callback))
    }

    /**
     * findHiddenBinaries defaults to false, so Kotlin callers may pass only the callback. There is
     * no JvmOverloads, so Java callers must supply both arguments.
     */
    fun getRootDetectionState(
        findHiddenBinaries: Boolean = false,
        callback: InMobileRootLogCallback,
    ) {
        return getRootDetectionState(
            findHiddenBinaries,
            mainDispatcher,
            callback
        )
    }

    internal fun getRootDetectionState(
        findHiddenBinaries: Boolean = false,
        callbackDispatcher: CoroutineDispatcher = mainDispatcher,
        callback: InMobileRootLogCallback,
    ) {
        ioScope.async {
            rootDetection.rootDetectionLog(
                findHiddenBinaries,
                callback
            )
        }.invokeOnCompletion(GetRootStateCallbackHandler(callback))
    }

    /**
     * The Throws list exposes these as checked exceptions to Java callers; it does not change how
     * Kotlin calls compile.
     */
    @Throws(
        PackageManager.NameNotFoundException::class,
        SDKLicenseException::class,
        SdkNotRegisteredException::class,
        UbaUrlNotSetException::class
    )
    /**
     * Trace: on the first call with no provider instance, the thread takes lockUba, launches
     * ubaInit.init(), calls UbaProvider.init and returns the new instance. Later calls find it at
     * the first check and return at once.
     */
    fun getUbaInstance(): Uba? {
        // This fast path skips lockUba entirely once an instance exists.
        if (UbaProvider.getInstance() == null) {
            synchronized(lockUba) {
                // The launch is not awaited, so ubaInit.init() runs on ioScope alongside the rest
                // of this block and may still be running after the method returns. A new launch
                // starts every time a thread enters the lock.
                ioScope.launch { ubaInit.init() }
                // A thread that waited on lockUba while another thread created the instance sees
                // it here and skips UbaProvider.init.
                if (UbaProvider.getInstance() == null) {
                    UbaProvider.init(MMECore.instance.appContext)
                }
            }
        }
        // The nullable return type lets this yield null if UbaProvider.init left no instance.
        return UbaProvider.getInstance()
    }

    internal fun initiate(
        application: Application,
        accountGuid: String,
        serverKeysMessage: ByteArray,
        extraParameter: String? = null,
        additionalParameter: String? = null,
        customMap: Map<String, String>? = null,
        serverUrl: String,
        deviceToken: String? = null,
        callback: InMobileCallback<Map<String, Any>>,
    ) {
        // The arguments are forwarded unchanged, with mainDispatcher inserted just before the
        // callback.
        return initiate(
            application,
            accountGuid,
            serverKeysMessage,
            extraParameter,
            additionalParameter,
            customMap,
            serverUrl,
            deviceToken,
            mainDispatcher,
            callback
        )
    }

    internal fun initiate(
        application: Application,
        accountGuid: String,
        serverKeysMessage: ByteArray,
        extraParameter: String? = null,
        additionalParameter: String? = null,
        customMap: Map<String, String>? = null,
        serverUrl: String,
        deviceToken: String? = null,
        callbackDispatcher: CoroutineDispatcher = mainDispatcher,
        callback: InMobileCallback<Map<String, Any>>,
    ) {
            // The same callback object goes both to the helper and to InitiateCallbackHandler.
            ioScope.async {
                inMobileRegistration.initiate(
                    application,
                    accountGuid,
                    serverKeysMessage,
                    extraParameter,
                    additionalParameter,
                    customMap,
                    serverUrl,
                    deviceToken,
                    callback = callback
                )
            }.invokeOnCompletion(InitiateCallbackHandler(callback))
    }

    fun requestListUpdate(
        requestSelectionList: List<String>,
        deltaVersion: String? = null,
        serverURL: String,
        callback: InMobileStringObjectMapCallback,
    ) {
        return requestListUpdate(
            requestSelectionList,
            deltaVersion,
            serverURL,
            mainDispatcher,
            callback
        )
    }

    internal fun requestListUpdate(
        requestSelectionList: List<String>,
        deltaVersion: String? = null,
        serverURL: String,
        callbackDispatcher: CoroutineDispatcher = mainDispatcher,
        callback: InMobileStringObjectMapCallback,
    ) {
            // listUpdate.requestListUpdate takes deltaVersion before requestSelectionList, so the
            // arguments are reordered here relative to this method's own parameters.
            ioScope.async {
                listUpdate.requestListUpdate(
                    deltaVersion,
                    requestSelectionList,
                    serverURL,
                    callback
                )
            }.invokeOnCompletion(RequestListUpdateCallbackHandler(callback))
    }

    fun requestListVersion(signatureFile: String): String? {
        // The caller's thread waits for listVersion.requestListVersion, and its String? result,
        // which may be null, is returned unchanged.
        return runBlocking{listVersion.requestListVersion(signatureFile)}
    }

    fun sendCustomLog(
        customLogMap: Map<String, String>?,
        transactionId: String? = null,
        serverURL: String?,
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
        callback: InMobileStringObjectMapCallback,
    ) {
        return sendCustomLog(
            customLogMap,
            transactionId,
            serverURL,
            disclosureMap,
            mainDispatcher,
            callback
        )
    }

    internal fun sendCustomLog(
        customLogMap: Map<String, String>?,
        transactionId: String? = null,
        serverURL: String?,
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>?,
        callbackDispatcher: CoroutineDispatcher = mainDispatcher,
        callback: InMobileStringObjectMapCallback,
    ) {
        // A null serverURL is passed on unchanged here. updateDeviceToken, by contrast, rejects a
        // null URL before starting any work.
        ioScope.async {
            sendCustomLogs.sendCustomLog(
                customLogMap,
                transactionId,
                serverURL,
                disclosureMap,
                callback
            )
        }.invokeOnCompletion(SendCustomLogCallbackHandler(callback))
    }

    fun sendCustomerResponse(
        response: String?,
        inAuthenticateMessage: InAuthenticateMessage?,
        serverURL: String?,
        customMap: Map<String, String>? = null,
        eventId: String? = null,
        priority: String? = null,
        callback: InMobileCallback<Map<String, Any>>,
    ) {
        return sendCustomerResponse(
            response,
            inAuthenticateMessage,
            serverURL,
            customMap,
            eventId,
            priority,
            mainDispatcher,
            callback
        )
    }

    internal fun sendCustomerResponse(
        response: String?,
        inAuthenticateMessage: InAuthenticateMessage?,
        serverURL: String?,
        customMap: Map<String, String>?,
        eventId: String?,
        priority: String?,
        callbackDispatcher: CoroutineDispatcher = mainDispatcher,
        callback: InMobileCallback<Map<String, Any>>,
    ) {
            // The nullable response and message are passed to the helper without checks; the
            // helper, not this method, handles null values.
            ioScope.async {
                customerResponse.sendCustomerResponse(
                    response,
                    inAuthenticateMessage,
                    serverURL,
                    customMap,
                    eventId,
                    priority,
                    callback
                )
            }.invokeOnCompletion(CustomerResponseCallbackHandler(callback))

    }

    fun sendLogs(
        logSelectionList: List<String>? = null,
        customMap: Map<String, String>? = null,
        transactionId: String? = null,
        serverURL: String?,
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>? = null,
        callback: InMobileStringObjectMapCallback,
    ) {
        return sendLogs(
            logSelectionList,
            customMap,
            transactionId,
            serverURL,
            disclosureMap,
            mainDispatcher,
            callback
        )
    }

    internal fun sendLogs(
        logSelectionList: List<String>? = null,
        customMap: Map<String, String>? = null,
        transactionId: String? = null,
        serverURL: String?,
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>?,
        callbackDispatcher: CoroutineDispatcher = mainDispatcher,
        callback: InMobileStringObjectMapCallback,
    ) {
            // A null logSelectionList and null maps are forwarded as they are, since every one of
            // them defaults to null.
            ioScope.async {
                inMobileLog.sendLogs(
                    logSelectionList,
                    customMap,
                    transactionId,
                    serverURL,
                    disclosureMap,
                    callback
                )
            }.invokeOnCompletion(SendLogsCallbackHandler(callback))
    }

    fun unregister(
        serverUrl: String,
        callback: InMobileCallback<Map<String, Any>>,
    ) {
        return unregister(serverUrl, mainDispatcher, callback)
    }

    internal fun unregister(
        serverUrl: String,
        callbackDispatcher: CoroutineDispatcher = mainDispatcher,
        callback: InMobileCallback<Map<String, Any>>,
    ) {
        // This follows the same async pattern, with UnregisterCallbackHandler receiving the
        // completion cause.
        ioScope.async { inMobileUn.unregister(serverUrl, callback) }.invokeOnCompletion(
            UnregisterCallbackHandler(
                callback
            )
        )
    }

    fun updateDeviceToken(
        deviceToken: String?,
        serverURL: String?,
        callback: InMobileCallback<Map<String, Any>>,
    ) {
        updateDeviceToken(deviceToken, serverURL, mainDispatcher, callback)
    }

    internal fun updateDeviceToken(
        deviceToken: String?,
        serverURL: String?,
        callbackDispatcher: CoroutineDispatcher = mainDispatcher,
        callback: InMobileCallback<Map<String, Any>>,
    ) {
        // Example: updateDeviceToken("t", null, cb) calls cb.onComplete(null,
        // InvalidParameterException with code "3196") on the caller's thread, and no coroutine
        // starts. Only null is tested; an empty string passes through.
        if (serverURL == null) {
            callback.onComplete(
               null,
                InvalidParameterException("MISSING PARAMETER: SERVER URL", "3196", "Server url is null or empty")
            )
            // Returning early keeps the coroutine from starting. After this check serverURL is
            // smart-cast to a non-null String inside the async block.
            return
        }
            ioScope.async {
                inMobileUpdate.updateDeviceToken(
                    deviceToken,
                    serverURL,
                    callback
                )
            }.invokeOnCompletion(UpdateDeviceTokenCallbackHandler(callback))
    }

    fun whiteBoxCreateItem(
        filename: String,
        data: ByteArray,
        vararg policies: WhiteboxPolicy,
    ): String? {
       // The spread operator forwards the caller's policies array as the callee's own varargs, and
       // runBlocking returns the helper's String? result to the waiting caller.
       return runBlocking {
           whiteBox.create(filename, data, *policies)
       }
    }

    fun whiteBoxDestroyItem(name: String, vararg policies: WhiteboxPolicy): String? {
       // This blocks the calling thread until whiteBox.destroy finishes.
       return runBlocking { whiteBox.destroy(name, *policies) }
    }

    fun whiteBoxReadItem(name: String, vararg policies: WhiteboxPolicy): ByteArray? {
        // The bytes returned by whiteBox.readObject, or null, are passed straight to the caller.
        return runBlocking { whiteBox.readObject(name, *policies) }
    }

    fun whiteBoxUpdateItem(
        name: String,
        data: ByteArray,
        vararg policies: WhiteboxPolicy,
    ): String? {
        // This blocks like whiteBoxCreateItem but calls whiteBox.update on an existing name.
        return runBlocking{ whiteBox.update(name, data, *policies) }
    }
}
