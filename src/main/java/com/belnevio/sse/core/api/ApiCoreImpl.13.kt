package com.belnevio.sse.core.api

import com.belnevio.MalwareLog
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.payload.IOpaqueObjectCore
import com.belnevio.sse.core.storage.ColorBoxes
import kotlinx.coroutines.coroutineScope

class ApiCoreImpl(
) : IApiCore {

    // Configuration

    private val opaqueObjectCore: IOpaqueObjectCore by lazy { OpaqueObjectCoreInitializer() }

    /**
     * The token must be non-null when the SDK is initialized; uninitialized calls return error
     * 1136 without touching storage.
     */
    override suspend fun generateUpdateDeviceTokenPayload(deviceToken: String?): InMobileResult<ByteArray> {
        return if (MMECore.instance.isInitialized) {
            // save the updated token to storage
            MMECore.instance.storage.putBytes(ColorBoxes.COLORBOX_GREY, "ia_device_token", deviceToken!!.toByteArray())
            // Storage is written first, so the new token stays saved even if payload generation
            // fails.
            coroutineScope(DeviceTokenCoroutine(MMECore.instance, null, this, deviceToken = deviceToken))
        } else {
            InMobileResult.errorResult("SDK_NOT_INITIALIZED", "1136", "Device is not initialized")
        }
    }

    override suspend fun getListVersion(listType: String): InMobileResult<String> {
        // Checks run in order, so an empty list type yields 1235 even when the SDK is also
        // uninitialized or unregistered.
        return when {
            listType.isEmpty() -> InMobileResult.errorResult("MISSING_PARAMETER : LIST_TYPE", "1235", "ListType is null or empty")
            !MMECore.instance.isInitialized -> InMobileResult.errorResult("SDK_NOT_INITIALIZED", "1236", "Device is not initialized")
            !MMECore.instance.isRegistered -> InMobileResult.errorResult("INMOBILE_SDK_NOT_REGISTERED", "1237", "Device is not registered")
            else -> coroutineScope(SigVersionLookup(listType = listType, timeout = null))
        }
    }

    override suspend fun getMalwareDetectionState(): InMobileResult<MalwareLog> = when {
        !MMECore.instance.isInitialized -> InMobileResult.errorResult("SDK_NOT_INITIALIZED", "1328", "Device is not initialized")
        !MMECore.instance.isRegistered -> InMobileResult.errorResult("INMOBILE_SDK_NOT_REGISTERED", "1329", "Device is not registered")
        // Either the INMOBILE or the INAUTHENTICATE entitlement is enough; only lacking both gives
        // 1285.
        !hasEntitlement(entitlement = Entitlements.INMOBILE) && !hasEntitlement(entitlement = Entitlements.INAUTHENTICATE) -> InMobileResult.errorResult("SDK_LICENSE: INMOBILE_NOT_PROVISIONED", "1285", "InMobile is not provisioned for the SDK")
        else -> coroutineScope(MalwareDetectionCoroutine())
    }

    // Utility

    internal fun getOpaqueObjectCore(): IOpaqueObjectCore = opaqueObjectCore
}
