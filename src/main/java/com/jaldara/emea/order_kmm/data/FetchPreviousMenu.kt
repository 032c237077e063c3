/*
 * Syncs order history by fetching every page from offset 0, passing the stored receipts'
 * last-modified value. It then attaches a store looked up by each receipt's in-store number and
 * saves the receipts that are not yet stored. runCatching silently drops the whole sync if any
 * call throws.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.orFalse
import com.jaldara.emea.base_kmm.utils.orZero
import com.jaldara.emea.order_kmm.data.vo.ReceiptDTO

internal suspend fun OrderRepositoryImpl.previousMenu() {
    runCatching {
        val lastModified = orderDao.getReceiptLastModified()
        val receipts = mutableListOf<ReceiptDTO>()

        var response = mopApiService.getPreviousMenu(
            0, lastModified
        )
        // Keep requesting pages until the server reports there are no more
        while (true) {
            receipts += response.orderHistoryItems
            // Missing paging gives offset 0 and no next page, so the loop stops after the first
            // page.
            val nextOffset = response.paging?.nextOffset().orZero()
            val pageable = response.paging?.hasNext().orFalse()
            if (pageable) {
                response = mopApiService.getPreviousMenu(
                    nextOffset, lastModified
                )
            } else {
                break
            }
        }

        receipts.forEach {
            it.store = it.inStoreOrder?.storeNumber?.let { storeNumber ->
                storesRepository.getStore(
                    storeNumber, false
                )
            }
        }

        val tokens = orderDao.getReceiptsTokens()
        // Receipts whose order token the DAO already holds are skipped, so re-fetched orders are
        // not saved twice.
        storePreviousOrders(receipts.map(ReceiptDTO::toEntity).filter {
            tokens.contains(it.orderToken).not()
        })
    }
}
