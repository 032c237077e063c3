package com.belnevio.sse.core.api

import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.belnevio.DeviceAccessBiometricsCallback
import com.belnevio.MMEConstants
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.payload.OpaqueObjectImpl
import com.belnevio.sse.ext.base64Decode
import com.belnevio.sse.models.ServerKeys
import kotlinx.coroutines.coroutineScope

internal class ApiCoreImpl : IApiCore {

    companion object {
        const val PREF_ACCOUNT_GUID :String= "K9M4b(q"
        const val PREF_SERVER_KEYS_MSG :String= "Q@843cU"
        private var disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>? = null
        /**
         * Alternatives are tried left to right, so "1.2.3" matches whole as three parts rather
         * than stopping at "1.2".
         */
        private val versionPattern = "((\\d+)\\.(\\d+)\\.(\\d+))|((\\d+)\\.(\\d+))|(\\d+)".toRegex()
    }

    /**
     * Checks the server signature over signingPubKey followed by encryptionPubKey, using the
     * embedded public key. Decoding or crypto errors are rethrown unchanged.
     */
    private fun verifyKeySignature(keys: ServerKeys): InMobileResult<String> = try {
        // Verify server signature
        val baas_signature_public_key_encoded: String =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtWAU5R4madXmWy+9j0oUvJU6g0+2e3YZHAFOoYwj55g0j9f2FIbgdKWzSu/6re7NodctM+uuDV2WPp1s9t1Z+eJnvxU6Xv0mkM4wHbD78aqw+HHPQrw2JSbbQZcUzUgjwrBgca2cyEWnxuXeGt3SJDJJGvt6t5xWYApZLxH7x+Wf51LWHSaDME1I/aMKD+UbweN/ZH8QlO1dfXDaCzfB1ZPegpoIXV1NkrYBrA5tWsqVwaI725RMo7Lxy8Fb9T7nn8Hx76/SwysNVfMIQkDcBywWPPMfetuPZCeLiVgCClrpfyzz80cHVlK4UO+XPLmYgiTiRdoAPg2qj0IPKNvqrQIDAQAB"
        val serverKeyDecoded = baas_signature_public_key_encoded.base64Decode()

        val signature = keys.signature.base64Decode()

        // for some reason there is a newline at the end here
        var ok = MMECore.instance.crypto.verifySignature(
            serverKeyDecoded,
            (keys.signingPubKey + keys.encryptionPubKey + "\n").toByteArray(),
            signature
        )

        // Second attempt, over the same keys without the trailing newline, only when the first
        // check fails.
        if (!ok) ok = MMECore.instance.crypto.verifyOpaqueObjectSignature(
                serverKeyDecoded, (keys.signingPubKey + keys.encryptionPubKey).toByteArray(), signature
            )

        InMobileResult(ok)
    } catch (t: Throwable) {
        throw t
    }

    override suspend fun authenticate(
        activity: FragmentActivity,
        promptInfo: BiometricPrompt.PromptInfo,
        callback: DeviceAccessBiometricsCallback
    ): InMobileResult<Boolean> {

        // Checks run in this order and the first failure is returned, so no prompt is shown unless
        // all pass.
        if (!MMECore.instance.isInitialized()) return InMobileResult.Companion.errorResult(
            "SDK_NOT_INITIALIZED",
            "1501",
            "Device is not initialized"
        )
        if (!MMECore.instance.isRegistered()) return InMobileResult.Companion.errorResult("INMOBILE_SDK_NOT_REGISTERED", "1462", "Device is not registered")
        // Either the InMobile or the InAuthenticate entitlement is enough
        if (!hasEntitlement(Entitlements.INMOBILE) && !hasEntitlement(Entitlements.INAUTHENTICATE)) return InMobileResult.Companion.errorResult("SDK_LICENSE: INMOBILE_NOT_PROVISIONED", "1285", "InMobile is not provisioned for the SDK")
        // Biometrics is required on top of either base entitlement.
        if (!hasEntitlement(Entitlements.BIOMETRICS)) return InMobileResult.Companion.errorResult("INMOBILE_SDK_LICENSE: BIOMETRICS_NOT_PROVISIONED", "1465", "Biometrics is not provisioned for the SDK")

        // coroutineScope returns only after coroutines started on this scope finish, and
        // cancelling the caller cancels them.
        return coroutineScope {
            BiometricAuth(
                activity = activity,
                authenticationCallback = callback,
                promptInfo = promptInfo
            ).invoke(this)
        }
    }

    private val scopeLazy by lazy { OpaqueObjectImpl() }

}
