/*
 * Captures device and app state for the log payload as singleton snapshots. Each is tied to one
 * Snapshots type and returns its model inside a ModelListWrapper. All of them read the application
 * context through MMECore at capture time, and settings values come through small helpers that
 * turn any exception into null. Telephony, Wi-Fi and running-process captures return a wrapper of
 * null when their source is unavailable. The screen, device-info and permission captures let
 * exceptions from their unguarded framework calls reach the caller.
 */
package com.belnevio.sse.datacollection.snapshots

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.provider.Settings
import android.telephony.TelephonyManager
import com.belnevio.sse.core.MMECore
import com.belnevio.sse.datacollection.ISnapshot
import com.belnevio.sse.datacollection.snapshots.models.AugmentedDeviceInfo
import com.belnevio.sse.datacollection.snapshots.models.GrantedPermissionsModel
import com.belnevio.sse.datacollection.snapshots.models.ModelListWrapper
import com.belnevio.sse.datacollection.snapshots.models.PermissionModel
import com.belnevio.sse.datacollection.snapshots.models.ScreenInfoModel
import com.belnevio.sse.datacollection.snapshots.models.SystemSettingsModel
import com.belnevio.sse.datacollection.snapshots.models.TelephonyInfoModel
import com.belnevio.sse.datacollection.snapshots.models.WifiConnectionModel
import com.belnevio.sse.datacollection.sources.DataSources
import com.belnevio.sse.datacollection.sources.values.ActivityServiceValues
import com.belnevio.sse.ext.bio
import com.belnevio.sse.ext.detectMockLocation
import com.belnevio.sse.ext.permissionGranted
import com.belnevio.sse.utilities.OperatingSystemInfo
import java.util.Locale
import java.util.TimeZone

/**
 * A getter, so each capture asks MMECore for the application context at that moment and nothing is
 * cached between captures.
 */
private val context: Context get() = MMECore.getInstance().appContext

/** A settings value as text, or null when unset or unreadable. */
private fun system(name: String): String? = try { Settings.System.getString(context.contentResolver, name) } catch (e: Exception) { null }
private fun global(name: String): String? = try { Settings.Global.getString(context.contentResolver, name) } catch (e: Exception) { null }
private fun secure(name: String): String? = try { Settings.Secure.getString(context.contentResolver, name) } catch (e: Exception) { null }

internal object ScreenInfoSnapshot : ISnapshot<ModelListWrapper<ScreenInfoModel>> {
    override val snapshotType get() = Snapshots.ScreenInfo
    /**
     * boundsHeight and boundsWidth are in pixels, while height and width are the configuration's
     * dp values. colorDepth is always 32.
     */
    override fun capture(): ModelListWrapper<ScreenInfoModel> {
        val metrics = context.resources.displayMetrics
        val configuration = context.resources.configuration
        // Only landscape is reported as such; portrait, square and undefined orientations all
        // become PORTRAIT.
        val orientation = if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) "LANDSCAPE" else "PORTRAIT"
        // Infix and binds tighter than ==, so the night bits are masked first. UI_MODE_NIGHT_NO
        // and an undefined mode both give LIGHT.
        val night = configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        return ModelListWrapper(listOf(ScreenInfoModel(
            boundsHeight = metrics.heightPixels, boundsWidth = metrics.widthPixels,
            height = configuration.screenHeightDp, width = configuration.screenWidthDp, colorDepth = 32,
            orientation = orientation, density = metrics.densityDpi, densityDpi = metrics.density,
            scaledDensity = metrics.scaledDensity, xdpi = metrics.xdpi, ydpi = metrics.ydpi,
            userInterfaceStyle = if (night) "DARK" else "LIGHT",
        )))
    }
}

internal object SystemSettingsSnapshot : ISnapshot<ModelListWrapper<SystemSettingsModel>> {
    override val snapshotType get() = Snapshots.OsInfo
    /**
     * Every field is the raw settings string, or null when unset. Keys without a public constant
     * are read by their literal names, and only externalStorageState comes from Environment
     * instead.
     */
    override fun capture() = ModelListWrapper(listOf(SystemSettingsModel(
        waitForDebugger = global(Settings.Global.WAIT_FOR_DEBUGGER),
        wifiNetworkNotificationOn = global("wifi_networks_available_notification_on"),
        accelerometerRotation = system(Settings.System.ACCELEROMETER_ROTATION),
        dtmfToneType = system(Settings.System.DTMF_TONE_TYPE_WHEN_DIALING),
        dtmfTone = system(Settings.System.DTMF_TONE_WHEN_DIALING),
        endButtonBehavior = system("end_button_behavior"),
        fontScale = system(Settings.System.FONT_SCALE),
        hapticFeedback = system(Settings.System.HAPTIC_FEEDBACK_ENABLED),
        modeRingerStreamsAffected = system(Settings.System.MODE_RINGER_STREAMS_AFFECTED),
        notificationSound = system(Settings.System.NOTIFICATION_SOUND),
        muteStreamsAffected = system(Settings.System.MUTE_STREAMS_AFFECTED),
        ringtone = system(Settings.System.RINGTONE),
        screenBrightness = system(Settings.System.SCREEN_BRIGHTNESS),
        screenBrightnessMode = system(Settings.System.SCREEN_BRIGHTNESS_MODE),
        screenOffTimeout = system(Settings.System.SCREEN_OFF_TIMEOUT),
        soundEffectsEnabled = system(Settings.System.SOUND_EFFECTS_ENABLED),
        textAutoCaps = system("auto_caps"),
        textAutoPunctuate = system("auto_punctuate"),
        textAutoReplace = system("auto_replace"),
        textShowPassword = system(Settings.System.TEXT_SHOW_PASSWORD),
        time1224 = system(Settings.System.TIME_12_24),
        vibrateOn = system("vibrate_on"),
        vibrateWhenRinging = system("vibrate_when_ringing"),
        externalStorageState = Environment.getExternalStorageState(),
    )))
}

internal object AugmentedDeviceInfoSnapshot : ISnapshot<ModelListWrapper<AugmentedDeviceInfo>> {
    override val snapshotType get() = Snapshots.AugmentedDeviceInfo
    /**
     * lastBootTime is wall-clock time minus elapsedRealtime, which includes deep sleep. At
     * 1,000,000 ms with 400,000 ms since boot it is 600000, and it shifts if the clock is changed.
     */
    override fun capture(): ModelListWrapper<AugmentedDeviceInfo> {
        // deviceLanguage and deviceCountry are display names in the default locale, while
        // countryCode, languageCode and localeIdentifier are the codes of that same locale.
        val locale = Locale.getDefault()
        // Both package lookups catch their own failures. A missing package info leaves
        // appVersionNumber null, and an unreadable install source leaves parentAppInstallerName
        // null; the rest of the capture is not guarded.
        val packageInfo = try { context.packageManager.getPackageInfo(context.packageName, 0) } catch (e: Exception) { null }
        val installer = try { context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName } catch (e: Exception) { null }
        return ModelListWrapper(listOf(AugmentedDeviceInfo(
            deviceLanguage = locale.displayLanguage, deviceCountry = locale.displayCountry,
            isVoipSupported = context.packageManager.hasSystemFeature(PackageManager.FEATURE_SIP_VOIP).toString(),
            autoDateTime = global(Settings.Global.AUTO_TIME), autoTimeZone = global(Settings.Global.AUTO_TIME_ZONE),
            usbDebugging = global(Settings.Global.ADB_ENABLED), mockLocation = context.detectMockLocation().toString(),
            deviceLocale = locale.toString(), deviceTimeZone = TimeZone.getDefault().id,
            lastBootTime = (System.currentTimeMillis() - SystemClock.elapsedRealtime()).toString(),
            appVersionNumber = packageInfo?.versionName, osRom = OperatingSystemInfo.customRomScan(),
            dataRoaming = global(Settings.Global.DATA_ROAMING),
            defaultInputMethod = secure(Settings.Secure.DEFAULT_INPUT_METHOD),
            enabledInputMethods = secure(Settings.Secure.ENABLED_INPUT_METHODS),
            installNonMarketApps = global(Settings.Global.INSTALL_NON_MARKET_APPS),
            locationMode = secure(Settings.Secure.LOCATION_MODE),
            airplaneModeRadios = global(Settings.Global.AIRPLANE_MODE_RADIOS),
            alwaysFinishActivities = global(Settings.Global.ALWAYS_FINISH_ACTIVITIES),
            animatorDurationScale = global(Settings.Global.ANIMATOR_DURATION_SCALE),
            developmentSettingsEnabled = global(Settings.Global.DEVELOPMENT_SETTINGS_ENABLED),
            httpProxy = global(Settings.Global.HTTP_PROXY),
            stayOnWhilePluggedIn = global(Settings.Global.STAY_ON_WHILE_PLUGGED_IN),
            transitionAnimationScale = global(Settings.Global.TRANSITION_ANIMATION_SCALE),
            isSafeMode = context.packageManager.isSafeMode,
            totalBytes = Environment.getDataDirectory().totalSpace,
            countryCode = locale.country, languageCode = locale.language, localeIdentifier = locale.toLanguageTag(),
            parentAppInstallerName = installer,
        )))
    }
}

internal object TelephonyInfoSnapshotFull : ISnapshot<ModelListWrapper<TelephonyInfoModel>> {
    override val snapshotType get() = Snapshots.TelephonyInfo
    override fun capture(): ModelListWrapper<TelephonyInfoModel> {
        // A device without a telephony service gives a wrapper of null instead of an exception.
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
            ?: return ModelListWrapper(null)
        return try {
            // The operator string is MCC then MNC, so 310260 gives 310 and 260. When the operator
            // is unavailable the string is empty and both fields become null.
            val operator = telephony.networkOperator.orEmpty()
            ModelListWrapper(listOf(TelephonyInfoModel(
                mobileCountryCode = operator.take(3).ifEmpty { null },
                mobileNetworkCode = operator.drop(3).ifEmpty { null },
                isoCountryCode = telephony.simCountryIso,
                phoneType = telephony.phoneType.toString(),
                simState = telephony.simState.toString(),
                networkName = telephony.networkOperatorName,
                networkCountryIso = telephony.networkCountryIso,
                phoneCount = telephony.activeModemCount,
                hasIccCard = telephony.hasIccCard(),
                isNetworkingRoaming = telephony.isNetworkRoaming,
                isSmsCapable = telephony.isSmsCapable,
                isVoiceCapable = telephony.isVoiceCapable,
                isWorldPhone = telephony.isWorldPhone,
            )))
        } catch (e: Exception) {
            // Any failure while reading the telephony values is logged and reported as a wrapper
            // of null.
            e.bio()
            ModelListWrapper(null)
        }
    }
}

internal object WifiConnectionSnapshot : ISnapshot<ModelListWrapper<WifiConnectionModel>> {
    override val snapshotType get() = Snapshots.WifiConnectionInfo
    @Suppress("DEPRECATION")
    override fun capture(): ModelListWrapper<WifiConnectionModel> {
        // The permission check, the service lookup and the connection info can each cut the
        // capture short with a wrapper of null.
        if (!context.permissionGranted(Manifest.permission.ACCESS_WIFI_STATE)) return ModelListWrapper(null)
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager ?: return ModelListWrapper(null)
        val info = wifi.connectionInfo ?: return ModelListWrapper(null)
        val ip = info.ipAddress.let { "${it and 0xff}.${it shr 8 and 0xff}.${it shr 16 and 0xff}.${it shr 24 and 0xff}" }
        return ModelListWrapper(listOf(WifiConnectionModel(
            ipAddress = ip, linkSpeed = info.linkSpeed.toString(), networkId = info.networkId.toString(),
            rssi = info.rssi.toString(), ssid = info.ssid, is5GhzBandSupported = wifi.is5GHzBandSupported,
            deviceToApRttSupported = wifi.isDeviceToApRttSupported, enhancedPowerReportingSupported = wifi.isEnhancedPowerReportingSupported,
            p2pSupported = wifi.isP2pSupported, preferredNetworkOffloadSupported = wifi.isPreferredNetworkOffloadSupported,
            scanAlwaysAvailable = wifi.isScanAlwaysAvailable, tdlsSupported = wifi.isTdlsSupported,
        )))
    }
}

/** Each permission the app asks for, and whether it is granted. */
internal object GrantedPermissionsSnapshot : ISnapshot<ModelListWrapper<GrantedPermissionsModel>> {
    override val snapshotType get() = Snapshots.GrantedPermissionInfo
    override fun capture(): ModelListWrapper<GrantedPermissionsModel> {
        // requestedPermissions is null when the app asks for none, which becomes an empty list.
        // Each entry pairs a name with its current grant, and the API level is sent with them.
        val requested = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions.orEmpty()
        return ModelListWrapper(listOf(GrantedPermissionsModel(Build.VERSION.SDK_INT, requested.map { PermissionModel(it, context.permissionGranted(it)) })))
    }
}

/** The running processes of this app, by name. */
internal object AppActivitySnapshot : ISnapshot<ModelListWrapper<String>> {
    override val snapshotType get() = Snapshots.AppActivityInfo
    /**
     * getOrNull yields null when the data source cannot supply running processes, which gives a
     * wrapper of null; otherwise only the process names are kept.
     */
    override fun capture(): ModelListWrapper<String> = ModelListWrapper(
        MMECore.getInstance().dataSources[DataSources.ACTIVITY_SERVICE]
            .getOrNull<List<ActivityManager.RunningAppProcessInfo>>(ActivityServiceValues.RUNNING_PROCESSES)?.map { it.processName }
    )
}
