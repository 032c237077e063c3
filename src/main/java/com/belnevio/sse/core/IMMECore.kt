package com.belnevio.sse.core

import android.content.Context
import com.belnevio.sse.core.api.IApiCore
import com.belnevio.sse.core.crypto.ICrypto
import com.belnevio.sse.core.ids.IDeviceIdRepository
import com.belnevio.sse.core.storage.ISecureStorage
import com.belnevio.sse.datacollection.IDataSourceRepository
import com.belnevio.sse.datacollection.ISnapshotRepository
import com.belnevio.sse.mme.IMME
import com.belnevio.sse.mmecontroller.IMMEController
import com.belnevio.sse.networking.INetwork
import com.belnevio.sse.serialization.IJsonSerializer
import kotlinx.coroutines.CoroutineScope

/**
 * Central access point to the SDK modules.
 *
 * @see com.belnevio.sse.mme.IMME
 * @see com.belnevio.sse.mmecontroller.IMMEController
 * @see com.belnevio.sse.core.api.IApiCore
 * @see com.belnevio.sse.core.ids.IDeviceIdRepository
 * @see com.belnevio.sse.core.storage.ISecureStorage
 * @see com.belnevio.sse.core.crypto.ICrypto
 */
interface IMMECore {
    /**
     * Whether the registration process has been completed
     */
    var isRegistered: Boolean

    /**
     * Whether the initialization process has been completed
     */
    var isInitialized: Boolean

    /**
     * CoroutineScope for background tasks
     */
    val scopeIO: CoroutineScope

    /**
     * MME public API
     */
    val mme: IMME

    /**
     * MME controller
     */
    val mmeController: IMMEController

    /**
     * Application context used by SDK library
     */
    val appContext: Context

    /**
     * Implementation of Api commands
     */
    val api: IApiCore

    /**
     * Compositor implementation of device id management
     */
    val ids: IDeviceIdRepository

    /**
     * compositor implementation of a secure storage
     */
    val storage: ISecureStorage

    /**
     * compositor implementation of a cryptography
     */
    val crypto: ICrypto

    /**
     * Compositor implementation of network interface
     */
    val network: INetwork

    /**
     * Compositor implementation of data source repository
     */
    val dataSources: IDataSourceRepository

    /**
     * Compositor implementation of serializer
     */
    val serializer: IJsonSerializer

    /**
     * Compositor implementation of snapshot repository
     */
    val snapshots: ISnapshotRepository
}
