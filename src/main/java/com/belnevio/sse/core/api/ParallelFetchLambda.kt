package com.belnevio.sse.core.api

import com.belnevio.sse.InMobileResult
import kotlin.jvm.internal.Ref

internal class ParallelFetchLambda(
    val impl: ApiCoreImpl,
    val resultRef: Ref.ObjectRef<InMobileResult<*>>,
    val advertisingId: String
) {
    /**
     * Only this step writes resultRef; the two store steps return nothing into the shared result.
     */
    suspend fun runInitializeId() {
        resultRef.element = impl.initializeId()
    }

    suspend fun runStoreFingerprintList() {
        impl.storeFingerprintList()
    }

    suspend fun runStoreAdvertisingId() {
        impl.storeAdvertisingId(advertisingId)
    }

}
