/*
 * Holds one serializable points-history record and copies its four fields into a new
 * HistoryPointEntity.
 */
package com.jaldara.emea.history_kmm.data.vo

import kotlinx.serialization.Serializable

@Serializable
class HistoryPoint(
    val historyId: String = "",
    val pointType: String = "",
    val promotionName: String = "",
    val pointsEarned: Float = 0F
) {
    /**
     * Builds the entity empty, then assigns each field, so default values such as an empty
     * historyId or 0F pass through unchanged.
     */
    fun toEntity(): HistoryPointEntity {
        return HistoryPointEntity().also {
            it.historyId = historyId
            it.pointType = pointType
            it.promotionName = promotionName
            it.pointsEarned = pointsEarned
        }
    }
}
