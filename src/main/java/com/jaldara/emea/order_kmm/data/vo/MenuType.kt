/*
 * Five menu categories; declaration order fixes each constant's ordinal.
 */
package com.jaldara.emea.order_kmm.data.vo

enum class MenuType {
    MENU,
    FAVORITES,
    PREVIOUS,
    FEATURED,
    PROMO
}
