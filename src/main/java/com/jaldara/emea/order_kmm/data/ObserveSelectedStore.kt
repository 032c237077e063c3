/*
 * Reloads the menu each time a store id is emitted: three menu sources are fetched concurrently,
 * then their size translations and items are merged and stored. menuIsLoading stays true for the
 * duration of each reload.
 */
package com.jaldara.emea.order_kmm.data

import com.jaldara.emea.base_kmm.utils.extensions.lowercaseKeys
import com.jaldara.emea.order_kmm.data.vo.SizeTranslationDTO
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Suspends while the stream keeps emitting; each store id is fully handled before the next is
 * collected.
 */
internal suspend fun OrderRepositoryImpl.observeSelectedStore() {
    selectedStoreStream.collect { storeId ->
        try {
            menuIsLoading.value = true

            // Main, featured and home featured menus are loaded in parallel
            val mainMenu = orderScope.async {
                mainMenuForStore(storeId)
            }
            val featuredMenu = orderScope.async {
                featuredMenuForStore(storeId)
            }
            val homeFeaturedMenu = orderScope.async {
                homeFeaturedMenu()
            }

            // If any fetch throws, awaitAll throws, so nothing partial reaches storeMenu.
            val menu = awaitAll(mainMenu, featuredMenu, homeFeaturedMenu)

            // Keys repeated across menus keep the later menu's value, so home featured overrides
            // featured, which overrides main.
            val sizeTranslations = LinkedHashMap<String, SizeTranslationDTO>().apply {
                for (m in menu) {
                    m?.sizes?.let { putAll(it) }
                }
            }.lowercaseKeys()

            val storeIMenuItems = menu.mapNotNull { it?.menu }.flatten()

            storeMenu(
                menu = storeIMenuItems,
                storeSizes = sizeTranslations
            )

        } catch (e: Exception) {
            // SILENT
        } finally {
            // Runs on failure too, so the loading flag is always cleared.
            menuIsLoading.value = false
        }
    }
}
