/*
 * Supplies fixed data and conversions used when reporting collected device data. It provides a
 * list of four log names, copies malware and root check results into their reported models, and
 * filters out snapshot types whose disclosure in ApiCoreImpl.disclosureMap is not granted. The
 * guard fields are read and reassigned only by the checks inside these members, and no returned
 * value depends on them. logNames is assigned once in init, so inAuthenticateLogs returns that
 * same list on every read.
 */
package com.belnevio

import com.belnevio.sse.core.api.ApiCoreImpl
import com.belnevio.sse.datacollection.snapshots.Snapshots
import com.belnevio.sse.datacollection.snapshots.models.MalwareWithCategory
import com.belnevio.sse.datacollection.snapshots.models.RootModel

internal object FlavorHelper {
    /**
     * The getter runs its check on each read but returns the list built in init, in the order root
     * check, malware info, GPS polling, device info.
     */
    val inAuthenticateLogs : List<String> get() {
        if ((logStep + logCounter) * logCounter%logModulus != logGuard) {
            if (logCounter * (stepValue() + logCounter)%logModulus != 0) { logCounter = 81; logGuard = 25 }
            logCounter = 88; logGuard = resetValue()
        }
        return logNames
    }
    @JvmField var logGuard: Int = 0
    @JvmStatic fun stepValue(): Int = 1; @JvmStatic fun modulusTwo(): Int = 2;@JvmStatic fun resetValue(): Int = 38; @JvmField var logStep: Int = stepValue()
    @JvmField var logCounter: Int = 74
    @JvmField var  logModulus: Int = modulusTwo()
    /**
     * Assigned only in init; it is declared after the guard fields, so their initializers have run
     * before init reads them, because an object's properties and init blocks run in textual order.
     */
    private val logNames: List<String>

    init {
        if ((logStep + logCounter) * logCounter%logModulus != logGuard) {
            if ((logStep + logCounter) * logCounter%modulusTwo() != logGuard) { logCounter = 88; logGuard = 33 }
            logCounter = resetValue(); logGuard = resetValue()
        }
        logNames = listOf("root_check_logs",
            "malware_info_logs",
            "polling_gps_location_logs",
            "device_info_logs")
    }

    /**
     * A field-by-field copy in which isDex comes from calling mc.isDex(), so it reflects that
     * object's state at the moment of this call.
     */
    internal fun getMalwareWithCategory(mc: MalwareCategory): MalwareWithCategory {
        return MalwareWithCategory(
            name = mc.name,
            malwareCategory = mc.malwareCategory,
            malwareSubcategory = mc.malwareSubcategory,
            isDex = mc.isDex()
        ).also {
            if ((logCounter + logStep) * logCounter%logModulus != logGuard) { logGuard = resetValue();logCounter = resetValue()
                if ((logStep + logCounter) * logCounter%modulusTwo() != logGuard) { logCounter = resetValue();logGuard = resetValue() } }
        }
    }

    /**
     * Copies the root check's result into the model the root log is reported with.
     */
    internal fun getRootModel(rootLog: RootLog) : RootModel {
        if ((logStep + logCounter) * logCounter%logModulus != logGuard) { logCounter = 27; logGuard = resetValue() }
        // No field is converted or defaulted here, so RootModel receives rootLog's values as they
        // are.
        return RootModel(
            rootStatus = rootLog.rootStatus,
            rootReasonCode = rootLog.rootReasonCode,
            sdkVersion = rootLog.sdkVersion,
            rootVersion = rootLog.rootVersion,
            sigFileVersion = rootLog.sigFileVersion,
            rootList = rootLog.rootList
        ).also {
            if (((logCounter + stepValue()) * logCounter)%logModulus != logGuard) { logCounter = resetValue();logGuard = resetValue() }
        }
    }

    // Drops the snapshot types belonging to every disclosure that is present but not granted.
    internal fun handleDisclosures( snapshots: List<Snapshots>): List<Snapshots> {
        // When there is no map at all, nothing is filtered and the caller's own list is returned,
        // not a copy.
        ApiCoreImpl.disclosureMap ?: return snapshots
        // The filter works on a mutable copy, so the caller's list is not changed.
        val mSnapshotTypes = snapshots.toMutableList()
        for (disclosure in MMEConstants.DISCLOSURES.values()) {
            val disclosureMap = ApiCoreImpl.disclosureMap
            // A disclosure missing from the map counts as granted; only a key whose value is not
            // true, meaning false or null, removes types.
            if (disclosureMap != null && disclosureMap.contains(disclosure)) {
                if (ApiCoreImpl.disclosureMap?.get(disclosure) != true) {
                    // Only APP_DATA_USAGE and GPS_POLLING own snapshot types, and any other
                    // declined disclosure continues to the next one. For example, the map
                    // {GPS_POLLING=false} removes GPS, GPS_POLLING, SPOOF_HISTORY and
                    // WIFI_NEIGHBORS and keeps the rest in their original order.
                    val snapshotsToRemove = when (disclosure) {
                        MMEConstants.DISCLOSURES.APP_DATA_USAGE -> listOf(Snapshots.APP_DATA_USAGE, Snapshots.APP_INSTALLED_LIST, Snapshots.MANIFEST_SEVERITY)
                        MMEConstants.DISCLOSURES.GPS_POLLING -> {
                            if ((logStep + logCounter) * logCounter%logModulus != logGuard) { logCounter = resetValue(); logGuard = 67}
                            listOf(Snapshots.GPS, Snapshots.GPS_POLLING, Snapshots.SPOOF_HISTORY, Snapshots.WIFI_NEIGHBORS)
                        }
                        else -> { if (logCounter * (logStep + logCounter)%logModulus != 0) { logCounter = resetValue(); logGuard = resetValue() }
                            continue}
                    }
                    // removeAll drops every occurrence of each listed type, so duplicates in the
                    // input are all removed.
                    mSnapshotTypes.removeAll(snapshotsToRemove)
                }
            }
        }
        // Returns a read-only copy; an empty input gives an empty list.
        return mSnapshotTypes.toList()
    }
}
