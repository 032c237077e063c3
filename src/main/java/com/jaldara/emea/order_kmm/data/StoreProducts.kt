/*
 * Write block that upserts each product with UpdatePolicy.ALL, tracking a telemetry event for a
 * product whose copy fails instead of aborting the batch.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.telemetry.TelemetryEvents
import com.jaldara.emea.order_kmm.data.vo.ProductEntity
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.UpdatePolicy

internal class StoreProducts(
    private val products: List<ProductEntity>,
    private val impl: OrderDaoImpl
) : Function1<MutableRealm, Unit> {
    override fun invoke(write: MutableRealm) {
        products.forEach { product ->
            val result = runCatching { write.copyToRealm(product, UpdatePolicy.ALL) }
            // Products without an id are reported with an empty string.
            if (result.isFailure) impl.telemetryClient.trackEvent(
                TelemetryEvents.STORE_PRODUCT, product.productId.orEmpty()
            )
        }
    }
}
