/*
 * Links each Snapshots constant to the singleton object that collects it, and is the single place
 * that lookup happens. A caller can turn a client log name into a constant with
 * snapshotFromClientName, then pass that constant to get for a collector typed to its data model.
 * getAll returns the same 27 objects that get maps to, for callers that walk over every collector.
 */
package com.belnevio.sse.datacollection.snapshots

import com.belnevio.sse.datacollection.IDataModel
import com.belnevio.sse.datacollection.ISnapshot
import com.belnevio.sse.datacollection.ISnapshotRepository
import com.belnevio.sse.datacollection.snapshots.finance.AppDataUsageSnapshot
import com.belnevio.sse.datacollection.snapshots.finance.AppInstallationInfoSnapshot
import com.belnevio.sse.datacollection.snapshots.finance.ManifestSeveritySnapshot

/**
 * @suppress
 */
object SnapshotRepository : ISnapshotRepository {

    override fun snapshotFromClientName(clientName: String): Snapshots? {
        // Scans every constant in declaration order on each call and returns the first whose
        // clientLogName matches exactly, so a duplicated name resolves to the earlier constant. An
        // unknown name returns null.
        return Snapshots.values().find { it.clientLogName == clientName }
    }

    override fun <T : IDataModel> get(snapshot: Snapshots): ISnapshot<T> {
        // T is erased at runtime, so this cast never checks it. A caller asking for the wrong
        // model type only fails later, where a value of that type is used.
        @Suppress("UNCHECKED_CAST")
        return when (snapshot) {
            // The when is an expression with no else, so it must cover every Snapshots constant.
            // Adding a constant will not compile until it gets a branch here.
            Snapshots.AccountsInfo -> AccountsSnapshot
            Snapshots.BatteryInfo -> BatterySnapshot
            Snapshots.BluetoothInfo -> BluetoothSnapshot
            Snapshots.CameraInfo -> CameraSnapshot
            Snapshots.DeviceAccessInfo -> DeviceAccessSnapshot
            Snapshots.DeviceInfo -> DeviceInfoSnapshot
            Snapshots.GpsInfo -> GpsSnapshot
            Snapshots.GpsPollingInfo -> GpsPollingSnapshot
            Snapshots.GrantedPermissionInfo -> GrantedPermissionsSnapshot
            Snapshots.OsInfo -> SystemSettingsSnapshot
            Snapshots.RootInfo -> RootSnapshot
            Snapshots.DeepRootInfo -> DeepRootSnapshot
            Snapshots.ScreenInfo -> ScreenInfoSnapshot
            Snapshots.WhiteboxPolicyInfo -> WhiteboxPolicySnapshot
            Snapshots.WifiConnectionInfo -> WifiConnectionSnapshot
            Snapshots.WifiNeighborsInfo -> WifiNeighborsSnapshot
            Snapshots.AppActivityInfo -> AppActivitySnapshot
            Snapshots.AppInstallationInfo -> AppInstallationInfoSnapshot
            Snapshots.AppDataUsageInfo -> AppDataUsageSnapshot
            Snapshots.NetDataUsageInfo -> NetDataUsageSnapshot
            Snapshots.MalwareInfo -> MalwareSnapshot
            Snapshots.ManifestSeverityInfo -> ManifestSeveritySnapshot
            Snapshots.AccelerometerInfo-> AccelerometerSnapshot
            Snapshots.TelephonyInfo -> TelephonyInfoSnapshotFull
            Snapshots.PowerManagerInfo -> PowerManagerSnapshot
            Snapshots.AugmentedDeviceInfo -> AugmentedDeviceInfoSnapshot
            Snapshots.SpoofInfo -> SpoofHistorySnapshot
        } as ISnapshot<T>
    }

    override fun getAll(): List<ISnapshot<*>> {
        // Unlike get, nothing forces this list to match the enum. A new collector must be added
        // here by hand, or getAll will leave it out. A new list is built on each call.
        val snapshots: List<ISnapshot<*>> = listOf(
            AccelerometerSnapshot,
            AccountsSnapshot,
            AppActivitySnapshot,
            AppDataUsageSnapshot,
            AppInstallationInfoSnapshot,
            AugmentedDeviceInfoSnapshot,
            BatterySnapshot,
            BluetoothSnapshot,
            CameraSnapshot,
            DeviceAccessSnapshot,
            DeviceInfoSnapshot,
            GpsSnapshot,
            GpsPollingSnapshot,
            GrantedPermissionsSnapshot,
            MalwareSnapshot,
            ManifestSeveritySnapshot,
            NetDataUsageSnapshot,
            PowerManagerSnapshot,
            RootSnapshot,
            DeepRootSnapshot,
            SpoofHistorySnapshot,
            ScreenInfoSnapshot,
            SystemSettingsSnapshot,
            TelephonyInfoSnapshotFull,
            WhiteboxPolicySnapshot,
            WifiConnectionSnapshot,
            WifiNeighborsSnapshot
        )
        return snapshots
    }

}
