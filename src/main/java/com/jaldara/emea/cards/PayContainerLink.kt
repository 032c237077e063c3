/*
 * Deep-link targets for the pay container, each a Serializable singleton stored in fragment
 * arguments under KEY.
 */
package com.jaldara.emea.cards

import java.io.Serializable

sealed class PayContainerLink {
    object Default : PayContainerLink(), Serializable
    object ScanOnly : PayContainerLink(), Serializable
    object ScanAndPay : PayContainerLink(), Serializable
    object NoCards : PayContainerLink(), Serializable

    companion object {
        const val KEY = "PAY_CONTAINER_DEEP_LINK"
    }
}
