package com.belnevio.sse.core.api

import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.storage.ColorBoxes
import com.belnevio.sse.logging.Bio
import com.belnevio.sse.models.ErrorData
import com.belnevio.sse.models.RegistrationResponse
import com.belnevio.sse.models.Response
import com.belnevio.sse.models.ServerInstructionSet
import com.belnevio.sse.models.SigFileVersions
import com.belnevio.sse.models.SignatureData
import java.util.HashMap

internal class ApiCoreImpl : IApiCore {
    override suspend fun handlePayload(opaqueObject: ByteArray): InMobileResult<Map<String, Any>> {
        // Checked before the payload, so an uninitialized SDK reports error 1254 even for an empty
        // payload.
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

        // Stops only when the call failed and gave no result. A failed call that still carries a
        // result is processed like a success.
        if (!opaqueObjectResult.isSuccess && opaqueObjectResult.result == null){
            return InMobileResult(
                error = opaqueObjectResult.error
            )
        }

        // Collects the values returned to the caller. A later object that writes the same key
        // overwrites the earlier value, and object types not listed below are ignored.
        val modifiedResult = mutableMapOf<String, Any>()

        (opaqueObjectResult.result!! as Response).objs.forEach { resObj ->
            when(resObj.type){
                "broadcast_key_set" -> {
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
                    // An expired license returns at once. Later objects are not processed and the
                    // registered state is not set, but storage writes from earlier objects stay.
                    if(eobj.type == "license_expired") {
                        return InMobileResult.errorResult(
                            "SDK_LICENSE: NOT FOUND",
                            "1257",
                            "SDK license is expired or does not exist"
                        )
                    }

                    // Any other error type is only logged, and processing goes on with the next
                    // object.
                    Bio.e("HandlePayload error: ${eobj.type}" )
                }
                "server_instruction_set" -> {
                    val serverInstructionSet = instance.serializer.deserialize(
                        resObj.data.toString(), ServerInstructionSet::class.java
                    )
                    instance.storage.putString(ColorBoxes.COLORBOX_GREY, "entitlements", serverInstructionSet.license.entitlements.toString())
                    instance.storage.putString(ColorBoxes.COLORBOX_GREY, "disabledLogs", serverInstructionSet.settings.disabledLogs.toString())
                    instance.storage.putString(ColorBoxes.COLORBOX_BLACK, "replayDetectionStatus", serverInstructionSet.settings.replayDetection.status)
                    // Stored as the threshold times 1000 in text, so a thresholdTime of 30 is
                    // saved as "30000".
                    instance.storage.putString(ColorBoxes.COLORBOX_BLACK, "replayDetectionThreshold", (serverInstructionSet.settings.replayDetection.thresholdTime * 1000).toString())
                }
                "response_delta" -> {
                    modifiedResult.putAll(applyDeltaResponse(resObj))
                }
                "signature_list" -> {
                    val sobj = instance.serializer.deserialize(
                        resObj.data.toString(), SignatureData::class.java
                    )

                    handleSignatureData(sobj)
                    // The signature version is keyed by its type with "malwareV2" renamed to
                    // "malware", so both types write to the same key and the later one wins.
                    modifiedResult.put(sobj.type.replace("malwareV2","malware"), sobj.version)
                }
                "server_signature_list_version" -> {
                    val svobj = instance.serializer.deserialize(
                        resObj.data.toString(), SigFileVersions::class.java
                    )
                    instance.storage.putPlainText("remoteRootSigVersion", svobj.latestRootVersion)
                    instance.storage.putPlainText("remoteMwSigVersion", svobj.latestMalwareVersion)
                    instance.storage.putPlainText("remoteLogConfigVersion", svobj.latestLogConfigVersion)
                }
                "registration_response" -> {
                    val regobj = instance.serializer.deserialize(
                        resObj.data.toString(), RegistrationResponse::class.java
                    )

                    regobj.signatureList.forEach{
                        handleSignatureData(it.data)
                    }

                    modifiedResult.putAll(regobj.versions)

                    // No keys are stored when the broadcast key or its data is null.
                    regobj.broadcastkey?.let{
                      it.data?.let { dataMap ->
                          dataMap.forEach { (k,v) ->
                              instance.storage.putString(ColorBoxes.COLORBOX_BLACK, k, v)
                          }
                      }
                    }
                }
                "customer_messages" ->
                {
                    val jsonObj = resObj.data.asJsonObject
                    val jsonArray: JsonElement = jsonObj.get("items")
                    val itemsArray = jsonArray.asJsonArray
                    // An empty items array adds nothing, so neither "result" nor "messages"
                    // appears.
                    if(itemsArray.size() > 0){
                        modifiedResult.putAll(mapOf("result" to resObj.data.toString()))
                        val typeToken = object : TypeToken<List<String>>() {}.type
                        val itemsList = instance.serializer.deserialize<List<String>>(
                            resObj.data.toString(), typeToken
                        )
                        modifiedResult.put("messages", itemsList.toString())
                    }

                }
            }
         }

        // Reached only after every object is processed without the license-expired return, so the
        // device is marked registered only then.
        instance.storage.putString(ColorBoxes.COLORBOX_GREY, "a_registeredState", "true")
        instance.registered = true
        return InMobileResult(success = true, result = modifiedResult)
    }
}
