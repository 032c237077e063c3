package com.jaldara.emea.order_kmm.data

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf

/**
 * The cast throws unless value is a Boolean; false emits nothing.
 */
internal suspend fun OrderRepositoryImpl.getFavouritesFlatMapLatest(collector: FlowCollector<Any?>, value: Any?) = 
    (if (value as Boolean) orderDao.getFavourites() else flowOf<List<Any?>>()).run { 
        collector.emitAll(this) 
    }
