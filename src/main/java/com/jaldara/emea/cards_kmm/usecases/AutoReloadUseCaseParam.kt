/*
 * Input for switching auto-reload, where the profile may be null only when enabled is false.
 */
package com.jaldara.emea.cards_kmm.usecases

import com.jaldara.emea.base_kmm.data.vo.AutoReloadProfileDTO
import com.jaldara.emea.base_kmm.data.vo.Card

data class AutoReloadUseCaseParam(
    val card: Card,
    val cardAutoReloadProfileVO: AutoReloadProfileDTO?,
    val enabled: Boolean
)
