/*
 * Two customisation codes, CHOICE and COUNTING, with no extra data.
 */
package com.jaldara.emea.order_kmm.data.vo

enum class CustomisationCodeDTO {
    CHOICE,
    COUNTING
}
