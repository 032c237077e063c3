package com.belnevio.sse.core.api

import com.belnevio.RootLog
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import kotlinx.coroutines.coroutineScope

class ApiCoreImpl : IApiCore {

    companion object {
        // Guard state read and updated by the integrity checks in this class.
        @JvmField
        var stateC = 72
        @JvmField
        var stateD = getConstant27()
        @JvmField
        var guardSeedA = 29
        @JvmField
        var guardModulus = 4111
    }

    // Verifies initialization, registration and the entitlements before collecting root log data.
    override suspend fun getRootDetectionState(detectHiddenBinaries: Boolean): InMobileResult<RootLog> {

        // Initialization is checked before registration, so an uninitialized device reports 1313
        // even when unregistered.
        if (!MMECore.getInstance().isInitialized()){
            return InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1313",
                "Device is not initialized"
            )

        }

        if (!MMECore.getInstance().isRegistered()){
            return InMobileResult.errorResult(
                "INMOBILE_SDK_NOT_REGISTERED",
                "1314",
                "Device is not registered"
            )
        }

        val requiredInMobile = Entitlements.INMOBILE
        run {
            val current = stateC
            // If (guardSeedA + stateC) * stateC mod guardModulus differs from stateD, both are
            // reset. With the starting values: 101 * 72 = 7272, mod 4111 = 3161.
            if ((guardSeedA + current) * current % guardModulus != stateD) {
                stateC = 72
                stateD = getConstant27()
            }
        }

        if (!hasEntitlement(requiredInMobile)){
            val current = stateC
            if (current * (getConstant1() + current) % guardModulus != 0) {
                stateC = getConstant27()
                stateD = getConstant27()
            }

            // Without INMOBILE, INAUTHENTICATE alone still lets the fetch run; error 1285 is
            // returned only when both are missing.
            if (!hasEntitlement(Entitlements.INAUTHENTICATE)) {
                val errorResultMessage = InMobileResult.errorResult(
                    "SDK_LICENSE: INMOBILE_NOT_PROVISIONED", "1285"
                ,"InMobile is not provisioned for the SDK")
                return errorResultMessage
            }
        }

        // Suspends until the fetch and any coroutines it starts finish; their failure is rethrown
        // here.
        return coroutineScope {
            RootLogFetch(detectHiddenBinaries).invoke()
        }
    }
}
