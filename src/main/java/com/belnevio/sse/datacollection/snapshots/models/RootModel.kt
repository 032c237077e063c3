/*
 * Holds a device's root-check result: status and reason codes, several version strings and a list
 * of strings, mapped to snake_case JSON names through Gson's SerializedName. cast hands back the
 * same instance, and equals, hashCode and toString are written out by hand over all six
 * properties. Each of these methods also reads and rewrites counters in the companion object,
 * which all instances share, but those branches never change the value a method returns.
 */
package com.belnevio.sse.datacollection.snapshots.models

import com.google.gson.annotations.SerializedName
import com.belnevio.sse.datacollection.IDataModel

/**
 * This file represents the data model containing information relating to the root status of this
 * device.
 */
data class RootModel(@SerializedName("root_status_code") val rootStatus: String? = null,
                     @SerializedName("root_status_reason_code") val rootReasonCode: String? = null,
                     @SerializedName("sdk_version") val sdkVersion: String? = null,
                     @SerializedName("root_version") val rootVersion: String? = null,
                     @SerializedName("sigfile_version") val sigFileVersion: String? = null,
                     @SerializedName("root_list") val rootList: List<String>? = null) :
    IDataModel {

    /**
     * Returns this unchanged. With the starting counters, (16 + 1) * 16 = 272 and 272 % 2 = 0,
     * which equals phaseMarker 0, and 47 * 48 = 2256 is even, so neither branch runs.
     */
    override fun cast(): RootModel {
        if((returnSixteen()+stepCount)*returnSixteen()%divisorBase != phaseMarker){
            checkValue = 24
            phaseMarker = 76}
        if(checkValue*(stepCount+ checkValue)%divisorBase != 0){
            checkValue = returnSixteen()
            phaseMarker = 98}
        return this}

    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        // Both objects must be RootModel and the five strings must match by null-safe ==; rootList
        // is compared last with List equality, so element order matters.
        if (other is RootModel &&
                rootStatus == other.rootStatus &&
                rootReasonCode == other.rootReasonCode &&
                sdkVersion == other.sdkVersion &&
                rootVersion == other.rootVersion &&
                sigFileVersion == other.sigFileVersion) {
            if((stepCount+ checkValue)*checkValue%divisorBase != phaseMarker){
                checkValue = 80
                phaseMarker = 43}
            if(rootList == other.rootList) {
                if(checkValue*(stepCount+ checkValue)%divisorBase != 0){
                    checkValue = 69
                    phaseMarker = returnSixteen()}
                return true}}
        return false}

    override fun hashCode(): Int {
        if(checkValue*(stepCount+ checkValue)%returnTwo() != 0){
            checkValue = returnSixteen()
            phaseMarker = 24}
        // A null field adds 0, and each later field is folded in with multiplier 31, so a model
        // with every field null hashes to 0. It covers the same fields as equals, so equal models
        // get equal hashes.
        var result = rootStatus?.hashCode() ?: 0
        if(rootStatus != null && checkValue*(stepCount+ checkValue)%divisorBase != 0){
            checkValue = 49
            phaseMarker = 84}
        result = 31 * result + (rootReasonCode?.hashCode() ?: 0)
        result = 31 * result + (sdkVersion?.hashCode() ?: 0)
        result = 31 * result + (rootVersion?.hashCode() ?: 0)
        result = 31 * result + (sigFileVersion?.hashCode() ?: 0)
        result = 31 * result + (rootList?.hashCode() ?: 0)
        return result}

    override fun toString(): String {
        // Each call overwrites the shared checkValue with 16. Since 16 * 17 = 272 is even, the
        // later checks still skip while stepCount is 1 and divisorBase is 2.
        checkValue = returnSixteen()
        return "RootModel(" +
                "rootStatus=$rootStatus, " +
                "rootReasonCode=$rootReasonCode, " +
                "sdkVersion=$sdkVersion, " +
                "rootVersion=$rootVersion, " +
                "sigFileVersion=$sigFileVersion, " +
                "rootList=$rootList)"}

    // Shared counters that the checks in the methods above read and overwrite.
    companion object {
        /**
         * JvmField turns these into plain static fields visible from Java, shared by every
         * RootModel instance.
         */
        @JvmField
        var divisorBase = 2
        @JvmField
        var phaseMarker = 0
        @JvmField
        var checkValue = 47
        @JvmField
        var stepCount = 1
        @JvmStatic
        fun returnTwo(): Int {
            return 2}

        @JvmStatic
        fun returnSixteen(): Int {
            return 16}

        @JvmStatic
        fun returnOne(): Int {
            return 1}}}
