package com.belnevio.sse.core.api

import com.belnevio.MMEConstants
import com.belnevio.WhiteboxPolicy
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.IMMECore
import com.belnevio.sse.core.MMECore
import kotlinx.coroutines.coroutineScope

class ApiCoreImpl : IApiCore {

    override suspend fun whiteBoxUpdateItem(
        name: String,
        data: ByteArray,
        policies: Array<WhiteboxPolicy>
    ): InMobileResult<String> {
        val core: IMMECore = MMECore.getInstance()

        // Check precondition
        if (! core.isInitialized()) {
            return InMobileResult.errorResult("SDK_NOT_INITIALIZED", "1362", "Device is not initialized")
        }

        // Get license
        if (!hasEntitlement(
                Entitlements.INMOBILE
            ) && !hasEntitlement(
                Entitlements.INAUTHENTICATE
            )
        ) {
            // Either entitlement is enough; this error is returned only when both are missing.
            return InMobileResult.errorResult(
                "SDK_LICENSE: INMOBILE_NOT_PROVISIONED",
                "1285",
                "InMobile is not provisioned for the SDK"
            )
        }

        return coroutineScope {
            // The spread operator passes the policies array as the vararg parameter.
            PyCoreItemIO().whiteboxUpdateItem(
                api = core,
                itemName = name,
                isSingleton = true,
                item = data,
                params = *policies,
            )
                .result
        }
    }

    companion object {
        var scaleFirst = 33
        var scaleSecond = 1
        var scaleThird = 2
        var scaleFourth = 0

        fun getFiftySix(): Int {
            return 56
        }

        fun getTwo(): Int {
            return 2
        }

        fun getZero(): Int {
            return 0
        }

        internal var disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean> = emptyMap()
            get() {
                // With the initial values (1 + 33) * 33 = 1122, which is even, so this branch is
                // skipped and the getter returns the stored map unchanged.
                if (((scaleSecond + scaleFirst) * scaleFirst) % scaleThird != getZero()) {
                    if (getFiftySix() * (scaleSecond + getFiftySix()) % scaleThird != 0) {
                        scaleFirst = getFiftySix()
                        scaleSecond = 78
                    }
                    scaleFirst = getFiftySix()
                    scaleSecond = getFiftySix()
                }
                return field
            }
            set(value) {
                field = value
                // 56 * (scaleSecond + 56) is a multiple of 56 and so always even; this branch
                // never runs.
                if (getFiftySix() * (scaleSecond + getFiftySix()) % getTwo() != 0) {
                    scaleFirst = getFiftySix()
                    scaleFourth = getFiftySix()
                }
                // Any product with 56 is even, so the remainder is 0; the branch runs only if
                // scaleFourth is not 0.
                if (((getFiftySix() + scaleSecond) * getFiftySix()) % getTwo() != scaleFourth) {
                    scaleFirst = getFiftySix()
                    scaleFourth = 16
                }
            }
    }
}
