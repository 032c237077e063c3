/*
 * Registers a Koin definition that yields a factory lambda, not the view model itself.
 */
package com.jaldara.emea.order_kmm.di

import com.jaldara.emea.order_kmm.viewmodels.ProductDetailViewModel

import org.koin.core.definition.Definition

internal val productDetailViewModelDefinition: Definition<() -> ProductDetailViewModel> = { productDetailViewModelProvider() }
