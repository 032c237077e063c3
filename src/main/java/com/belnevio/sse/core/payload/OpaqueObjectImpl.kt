/*
 * Turns SDK requests into outgoing payloads and opens signed replies from the server. Every
 * generate method assembles its application objects in a fixed order and passes them to build.
 * build reads the app id from storage and runs OpaqueObjectPayloadBuilder inside a scope bound to
 * the call. handlePayload takes the reverse path: it checks the header digest and signature,
 * unwraps the AES key with RSA under the alias registration created, decrypts, optionally gunzips
 * and checks the body digest, then deserializes the Response. The core is looked up afresh on each
 * use, so no state is kept between calls.
 */
package com.belnevio.sse.core.payload

import android.content.pm.PackageManager
import android.os.Build
import com.belnevio.FlavorHelper
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.ids.IDs
import com.belnevio.sse.datacollection.snapshots.Snapshots
import com.belnevio.sse.datacollection.snapshots.models.ModelListWrapper
import com.belnevio.sse.ext.base64Decode
import com.belnevio.sse.ext.base64Encode
import com.belnevio.sse.ext.bio
import com.belnevio.sse.ext.sha256
import com.belnevio.sse.ext.toHex
import com.belnevio.sse.models.AndroidMessageDigest
import com.belnevio.sse.models.AndroidMessageDigestContainer
import com.belnevio.sse.models.DisabledLogs
import com.belnevio.sse.models.HeaderData
import com.belnevio.sse.models.IApplicationObject
import com.belnevio.sse.models.Metadata
import com.belnevio.sse.models.MetadataWithSku
import com.belnevio.sse.models.NameValuePair
import com.belnevio.sse.models.Payload
import com.belnevio.sse.models.Response
import com.belnevio.sse.models.UbaData
import com.belnevio.sse.models.appobjectdata.CustomLogAppObjData
import com.belnevio.sse.models.appobjectdata.DeltaAppObjData
import com.belnevio.sse.models.appobjectdata.InAuthenticateAppObjData
import com.belnevio.sse.models.appobjectdata.InAuthenticatePendingMessageAppObjData
import com.belnevio.sse.models.appobjectdata.RegistrationAppObjData
import com.belnevio.sse.models.appobjectdata.SigFileAppObjData
import com.belnevio.sse.models.appobjects.AmdApplicationObject
import com.belnevio.sse.models.appobjects.ApplicationObject
import com.belnevio.sse.models.appobjects.LogsApplicationObject
import com.belnevio.sse.models.appobjects.UbaApplicationObject
import com.belnevio.sse.utilities.EmulatorDetection
import com.google.gson.JsonParser
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import javax.crypto.spec.SecretKeySpec
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.coroutineScope

/** Builds the SDK's opaque objects (the application objects a request carries) and opens server replies. */
internal interface IOpaqueObjectCore {
    suspend fun generateRegistrationPayload(customLog: Map<String, String>?, deviceToken: String?): InMobileResult<Payload>
    suspend fun generateLogPayload(
        snapshots: List<Snapshots>, includeAndroidMessageDigest: Boolean, customLog: Map<String, String>?,
        transactionId: String?, disabledLogs: DisabledLogs,
    ): InMobileResult<Payload>
    suspend fun generateUbaPayload(payload: String): InMobileResult<Payload>
    suspend fun generateUnregisterPayload(): InMobileResult<Payload>
    suspend fun generateDeltaRequestPayload(requestList: List<String>, storedVersion: String?, version: String?): InMobileResult<Payload>
    suspend fun generateUpdateDeviceTokenPayload(deviceToken: String): InMobileResult<Payload>
    suspend fun generateListRequestPayload(requestList: List<String>, version: String?): InMobileResult<Payload>
    suspend fun generateCustomerResponsePayload(confirmationID: String?, response: String, eventId: String, priority: String): InMobileResult<Payload>
    suspend fun generatePendingMessagesRequest(): InMobileResult<Payload>
    suspend fun handlePayload(opaqueObject: ByteArray): InMobileResult<Response>
}

internal class OpaqueObjectImpl : IOpaqueObjectCore {
    private val core get() = MMECore.getInstance()

    /** Digits for the anti-replay nonce. */
    val randomString: String get() = SecureRandom().nextLong().toULong().toString()

    /**
     * Formats to seconds precision in UTC with a literal Z. The English locale keeps ASCII digits
     * whatever the device locale. A new formatter per call avoids sharing SimpleDateFormat, which
     * is not thread-safe.
     */
    private fun isoNow(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
        .apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())

    /**
     * use closes the GZIPOutputStream before toByteArray runs, and closing writes the gzip
     * trailer; reading the buffer inside the block would give a truncated stream. Any exception is
     * logged and turned into an error result instead of being thrown.
     */
    fun gzipCompress(bytes: ByteArray): InMobileResult<ByteArray> = try {
        InMobileResult(true, ByteArrayOutputStream().also { out -> GZIPOutputStream(out).use { it.write(bytes) } }.toByteArray())
    } catch (e: Exception) {
        e.bio()
        InMobileResult.errorResult("ERROR_GENERATING_OBJECT", "25294", "Failed to compress payload")
    }

    /** The device's identifiers, as the metadata's pid list. */
    private fun pid(): Array<NameValuePair> = core.ids.let { ids ->
        arrayOf(
            NameValuePair("ia_id_1", ids[IDs.Android].idFromCacheOrNull()),
            NameValuePair("ia_id_2", ids[IDs.AdvertisingId].idFromCacheOrNull()),
            NameValuePair("device_uuid", ids[IDs.Gdis].idFromCacheOrNull()),
        )
    }

    /**
     * transactionId comes from the first logs object in objectList, or is null when there is none.
     * localLogConfig splits the stored log config list on commas, trims entries and drops blanks,
     * so "a, ,b" becomes [a, b]; it stays null when nothing is stored.
     */
    suspend fun buildMetadata(appId: String, logs: DisabledLogs?, objectList: List<IApplicationObject>?): Metadata {
        val emulator = detectEmulator()
        return MetadataWithSku(
            appId = appId,
            emulator_score = emulator.score,
            emulator_name = emulator.name,
            pid = pid(),
            device_info = arrayOf(
                NameValuePair("manufacturer", Build.MANUFACTURER),
                NameValuePair("model", Build.MODEL),
                NameValuePair("os_version", Build.VERSION.RELEASE),
                NameValuePair("api_level", Build.VERSION.SDK_INT.toString()),
            ),
            transactionId = objectList?.filterIsInstance<LogsApplicationObject>()?.firstOrNull()?.transactionId,
            instructionSetImpact = logs,
            localLogConfig = core.storage.getSigfile("logConfigList")?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() },
        )
    }

    /** Digests of this app's signing certificates. */
    @Suppress("DEPRECATION")
    suspend fun generateAndroidMessageDigestAppObj(): Any? = try {
        // Reads the signing certificates of this package and hashes each signature's bytes with
        // SHA-256 as hex. Any failure is logged and yields null rather than an exception.
        val context = core.appContext
        val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES)
        AmdApplicationObject(
            "android_message_digest",
            AndroidMessageDigestContainer(listOf(AndroidMessageDigest(
                info.packageName, info.longVersionCode.toString(), info.signatures.orEmpty().map { it.toByteArray().sha256().toHex() },
            ))),
        )
    } catch (e: Exception) {
        e.bio()
        null
    }

    /** Puts [objects] into a signed, encrypted payload for the server. */
    private suspend fun build(objects: List<IApplicationObject>, logs: DisabledLogs? = null): InMobileResult<Payload> {
        // coroutineScope gives the builder a scope tied to this call, so anything it launches
        // completes or fails before build returns.
        val appId = core.storage.getPlainText("L0D4^32", "null")!!
        return coroutineScope { OpaqueObjectPayloadBuilder(core, this@OpaqueObjectImpl, null, objects, appId, logs, objects).build(this) }
    }

    /**
     * Used for registration. The custom map becomes one entry, and logCollectionTime is 0 because
     * nothing is collected. The two timestamps come from separate isoNow calls and can differ by a
     * second.
     */
    private fun customLogObject(customLog: Map<String, String>) =
        LogsApplicationObject(
            data = mapOf("custom_log" to ModelListWrapper(listOf(CustomLogAppObjData(occurredAt = isoNow(), vars = customLog)))),
            checkedAt = isoNow(), iaId3 = core.ids[IDs.GsfId].idFromCacheOrNull(), logCollectionTime = 0f,
        )

    override suspend fun generateRegistrationPayload(customLog: Map<String, String>?, deviceToken: String?): InMobileResult<Payload> {
        // The RSA public key is sent Base64 in its X.509 encoding as both the signing and the
        // encryption key. Replies are later opened with the private half of this pair.
        val publicKey = core.crypto.generateRsaKeyPair("SDK_RSA_KEYS").publicKey.encoded.base64Encode()
        val ids = core.ids
        val registration = RegistrationAppObjData(
            publicSigningKey = publicKey,
            publicEncryptionKey = publicKey,
            accountGUID = core.storage.getPlainText("K9M4b(q"),
            broadcastSupported = true,
            supportsRegResponse = true,
            p2pAddress = ids[IDs.P2PAddressFromOS].idFromCacheOrNull(),
            iaId3 = ids[IDs.GsfId].idFromCacheOrNull(),
            requireSiglist = true,
            pid = arrayOf<NameValuePair?>(*pid()),
        )
        val objects = mutableListOf<IApplicationObject>(ApplicationObject("registration", registration))
        // A null or empty token adds no device_token object. The registration object therefore
        // always comes first, and the custom log, when present, last.
        deviceToken?.takeIf { it.isNotEmpty() }?.let {
            objects += ApplicationObject("device_token", InAuthenticateAppObjData("device_token", deviceToken = it))
        }
        if (!customLog.isNullOrEmpty()) objects += customLogObject(customLog)
        return build(objects)
    }

    override suspend fun generateLogPayload(
        snapshots: List<Snapshots>, includeAndroidMessageDigest: Boolean, customLog: Map<String, String>?,
        transactionId: String?, disabledLogs: DisabledLogs,
    ): InMobileResult<Payload> = coroutineScope {
        // Start time for logCollectionTime, which is in seconds: 1500 ms between here and the logs
        // object gives 1.5.
        val start = System.currentTimeMillis()
        val digest = Ref.ObjectRef<Deferred<Any?>>()
        // The digest is started before collection so both run concurrently. The launcher is given
        // the Ref whose element is awaited at the end. When no digest is requested the element
        // stays null, and listOfNotNull drops it.
        if (includeAndroidMessageDigest) AsyncDigestAppObjLauncher(this@OpaqueObjectImpl, digest)(this)
        val collected = collectionPayload(FlavorHelper.handleDisclosures(snapshots))
        // A collection failure returns its error without building. coroutineScope still waits for
        // a started digest job before returning.
        if (!collected.isSuccess) return@coroutineScope InMobileResult(error = collected.error)
        val data = collected.result!!.toMutableMap()
        // A custom_log key set here replaces any collected entry of that name.
        if (!customLog.isNullOrEmpty()) {
            data["custom_log"] = ModelListWrapper(listOf(CustomLogAppObjData(occurredAt = isoNow(), vars = customLog)))
        }
        val logs = LogsApplicationObject(
            data = data, transactionId = transactionId, checkedAt = isoNow(), iaId3 = core.ids[IDs.GsfId].idFromCacheOrNull(),
            logCollectionTime = (System.currentTimeMillis() - start) / 1000f,
        )
        build(listOfNotNull(logs, digest.element?.await() as IApplicationObject?), disabledLogs)
    }

    /**
     * Gson's parseString throws on malformed JSON. That exception is not caught here, so it
     * reaches the caller instead of becoming an error result.
     */
    override suspend fun generateUbaPayload(payload: String): InMobileResult<Payload> =
        build(listOf(UbaApplicationObject("uba", UbaData(JsonParser.parseString(payload)))))

    override suspend fun generateUnregisterPayload(): InMobileResult<Payload> = build(listOf(ApplicationObject("unregister")))

    /**
     * A null stored version is sent as an empty string, while a null target version stays null.
     */
    override suspend fun generateDeltaRequestPayload(requestList: List<String>, storedVersion: String?, version: String?): InMobileResult<Payload> =
        build(listOf(ApplicationObject("delta_request", DeltaAppObjData("malware", storedVersion.orEmpty(), version))))

    override suspend fun generateUpdateDeviceTokenPayload(deviceToken: String): InMobileResult<Payload> =
        build(listOf(ApplicationObject("device_token", InAuthenticateAppObjData("device_token", deviceToken = deviceToken))))

    /** One request per list, with the version held here (or the version asked for). */
    override suspend fun generateListRequestPayload(requestList: List<String>, version: String?): InMobileResult<Payload> {
        val storage = core.storage
        // Both aliases of a list map to the same type and stored version, so distinct collapses
        // [ROOT_SIG, root] to one root request. Unknown names are dropped, and if none remain the
        // payload carries no objects. A non-null version replaces every held version.
        val lists = requestList.mapNotNull {
            when (it) {
                "ROOT_SIG", "root" -> "root" to storage.getPlainText("rootSigListVersion")
                "MW_SIG", "malware" -> "malware" to storage.getPlainText("mwSigListVersion")
                "LOG_CONFIG" -> "log_config" to storage.getPlainText("logConfigListVersion")
                else -> null
            }
        }.distinct()
        return build(lists.map { (type, held) -> ApplicationObject("signature_list_request", SigFileAppObjData(type, version ?: held)) })
    }

    override suspend fun generateCustomerResponsePayload(confirmationID: String?, response: String, eventId: String, priority: String): InMobileResult<Payload> =
        build(listOf(ApplicationObject("customer_response", InAuthenticateAppObjData(
            "customer_response", confirmationId = confirmationID, response = response, priority = priority, eventId = eventId,
        ))))

    override suspend fun generatePendingMessagesRequest(): InMobileResult<Payload> =
        build(listOf(ApplicationObject("customer_messages_get", InAuthenticatePendingMessageAppObjData())))

    /**
     * Opens a reply: the header digest must match and carry the server's signature (the
     * signing key of the server keys); the AES key is unwrapped with the SDK's private key; the
     * body is decrypted, unzipped when flagged and checked against its digest.
     */
    override suspend fun handlePayload(opaqueObject: ByteArray): InMobileResult<Response> = try {
        // The payload is JSON in UTF-8. Any parse, decode or crypto exception below, or a missing
        // server key, lands in the catch and yields the generic decrypting error.
        val payload = core.serializer.deserialize(String(opaqueObject, Charsets.UTF_8), Payload::class.java)
        val headerJson = payload.header.data.base64Decode()
        // The signature covers the UTF-8 text of this Base64 digest, not the header itself, so the
        // digest comparison is what ties the signature to the header bytes.
        val digest = headerJson.sha256().base64Encode()
        val serverKey = core.storage.getPlainText("a_publicSDKToServerKey")!!.base64Decode()
        // Both checks run before any key is unwrapped, so a reply that fails them never reaches
        // decryption.
        if (digest != payload.header.digest ||
            !core.crypto.verifyOpaqueObjectSignature(serverKey, digest.toByteArray(Charsets.UTF_8), payload.integrity.signature.base64Decode())
        ) {
            InMobileResult.errorResult("ERROR_VERIFYING_OBJECT", "1256", "Payload signature is invalid")
        } else {
            val crypto = core.serializer.deserialize(String(headerJson, Charsets.UTF_8), HeaderData::class.java).headerDataCrypto
            // Gets the private key under the alias registration used. The unwrapped bytes become
            // the AES key, and the header's IV is passed separately to decryptAes.
            val privateKey = core.crypto.generateRsaKeyPair("SDK_RSA_KEYS").privateKey
            val aesKey = SecretKeySpec(core.crypto.decryptRsa(privateKey, crypto.wrappedSymEnckey!!.base64Decode()), "AES")
            val decrypted = core.crypto.decryptAes(aesKey, crypto.iv.base64Decode(), payload.encryptedBody.base64Decode())
            // The body digest is taken after decompression, so bodyMd must match the plain JSON
            // bytes.
            val body = if (payload.header.gzip) GZIPInputStream(ByteArrayInputStream(decrypted)).use { it.readBytes() } else decrypted
            if (body.sha256().base64Encode() != crypto.bodyMd) {
                InMobileResult.errorResult("ERROR_DECRYPTING_OBJECT", "1255", "Payload body does not match its digest")
            } else {
                InMobileResult(true, core.serializer.deserialize(String(body, Charsets.UTF_8), Response::class.java))
            }
        }
    } catch (e: Exception) {
        e.bio()
        InMobileResult.errorResult("ERROR_DECRYPTING_OBJECT", "1255", "Failed to open payload")
    }
}
