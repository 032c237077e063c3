package com.belnevio.sse.core.payload

import com.belnevio.sse.core.MMECore
import com.belnevio.sse.utilities.EmulatorDetection

/**
 * Gather emulator detection data for the application context.
 */
internal suspend fun detectEmulator() =
    EmulatorDetection.getEmulatorData(MMECore.getInstance().appContext)
