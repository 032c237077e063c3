/*
 * Holds process-wide SDK state. initializeCore builds one MMECore around the application context,
 * announces that context through SdkLifecycleEvents, then starts every preempted data source on
 * the shared IO scope. Callers reach the instance through getInstance, which must run after
 * initializeCore because the backing field is lateinit. Most services are created lazily on first
 * access, while network and scopeIO exist from construction. The initialized and registered flags
 * share the instance lock and are kept so registration never outlasts initialization.
 */
package com.belnevio.sse.core

import android.content.Context

import com.belnevio.sse.core.api.ApiCoreImpl
import com.belnevio.sse.core.api.IApiCore
import com.belnevio.sse.core.crypto.ICrypto
import com.belnevio.sse.core.crypto.SseKeystoreCryptoImpl
import com.belnevio.sse.core.events.SdkLifecycleEvents
import com.belnevio.sse.core.ids.DeviceIdRepository
import com.belnevio.sse.core.ids.IDeviceIdRepository
import com.belnevio.sse.core.storage.ISecureStorage
import com.belnevio.sse.core.storage.SecurePreferencesImpl
import com.belnevio.sse.datacollection.IDataSourceRepository
import com.belnevio.sse.datacollection.ISnapshotRepository
import com.belnevio.sse.datacollection.snapshots.SnapshotRepository
import com.belnevio.sse.datacollection.sources.DataSourceRepository
import com.belnevio.sse.datacollection.sources.PreemptedSources
import com.belnevio.sse.mme.IMME
import com.belnevio.sse.mme.MMEImpl
import com.belnevio.sse.mmecontroller.IMMEController
import com.belnevio.sse.mmecontroller.MMEControllerImpl
import com.belnevio.sse.networking.INetwork
import com.belnevio.sse.networking.MultipartRequestNetworkImpl
import com.belnevio.sse.serialization.GsonSerializerImpl
import com.belnevio.sse.serialization.IJsonSerializer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * A global singular place of truth for the state of the entire MSDK
 */
class MMECore private constructor(override val appContext: Context) : IMMECore {
    companion object {
        /** Internal place of truth */
        internal lateinit var instance: IMMECore

        /**
         * Throws UninitializedPropertyAccessException if initializeCore has not run yet.
         */
        fun getInstance(): IMMECore = instance

        /** Set the state of the global place of truth */
        internal fun initializeCore(context: Context) {
            // The passed context is used only when applicationContext is null.
            val appCtx = context.applicationContext ?: context
            instance = MMECore(appCtx)

            // Listeners run after instance is assigned, so they can already call getInstance.
            SdkLifecycleEvents.onAppContextSet.invoke(appCtx)

            PreemptedSources.sources.forEach{
                // Each preempt runs in its own coroutine in no fixed order, and under the
                // SupervisorJob a failure in one does not cancel the others.
                instance.scopeIO.launch {
                    it.preempt()
                }
            }
        }
    }

    private var initialized: Boolean = false
    override var isInitialized: Boolean
        @Synchronized get() = initialized
        @Synchronized set(value) {
            initialized = value
            if ( !value ) {
                // isRegistered depends on isInitialized
                isRegistered = false
            }
        }

    private var registered: Boolean = false
    override var isRegistered: Boolean
        @Synchronized get() = registered
        @Synchronized set(value) {
            // A true value is stored only while initialized, so setting isRegistered to true
            // before isInitialized leaves it false.
            registered = value && isInitialized
        }

    // HTTP client
    override val api: IApiCore by lazy { ApiCoreImpl() }
    override val network: INetwork = MultipartRequestNetworkImpl()

    // MME
    override val mme: IMME by lazy { MMEImpl() }
    override val mmeController: IMMEController by lazy { MMEControllerImpl() }


    // Serialization
    override val serializer: IJsonSerializer by lazy { GsonSerializerImpl() }

    // Crypto & Secure Storage
    override val storage: ISecureStorage by lazy {
        // initialize runs once, inside the lazy block, before any caller receives storage.
        SecurePreferencesImpl().apply { initialize() }
    }

    override val crypto: ICrypto by lazy { SseKeystoreCryptoImpl() }

    override val ids: IDeviceIdRepository by lazy { DeviceIdRepository }

    // Data Collection
    override val dataSources: IDataSourceRepository by lazy { DataSourceRepository }
    override val snapshots: ISnapshotRepository by lazy { SnapshotRepository }

    override val scopeIO: CoroutineScope = CoroutineScope(
        ( Dispatchers.IO + SupervisorJob() )
    )

}
