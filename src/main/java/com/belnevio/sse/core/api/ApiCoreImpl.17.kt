package com.belnevio.sse.core.api

import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.storage.ColorBoxes
import com.belnevio.sse.ext.stripIsoControlChars
import com.belnevio.sse.logging.Bio
import java.io.File
import kotlinx.coroutines.coroutineScope

class ApiCoreImpl : IApiCore {

    companion object

    override suspend fun initialize(
        accountGuid: String?,
        serverKeysMessage: ByteArray?,
        applicationId: String,
        advertisingId: String?,
    ): InMobileResult<String> {
        Bio.trace()
        // Refuse to initialize when a Frida server binary is present on the device
        val f1 = File("/data/local/tmp/frida-server")
        // This runs before the parameter checks, so a device with these files gets 1110 even with
        // valid arguments. It also clears isInitialized, so later calls fail with 1501.
        if (f1.exists() || File("/data/local/tmp/re.frida.server").exists()) {
            Bio.trace()
            MMECore.getInstance().isInitialized = false
            return InMobileResult.errorResult("INITIALIZE_FAILED", "1110", "Initialize failed")
        }
        // The GUID is checked first, so when both inputs are missing only 1102 is reported.
        if ((accountGuid == null) || accountGuid.isEmpty()) {
            return InMobileResult.errorResult("MISSING_PARAMETER : ACCOUNT_GUID",
                "1102", "AccountGUID is null or empty during initialize")
        }
        if ((serverKeysMessage == null) || serverKeysMessage.isEmpty()) {
            return InMobileResult.errorResult("MISSING_PARAMETER : SERVER_KEYS_MESSAGE",
                "1103", "ServerKeysMessage is null or empty during initialize")
        }
        // The `!!` cannot throw here, because a null or empty GUID already returned 1102 above.
        val guid = accountGuid.stripIsoControlChars()!!
        val appId = applicationId.stripIsoControlChars()
        val serverKeys = String(serverKeysMessage, Charsets.UTF_8).trim()
        MMECore.getInstance().storage.initialize()
        val verifyResp = verifyServerKeys(appId, guid, serverKeys)

        if (!verifyResp.isSuccess) {
            MMECore.getInstance().isInitialized = false
            // A failed verification is passed back unchanged only when it carries an error.
            // Otherwise the generic INTERNAL_ERROR 1106 is returned.
            return verifyResp.takeIf { it.error != null }
                ?: InMobileResult.errorResult("INTERNAL_ERROR", "1106", "Internal error during initialize")
        }
        val changedResp = checkParametersChanged(appId, guid, serverKeys)
        if (!changedResp.isSuccess) {
            Bio.trace()
            MMECore.getInstance().isInitialized = false
            return changedResp
        }
        // Save the new one, then continue fetching configuration and certificates
        var changedAdvertisingResponse = InMobileResult<String>()
        coroutineScope {
            changedAdvertisingResponse = saveAdvertisingIDInfoIfNeedChanged(advertisingId)
        }
        // On failure, isInitialized is left unchanged rather than set to true.
        if (!changedAdvertisingResponse.isSuccess) {
            return changedAdvertisingResponse
        }
        Bio.trace()
        MMECore.getInstance().isInitialized = true
        val storage = MMECore.getInstance().storage
        // Only "true" in any letter case marks the device as registered. Any other stored value
        // leaves it unregistered.
        val registeredState = storage.getString(ColorBoxes.COLORBOX_GREY, "a_registeredState").toBoolean()
        MMECore.getInstance().isRegistered = registeredState
        return InMobileResult(success = true, data = "SUCCESS", error = null)
    }

    override suspend fun isBiometricsEnrolled(): InMobileResult<Boolean> {
        // All calls are refused until initialize has completed successfully.
        if (!MMECore.getInstance().isInitialized) {
            return InMobileResult.errorResult("SDK_NOT_INITIALIZED", "1501", "Device is not initialized")
        }
        return coroutineScope {
            buildResponseProxy(
                request = {
                    getBiometricIdentifier()
                },
                transform = { biometricStatus: Result<Boolean> ->
                    InMobileResult<Boolean>(
                        success = biometricStatus.isSuccess,
                        data = biometricStatus.getOrNull(),
                    )
                },
            )
        }
    }
}
