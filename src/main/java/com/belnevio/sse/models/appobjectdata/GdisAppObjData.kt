/*
 * Holds two optional device identifiers, which Gson reads from the JSON keys device_id_1 and
 * device_uuid.
 */
package com.belnevio.sse.models.appobjectdata

import com.google.gson.annotations.SerializedName

data class GdisAppObjData(
    @SerializedName("device_id_1")
    val drmId: String? = null,

    @SerializedName("device_uuid")
    val gdisId: String? = null,

)
