package com.belnevio.sse.datacollection.sources

import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.pm.PackageInfo
import com.google.gson.reflect.TypeToken
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.IDataSource
import com.belnevio.sse.datacollection.IDataSourceValues
import com.belnevio.sse.datacollection.IPreemptible
import com.belnevio.sse.datacollection.sources.values.PackageInfoValues
import com.belnevio.sse.datastructures.TimeoutAutoClearCache
import com.belnevio.sse.ext.bio
import java.lang.reflect.Method
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Keeps two package-list caches, with and without permissions. At most one holds a list at a time.
 */
object PackageInfoSource : IDataSource, IPreemptible {

    private var getPackageSizeInfoMethod: Method? = null

    private val hashMapType: Type = object : TypeToken<HashMap<String, String>>() {}.type

    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    private val installedPackages: TimeoutAutoClearCache<List<PackageInfo>> =
        TimeoutAutoClearCache(15000L, null)

    private val installedPackagesWithPermissions: TimeoutAutoClearCache<List<PackageInfo>> =
        TimeoutAutoClearCache(15000L, null)

    data class DataUsageStats(
        val code: Long,
        val data: Long,
        val cache: Long
    )

    private val appLabelMutex = Mutex()

    /**
     * Clearing the other cache means a later read never gets a list older than the one just
     * stored.
     */
    private fun addToCache(withPermissions: Boolean, packageInfoList: List<PackageInfo>) {
        if (withPermissions) {
            installedPackagesWithPermissions.setCachedValue(packageInfoList)
            installedPackages.setCachedValue(null)
        } else {
            installedPackages.setCachedValue(packageInfoList)
            installedPackagesWithPermissions.setCachedValue(null)
        }
    }

    private fun generateDataUsage(): Map<String, DataUsageStats> {
        return getInstalledPackages().map { Pair(it.packageName, getAppDataUsage(it)) }.toMap()
    }

    /**
     * Any failure, such as a missing service or a refused query, leaves all three sizes at 0
     * rather than throwing.
     */
    private fun getAppDataUsage(packageInfo: PackageInfo): DataUsageStats {
        val context = MMECore.getInstance().appContext
        var code = 0L
        var data = 0L
        var cache = 0L
        try {
            val storageStatsManager = context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
            val storageStats = storageStatsManager.queryStatsForUid(
                packageInfo.applicationInfo.storageUuid, packageInfo.applicationInfo.uid
            )
            code = storageStats.appBytes
            data = storageStats.dataBytes
            cache = storageStats.cacheBytes
        } catch (e: Exception) {
            e.bio()
        }

        return DataUsageStats(
            code = code,
            data = data,
            cache = cache
        )
    }

    private fun getApplicationLabel(packageInfo: PackageInfo): String {
        val context = MMECore.getInstance().appContext
        if (packageInfo.packageName == "com.android.keyguard") return "Keyguard"
        val packageManager = context.packageManager
        // Double quotes are removed from labels before they are stored in the serialized map.
        return packageManager.getApplicationLabel(packageInfo.applicationInfo).toString().replace("\"", "")
    }

    /**
     * A cached list with permissions also answers a plain request. A cached plain list never
     * answers a withPermissions request, which always fetches again.
     */
    private fun getInstalledPackages(withPermissions: Boolean = false): List<PackageInfo> {
        var packageList = installedPackagesWithPermissions.getCachedValue()

        if (packageList == null) {
            packageList = installedPackages.getCachedValue()
            if (withPermissions || packageList == null) {
                val context = MMECore.getInstance().appContext
                val packageManager = context.packageManager

                val newPackageList = if (withPermissions)
                    packageManager.getInstalledPackages(0x00001000)
                else
                    packageManager.getInstalledPackages(0)

                addToCache(withPermissions, newPackageList)
                return newPackageList
            }
        }

        return packageList
    }

    /**
     * The package list is read outside the lock. The mutex only serializes the stored label map,
     * so preempt and getOrNull cannot overwrite each other's writes.
     */
    private suspend fun generateAppLabels() : HashMap<String, String> {
        val packageList = getInstalledPackages()
        val storage = MMECore.getInstance().storage

        appLabelMutex.withLock {
            val json = storage.getPlainText("a5451d23-6bee-42d6-9780-c361b7e522a0", "")
            val timestampString = storage.getPlainText("22cda850-937a-4825-af7b-c34fe9730667", "0")
                ?: "0"

            // Cached labels stay valid for one week
            val timestamp = (timestampString.toLongOrNull() ?: 0L) + 604800000
            val hasNotExpired = System.currentTimeMillis() < timestamp

            val appLabels = if (!json.isNullOrEmpty() && hasNotExpired) {
                MMECore.getInstance().serializer.deserialize<HashMap<String, String>>(json!!, hashMapType)
            } else {
                HashMap()
            }

            // When expired, every package is relabelled into an empty map. Otherwise only packages
            // without a label are looked up, and labels of removed packages stay in the map.
            packageList.filter { if (!hasNotExpired) true else appLabels[it.packageName] == null }.forEach {
                appLabels[it.packageName] = getApplicationLabel(it)
            }

            storage.putPlainText(
                "a5451d23-6bee-42d6-9780-c361b7e522a0",
                MMECore.getInstance().serializer.serialize(appLabels, hashMapType)
            )
            // The timestamp is rewritten on every call, so the week counts from the latest call.
            storage.putPlainText("22cda850-937a-4825-af7b-c34fe9730667", System.currentTimeMillis().toString())

            return appLabels
        }
    }

    /**
     * This will retrieve the requested data via one of the IDataSourceValues.
     * If no data can be retrieved or no sources exist under that value, it will return null
     *
     * @param dataSourceValue the value that we would like to retrieve data for
     *
     * @return If data can be found for this dataSourceValue, it will return that;
     * otherwise, it will return null
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> getOrNull(dataSourceValue: IDataSourceValues): T? {
        try {
            val returnValue: Any? = when (dataSourceValue) {
                PackageInfoValues.MANIFEST_SEVERITY ->
                    getInstalledPackages(true)
                PackageInfoValues.INSTALLED_PACKAGES ->
                    getInstalledPackages()
                PackageInfoValues.APP_DATA_USAGE ->
                    generateDataUsage()
                PackageInfoValues.APP_LABEL ->
                    runBlocking { generateAppLabels() }
                else ->
                    null
            }

            // This is an unchecked cast, so the caller must ask for the matching type, e.g.
            // HashMap<String, String> for APP_LABEL.
            return returnValue as T?
        } catch (e: Exception) {
            e.bio()
            return null
        }
    }

    /**
     * This will retrieve the requested data via one of the IDataSourceValues.
     * If no data can be retrieved or no sources exist under that value, it will throw an error.
     *
     * @param dataSourceValue the value that we would like to retrieve data for
     *
     * @return If data can be found for this dataSourceValue, it will return that
     */
    override fun <T> get(dataSourceValue: IDataSourceValues): T {
        // A null result, including any swallowed exception, surfaces here as a
        // NullPointerException.
        return getOrNull<T>(dataSourceValue)!!
    }

    /**
     * Gives the data source the opportunity to perform any asynchronous pre-loading
     * operations to make sure the data is ready when they cal `get`
     */
    override fun preempt() {
        // SupervisorJob keeps the scope usable for later launches if one of them fails.
        scope.launch { generateAppLabels() }
    }
}
