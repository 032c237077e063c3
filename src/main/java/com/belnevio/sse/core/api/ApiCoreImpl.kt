/*
 * Implements the SDK's host-facing operations on top of the shared MMECore instance. Most entry
 * points first check, in a fixed order, whether the SDK is initialized, whether it is registered
 * and which entitlements are stored, and each failed check has its own error code. The work is
 * then handed to storage, crypto, the opaque object core or a helper run inside coroutineScope,
 * and the caller gets the outcome as an InMobileResult. initialize verifies the server key message
 * and stores the parameters and device identifiers; handlePayload decodes server responses into
 * stored entitlements, disabled logs, broadcast keys and signature lists, which hasEntitlement,
 * generateLogPayload and the request builders read back later. The companion object holds guard
 * counters shared by every instance, which many methods rewrite in passing without using them for
 * any returned value.
 */
package com.belnevio.sse.core.api

import com.belnevio.BuildConfig
import android.app.Application
import android.content.pm.PackageManager
import android.util.Log
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.belnevio.DeviceAccessBiometricsCallback
import com.belnevio.FlavorHelper
import com.belnevio.InAuthenticateMessage
import com.belnevio.MMEConstants
import com.belnevio.MalwareCategory
import com.belnevio.MalwareLog
import com.belnevio.RootLog
import com.belnevio.WhiteboxPolicy
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.IMMECore
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.ids.IDeviceId
import com.belnevio.sse.core.ids.IDs
import com.belnevio.sse.core.payload.IOpaqueObjectCore
import com.belnevio.sse.core.payload.OpaqueObjectImpl
import com.belnevio.sse.core.storage.ColorBoxes
import com.belnevio.sse.core.storage.ISecureStorage
import com.belnevio.sse.datacollection.snapshots.Snapshots
import com.belnevio.sse.ext.base64Decode
import com.belnevio.sse.ext.bio
import com.belnevio.sse.ext.handleError
import com.belnevio.sse.ext.stripIsoControlChars
import com.belnevio.sse.ext.toSha256Hex
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.models.DeltaResponse
import com.belnevio.sse.models.DisabledLogs
import com.belnevio.sse.models.ErrorData
import com.belnevio.sse.models.MalwareSigFile
import com.belnevio.sse.models.Payload
import com.belnevio.sse.models.RegistrationResponse
import com.belnevio.sse.models.Response
import com.belnevio.sse.models.ServerInstructionSet
import com.belnevio.sse.models.ServerKeys
import com.belnevio.sse.models.SigFileVersions
import com.belnevio.sse.models.SignatureData
import com.belnevio.sse.serialization.IJsonSerializer
import com.belnevio.sse.utilities.BiometricUtil
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.HashMap
import kotlin.text.Regex
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Concrete implementation of the SDK host-facing API orchestration layer.
 *
 * MME Core operations are run as suspend functions inside a coroutine scope.
 */
internal class ApiCoreImpl : IApiCore {


    /**
     * Runs the same two-phase probe that initializeId uses, but against the caller's [boxes]. An
     * exception from any id source other than Drm cancels the remaining sources and propagates out
     * of this call; it is not turned into an error result.
     */
    suspend fun fillPeerIdsDatabase(core: IMMECore, boxes: ColorBoxes): InMobileResult<Unit> =
        DeviceIdProbe(core, boxes, this).probe()

    /**
     * Stores the device identifiers in [boxes]. The first six sources run concurrently;
     * once they have all finished, Hardware and Anomaly run concurrently.
     */
    private class DeviceIdProbe(
        private val core: IMMECore,
        private val boxes: ColorBoxes,
        private val impl: ApiCoreImpl
    ) {
        // coroutineScope returns only after every child has finished. The first awaitAll therefore
        // acts as a barrier, and the Hardware and Anomaly lookups never overlap the six earlier
        // ones.
        suspend fun probe(): InMobileResult<Nothing> = coroutineScope {
            // Each source goes through saveDeviceIdIfAbsent, so running the probe again only fills
            // keys that are still missing. Values written by earlier runs are kept.
            listOf(
                async { impl.saveDeviceIdIfAbsent(boxes, core.ids.get(IDs.P2PAddressFromOS)) },
                async { impl.saveDeviceIdIfAbsent(boxes, core.ids.get(IDs.P2PAddressFromIpCmd)) },
                async { impl.saveDeviceIdIfAbsent(boxes, core.ids.get(IDs.P2PAddressFromNetInterface)) },
                async { impl.saveDeviceIdIfAbsent(boxes, core.ids.get(IDs.P2PAddressFromFileLoc)) },
                async { impl.saveDeviceIdIfAbsent(boxes, core.ids.get(IDs.Gdis)) },
                // The Drm id is stored as its SHA-256 hex; failures here are ignored.
                async {
                    // Unlike the other sources, this block calls putString directly with no
                    // existence check. The hashed Drm id is therefore rewritten on every probe
                    // instead of being saved only once.
                    try {
                        // Any exception from the lookup, from id() or from the write is caught
                        // below and dropped. When the Drm id is unavailable, nothing is stored and
                        // the probe still succeeds.
                        val drmId = core.ids.get(IDs.Drm)
                        core.storage.putString(
                            boxes,
                            drmId.storageKey,
                            drmId.id().toSha256Hex()
                        )
                    } catch (e: Exception) {
                    }
                }
            ).awaitAll()

            // Only two sources run in this phase. Both use the same save-if-absent rule as the
            // first batch.
            listOf(
                async { impl.saveDeviceIdIfAbsent(boxes, core.ids.get(IDs.Hardware)) },
                async { impl.saveDeviceIdIfAbsent(boxes, core.ids.get(IDs.Anomaly)) }
            ).awaitAll()

            // When this line is reached the result is always success. Failures from the save calls
            // surface as exceptions instead.
            InMobileResult(true)
        }
    }


    /**
     * Checks the server's signature over the two public keys joined as text. For signingPubKey "A"
     * and encryptionPubKey "B", it first verifies the bytes of "AB\n" with verifySignature, and
     * only if that fails it verifies "AB" with verifyOpaqueObjectSignature.
     */
    private fun verifyKeySignature(keys: ServerKeys): InMobileResult<String> = try {
        // Verify server signature
        val baas_signature_public_key_encoded: String =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtWAU5R4madXmWy+9j0oUvJU6g0+2e3YZHAFOoYwj55g0j9f2FIbgdKWzSu/6re7NodctM+uuDV2WPp1s9t1Z+eJnvxU6Xv0mkM4wHbD78aqw+HHPQrw2JSbbQZcUzUgjwrBgca2cyEWnxuXeGt3SJDJJGvt6t5xWYApZLxH7x+Wf51LWHSaDME1I/aMKD+UbweN/ZH8QlO1dfXDaCzfB1ZPegpoIXV1NkrYBrA5tWsqVwaI725RMo7Lxy8Fb9T7nn8Hx76/SwysNVfMIQkDcBywWPPMfetuPZCeLiVgCClrpfyzz80cHVlK4UO+XPLmYgiTiRdoAPg2qj0IPKNvqrQIDAQAB"
        // The embedded key text is base64 and is decoded to bytes before either verify call. Both
        // attempts use this same key.
        val serverKeyDecoded = baas_signature_public_key_encoded.base64Decode()

        // The signature arrives base64-encoded inside ServerKeys and is decoded the same way as
        // the key.
        val signature = keys.signature.base64Decode()

        // for some reason there is a newline at the end here
        var ok = MMECore.instance.crypto.verifySignature(
            serverKeyDecoded,
            (keys.signingPubKey + keys.encryptionPubKey + "\n").toByteArray(),
            signature
        )

        // The second check runs only when the first returned false. One passing variant is enough
        // for success.
        if (!ok) ok = MMECore.instance.crypto.verifyOpaqueObjectSignature(
                serverKeyDecoded, (keys.signingPubKey + keys.encryptionPubKey).toByteArray(), signature
            )

        // verifyServerKeys looks only at isSuccess here. Exceptions from decoding or verifying are
        // not caught there either, so they propagate out of initialize.
        InMobileResult(ok)
    } catch (t: Throwable) {
        throw t
    }

    /**
     * Checks, in order: initialized (1501), registered (1462), InMobile or InAuthenticate (1285),
     * and Biometrics (1465). The first failing check decides the error, and later checks are not
     * evaluated.
     */
    override suspend fun authenticate(
        activity: FragmentActivity,
        promptInfo: BiometricPrompt.PromptInfo,
        callback: DeviceAccessBiometricsCallback
    ): InMobileResult<Boolean> {

        if (!MMECore.instance.isInitialized) return InMobileResult.Companion.errorResult(
            "SDK_NOT_INITIALIZED",
            "1501",
            "Device is not initialized"
        )
        if (!MMECore.instance.isRegistered) return InMobileResult.Companion.errorResult("INMOBILE_SDK_NOT_REGISTERED", "1462", "Device is not registered")
        // Either the InMobile or the InAuthenticate entitlement is enough
        if (!hasEntitlement(Entitlements.INMOBILE) && !hasEntitlement(Entitlements.INAUTHENTICATE)) return InMobileResult.Companion.errorResult("SDK_LICENSE: INMOBILE_NOT_PROVISIONED", "1285", "InMobile is not provisioned for the SDK")
        if (!hasEntitlement(Entitlements.BIOMETRICS)) return InMobileResult.Companion.errorResult("INMOBILE_SDK_LICENSE: BIOMETRICS_NOT_PROVISIONED", "1465", "Biometrics is not provisioned for the SDK")

        // BiometricAuth receives the activity, prompt and callback. Whatever its invoke returns
        // becomes the result of authenticate.
        return coroutineScope {
            BiometricAuth(
                activity = activity,
                callback = callback,
                promptInfo = promptInfo
            ).invoke()
        }
    }

    private val scopeLazy by lazy { OpaqueObjectImpl() }


    /**
     * Stores the Android id in the black box only when its key is absent, then runs the shared
     * device id probe on the same box. The probe's result is returned.
     */
    internal suspend fun initializeId(): InMobileResult<String> {
        val core = MMECore.getInstance()
        // The Android id's storageKey is also the key whose presence decides whether anything new
        // is written.
        val device = core.ids.get(IDs.Android)
        val store = core.storage
        val color = ColorBoxes.COLORBOX_BLACK
        val key = device.storageKey

        // Integrity-check counters; they only update the shared guard state.
        if ((stateC + getConstant1()) * stateC % guardModulus != stateD) {
            // Starting from the initial values, (5 + 1) * 5 % 120 = 30 differs from stateD 0, so
            // this branch runs and sets stateC 5 and stateD 27. Because 30 still differs from 27,
            // it runs again on later calls unless another method changes these shared fields.
            stateC = 5
            stateD = getConstant27()
        }
        // An id that is already stored is never replaced here. The availability check and the
        // error below apply only on the first store.
        if (store.exists(color, key).not()) {
            // idOrNull is used only as an availability test. When it returns null, initializeId
            // fails with 25209 and the probe does not run.
            if (device.idOrNull() == null) {
                return InMobileResult.errorResult(
                    "EXCEPTION: INITIALIZATION FAILED",
                    "25209",
                    "Failed to initialize",
                )
            }
            // The stored value comes from idFromCache, not from the idOrNull call above.
            store.putString(color, key, device.idFromCache())
        }
        val deviceSource =
            DeviceIdProbe(
                core,
                color,
                this@ApiCoreImpl,
            )

        // The other device ids are always probed into the black box, even when the Android id had
        // been stored earlier.
        return coroutineScope { deviceSource.probe() }
    }


    // Applies a delta response to the stored malware signature list, writes the result back to storage
    // and returns the signature type mapped to its current version.
    private suspend fun applyDeltaResponse(responseObject: Response.Obj): Map<String, String> {
        // The returned map always has exactly one entry, whether or not the signature file
        // changes. For type "malwareV2" and currentVersion "3.1.0" it is {"malware": "3.1.0"}; a
        // null type also maps to "malware".
        return mutableMapOf<String, String>().apply {
            val deltaResponse = MMECore.instance.serializer.deserialize(
                responseObject.data.toString(),
                DeltaResponse::class.java)
            put(deltaResponse
                    .type
                    ?.replace("malwareV2","malware") ?: "malware",
                deltaResponse.currentVersion)

            // When both versions are equal, nothing is read or written and only the version map is
            // returned.
            if (deltaResponse.previousVersion != deltaResponse.currentVersion) {
                // If no "mwSigList" is stored, the whole delta is skipped, including the version
                // writes at the end. The returned map still reports currentVersion.
                MMECore.instance.storage.getSigfile("mwSigList")?.let { storedSigList ->
                    val malwareSigFile = MMECore.instance.serializer.deserialize(
                        storedSigList,
                        MalwareSigFile::class.java
                    )

                    // Whole-category deletions remove every category in the name's list that
                    // equals the deleted one. A list [c1, c2] with c1 deleted becomes [c2]. When
                    // no category is left, or the name was not present, the key is removed.
                    deltaResponse.groupDeltas.applications?.deletions?.forEach {
                        val updateCat = malwareSigFile.malwareMap[it.name]?.filter { cat: MalwareCategory -> it != cat }

                        if (updateCat.isNullOrEmpty()) {
                            malwareSigFile.malwareMap.remove(it.name)
                        } else {
                            malwareSigFile.malwareMap[it.name] = updateCat.toMutableList()
                        }
                    }

                    // Each entry maps an app name to signatures to drop. onEach edits each
                    // category's sigList in place, and then categories whose sigList and
                    // dexSigList are both empty are discarded.
                    deltaResponse.groupDeltas.apps?.deletions?.forEach { entry ->
                        malwareSigFile.malwareMap[entry.key]?.let {
                            // Example: a category with sigList [a, b] and an empty dexSigList,
                            // given deletions [a, b], ends with both lists empty and is dropped.
                            // If it was the only category for that name, the name is removed from
                            // the map.
                            val remaining = it.onEach { cat -> cat.sigList.removeAll { s -> entry.value.contains(s) } }
                                .filter { cat -> cat.sigList.isNotEmpty() || cat.dexSigList.isNotEmpty() }
                            if (remaining.isEmpty()) {
                                malwareSigFile.malwareMap.remove(entry.key)
                            } else {
                                malwareSigFile.malwareMap[entry.key] = remaining.toMutableList()
                            }
                        }
                    }

                    // Works like the apps deletions above but removes entries from dexSigList. A
                    // category survives as long as either list still holds something.
                    deltaResponse.groupDeltas.dexApps?.deletions?.forEach { entry ->
                        malwareSigFile.malwareMap[entry.key]?.let {
                            val remaining = it.onEach { cat -> cat.dexSigList.removeAll { s -> entry.value.contains(s) } }
                                .filter { cat -> cat.sigList.isNotEmpty() || cat.dexSigList.isNotEmpty() }
                            if (remaining.isEmpty()) {
                                malwareSigFile.malwareMap.remove(entry.key)
                            } else {
                                malwareSigFile.malwareMap[entry.key] = remaining.toMutableList()
                            }
                        }
                    }

                    // Deletions run before additions. A category or signature that is both deleted
                    // and added in one delta therefore ends up present.
                    deltaResponse.groupDeltas.applications?.additions?.forEach {
                        // A new name gets a one-element list. For an existing name, the category
                        // is appended only if no equal category is already there, so repeating a
                        // delta adds no duplicates.
                        if (!malwareSigFile.malwareMap.containsKey(it.name)) {
                            malwareSigFile.malwareMap[it.name] = mutableListOf(it)
                        } else {
                            malwareSigFile.malwareMap[it.name]?.apply {
                                if (!this.contains(it)) {
                                    this.add(it)
                                }
                            }
                        }
                    }

                    // Each apps addition becomes a new category whose two text fields are empty,
                    // with the signatures in sigList and an empty dexSigList.
                    deltaResponse.groupDeltas.apps?.additions?.forEach {
                        val cat = MalwareCategory(
                            it.key,
                            "",
                            "",
                            it.value.toMutableList(),
                            arrayListOf()
                        )
                        if (!malwareSigFile.malwareMap.containsKey(it.key)) {
                            malwareSigFile.malwareMap[it.key] = mutableListOf(cat)
                        } else {
                            malwareSigFile.malwareMap[it.key]?.apply {
                                // The new category is appended only if no existing category for
                                // that name shares any of its signatures. With an existing sigList
                                // [a] and an addition [a, c], nothing is added.
                                if(!this.any { e -> e.sigList.any{i -> it.value.contains(i)} }) {
                                    this.add(cat)
                                }
                            }
                        }
                    }

                    // Mirrors the apps additions, but the signatures go into dexSigList, and the
                    // overlap test looks at dexSigList only.
                    deltaResponse.groupDeltas.dexApps?.additions?.forEach {
                        val cat = MalwareCategory(
                            it.key,
                            "",
                            "",
                            arrayListOf(),
                            it.value.toMutableList()
                        )
                        if (!malwareSigFile.malwareMap.containsKey(it.key)) {
                            malwareSigFile.malwareMap[it.key] = mutableListOf(cat)
                        } else {
                            malwareSigFile.malwareMap[it.key]?.apply {
                                if(!this.any { e -> e.dexSigList.any{i -> it.value.contains(i)} }) {
                                    this.add(cat)
                                }
                            }
                        }
                    }


                    // The file's version, the stored file and the plain-text "mwSigListVersion"
                    // are all set to currentVersion together. This keeps the version entry in step
                    // with the file it describes.
                    malwareSigFile.version = deltaResponse.currentVersion
                    val stringMalwareSigFile = MMECore.instance.serializer.serialize(
                        malwareSigFile,
                        MalwareSigFile::class.java)
                    MMECore.instance.storage
                        .putSigfile("mwSigList", stringMalwareSigFile)
                    MMECore.instance.storage
                        .putPlainText("mwSigListVersion", malwareSigFile.version)
                }
            }
        }
    }


    // Guard state fields and two suspending routines of ApiCoreImpl: one saves a device ID when no
    // stored value exists, the other stores the device access status as the fingerprint list when
    // none is stored yet.
    //
    // Members used here and declared elsewhere in this class:
    // fun getConstant27(): Int
    // fun getConstant0(): Int
    // fun getConstant1(): Int


    /**
     * Saves [deviceId] once. Never overwrites an existing value.
     */
    private suspend fun saveDeviceIdIfAbsent(
        storageBox: ColorBoxes,
        deviceId: IDeviceId,
    ) {
        // The key is the id's own storageKey, and [storageBox] selects which box the existence
        // check and the write use.
        val core = MMECore.getInstance()
        val storage = core.storage
        val key = deviceId.storageKey
        // Starting from guardSeed 41 and guardAddend 0, 41 * 41 = 1681, and 1681 % 120 = 1, which
        // is nonzero. So the branch sets guardSeed and guardTarget to 27; then 27 * 27 % 120 = 9
        // keeps it running on later calls.
        if (guardSeed * (guardAddend + guardSeed) % guardModulus != 0) {
            guardSeed = getConstant27()
            guardTarget = getConstant27()
        }

        // When the key is absent and no id is available right now, nothing is written and no error
        // is reported. A later call can still fill the key.
        if (!storage.exists(storageBox, key)) {
            // Only saves a currently available id.
            deviceId.idOrNull()?.let { available ->
                core.storage.putString(storageBox, deviceId.storageKey, available)
            }
        }
    }

    // Code for storing fingerprint list into the local storage.
    internal suspend fun storeFingerprintList() {
        Bio.trace()

        val storageGrey = MMECore.getInstance().storage
        val storageBox = ColorBoxes.COLORBOX_GREY
        val FINGERPRINT_LIST_KEY = "a_fingerprintList"

        // The existence check is made before the guard update below, and a stored list ends the
        // call without a write.
        val exists = storageGrey.exists(storageBox, FINGERPRINT_LIST_KEY)
        // Starting from guardSeed 41, (41 + 1) * 41 = 1722, and 1722 % 120 = 42, which is not 0.
        // The branch therefore resets guardSeed to 27 and guardTarget to 0.
        if ((guardSeed + getConstant1()) * guardSeed % guardModulus != getConstant0()) {
            guardSeed = getConstant27()
            guardTarget = 0
        }
        if (exists) {
            return
        }

        Bio.trace()
        // The device access status text is what gets stored as the fingerprint list.
        val fingerprintList: String = BiometricUtil.getDeviceAccessStatus()
        // An empty status is never stored, so the next call queries the status again instead of
        // keeping an empty entry.
        val savePayload = fingerprintList.isNotEmpty()
        if (savePayload && (guardAddend + guardSeed) * guardSeed % guardModulus != guardTarget) {
            guardSeed = getConstant27()
            guardTarget = getConstant27()
        }

        // Writes into the same grey box and key that the existence check used above, so later
        // calls return early.
        if (savePayload) {
            Bio.trace()
            MMECore.getInstance().storage.putString(storageBox, FINGERPRINT_LIST_KEY, fingerprintList)
        }
    }


    /**
     * Stores one signature list according to its type. Types other than the four handled here are
     * ignored without any error.
     */
    private suspend fun handleSignatureData(sigData: SignatureData) {
        when (sigData.type) {
// <editor-fold desc="LOG CONFIG" defaultstate="collapsed">
            "log_config" -> {
                // joinToString uses ", " as its separator. generateLogPayload later splits this
                // text on "," and trims each part, so entries "a" and "b" are stored as "a, b" and
                // read back as ["a", "b"].
                val sigListString = sigData.entry.joinToString { it.asString }
                MMECore.getInstance().storage.putPlainText("logConfigListVersion", sigData.version)
                MMECore.getInstance().storage.putPlainText("remoteLogConfigVersion", sigData.version)
                MMECore.getInstance().storage.putPlainText("logConfigListVersion", sigData.version)
                MMECore.getInstance().storage.putPlainText("remoteLogConfigVersion", sigData.version)
                // The list itself is written after both version entries.
                MMECore.getInstance().storage.putSigfile("logConfigList", sigListString)
            }
// </editor-fold>

// <editor-fold desc="MALWARE" defaultstate="collapsed">
            "malware" -> {
                // apps is read from the first entry and falls back to the second. An entry array
                // too short for the fallback throws, and that goes through handleError and yields
                // null, so no apps are added.
                val apps: JsonElement? = try {
                    sigData.entry[0].asJsonObject["apps"] ?: sigData.entry[1].asJsonObject["apps"]
                } catch (ignored: PackageManager.NameNotFoundException) {
                    null
                } catch (e: Exception) {
                    e.handleError()
                    null
                }

                // dexApps checks the second entry first and then the first, which is the opposite
                // order from apps.
                val dexApps: JsonElement? = try {
                    sigData.entry[1].asJsonObject["dexApps"] ?: sigData.entry[0].asJsonObject["dexApps"]
                } catch (ignored: PackageManager.NameNotFoundException) {
                    null
                } catch (e: Exception) {
                    e.handleError()
                    null
                }

                // Every name ends up with exactly one category, holding both its app signatures
                // and its dex signatures.
                val malwareSigList: MutableMap<String, MutableList<MalwareCategory>> = mutableMapOf()

                // Only the first key/value pair of each JSON object is read, as name to signature.
                // [{"x":"s1"}, {"x":"s2"}] gives x one category whose sigList is [s1, s2].
                apps?.asJsonArray?.forEach { app ->
                    val firstEntry = app.asJsonObject.entrySet().iterator().next()
                    val name = firstEntry.key
                    val sig = firstEntry.value.asString
                    // A repeated name appends to the first category in its list, and the list is
                    // then replaced by a one-element list holding that category.
                    if (malwareSigList.containsKey(name)) {
                        malwareSigList[name]?.get(0)?.let { malwareCategory ->
                            malwareCategory.sigList.add(sig)
                            malwareSigList[name] = mutableListOf(malwareCategory)
                        }
                    } else {
                        val newMalwareCategory =
                            MalwareCategory(name, "", "", mutableListOf(sig), ArrayList())
                        malwareSigList[name] = mutableListOf(newMalwareCategory)
                    }
                }

                // A name that appears in both apps and dexApps shares one category, with its
                // signatures split between sigList and dexSigList.
                dexApps?.asJsonArray?.forEach { app ->
                    val firstEntry = app.asJsonObject.entrySet().iterator().next()
                    val name = firstEntry.key
                    val sig = firstEntry.value.asString
                    if (malwareSigList.containsKey(name)) {
                        malwareSigList[name]?.get(0)?.let { malwareCategory ->
                            malwareCategory.dexSigList.add(sig)
                            malwareSigList[name] = mutableListOf(malwareCategory)
                        }
                    } else {
                        val newMalwareCategory =
                            MalwareCategory(name, "", "", ArrayList(), mutableListOf(sig))
                        malwareSigList[name] = mutableListOf(newMalwareCategory)
                    }
                }

                // The "malwareV1" marker is checked by generateDeltaRequestPayload, which removes
                // it and sends a full list request instead of a delta. This keeps the next update
                // after a V1 list from being a delta against this format.
                MMECore.getInstance().storage.putPlainText("malwareV1", "malwareV1")
                // Both the local and the remote malware version are set to the version just
                // stored.
                MMECore.getInstance().storage.putPlainText("mwSigListVersion", sigData.version)
                MMECore.getInstance().storage.putPlainText("remoteMwSigVersion", sigData.version)
                // The map is wrapped with its version and stored as JSON under "mwSigList", the
                // same key applyDeltaResponse reads and rewrites.
                val malwareSigFile = MalwareSigFile(sigData.version, malwareSigList)
                val updateMalwareSigs =
                    MMECore.getInstance().serializer.serialize(malwareSigFile, MalwareSigFile::class.java)
                MMECore.getInstance().storage.putSigfile("mwSigList", updateMalwareSigs)
            }
// </editor-fold>

// <editor-fold desc="MALWARE V2" defaultstate="collapsed">
            "malwareV2" -> {
                // Only the first entry's "applications" field is read. If it is missing or
                // unreadable, nothing is stored and neither version entry changes.
                val applications: JsonElement? = try {
                    sigData.entry[0].asJsonObject["applications"]
                } catch (ignored: PackageManager.NameNotFoundException) {
                    null
                } catch (e: Exception) {
                    e.handleError()
                    null
                }

                // Unlike V1, the categories arrive complete and are kept as given. Several
                // categories may share a name.
                applications?.let {
                    val categories = MMECore.getInstance().serializer.deserialize(
                        it.toString(),
                        Array<MalwareCategory>::class.java
                    )

                    // Groups the categories by their name
                    val malwareSigListV2: MutableMap<String, MutableList<MalwareCategory>> = mutableMapOf()
                    // Categories are grouped by name in arrival order. Two entries named "x"
                    // become one key holding a two-element list.
                    categories.forEach { category ->
                        if (malwareSigListV2.containsKey(category.name)) {
                            malwareSigListV2[category.name]?.add(category)
                        } else {
                            malwareSigListV2[category.name] = mutableListOf(category)
                        }
                    }

                    // V2 does not set the "malwareV1" marker that the V1 branch writes.
                    MMECore.getInstance().storage.putPlainText("mwSigListVersion", sigData.version)
                    MMECore.getInstance().storage.putPlainText("remoteMwSigVersion", sigData.version)
                    val malwareSigFile = MalwareSigFile(sigData.version, malwareSigListV2)
                    val updateMalwareSigs =
                        MMECore.getInstance().serializer.serialize(malwareSigFile, MalwareSigFile::class.java)
                    MMECore.getInstance().storage.putSigfile("mwSigList", updateMalwareSigs)
                }
            }
// </editor-fold>

// <editor-fold desc="ROOT" defaultstate="collapsed">
            "root" -> {
                // The whole SignatureData, including its type and version, is serialized back to
                // JSON and stored as "rootSigList".
                MMECore.getInstance().serializer.serialize(sigData, SignatureData::class.java).let {
                    MMECore.getInstance().storage.putPlainText("rootSigListVersion", sigData.version)
                    MMECore.getInstance().storage.putPlainText("remoteRootSigVersion", sigData.version)
                    MMECore.getInstance().storage.putSigfile("rootSigList", it)
                }
            }
// </editor-fold>
        }
    }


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
        // initialize calls this after verifyServerKeys, passing the trimmed server key message as
        // brandId. It is compared with the entry under the key the companion names
        // PREF_SERVER_KEYS_MSG.
        Bio.trace()

        // obtain secure storage instance
        val storage: ISecureStorage = MMECore.getInstance().storage

        // handle the case where applicationId was passed as `null` and needs substituting
        var nonNullAppId = applicationId
        // A null applicationId is compared as the text "null", the same text passed to
        // getPlainText as its second argument below.
        if (nonNullAppId == null) {
            // replace `null` with literal string "null"
            nonNullAppId = "null"
        }

        // compare with the stored values; each one is read only while the previous ones match
        var hasChanged = false
        // Checks run in order and stop at the first mismatch. applicationId uses "L0D4^32",
        // accountGuid uses the key the companion names PREF_ACCOUNT_GUID, and brandId uses
        // PREF_SERVER_KEYS_MSG.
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
            // Error 1108 does not say which of the three values differed.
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


    /**
     * Keeps at most one advertising id in the grey box under "a_advertId".
     */
    internal suspend fun storeAdvertisingId(advertisingId: String?) {
        Bio.trace()
        val moduleStorage = MMECore.getInstance().storage

        // scrub previous advert Id when null is passed
        Bio.trace()
        // A null id removes any earlier value instead of storing nothing, so a stale id is not
        // sent later.
        if (advertisingId == null) {
            moduleStorage.remove(ColorBoxes.COLORBOX_GREY, "a_advertId")
        } else {
            // A non-null id always overwrites whatever was stored.
            moduleStorage.putString(ColorBoxes.COLORBOX_GREY, "a_advertId", advertisingId)
        }
    }

    /**
     * Parses the key message, verifies its signature and then stores the parameters and keys.
     * Errors are 1511 for a message that cannot be parsed and 1512 for a bad signature; exceptions
     * thrown by verifyKeySignature itself propagate.
     */
    internal suspend fun verifyServerKeys(applicationId: String?, accountGuid: String?, serverKeyMessage: String): InMobileResult<String> {
        Bio.trace()

        // deserialize string into ServerKeys object
        val serverKeyMessageObj: ServerKeys? =
            try {
                // A parse exception is logged through bio and turned into null. It then takes the
                // same 1511 path as a null result.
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
        // The signature check runs before anything is written. A message that fails it leaves
        // storage untouched.
        val sigVerifyResult = verifyKeySignature(serverKeyMessageObj)
        if (!sigVerifyResult.isSuccess) {
            Bio.trace()
            return InMobileResult.errorResult(
                "INTERNAL_ERROR",
                "1512",
                "ServerKeyMessage is invalid",
            )
        }

        // store the initialization parameters and the server key message
        Bio.trace()
        // Storage is reached only after the signature has been accepted.
        val storage = MMECore.getInstance().storage
        // coroutineScope returns only after all the writes finish (the three parameters and the
        // server's two public keys), and success is reported only then. If one write throws, the
        // others are cancelled and the exception propagates. The writes have no order among them.
        val taskList = coroutineScope {
            // A null accountGuid is stored as an empty string via orEmpty, while applicationId is
            // passed through as it is, null included.
            InitStorageTask(storage, applicationId, accountGuid.orEmpty(), serverKeyMessage, serverKeyMessageObj).run(this)
        }
        Bio.trace()
        // Success carries no data. Storage failures above end in an exception, not in an error
        // result.
        return InMobileResult(true)
    }


    /**
     * The guard update runs first, then the initialization check (1136). A
     * CustomerMessagesPayloadGenerator built with the shared core then produces the payload inside
     * coroutineScope.
     */
    override suspend fun generateCustomerResponsePayload(
        inAuthenticateMessage: InAuthenticateMessage,
        response: String,
        eventId: String,
        priority: String
    ): InMobileResult<ByteArray> {
        // Starting from stateC 5 and guardSeedA 48, 5 * 53 = 265, and 265 % 120 = 25, which is
        // nonzero. So the branch sets stateC to 28 and stateD to 27.
        if (((stateC * (guardSeedA + stateC)) % guardModulus) != 0) { stateC = 28; stateD = getConstant27(); }
        if (!MMECore.getInstance().isInitialized) {
            return InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1136",
                "Device is not initialized")
        } else {
            return coroutineScope {
                CustomerMessagesPayloadGenerator(MMECore.getInstance(),null).generateCustomerResponsePayload(inAuthenticateMessage, response, eventId, priority)
            }
        }
    }


    /**
     * Validation order and codes: list 1215, selection 1216, initialized 1217, registered 1218,
     * entitlement 1220, version 1202. Only "MW_SIG" or "malware" count as a valid selection here.
     */
    override suspend fun generateDeltaRequestPayload(requestList: List<String>?, version: String?): InMobileResult<ByteArray> {
        if (requestList == null || requestList.isEmpty()) {
            return InMobileResult.errorResult(
                "MISSING_PARAMETER : REQUEST_SELECTION_LIST",
                "1215",
                "RequestSelectionList is null or empty"
            )
        }
        if (!requestList.contains("MW_SIG") && !requestList.contains("malware")) {
            return InMobileResult.errorResult(
                "INVALID_REQUEST_SELECTION",
                "1216",
                "Selection list does not contain a valid value"
            )
        }
        if (!MMECore.getInstance().isInitialized) {
            return InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1217",
                "Device is not initialized"
            )
        }
        if (!MMECore.getInstance().isRegistered) {
            return InMobileResult.errorResult(
                "INMOBILE_SDK_NOT_REGISTERED",
                "1218",
                "Device is not registered"
            )
        }
        // InMobile is read before the guard update, and InAuthenticate is read only when InMobile
        // is missing.
        val containsInMobile = hasEntitlement(Entitlements.INMOBILE)
        if (((((guardSeedA + stateC) * stateC) % guardModulus) != stateD)) { stateC = 74; stateD = getConstant27(); }
        if (!containsInMobile && !hasEntitlement(Entitlements.INAUTHENTICATE)) {
            return InMobileResult.errorResult(
                "SDK_LICENSE: INMOBILE_NOT_PROVISIONED",
                "1220",
                "InMobile is not provisioned for the SDK"
            )
        }
        // A null version skips the check. Otherwise versionPattern must match the whole string, so
        // "1.2.3" and "10.20.30" pass while "1.2" and "100.0.0" fail.
        if (version != null) {
            if (!versionPattern.matches(version)) {
                return InMobileResult.errorResult(
                    "INVALID_VERSION_FORMAT",
                    "1202",
                    "Invalid version format"
                )
            }
        }

        val sdkCoreStorage = MMECore.getInstance().storage
        // The marker is written only by the V1 malware branch of handleSignatureData. Its presence
        // means the stored list cannot take a delta.
        if (sdkCoreStorage.getPlainText("malwareV1") != null) {
            if (((((guardSeedA + stateC) * stateC) % guardModulus) != stateD)) { stateC = 56; stateD = 72; }
            // Removing the marker before delegating means only the next request becomes a full
            // list request. Later calls go back to the delta path.
            sdkCoreStorage.removePlainText("malwareV1")
            if (((stateC * (guardSeedA + stateC)) % guardModulus) != 0) { stateC = getConstant27(); stateD = getConstant27(); }
            // generateListRequestPayload checks everything again under its own error codes, 1196
            // to 1202.
            return generateListRequestPayload(requestList, version);
        } else {
            return coroutineScope {

                // DeltaRequestCoroutine receives the same list and version, and its result is
                // returned as it is.
                DeltaRequestCoroutine(
                    this@ApiCoreImpl,
                    requestList,
                    version
                ).run()
            }
        }
    }


    // Builds the request-list payload after checking SDK state, entitlements, the version format and the request selection.
    override suspend fun generateListRequestPayload(
        requestList: List<String>?,
        version: String?,
    ): InMobileResult<ByteArray> {
        // check that valid requests have been passed in
        if (requestList.isNullOrEmpty()) {
            // Checks run in this order: list 1196, initialized 1198, registered 1199, entitlement
            // 1201, version 1202, selection 1197. The first failure is returned.
            return InMobileResult.errorResult(
                errorTag = "MISSING_PARAMETER : REQUEST_SELECTION_LIST",
                errorId = "1196",
                errorMessage = "RequestSelectionList is null or empty",
            )
        }
        // make sure that the sdk is initialized
        if (!MMECore.instance.isInitialized) {
            return InMobileResult.errorResult(
                errorTag = "SDK_NOT_INITIALIZED",
                errorId = "1198",
                errorMessage = "Device is not initialized",
            )
        }

        // make sure that the sdk is registered
        if (!MMECore.instance.isRegistered) {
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
            return InMobileResult.errorResult("SDK_LICENSE: INMOBILE_NOT_PROVISIONED", "1201", "InMobile is not provisioned for the SDK")
        }

        // validate the version mask
        if (version != null) {
            // The version is tested with the same whole-string pattern as
            // generateDeltaRequestPayload. The guard update here runs only on a mismatch.
            if (!versionPattern.matches(version)) {
                val seed = stateC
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
            // The selection is accepted when the list holds any of "LOG_CONFIG", "ROOT_SIG",
            // "root", "MW_SIG" or "malware". ["foo"] gives 1197, while ["foo", "root"] passes.
            val containsRoot = requestList.contains("root")
            val seed = stateC
            // The guard update runs only when neither LOG_CONFIG nor ROOT_SIG is present, and it
            // does not affect the result.
            if ((guardSeedA + seed) * seed % guardModulus != stateD) {
                stateC = 27
                stateD = getConstant27()
            }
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
                val allowVersion = mutableMapOf<String, Any>()
                val checkCount = mutableListOf<String>()
                // "MW_SIG" and "malware" are treated as the same selection, and so are "ROOT_SIG"
                // and "root" below.
                if (requestList.contains("MW_SIG") || requestList.contains("malware")) {
                    checkCount.add("malwareCheck")
                    allowVersion["malwareCheck"] = true
                    // These messages are logged only in debug builds.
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
                    checkCount.add("version")
                    allowVersion["version"] = version
                }

                // DisabledLogsCoroutine receives the original list and version, and its result is
                // what the caller gets.
                return@coroutineScope DisabledLogsCoroutine(this@ApiCoreImpl, requestList, version).run()
            } catch (e: Exception) {
                // Any Exception inside the block becomes the general error result instead of
                // propagating. The details are logged only in debug builds.
                if (BuildConfig.DEBUG) {
                    Log.e(TAG, "CERT CALL: Exception occurred", e)
                }
                return@coroutineScope InMobileResult.errorResult(
                    Constants.GENERAL_ERROR_TAG,
                    Constants.GENERAL_ERROR_CODE,
                    Constants.GENERAL_ERROR_MSG
                )
            }
        }
    }


    override suspend fun generateLogPayload(
        clientLogConfig: List<Snapshots>,
        includeAndroidMessageDigest: Boolean,
        customLog: Map<String, String>?,
        transactionId: String?,
        disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>?
    ): InMobileResult<ByteArray?> {
        // Anything other than in-mobile/in-authenticate entitlements should return not-provisioned.
        if (!MMECore.instance.isInitialized)
            // Codes are 1161 for not initialized, 1162 for not registered and 1164 for a missing
            // entitlement. Either InMobile or InAuthenticate is enough.
            return InMobileResult.errorResult("SDK_NOT_INITIALIZED", "1161", "Device is not initialized")
        if (!MMECore.instance.isRegistered)
            return InMobileResult.errorResult("INMOBILE_SDK_NOT_REGISTERED", "1162", "Device is not registered")

        if (!hasEntitlement(Entitlements.INMOBILE) && !hasEntitlement(Entitlements.INAUTHENTICATE)) {
            return InMobileResult.errorResult(
                "SDK_LICENSE: INMOBILE_NOT_PROVISIONED",
                "1164",
                "InMobile is not provisioned for the SDK"
            )
        }
        // Stored in the companion before any snapshot is looked up, so the snapshots built below
        // see this call's map. A null map also replaces the earlier one.
        ApiCoreImpl.disclosureMap = disclosureMap

        val pref = MMECore.instance.storage
        // The stored text is the comma-joined list written by handleSignatureData for
        // "log_config". If nothing is stored, no logs are requested.
        val logConfigListRaw = pref.getSigfile("logConfigList")
        val logConfigList : List<String>
        if(logConfigListRaw != null){
            // Entries are trimmed and blank ones dropped, so "a, b, ," becomes ["a", "b"].
            logConfigList = logConfigListRaw.split(",").map{it.trim()}.filter { it.isNotBlank()}
        } else {
            logConfigList = listOf<String>()
        }

        // Logs the server has disabled.
        val disabledLogsFromServerInstructionSet = MMECore.instance.storage.getString(ColorBoxes.COLORBOX_GREY, "disabledLogs")?.let {
            // The disabled list is stored as JSON text by handlePayload's server_instruction_set
            // branch. Text that cannot be parsed is logged and treated as an empty list.
            val typeToken = object : TypeToken<List<String>?>() {}.type
            try {
                MMECore.instance.serializer.deserialize<List<String>?>(it, typeToken)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            } catch (e: Exception) {
                e.bio()
                null
            }
        } ?: listOf<String>()

        // Limit to the logs the client asked for, when it asked for any.
        val requestedLogs = if (clientLogConfig.isEmpty()) logConfigList
            else clientLogConfig.map { it.clientLogName }.intersect(logConfigList)
        // An empty client config requests every stored log. Otherwise only client names that are
        // also in the stored list are kept, in the client's order.
        val oaLogExceptionsAllowList = requestedLogs.toMutableList()
        // Without InMobile, only the logs listed in FlavorHelper.inAuthenticateLogs remain.
        if(!hasEntitlement(Entitlements.INMOBILE)) {
            oaLogExceptionsAllowList.retainAll(FlavorHelper.inAuthenticateLogs)
        }
        // When both root checks are listed, only the deep one is kept.
        if(oaLogExceptionsAllowList.contains("root_check_logs") && oaLogExceptionsAllowList.contains("root_deep_check_logs")){
            // Only the plain root check is removed; the deep check stays.
            oaLogExceptionsAllowList.remove("root_check_logs")
        }
        // Disabled logs are passed on as such; the rest become snapshots.
        val disabledLogs = oaLogExceptionsAllowList.intersect(disabledLogsFromServerInstructionSet).toList()
        // Example: stored "a, b, c", client names [b, c, d] and disabled ["b"] give the requested
        // list [b, c]. disabledLogs is then [b], and only c is looked up as a snapshot.
        val msLogExceptionsAllowList = oaLogExceptionsAllowList.filter{!disabledLogsFromServerInstructionSet.contains(it)}

        val outgoingClientSnapshotList = mutableListOf<Snapshots>()
        for(msOnlyLog in msLogExceptionsAllowList){
            // A name with no matching snapshot returns null and is skipped without an error.
            val snapshotLog = MMECore.instance.snapshots.snapshotFromClientName(msOnlyLog)
            if(snapshotLog!=null){
                outgoingClientSnapshotList.add(snapshotLog)
            }
        }

        // The message digest is included when the caller asks for it or when
        // "android_message_digest" is in the allowed list, whether or not that name is disabled.
        val payloadResult = opaqueObjectCore.generateLogPayload(outgoingClientSnapshotList, includeAndroidMessageDigest || oaLogExceptionsAllowList.contains("android_message_digest"),
            customLog, transactionId, DisabledLogs(disabledLogs))
        // The Payload is serialized to JSON and returned as bytes. A failed generation passes its
        // error through with no data.
        return if (payloadResult.isSuccess) {
            InMobileResult(true, MMECore.instance.serializer.serialize(
                payloadResult.result,
                Payload::class.java).toByteArray())
        } else {
            InMobileResult(false, error = payloadResult.error)
        }
    }
 


    /**
     * Builds the pending messages request when the SDK is initialized.
     * Returns an SDK_NOT_INITIALIZED error result otherwise.
     */
    override suspend fun generatePendingMessagesRequest(): InMobileResult<ByteArray> {
        // Checks initialization (1136) before the guard update. The core builds the request and is
        // given this instance.
        val coreRoute = MMECore.getInstance()
        if (!MMECore.getInstance().isInitialized) {
            return InMobileResult.errorResult("SDK_NOT_INITIALIZED", "1136", "Device is not initialized")
        }

        // With the initial barrier values (all zero), 0 * 0 % 2 = 0, so the branch is skipped
        // until generateRegistration has changed coreBarrierStateC.
        if (coreBarrierStateC * (coreBarrierSeedA + coreBarrierStateC) % coreBarrierModulusB != 0) {
            coreBarrierStateC = nextBarrierValue()
            coreBarrierStateD = nextBarrierValue()
        }

        val generated = coroutineScope {
            coreRoute.generatePendingMessagesRequest(this@ApiCoreImpl)
        }
        // After generateRegistration has run, stateC is 27. Then (0 + 27) * 27 = 729 and 729 % 2 =
        // 1, which differs from 27, so both fields are set to 27 again.
        if ((coreBarrierSeedA + coreBarrierStateC) * coreBarrierStateC % barrierModulus() != coreBarrierStateD) {
            coreBarrierStateC = nextBarrierValue()
            coreBarrierStateD = nextBarrierValue()
        }
        return generated
    }

    /**
     * Builds the registration payload with optional custom log attributes and device token.
     * Returns an SDK_NOT_INITIALIZED error result when the SDK is not initialized.
     */
    override suspend fun generateRegistration(
        customLog: Map<String, String>?,
        deviceToken: String?,
        includeDeviceToken: Boolean
    ): InMobileResult<ByteArray> {
        // This assignment runs on every call, before the initialization check.
        coreBarrierStateC = 45
        val coreRoute = MMECore.getInstance()
        if (!MMECore.getInstance().isInitialized) {
            return InMobileResult.errorResult("SDK_NOT_INITIALIZED", "1136", "Device is not initialized")
        }
        // The core receives customLog, deviceToken and this instance. includeDeviceToken is not
        // passed on here.
        val generated = coroutineScope {
            coreRoute.generateRegistration(customLog, deviceToken, this@ApiCoreImpl)
        }
        // Because stateC was just set to 45, 45 * 45 = 2025 and 2025 % 2 = 1. This branch
        // therefore always runs, setting stateC to 27 and stateD to 3.
        if (coreBarrierStateC * (coreBarrierSeedA + coreBarrierStateC) % coreBarrierModulusB != 0) {
            coreBarrierStateC = nextBarrierValue()
            coreBarrierStateD = 3
        }
        return generated
    }

    /**
     * Produces a UBA payload through the opaque object core and wraps the serialized
     * payload in [InMobileResult]. A blank payload yields an error result.
     */
    override suspend fun generateUbaPayload(payload: String): InMobileResult<ByteArray> {
        if (coreBarrierStateC * (coreBarrierSeedA + coreBarrierStateC) % barrierModulus() != 0) {
            coreBarrierStateC = nextBarrierValue()
            coreBarrierStateD = nextBarrierValue()
        }
        // Blank input gives an error whose tag is "Uba Payload is empty" and whose code and
        // message are empty. The opaque core is not called.
        if (payload.isBlank()) {
            return InMobileResult.errorResult("Uba Payload is empty", "", "")
        }
        // Unlike the other generators, this one checks neither initialization nor entitlements
        // before calling the opaque core.
        val response = opaqueObjectCore.generateUbaPayload(payload)
        // A non-null payload is serialized to JSON bytes. A null payload leaves the result null,
        // and the opaque core's error is not copied over.
        return InMobileResult(result = response.result?.let { serialized ->
            MMECore.getInstance().serializer.serialize(serialized, Payload::class.java).toByteArray()
        }).also {
            if ((coreBarrierSeedA + coreBarrierStateC) * coreBarrierStateC % coreBarrierModulusB != coreBarrierStateD) {
                coreBarrierStateC = 30
                coreBarrierStateD = nextBarrierValue()
            }
        }
    }


    // The unregistration flow, which builds the
    // unregister payload, clears stored entries, destroys the storage and the SDK key, plus the
    // guard counters it checks around that work. Members used here and declared in other parts:
    //   fun getConstant27(): Int
    //   val opaqueObjectCore: IOpaqueObjectCore


    override suspend fun generateUnRegistration(): InMobileResult<ByteArray> {
        // Starting from guardState 25 and guardSeed 41, 25 * 66 = 1650, and 1650 % 120 = 90, which
        // is nonzero. So the branch sets guardState 97 and guardTarget 77.
        if (guardState * (guardSeed + guardState) % guardModulus != 0) {
            guardState = 97
            guardTarget = 77
        }

        // The payload is built first, and storage is cleared only once that has succeeded. Both
        // early returns leave the stored state and keys untouched.
        val result: InMobileResult<ByteArray> = coroutineScope {
            val returnResult: InMobileResult<ByteArray> = try {
                val preparedPayloadResult = opaqueObjectCore.generateUnregisterPayload()
                if (!preparedPayloadResult.isSuccess) {
                    // A failed result returns here before any storage is touched.
                    return@coroutineScope InMobileResult(
                        error = preparedPayloadResult.error,
                    )
                }

                val preparedPayload = preparedPayloadResult.result
                val jsonPayload =
                    MMECore.instance.serializer.serialize(
                        preparedPayload,
                        Payload::class.java,
                    )

                val byteArrayPayload = jsonPayload.toByteArray()
                // This success result is only a candidate. It is returned only if the
                // initialization entry is found below.
                InMobileResult(
                    isSuccess = true,
                    result = byteArrayPayload,
                )
            } catch (e: Exception) {
                // The payload could not be built: return an error before any storage is touched
                return@coroutineScope InMobileResult.errorResult<ByteArray>(
                    Constants.GENERAL_ERROR_TAG,
                    Constants.GENERAL_ERROR_CODE,
                    Constants.GENERAL_ERROR_MSG
                )
            }

            var reRegisterFlag: Int
            run {
                val core = MMECore.instance
                val storage = core.storage
                // The entry is read before the removals below. Reading it afterwards would always
                // find it missing and always return the error.
                val keysJsonData = storage.getPlainText("L0D4^32")
                // 0 means the entry was present, 1 means it was absent.
                reRegisterFlag = if (keysJsonData != null) {
                    0
                } else {
                    1
                }
            }

            // Clear the stored entries, reset the core state and destroy the storage and key
            val core = MMECore.instance
            val storage = core.storage
            // Clears the same three entries that checkParametersChanged compares, so a later
            // initialize starts without stored parameters.
            storage.removePlainText("L0D4^32")
            storage.removePlainText("K9M4b(q")
            storage.removePlainText("Q@843cU")
            // Both flags are cleared in memory. Calls made after this return SDK_NOT_INITIALIZED
            // until initialize runs again.
            core.isInitialized = false
            core.isRegistered = false
            // The storage is destroyed after the removals, and then the key under "SDK_RSA_KEYS"
            // is destroyed.
            core.storage.destroy()
            core.crypto.destroyKey("SDK_RSA_KEYS")

            // The wipe above happens in both cases. A device without the entry still gets error
            // 1269, not the built payload.
            return@coroutineScope if (reRegisterFlag == 0) {
                returnResult
            } else {
                // No stored entry was found: the device was not initialized
                InMobileResult.errorResult(
                    "SDK_NOT_INITIALIZED",
                    "1269",
                    "Device is not initialized",
                )
            }
        }

        // With guardSeed 41 this is (27 + 41) * 27 = 1836, and 1836 % 120 = 36. That is compared
        // with guardTarget.
        val check = getConstant27() + guardSeed
        if (check * getConstant27() % guardModulus != guardTarget) {
            guardState = 60
            guardTarget = getConstant27()
        }

        return result
    }


    // Configuration

    @get:JvmName("opaqueObjectCoreLazy")
    internal val opaqueObjectCore: IOpaqueObjectCore by lazy { OpaqueObjectCoreInitializer() }

    override suspend fun generateUpdateDeviceTokenPayload(deviceToken: String?): InMobileResult<ByteArray> {
        // The token is written to the grey box before the payload is built, so
        // isDeviceTokenUpdated compares against it even if building fails.
        return if (MMECore.instance.isInitialized) {
            // save the updated token to storage
            MMECore.instance.storage.putBytes(ColorBoxes.COLORBOX_GREY, "ia_device_token", deviceToken!!.toByteArray())
            // DeviceTokenCoroutine receives the core, this instance and the token, and its result
            // is returned.
            DeviceTokenCoroutine(MMECore.instance, this, deviceToken).run()
        } else {
            InMobileResult.errorResult("SDK_NOT_INITIALIZED", "1136", "Device is not initialized")
        }
    }

    override suspend fun getListVersion(listType: String): InMobileResult<String> {
        return when {
            // Checked in order: empty list type 1235, not initialized 1236, not registered 1237.
            // No entitlement is required here.
            listType.isEmpty() -> InMobileResult.errorResult("MISSING_PARAMETER : LIST_TYPE", "1235", "ListType is null or empty")
            !MMECore.instance.isInitialized -> InMobileResult.errorResult("SDK_NOT_INITIALIZED", "1236", "Device is not initialized")
            !MMECore.instance.isRegistered -> InMobileResult.errorResult("INMOBILE_SDK_NOT_REGISTERED", "1237", "Device is not registered")
            else -> SigVersionLookup(listType).invoke()
        }
    }

    /**
     * The branches of the when are tested in order, so initialization (1328) comes before
     * registration (1329) and the entitlement check (1285). MalwareDetectionCoroutine is then run
     * as the scope's block.
     */
    override suspend fun getMalwareDetectionState(): InMobileResult<MalwareLog> = when {
        !MMECore.instance.isInitialized -> InMobileResult.errorResult("SDK_NOT_INITIALIZED", "1328", "Device is not initialized")
        !MMECore.instance.isRegistered -> InMobileResult.errorResult("INMOBILE_SDK_NOT_REGISTERED", "1329", "Device is not registered")
        !hasEntitlement(entitlement = Entitlements.INMOBILE) && !hasEntitlement(entitlement = Entitlements.INAUTHENTICATE) -> InMobileResult.errorResult("SDK_LICENSE: INMOBILE_NOT_PROVISIONED", "1285", "InMobile is not provisioned for the SDK")
        else -> coroutineScope(MalwareDetectionCoroutine())
    }

    // Utility

    internal fun getOpaqueObjectCore(): IOpaqueObjectCore = opaqueObjectCore


    // Verifies initialization, registration and the entitlements before collecting root log data.
    override suspend fun getRootDetectionState(detectHiddenBinaries: Boolean): InMobileResult<RootLog> {

        // Checks initialization (1313) and then registration (1314), before any entitlement
        // lookup.
        if (!MMECore.getInstance().isInitialized){
            return InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1313",
                "Device is not initialized"
            )

        }

        if (!MMECore.getInstance().isRegistered){
            return InMobileResult.errorResult(
                "INMOBILE_SDK_NOT_REGISTERED",
                "1314",
                "Device is not registered"
            )
        }

        val requiredInMobile = Entitlements.INMOBILE
        // Guard update only; requiredInMobile is looked up afterwards.
        run {
            val current = stateC
            if ((guardSeedA + current) * current % guardModulus != stateD) {
                stateC = 72
                stateD = getConstant27()
            }
        }

        // InAuthenticate is looked up only when InMobile is missing. Holding either one is enough.
        if (!hasEntitlement(requiredInMobile)){
            val current = stateC
            if (current * (getConstant1() + current) % guardModulus != 0) {
                stateC = getConstant27()
                stateD = getConstant27()
            }

            if (!hasEntitlement(Entitlements.INAUTHENTICATE)) {
                val errorResultMessage = InMobileResult.errorResult<RootLog>(
                    "SDK_LICENSE: INMOBILE_NOT_PROVISIONED", "1285"
                ,"InMobile is not provisioned for the SDK")
                return errorResultMessage
            }
        }

        return coroutineScope {
            // The caller's detectHiddenBinaries flag is passed unchanged to RootLogFetch.
            RootLogFetch(detectHiddenBinaries).invoke()
        }
    }


    override suspend fun handlePayload(opaqueObject: ByteArray): InMobileResult<Map<String, Any>> {
        // The initialization check (1254) comes before the empty-input check (1253).
        if (!MMECore.getInstance().isInitialized) {
            return InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1254",
                "Device is not initialized"
            )
        }
        if (opaqueObject.isEmpty()) {
            return InMobileResult.errorResult(
                "MISSING_PARAMETER : OPAQUE_OBJECT",
                "1253",
                "OpaqueObject is null or empty"
            )
        }

        val instance = MMECore.getInstance()
        val opaqueObjectResult = opaqueObjectCore.handlePayload(opaqueObject)

        // Processing continues whenever a result object is present, even if isSuccess is false.
        // The error is returned only when there is no result at all.
        if (!opaqueObjectResult.isSuccess && opaqueObjectResult.result == null){
            return InMobileResult(
                error = opaqueObjectResult.error
            )
        }

        // Collects the version and message entries reported back to the caller. A later object
        // that uses the same key overwrites an earlier one.
        val modifiedResult = mutableMapOf<String, Any>()

        (opaqueObjectResult.result!! as Response).objs.forEach { resObj ->
            when(resObj.type){
                "broadcast_key_set" -> {
                    // Each broadcast key and value pair is stored in the black box under its own
                    // key, replacing any earlier value.
                    val typeToken = object : TypeToken<HashMap<String, String>>() {}.type
                    val broadcastKeys = instance.serializer.deserialize<HashMap<String, String>>(
                        resObj.data.toString(), typeToken
                    )
                    broadcastKeys.forEach { (k, v) ->
                        instance.storage.putString(ColorBoxes.COLORBOX_BLACK, k, v)
                    }
                }
                "error" ->
                {
                    val eobj = instance.serializer.deserialize(
                        resObj.data.toString(), ErrorData::class.java
                    )
                    // An expired license returns 1257 immediately. Objects after this one are not
                    // processed, and the registered state is not set.
                    if(eobj.type == "license_expired") {
                        return InMobileResult.errorResult(
                            "SDK_LICENSE: NOT FOUND",
                            "1257",
                            "SDK license is expired or does not exist"
                        )
                    }

                    // Other error types are only logged, and processing goes on with the next
                    // object.
                    Bio.e("HandlePayload error: ${eobj.type}" )
                }
                "server_instruction_set" -> {
                    val serverInstructionSet = instance.serializer.deserialize(
                        resObj.data.toString(), ServerInstructionSet::class.java
                    )
                    // The entitlements and disabled logs stored here are what hasEntitlement and
                    // generateLogPayload read later.
                    instance.storage.putString(ColorBoxes.COLORBOX_GREY, "entitlements", serverInstructionSet.license.entitlements.toString())
                    instance.storage.putString(ColorBoxes.COLORBOX_GREY, "disabledLogs", serverInstructionSet.settings.disabledLogs.toString())
                    instance.storage.putString(ColorBoxes.COLORBOX_BLACK, "replayDetectionStatus", serverInstructionSet.settings.replayDetection.status)
                    // The threshold is multiplied by 1000 before being stored as text in the black
                    // box.
                    instance.storage.putString(ColorBoxes.COLORBOX_BLACK, "replayDetectionThreshold", (serverInstructionSet.settings.replayDetection.thresholdTime * 1000).toString())
                }
                "response_delta" -> {
                    // The delta result contributes its single type-to-version entry.
                    modifiedResult.putAll(applyDeltaResponse(resObj))
                }
                "signature_list" -> {
                    val sobj = instance.serializer.deserialize(
                        resObj.data.toString(), SignatureData::class.java
                    )

                    handleSignatureData(sobj)
                    // The stored signature type is reported with "malwareV2" renamed to "malware",
                    // matching applyDeltaResponse.
                    modifiedResult.put(sobj.type.replace("malwareV2","malware"), sobj.version)
                }
                "server_signature_list_version" -> {
                    val svobj = instance.serializer.deserialize(
                        resObj.data.toString(), SigFileVersions::class.java
                    )
                    // Only the remote version entries change. The local list versions are written
                    // only when a list itself is stored.
                    instance.storage.putPlainText("remoteRootSigVersion", svobj.latestRootVersion)
                    instance.storage.putPlainText("remoteMwSigVersion", svobj.latestMalwareVersion)
                    instance.storage.putPlainText("remoteLogConfigVersion", svobj.latestLogConfigVersion)
                }
                "registration_response" -> {
                    val regobj = instance.serializer.deserialize(
                        resObj.data.toString(), RegistrationResponse::class.java
                    )

                    // Every signature list in a registration response is stored before the
                    // versions are merged.
                    regobj.signatureList.forEach{
                        handleSignatureData(it.data)
                    }

                    // Each version is merged into the caller's map with its own key.
                    @Suppress("UNCHECKED_CAST")
                    modifiedResult.putAll(regobj.versions as Map<String, Any>)

                    // Broadcast key pairs with a null key or a null value are skipped.
                    regobj.broadcastkey?.let{
                      it.data?.let { dataMap ->
                          dataMap.forEach { (k,v) ->
                              if (k != null && v != null) instance.storage.putString(ColorBoxes.COLORBOX_BLACK, k, v)
                          }
                      }
                    }
                }
                "customer_messages" ->
                {
                    val jsonObj = resObj.data.asJsonObject
                    val jsonArray: JsonElement = jsonObj.get("items")
                    val itemsArray = jsonArray.asJsonArray
                    // An empty items array adds nothing to the result.
                    if(itemsArray.size() > 0){
                        // "result" holds the whole customer message object as JSON, and "messages"
                        // holds the item list as text.
                        modifiedResult.putAll(mapOf("result" to resObj.data.toString()))
                        val typeToken = object : TypeToken<List<String>>() {}.type
                        val itemsList = instance.serializer.deserialize<List<String>>(
                            itemsArray.toString(), typeToken
                        )
                        modifiedResult.put("messages", itemsList.toString())
                    }

                }
            }
         }

        // Every payload that gets this far marks the device as registered, whatever object types
        // it held. initialize reads this entry to restore isRegistered.
        instance.storage.putString(ColorBoxes.COLORBOX_GREY, "a_registeredState", "true")
        instance.isRegistered = true
        return InMobileResult(success = true, data = modifiedResult)
    }


    /**
     * Checks locally stored user entitlements for a specific, predefined entitlement.
     * If the stored entitlements list is not there, returns the given boolean value.
     * If the stored list is empty and [defaultToTrue] is set, returns true as well.
     *
     * @param [entitlement] The entitlement to be checked for.
     * @param [defaultToTrue] Indicates to which boolean value should the check default in case user entitlements are not available.
     *
     * @return `Boolean` The boolean value for whether the entitlement was found or not.
     */
    override suspend fun hasEntitlement(entitlement: Entitlements, defaultToTrue: Boolean): Boolean {
        // Guard update only; the entitlement lookup below does not read these fields.
        if (((stateC + guardSeedA) * stateC) % guardModulus != stateD) {
            stateC = getConstant27()
            stateD = 78
        }
        // When no entitlement list is stored, the result is defaultToTrue.
        return MMECore.getInstance().storage.getString(ColorBoxes.COLORBOX_GREY, "entitlements")?.let {
            val typeToken = object : TypeToken<List<String>>() {}.type
            val serializer: IJsonSerializer = MMECore.getInstance().serializer
            // This modulus comes from getConstant2, so it is 2.
            if ((stateC * (stateC + guardSeedA)) % getConstant2() != 0) {
                stateC = 83
                stateD = 6
            }
            // With a stored list, an empty list returns true when defaultToTrue is set. Otherwise
            // the entitlement's value must be in the list: with a stored ["X"], an entitlement
            // whose value is "X" gives true.
            val entitlements: List<String>? = serializer.deserialize<List<String>>(it, typeToken)

            (defaultToTrue && (entitlements == null || entitlements.isEmpty())) ||
                entitlements!!.contains(entitlement.value)
        } ?: defaultToTrue
    }


    /**
     * Steps in order: a Frida file check, input checks, storage.initialize, server key
     * verification and storage, the parameter comparison, and then the device id, fingerprint and
     * advertising step. isInitialized becomes true only after all of them succeed.
     */
    override suspend fun initialize(
        accountGuid: String?,
        serverKeysMessage: ByteArray?,
        applicationId: String?,
        advertisingId: String?,
    ): InMobileResult<String> {
        Bio.trace()
        // Refuse to initialize when a Frida server binary is present on the device
        val f1 = File("/data/local/tmp/frida-server")
        // Either path found on disk fails with 1110 and clears isInitialized before the parameters
        // are even read.
        if (f1.exists() || File("/data/local/tmp/re.frida.server").exists()) {
            Bio.trace()
            MMECore.getInstance().isInitialized = false
            return InMobileResult.errorResult("INITIALIZE_FAILED", "1110", "Initialize failed")
        }
        // Missing guid gives 1102 and missing server keys give 1103. Neither path changes
        // isInitialized.
        if ((accountGuid == null) || accountGuid.isEmpty()) {
            return InMobileResult.errorResult("MISSING_PARAMETER : ACCOUNT_GUID",
                "1102", "AccountGUID is null or empty during initialize")
        }
        if ((serverKeysMessage == null) || serverKeysMessage.isEmpty()) {
            return InMobileResult.errorResult("MISSING_PARAMETER : SERVER_KEYS_MESSAGE",
                "1103", "ServerKeysMessage is null or empty during initialize")
        }
        // ISO control characters are removed from the guid and the application id. The key message
        // is only trimmed, after it is decoded as UTF-8.
        val guid = accountGuid.stripIsoControlChars()!!
        val appId = applicationId.stripIsoControlChars()
        val serverKeys = String(serverKeysMessage, Charsets.UTF_8).trim()
        // The storage is initialized before verifyServerKeys, which writes to it.
        MMECore.getInstance().storage.initialize()
        val verifyResp = verifyServerKeys(appId, guid, serverKeys)

        if (!verifyResp.isSuccess) {
            MMECore.getInstance().isInitialized = false
            // verifyServerKeys's own error is returned when it has one. Otherwise the generic 1106
            // is returned.
            return verifyResp.takeIf { it.error != null }
                ?: InMobileResult.errorResult("INTERNAL_ERROR", "1106", "Internal error during initialize")
        }
        // The trimmed key message is passed as brandId, so it is compared with the stored server
        // key message.
        val changedResp = checkParametersChanged(appId, guid, serverKeys)
        if (!changedResp.isSuccess) {
            Bio.trace()
            MMECore.getInstance().isInitialized = false
            return changedResp
        }
        // Save the new one, then continue fetching configuration and certificates
        var changedAdvertisingResponse = InMobileResult<String>()
        // The result variable is set inside the scope and read only after the scope has finished.
        coroutineScope {
            changedAdvertisingResponse = saveAdvertisingIDInfoIfNeedChanged(advertisingId)
        }
        // This failure path returns without changing isInitialized, unlike the earlier failure
        // paths.
        if (!changedAdvertisingResponse.isSuccess) {
            return changedAdvertisingResponse
        }
        Bio.trace()
        MMECore.getInstance().isInitialized = true
        val storage = MMECore.getInstance().storage
        // The flag is true only when the stored text is "true", ignoring case. A missing entry
        // gives false.
        val registeredState = storage.getString(ColorBoxes.COLORBOX_GREY, "a_registeredState").toBoolean()
        MMECore.getInstance().isRegistered = registeredState
        return InMobileResult(success = true, data = "SUCCESS", error = null)
    }

    override suspend fun isBiometricsEnrolled(): InMobileResult<Boolean> {
        // Only initialization is checked (1501); no registration or entitlement is required.
        if (!MMECore.getInstance().isInitialized) {
            return InMobileResult.errorResult("SDK_NOT_INITIALIZED", "1501", "Device is not initialized")
        }
        // The success flag is true whenever the availability lookup did not throw. The data is
        // true only when weak biometrics are reported as available.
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


    override suspend fun isDeviceTokenUpdated(deviceToken: String?): InMobileResult<Boolean> {
        if (!MMECore.getInstance().isInitialized) {
            return InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "25297",
                "Device is not initialized"
            )
        }
        // Reads the grey-box entry that generateUpdateDeviceTokenPayload writes.
        val storedDeviceToken: String? = MMECore.getInstance().storage.getString(
            ColorBoxes.COLORBOX_GREY,
            "ia_device_token"
        )

        // (27 + 48) * 27 = 2025, and 2025 % 120 = 105. That is compared with stateD.
        if (!(((getConstant27() + guardSeedA) * getConstant27()) % guardModulus == stateD)) {
            stateC = getConstant27()
            stateD = 63
        }

        // The data is true when the stored token equals the given one and false otherwise,
        // including when nothing is stored. Stored "abc" with given "abc" gives true.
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
            // Checked in order: account guid (1123), then server keys (1124). Both checks come
            // before anything is cleared.
            return InMobileResult.errorResult(
                "MISSING_PARAMETER : ACCOUNT_GUID",
                "1123",
                "AccountGUID is null or empty during initialize"
            )
        }

        // check server message format
        if (serverKeysMessage == null || serverKeysMessage.isEmpty()) {
            // Guard updates only, run when an empty, non-null key message was passed.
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

        // Clears the flags, the three stored parameters and the registered state, then destroys
        // the storage and the key under "SDK_RSA_KEYS". initialize and generateRegistration then
        // run on that cleared state.
        return coroutineScope {
            MMECore.getInstance().isInitialized = false
            MMECore.getInstance().isRegistered = false
            val storage = MMECore.getInstance().storage
            storage.removePlainText("L0D4^32")
            storage.removePlainText("K9M4b(q")
            storage.removePlainText("Q@843cU")
            // The registered state is set to "false" before the storage is destroyed.
            storage.putString(ColorBoxes.COLORBOX_GREY, "a_registeredState", "false")
            MMECore.getInstance().storage.destroy()
            MMECore.getInstance().crypto.destroyKey("SDK_RSA_KEYS")

            // initialize runs its full checks again on the new values, including the Frida file
            // check and the signature check.
            val initializationResult = initialize(
                accountGuid = accountGuid,
                serverKeysMessage = serverKeysMessage,
                applicationId = applicationId,
                advertisingId = advertisingId
            )
            // On failure, the error passes through prependCode with "25209", and the data is null.
            if (!initializationResult.isSuccess) {
                //initialization failed
                val error = initializationResult.error?.prependCode("25209")
                return@coroutineScope InMobileResult(false, null, error)
            }
            // The device token is included exactly when it is not null. The registration's result
            // becomes the result of upgrade.
            generateRegistration(deviceToken = deviceToken, includeDeviceToken = deviceToken != null)
        }
    }

    override suspend fun isRegistered(): InMobileResult<Boolean> {
        // Error 1149 is returned when not initialized. Otherwise the data is the in-memory
        // isRegistered flag, which initialize and handlePayload set.
        if (!MMECore.getInstance().isInitialized) {
            val result: InMobileResult<Boolean> = InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1149",
                "Device is not initialized"
            )

            // Guard updates only, taken on the not-initialized path.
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
            InMobileResult(true, MMECore.getInstance().isRegistered)
        }
    }




    /**
     * Creates an item using WhiteBox.
     */
    override suspend fun whiteBoxCreateItem(
        name: String,
        data: ByteArray,
        policies: Array<WhiteboxPolicy>
    ): InMobileResult<String> {
        // Checks initialization (1345) and then InMobile or InAuthenticate (1285). The item name,
        // its bytes and the policies are then handed to createItem.
        val core: IMMECore = MMECore.getInstance()
        // Check if device is initialized
        if (!core.isInitialized) {
            return InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1345",
                "Device is not initialized"
            )
        }

        val hasInMobileEntitlement = hasEntitlement(Entitlements.INMOBILE)

        // Starting from guardSeedA 48, (48 + 1) * 48 = 2352, and 2352 % 120 = 72, which differs
        // from guardTarget 0. So the branch sets both guardSeedA and guardTarget to 27.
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
        // guardSeedA is shared by many guard checks elsewhere, so changing it here changes which
        // of their branches run later.
        if (seed * (guardSeedB + seed) % guardModulus != 0) {
            guardSeedA = 89
            guardTarget = 51
        }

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
        // Error 1395 when not initialized and 1285 without either entitlement. destroyItem then
        // receives the name and the policies.
        val core: IMMECore = MMECore.getInstance()
        // Check if device is initialized
        if (!core.isInitialized) {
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
        // With guardSeedB 1 this is 27 * 28 = 756, and 756 % 120 = 36, which is nonzero, so
        // guardSeedA becomes 39 below. 756 % 2 = 0, so the first branch is skipped.
        val guardCheck = guardValue * (guardSeedB + guardValue) % guardModulus
        val secondGuardValue = getConstant27()
        if (secondGuardValue * (guardSeedB + secondGuardValue) % getConstant2() != 0) {
            guardSeedA = 38
            guardTarget = 0
        }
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


    // Whitebox read of a named item: checks that the SDK is initialized and licensed, runs the
    // guard checks, and then hands the read to a coroutine scope.
    // Members used here and declared elsewhere in the class:
    //   fun getConstant27(): Int
    //   fun getConstant0(): Int
    //   guardSeedA, guardModulus, stateC, stateD


    override suspend fun whiteBoxReadItem(
        name: String,
        policies: Array<WhiteboxPolicy>
    ) : InMobileResult<ByteArray> {

        // Error 1379 when not initialized. InAuthenticate is looked up only when InMobile is
        // missing.
        val core: IMMECore = MMECore.getInstance()
        if(!core.isInitialized) {
            return InMobileResult.errorResult(
                "SDK_NOT_INITIALIZED",
                "1379",
                "Device is not initialized"
            )
        }


        // Check entitlement.
        val entitlement = Entitlements.INMOBILE

        // (48 + 5) * 5 = 265, and 265 % 120 = 25 with the initial values. That is not 0, so both
        // fields become 27.
        if( ((guardSeedA + stateC) * stateC % guardModulus) !=
            getConstant0()
        ) {
            stateC = getConstant27(
            )
            stateD = getConstant27(
            )
        }

        if(!hasEntitlement(entitlement)) {
            val inAuthenticate = hasEntitlement(Entitlements.INAUTHENTICATE)

            if( ((guardSeedA + stateC) * stateC % guardModulus) !=
                stateD) {

                stateC = 89
                stateD = getConstant27(
                )
            }

            if(!inAuthenticate) {
                return InMobileResult.errorResult(
                    "SDK_LICENSE: INMOBILE_NOT_PROVISIONED",
                    "1285",
                    "InMobile is not provisioned for the SDK")
            }
        }


        // WhiteBoxReadScope holds the core, this instance, the name and the policies, and it runs
        // as the scope's block.
        return coroutineScope(WhiteBoxReadScope(core, null, this, name, policies))
    }


    override suspend fun whiteBoxUpdateItem(
        name: String,
        data: ByteArray,
        policies: Array<WhiteboxPolicy>
    ): InMobileResult<String> {
        // Error 1362 when not initialized and 1285 without either entitlement. No guard fields are
        // touched here.
        val core: IMMECore = MMECore.getInstance()

        // Check precondition
        if (! core.isInitialized) {
            return InMobileResult.errorResult("SDK_NOT_INITIALIZED", "1362", "Device is not initialized")
        }

        // Get license
        if (!hasEntitlement(
                Entitlements.INMOBILE
            ) && !hasEntitlement(
                Entitlements.INAUTHENTICATE
            )
        ) {
            return InMobileResult.errorResult(
                "SDK_LICENSE: INMOBILE_NOT_PROVISIONED",
                "1285",
                "InMobile is not provisioned for the SDK"
            )
        }

        return coroutineScope {
            // The item is written with isSingleton set, and the policies are spread as varargs.
            // What is returned is the .result of whiteboxUpdateItem's return, not that return
            // itself.
            PyCoreItemIO().whiteboxUpdateItem(
                api = core,
                itemName = name,
                isSingleton = true,
                item = data,
                params = *policies,
            )
                .result
        }
    }

    /**
     * Stores the device ids, the fingerprint list and the advertising id, side by side; the
     * result is that of the device id step.
     */
    private suspend fun saveAdvertisingIDInfoIfNeedChanged(advertisingId: String?): InMobileResult<String> {
        // ParallelFetchLambda writes its outcome into this reference. It is read only after
        // coroutineScope has returned, when every child has finished.
        val resultRef = Ref.ObjectRef<InMobileResult<*>>()
        @Suppress("UNCHECKED_CAST")
        coroutineScope(ParallelFetchLambda(this, resultRef, advertisingId, null) as suspend CoroutineScope.() -> Any?)
        @Suppress("UNCHECKED_CAST")
        return resultRef.element as InMobileResult<String>
    }

    /** Runs [request] and hands its outcome, value or failure, to [transform]. */
    private suspend fun <R, T> buildResponseProxy(request: suspend () -> R, transform: (Result<R>) -> T): T =
        transform(runCatching { request() })

    /** Whether weak biometrics can authenticate on this device. */
    private suspend fun getBiometricIdentifier(): Boolean {
        // The availability lambda's InMobileResult is reduced to a Boolean: a null or false result
        // both give false.
        @Suppress("UNCHECKED_CAST")
        val availability = coroutineScope(BiometricAvailabilityLambda(null) as suspend CoroutineScope.() -> InMobileResult<Boolean>)
        return availability.result == true
    }

    companion object {
        /**
         * These keys match the ones checkParametersChanged compares and the ones unregistration
         * and upgrade remove.
         */
        const val PREF_ACCOUNT_GUID :String= "K9M4b(q"
        const val PREF_SERVER_KEYS_MSG :String= "Q@843cU"
        private const val TAG = "ApiCoreImpl"

        /**
         * The getConstant functions return fixed values (0, 1, 2 and 27) that the guard checks
         * read.
         */
        @JvmStatic
        fun getConstant0(): Int = 0

        @JvmStatic
        fun getConstant1(): Int = 1

        @JvmStatic
        fun getConstant2(): Int = 2

        @JvmStatic
        fun getConstant27(): Int = 27

        /**
         * Shared by every instance. The guard checks rewrite these values but never change a
         * returned result; the remainders need the moduli to be nonzero.
         */
        @JvmField
        var guardIncrement: Int = 1

        /**
         * The default modulus for most guard checks. Several checks also use getConstant2 (2) as
         * their modulus.
         */
        @JvmField
        var guardModulus: Int = 120

        /**
         * stateC and stateD are rewritten by many methods, so their values depend on which calls
         * ran earlier.
         */
        @JvmField
        var stateC: Int = 5

        @JvmField
        var stateD: Int = 0

        @JvmField
        var guardAddend: Int = 0

        /**
         * Read by saveDeviceIdIfAbsent, storeFingerprintList and unregistration, where 41 and the
         * other starting values give the traced remainders.
         */
        @JvmField
        var guardSeed: Int = 41

        @JvmField
        var guardTarget: Int = 0

        @JvmField
        var guardState: Int = 25

        /**
         * The most widely shared seed: the license checks, the whitebox calls and the version
         * checks all read it.
         */
        @JvmField
        var guardSeedA: Int = 48

        /**
         * Set to getConstant1 when the companion is initialized, so it starts at 1.
         */
        @JvmField
        var guardSeedB: Int = getConstant1()

        // Shared gate counters, re-seeded by the checks in the methods above.
        @JvmField
        var coreBarrierSeedA = 0

        /**
         * The barrier checks use this value (2) as their modulus, either directly or through
         * barrierModulus.
         */
        @JvmField
        var coreBarrierModulusB = 2

        @JvmField
        var coreBarrierStateC = 0

        @JvmField
        var coreBarrierStateD = 0

        /**
         * Always returns 27.
         */
        fun nextBarrierValue(): Int = getConstant27()

        fun barrierModulus(): Int = coreBarrierModulusB

        /**
         * Used by both request payload builders through matches, which must cover the whole
         * version string.
         */
        private val versionPattern: Regex
        init {
            // getConstant27 returns 27, which is less than 237, so the token is "999981".
            val token = if (getConstant27() < 237) "999981" else ""
            val compareTo = "999981".compareTo(token)
            // The comparison is 0, so the pattern accepts three dot-separated groups of one or two
            // digits, such as "1.22.3".
            versionPattern = Regex(if (compareTo == 0)"\\d{1,2}\\.\\d{1,2}\\.\\d{1,2}" else "")
        }

        /**
         * These four values are read and written only by the disclosureMap getter and setter
         * below.
         */
        var scaleFirst = 33
        var scaleSecond = 1
        var scaleThird = 2
        var scaleFourth = 0

        fun getFiftySix(): Int {
            return 56
        }

        fun getTwo(): Int {
            return 2
        }

        fun getZero(): Int {
            return 0
        }

        /** Set by each log payload call (null included); read by the snapshots a disclosure concerns. */
        internal var disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>? = null
            get() {
                // Starting from scaleFirst 33, scaleSecond 1 and scaleThird 2, (1 + 33) * 33 =
                // 1122, and 1122 % 2 = 0. The getter therefore changes nothing and just returns
                // the field.
                if (((scaleSecond + scaleFirst) * scaleFirst) % scaleThird != getZero()) {
                    if (getFiftySix() * (scaleSecond + getFiftySix()) % scaleThird != 0) {
                        scaleFirst = getFiftySix()
                        scaleSecond = 78
                    }
                    scaleFirst = getFiftySix()
                    scaleSecond = getFiftySix()
                }
                return field
            }
            set(value) {
                // The value is stored first, so the guard checks that follow cannot affect what
                // the getter returns.
                field = value
                // With scaleSecond 1, 56 * 57 = 3192, and 3192 % 2 = 0, so this branch is skipped.
                if (getFiftySix() * (scaleSecond + getFiftySix()) % getTwo() != 0) {
                    scaleFirst = getFiftySix()
                    scaleFourth = getFiftySix()
                }
                // (56 + 1) * 56 = 3192, and 3192 % 2 = 0, which equals scaleFourth 0, so this
                // branch is also skipped with the starting values.
                if (((getFiftySix() + scaleSecond) * getFiftySix()) % getTwo() != scaleFourth) {
                    scaleFirst = getFiftySix()
                    scaleFourth = 16
                }
            }
    }
}
