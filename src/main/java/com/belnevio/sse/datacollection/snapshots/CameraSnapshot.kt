/*
 * Gathers a list of capabilities for each camera from the Android Camera2 service and returns it
 * wrapped as the CAMERA_INFO snapshot. capture starts an empty list, and populateCameraInfo fills
 * it by reading each camera's CameraCharacteristics. The private helpers turn single
 * characteristics into sizes, frame rates, labels and strings. The object keeps no state between
 * calls, so every capture queries the camera service afresh. Missing characteristics become zero,
 * false, null or a fallback label instead of errors, and exceptions are handed to bio rather than
 * thrown to the caller.
 */
package com.belnevio.sse.datacollection.snapshots

import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.StreamConfigurationMap
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.ISnapshot
import com.belnevio.sse.datacollection.snapshots.models.CameraInfoModel
import com.belnevio.sse.datacollection.snapshots.models.ModelListWrapper
import com.belnevio.sse.ext.bio
import android.hardware.camera2.CameraManager

/**
 * Snapshot of camera characteristics for each available camera on the device.
 */
object CameraSnapshot : ISnapshot<ModelListWrapper<CameraInfoModel>> {

    override val snapshotType: Snapshots get() = Snapshots.CAMERA_INFO

    /**
     * A fresh list is built on every call, and the wrapper is returned even when
     * populateCameraInfo stops early, so the result may be empty.
     */
    override fun capture(): ModelListWrapper<CameraInfoModel> {
        val cameraInfoList = mutableListOf<CameraInfoModel>()
        populateCameraInfo(cameraInfoList)
        return ModelListWrapper(cameraInfoList)
    }

    private fun populateCameraInfo(cameraInfoList: MutableList<CameraInfoModel>) {
        try {
            val context = MMECore.getInstance().appContext
            // A null service, or one that is not a CameraManager, ends collection silently and
            // leaves the list empty.
            val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as? CameraManager
                ?: return

            cameraManager.cameraIdList?.forEach { cameraId ->
                try {
                    val chars = cameraManager.getCameraCharacteristics(cameraId)

                    // Lens facing: from LENS_FACING
                    val lensFacing = getLensFacing(chars)

                    // Shared StreamConfigurationMap (used by multiple fields)
                    val streamMap = chars.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)

                    // Max resolution: Largest JPEG output size (format 0x100)
                    val maxResolution = getMaxResolution(streamMap)

                    // Min/Max FPS: From highSpeedVideoFpsRanges
                    val minMaxFps = getMinMaxFps(chars, streamMap)

                    // Digital Zoom
                    val maxDigitalZoom = chars.get(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM) ?: 0f

                    // ISO Values
                    val isoValues = getIsoValues(chars)

                    // Autofocus: Supported if CONTROL_AF_AVAILABLE_MODES contains AF_MODE_AUTO (1)
                    val afModes = chars.get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES)
                    val isAutofocusSupported = afModes?.contains(CameraCharacteristics.CONTROL_AF_MODE_AUTO) ?: false

                    // AE Lock
                    val isAeLockSupported = getAeLockSupported(chars)

                    // Flash Availability
                    val hasFlash = chars.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) ?: false

                    // Face Detection
                    val maxFaceCount = chars.get(CameraCharacteristics.STATISTICS_INFO_MAX_FACE_COUNT) ?: 0
                    // A missing max face count defaults to 0 and so reports no face detection.
                    val hasFaceDetection = maxFaceCount != 0

                    // Exposure Compensation: a missing bound counts as non-zero
                    val aeCompensationRange = chars.get(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE)
                    // True only when both bounds are non-zero: a range of -12..12 gives true,
                    // 0..12 gives false, and an absent range gives false.
                    val hasExposureComp = aeCompensationRange?.let {
                        it.upper != 0 && it.lower != 0
                    } ?: false

                    // Tap to Focus: Supported unless CONTROL_MAX_REGIONS_AF is 0
                    val maxRegionsAf = chars.get(CameraCharacteristics.CONTROL_MAX_REGIONS_AF)
                    // maxRegionsAf is nullable, so a missing key compares as not equal to 0 and
                    // reports support; the result is stored as evMeteringSupported.
                    val hasTapToFocus = maxRegionsAf != 0

                    cameraInfoList.add(
                        CameraInfoModel(
                            cameraId = cameraId.toInt(),
                            lensFacing = lensFacing,
                            maxResolutionWidth = maxResolution.first,
                            maxResolutionHeight = maxResolution.second,
                            minFrameRate = minMaxFps.first,
                            maxFrameRate = minMaxFps.second,
                            maxZoomFactor = maxDigitalZoom,
                            isoValues = isoValues,
                            autoFocusSupported = isAutofocusSupported,
                            autoExposureLockSupported = isAeLockSupported,
                            flashSupported = hasFlash,
                            faceDetectionSupported = hasFaceDetection,
                            evCompensationSupported = hasExposureComp,
                            evMeteringSupported = hasTapToFocus
                        )
                    )
                } catch (e: Exception) {
                    // Any exception for one camera, such as a cameraId that toInt cannot parse,
                    // drops just that camera, and the loop moves on to the next id.
                    e.bio()
                }
            }
        } catch (e: Exception) {
            // Reached when the context, service or id list cannot be read; cameras already added
            // stay in the list that capture returns.
            e.bio()
        }
    }

    // --- Helper Functions ---

    private fun getLensFacing(chars: CameraCharacteristics): String {
        val facing = chars.get(CameraCharacteristics.LENS_FACING)
        // LENS_FACING_EXTERNAL and a missing value both fall through to "Unspecified".
        return when (facing) {
            CameraCharacteristics.LENS_FACING_FRONT -> "Front"
            CameraCharacteristics.LENS_FACING_BACK -> "Back"
            else -> "Unspecified"
        }
    }

    private fun getMaxResolution(map: StreamConfigurationMap?): Pair<Int, Int> {
        if (map == null) return Pair(0, 0)
        // 0x100 is the format for JPEG images.
        val outputSizes = map.getOutputSizes(ImageFormat.JPEG) ?: return Pair(0, 0)
        if (outputSizes.isEmpty()) return Pair(0, 0)

        // Width and height are maximised separately, so the pair need not be a real output size:
        // sizes 4000x3000 and 3000x4000 give (4000, 4000). A null map or a null or empty size list
        // gives (0, 0).
        var maxWidth = outputSizes[0].width
        for (i in 1 until outputSizes.size) {
            val width = outputSizes[i].width
            if (maxWidth < width) maxWidth = width
        }

        var maxHeight = outputSizes[0].height
        for (i in 1 until outputSizes.size) {
            val height = outputSizes[i].height
            if (maxHeight < height) maxHeight = height
        }

        return Pair(maxWidth, maxHeight)
    }

    private fun getMinMaxFps(chars: CameraCharacteristics, map: StreamConfigurationMap?): Pair<Int?, Int?> {
        if (map == null) return Pair(null, null)

        // Missing capability info is not treated as a lack of high speed support
        val availableCapabilities = chars.get(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES)
        // If a non-null capability array lacks CONSTRAINED_HIGH_SPEED_VIDEO, no frame rates are
        // reported.
        val highSpeedCapable = availableCapabilities?.contains(
            CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_CONSTRAINED_HIGH_SPEED_VIDEO
        ) ?: true

        if (!highSpeedCapable) return Pair(null, null)

        val fpsRanges = map.getHighSpeedVideoFpsRanges() ?: return Pair(null, null)

        if (fpsRanges.isEmpty()) return Pair(null, null)

        // Takes the lowest lower bound and the highest upper bound across all high-speed ranges,
        // so ranges [120,120] and [30,240] give (30, 240). A null map, a missing capability, or a
        // null or empty range list yields (null, null).
        var minFps = fpsRanges[0].lower
        for (i in 1 until fpsRanges.size) {
            val lower = fpsRanges[i].lower
            if (minFps > lower) minFps = lower
        }

        var maxFps = fpsRanges[0].upper
        for (i in 1 until fpsRanges.size) {
            val upper = fpsRanges[i].upper
            if (maxFps < upper) maxFps = upper
        }

        return Pair(minFps, maxFps)
    }

    private fun getAeLockSupported(chars: CameraCharacteristics): Boolean {
        val available = chars.get(CameraCharacteristics.CONTROL_AE_LOCK_AVAILABLE)
        // A missing key counts as unsupported.
        return available ?: false
    }

    private fun getIsoValues(chars: CameraCharacteristics): String? {
        // Formats the sensitivity range as "lower,upper", so 100 to 3200 becomes "100,3200"; the
        // result is null when the device does not report the range.
        val isoRange = chars.get(CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE)
        return isoRange?.let {
            "${it.lower},${it.upper}"
        }
    }
}
