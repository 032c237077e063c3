package com.belnevio.sse.core.api

import android.content.pm.PackageManager
import com.google.gson.reflect.TypeToken
import com.belnevio.FlavorHelper
import com.belnevio.MMEConstants
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.storage.ColorBoxes
import com.belnevio.sse.datacollection.snapshots.Snapshots
import com.belnevio.sse.ext.bio
import com.belnevio.sse.models.DisabledLogs
import com.belnevio.sse.models.Payload

class ApiCoreImpl : IApiCore {

    companion object {
        private var disclosureMap: Map<MMEConstants.DISCLOSURES, Boolean>? = null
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
        // Stored on the companion, so every instance shares it and each call replaces the last
        // value, including with null.
        ApiCoreImpl.disclosureMap = disclosureMap

        val pref = MMECore.instance.storage
        val logConfigListRaw = pref.getSigfile("logConfigList")
        val logConfigList : List<String>
        if(logConfigListRaw != null){
            // Entries are trimmed and blanks dropped, so "a, ,b" gives [a, b]; a missing entry
            // gives an empty list.
            logConfigList = logConfigListRaw.split(",").map{it.trim()}.filter { it.isNotBlank()}
        } else {
            logConfigList = listOf<String>()
        }

        // Logs the server has disabled.
        val disabledLogsFromServerInstructionSet = MMECore.instance.storage.getString(ColorBoxes.COLORBOX_GREY, "disabledLogs")?.let {
            val typeToken = object : TypeToken<List<String>?>() {}.type
            try {
                // Any deserialization failure yields null, which falls back to an empty list, so
                // no log counts as disabled.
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
        // An empty client list means every configured log; otherwise only names also configured
        // remain, each once.
        val oaLogExceptionsAllowList = requestedLogs.toMutableList()
        if(!hasEntitlement(Entitlements.INMOBILE)) {
            // Without the InMobile entitlement, only logs from the InAuthenticate set remain.
            oaLogExceptionsAllowList.retainAll(FlavorHelper.getInAuthenticateLogs())
        }
        // When both root checks are listed, only the deep one is kept.
        if(oaLogExceptionsAllowList.contains("root_check_logs") && oaLogExceptionsAllowList.contains("root_deep_check_logs")){
            oaLogExceptionsAllowList.remove("root_check_logs")
        }
        // Disabled logs are passed on as such; the rest become snapshots.
        val disabledLogs = oaLogExceptionsAllowList.intersect(disabledLogsFromServerInstructionSet).toList()
        val msLogExceptionsAllowList = oaLogExceptionsAllowList.filter{!disabledLogsFromServerInstructionSet.contains(it)}

        val outgoingClientSnapshotList = mutableListOf<Snapshots>()
        for(msOnlyLog in msLogExceptionsAllowList){
            // Names with no matching snapshot are dropped without error.
            val snapshotLog = MMECore.instance.snapshots.snapshotFromClientName(msOnlyLog)
            if(snapshotLog!=null){
                outgoingClientSnapshotList.add(snapshotLog)
            }
        }

        // The digest flag checks the list before disabled logs are split off, so a listed
        // "android_message_digest" turns it on even when the server disabled it.
        val payloadResult = opaqueObjectCore.generateLogPayload(outgoingClientSnapshotList, includeAndroidMessageDigest || oaLogExceptionsAllowList.contains("android_message_digest"),
            customLog, transactionId, DisabledLogs(disabledLogs))
        return if (payloadResult.isSuccess) {
            // On success, the serialized Payload is returned as UTF-8 bytes.
            InMobileResult(true, MMECore.instance.serializer.serialize(
                payloadResult.result,
                Payload::class.java).toByteArray())
        } else {
            InMobileResult(false, error = payloadResult.error)
        }
    }
 }
