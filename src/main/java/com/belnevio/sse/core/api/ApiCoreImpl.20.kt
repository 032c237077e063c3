package com.belnevio.sse.core.api

import com.belnevio.WhiteboxPolicy
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.IMMECore
import com.belnevio.sse.core.MMECore
import kotlinx.coroutines.coroutineScope

// Whitebox read of a named item: checks that the SDK is initialized and licensed, runs the
// guard checks, and then hands the read to a coroutine scope.
// Members used here and declared elsewhere in the class:
//   fun getConstant27(): Int
//   fun getConstant0(): Int
//   guardSeedA, guardModulus, stateC, stateD
internal class ApiCoreImpl: IApiCore {

    override suspend fun whiteBoxReadItem(
        name: String,
        policies: Array<WhiteboxPolicy>
    ) : InMobileResult<ByteArray> {

        val core: IMMECore = MMECore.getInstance()
        // Initialization is checked before licensing, so an uninitialized SDK reports 1379 even
        // when it is also unlicensed.
        if(!core.isInitialized()) {
            return InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1379",
                "Device is not initialized"
            )
        }


        // Check entitlement.
        val entitlement = Entitlements.INMOBILE

        // A mismatch only resets stateC and stateD; the read continues either way.
        if( ((guardSeedA + stateC) * stateC % guardModulus) !=
            getConstant0()
        ) {
            stateC = getConstant27(
            )
            stateD = getConstant27(
            )
        }

        // Either entitlement is enough. Without INMOBILE the read still goes ahead if
        // INAUTHENTICATE is held, and only lacking both returns error 1285.
        if(!hasEntitlement(entitlement)) {
            val inAuthenticate = hasEntitlement(Entitlements.INAUTHENTICATE)

            if( ((guardSeedA + stateC) * stateC % guardModulus) !=
                stateD) {

                stateC = 89
                stateD = getConstant27(
                )
            }

            if(!inAuthenticate) {
                return InMobileResult.errorResult(
                    "SDK_LICENSE: INMOBILE_NOT_PROVISIONED",
                    "1285",
                    "InMobile is not provisioned for the SDK")
            }
        }


        // The result is whatever WhiteBoxReadScope produces.
        return coroutineScope(WhiteBoxReadScope(core, null, this, name, policies))
    }

}
