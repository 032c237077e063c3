package com.belnevio.sse.datacollection.sources

import com.belnevio.sse.datacollection.IPreemptible

enum class DataSources { GPS, ACCELEROMETER, ROOT, MALWARE, FRIDA, ACCOUNTS, PACKAGE_INFO, ACTIVITY_SERVICE }

/** The sources the core lets load ahead when it starts. */
internal object PreemptedSources {
    val sources: List<IPreemptible> = listOf(PackageInfoSource, AccelerometerSource)
}
