/*
 * Forwards each public SDK call to the api of the MMECore singleton, fetching the instance through
 * getInstance on every call so that no state is kept in this class. Most methods pass their
 * arguments through unchanged and return the core's InMobileResult as is. generateLogPayload first
 * maps the requested client log names to Snapshots and sets the digest flag before calling the
 * core. The whitebox methods first drop null policies before calling the core.
 */
package com.belnevio.sse.mme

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
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.snapshots.Snapshots

// Public API operations, delegated to the core API
internal class MMEImpl : IMME {

    override suspend fun authenticate(
        activity: FragmentActivity, promptInfo: BiometricPrompt.PromptInfo, callback: DeviceAccessBiometricsCallback
    ): InMobileResult<Boolean> {
        return MMECore.getInstance().api.authenticate(activity, promptInfo, callback)
    }

    override suspend fun getListVersion(listType: String): InMobileResult<String> {
        return MMECore.getInstance().api.getListVersion(listType)
    }

    override suspend fun getRootDetectionState(detectHiddenBinaries: Boolean): InMobileResult<RootLog> {
        return MMECore.getInstance().api.getRootDetectionState(detectHiddenBinaries)
    }

    override suspend fun getMalwareDetectionState(): InMobileResult<MalwareLog> {
        return MMECore.getInstance().api.getMalwareDetectionState()
    }

    override suspend fun init(
        application: Application, accountGuid: String, serverKeysMessage: ByteArray, applicationId: String, advertisingId: String
    ) : InMobileResult<String> {
        // Only accountGuid, serverKeysMessage, applicationId and advertisingId are handed to
        // initialize; the application argument is not part of this call.
        return MMECore.getInstance().api.initialize(accountGuid, serverKeysMessage, applicationId, advertisingId)
    }

    override suspend fun upgrade(
        application: Application,
        accountGUID: String,
        serverKeysMessage: ByteArray,
        applicationID: String,
        advertisingID: String,
        deviceToken: String
    ): InMobileResult<ByteArray> {
        // Unlike init, upgrade hands the application and a deviceToken through to the core as
        // well.
        return MMECore.getInstance().api.upgrade(application, accountGUID, serverKeysMessage, applicationID, advertisingID, deviceToken)
    }

    override suspend fun isRegistered(): InMobileResult<Boolean> {
        return MMECore.getInstance().api.isRegistered()
    }

    override suspend fun isDeviceTokenUpdated(deviceToken: String): InMobileResult<Boolean> {
        return MMECore.getInstance().api.isDeviceTokenUpdated(deviceToken)
    }

    override suspend fun generateRegistrationPayload(customLog: Map<String, String>, deviceToken: String): InMobileResult<ByteArray> {
        return MMECore.getInstance().api.generateRegistration(customLog, deviceToken)
    }

    override suspend fun generateUpdateDeviceTokenPayload(deviceToken: String): InMobileResult<ByteArray> {
        return MMECore.getInstance().api.generateUpdateDeviceTokenPayload(deviceToken)
    }

    override suspend fun unRegister(): InMobileResult<ByteArray> {
        // The byte payload returned is whatever generateUnRegistration builds.
        return MMECore.getInstance().api.generateUnRegistration()
    }

    override suspend fun generateLogPayload(
        logSelectionList: MutableList<String>,
        customLog: MutableMap<String, String>,
        transactionId: String,
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>
    ): InMobileResult<ByteArray?> {
        // Holds one Snapshots entry per requested name that the snapshots registry recognises, in
        // request order; a name listed twice that resolves is added twice.
        val filtered = mutableListOf<Snapshots>()
        var digest = false
        // Names for which snapshotFromClientName gives null are skipped without error, so a
        // request of a known name plus an unknown one yields a list with just the known snapshot.
        logSelectionList.forEach { requestedLog ->
            val snapshot = MMECore.getInstance().snapshots.snapshotFromClientName(requestedLog)
                ?: return@forEach
            filtered.add(snapshot)
        }

        // The digest flag depends only on the raw name being present in the request, whether or
        // not that name also resolved to a snapshot above.
        if (logSelectionList.contains("android_message_digest")) {
            digest = true
        }

        // Fails only when names were requested and none resolved. For example, ["x", "y"] with
        // neither known returns error 1166, and so does ["android_message_digest"] alone if that
        // name does not resolve. An empty request list passes this check and reaches the core with
        // no snapshots.
        if (filtered.isEmpty() && logSelectionList.isNotEmpty()) {
            return InMobileResult.errorResult(
                "THE SELECTED LOGS ARE NOT IN THE SERVER LOG CONFIGURATION",
                "1166",
                "Selected logs are not in the server log config: $logSelectionList"
            )
        }

        // The core receives the resolved snapshots, the digest flag and the caller's custom log,
        // transaction id and disclosures.
        return MMECore.getInstance().api.generateLogPayload(filtered, digest, customLog, transactionId, disclosureMap)
    }

    override suspend fun generateListRequestPayload(requestList: MutableList<String>, version: String): InMobileResult<ByteArray> {
        return MMECore.getInstance().api.generateListRequestPayload(requestList, version)
    }

    override suspend fun generateDeltaRequestPayload(requestList: MutableList<String>, version: String): InMobileResult<ByteArray> {
        return MMECore.getInstance().api.generateDeltaRequestPayload(requestList, version)
    }

    override suspend fun isBiometricsEnrolled(): InMobileResult<Boolean> {
        return MMECore.getInstance().api.isBiometricsEnrolled()
    }

    override suspend fun generateCustomerResponsePayload(
        inAuthenticateMessage: InAuthenticateMessage, response: String, eventId: String, priority: String
    ): InMobileResult<ByteArray> {
        return MMECore.getInstance().api.generateCustomerResponsePayload(inAuthenticateMessage, response, eventId, priority)
    }

    override suspend fun handlePayload(opaqueObject: ByteArray): InMobileResult<Map<String, Any>> {
        return MMECore.getInstance().api.handlePayload(opaqueObject)
    }

    override suspend fun generatePendingMessagesRequest(): InMobileResult<ByteArray> {
        return MMECore.getInstance().api.generatePendingMessagesRequest()
    }

    /**
     * The policies are passed on as an array; null entries are dropped.
     */
    override suspend fun whiteBoxCreateItem(name: String, data: ByteArray, vararg policies: WhiteboxPolicy?): InMobileResult<String> {
        return MMECore.getInstance().api.whiteBoxCreateItem(name, data, policies.filterNotNull().toTypedArray())
    }

    override suspend fun whiteBoxReadItem(
        name: String,
        vararg policies: WhiteboxPolicy?
    ): InMobileResult<ByteArray> {
        // As in whiteBoxCreateItem, nulls are removed and the rest are kept in order, so (p1,
        // null, p2) arrives as [p1, p2] and a call with no policies passes an empty array.
        return MMECore.getInstance().api.whiteBoxReadItem(name, policies.filterNotNull().toTypedArray())
    }

    override suspend fun whiteBoxUpdateItem(name: String, data: ByteArray, vararg policies: WhiteboxPolicy?): InMobileResult<String> {
        // Same null filtering as create and read, so an update and a create called with the same
        // policy list hand the core the same policy array.
        return MMECore.getInstance().api.whiteBoxUpdateItem(name, data, policies.filterNotNull().toTypedArray())
    }

    override suspend fun whiteBoxDestroyItem(name: String, vararg policies: WhiteboxPolicy?): InMobileResult<String> {
        // Destroy also filters out null policies before forwarding, and returns the core's String
        // result unchanged.
        return MMECore.getInstance().api.whiteBoxDestroyItem(name, policies.filterNotNull().toTypedArray())
    }
}
