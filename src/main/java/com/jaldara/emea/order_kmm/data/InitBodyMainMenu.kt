/*
 * Loads a store's main menu and maps it to a MENU entity.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.takeNotEmpty
import com.jaldara.emea.order_kmm.data.vo.MenuType
import com.jaldara.emea.order_kmm.data.vo.MenuWithSizes

/**
 * A null from takeNotEmpty skips the fetch and returns null.
 */
internal suspend fun OrderRepositoryImpl.mainMenuForStore(storeId: String?): MenuWithSizes? = 
    storeId.takeNotEmpty()?.let { fetchMenuForSelectedShop(it).toMenuEntity(MenuType.MENU) }
