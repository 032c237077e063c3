/*
 * Collects a one-time snapshot of the device and the host app, and returns it as a single
 * DeviceInfoModel inside a ModelListWrapper. capture reads build constants, the default time zone,
 * the app's network address and install data, and keyguard state. It also reads the root
 * directory's file-system size, whether non-market installs are allowed, and the audio stream
 * volumes, then copies all of them into one model. The Context comes from
 * MMECore.instance.appContext, so that core must be set up before capture is called. Lookups that
 * can throw fall back to a default (null, 0, false or FALSE) instead of aborting the snapshot.
 */
package com.belnevio.sse.datacollection.snapshots

import android.app.KeyguardManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.media.AudioManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.ISnapshot
import com.belnevio.sse.datacollection.snapshots.models.DeviceInfoModel
import com.belnevio.sse.datacollection.snapshots.models.ModelListWrapper
import com.belnevio.sse.ext.bio
import com.belnevio.sse.ext.canInstallNonMarketApps
import com.belnevio.sse.ext.getINetAddress
import com.belnevio.sse.ext.stripIsoControlChars
import com.belnevio.sse.ext.toInBoolean
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone

/**
 * Keeps no state between calls, so each capture reads fresh values and two calls may return
 * different results.
 */
object DeviceInfoSnapshot : ISnapshot<ModelListWrapper<DeviceInfoModel>> {

    override val snapshotType: Snapshots
        get() = Snapshots.DEVICE_INFO

    /**
     * Builds exactly one model per call, so the returned wrapper always holds a single element.
     */
    override fun capture(): ModelListWrapper<DeviceInfoModel> {
        val models = ArrayList<DeviceInfoModel>()
        val sdkInt = Build.VERSION.SDK_INT
        val previewSDKInt = Build.VERSION.PREVIEW_SDK_INT
        val securityPatch = Build.VERSION.SECURITY_PATCH
        val context: Context = MMECore.instance.appContext

        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager

        val packageManager = context.packageManager

        //Date info
        val calendar = Calendar.getInstance()
        val timeInstant = calendar.time
        val timeZone = TimeZone.getDefault()

        val nowInDST = timeZone.inDaylightTime(timeInstant)
        // rawOffset and dstSavings are in milliseconds and are divided down to whole minutes; for
        // example, a UTC+1 zone with a one-hour DST shift gives 3600000 / 60000 = 60 for both.
        val currOffsetManual = timeZone.rawOffset / (60 * 1000)
        val daylightSavingsOffsetManual = timeZone.dstSavings / (60 * 1000)
        val useDaylightTime = timeZone.useDaylightTime()
        // currOffset is the offset in effect right now: in the example above it is 60 outside DST
        // and 60 + 60 = 120 while the current instant falls in DST, whereas stdOffset keeps the
        // standard 60.
        var currOffset = currOffsetManual
        if (nowInDST) currOffset += daylightSavingsOffsetManual

        //Package info
        var firstInstallTime = 0L
        var lastUpdateTime = 0L
        // Stays false for system apps and whenever the lookup below throws, so true only means
        // that a non-system app reported no installer.
        var installerPackageNull = false

        // A failure here leaves the IP address and the package info at their defaults
        var ipAddress: String? = null
        try {
            val selfIpAddress = context.getINetAddress()
            // Drops the first character, which for an address with no host name is the slash that
            // InetAddress.toString puts before the literal; a null address leaves ipAddress null.
            ipAddress = selfIpAddress?.toString()?.substring(1).stripIsoControlChars()

            // Flags of 0 request no extra package details; only the install times and
            // applicationInfo are read from the result.
            val pack = packageManager.getPackageInfo(MMECore.instance.appContext.packageName, 0)

            //Install's EPOCH Milliseconds
            firstInstallTime = pack.firstInstallTime

            //Recent Update's EPOCH Milliseconds
            lastUpdateTime = pack.lastUpdateTime

            pack?.let { pi ->
                //If it's not a system app, look for who installed it.
                if ((pi.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 0) {
                    val installerPackageName =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            MMECore.instance.appContext.packageManager.getInstallSourceInfo(pi.packageName)
                                .installingPackageName
                        } else {
                            MMECore.instance.appContext.packageManager.getInstallerPackageName(pi.packageName)
                        }

                    installerPackageNull = installerPackageName == null
                }
            }
        } catch (e: Exception) {
            e.bio()
        }

        // toInBoolean turns the keyguard result into a string; a missing KeyguardManager counts as
        // not secured, and an exception yields the literal FALSE.
        val deviceSecuredWithPassword = try {
            ((context.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager)?.isKeyguardSecure ?: false)
                .toInBoolean()
        } catch (e: Exception) {
            e.bio()
            "FALSE"
        }

        val sdkVersion: String = sdkInt.toString()
        val buildId = Build.ID.stripIsoControlChars()

        // Total size of the root partition in MiB
        val internalDiskSpace = calculateDiskSpace().toString()

        // Stored as the toString text of the Boolean returned by canInstallNonMarketApps.
        val canInstallViaNonMarket = MMECore.instance.appContext.canInstallNonMarketApps().toString()

        // Stream volumes are null when the AudioManager is unavailable
        val alarmStream: Int? = audioManager?.getStreamVolume(AudioManager.STREAM_ALARM)
        val accessibilityStream: Int? =
            if (sdkInt >= Build.VERSION_CODES.P)
                audioManager?.getStreamVolume(AudioManager.STREAM_ACCESSIBILITY)
            else null
        val notificationStream: Int? = audioManager?.getStreamVolume(AudioManager.STREAM_NOTIFICATION)
        val ringerStream: Int? = audioManager?.getStreamVolume(AudioManager.STREAM_RING)
        val systemStream: Int? = audioManager?.getStreamVolume(AudioManager.STREAM_SYSTEM)
        val voiceCallStream: Int? = audioManager?.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
        val musicStream: Int? = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)

        models.add(
            DeviceInfoModel(
                hasDst = useDaylightTime,
                inDst = nowInDST,
                stdOffset = currOffsetManual,
                offsetMinutes = currOffset,
                releaseVersion = Build.VERSION.RELEASE.stripIsoControlChars(),
                sdkCode = sdkVersion,
                board = Build.BOARD.stripIsoControlChars(),
                brand = Build.BRAND.stripIsoControlChars(),
                device = Build.DEVICE.stripIsoControlChars(),
                display = Build.DISPLAY.stripIsoControlChars(),
                fingerprint = Build.FINGERPRINT.stripIsoControlChars(),
                model = Build.MODEL.stripIsoControlChars(),
                manufacturer = Build.MANUFACTURER.stripIsoControlChars(),
                product = Build.PRODUCT.stripIsoControlChars(),
                ip = ipAddress,
                buildId = buildId,
                deviceType = buildId,
                totalDiskSpace = internalDiskSpace,
                unknownSourcesEnabled = canInstallViaNonMarket,
                lockScreenEnabled = deviceSecuredWithPassword,
                bootloader = Build.BOOTLOADER,
                hardware = Build.HARDWARE,
                tags = Build.TAGS,
                time = Build.TIME,
                type = Build.TYPE,
                user = Build.USER,
                codename = Build.VERSION.CODENAME,
                incremental = Build.VERSION.INCREMENTAL,
                previewSdkInt = previewSDKInt,
                securityPatch = securityPatch,
                firstTimeInstall = firstInstallTime,
                lastUpdateTime = lastUpdateTime,
                accessibilityVolume = accessibilityStream,
                parentAppSideLoaded = installerPackageNull,
                alarmVolume = alarmStream,
                notificationVolume = notificationStream,
                ringVolume = ringerStream,
                systemVolume = systemStream,
                voiceCallVolume = voiceCallStream,
                musicVolume = musicStream,
                isMusicActive = audioManager?.isMusicActive
            )
        )

        return ModelListWrapper(models)
    }

    /**
     * Returns the total size of the file system holding Environment.getRootDirectory in MiB, or 0
     * if StatFs cannot be created or read.
     */
    private fun calculateDiskSpace(): Long {
        val totalBlocks: Long
        val blockSize: Long
        try {
            val stat = StatFs(
                Environment.getRootDirectory().absolutePath
            )
            totalBlocks = stat.blockCountLong
            blockSize = stat.blockSizeLong
        } catch (e: Exception) {
            return 0L
        }
        return try {
            // Both factors are Long, so the product does not overflow Int on large partitions; for
            // example, 1,000,000 blocks of 4096 bytes is 4,096,000,000 bytes, which integer
            // division by 1,048,576 turns into 3906.
            totalBlocks * blockSize / (1024 * 1024)
        } catch (e: Exception) {
            0L
        }
    }
}
