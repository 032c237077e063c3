/*
 * Builds the same metadata payload as Metadata plus one extra JSON key, app_sku, carried in appId.
 */
package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

/**
 * Only appId is a property here; the other parameters are passed on in order to Metadata's
 * constructor, so this list must keep the superclass's parameter order.
 */
class MetadataWithSku(
    @SerializedName("app_sku") private val appId: String? = null,
    build_protection: String? = null,
    emulator_score: Int = 0,
    emulator_name: String? = null,
    sdk_version: String = "Android-MME-10.1.0",
    inauthenticate_sdk_version: String? = "Android-INAUTHENTICATE-2.1.0",
    pid: Array<NameValuePair>? = null,
    device_info: Array<NameValuePair>? = null,
    transactionId: String? = null,
    instructionSetImpact: DisabledLogs? = null,
    localLogConfig: List<String>? = null,
    apiStats: List<NameValuePair>? = null
) : Metadata(
    build_protection,
    emulator_score,
    emulator_name,
    sdk_version,
    inauthenticate_sdk_version,
    pid,
    device_info,
    transactionId,
    instructionSetImpact,
    localLogConfig,
    apiStats
) {

    /**
     * There is no setter, so appId stays at its constructor value.
     */
    fun getAppId() = appId
}
