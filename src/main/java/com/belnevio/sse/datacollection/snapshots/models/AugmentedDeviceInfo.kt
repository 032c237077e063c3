package com.belnevio.sse.datacollection.snapshots.models

import com.google.gson.annotations.SerializedName
import com.belnevio.sse.datacollection.IDataModel
import com.belnevio.sse.serialization.annotations.SerializeNull

/**
 * AugmentedDeviceInfo is an [IDataModel] containing more details about the device where the SDK is
 * currently running.
 *
 * @property deviceLanguage The device language.
 * @property deviceCountry The device country.
 * @property isVoipSupported Tells if the current device supports VoIP calls.
 * @property autoDateTime The automatic date and time setting.
 * @property autoTimeZone The automatic timezone setting.
 * @property usbDebugging Tells if USB debugging is set.
 * @property mockLocation Tells if mock locations is set.
 * @property deviceLocale The device locale.
 * @property deviceTimeZone The device time zone.
 * @property lastBootTime Time of the last boot that the device went through.
 * @property appVersionNumber The app version number.
 * @property osRom The OS ROM.
 * @property allowedGeolocationOrigins The origins allowed to use geolocation.
 * @property dataRoaming The data roaming setting.
 * @property defaultInputMethod The default input method.
 * @property enabledInputMethods The enabled input methods.
 * @property inputMethodSelectorVisibility The input method selector visibility setting.
 * @property installNonMarketApps The setting for installation of non market apps.
 * @property locationMode The location mode setting.
 * @property skipFirstUseHint The skip first use hint setting.
 * @property ttsDefaultPitch The default text to speech pitch.
 * @property ttsDefaultRate The default text to speech rate.
 * @property ttsDefaultSynth The default text to speech synth.
 * @property ttsEnabledPlugins The text to speech enabled plugins.
 * @property airplaneModeRadios The radios affected by airplane mode.
 * @property alwaysFinishActivities The always finish activities setting.
 * @property animatorDurationScale The animator duration scale.
 * @property developmentSettingsEnabled The development settings enabled setting.
 * @property httpProxy The HTTP proxy setting.
 * @property networkPreference The network preference setting.
 * @property stayOnWhilePluggedIn The stay on while plugged in setting.
 * @property transitionAnimationScale The transition animation scale.
 * @property usbMassStorageEnabled The USB mass storage enabled setting.
 * @property useGoogleMail The use Google Mail setting.
 * @property isSafeMode True if running in Safe Mode, false otherwise.
 * @property totalBytes Capacity in bytes of the device storage.
 * @property countryCode The country code.
 * @property languageCode The language code.
 * @property localeIdentifier The locale identifier.
 * @property parentAppInstallerName Package name of the installer of the app.
 * @property samsungKnoxWarranty Value of the samsung knox warranty status
 */
data class AugmentedDeviceInfo(
    @SerializedName("device_language")
    @SerializeNull
    val deviceLanguage: String? = null,

    @SerializedName("device_country")
    @SerializeNull
    val deviceCountry: String? = null,

    @SerializedName("is_voip_supported")
    @SerializeNull
    val isVoipSupported: String? = null,

    @SerializedName("auto_date_time")
    @SerializeNull
    val autoDateTime: String? = null,

    @SerializedName("auto_time_zone")
    @SerializeNull
    val autoTimeZone: String? = null,

    @SerializedName("usb_debugging")
    @SerializeNull
    val usbDebugging: String? = null,

    @SerializedName("mock_location")
    @SerializeNull
    val mockLocation: String? = null,

    @SerializedName("device_locale")
    @SerializeNull
    val deviceLocale: String? = null,

    @SerializedName("device_timezone")
    @SerializeNull
    val deviceTimeZone: String? = null,

    @SerializedName("last_boot_time")
    @SerializeNull
    val lastBootTime: String? = null,

    @SerializedName("app_version_number")
    @SerializeNull
    val appVersionNumber: String? = null,

    @SerializedName("os_rom")
    @SerializeNull
    val osRom: String? = null,

    @SerializedName("allowed_geolocation_origins")
    @SerializeNull
    val allowedGeolocationOrigins: String? = null,

    @SerializedName("data_roaming")
    @SerializeNull
    val dataRoaming: String? = null,

    @SerializedName("default_input_method")
    @SerializeNull
    val defaultInputMethod: String? = null,

    @SerializedName("enabled_input_methods")
    @SerializeNull
    val enabledInputMethods: String? = null,

    @SerializedName("input_method_selector_visibility")
    @SerializeNull
    val inputMethodSelectorVisibility: String? = null,

    @SerializedName("install_non_market_apps")
    @SerializeNull
    val installNonMarketApps: String? = null,

    @SerializedName("location_mode")
    @SerializeNull
    val locationMode: String? = null,

    @SerializedName("skip_first_use_hint")
    @SerializeNull
    val skipFirstUseHint: String? = null,

    @SerializedName("tts_default_pitch")
    @SerializeNull
    val ttsDefaultPitch: String? = null,

    @SerializedName("tts_default_rate")
    @SerializeNull
    val ttsDefaultRate: String? = null,

    @SerializedName("tts_default_synth")
    @SerializeNull
    val ttsDefaultSynth: String? = null,

    @SerializedName("tts_enabled_plugins")
    @SerializeNull
    val ttsEnabledPlugins: String? = null,

    @SerializedName("airplane_mode_radios")
    @SerializeNull
    val airplaneModeRadios: String? = null,

    @SerializedName("always_finish_activities")
    @SerializeNull
    val alwaysFinishActivities: String? = null,

    @SerializedName("animator_duration_scale")
    @SerializeNull
    val animatorDurationScale: String? = null,

    @SerializedName("development_settings_enabled")
    @SerializeNull
    val developmentSettingsEnabled: String? = null,

    @SerializedName("http_proxy")
    @SerializeNull
    val httpProxy: String? = null,

    @SerializedName("network_preference")
    @SerializeNull
    val networkPreference: String? = null,

    @SerializedName("stay_on_while_plugged_in")
    @SerializeNull
    val stayOnWhilePluggedIn: String? = null,

    @SerializedName("transition_animation_scale")
    @SerializeNull
    val transitionAnimationScale: String? = null,

    @SerializedName("usb_mass_storage_enabled")
    @SerializeNull
    val usbMassStorageEnabled: String? = null,

    @SerializedName("use_google_mail")
    @SerializeNull
    val useGoogleMail: String? = null,

    @SerializedName("is_safe_mode")
    val isSafeMode: Boolean = false,

    @SerializedName("total_bytes")
    val totalBytes: Long = 0L,

    @SerializedName("country_code_cl")
    @SerializeNull
    val countryCode: String? = null,

    @SerializedName("language_code_cl")
    @SerializeNull
    val languageCode: String? = null,

    @SerializedName("locale_identifier_cl")
    @SerializeNull
    val localeIdentifier: String? = null,

    @SerializedName("parent_app_installer_name")
    @SerializeNull
    val parentAppInstallerName: String? = null,

    @SerializedName("knox_warranty_status")
    val samsungKnoxWarranty: Int = 0,
) : IDataModel {
    // Returns this same instance, not a copy, narrowed to AugmentedDeviceInfo so a caller holding
    // only the IDataModel type can reach the concrete fields without an unchecked cast of its own.
    // Because every property is a val, sharing the instance cannot change it, and copy() is the
    // way to derive a changed snapshot.
    override fun cast(): AugmentedDeviceInfo = this
}
