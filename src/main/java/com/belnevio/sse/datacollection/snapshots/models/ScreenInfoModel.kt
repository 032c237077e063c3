/*
 * Holds screen metrics for Gson serialization, with most properties mapped to snake_case JSON
 * keys, while orientation, density, xdpi and ydpi keep their own names.
 */
package com.belnevio.sse.datacollection.snapshots.models

import com.google.gson.annotations.SerializedName
import com.belnevio.sse.datacollection.IDataModel

/**
 * Every parameter has a default, so unset numbers read as zero and unset strings as null.
 */
public data class ScreenInfoModel(
    @SerializedName("bounds_height") val boundsHeight: Int = 0,
    @SerializedName("bounds_width") val boundsWidth: Int = 0,
    @SerializedName("size_height") val height: Int = 0,
    @SerializedName("size_width") val width: Int = 0,
    @SerializedName("color_depth") val colorDepth: Int = 0,
    val orientation: String? = null,
    val density: Int = 0,
    @SerializedName("density_dpi") val densityDpi: Float = 0f,
    @SerializedName("scaled_density") val scaledDensity: Float = 0f,
    val xdpi: Float = 0f,
    val ydpi: Float = 0f,
    @SerializedName("user_interface_style") val userInterfaceStyle: String? = null
): IDataModel {
    /**
     * Returns this same instance, since the model already implements IDataModel.
     */
    public override fun cast(): IDataModel = this
}
