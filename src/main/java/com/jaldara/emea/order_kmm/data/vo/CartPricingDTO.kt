/*
 * Bundles cart status and delivery details into one serializable pricing payload.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

/**
 * With no defaults, decoding fails when either field is absent.
 */
@Serializable
data class CartPricingDTO(
    val cart: CartStatusDTO,
    val delivery: DeliveryWrapperDTO
)
