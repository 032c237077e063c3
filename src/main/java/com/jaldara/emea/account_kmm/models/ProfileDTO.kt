/*
 * Holds a serializable profile payload that bundles a user, card and payment-method lists, and a
 * rewards summary, any of which may be missing.
 */
package com.jaldara.emea.account_kmm.models

import com.jaldara.emea.base_kmm.data.vo.CardDTO
import com.jaldara.emea.base_kmm.data.vo.PaymentMethodDTO
import com.jaldara.emea.base_kmm.data.vo.RewardStatusDTO
import com.jaldara.emea.profile_kmm.data.remote.model.UserDTO
import kotlinx.serialization.Serializable

/**
 * Keys missing from decoded input take these defaults: null for the first three, and a
 * default-constructed RewardStatusDTO for rewardsSummary, which becomes null only when the input
 * gives null explicitly.
 */
@Serializable
data class ProfileDTO(
    val user: UserDTO? = null,
    val starbucksCards: List<CardDTO>? = null,
    val paymentMethods: List<PaymentMethodDTO>? = null,
    val rewardsSummary: RewardStatusDTO? = RewardStatusDTO()
)
