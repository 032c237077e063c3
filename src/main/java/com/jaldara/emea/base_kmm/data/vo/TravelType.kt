/*
 * Lists the travel modes for an ETA, each pairing a localized label key, an icon name and the mode
 * string sent in a request.
 */
package com.jaldara.emea.base_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
enum class TravelType(val title: StringResource, val image: String, val nameForRequest: String) {
    DRIVE(StringResource("Order_ReviewOrder_ETA_List_Drive_Label"), "ic_travel_time_car", "drive"),
    /**
     * This request string carries '&' and a second transit_mode parameter, so URL-escaping it
     * would turn both into one literal value.
     */
    TRANSIT(
        StringResource("Order_ReviewOrder_ETA_List_Transit_Label"),
        "ic_travel_time_transit",
        "transit&transit_mode=bus|train|tram|subway"
    ),
    WALK(StringResource("Order_ReviewOrder_ETA_List_Walking_Label"), "ic_travel_time_walk", "walking"),
    BICYCLE(StringResource("Order_ReviewOrder_ETA_List_Bicycle_Label"), "ic_travel_time_bicycle", "bicycling")
}
