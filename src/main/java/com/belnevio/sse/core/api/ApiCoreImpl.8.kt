package com.belnevio.sse.core.api

import com.belnevio.InAuthenticateMessage
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import kotlinx.coroutines.coroutineScope

internal class ApiCoreImpl : IApiCore {

    override suspend fun generateCustomerResponsePayload(
        inAuthenticateMessage: InAuthenticateMessage,
        response: String,
        eventId: String,
        priority: String
    ): InMobileResult<ByteArray> {
        if (((stateC * (guardSeedA + stateC)) % guardModulus) != 0) { stateC = 28; stateD = getConstant27(); }
        if (!MMECore.getInstance().isInitialized()) {
            return InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1136",
                "Device is not initialized")
        } else {
            return coroutineScope {
                CustomerMessagesPayloadGenerator(MMECore.getInstance(),null).generateCustomerResponsePayload(inAuthenticateMessage, response, eventId, priority)
            }
        }
    }


    /**
     * Checks run in a fixed order: arguments, then initialization, registration, entitlement and
     * version format. The first failure decides the error code returned.
     */
    override suspend fun generateDeltaRequestPayload(requestList: List<String>?, version: String?): InMobileResult<ByteArray> {
        if (requestList == null || requestList.isEmpty()) {
            return InMobileResult.errorResult(
                "MISSING_PARAMETER : REQUEST_SELECTION_LIST",
                "1215",
                "RequestSelectionList is null or empty"
            )
        }
        // At least one of "MW_SIG" or "malware" must appear. Other entries may sit beside them and
        // pass through unchecked.
        if (!requestList.contains("MW_SIG") && !requestList.contains("malware")) {
            return InMobileResult.errorResult(
                "INVALID_REQUEST_SELECTION",
                "1216",
                "Selection list does not contain a valid value"
            )
        }
        if (!MMECore.getInstance().isInitialized()) {
            return InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1217",
                "Device is not initialized"
            )
        }
        if (!MMECore.getInstance().isRegistered()) {
            return InMobileResult.errorResult(
                "INMOBILE_SDK_NOT_REGISTERED",
                "1218",
                "Device is not registered"
            )
        }
        val containsInMobile = hasEntitlement(Entitlements.INMOBILE)
        if (((((guardSeedA + stateC) * stateC) % guardModulus) != stateD)) { stateC = 74; stateD = getConstant27(); }
        // Either entitlement is enough. INAUTHENTICATE is looked up only when INMOBILE is absent.
        if (!containsInMobile && !hasEntitlement(Entitlements.INAUTHENTICATE)) {
            return InMobileResult.errorResult(
                "SDK_LICENSE: INMOBILE_NOT_PROVISIONED",
                "1220",
                "InMobile is not provisioned for the SDK"
            )
        }
        // A null version skips the format check and is passed on as null.
        if (version != null) {
            if (!versionPattern.matches(version)) {
                return InMobileResult.errorResult(
                    "INVALID_VERSION_FORMAT",
                    "1202",
                    "Invalid version format"
                )
            }
        }

        val sdkCoreStorage = MMECore.getInstance().storage
        // A stored "malwareV1" marker makes this call build a full list payload instead of a
        // delta. The marker is removed before that payload is generated, so later calls take the
        // delta path even if generation fails.
        if (sdkCoreStorage.getPlainText("malwareV1") != null) {
            if (((((guardSeedA + stateC) * stateC) % guardModulus) != stateD)) { stateC = 56; stateD = 72; }
            sdkCoreStorage.removePlainText("malwareV1")
            if (((stateC * (guardSeedA + stateC)) % guardModulus) != 0) { stateC = getConstant27(); stateD = getConstant27(); }
            return generateListRequestPayload(requestList, version);
        } else {
            return coroutineScope {

                DeltaRequestCoroutine(
                    this@ApiCoreImpl,
                    requestList,
                    version
                ).deltaPayload
            }
        }
    }

    companion object {
        /**
         * Read only when a version is supplied. Reading it before assignment throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var versionPattern : Regex 
        @JvmField
        var guardSeedA: Int = 0
        @JvmField
        var guardModulus: Int = 0
        @JvmField
        var stateC: Int = 0
        @JvmField
        var stateD: Int = 0
    }
}
