/*
 * Maps each DataSources entry to the singleton source object that serves it.
 */
package com.belnevio.sse.datacollection.sources

import com.belnevio.sse.datacollection.IDataSource
import com.belnevio.sse.datacollection.IDataSourceRepository

internal object DataSourceRepository: IDataSourceRepository {
    override fun get(dataSource: DataSources): IDataSource {
        // The when has no else branch, so adding an entry to DataSources stops compilation until a
        // source is mapped here.
        return when (dataSource) {
            DataSources.GPS -> GpsSource
            DataSources.ACCELEROMETER -> AccelerometerSource
            DataSources.ROOT -> RootSource
            DataSources.MALWARE -> MalwareSource
            DataSources.FRIDA -> FridaSource
            DataSources.ACCOUNTS -> AccountsSource
            DataSources.PACKAGE_INFO -> PackageInfoSource
            DataSources.ACTIVITY_SERVICE -> ActivityServiceSource
        }
    }
}
