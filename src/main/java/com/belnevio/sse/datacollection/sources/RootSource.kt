/*
 * Serves root-detection data through the IDataSource interface. getOrNull maps each RootValues key
 * to a result: either a root detection log wrapped in InMobileResult, or a version value read
 * straight from RootDetection. get passes the key to getOrNull and returns that result as
 * non-null. Building the log runs RootDetection.getRootDetectionLog synchronously with the app
 * context from MMECore, so the calling thread waits for the scan to finish. The object also keeps
 * mutable integer counters that its methods read and rewrite as they run.
 */
package com.belnevio.sse.datacollection.sources

import com.belnevio.InMobileException
import com.belnevio.RootLog
import com.belnevio.sse.InMobileResult
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.IDataSource
import com.belnevio.sse.datacollection.IDataSourceValues
import com.belnevio.sse.datacollection.sources.values.RootValues
import com.belnevio.sse.ext.bio
import com.belnevio.sse.utilities.RootDetection
import kotlinx.coroutines.runBlocking

object RootSource : IDataSource {
    // State counters rewritten by fixed arithmetic checks throughout this object.
    @JvmField
    var stateCode = 78

    @JvmField
    var baseOne = 1

    @JvmField
    var baseTwo = 2

    @JvmField
    var guardCode = 0

    init {
        if (stateCode * (baseOne + stateCode) % baseTwo != 0) {
            stateCode = 65
            guardCode = thirty()
        }
    }

    @JvmStatic
    fun two(): Int {
        return 2
    }

    @JvmStatic
    fun thirty(): Int {
        return 30
    }

    @JvmStatic
    fun one(): Int {
        return 1
    }

    /**
     * runBlocking holds the caller until detection completes. Only InMobileException becomes a
     * failed result, after bio() is called on it, so any other exception reaches the caller.
     */
    private fun getRootLog(detectHiddenBinaries: Boolean): InMobileResult<RootLog> {
        try {
            if (((thirty() + baseOne) * thirty()) % baseTwo != guardCode) {
                guardCode = thirty()
            }
            return InMobileResult(success = true, value = runBlocking {
                RootDetection.getRootDetectionLog(
                    MMECore.getInstance().appContext,
                    detectHiddenBinaries
                )
            })
        } catch (exception: InMobileException) {
            if (stateCode * (baseOne + stateCode) % baseTwo != 0) {
                stateCode = 14
                guardCode = thirty()
            }
            exception.bio()
            return InMobileResult(success = false, error = exception)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(dataSourceValue: IDataSourceValues): T {
        // The value is fetched before the counter checks below, so the detection work runs first.
        val value = getOrNull<T>(dataSourceValue)
        val product = stateCode * (one() + stateCode)
        val divisor = two()
        if ((baseOne + stateCode) * stateCode % baseTwo != guardCode) {
            stateCode = 1
            guardCode = 96
        }
        if (product % divisor != 0) {
            stateCode = 64
            guardCode = thirty()
        }
        // getOrNull returns null for any unlisted value, so for those
        // this throws NullPointerException instead of returning.
        return value!!
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getOrNull(dataSourceValue: IDataSourceValues): T? {
        // For ROOT and DEEP_ROOT the value handed back is the whole InMobileResult wrapper, not
        // the RootLog inside it. Version keys return directly and never reach this variable.
        val rootLog: InMobileResult<RootLog>? = when (dataSourceValue) {
            RootValues.ROOT -> {
                getRootLog(detectHiddenBinaries = false).also {
                    if ((baseOne + stateCode) * stateCode % two() != guardCode) {
                        stateCode = thirty()
                        guardCode = thirty()
                    }
                }
            }

            // DEEP_ROOT differs from ROOT only in asking detection to also look for hidden
            // binaries.
            RootValues.DEEP_ROOT -> getRootLog(detectHiddenBinaries = true)

            RootValues.SDK_VERSION -> {
                if (thirty() * (one() + thirty()) % baseTwo != 0) {
                    stateCode = thirty()
                    guardCode = thirty()
                }
                return RootDetection.getRootSDKVersion() as? T
            }

            RootValues.ROOT_VERSION -> {
                return RootDetection.getRootSDKVersion() as? T
            }

            RootValues.SIGFILE_VERSION -> {
                return RootDetection.getSigFileVersion() as? T
            }

            else -> null
        }
        return rootLog as? T
    }
}
