// Stand-in for the device-security SDK's server (its relay): given the server's private key, it
// opens the SDK's multipart payloads (RSA-OAEP wrapped AES-GCM body, header digest signed with
// RSA-PSS by the SDK's key), records what they carry and answers in the same form, signed with the
// server key and encrypted for the SDK. Mount it on the stand-in server:
// `server.mount("relay/", SdkRelay(privateKey)::handle)` (the settings' inMobileRelay URLs point there).
package standin.server.sdk

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.io.ByteArrayInputStream
import java.security.KeyFactory
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Signature
import java.security.spec.MGF1ParameterSpec
import java.security.spec.PSSParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPInputStream
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.crypto.spec.SecretKeySpec
import standin.server.Reply
import standin.server.Req
import standin.server.obj

class SdkRelay(private val serverKey: PrivateKey) {

    /** One opened request: its path, its header data and its opaque object (version, objs, metadata). */
    class Opened(val path: String, val header: JsonObject, val opaqueObject: JsonObject) {
        val types: List<String> get() = opaqueObject.getAsJsonArray("objs").map { it.asJsonObject["type"].asString }
        fun obj(type: String): JsonObject? = opaqueObject.getAsJsonArray("objs").map { it.asJsonObject }.firstOrNull { it["type"].asString == type }
    }

    val requests = CopyOnWriteArrayList<Opened>()

    /** The lists the server holds: type to (version, entries). */
    val lists = linkedMapOf(
        "root" to ("1.0.1" to root()),
        "malware" to ("1.0.1" to JsonArray().apply {
            add(obj("apps" to listOf(mapOf(MALWARE_APP to sha256(MALWARE_CERT).joinToString("") { "%02x".format(it) }))))
            add(obj("dexApps" to listOf(mapOf("com.example.dropper" to "11".repeat(32)))))
        }),
        "log_config" to ("1.0.1" to JsonArray().apply {
            listOf("device_info_logs", "root_check_logs", "malware_info_logs", "battery_info_logs", "screen_info_logs").forEach { add(it) }
        }),
    )

    val entitlements = mutableListOf("inmobile", "inauthenticate", "biometrics")

    /** The messages waiting for the customer, by confirmation id. */
    val pendingMessages = mutableListOf("c-100")

    /** When set, the next request is answered with this status and a plain-text body. */
    @Volatile var failNext: Int? = null

    /** When set, the next answer's signature is broken. */
    @Volatile var tamperNext = false

    fun handle(req: Req): Reply {
        failNext?.let { failNext = null; return Reply(it, "relay unavailable") }
        val (header, opaque) = open(multipartPayload(req))
        val opened = Opened(req.path, header, opaque)
        requests += opened
        val sdkKey = publicKey(header.getAsJsonObject("crypto")["signingPubkey"].asString)
        val types = opened.types
        val objs = JsonArray()
        when {
            "customer_response" in types -> return Reply(body = obj("status" to "accepted", "confirmationID" to
                opened.obj("customer_response")!!.getAsJsonObject("data")["confirmationId"]?.asString))
            "unregister" in types || "device_token" in types && "registration" !in types -> return Reply(body = "")
            "registration" in types -> registration().forEach { objs.add(it) }
            "signature_list_request" in types -> opened.opaqueObject.getAsJsonArray("objs").forEach {
                val type = it.asJsonObject.getAsJsonObject("data")["type"].asString
                if (type in lists) objs.add(obj("type" to "signature_list", "data" to signatureData(type)))
            }
            "customer_messages_get" in types -> objs.add(obj("type" to "customer_messages", "data" to obj(
                "items" to pendingMessages.map { JsonPrimitive(obj("confirmationID" to it).toString()) },
            )))
            "aggregate_log" in types -> objs.add(obj("type" to "server_signature_list_version", "data" to
                obj(*lists.map { (type, list) -> type to list.first }.toTypedArray())))
        }
        return Reply(body = seal(obj("version" to "1.1", "objs" to objs).toString().toByteArray(), sdkKey))
    }

    /** The answer to a registration: every list, and the licence and settings. */
    private fun registration() = JsonArray().apply {
        add(obj("type" to "registration_response", "data" to obj(
            "signature_lists" to lists.keys.map { obj("type" to "signature_list", "data" to signatureData(it)) },
        )))
        add(instructionSet())
    }

    /** The registration answer sealed for the SDK holding [sdkKey], as this relay sends it. */
    fun registrationReply(sdkKey: PublicKey): ByteArray =
        seal(obj("version" to "1.1", "objs" to registration()).toString().toByteArray(), sdkKey).toByteArray()

    /** Publishes new versions of every list (same entries). */
    fun publish(version: String) = lists.replaceAll { _, list -> version to list.second }

    private fun root() = JsonArray().apply {
        add(obj("su" to listOf(mapOf("/su" to ""), mapOf("/daemonsu" to ""))))
        add(obj("hiders" to listOf(mapOf("com.example.hider" to ""))))
        add(obj("related_apps" to listOf(mapOf("com.example.superuser" to ""))))
    }

    private fun signatureData(type: String) = obj("type" to type, "version" to lists.getValue(type).first, "entry" to lists.getValue(type).second)

    private fun instructionSet() = obj("type" to "server_instruction_set", "data" to obj(
        "settings" to obj(
            "disabled_logs" to emptyList<String>(),
            "replay_detection" to obj("status" to "disabled", "threshold_time" to 30),
            "sdk_debug_logging_state_enabled" to false,
        ),
        "license" to obj("entitlements" to entitlements.toList(), "expiration_date" to 4102444800L),
    ))

    /** The bytes of the form part named "payload". */
    private fun multipartPayload(req: Req): ByteArray {
        val boundary = req.header("Content-Type")?.substringAfter("boundary=", "")?.trim('"')
            ?: error("not a multipart request")
        val text = String(req.bytes, Charsets.ISO_8859_1)
        val start = text.indexOf("name=\"payload\"").takeIf { it >= 0 } ?: error("no payload part")
        val bodyStart = text.indexOf("\r\n\r\n", start) + 4
        val bodyEnd = text.indexOf("\r\n--$boundary", bodyStart)
        return req.bytes.copyOfRange(bodyStart, bodyEnd)
    }

    /** Checks the header digest and the SDK's signature, unwraps the key and decrypts the body. */
    fun open(payloadBytes: ByteArray): Pair<JsonObject, JsonObject> {
        val payload = JsonParser.parseString(String(payloadBytes, Charsets.UTF_8)).asJsonObject
        val head = payload.getAsJsonObject("header")
        val headerJson = b64(head["data"].asString)
        val digest = b64(sha256(headerJson))
        check(digest == head["digest"].asString) { "header digest mismatch" }
        val header = JsonParser.parseString(String(headerJson, Charsets.UTF_8)).asJsonObject
        val crypto = header.getAsJsonObject("crypto")
        val verifier = Signature.getInstance("RSASSA-PSS").apply {
            setParameter(PSS)
            initVerify(publicKey(crypto["signingPubkey"].asString))
            update(digest.toByteArray(Charsets.UTF_8))
        }
        check(verifier.verify(b64(payload.getAsJsonObject("integrity")["signature"].asString))) { "bad SDK signature" }
        val aesKey = Cipher.getInstance(OAEP).apply { init(Cipher.DECRYPT_MODE, serverKey, OAEP_SPEC) }
            .doFinal(b64(crypto["wrappedSymEnckey"].asString))
        val plain = Cipher.getInstance("AES/GCM/NoPadding").apply {
            init(Cipher.DECRYPT_MODE, SecretKeySpec(aesKey, "AES"), GCMParameterSpec(128, b64(crypto["iv"].asString)))
        }.doFinal(b64(payload["encryptedBody"].asString))
        val body = if (head["gzip"].asBoolean) GZIPInputStream(ByteArrayInputStream(plain)).use { it.readBytes() } else plain
        check(b64(sha256(body)) == crypto["body-md"].asString) { "body digest mismatch" }
        return header to JsonParser.parseString(String(body, Charsets.UTF_8)).asJsonObject
    }

    /** A reply payload: the body encrypted for [sdkKey], the header digest signed with the server key. */
    private fun seal(body: ByteArray, sdkKey: PublicKey): String {
        val aesKey = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val encrypted = Cipher.getInstance("AES/GCM/NoPadding").apply { init(Cipher.ENCRYPT_MODE, aesKey, GCMParameterSpec(128, iv)) }.doFinal(body)
        val wrapped = Cipher.getInstance(OAEP).apply { init(Cipher.ENCRYPT_MODE, sdkKey, OAEP_SPEC) }.doFinal(aesKey.encoded)
        val header = obj(
            "antiReplay" to obj("nonce" to "0.${SecureRandom().nextLong().toULong()}", "timestamp" to java.time.Instant.now().toString()),
            "crypto" to obj("wrappedSymEnckey" to b64(wrapped), "iv" to b64(iv), "body-md" to b64(sha256(body)),
                "asym" to "RSAES-OAEP", "sym" to "AES-256-GCM", "encode" to "BASE64"),
        ).toString().toByteArray(Charsets.UTF_8)
        val digest = b64(sha256(header))
        val signature = Signature.getInstance("RSASSA-PSS").apply {
            setParameter(PSS)
            initSign(serverKey)
            update(digest.toByteArray(Charsets.UTF_8))
        }.sign()
        if (tamperNext) { tamperNext = false; signature[0] = (signature[0].toInt() xor 1).toByte() }
        return obj(
            "encryptedBody" to b64(encrypted),
            "header" to obj("data" to b64(header), "digest" to digest, "gzip" to false),
            "integrity" to obj("signature" to b64(signature), "messageAuthenticationCode" to "N/A", "type" to "signature"),
        ).toString()
    }

    companion object {
        /** A malware family on the list: this package, signed with this certificate. */
        const val MALWARE_APP = "com.example.fakebank"
        val MALWARE_CERT = "fakebank-signing-certificate".toByteArray()

        private const val OAEP = "RSA/ECB/OAEPWithSHA-1AndMGF1Padding"
        private val OAEP_SPEC = OAEPParameterSpec("SHA-1", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT)
        private val PSS = PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1)

        private fun b64(text: String): ByteArray = Base64.getDecoder().decode(text)
        private fun b64(bytes: ByteArray): String = Base64.getEncoder().encodeToString(bytes)
        private fun sha256(bytes: ByteArray): ByteArray = java.security.MessageDigest.getInstance("SHA-256").digest(bytes)
        private fun publicKey(b64: String): PublicKey = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(b64(b64)))
    }
}
