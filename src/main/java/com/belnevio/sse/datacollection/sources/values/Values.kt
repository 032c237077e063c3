/*
 * Keys handed to a data source's get or getOrNull to pick the value it returns, e.g. GpsValues for
 * the GPS source and RootValues for the root source; AccelerometerSource gives null for a key it
 * does not handle.
 */
package com.belnevio.sse.datacollection.sources.values

import com.belnevio.sse.datacollection.IDataSourceValues

enum class AccelerometerValues : IDataSourceValues { TOTAL_ACCELERATION, IS_MOVING }

enum class AccountValues : IDataSourceValues { GOOGLE_ACCOUNTS }

enum class ActivityServiceValues : IDataSourceValues { RUNNING_TASKS, RUNNING_PROCESSES }

enum class GpsValues : IDataSourceValues { LAST_KNOWN, LAST_KNOWN_GPS, LAST_KNOWN_NETWORK, GPS_POLLED }

enum class MalwareValues : IDataSourceValues { MALWARE_LOG, SIGFILE_VERSION }

enum class PackageInfoValues : IDataSourceValues { MANIFEST_SEVERITY, INSTALLED_PACKAGES, APP_DATA_USAGE, APP_LABEL }

enum class RootValues : IDataSourceValues { ROOT, DEEP_ROOT, SDK_VERSION, ROOT_VERSION, SIGFILE_VERSION }

enum class FridaValues : IDataSourceValues { FRIDA_DETECTED }
