/*
 * Builds the security snapshots: root and deep root checks, malware findings, biometric
 * device-access state, white-box file policies, and a set of identifiers with screen data. Each
 * capture reads from the core singleton, through a data source, grey storage or the id registry,
 * and wraps what it finds in a ModelListWrapper. Root and malware leave the list null when their
 * source yields nothing, and the white-box snapshot then gives an empty list. The device-access
 * and spoof snapshots always give one model. The two snapshots that read storage run capture
 * inside runBlocking, so they block the calling thread until the reads finish.
 */
package com.belnevio.sse.datacollection.snapshots

import com.belnevio.FlavorHelper
import com.belnevio.MalwareLog
import com.belnevio.RootLog
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.core.ids.IDs
import com.belnevio.sse.core.storage.ColorBoxes
import com.belnevio.sse.datacollection.ISnapshot
import com.belnevio.sse.datacollection.snapshots.models.DeviceAccessModel
import com.belnevio.sse.datacollection.snapshots.models.MalwareWithCategory
import com.belnevio.sse.datacollection.snapshots.models.ModelListWrapper
import com.belnevio.sse.datacollection.snapshots.models.RootModel
import com.belnevio.sse.datacollection.snapshots.models.SpoofHistoryModel
import com.belnevio.sse.datacollection.snapshots.models.WhiteboxPolicyModel
import com.belnevio.sse.datacollection.sources.DataSources
import com.belnevio.sse.datacollection.sources.values.MalwareValues
import com.belnevio.sse.datacollection.sources.values.RootValues
import com.belnevio.sse.ext.detectMockLocation
import com.belnevio.sse.models.BiometricResult
import com.belnevio.sse.models.WhiteBoxPolicyLog
import kotlinx.coroutines.runBlocking

/** The root check's result; null when the check failed. */
private fun rootModels(value: RootValues): ModelListWrapper<RootModel> {
    // ROOT or DEEP_ROOT chooses which check the shared root source answers with; the two root
    // snapshots differ only in that value.
    val result: InMobileResult<RootLog>? = MMECore.getInstance().dataSources[DataSources.ROOT].getOrNull(value)
    // A missing InMobileResult and one with a null result both give a null list; a present RootLog
    // is converted by FlavorHelper.
    return ModelListWrapper(result?.result?.let { listOf(FlavorHelper.getRootModel(it)) })
}

internal object RootSnapshot : ISnapshot<ModelListWrapper<RootModel>> {
    override val snapshotType get() = Snapshots.RootInfo
    override fun capture() = rootModels(RootValues.ROOT)
}

/** The root check that also runs every large binary on PATH with -h. */
internal object DeepRootSnapshot : ISnapshot<ModelListWrapper<RootModel>> {
    override val snapshotType get() = Snapshots.DeepRootInfo
    override fun capture() = rootModels(RootValues.DEEP_ROOT)
}

internal object MalwareSnapshot : ISnapshot<ModelListWrapper<MalwareWithCategory>> {
    override val snapshotType get() = Snapshots.MalwareInfo
    /**
     * A null source result and a log with a null malwareList both give a null list; otherwise the
     * log's list is passed in as it is.
     */
    override fun capture(): ModelListWrapper<MalwareWithCategory> =
        ModelListWrapper(MMECore.getInstance().dataSources[DataSources.MALWARE].getOrNull<MalwareLog>(MalwareValues.MALWARE_LOG)?.malwareList)
}

/** Fingerprint enrolment hash and the last biometric prompt result, as stored. */
internal object DeviceAccessSnapshot : ISnapshot<ModelListWrapper<DeviceAccessModel>> {
    override val snapshotType get() = Snapshots.DeviceAccessInfo
    override fun capture(): ModelListWrapper<DeviceAccessModel> = runBlocking {
        val core = MMECore.getInstance()
        val storedList = core.storage.getString(ColorBoxes.COLORBOX_GREY, "a_fingerprintList")
        // The stored value is a JSON array of results, and only its last element counts; a missing
        // key or an empty array leaves result and date null.
        val last = core.storage.getString(ColorBoxes.COLORBOX_GREY, "a_fpResult")
            ?.let { core.serializer.deserialize(it, Array<BiometricResult>::class.java).lastOrNull() }
        val current = com.belnevio.sse.utilities.BiometricUtil.getDeviceAccessStatus()
        // The third field is "true" only when a value was stored and it differs from the current
        // status, e.g. stored "a" against current "b"; with nothing stored it is "false".
        ModelListWrapper(listOf(DeviceAccessModel(last?.result, last?.date, (storedList != null && storedList != current).toString())))
    }
}

/** The files stored in the white box, with their policies. */
internal object WhiteboxPolicySnapshot : ISnapshot<ModelListWrapper<WhiteboxPolicyModel>> {
    override val snapshotType get() = Snapshots.WhiteboxPolicyInfo
    override fun capture(): ModelListWrapper<WhiteboxPolicyModel> = runBlocking {
        val core = MMECore.getInstance()
        val logs = core.storage.getString(ColorBoxes.COLORBOX_GREY, "whiteboxPolicyLogs")
            ?.let { core.serializer.deserialize(it, Array<WhiteBoxPolicyLog>::class.java).toList() }.orEmpty()
        ModelListWrapper(logs.map { WhiteboxPolicyModel(it.filename, it.accessStatus, it.policies) })
    }
}

/** Identifiers a spoofed device would change, read together. */
internal object SpoofHistorySnapshot : ISnapshot<ModelListWrapper<SpoofHistoryModel>> {
    override val snapshotType get() = Snapshots.SpoofInfo
    override fun capture(): ModelListWrapper<SpoofHistoryModel> {
        val core = MMECore.getInstance()
        val ids = core.ids
        val metrics = core.appContext.resources.displayMetrics
        // The ids come from idFromCacheOrNull, so each id field may be null; the mock-location
        // check and the screen size are read fresh at each capture.
        return ModelListWrapper(listOf(SpoofHistoryModel(
            screenSizeWidth = metrics.widthPixels,
            screenSizeHeight = metrics.heightPixels,
            p2pAddress1 = ids[IDs.P2PAddressFromOS].idFromCacheOrNull(),
            p2pAddress2 = ids[IDs.P2PAddressFromIpCmd].idFromCacheOrNull(),
            p2pAddress3 = ids[IDs.P2PAddressFromNetInterface].idFromCacheOrNull(),
            p2pAddress4 = ids[IDs.P2PAddressFromFileLoc].idFromCacheOrNull(),
            resilientId = ids[IDs.ResilientId].idFromCacheOrNull(),
            mockLocation = core.appContext.detectMockLocation(),
            androidId = ids[IDs.Android].idFromCacheOrNull(),
            advertisingId = ids[IDs.AdvertisingId].idFromCacheOrNull(),
            gsfId = ids[IDs.GsfId].idFromCacheOrNull(),
            drmId = ids[IDs.Drm].idFromCacheOrNull(),
        )))
    }
}
