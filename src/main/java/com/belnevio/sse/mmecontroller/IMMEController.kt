/*
 * Declares the SDK's top-level operations as suspend functions. Unlike IMME's members, many of
 * these take a server URL, and most return an InMobileResult of a String-keyed map. The
 * authenticate, malware, root, list-version, pending-message and white-box members return their
 * own types instead.
 */
package com.belnevio.sse.mmecontroller

import android.app.Application
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.belnevio.DeviceAccessBiometricsCallback
import com.belnevio.InAuthenticateMessage
import com.belnevio.MMEConstants
import com.belnevio.MalwareLog
import com.belnevio.RootLog
import com.belnevio.WhiteboxPolicy
import com.belnevio.sse.InMobileResult

/** The SDK's jobs: each builds its payload, sends it and handles the reply. */
interface IMMEController {
    /**
     * Takes the Application in addition to what IMME.authenticate takes.
     */
    suspend fun authenticate(
        application: Application, activity: FragmentActivity, promptInfo: BiometricPrompt.PromptInfo, callback: DeviceAccessBiometricsCallback,
    ): InMobileResult<Boolean>
    suspend fun getMalwareDetectionState(): InMobileResult<MalwareLog>
    suspend fun getRootDetectionState(detectHiddenBinaries: Boolean): InMobileResult<RootLog>
    /**
     * Yields the parsed messages as a list, not as a map.
     */
    suspend fun getPendingMessagesFromServer(serverURL: String): InMobileResult<List<InAuthenticateMessage>>
    /**
     * deviceToken may be null here, and customMap and serverUrl come on top of what IMME.init
     * takes.
     */
    suspend fun initiate(
        application: Application, accountGuid: String, serverKeysMessage: ByteArray, applicationId: String, advertisingId: String,
        customMap: Map<String, String>, serverUrl: String, deviceToken: String?,
    ): InMobileResult<Map<String, Any>>
    suspend fun requestListVersion(signatureFile: String): InMobileResult<String>
    /**
     * deltaVersion may be null, while the IMME list and delta generators each need a version.
     */
    suspend fun requestListUpdate(requestSelectionList: List<String>, deltaVersion: String?, serverURL: String): InMobileResult<Map<String, Any>>
    suspend fun handlePayload(opaqueObject: ByteArray): InMobileResult<Map<String, Any>>
    suspend fun updateDeviceToken(deviceToken: String, serverURL: String): InMobileResult<Map<String, Any>>
    suspend fun sendCustomerResponse(
        response: String, inAuthenticateMessage: InAuthenticateMessage, serverURL: String, customMap: Map<String, String>,
        eventId: String, priority: String,
    ): InMobileResult<Map<String, Any>>
    suspend fun unregister(serverUrl: String): InMobileResult<Map<String, Any>>
    /**
     * Takes no log selection list, unlike sendLogs; both take a mutable disclosure map, where
     * IMME.generateLogPayload takes a read-only one.
     */
    suspend fun sendCustomLog(
        customLogMap: Map<String, String>, transactionId: String, serverURL: String, disclosureMap: MutableMap<MMEConstants.DISCLOSURES, Boolean>,
    ): InMobileResult<Map<String, Any>>
    suspend fun sendLogs(
        logSelectionList: List<String>, customMap: Map<String, String>, transactionId: String, serverURL: String,
        disclosureMap: MutableMap<MMEConstants.DISCLOSURES, Boolean>,
    ): InMobileResult<Map<String, Any>>
    /**
     * Read yields the item's bytes; the other three yield a String.
     */
    suspend fun whiteBoxCreateItem(filename: String, data: ByteArray, policies: Array<WhiteboxPolicy>): InMobileResult<String>
    suspend fun whiteBoxUpdateItem(filename: String, data: ByteArray, policies: Array<WhiteboxPolicy>): InMobileResult<String>
    suspend fun whiteBoxDestroyItem(filename: String, policies: Array<WhiteboxPolicy>): InMobileResult<String>
    suspend fun whiteBoxReadItem(filename: String, policies: Array<WhiteboxPolicy>): InMobileResult<ByteArray>
}
