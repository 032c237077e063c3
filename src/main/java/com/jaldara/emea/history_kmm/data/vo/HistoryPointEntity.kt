/*
 * Persists one history point as a Realm object and converts it into the HistoryPoint domain model.
 */
package com.jaldara.emea.history_kmm.data.vo

import io.realm.kotlin.types.RealmObject

class HistoryPointEntity : RealmObject {
    var historyId: String = ""
    var pointType: String = ""
    var promotionName: String = ""
    var pointsEarned: Float = 0f

    /**
     * Arguments are positional, so their order must match HistoryPoint's constructor parameters.
     */
    fun toDomainModel(): HistoryPoint =
            HistoryPoint(historyId, pointType, promotionName, pointsEarned)

}
