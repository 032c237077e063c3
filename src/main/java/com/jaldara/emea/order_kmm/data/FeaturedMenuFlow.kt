/*
 * Exposes a Realm stream of menu changes as a stream of result lists, with each emission handled
 * by FeaturedMenuCollector.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.MenuEntity
import io.realm.kotlin.notifications.ResultsChange
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FeaturedMenuFlow(
    private val flow: Flow<ResultsChange<MenuEntity>>,
) : Flow<RealmResults<MenuEntity>> {
    override suspend fun collect(collector: FlowCollector<RealmResults<MenuEntity>>) {
        // A new adapter wraps each downstream collector, so every collect call gets its own.
        flow.collect(FeaturedMenuCollector(collector))
    }
}
