package com.belnevio.sse.core.payload

import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.IMMECore
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.api.Entitlements
import com.belnevio.sse.core.ids.IDs
import com.belnevio.sse.core.storage.ColorBoxes
import com.belnevio.sse.ext.base64Decode
import com.belnevio.sse.ext.base64Encode
import com.belnevio.sse.ext.sha256
import com.belnevio.sse.ext.toHex
import com.belnevio.sse.models.DisabledLogs
import com.belnevio.sse.models.HeaderData
import com.belnevio.sse.models.HeaderDataAntiReplay
import com.belnevio.sse.models.HeaderDataCrypto
import com.belnevio.sse.models.IApplicationObject
import com.belnevio.sse.models.OpaqueObject
import com.belnevio.sse.models.Payload
import com.belnevio.sse.models.PayloadHeader
import com.belnevio.sse.models.PayloadIntegrity
import com.belnevio.sse.models.appobjectdata.GdisAppObjData
import com.belnevio.sse.models.appobjects.GdisApplicationObject

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.text.Charsets

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class OpaqueObjectPayloadBuilder(
    private val core: IMMECore,
    private val impl: OpaqueObjectImpl,
    private val applicationObject: IApplicationObject?,
    private val applicationObjects: List<IApplicationObject>?,
    private val appId: String,
    private val logs: DisabledLogs?,
    private val objectList: List<IApplicationObject>?
) {

    suspend fun build(coroutineScope: CoroutineScope): InMobileResult<Payload> {
        // This local list shadows the constructor's objectList, and the metadata is built from this
        // local list, so the GDIS entry added below reaches the metadata.
        val objectList = ArrayList<IApplicationObject>()
        applicationObject?.let { objectList.add(it) }
        applicationObjects?.takeIf { it.isNotEmpty() }?.let { objectList.addAll(it) }

        // The GDIS object is added only with the GDIS entitlement; the drm and gdis ids come from
        // cache and may be null.
        if (MMECore.getInstance().api.hasEntitlement(Entitlements.GDIS, false)) {
            /**
             * Add the drm + gdis ids.
             */
            val ids = MMECore.getInstance().ids
            val drm = ids[IDs.Drm].idFromCacheOrNull()
            val gdis = ids[IDs.Gdis].idFromCacheOrNull()
            objectList.add(GdisApplicationObject("gdis", GdisAppObjData(drm, gdis)))
        }

        /**
         * Build the payload metadata.
         */
        val metaData = impl.buildMetadata(appId, logs, objectList)

        /**
         * Put it all together in an opaque object & serialize to its JSON format.
         */
        val opaqueObject = OpaqueObject(
            objs = objectList,
            metadata = metaData
        )
        val jsonBundle = core.serializer.serialize(
            opaqueObject,
            OpaqueObject::class.java
        ).toByteArray(Charsets.UTF_8)

        // The hash covers the plain JSON, before gzip and encryption, so the receiver can check it
        // after decrypting and unzipping.
        val opaqueObjectJsonBase64SHA256HASHCoroutine = coroutineScope.async {
            Sha256Base64Coroutine(jsonBundle)()
        }

        /**
         * Payloads are gzipped when gzipSupport is stored as true.
         */
        val gzipSupport = core.storage.getString(ColorBoxes.COLORBOX_GREY, "gzipSupport")
            ?.toBoolean() ?: false

        /**
         * Gzip the json bytes, or keep the same input bundle if gzip is disabled.
         */
        val gzipBundle = if (gzipSupport) {
            val gzip = impl.gzipCompress(jsonBundle)
            // An error is returned only when the call reports failure and also has no result.
            if (!gzip.isSuccess && gzip.result == null) {
                return InMobileResult(error = gzip.error)
            }
            gzip.result!!
        } else {
            jsonBundle
        }

        /**
         * Encrypt the provided data bundle with AES.
         */
        val encryptedData = core.crypto.encryptAes(gzipBundle)

        val ivBase64Coroutine = coroutineScope.async {
            IvBase64Coroutine(encryptedData)()
        }

        val encryptedDataBase64Coroutine = coroutineScope.async {
            EncryptedDataBase64Coroutine(encryptedData)()
        }

        /**
         * AES key the bundle was encrypted with.
         */
        val aesKey = encryptedData.aesKey

        /**
         * Async decode the stored public verification key.
         */
        val deferredPublicVerificationKey = coroutineScope.async {
            // The stored key must exist before build; otherwise this throws, and the exception
            // surfaces at the await below.
            core.storage.getPlainText("a_publicVerificationKey")!!.base64Decode()
        }

        /**
         * Async compute the hex sha256 hash of the decoded public SDK-to-server key.
         */
        val deferredPublicToServerSha256Key = coroutineScope.async {
            val publicToServerKeyB64 =
                core.storage.getPlainText("a_publicSDKToServerKey")!!
            publicToServerKeyB64.base64Decode().sha256().toHex()
        }

        /**
         * Async RSA encrypt the aesKey, using the public verification key.
         */
        val deferredKeysEncryptedValue = coroutineScope.async {
            // The RSA step must wait for the decoded verification key; only the encoded AES key
            // bytes are encrypted, never the data.
            val crypto = core.crypto
            val publicVKeyDecoded = deferredPublicVerificationKey.await()
            val aesData = aesKey.encoded
            val encodeKeysRSA = crypto.encryptRsa(publicVKeyDecoded, aesData)
            encodeKeysRSA.base64Encode()
        }

        /**
         * Create antiReplay data.
         */
        val nonce = "0." + impl.randomString

        /**
         * ISO 8601 UTC yyyy-MM-ddTHH:mm:ssZ.
         */
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        // The pattern prints a literal 'Z', so the timestamp is correct only while the zone stays
        // UTC.
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        val timestamp = sdf.format(Date())
        val headerDataAntiReplay = HeaderDataAntiReplay(
            nonce = nonce,
            timestamp = timestamp
        )

        /**
         * Create a public and private key.
         */
        val rsaKeyPair = MMECore.getInstance().crypto.generateRsaKeyPair("SDK_RSA_KEYS")
        // The public half travels in the header so the receiver can check the signature made with
        // the private half.
        val mmePublicKeyBase64EncodeToString = rsaKeyPair.publicKey.encoded.base64Encode()

        // Awaits come after every async job is started, so the hashing, encoding and RSA work
        // overlap.
        val deviceSdkHashKeyVersion = deferredPublicToServerSha256Key.await()
        val keysEncryptedValue = deferredKeysEncryptedValue.await()
        val ivBase64encode = ivBase64Coroutine.await()
        val calculatedBase64Sha256OpaqueObject =
            opaqueObjectJsonBase64SHA256HASHCoroutine.await()

        val headerDataCrypto = HeaderDataCrypto(
            arrayOf<String?>(deviceSdkHashKeyVersion),
            mmePublicKeyBase64EncodeToString,
            keysEncryptedValue,
            ivBase64encode,
            calculatedBase64Sha256OpaqueObject
        )

        val headerData = HeaderData(
            headerDataAntiReplay = headerDataAntiReplay,
            headerDataCrypto = headerDataCrypto
        )

        // Any change to a header field after this line would not be covered by the hashes or the
        // signature.
        val headerDataPrettyFormatJson =
            core.serializer.serialize(headerData, HeaderData::class.java).toByteArray(Charsets.UTF_8)

        val headerDataProtoJsonBase64SHA256HASHCoroutine = coroutineScope.async {
            HeaderSha256Base64Coroutine(headerDataPrettyFormatJson)()
        }

        /**
         * Base64 of the sha256 hash of the serialized header data.
         */
        val headerDataSha256Base64 = headerDataPrettyFormatJson.sha256().base64Encode()

        /**
         * Sign the base64 hash with the RSA private key.
         */
        val signature = core.crypto.signWithRsa(
            rsaKeyPair.privateKey,
            headerDataSha256Base64.toByteArray(Charsets.UTF_8)
        ).base64Encode()

        // gzip tells the receiver whether the decrypted body must be unzipped.
        val payloadHeader = PayloadHeader(
            data = headerDataProtoJsonBase64SHA256HASHCoroutine.await(),
            digest = headerDataSha256Base64,
            gzip = gzipSupport
        )
        val payloadIntegrity = PayloadIntegrity(signature)

        val payload = Payload(
            encryptedBody = encryptedDataBase64Coroutine.await(),
            header = payloadHeader,
            integrity = payloadIntegrity
        )

        return InMobileResult(
            isSuccess = true,
            result = payload
        )
    }
}
