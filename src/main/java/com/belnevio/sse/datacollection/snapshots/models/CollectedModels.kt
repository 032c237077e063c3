/*
 * Models that snapshots return, serialized with Gson, where @SerializedName fixes each JSON key
 * apart from the property name. Each model's cast returns the model itself, typed as its own
 * class.
 */
package com.belnevio.sse.datacollection.snapshots.models

import com.belnevio.sse.datacollection.IDataModel
import com.google.gson.annotations.SerializedName

/** The models one log collected; [list] is null when the log could not be collected. */
class ModelListWrapper<T>(val list: List<T>? = null) : IDataModel {
    /**
     * Returns this as it is; nothing checks the type argument T.
     */
    override fun cast(): ModelListWrapper<T> = this
}

data class AccelerometerModel(
    @SerializedName("total_acceleration") val totalAcceleration: String,
    @SerializedName("is_moving") val isMoving: String,
) : IDataModel {
    override fun cast(): AccelerometerModel = this
}

data class AccountsModel(@SerializedName("google_accounts") val accountNames: String?) : IDataModel {
    override fun cast(): AccountsModel = this
}

/** A detected malware family. */
data class MalwareWithCategory(
    val name: String,
    @SerializedName("malware_category") val malwareCategory: String,
    @SerializedName("malware_subcategory") val malwareSubcategory: String,
    @SerializedName("is_dex") val isDex: Boolean,
) : IDataModel {
    override fun cast(): MalwareWithCategory = this
}
