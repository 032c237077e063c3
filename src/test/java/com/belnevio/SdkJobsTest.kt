/*
 * Drives the SDK's public calls end to end under Robolectric. Each test builds an SdkBench, which
 * holds the local server with the relay mounted and storage already initiated, and by default is
 * also registered. The test then calls one job through MMEImpl or MMEControllerImpl and waits on
 * an SdkBench.Outcome, which idles the main looper until the callback arrives. Finally it checks
 * both the callback's value and the requests the relay recorded. The last group checks the rules
 * the jobs depend on: the server-keys signature, payload encryption and signing, server errors,
 * and skipping lists already current.
 */
package com.belnevio

import android.app.Application
import android.content.ComponentCallbacks2
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import com.belnevio.sse.core.storage.ColorBoxes
import com.belnevio.tools.MultipartRequestUtil
import com.google.gson.JsonObject
import java.security.KeyStore
import java.util.Base64
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.server.sdk.SdkRelay

/** The SDK's jobs through its public calls, behind the server-keys check, against the relay stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SdkJobsTest {
    /**
     * Null until bench() runs; tearDown reads it to stop that bench's server after each test,
     * whether its assertions passed or not.
     */
    private var bench: SdkBench? = null

    @After
    fun tearDown() {
        // The ?. call skips stopping when nothing was assigned, for example when the SdkBench
        // constructor itself threw.
        bench?.stop()
    }

    /**
     * With registered = false the SDK is initiated but the relay's registration reply is never
     * handled. Tests that register themselves, or that need the state before registration, use
     * that.
     */
    private fun bench(registered: Boolean = true) = SdkBench(registered).also { bench = it }

    /**
     * Asks for all three list types at the log URL and blocks until the callback completes the
     * outcome; the result maps each list name to its version.
     */
    private fun SdkBench.updateLists(): SdkBench.Outcome<Map<String, Any>> = SdkBench.Outcome<Map<String, Any>>().also { out ->
        MMEController.getInstance().requestListUpdate(listOf("ROOT_SIG", "LOG_CONFIG", "MW_SIG"), logUrl) { r, e -> out.complete(r, e) }
    }.await()

    /**
     * One aggregate-log exchange under the given transaction id, returning the callback's outcome
     * after waiting on the main looper.
     */
    private fun SdkBench.sendLogs(transactionId: String): SdkBench.Outcome<Map<String, Any>> = SdkBench.Outcome<Map<String, Any>>().also { out ->
        MMEController.getInstance().sendLogs(transactionId, logUrl) { r, e -> out.complete(r, e) }
    }.await()

    @Test
    fun registrationStoresTheServersListsAndMarksTheDeviceRegistered() {
        // Not registered, because this test performs the registration itself. The SDK builds the
        // payload, and MultipartRequestUtil posts it to registerUrl.
        val bench = bench(registered = false)
        val payload = SdkBench.Outcome<ByteArray>()
        MMEImpl.instance.generateRegistrationPayload(callback = object : InMobileCallback<ByteArray> {
            override fun onComplete(result: ByteArray?, exception: InMobileException?) = payload.complete(result, exception)
        })
        val reply = SdkBench.Outcome<Map<String, Any?>>()
        // The reply callback carries no exception, so only result is filled; it is the relay's map
        // of list versions.
        MultipartRequestUtil.sendObject(payload.await().result!!, bench.registerUrl) { reply.complete(it, null) }

        assertEquals(SdkBench.LISTS, reply.await().result)
        // single() also fails unless the relay saw exactly one request, the registration.
        val registration = bench.relay.requests.single().obj("registration")!!.getAsJsonObject("data")
        assertEquals(SdkBench.GUID, registration["accountGUID"].asString)
        // The key pair sits in the key store that SdkBench.start installed; its public half must
        // be the signing key the registration declared.
        val sdkKey = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.getCertificate("SDK_RSA_KEYS").publicKey
        assertEquals(Base64.getEncoder().encodeToString(sdkKey.encoded), registration["publicSigningKey"].asString)
        assertTrue(bench.core.isRegistered)
        // Handling the reply stored the relay's version for ROOT_SIG, 1.0.1 as in SdkBench.LISTS.
        assertEquals("1.0.1", MMEControllerImpl.instance.requestListVersion("ROOT_SIG"))
    }

    @Test
    fun aPayloadCallbackArrivesOnTheMainThread() {
        bench()

        val thread = SdkBench.Outcome<Thread>()
        // Outcome.await idles the main looper while waiting, which lets a callback posted there
        // run; the thread it ran on is captured inside the callback.
        MMEImpl.instance.generateDeltaRequestPayload(listOf("MW_SIG"), "1.0.1", InMobileByteArrayCallback { _, e -> thread.complete(Thread.currentThread(), e) })

        assertNull(thread.await().error)
        assertEquals(Looper.getMainLooper().thread, thread.result)
    }

    @Test
    fun listUpdateFetchesTheRootMalwareAndLogConfigListsTheServerHasNewer() {
        val bench = bench()
        // The relay now publishes 1.0.2, newer than the 1.0.1 the bench stored, so all three lists
        // are out of date.
        bench.relay.publish("1.0.2")
        bench.sendLogs("tx-0")
        // Clearing the log exchange's requests leaves only the list requests for the set check
        // below.
        bench.relay.requests.clear()

        val lists = bench.updateLists()

        assertNull(lists.error)
        assertEquals(mapOf("root" to "1.0.2", "malware" to "1.0.2", "log_config" to "1.0.2"), lists.result)
        // Each request carries one list type; comparing as a set ignores the order in which the
        // SDK sends them.
        assertEquals(setOf("root", "malware", "log_config"),
            bench.relay.requests.map { it.obj("signature_list_request")!!.getAsJsonObject("data")["type"].asString }.toSet())
        assertEquals("1.0.2", MMEControllerImpl.instance.requestListVersion("MW_SIG"))
        // The fetched log-config list is kept as a sigfile. Its entries, with _logs dropped, match
        // the snapshot keys that sendLogs carries.
        val logConfig = runBlocking { bench.core.storage.getSigfile("logConfigList") }
        assertEquals("device_info_logs, root_check_logs, malware_info_logs, battery_info_logs, screen_info_logs", logConfig)
    }

    @Test
    fun aListUpdateWithAFailedRequestEndsWithItsError() {
        val bench = bench()
        bench.relay.publish("1.0.2")
        bench.sendLogs("tx-0")
        // failNext holds for a single request, as aBadServerReplyEndsTheJobWithItsErrorCode shows;
        // here it hits the first list request.
        bench.relay.failNext = 503

        // A failed HTTP exchange is reported through code, whereas the signature and reply checks
        // below report through errorCode.
        assertEquals("IN_MOBILE_000", bench.updateLists().error!!.code)
    }

    @Test
    fun sendLogsCarriesTheConfiguredSnapshotsAndTheTransactionId() {
        val bench = bench()

        assertNull(bench.sendLogs("tx-1").error)
        // last() takes the most recent request the relay recorded, which is this aggregate log.
        val request = bench.relay.requests.last()
        val logs = request.obj("aggregate_log")!!
        assertEquals("tx-1", logs["transaction_id"].asString)
        val data = logs.getAsJsonObject("data")
        assertEquals(setOf("device_info", "root_check", "malware_info", "battery_info", "screen_info"), data.keySet())
        assertEquals("Android", data.getAsJsonObject("device_info").getAsJsonArray("list")[0].asJsonObject["os_platform"].asString)
        assertEquals("COMPROMISED", data.getAsJsonObject("root_check").getAsJsonArray("list")[0].asJsonObject["root_status_code"].asString)
        // The transaction id appears both inside the encrypted log and in the opaque object's
        // metadata, next to the app id that InitStorageTask stored.
        assertEquals("tx-1", request.opaqueObject.getAsJsonObject("metadata")["transaction_id"].asString)
        assertEquals(SdkBench.APP_ID, request.opaqueObject.getAsJsonObject("metadata")["app_sku"].asString)
    }

    @Test
    fun aCustomLogCarriesTheCustomMap() {
        val bench = bench()

        val sent = SdkBench.Outcome<Map<String, Any>>()
        // A custom log uses the same aggregate_log envelope, with the map placed under
        // custom_log's vars.
        MMEControllerImpl.instance.sendCustomLog(mapOf("event" to "reload"), "tx-2", bench.logUrl) { r, e -> sent.complete(r, e) }

        assertNull(sent.await().error)
        val customLog = bench.relay.requests.last().obj("aggregate_log")!!.getAsJsonObject("data")
            .getAsJsonObject("custom_log").getAsJsonArray("list")[0].asJsonObject
        assertEquals("reload", customLog.getAsJsonObject("vars")["event"].asString)
    }

    @Test
    fun pendingMessagesAreFetchedAndAnswered() {
        val bench = bench()

        val messages = SdkBench.Outcome<List<InAuthenticateMessage>>()
        MMEControllerImpl.instance.getPendingMessagesFromServer(bench.logUrl, object : InMobileCallback<List<InAuthenticateMessage>> {
            override fun onComplete(result: List<InAuthenticateMessage>?, exception: InMobileException?) = messages.complete(result, exception)
        })
        // single() fails unless the relay had exactly one pending message; that message is then
        // answered below.
        val message = messages.await().result!!.single()
        val answer = SdkBench.Outcome<Map<String, Any>>()
        MMEControllerImpl.instance.sendCustomerResponse("ACCEPT", message, bench.logUrl, callback = object : InMobileCallback<Map<String, Any>> {
            override fun onComplete(result: Map<String, Any>?, exception: InMobileException?) = answer.complete(result, exception)
        })

        assertEquals("c-100", message.confirmationID)
        // The relay's answer echoes the status and the confirmation id of the message it received.
        assertEquals(mapOf("status" to "accepted", "confirmationID" to "c-100"), answer.await().result)
        val response = bench.relay.requests.last().obj("customer_response")!!.getAsJsonObject("data")
        assertEquals("ACCEPT", response["response"].asString)
    }

    @Test
    fun unregisterWipesTheDeviceStateAndKey() {
        val bench = bench()

        val done = SdkBench.Outcome<Map<String, Any>>()
        // Unregister goes to the registration URL, not the log URL.
        MMEControllerImpl.instance.unregister(bench.registerUrl, object : InMobileCallback<Map<String, Any>> {
            override fun onComplete(result: Map<String, Any>?, exception: InMobileException?) = done.complete(result, exception)
        })

        assertNull(done.await().error)
        assertEquals(listOf("unregister"), bench.relay.requests.single().types)
        assertFalse(bench.core.isInitialized)
        // The plain-text entry that InitStorageTask set to GUID is gone. In the refused-keys test,
        // by contrast, it survives.
        assertNull(runBlocking { bench.core.storage.getPlainText("K9M4b(q") })
        // The SDK's key pair is deleted from the key store as well, not just from storage.
        assertFalse(KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.containsAlias("SDK_RSA_KEYS"))
    }

    @Test
    fun theNormalRootScanOnThisMachineReportsTheCheckItCouldNotRun() {
        val bench = bench()

        val root = SdkBench.Outcome<RootLog>()
        MMEControllerImpl.instance.getRootDetectionState(false) { r, e -> root.complete(r, e) }

        // The check's hidden strings are not decoded here, so the su scan cannot run: it reports an
        // internal error, not a clean device.
        val log = root.await().result!!
        assertEquals("COMPROMISED", log.rootStatus)
        assertEquals("INTERNAL_ERROR", log.rootReasonCode)
        // The root list version the bench stored is reported with the scan.
        assertEquals("1.0.1", log.sigFileVersion)
    }

    @Test
    fun theMalwareCheckFindsAnInstalledAppOnTheList() {
        // Installed before the bench starts, with the package name and signing certificate the
        // relay lists as malware.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply {
            packageName = SdkRelay.MALWARE_APP
            applicationInfo = ApplicationInfo().apply { packageName = SdkRelay.MALWARE_APP }
            @Suppress("DEPRECATION")
            signatures = arrayOf(Signature(SdkRelay.MALWARE_CERT))
        })
        // The SDK keeps the installed packages for 15 s; the system asking for memory drops them.
        bench().coreProvider.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE)

        val malware = SdkBench.Outcome<MalwareLog>()
        MMEControllerImpl.instance.getMalwareDetectionState { r, e -> malware.complete(r, e) }

        val log = malware.await().result!!
        assertEquals("1.0.1", log.sigFileVersion)
        // Only the one listed app is reported, by package name.
        assertEquals(listOf(SdkRelay.MALWARE_APP), log.malwareList.map { it.name })
    }

    @Test
    fun biometricAvailabilityFollowsTheDevice() {
        bench()
        // Robolectric's shadow of the system BiometricManager lets the test switch what the device
        // reports.
        val biometrics = org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowBiometricManager>(
            bench!!.app.getSystemService(BiometricManager::class.java))

        biometrics.setCanAuthenticate(false)
        // Each call reads the device anew, so toggling the shadow flips the answer without
        // rebuilding the bench.
        assertFalse(MMEImpl.instance.isBiometricsEnrolled())
        biometrics.setCanAuthenticate(true)
        assertTrue(MMEImpl.instance.isBiometricsEnrolled())
    }

    // ---- the rules the jobs rest on ----

    @Test
    fun aServerKeysMessageNotSignedByTheSdksKeyIsRefused() {
        // Unregistered, so initiate is not blocked by an existing registration; the stored keys
        // from InitStorageTask remain in place.
        val bench = bench(registered = false)
        val keys = JsonObject().apply {
            val key = Base64.getEncoder().encodeToString(bench.serverKeys.public.encoded)
            // Both keys are the bench's real server key, but the signature is not one the SDK's
            // key produced.
            addProperty("signingPubKey", key); addProperty("encryptionPubKey", key); addProperty("signature", Base64.getEncoder().encodeToString(ByteArray(256)))
        }.toString().toByteArray()

        val result = SdkBench.Outcome<Map<String, Any>>()
        MMEControllerImpl.instance.initiate(bench.app, "guid-2", keys, serverUrl = bench.registerUrl,
            callback = object : InMobileCallback<Map<String, Any>> {
                override fun onComplete(r: Map<String, Any>?, e: InMobileException?) = result.complete(r, e)
            })

        // A refused message ends with error code 1512 and never reaches the server.
        assertEquals("1512", result.await().error!!.errorCode)
        assertFalse(bench.core.isInitialized)
        // Storage still holds the bench's GUID rather than guid-2, so the refusal wrote nothing.
        assertEquals(SdkBench.GUID, runBlocking { bench.core.storage.getPlainText("K9M4b(q") })
        assertTrue(bench.relay.requests.isEmpty())
    }

    @Test
    fun payloadsAreEncryptedForTheServerAndSignedWithTheSdksKey() {
        val bench = bench()
        // Builds the encrypted request without sending it, so the relay's open can inspect it
        // directly.
        val payload = runBlocking { bench.core.api.generatePendingMessagesRequest() }.result!!

        val (opened, body) = bench.relay.open(payload)
        val header = opened.getAsJsonObject("crypto")
        val sdkKey = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.getCertificate("SDK_RSA_KEYS").publicKey
        assertEquals(Base64.getEncoder().encodeToString(sdkKey.encoded), header["signingPubkey"].asString)
        // The peer key is named by the SHA-256 of its encoded bytes, in lowercase hex with two
        // digits per byte; 0x0a becomes "0a".
        val serverKeyHash = java.security.MessageDigest.getInstance("SHA-256").digest(bench.serverKeys.public.encoded)
            .joinToString("") { "%02x".format(it) }
        assertEquals(serverKeyHash, header.getAsJsonArray("peerEncPubkey")[0].asString)
        assertEquals("AES-256-GCM", header["sym"].asString)
        assertEquals("customer_messages_get", body.getAsJsonArray("objs")[0].asJsonObject["type"].asString)
        // A body changed on the way no longer matches what the SDK signed.
        val tampered = String(payload).replace("\"encryptedBody\":\"", "\"encryptedBody\":\"AAAA")
        // Prepending AAAA to the encrypted body must make open throw.
        assertTrue(runCatching { bench.relay.open(tampered.toByteArray()) }.isFailure)
    }

    @Test
    fun aBadServerReplyEndsTheJobWithItsErrorCode() {
        val bench = bench()

        // One pending-messages round trip that returns only its exception, or null when the job
        // succeeded.
        fun pending(): InMobileException? = SdkBench.Outcome<List<InAuthenticateMessage>>().also { out ->
            MMEControllerImpl.instance.getPendingMessagesFromServer(bench.logUrl, object : InMobileCallback<List<InAuthenticateMessage>> {
                override fun onComplete(result: List<InAuthenticateMessage>?, exception: InMobileException?) = out.complete(result, exception)
            })
        }.await().error

        // A tampered reply is rejected with error code 1256.
        bench.relay.tamperNext = true
        assertEquals("1256", pending()!!.errorCode)
        bench.relay.failNext = 503
        assertEquals("IN_MOBILE_000", pending()!!.code)
        // failNext applied only to the previous request, so this third call succeeds.
        assertNull(pending())
        // Neither failure cleared the registered flag kept in the grey ColorBox.
        assertEquals(true, runBlocking { bench.core.storage.getString(ColorBoxes.COLORBOX_GREY, "a_registeredState") }.toBoolean())
    }

    @Test
    fun listsAlreadyCurrentAreNotAskedForAgain() {
        val bench = bench()

        val lists = bench.updateLists()

        assertEquals(SdkBench.LISTS, lists.result)
        // The relay still has the bench's 1.0.1, so the SDK answers from storage without sending
        // any request.
        assertTrue(bench.relay.requests.isEmpty())
    }
}
