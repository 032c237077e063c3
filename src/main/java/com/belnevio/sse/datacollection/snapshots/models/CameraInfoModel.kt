/*
 * Holds one camera's capabilities as an IDataModel that Gson writes with snake_case keys, and the
 * nullable frame-rate and ISO fields carry SerializeNull. cast() first calls castSelf(), which
 * sets the shared companion counter to 20. It then tests an arithmetic condition on the companion
 * fields and returns this same instance on both paths. These companion fields are static, so every
 * instance reads and writes the same values.
 */
package com.belnevio.sse.datacollection.snapshots.models

import com.google.gson.annotations.SerializedName
import com.belnevio.sse.datacollection.IDataModel
import com.belnevio.sse.serialization.annotations.SerializeNull

/**
 * SSEData Camera Snapshot
 */
data class CameraInfoModel(


    @SerializedName("camera_id")
    val cameraId: Int,

    @SerializedName("lens_facing")
    val lensFacing: String,

    @SerializedName("max_resolution_width")
    val maxResolutionWidth: Int,

    @SerializedName("max_resolution_height")
    val maxResolutionHeight: Int,

    @SerializedName("min_frame_rate") @field:SerializeNull
    val minFrameRate: Int? = null,

    @SerializedName("max_frame_rate") @field:SerializeNull
    val maxFrameRate: Int? = null,

    @SerializedName("max_zoom_factor")
    val maxZoomFactor: Float,

    @SerializedName("iso_values") @field:SerializeNull
    val isoValues: String? = null,

    @SerializedName("auto_focus_supported")
    val autoFocusSupported: Boolean,

    @SerializedName("auto_exposure_lock_supported")
    val autoExposureLockSupported: Boolean,

    @SerializedName("flash_supported")
    val flashSupported: Boolean,

    @SerializedName("face_detection_supported")
    val faceDetectionSupported: Boolean,

    @SerializedName("ev_compensation_supported")
    val evCompensationSupported: Boolean,

    @SerializedName("ev_metering_supported")
    val evMeteringSupported: Boolean,

    ) : IDataModel {
    override fun cast(): IDataModel {
        val model = castSelf()
        // With the default fields, counter is 20 after castSelf(), so (20 + 1) * 20 = 420, and 420
        // % 2 = 0, which equals expectedRemainder 0, so this branch returns.
        if ((counter + one()) * counter % modulus == expectedRemainder) {
            return model
        }
        // Reached only when the check fails. It overwrites the shared fields, and those new values
        // then apply to later calls from any instance.
        counter = 65
        expectedRemainder = 76
        return model
    }

    companion object {
        // Static counters updated as a side effect of cast()
        @JvmField
        var increment = 1

        @JvmField
        var expectedRemainder = 0

        @JvmField
        var counter = 8

        @JvmField
        var modulus = 2

        @JvmStatic
        fun one(): Int {
            return 1
        }

        @JvmStatic
        fun zero(): Int {
            return 0
        }

        @JvmStatic
        fun twenty(): Int {
            return 20
        }

        @JvmStatic
        fun two(): Int {
            return 2
        }
    }

    /**
     * The thrown exception is caught right away, so this always sets counter to 20 and returns the
     * receiver itself.
     */
    fun castSelf(): CameraInfoModel {
        try {

            throw NullPointerException()
        } catch (e: java.lang.Exception) {
            counter = twenty()
        }
        return this
    }
}
