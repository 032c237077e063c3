/*
 * Ties each main screen to its view id and reports which screens are currently available.
 */
package com.jaldara.emea.main

import com.jaldara.emea.R
import com.jaldara.emea.base_kmm.MarketConfiguration
import org.koin.java.KoinJavaComponent

enum class MainScreen(val id: Int) {
    HOME(R.id.home),
    CARDS(R.id.cards),
    ORDER(R.id.order),
    STORES(R.id.stores);

    companion object {
        /**
         * Recomputed on every read and kept in declaration order. ORDER is kept only when the
         * first component of the MarketConfiguration fetched from Koin is true. If it is false,
         * the result is HOME, CARDS, STORES.
         */
        val values: Array<MainScreen>
            get() {
                val availableScreens = mutableListOf<MainScreen>()
                values().forEach { item ->
                    when (item) {
                        ORDER -> if (KoinJavaComponent.get<MarketConfiguration>(MarketConfiguration::class.java).component1()) availableScreens.add(
                            item
                        )
                        else -> availableScreens.add(item)
                    }
                }
                return availableScreens.toTypedArray()
            }
    }
}
