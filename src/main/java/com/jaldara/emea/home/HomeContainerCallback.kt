/*
 * Navigation actions the home container implements, on top of the inherited product detail
 * navigation.
 */
package com.jaldara.emea.home

import com.jaldara.emea.features.main.ProductDetailNavigator

interface HomeContainerCallback: ProductDetailNavigator {
    fun goToSettings()
    fun goRewardsAndOffers()
    fun goRewardsDetails()
    fun goMyLevelDetails()
    fun goPayInStore()
    fun goStores()
    fun goScanOnly()
}
