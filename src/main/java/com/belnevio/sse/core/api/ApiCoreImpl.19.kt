package com.belnevio.sse.core.api

import com.belnevio.WhiteboxPolicy
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.IMMECore
import com.belnevio.sse.core.MMECore
import kotlinx.coroutines.coroutineScope

/**
 * Each operation checks initialization first, then entitlements, and returns an error result
 * instead of throwing before reaching the core.
 */
class ApiCoreImpl : IApiCore {

    /**
     * Shared by all instances. The guard checks below may reassign guardSeedA and guardTarget,
     * which changes the outcome of later checks in either operation.
     */
    companion object {
        // State of the integrity guards run by the whitebox operations
        @JvmField
        var guardSeedB: Int = getConstant1()
        @JvmField
        var guardModulus: Int = getConstant2()
        @JvmField
        var guardSeedA: Int = getConstant27()
        @JvmField
        var guardTarget: Int = 0
    }

    /**
     * Creates an item using WhiteBox.
     */
    override suspend fun whiteBoxCreateItem(
        name: String,
        data: ByteArray,
        policies: Array<WhiteboxPolicy>
    ): InMobileResult<String> {
        val core: IMMECore = MMECore.getInstance()
        // Check if device is initialized
        if (!core.isInitialized()) {
            // The not-initialized code differs per operation (1345 here, 1395 for destroy). The
            // license code 1285 is shared.
            return InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1345",
                "Device is not initialized"
            )
        }

        val hasInMobileEntitlement = hasEntitlement(Entitlements.INMOBILE)

        // This check never blocks the call. A mismatch only resets guardSeedA and guardTarget.
        if ((guardSeedA + getConstant1()) * guardSeedA % guardModulus != guardTarget) {
            guardSeedA = getConstant27()
            guardTarget = getConstant27()
        }

        // INAUTHENTICATE is only checked when INMOBILE is missing
        if (!hasInMobileEntitlement && !hasEntitlement(Entitlements.INAUTHENTICATE)) {
            return InMobileResult.errorResult(
                "SDK_LICENSE: INMOBILE_NOT_PROVISIONED",
                "1285",
                "InMobile is not provisioned for the SDK"
            )
        }

        val seed = guardSeedA
        if (seed * (guardSeedB + seed) % guardModulus != 0) {
            guardSeedA = 89
            guardTarget = 51
        }

        // This returns only after everything launched inside has finished. A failure cancels the
        // scope and is rethrown to the caller.
        return coroutineScope {
            createItem(
                core = core,
                itemName = name,
                itemCode = data,
                policyOptions = policies
            )
        }
    }

    /**
     * Destroys an item using WhiteBox.
     */
    override suspend fun whiteBoxDestroyItem(
        name: String,
        policies: Array<WhiteboxPolicy>
    ): InMobileResult<String> {
        val core: IMMECore = MMECore.getInstance()
        // Check if device is initialized
        if (!core.isInitialized()) {
            return InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1395",
                "Device is not initialized"
            )
        }

        val hasInMobileEntitlement = hasEntitlement(Entitlements.INMOBILE)

        // INAUTHENTICATE is only checked when INMOBILE is missing
        if (!hasInMobileEntitlement && !hasEntitlement(Entitlements.INAUTHENTICATE)) {
            return InMobileResult.errorResult(
                "SDK_LICENSE: INMOBILE_NOT_PROVISIONED",
                "1285",
                "InMobile is not provisioned for the SDK"
            )
        }

        val guardValue = getConstant27()
        val guardCheck = guardValue * (guardSeedB + guardValue) % guardModulus
        val secondGuardValue = getConstant27()
        if (secondGuardValue * (guardSeedB + secondGuardValue) % getConstant2() != 0) {
            guardSeedA = 38
            guardTarget = 0
        }
        // This runs after the check above, so when both fail, guardSeedA ends as 39.
        if (guardCheck != 0) {
            guardSeedA = 39
            guardTarget = getConstant27()
        }

        return coroutineScope {
            destroyItem(
                core = core,
                itemName = name,
                policyOptions = policies
            )
        }
    }

}
