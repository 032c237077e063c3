/*
 * Normalizes nullable arguments before each call: null strings and maps become empty, and null
 * byte arrays become zero-length arrays. It then forwards the call to the core's mme and either
 * passes the outcome to the callback through deliver or returns only the result. The message and
 * application arguments are forced with !!, so a null there throws before mme runs. The companion
 * builds one instance eagerly, and instance() hands out that same object despite its nullable
 * return type.
 */
package com.belnevio

import android.app.Application
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore

/**
 * The payload API behind the public [MMEImpl]: each call goes to the core's IMME
 * (sse.mme.MMEImpl) and hands its result to the callback, or returns it.
 */
internal class SteathAuthShield private constructor() {
    /**
     * This is read on every call, so each call uses whatever IMME the MMECore singleton holds at
     * that moment.
     */
    private val mme get() = MMECore.getInstance().mme

    /**
     * The fallback IN_MOBILE_000 error carries "MMEImpl" as its message when a failed result has
     * no error of its own.
     */
    private fun <T> InMobileResult<T>.deliver(callback: InMobileCallback<T>) =
        if (isSuccess) callback.onComplete(result, null)
        else callback.onFailure(error ?: InMobileException("IN_MOBILE_000", "MMEImpl"))

    /**
     * The biometric callback goes straight to mme with no deliver step, so mme alone reports the
     * outcome.
     */
    suspend fun authenticate(activity: FragmentActivity, promptInfo: BiometricPrompt.PromptInfo, callback: DeviceAccessBiometricsCallback) =
        mme.authenticate(activity, promptInfo, callback)

    suspend fun generateCustomerResponsePayload(
        message: InAuthenticateMessage?, response: String, pin: String?, code: String?, callback: InMobileCallback<ByteArray>,
    ) = mme.generateCustomerResponsePayload(message!!, response, pin.orEmpty(), code.orEmpty()).deliver(callback)

    /**
     * Null lists become empty, and every list is copied into a new mutable list, so mme's changes
     * leave the caller's list alone.
     */
    suspend fun generateDeltaRequestPayload(requestList: List<String>?, version: String?, callback: InMobileCallback<ByteArray>) =
        mme.generateDeltaRequestPayload(requestList.orEmpty().toMutableList(), version.orEmpty()).deliver(callback)

    suspend fun generateListRequestPayload(requestList: List<String>?, version: String?, callback: InMobileCallback<ByteArray>) =
        mme.generateListRequestPayload(requestList.orEmpty().toMutableList(), version.orEmpty()).deliver(callback)

    /** With [customLogOnly] the selection is dropped and the configured logs carry the custom map. */
    suspend fun generateLogPayload(
        logSelectionList: List<String>?, transactionId: String?, customLog: Map<String, String>?, customLogOnly: Boolean,
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>?, callback: InMobileCallback<ByteArray>,
    ) = mme.generateLogPayload(
        if (customLogOnly) mutableListOf() else logSelectionList.orEmpty().toMutableList(),
        customLog.orEmpty().toMutableMap(), transactionId.orEmpty(), disclosureMap.orEmpty(),
    ).let { InMobileResult(it.isSuccess, it.result, it.error) }.deliver(callback)

    suspend fun generatePendingMessagesRequest(callback: InMobileCallback<ByteArray>) =
        mme.generatePendingMessagesRequest().deliver(callback)

    /**
     * A null device token becomes an empty string, so mme sees null and empty alike.
     */
    suspend fun generateRegistrationPayload(customLog: Map<String, String>?, deviceToken: String?, callback: InMobileCallback<ByteArray>) =
        mme.generateRegistrationPayload(customLog.orEmpty(), deviceToken.orEmpty()).deliver(callback)

    suspend fun generateDeviceTokenUpdatePayload(deviceToken: String?, callback: InMobileCallback<ByteArray>) =
        mme.generateUpdateDeviceTokenPayload(deviceToken.orEmpty()).deliver(callback)

    /**
     * Only the result is returned, so a failed lookup gives null.
     */
    suspend fun getListVersion(listType: String): String? = mme.getListVersion(listType).result

    suspend fun getMalwareDetectionState(callback: InMobileCallback<MalwareLog>) = mme.getMalwareDetectionState().deliver(callback)

    suspend fun getRootDetectionState(detectHiddenBinaries: Boolean, callback: InMobileCallback<RootLog>) =
        mme.getRootDetectionState(detectHiddenBinaries).deliver(callback)

    /**
     * A null payload becomes a zero-length array rather than failing here; mme decides what an
     * empty payload yields.
     */
    suspend fun handlePayload(byteArray: ByteArray?, callback: InMobileCallback<Map<String, Any>>) =
        mme.handlePayload(byteArray ?: ByteArray(0)).deliver(callback)

    /**
     * The application is forced non-null. A null key message becomes a zero-length array, and
     * other null strings become empty.
     */
    suspend fun init(
        application: Application?, accountGuid: String?, serverKeysMessage: ByteArray?, applicationId: String?,
        advertisingId: String?, callback: InMobileCallback<String>,
    ) = mme.init(application!!, accountGuid.orEmpty(), serverKeysMessage ?: ByteArray(0), applicationId.orEmpty(), advertisingId.orEmpty())
        .deliver(callback)

    /**
     * These queries return only the result, so null means the check failed, which is distinct from
     * false.
     */
    suspend fun isBiometricsEnrolled(): Boolean? = mme.isBiometricsEnrolled().result

    suspend fun isDeviceTokenUpdated(deviceToken: String?): Boolean? = mme.isDeviceTokenUpdated(deviceToken.orEmpty()).result

    suspend fun isRegistered(): Boolean? = mme.isRegistered().result

    suspend fun unRegister(callback: InMobileCallback<ByteArray>) = mme.unRegister().deliver(callback)

    /**
     * This uses the same normalizing as init, plus the device token.
     */
    suspend fun upgrade(
        application: Application?, accountGUID: String?, serverKeysMessage: ByteArray?, applicationID: String?,
        advertisingID: String?, deviceToken: String?, callback: InMobileCallback<ByteArray>,
    ) = mme.upgrade(
        application!!, accountGUID.orEmpty(), serverKeysMessage ?: ByteArray(0), applicationID.orEmpty(), advertisingID.orEmpty(),
        deviceToken.orEmpty(),
    ).deliver(callback)

    /**
     * Unlike the other white-box calls, this one returns the whole InMobileResult, so the caller
     * still sees the error. The policies array is spread back into mme's vararg.
     */
    suspend fun whiteBoxCreateItem(name: String?, data: ByteArray?, policies: Array<out WhiteboxPolicy>): InMobileResult<String> =
        mme.whiteBoxCreateItem(name.orEmpty(), data ?: ByteArray(0), *policies)

    /**
     * Returns only the result, so a failed destroy reads as null.
     */
    suspend fun whiteBoxDestroyItem(name: String?, policies: Array<out WhiteboxPolicy>): String? =
        mme.whiteBoxDestroyItem(name.orEmpty(), *policies).result

    suspend fun whiteBoxReadItem(name: String?, policies: Array<out WhiteboxPolicy>): ByteArray? =
        mme.whiteBoxReadItem(name.orEmpty(), *policies).result

    suspend fun whiteBoxUpdateItem(name: String?, data: ByteArray?, policies: Array<out WhiteboxPolicy>): String? =
        mme.whiteBoxUpdateItem(name.orEmpty(), data ?: ByteArray(0), *policies).result

    companion object {
        /**
         * Built once when the companion initializes, and the same object is returned by every
         * instance() call.
         */
        private val shield = SteathAuthShield()

        fun instance(): SteathAuthShield? = shield
    }
}
