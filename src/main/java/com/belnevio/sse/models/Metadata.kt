/*
 * Holds a metadata payload that Gson turns into or reads from JSON: device and SDK identifiers,
 * emulator findings, log settings and API statistics. Each value sits in a private mutable
 * constructor property and is read or changed only through the get/set pairs below. Each JSON key
 * comes from the field's @SerializedName string, so renaming a Kotlin property leaves the JSON
 * unchanged, but editing a key string changes it. The class is open so MetadataWithSku can add a
 * field on top.
 */
package com.belnevio.sse.models

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so callers name only the fields they have. sdk_version is the
 * only non-nullable String, and both version fields start with set values rather than null.
 */
open class Metadata constructor(
    @SerializedName("build_protection") private var build_protection: String? = null,
    @SerializedName("emulator_score") private var emulator_score: Int = 0,
    @SerializedName("emulator_name") private var emulator_name: String? = null,
    @SerializedName("sdk_version") private var sdk_version: String = "Android-MME-10.1.0",
    @SerializedName("inauthenticate_sdk_version") private var inauthenticate_sdk_version: String? = "Android-INAUTHENTICATE-2.1.0",
    @SerializedName("pid") private var pid: Array<NameValuePair>? = null,
    @SerializedName("device_info") private var device_info: Array<NameValuePair>? = null,
    @SerializedName("transaction_id") private var transactionId: String? = null,
    @SerializedName("instruction_set_impact") private var instructionSetImpact: DisabledLogs? = null,
    @SerializedName("local_log_config") private var localLogConfig: List<String>? = null,
    @SerializedName("api_stats") private var apiStats: List<NameValuePair>? = null
) {

    /**
     * The camelCase property is written under the snake_case key transaction_id, so JSON consumers
     * see that key, not this name.
     */
    fun getTransactionId(): String? {
        return transactionId
    }

    fun setTransactionId(transactionId: String?) {
        this.transactionId = transactionId
    }

    fun getBuild_protection(): String? {
        return build_protection
    }

    /**
     * Int cannot be null, so this returns 0 both when no score was set and when the score is zero.
     */
    fun getEmulator_score(): Int {
        return emulator_score
    }

    fun getEmulator_name(): String? {
        return emulator_name
    }

    fun getSdk_version(): String {
        return sdk_version
    }

    fun getInauthenticate_sdk_version(): String? {
        return inauthenticate_sdk_version
    }

    fun setBuild_protection(build_protection: String?) {
        this.build_protection = build_protection
    }

    fun setEmulator_score(emulator_score: Int) {
        this.emulator_score = emulator_score
    }

    fun setEmulator_name(emulator_name: String?) {
        this.emulator_name = emulator_name
    }

    fun setSdk_version(sdk_version: String) {
        this.sdk_version = sdk_version
    }

    fun setInauthenticate_sdk_version(inauthenticate_sdk_version: String?) {
        this.inauthenticate_sdk_version = inauthenticate_sdk_version
    }

    fun getInstructionSetImpact(): DisabledLogs? {
        return instructionSetImpact
    }

    fun setInstructionSetImpact(instructionSetImpact: DisabledLogs?) {
        this.instructionSetImpact = instructionSetImpact
    }

    fun getLocalLogConfig(): List<String>? {
        return localLogConfig
    }

    fun setLocalLogConfig(localLogConfig: List<String>?) {
        this.localLogConfig = localLogConfig
    }

    /**
     * Returns the same list reference that was passed in, without copying it.
     */
    fun getApiStats(): List<NameValuePair>? {
        return apiStats
    }

    fun setApiStats(apiStats: List<NameValuePair>?) {
        this.apiStats = apiStats
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements also changes this
     * object and what it later serializes.
     */
    fun getPid(): Array<NameValuePair>? {
        return pid
    }

    fun setPid(pid: Array<NameValuePair>?) {
        this.pid = pid
    }

    fun getDevice_info(): Array<NameValuePair>? {
        return device_info
    }

    fun setDevice_info(device_info: Array<NameValuePair>?) {
        this.device_info = device_info
    }

}
