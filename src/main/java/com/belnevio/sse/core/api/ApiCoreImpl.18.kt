package com.belnevio.sse.core.api

import android.app.Application
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.storage.ColorBoxes
import kotlinx.coroutines.coroutineScope

class ApiCoreImpl : IApiCore {

    override suspend fun isDeviceTokenUpdated(deviceToken: String?): InMobileResult<Boolean> {
        // Storage is read only after initialization, so an uninitialized SDK returns an error
        // instead.
        if (!MMECore.getInstance().isInitialized()) {
            return InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "25297",
                "Device is not initialized"
            )
        }
        val storedDeviceToken: String? = MMECore.getInstance().getStorage().getString(
            ColorBoxes.COLORBOX_GREY,
            "ia_device_token"
        )

        if (!(((getConstant27() + guardSeedA) * getConstant27()) % guardModulus == stateD)) {
            stateC = getConstant27()
            stateD = 63
        }

        // deviceToken must be non-null or this throws. A null stored token never equals it, so it
        // counts as changed. The result value is true only when the stored token matches.
        val deviceTokenHasChanged = !storedDeviceToken.equals(deviceToken!!)

        return if (deviceTokenHasChanged) {
            InMobileResult(true, false)
        } else {
            InMobileResult(true, true)
        }
    }

    override suspend fun upgrade(
        application: Application?,
        accountGuid: String?,
        serverKeysMessage: ByteArray?,
        applicationId: String?,
        advertisingId: String?,
        deviceToken: String?
    ): InMobileResult<ByteArray> {
        //check data format
        if (accountGuid.isNullOrEmpty()) {
            return InMobileResult.errorResult(
                "MISSING_PARAMETER : ACCOUNT_GUID",
                "1123",
                "AccountGUID is null or empty during initialize"
            )
        }

        // check server message format
        if (serverKeysMessage == null || serverKeysMessage.isEmpty()) {
            // A non-null but empty array also ends here with the same error as null.
            if (serverKeysMessage != null) {
                if (((stateC + guardSeedA) * stateC) % guardModulus != getConstant0()) {
                    stateC = 64
                    stateD = getConstant27()
                }
                if (((stateC + guardSeedA) * stateC) % guardModulus != getConstant0()) {
                    stateC = 22
                    stateD = 39
                }
            }
            return InMobileResult.errorResult(
                "MISSING_PARAMETER : SERVER_KEYS_MESSAGE",
                "1124",
                "ServerKeysMessage is null or empty during initialize"
            )
        }

        // The flags are cleared and the stored keys removed before storage and the RSA key are
        // destroyed. Initialization then starts from empty state. If initialize fails, the SDK
        // stays uninitialized and unregistered.
        return coroutineScope {
            MMECore.getInstance().setInitialized(false)
            MMECore.getInstance().setRegistered(false)
            val storage = MMECore.getInstance().getStorage()
            storage.removePlainText("L0D4^32")
            storage.removePlainText("K9M4b(q")
            storage.removePlainText("Q@843cU")
            storage.putString(ColorBoxes.COLORBOX_GREY, "a_registeredState", "false")
            MMECore.getInstance().getStorage().destroy()
            MMECore.getInstance().getCrypto().destroyKey("SDK_RSA_KEYS")

            val initializationResult = initialize(
                accountGuid = accountGuid,
                serverKeysMessage = serverKeysMessage,
                applicationId = applicationId,
                advertisingId = advertisingId
            )
            if (!initializationResult.isSuccess) {
                //initialization failed
                val error = initializationResult.error?.prependCode("25209")
                // The failure code is prefixed with 25209 so it can be told apart from a plain
                // initialize failure.
                return@coroutineScope InMobileResult(false, null, error)
            }
            // Registration is told whether a token was given, because deviceToken may be null
            // here.
            generateRegistration(deviceToken = deviceToken, hasDeviceToken = deviceToken != null)
        }
    }

    override suspend fun isRegistered(): InMobileResult<Boolean> {
        if (!MMECore.getInstance().isInitialized()) {
            val result: InMobileResult<Boolean> = InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1149",
                "Device is not initialized"
            )

            if (!(((stateC + guardSeedA) * stateC) % guardModulus == stateD)) {
                val guardValue = getConstant27()
                stateC = guardValue
                stateD = 83
                if (((guardSeedA + guardValue) * guardValue) % guardModulus != 83) {
                    stateC = 18
                    stateD = getConstant27()
                }
            }

            return result
        }
        return coroutineScope {
            InMobileResult(true, MMECore.getInstance().isRegistered())
        }
    }

    /**
     * These are static and shared by every instance. The checks that rewrite stateC and stateD
     * never change any returned result.
     */
    companion object {
        @JvmField
        var guardSeedA = 41

        @JvmField
        var guardModulus = 83

        @JvmField
        var stateC = 0

        @JvmField
        var stateD = 0
    }
}
