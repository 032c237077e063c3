/*
 * Lists each log kind the SDK can collect under two strings: the name looked up in the server's
 * log configuration and the key its data takes in the payload. Snapshot objects return one of
 * these constants as their snapshotType. In every entry the client name is the payload key plus
 * "_logs", e.g. "gps_location" and "gps_location_logs".
 */
package com.belnevio.sse.datacollection.snapshots

/** The logs: [clientLogName] is the name in the server's log configuration, [payloadKey] the key in the log payload. */
enum class Snapshots(val clientLogName: String, val payloadKey: String) {
    AccountsInfo("accounts_logs", "accounts"),
    BatteryInfo("battery_info_logs", "battery_info"),
    BluetoothInfo("bluetooth_info_logs", "bluetooth_info"),
    CameraInfo("camera_info_logs", "camera_info"),
    DeviceAccessInfo("device_access_logs", "device_access"),
    DeviceInfo("device_info_logs", "device_info"),
    GpsInfo("gps_location_logs", "gps_location"),
    GpsPollingInfo("polling_gps_location_logs", "polling_gps_location"),
    GrantedPermissionInfo("granted_permissions_logs", "granted_permissions"),
    /**
     * The constant name says Os, but its strings say system settings; the server and the payload
     * see only the strings.
     */
    OsInfo("system_settings_logs", "system_settings"),
    RootInfo("root_check_logs", "root_check"),
    DeepRootInfo("root_deep_check_logs", "root_deep_check"),
    ScreenInfo("screen_info_logs", "screen_info"),
    WhiteboxPolicyInfo("whitebox_policy_logs", "whitebox_policy"),
    WifiConnectionInfo("wifi_connection_logs", "wifi_connection"),
    WifiNeighborsInfo("wifi_neighbors_logs", "wifi_neighbors"),
    AppActivityInfo("app_activity_logs", "app_activity"),
    AppInstallationInfo("app_installed_list_logs", "app_installed_list"),
    AppDataUsageInfo("app_data_usage_logs", "app_data_usage"),
    NetDataUsageInfo("network_data_usage_logs", "network_data_usage"),
    MalwareInfo("malware_info_logs", "malware_info"),
    ManifestSeverityInfo("manifest_severity_logs", "manifest_severity"),
    AccelerometerInfo("accelerometer_logs", "accelerometer"),
    TelephonyInfo("telephony_info_logs", "telephony_info"),
    PowerManagerInfo("power_manager_logs", "power_manager"),
    AugmentedDeviceInfo("augmented_device_info_logs", "augmented_device_info"),
    /**
     * Inserting a constant shifts the ordinal of each later one, which changes anything that
     * stores or compares ordinals.
     */
    SpoofInfo("spoof_history_logs", "spoof_history");

    /**
     * Upper-case aliases for some of the entries. Each alias is the same constant object, so
     * comparing an alias with its entry by == or === gives true, and entries such as RootInfo have
     * no alias.
     */
    companion object {
        val ACCELEROMETER = AccelerometerInfo
        val ACCOUNTS = AccountsInfo
        val APP_DATA_USAGE = AppDataUsageInfo
        val APP_INSTALLED_LIST = AppInstallationInfo
        val BATTERY_INFO = BatteryInfo
        val BLUETOOTH_INFO = BluetoothInfo
        val CAMERA_INFO = CameraInfo
        val DEVICE_INFO = DeviceInfo
        val GPS = GpsInfo
        val GPS_POLLING = GpsPollingInfo
        val MANIFEST_SEVERITY = ManifestSeverityInfo
        val NETWORK_DATA_USAGE = NetDataUsageInfo
        val POWER_MANAGER = PowerManagerInfo
        val SPOOF_HISTORY = SpoofInfo
        val WIFI_NEIGHBORS = WifiNeighborsInfo
    }
}
