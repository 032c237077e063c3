package com.belnevio.sse.core.api

import android.content.pm.PackageManager
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.storage.ColorBoxes
import com.belnevio.sse.core.storage.ISecureStorage
import com.belnevio.sse.ext.bio
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.models.ServerKeys
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class ApiCoreImpl : IApiCore {
    /**
     * check that parameters passed into `initialize` are equal to those stored in secure storage from previous init
     * calls. Conflicting parameters will produce an error, identical parameters are fine.
     *
     * @param applicationId the applicationId
     * @param accountGuid   the accountGuid
     * @param brandId       the brandId
     * @return a success result if the parameters match previously stored values, an error otherwise
     */
    internal suspend fun checkParametersChanged(
        applicationId: String?,
        accountGuid: String?,
        brandId: String?
    ): InMobileResult<String> {
        Bio.trace()

        // obtain secure storage instance
        val storage: ISecureStorage = MMECore.getInstance().storage

        // handle the case where applicationId was passed as `null` and needs substituting
        var nonNullAppId = applicationId
        // The same "null" substitution is used when storing, and the read below defaults to
        // "null". A null applicationId with nothing stored therefore compares equal.
        if (nonNullAppId == null) {
            // replace `null` with literal string "null"
            nonNullAppId = "null"
        }

        // compare with the stored values; each one is read only while the previous ones match
        var hasChanged = false
        // The else-if chain stops at the first mismatch, so later keys are not read.
        if (nonNullAppId != storage.getPlainText("L0D4^32", "null")) {
            hasChanged = true
        } else if (accountGuid != storage.getPlainText("K9M4b(q")) {
            hasChanged = true
        } else if (brandId != storage.getPlainText("Q@843cU")) {
            hasChanged = true
        }

        // return overall result (success if unchanged, error if changed)
        return if (hasChanged) {
            Bio.trace()
            InMobileResult.errorResult(
                "INIT_PARAMETER_CHANGED_ERROR",
                "1108",
                "Parameters changed since last initialize",
            )
        } else {
            Bio.trace()
            InMobileResult(true)
        }
    }


    internal suspend fun storeAdvertisingId(advertisingId: String?) {
        Bio.trace()
        val moduleStorage = MMECore.getInstance().storage

        // scrub previous advert Id when null is passed
        Bio.trace()
        // A null value removes the key rather than keeping the previous id.
        if (advertisingId == null) {
            moduleStorage.remove(ColorBoxes.COLORBOX_GREY, "a_advertId")
        } else {
            moduleStorage.putString(ColorBoxes.COLORBOX_GREY, "a_advertId", advertisingId)
        }
    }

    internal suspend fun verifyServerKeys(applicationId: String?, accountGuid: String?, serverKeyMessage: String): InMobileResult<String> {
        Bio.trace()

        // deserialize string into ServerKeys object
        val serverKeyMessageObj: ServerKeys? =
            try {
                MMECore.getInstance().serializer.deserialize(
                    serverKeyMessage,
                    ServerKeys::class.java
                ) as ServerKeys?
            } catch (nex: PackageManager.NameNotFoundException) {
                null
            } catch (ex: Exception) {
                bio(ex)
                null
            }

        // ensure ServerKeys was not null after parsing
        if (serverKeyMessageObj == null) {
            return InMobileResult.errorResult(
                "INTERNAL_ERROR",
                "1511",
                "ServerKeyMessage is invalid",
            )
        }

        // verify the server keys
        Bio.trace()
        // The signature is checked before anything is written, so a rejected message leaves the
        // previously stored parameters untouched.
        val sigVerifyResult = verifyKeySignature(serverKeyMessageObj)
        if (!sigVerifyResult.isSuccess()) {
            Bio.trace()
            return InMobileResult.errorResult(
                "INTERNAL_ERROR",
                "1512",
                "ServerKeyMessage is invalid",
            )
        }

        // store the initialization parameters and the server key message
        Bio.trace()
        val storage = MMECore.getInstance().storage
        // coroutineScope returns only after all three writes finish, and success is reported only
        // then. If one write throws, the others are cancelled and the exception propagates. The
        // three writes have no order among them.
        val taskList = coroutineScope {
            listOf(
                async { storage.putPlainText("L0D4^32", applicationId ?: "null") },
                async { storage.putPlainText("K9M4b(q", accountGuid) },
                async { storage.putPlainText("Q@843cU", serverKeyMessage) },
            ).awaitAll()
        }
        Bio.trace()
        return InMobileResult(true)
    }
}
