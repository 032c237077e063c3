package com.belnevio.sse.datacollection

import com.belnevio.sse.datacollection.snapshots.Snapshots
import com.belnevio.sse.datacollection.sources.DataSources

/** A collected model; [cast] gives it with its concrete type. */
interface IDataModel {
    fun cast(): IDataModel
}

/** A key of the values a data source provides. */
interface IDataSourceValues

/** Provides device data by value; [get] throws when the value cannot be had, [getOrNull] gives null. */
interface IDataSource {
    operator fun <T> get(dataSourceValue: IDataSourceValues): T
    fun <T> getOrNull(dataSourceValue: IDataSourceValues): T?
}

interface IDataSourceRepository {
    operator fun get(dataSource: DataSources): IDataSource
}

/** A source that loads its data ahead of use, when the core starts. */
interface IPreemptible {
    fun preempt()
}

/** Captures one log of the log payload. */
interface ISnapshot<T> {
    val snapshotType: Snapshots
    fun capture(): T
}

interface ISnapshotRepository {
    /** The snapshot the server's log configuration calls [clientName], or null. */
    fun snapshotFromClientName(clientName: String): Snapshots?
    fun <T : IDataModel> get(snapshot: Snapshots): ISnapshot<T>
    fun getAll(): List<ISnapshot<*>>
}
