package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.order_kmm.data.vo.Receipt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * False emits nothing.
 */
internal fun OrderRepositoryImpl.receiptsFlatMapLatest(value: Boolean): Flow<List<Receipt>> =
    if (value) orderDao.getReceiptsFlow() else flowOf()
