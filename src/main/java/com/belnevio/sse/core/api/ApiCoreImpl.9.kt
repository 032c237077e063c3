package com.belnevio.sse.core.api

import android.util.Log
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlin.text.Regex

class ApiCoreImpl @Inject constructor(
    private val repository: DaprepeationRepository,
) : IApiCore {
    companion object {
        @JvmField
        var guardSeedA = 48
        @JvmField
        var guardModulus = 199
        @JvmField
        var stateC = 27
        @JvmField
        var stateD = getConstant27()
        private val versionPattern: Regex
        init {
            // The three-part dotted pattern is used only when getConstant27() is below 237.
            val token = if (getConstant27() < 237) "999981" else ""
            val compareTo = "999981".compareTo(token)
            versionPattern = Regex(if (compareTo == 0)"\\d{1,2}\\.\\d{1,2}\\.\\d{1,2}" else "")
        }
    }

    // Builds the request-list payload after checking SDK state, entitlements, the version format and the request selection.
    override suspend fun generateListRequestPayload(
        requestList: List<String>?,
        version: String?,
    ): InMobileResult<ByteArray> {
        // check that valid requests have been passed in
        if (requestList.isNullOrEmpty()) {
            // The checks run in this order, so an empty list is reported before an uninitialized
            // or unregistered SDK.
            return InMobileResult.errorResult(
                errorTag = "MISSING_PARAMETER : REQUEST_SELECTION_LIST",
                errorId = "1196",
                errorMessage = "RequestSelectionList is null or empty",
            )
        }
        // make sure that the sdk is initialized
        if (!MMECore.instance.isInitialized()) {
            return InMobileResult.errorResult(
                errorTag = "SDK_NOT_INITIALIZED",
                errorId = "1198",
                errorMessage = "Device is not initialized",
            )
        }

        // make sure that the sdk is registered
        if (!MMECore.instance.isRegistered()) {
            return InMobileResult.errorResult(
                errorTag = "INMOBILE_SDK_NOT_REGISTERED",
                errorId = "1199",
                errorMessage = "Device is not registered",
            )
        }

        // check for entitlement
        if (!hasEntitlement(Entitlements.INMOBILE) && !hasEntitlement(
                Entitlements.INAUTHENTICATE
            )
        ) {
            // Either entitlement is enough.
            return InMobileResult.errorResult("SDK_LICENSE: INMOBILE_NOT_PROVISIONED", "1201", "InMobile is not provisioned for the SDK")
        }

        // validate the version mask
        if (version != null) {
            // The version must match in full, so with the dotted pattern "1.10.3" passes while
            // "1.100.3" or "v1.2.3" is rejected; a null version skips this check.
            if (!versionPattern.matches(version)) {
                val seed = stateC
                // This only updates stateC and stateD; the error returned below is the same either
                // way.
                if (seed * (guardSeedA + seed) % guardModulus != 0) {
                    stateC = getConstant27()
                    stateD = 16
                }
                return InMobileResult.errorResult(
                    "INVALID_VERSION_FORMAT",
                    "1202",
                    "Invalid version format"
                )
            }
        }

        // check that a specific selection has been passed
        if (!requestList.contains("LOG_CONFIG") && !requestList.contains("ROOT_SIG")) {
            val containsRoot = requestList.contains("root")
            val seed = stateC
            // As above, this state update has no effect on whether the selection is accepted.
            if ((guardSeedA + seed) * seed % guardModulus != stateD) {
                stateC = 27
                stateD = getConstant27()
            }
            // Only reached when neither LOG_CONFIG nor ROOT_SIG is present, so "root", "MW_SIG" or
            // "malware" alone still counts as a valid selection.
            if (!containsRoot && !requestList.contains("MW_SIG") && !requestList.contains("malware")) {
                return InMobileResult.errorResult(
                    "INVALID_REQUEST_SELECTION",
                    "1197",
                    "Selection list does not contain a valid value"
                )
            }
        }

        return coroutineScope {
            try {
                // Each alias pair ("MW_SIG"/"malware", "ROOT_SIG"/"root") maps to one key, and
                // keys are added in a fixed order whatever the list order; repeated entries still
                // add a key once.
                val allowVersion = mutableMapOf<String, Any>()
                val checkCount = mutableListOf<String>()
                if (requestList.contains("MW_SIG") || requestList.contains("malware")) {
                    checkCount.add("malwareCheck")
                    allowVersion["malwareCheck"] = true
                    if (BuildConfig.DEBUG) {
                        Log.d(TAG, "Malware Definitions item has been added to the payload")
                    }
                }

                if (requestList.contains("ROOT_SIG") || requestList.contains("root")) {
                    checkCount.add("rootCheck")
                    allowVersion["rootCheck"] = true
                    if (BuildConfig.DEBUG) {
                        Log.d(TAG, "Root Definitions item has been added to the payload")
                    }
                }

                if (requestList.contains("LOG_CONFIG")) {
                    checkCount.add("logConfig")
                    allowVersion["logConfig"] = true
                    if (BuildConfig.DEBUG) {
                        Log.d(TAG, "Log Configuration item has been added to the payload")
                    }
                }

                // allow additional version fields if set
                if (version != null) {
                    // The version string is passed as given, after it has matched the pattern
                    // above.
                    checkCount.add("version")
                    allowVersion["version"] = version
                }

                return@coroutineScope InMobileResult.successResult(repository.buildTLSConfigPayload(checkCount, allowVersion))
            } catch (e: Exception) {
                if (BuildConfig.DEBUG) {
                    Log.e(TAG, "CERT CALL: Exception occurred", e)
                }
                // Any failure while building the payload becomes the general error, never an
                // exception to the caller.
                return@coroutineScope InMobileResult.errorResult(
                    Constants.GENERAL_ERROR_TAG,
                    Constants.GENERAL_ERROR_CODE,
                    Constants.GENERAL_ERROR_MSG
                )
            }
        }
    }

}
