/*
 * Declares the core's commands: start-up and upgrade, state queries, builders of the byte payloads
 * for the server, handling of server replies, and storage of white-box items. Every member is a
 * suspend function returning an InMobileResult, except hasEntitlement, which returns a plain
 * Boolean. Default arguments here let callers omit the optional tokens and flags.
 */
package com.belnevio.sse.core.api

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
import com.belnevio.sse.datacollection.snapshots.Snapshots

/** The SDK's commands: checks, payload building and the handling of server replies. */
interface IApiCore {
    /**
     * Succeeds with a String result, and unlike upgrade it takes no Application.
     */
    suspend fun initialize(accountGuid: String?, serverKeysMessage: ByteArray?, applicationId: String?, advertisingId: String?): InMobileResult<String>
    /**
     * Both advertisingId and deviceToken default to null, so callers may leave them out.
     */
    suspend fun upgrade(
        application: Application?, accountGuid: String?, serverKeysMessage: ByteArray?, applicationId: String?,
        advertisingId: String? = null, deviceToken: String? = null,
    ): InMobileResult<ByteArray>
    suspend fun isRegistered(): InMobileResult<Boolean>
    suspend fun isDeviceTokenUpdated(deviceToken: String?): InMobileResult<Boolean>
    suspend fun isBiometricsEnrolled(): InMobileResult<Boolean>
    /**
     * The defaultToTrue flag defaults to true and is passed to the implementation with the
     * entitlement asked about.
     */
    suspend fun hasEntitlement(entitlement: Entitlements, defaultToTrue: Boolean = true): Boolean
    suspend fun authenticate(activity: FragmentActivity, promptInfo: BiometricPrompt.PromptInfo, callback: DeviceAccessBiometricsCallback): InMobileResult<Boolean>

    /**
     * The default for includeDeviceToken is computed from deviceToken. With deviceToken = "t" it
     * is true, and with null it is false, unless the caller sets it explicitly.
     */
    suspend fun generateRegistration(customLog: Map<String, String>? = null, deviceToken: String?, includeDeviceToken: Boolean = deviceToken != null): InMobileResult<ByteArray>
    suspend fun generateUnRegistration(): InMobileResult<ByteArray>
    suspend fun generateUpdateDeviceTokenPayload(deviceToken: String?): InMobileResult<ByteArray>
    suspend fun generateListRequestPayload(requestList: List<String>?, version: String?): InMobileResult<ByteArray>
    suspend fun generateDeltaRequestPayload(requestList: List<String>?, version: String?): InMobileResult<ByteArray>
    /**
     * This is the only builder whose result type allows a null byte array. The clientLogConfig
     * list chooses which snapshots go into the log.
     */
    suspend fun generateLogPayload(
        clientLogConfig: List<Snapshots>, includeAndroidMessageDigest: Boolean, customLog: Map<String, String>?,
        transactionId: String?, disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>?,
    ): InMobileResult<ByteArray?>
    suspend fun generatePendingMessagesRequest(): InMobileResult<ByteArray>
    suspend fun generateCustomerResponsePayload(inAuthenticateMessage: InAuthenticateMessage, response: String, eventId: String, priority: String): InMobileResult<ByteArray>
    suspend fun generateUbaPayload(payload: String): InMobileResult<ByteArray>
    /**
     * Takes the server's reply bytes and returns their contents as a string-keyed map.
     */
    suspend fun handlePayload(opaqueObject: ByteArray): InMobileResult<Map<String, Any>>

    suspend fun getListVersion(listType: String): InMobileResult<String>
    suspend fun getRootDetectionState(detectHiddenBinaries: Boolean): InMobileResult<RootLog>
    suspend fun getMalwareDetectionState(): InMobileResult<MalwareLog>

    /**
     * Name and data are non-null here, and the policies travel as a plain array rather than a
     * vararg.
     */
    suspend fun whiteBoxCreateItem(name: String, data: ByteArray, policies: Array<WhiteboxPolicy>): InMobileResult<String>
    suspend fun whiteBoxReadItem(name: String, policies: Array<WhiteboxPolicy>): InMobileResult<ByteArray>
    suspend fun whiteBoxUpdateItem(name: String, data: ByteArray, policies: Array<WhiteboxPolicy>): InMobileResult<String>
    suspend fun whiteBoxDestroyItem(name: String, policies: Array<WhiteboxPolicy>): InMobileResult<String>
}

/** Licence entitlements the server grants in its instruction set. */
enum class Entitlements(val value: String) {
    /**
     * Each constant carries its lower-case name as its value string.
     */
    INMOBILE("inmobile"),
    INAUTHENTICATE("inauthenticate"),
    BIOMETRICS("biometrics"),
    GDIS("gdis"),
}
