/*
 * Answers running-task and running-process queries from an ActivityManager fetched once when the
 * object is first initialised; if that lookup fails, every query returns null.
 */
package com.belnevio.sse.datacollection.sources

import android.app.ActivityManager
import android.content.Context
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.IDataSource
import com.belnevio.sse.datacollection.IDataSourceValues
import com.belnevio.sse.datacollection.sources.values.ActivityServiceValues
import com.belnevio.sse.ext.bio

internal object ActivityServiceSource : IDataSource {
    private var activityManager: ActivityManager? = null

    init {
        try {
            activityManager = MMECore.getInstance().appContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        } catch (e: Exception) {
            e.bio()
        }
    }

    override fun <T> get(dataSourceValue: IDataSourceValues): T {
        // Throws a NullPointerException when getOrNull returns null, for example for an
        // unrecognised value or a missing ActivityManager.
        return getOrNull(dataSourceValue)!!
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> getOrNull(dataSourceValue: IDataSourceValues): T? {
        var result: T? = null

        try {
            if (dataSourceValue == ActivityServiceValues.RUNNING_TASKS) {
                activityManager?.let {
                    // Asks for at most 500 tasks; the unchecked cast means a wrong T only fails
                    // where the caller uses the result.
                    result = it.getRunningTasks(500) as T
                }
            } else if (dataSourceValue == ActivityServiceValues.RUNNING_PROCESSES) {
                activityManager?.let {
                    result = it.runningAppProcesses as T
                }
            }
        } catch (e: Exception) {
            e.bio()
        }

        return result
    }
}
