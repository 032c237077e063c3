/*
 * Wraps each public SDK operation around the singleton MMECore, mostly in one pattern: the core
 * api builds an opaque request payload, core network sends it to a caller-supplied server URL, and
 * the reply bytes go back to api.handlePayload or the core serializer. Each step returns an
 * InMobileResult, and the first unsuccessful one ends the method with its error. Registration and
 * list updates can skip the network and answer from locally stored list versions when nothing
 * would change. List updates send one request per list in parallel coroutines and merge the
 * resulting maps.
 */
package com.belnevio.sse.mmecontroller

import android.app.Application
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.google.gson.reflect.TypeToken
import com.belnevio.DeviceAccessBiometricsCallback
import com.belnevio.InAuthenticateMessage
import com.belnevio.MMEConstants
import com.belnevio.WhiteboxPolicy
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.snapshots.Snapshots
import com.belnevio.sse.logging.Bio
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import java.util.HashMap
import java.util.LinkedHashMap

/** MME controller that forwards public operations to the core API and exchanges payloads with the server. */
internal class MMEControllerImpl : IMMEController {

    override suspend fun authenticate(
        application: Application,
        activity: FragmentActivity,
        promptInfo: BiometricPrompt.PromptInfo,
        callback: DeviceAccessBiometricsCallback
    ): InMobileResult<Boolean> {
        // The application argument is not passed on; only the activity, prompt and callback reach
        // the core api.
        return MMECore.getInstance().api.authenticate(activity, promptInfo, callback)
    }

    override suspend fun getMalwareDetectionState() = MMECore.getInstance().api.getMalwareDetectionState()

    override suspend fun getRootDetectionState(detectHiddenBinaries: Boolean) =
        MMECore.getInstance().api.getRootDetectionState(detectHiddenBinaries)

    /**
     * Takes three steps: build a pending-messages request, send it, then decrypt the reply with
     * handlePayload. A failure at any step returns that step's error.
     */
    override suspend fun getPendingMessagesFromServer(serverURL: String): InMobileResult<List<InAuthenticateMessage>> {

        val promise = MMECore.getInstance().api.generatePendingMessagesRequest()
        if (!promise.isSuccess) {
            return InMobileResult(error = promise.error)
        }

        val response = MMECore.getInstance().network.sendBytes(serverURL, promise.result!!)
        if (!response.isSuccess) {
            return InMobileResult(false, null, response.error)
        }

        val pending = MMECore.getInstance().api.handlePayload(response.result!!.data)
        if (!pending.isSuccess) {
            return InMobileResult(error = pending.error)
        }

        try {
            // The decrypted map's "messages" entry is turned back into text and parsed again into
            // typed messages. The TypeToken subclass keeps the generic List<InAuthenticateMessage>
            // type for the serializer.
            if (pending.result != null && pending.result!!.containsKey("messages")) {
                val raw = pending.result!!["messages"].toString()
                val typeToken = object : TypeToken<List<InAuthenticateMessage>>() {}.type
                return InMobileResult(true, result = MMECore.getInstance().serializer.deserialize(raw, typeToken))
            }
        } catch (e: Exception) {
            Bio.e("getPendingMessagesFromServer", e)
        }

        // Reached when the decrypted map is null, has no "messages" key, or parsing threw.
        return InMobileResult.errorResult("ERROR_DECRYPTING_OBJECT", "3182", "Failed to handle pending messages payload")
    }

    /**
     * Initialises the core first. Then it either answers from local data, upgrades, or registers,
     * depending on the registration state.
     */
    override suspend fun initiate(
        application: Application,
        accountGuid: String,
        serverKeysMessage: ByteArray,
        applicationId: String,
        advertisingId: String,
        customMap: Map<String, String>,
        serverUrl: String,
        deviceToken: String?
    ): InMobileResult<Map<String, Any>> {
        val api = MMECore.getInstance().api
        var reinitialize = false
        val initializationResult = api.initialize(accountGuid, serverKeysMessage, applicationId, advertisingId)
        // These two error messages do not end the call. They set reinitialize so that an upgrade
        // payload is sent instead of a plain registration; any other initialisation failure is
        // returned as is.
        if (!initializationResult.isSuccess
            && (initializationResult.error?.localizedMessage == "INIT_PARAMETER_CHANGED_ERROR"
                    || initializationResult.error?.localizedMessage == "SDK_VERSION_CHANGED")) {
            reinitialize = true
        } else if (!initializationResult.isSuccess) {
            return InMobileResult(error = initializationResult.error)
        }

        val isRegistered = MMECore.getInstance().api.isRegistered()
        // Registered and not reinitialising returns local list versions with no network call.
        // Reinitialising builds an upgrade payload. Not registered builds a registration payload.
        // If the registration state is null and no reinitialise is pending, no payload is built.
        val registrationPromise = if (isRegistered.result == true && !reinitialize) {
            return getFakeRegistrationResponse()
        } else if (reinitialize) {
            MMECore.getInstance().api.upgrade(application, accountGuid, serverKeysMessage, applicationId)
        } else if (!reinitialize && isRegistered.result == false){
            // The last argument is true exactly when a device token was supplied.
            MMECore.getInstance().api.generateRegistration(customMap, deviceToken, deviceToken != null)
        } else {
            null
        }

        return sendAndHandleRegistration(serverUrl, registrationPromise)
    }

    /**
     * Sends a registration or upgrade payload and decrypts the reply. A null or failed payload
     * ends here, before any network call.
     */
    suspend private fun sendAndHandleRegistration(serverURL: String, registrationPromise: InMobileResult<ByteArray>?): InMobileResult<Map<String, Any>> {
        if (registrationPromise == null || !registrationPromise.isSuccess) {
            // The payload's error, when there is one, gets code "2000" prepended before it is
            // returned.
            registrationPromise?.error?.prependCode("2000")
            return InMobileResult(false, null, registrationPromise?.error)
        }

        val promise = MMECore.getInstance().network.sendBytes(serverURL, registrationPromise.result!!)
        if (!promise.isSuccess) {
            return InMobileResult(false, null, promise.error)
        }

        // The reply is decrypted through the controller held by MMECore, not through this instance
        // directly.
        return MMECore.getInstance().mmeController.handlePayload(promise.result!!.data)
    }

    override suspend fun requestListVersion(signatureFile: String): InMobileResult<String> =
        MMECore.getInstance().api.getListVersion(signatureFile)

    /**
     * Requests only the lists whose stored version differs from the remote one, then reports
     * versions for every list the caller asked for. Both the client names ("root", "malware") and
     * the internal names are accepted.
     */
    override suspend fun requestListUpdate(requestSelectionList: List<String>, deltaVersion: String?,
                                           serverURL: String): InMobileResult<Map<String, Any>> {
        // The copy is trimmed as lists turn out to be current. requestSelectionList stays whole,
        // so the final response still covers every list asked for.
        val requestList = requestSelectionList.toMutableList()
        var mwDelta = false

        if (!requestList.isNullOrEmpty()) {
            // If the file signature is the same as the file we already have, we can remove from the list request
            var localRootSig: String?
            if (requestList.contains("ROOT_SIG") || requestList.contains("root")) {
                localRootSig = MMECore.getInstance().api.getListVersion("ROOT_SIG").result
                val remoteRootSig = MMECore.getInstance().api.getListVersion("REMOTE_ROOT_SIG").result
                // Example: local and remote ROOT_SIG both equal to the same version string leaves
                // ROOT_SIG out of the request. A null remote version always keeps it in.
                if (remoteRootSig != null && remoteRootSig == localRootSig) {
                    requestList.remove("ROOT_SIG")
                }
            }

            // Delta request any malware file
            if (requestList.contains("MW_SIG") || requestList.contains("malware")) {
                val localMwSig = MMECore.getInstance().api.getListVersion("MW_SIG").result
                val remoteMwSig = MMECore.getInstance().api.getListVersion("REMOTE_MW_SIG").result
                if (remoteMwSig != null && remoteMwSig == localMwSig) {
                    requestList.remove("MW_SIG")
                } else {
                    // A stored malware list version lets MW_SIG be requested as a delta using the
                    // caller's deltaVersion.
                    val deltaMw = MMECore.getInstance().storage.getPlainText("mwSigListVersion")
                    if (deltaMw != null) {
                        mwDelta = true
                    }
                }
            }

            // Skip the log configuration when the stored version matches the remote one
            var localLogVersionId: String?
            if (requestList.contains("LOG_CONFIG")) {
                localLogVersionId = MMECore.getInstance().api.getListVersion("LOG_CONFIG").result
                val remoteLogVersionId = MMECore.getInstance().api.getListVersion("REMOTE_LOG_CONFIG").result
                if (remoteLogVersionId != null && remoteLogVersionId == localLogVersionId) {
                    requestList.remove("LOG_CONFIG")
                }
            }
        }

        // If nothing is left to request, answer with the locally known list versions
        if (requestList.isEmpty()) {
            // Example: a request for ["ROOT_SIG"] whose signatures match sends nothing and returns
            // {"root": local ROOT_SIG version}.
            return getFakeListRequestResponse(requestSelectionList)
        }

        // Holds one deferred result per list still to be fetched.
        var resultList = arrayListOf<Deferred<InMobileResult<Map<String, Any>>>>()

        // coroutineScope returns only after every async child has finished.
        coroutineScope {
            for (listName in requestList) {
                resultList.add(async {
                    // Only the MW_SIG request can carry a delta version. Every other list, and
                    // MW_SIG without a stored version, sends null.
                    val version = if (mwDelta && listName == "MW_SIG") deltaVersion else null
                    // Each list gets its own payload and server round trip, so the lists are
                    // fetched independently.
                    val payload = MMECore.getInstance().api.generateListRequestPayload(listOf(listName), version)
                    if (!payload.isSuccess) {
                        return@async InMobileResult<Map<String, Any>>(error = payload.error)
                    }
                    val response = MMECore.getInstance().network.sendBytes(serverURL, payload.result!!)
                    if (!response.isSuccess) {
                        return@async InMobileResult<Map<String, Any>>(false, null, response.error)
                    }
                    val handled = handlePayload(response.result!!.data)
                    if (!handled.isSuccess) {
                        return@async handled
                    }
                    // Each child already adds local versions to its server map, but the merged map
                    // gets them again after all children are done.
                    getFakeListRequestResponse(requestSelectionList, handled.result)
                })
            }
        }

        // Merge the maps of all list responses into one result. The requests ran side by side, so
        // the local versions are read again once all of them have stored their lists.
        val merged = resultList.awaitAll().reduce { acc, next ->
            if (!acc.isSuccess) return@reduce acc
            // The first failed result in request order is carried through to the end, and the
            // successful ones after it are ignored. reduce has at least one element here, because
            // an empty request list returned earlier.
            if (!next.isSuccess) return@reduce next
            val merged = LinkedHashMap<String, Any>()
            if (!acc.result.isNullOrEmpty()) {
                merged.putAll(acc.result!!)
            }
            if (!next.result.isNullOrEmpty()) {
                // When two responses share a key, the later one in request order wins.
                merged.putAll(next.result!!)
            }
            InMobileResult(true, result = merged)
        }
        // Local versions are written over any server entries with the same keys, so "root",
        // "malware" and "log_config" show the versions now stored.
        return if (merged.isSuccess) getFakeListRequestResponse(requestSelectionList, merged.result) else merged
    }

    /**
     * Starts from a copy of the server map, or an empty map, and sets a version key for each
     * requested list. The first failed version lookup returns its error.
     */
    private suspend fun getFakeListRequestResponse(requestList: List<String>,
                                                   serverListMap: Map<String, Any>? = null): InMobileResult<Map<String, Any>> {
        val fakeResponseList: MutableMap<String, Any> = if (serverListMap != null) serverListMap.toMutableMap() else mutableMapOf()
        if (requestList.contains("ROOT_SIG") || requestList.contains("root")) {
            val listVersion = MMECore.getInstance().api.getListVersion("ROOT_SIG")
            if (listVersion.error != null) {
                return InMobileResult(error = listVersion.error)
            }
            fakeResponseList["root"] = listVersion.result!!
        }

        if (requestList.contains("MW_SIG") || requestList.contains("malware")) {
            val listVersion = MMECore.getInstance().api.getListVersion("MW_SIG")
            if (listVersion.error != null) {
                return InMobileResult(error = listVersion.error)
            }
            fakeResponseList["malware"] = listVersion.result!!
        }

        if (requestList.contains("LOG_CONFIG")) {
            val listVersion = MMECore.getInstance().api.getListVersion("LOG_CONFIG")
            if (listVersion.error != null) {
                return InMobileResult(error = listVersion.error)
            }
            fakeResponseList["log_config"] = listVersion.result!!
        }

        return InMobileResult(true, result = fakeResponseList)
    }

    /**
     * Builds a reply shaped like a registration response from the three stored list versions. It
     * stops at the first lookup that reports an error.
     */
    private suspend fun getFakeRegistrationResponse(): InMobileResult<Map<String, Any>> {
        val requestList: MutableMap<String, String> = HashMap()
        var listVersion = MMECore.getInstance().api.getListVersion("ROOT_SIG")
        if (listVersion.error != null) {
            return InMobileResult(error = listVersion.error)
        }
        requestList["root"] = listVersion.result!!

        listVersion = MMECore.getInstance().api.getListVersion("MW_SIG")
        if (listVersion.error != null) {
            return InMobileResult(error = listVersion.error)
        }
        requestList["malware"] = listVersion.result!!

        listVersion = MMECore.getInstance().api.getListVersion("LOG_CONFIG")
        if (listVersion.error != null) {
            return InMobileResult(error = listVersion.error)
        }
        requestList["log_config"] = listVersion.result!!
        return InMobileResult(true, result = requestList)
    }

    /**
     * Every decryption in this class goes through this method or straight through
     * api.handlePayload.
     */
    override suspend fun handlePayload(opaqueObject: ByteArray): InMobileResult<Map<String, Any>> =
        MMECore.getInstance().api.handlePayload(opaqueObject)


    /**
     * Only the send has to succeed. The server's reply bytes are not read, and success is always
     * an empty map.
     */
    override suspend fun updateDeviceToken(
        deviceToken: String,
        serverURL: String
    ): InMobileResult<Map<String, Any>> {
        val promise = MMECore.getInstance().api.generateUpdateDeviceTokenPayload(deviceToken)
        if (!promise.isSuccess)
            return InMobileResult(error = promise.error)

        val response = MMECore.getInstance().network.sendBytes(serverURL, promise.result!!)
        if (!response.isSuccess)
            return InMobileResult(false, null, response.error)

        return InMobileResult(true, result = emptyMap())
    }

    /**
     * Unlike the other senders, the reply is read as UTF-8 JSON text and parsed into a map with
     * the serializer, without handlePayload.
     */
    override suspend fun sendCustomerResponse(
        response: String,
        inAuthenticateMessage: InAuthenticateMessage,
        serverURL: String,
        customMap: Map<String, String>,
        eventId: String,
        priority: String
    ): InMobileResult<Map<String, Any>> {

        val promise = MMECore.getInstance().api.generateCustomerResponsePayload(
            inAuthenticateMessage,
            response,
            eventId,
            priority
        )
        if (!promise.isSuccess)
            return InMobileResult(error = promise.error)

        try {
            // The send sits inside the try, so exceptions from the network call and from parsing
            // both end in error code 3117.
            val promiseApi2 = MMECore.getInstance().network.sendBytes(serverURL, promise.result!!)
            if (!promiseApi2.isSuccess) {
                return InMobileResult(false, null, promiseApi2.error)
            }

            val customerResponse = String(promiseApi2.result!!.data, Charsets.UTF_8)

            val typeToken = object : TypeToken<Map<String, Any>>() {}.type
            return InMobileResult(true, result = MMECore.getInstance().serializer.deserialize(customerResponse, typeToken))
        } catch (e: Exception) {
            Bio.e("sendCustomerResponse", e)
            return InMobileResult.errorResult("ERROR_DECRYPTING_OBJECT", "3117", "Failed to send payload")
        }
    }

    /**
     * A successful generation that returns neither a payload nor an error is treated as done, and
     * nothing is sent.
     */
    override suspend fun unregister(serverUrl: String): InMobileResult<Map<String, Any>> {
        val promise = MMECore.getInstance().api.generateUnRegistration()
        if (!promise.isSuccess)
            return InMobileResult(error = promise.error)

        if (promise.result == null && promise.error == null)
            return InMobileResult(true, result = emptyMap())

        val promiseApi2 = MMECore.getInstance().network.sendBytes(serverUrl, promise.result!!)
        if (!promiseApi2.isSuccess) {
            return InMobileResult(false, null, promiseApi2.error)
        }

        return InMobileResult(true, result = emptyMap())
    }

    override suspend fun sendCustomLog(customLogMap: Map<String, String>,
                                       transactionId: String, serverURL: String,
                                       disclosureMap: MutableMap<MMEConstants.DISCLOSURES, Boolean>): InMobileResult<Map<String, Any>> {
        // An empty selection skips snapshot lookup and the unknown-log check, so only the custom
        // map and disclosures go into the payload.
        return sendLogs(listOf(), customLogMap, transactionId, serverURL, disclosureMap)
    }

    override suspend fun sendLogs(logSelectionList: List<String>,
                                  customMap: Map<String, String>,
                                  transactionId: String, serverURL: String,
                                  disclosureMap: MutableMap<MMEConstants.DISCLOSURES, Boolean>): InMobileResult<Map<String, Any>> {
        val selectedSnapshots = mutableListOf<Snapshots>()
        for (name in logSelectionList) {
            // Names that the snapshot registry does not recognise are dropped without an error.
            val snapshot = MMECore.getInstance().snapshots.snapshotFromClientName(name) ?: continue
            selectedSnapshots.add(snapshot)
        }

        // This flag is passed to generateLogPayload and is set only when "android_message_digest"
        // was requested.
        val wait = logSelectionList.contains("android_message_digest")
        // An error is returned only when names were given and none of them resolved. A partly
        // recognised list is sent with the known snapshots.
        if (selectedSnapshots.isEmpty() && logSelectionList.isNotEmpty())
            return InMobileResult.errorResult("THE SELECTED LOGS ARE NOT IN THE SERVER LOG CONFIGURATION", "1166", "Selected logs are not in the server log config: $logSelectionList")

        val logsPayload = MMECore.getInstance().api.generateLogPayload(selectedSnapshots,
            wait, customMap, transactionId, disclosureMap)
        if (!logsPayload.isSuccess)
            return InMobileResult(error = logsPayload.error)

        val promise = MMECore.getInstance().network.sendBytes(serverURL, logsPayload.result!!)
        if (!promise.isSuccess)
            return InMobileResult(false, null, promise.error)

        // The server's reply to the log upload is decrypted and returned as the result map.
        return MMECore.getInstance().api.handlePayload(promise.result!!.data)
    }

    /**
     * The four white-box item operations pass their arguments straight to the core api without a
     * network call.
     */
    override suspend fun whiteBoxCreateItem(filename: String, data: ByteArray, policies: Array<WhiteboxPolicy>): InMobileResult<String> =
        MMECore.getInstance().api.whiteBoxCreateItem(filename, data, policies)

    override suspend fun whiteBoxUpdateItem(filename: String, data: ByteArray, policies: Array<WhiteboxPolicy>): InMobileResult<String> =
        MMECore.getInstance().api.whiteBoxUpdateItem(filename, data, policies)

    override suspend fun whiteBoxDestroyItem(filename: String, policies: Array<WhiteboxPolicy>): InMobileResult<String> =
        MMECore.getInstance().api.whiteBoxDestroyItem(filename, policies)

    override suspend fun whiteBoxReadItem(filename: String, policies: Array<WhiteboxPolicy>): InMobileResult<ByteArray> =
        MMECore.getInstance().api.whiteBoxReadItem(filename, policies)
}
