/*
 * Serializable record of a required order token and store number, with service time and delivery
 * id optional and null by default.
 */
package com.jaldara.emea.order_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
data class SubmitOrderDTO(
    val orderToken:String,
    val storeNumber:Int,
    val serviceTime:ServiceTimeDTO? = null,
    val deliveryId:String? = null
)
